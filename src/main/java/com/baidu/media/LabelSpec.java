/*
 * Immutable bundle of label drawing values. The one-argument constructor sets only the text and
 * fills every numeric field with the lowest value of its type, so callers can tell untouched
 * fields from real ones.
 */
package com.baidu.media;

public final class LabelSpec {
    public final String text;

    public final float offsetX;

    public final float offsetY;

    public final int color;

    public final int gravity;

    public final float strokeWidth;

    public final float radius;

    public final int maxLines;

    public final float size;

    public final int flags;

    public LabelSpec(String str) {
        // -3.4028235E38f is -Float.MAX_VALUE, the most negative finite float; the int fields get
        // Integer.MIN_VALUE.
        this(str, -3.4028235E38f, -3.4028235E38f, Integer.MIN_VALUE, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, Integer.MIN_VALUE, -3.4028235E38f, Integer.MIN_VALUE);
    }

    public LabelSpec(String text, float offsetX, float offsetY, int color, int gravity, float strokeWidth, float radius, int maxLines, float size, int flags) {
        this.text = text;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.color = color;
        this.gravity = gravity;
        this.strokeWidth = strokeWidth;
        this.radius = radius;
        this.maxLines = maxLines;
        this.size = size;
        this.flags = flags;
    }
}
