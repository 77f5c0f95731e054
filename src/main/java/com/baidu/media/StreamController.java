/*
 * Declares a stream connection contract: start from a URL or connect to a host and port, stop, and
 * read status, session id and mode.
 */
package com.baidu.media;

public interface StreamController {
    void setListener(Callback3 callback);

    void start(String url, int type, String tag, String roomId, String userId, String userName, String userImg, boolean needTls, boolean needPing, String extra, Callback3 callback);

    void connect(String host, int port, String token, String tag, String roomId, String userId, String userName, String userImg, String extra, Callback3 callback);

    void stop();

    int getStatus();

    String getSessionId();

    int getMode();
}
