package com.baidu.media;

/**
 * What a real-time message connection is opened with (see RtmConnection#onEvent2, which copies it
 * into the transport's parameters): the app and user ids, the access token, the room to join,
 * the connect timeout and the heartbeat interval.
 */
public class ConnectParams {
    public long appId;
    public long userId;
    public long token;
    public String roomId;
    public long timeout;
    public long heartbeatInterval;
}
