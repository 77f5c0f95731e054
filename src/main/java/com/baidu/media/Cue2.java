package com.baidu.media;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * One subtitle cue: either text or a bitmap, with its placement in the viewport. line, position,
 * size and bitmapHeight are fractions of the viewport; lineType and the anchors say how line and
 * position are applied. nextView is the empty cue that marks "nothing to show".
 */
public final class Cue2 {

    /** The empty cue: no text, no bitmap. */
    public static final Cue2 nextView = new Cue2("", null, null, 0f, 0, 0, 0f, 0, 0f, 0f, false, 0);

    public final CharSequence text;
    public final Layout.Alignment textAlignment;
    public final Bitmap bitmap;
    /** Vertical position of the cue box, as a fraction of the viewport height. */
    public final float line;
    public final int lineType;
    public final int lineAnchor;
    /** Horizontal position of the cue box, as a fraction of the viewport width. */
    public final float position;
    public final int positionAnchor;
    /** Width of the cue box, as a fraction of the viewport width. */
    public final float size;
    /** Height of a bitmap cue, as a fraction of the viewport height. */
    public final float bitmapHeight;
    /** Whether windowColor applies instead of the style's window colour. */
    public final boolean windowColorSet;
    public final int windowColor;

    public Cue2(CharSequence text, Layout.Alignment textAlignment, Bitmap bitmap, float line, int lineType,
                int lineAnchor, float position, int positionAnchor, float size, float bitmapHeight,
                boolean windowColorSet, int windowColor) {
        this.text = text;
        this.textAlignment = textAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
    }
}
