/*
 * Serializable holder of an index, a label and a duration, with plain getters and setters and no
 * validation. The fields start at 0, null and 0 until set.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class PlaybackInfo3 implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    private int index;
    private String label;
    private int duration;

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
