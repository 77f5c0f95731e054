package com.baidu.media;

import androidx.annotation.Nullable;

/**
 * Preferred width and height for laying out an alpha video; a null side has no hint.
 */
public final class LayoutHints {
    /** No hint for either side. */
    public static final LayoutHints NONE = new LayoutHints(null, null);
    /** Same as {@link #NONE}. */
    public static final LayoutHints EMPTY = NONE;

    @Nullable public final Integer width;
    @Nullable public final Integer height;

    public LayoutHints(@Nullable Integer width, @Nullable Integer height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "LayoutHints(width=" + width + ", height=" + height + ")";
    }
}
