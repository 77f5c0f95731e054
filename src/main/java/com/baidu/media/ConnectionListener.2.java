/*
 * Callback contract for connection lifecycle events, adding open, status-change, reconnect, ready
 * and close notifications to MessageListener.
 */
package com.baidu.media;

public interface ConnectionListener extends MessageListener {

    void onOpen();

    void onStatusChanged(String message, int code, String detail, int state);

    void onReconnect();

    void onReady();

    void onClose();

}
