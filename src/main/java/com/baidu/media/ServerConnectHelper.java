/*
 * onConnect takes an IServerConnect and does nothing with it.
 */
package com.baidu.media;

import com.dradenor.communication.core.connect.listener.IServerConnect;

public final class ServerConnectHelper {

    public static void onConnect(IServerConnect iServerConnect) {
    }
}
