package com.dradenor.yike.danmu.danmaku.model;

/**
 * One danmaku (flying comment): its text and look, when it appears on the play clock, and the size
 * its renderer measured. Only right-to-left scrolling and top-fixed items are laid out.
 */
public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;

    /** Display duration of a scrolling item before the context's speed factor, in ms. */
    public static final long DEFAULT_DURATION = 3800L;

    public CharSequence text;
    public int textColor;
    public int textShadowColor;
    public int underlineColor;
    public float textSize = -1;
    public int padding = 0;
    /** Own items (higher priority) are shown even when the lines are full. */
    public byte priority = 0;
    /** Live items are shown at once; others wait for their time on the play clock. */
    public boolean isLive;
    public Object tag;
    public float paintWidth = -1;
    public float paintHeight = -1;

    /** Line the item was placed on, -1 before it is shown. */
    public int line = -1;
    /** Whether the renderer prepared and measured the item. */
    public boolean prepared;
    public boolean shown;

    private final int type;
    private long time;
    private long duration = DEFAULT_DURATION;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Whether the item is on screen at play time currMs. */
    public boolean isShownAt(long currMs) {
        return currMs >= time && currMs < time + duration;
    }

    public boolean isTimeOut(long currMs) {
        return currMs >= time + duration;
    }
}
