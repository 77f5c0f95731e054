package com.baidu.media;

/**
 * Tracking value carried from a course list into the detail page URL it opens (the "flow pond" parameter). A list
 * click clears it when the list does not take part in that tracking.
 */
public final class TrackStateHolder {
    public static String trackValue = "";

    private TrackStateHolder() {
    }
}
