package com.baidu.media;

/**
 * Event bus message posted when the web page changes the user's avatar: the new avatar url, the
 * avatar decoration url and whether the new avatar is still under review (1) or not (0).
 */
public class AvatarUpdateEvent {
    private final String avatarUrl;
    private final String avatarDecUrl;
    private final int isChecking;

    public AvatarUpdateEvent(String avatarUrl, String avatarDecUrl, int isChecking) {
        this.avatarUrl = avatarUrl;
        this.avatarDecUrl = avatarDecUrl;
        this.isChecking = isChecking;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getAvatarDecUrl() {
        return avatarDecUrl;
    }

    public int getIsChecking() {
        return isChecking;
    }
}
