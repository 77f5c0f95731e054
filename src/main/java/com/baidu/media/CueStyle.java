package com.baidu.media;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

/**
 * How subtitle cues are drawn: text, background and window colors, the text edge effect and its
 * color, and the typeface (null for the default one).
 */
public final class CueStyle {
    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    /** 0 none, 1 outline, 2 drop shadow, 3 raised, 4 depressed. */
    public final int edgeType;
    public final int edgeColor;
    @Nullable
    public final Typeface typeface;

    public CueStyle(int foregroundColor, int backgroundColor, int windowColor, int edgeType,
                    int edgeColor, @Nullable Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
