package com.baidu.media;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

/**
 * Lets the app supply the fonts an animation names. FontAssetManager first asks for a typeface
 * (with style and variant, then by family only), then for an asset path; null means "not
 * provided", and the manager falls back to its own asset lookup.
 */
public class FontDelegate {

    @Nullable
    public Typeface fetchFont(String fontFamily) {
        return null;
    }

    @Nullable
    public Typeface fetchFont(String fontFamily, String fontStyle, String fontName) {
        return null;
    }

    @Nullable
    public String getFontPath(String fontFamily) {
        return null;
    }

    @Nullable
    public String getFontPath(String fontFamily, String fontStyle, String fontName) {
        return null;
    }
}
