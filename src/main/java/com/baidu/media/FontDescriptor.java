package com.baidu.media;

import android.graphics.Typeface;

import androidx.annotation.Nullable;

/**
 * A font an animation uses: family, style (e.g. "Bold Italic") and variant (font name), plus the
 * typeface once one is known, which FontAssetManager then uses as is.
 */
public class FontDescriptor {
    private final String family;
    private final String variant;
    private final String style;
    @Nullable private Typeface typeface;

    public FontDescriptor(String family, String variant, String style) {
        this.family = family;
        this.variant = variant;
        this.style = style;
    }

    public String getFamily() {
        return family;
    }

    public String getVariant() {
        return variant;
    }

    public String getStyle() {
        return style;
    }

    @Nullable
    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(@Nullable Typeface typeface) {
        this.typeface = typeface;
    }
}
