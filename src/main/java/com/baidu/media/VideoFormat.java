package com.baidu.media;

/**
 * Business tag of a player instance (live room, recorded lesson, teacher video, ad...). getTag()
 * is the string handed to the player options, which the player reports with its statistics.
 */
public enum VideoFormat {
    UNKNOWN("unknown"),
    LIVE("live"),
    AD("ad"),
    PLAYBACK_VIDEO("playback_video"),
    PLAYBACK_ENGLISH_VIDEO("playback_english_video"),
    PLAYBACK_TEACHER("playback_teacher"),
    PLAYBACK_HALF_TEACHER("playback_half_teacher"),
    PLAYBACK_ENGLISH_TEACHER("playback_english_teacher");

    private final String tag;

    VideoFormat(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
