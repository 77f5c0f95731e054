/*
 * Declares a single-method interface whose implementations supply a Socket on request.
 */
package com.baidu.media;

import java.net.Socket;

public interface SocketProvider {

    Socket socket();
}
