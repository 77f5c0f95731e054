/*
 * Immutable holder of a user id, room name and session token; its toString prints the id and room
 * but leaves out the token.
 */
package com.baidu.rtc.model.data;

public class UserInfo2 {
    private final long userId;
    private final String roomName;
    private final String sessionToken;

    public UserInfo2(
            long userId, String roomName, String sessionToken) {
        this.userId = userId;
        this.roomName = roomName;
        this.sessionToken = sessionToken;
    }

    @Override
    public String toString() {
        return " userInfo: { userID:" + userId
                + ", roomName:" + roomName + "} ";
    }
}
