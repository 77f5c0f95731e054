/*
 * Carries one subscribe outcome: a code, a message, the user or users involved, and a
 * SubscribeError kind.
 */
package com.baidu.rtc.model.data;

import java.util.List;

public class SubscribeResult {
    public int code;
    public String message;
    public long userId;
    public SubscribeError error;
    public List<Long> userIds;

    public enum SubscribeError {
        ERROR_SUBSCRIBER_JOIN_ROOM,
        ERROR_USER_SUBSCRIBE,
        ERROR_USER_UNSUBSCRIBE
    }
}
