/*
 * Callbacks that ServerConnectObserver fires on service connect, disconnect and binder death.
 */
package com.dradenor.communication.core.connect.listener;

/**
 * 服务连接回调
 */

public interface IServerConnect {

    public void serviceConnect();

    public void serviceDisconnect();

    public void onBinderDied();

}
