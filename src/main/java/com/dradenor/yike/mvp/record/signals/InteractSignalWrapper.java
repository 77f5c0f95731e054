/*
 * Holds one interaction's start and end signals, string key and display name, set through chained
 * builder-style methods. Each time setter stores milliseconds in its own field and whole seconds
 * in the inherited field.
 */
package com.dradenor.yike.mvp.record.signals;

import com.dradenor.yike.mvp.playback.data.read.AbsInteractItem;
import com.dradenor.yike.mvp.video.message.MediaMessage;

public class InteractSignalWrapper extends AbsInteractItem {
    public String key;
    public MediaMessage startSignal;
    public MediaMessage endSignal;
    // 毫秒值
    public long startTimeM = 0L;
    // 毫秒值
    public long endTimeM = 0L;

    /**
     * Each factory sets exactly one signal and leaves the other null. InteractReader uses that
     * null to detect unpaired signals.
     */
    public static InteractSignalWrapper withStart(MediaMessage message) {
        InteractSignalWrapper wrapper = new InteractSignalWrapper();
        wrapper.setStartSignal(message);
        return wrapper;
    }

    public static InteractSignalWrapper withEnd(MediaMessage message) {
        InteractSignalWrapper wrapper = new InteractSignalWrapper();
        wrapper.setEndSignal(message);
        return wrapper;
    }

    public void setEndSignal(MediaMessage endSignal) {
        this.endSignal = endSignal;
    }

    public void setStartSignal(MediaMessage startSignal) {
        this.startSignal = startSignal;
    }

    /**
     * Integer division truncates: 12999 ms gives endTime 12 and endTimeM 12999.
     */
    public InteractSignalWrapper withEndTime(long time) {
        this.endTime = time / 1000L;
        this.endTimeM = time;
        return this;
    }

    public InteractSignalWrapper withKey(String key) {
        this.key = key;
        return this;
    }

    public InteractSignalWrapper withName(String name) {
        this.text = name;
        return this;
    }

    public InteractSignalWrapper withStartTime(long time) {
        this.startTime = time / 1000L;
        this.startTimeM = time;
        return this;
    }
}
