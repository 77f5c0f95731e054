/*
 * Callbacks reporting the server connection's lifecycle: success, closing, closed, failure with
 * code and reason, and reconnection.
 */
package com.baidu.media;

/**
 * 与服务器建立连接状态
 */
 
public interface ConnectionListener {

    void onConnectionSuccess();

    void onConnectionClosed(int code, String reason);

    void onConnectionClosing(int code, String reason);

    void onConnectionFailed(int code, String reason);

    void onReConnectionSuccess();



}
