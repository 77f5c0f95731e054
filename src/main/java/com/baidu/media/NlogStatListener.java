/*
 * Callback pair that reports named stat events with a value, plus varargs or a tag.
 */
package com.baidu.media;

public interface NlogStatListener {
    void onNlogStatEvent(String eventName, int value, String... args);

    void onNlogStatEventWithTag(String eventName, String tag, int value);
}
