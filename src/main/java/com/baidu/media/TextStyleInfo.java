/*
 * Holds a font family, text, language and size as final fields that the constructor sets once.
 */
package com.baidu.media;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TextStyleInfo {

    private final float size;

    private final String fontFamily;

    private final String language;

    private final String text;

    /**
     * The parameters come in the order family, text, language, size, which differs from the field
     * order. Swapping the two strings still compiles.
     */
    public TextStyleInfo(String fontFamily, String text,
            String language, float size) {
        this.fontFamily = fontFamily;
        this.text = text;
        this.language = language;
        this.size = size;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getLanguage() {
        return language;
    }

    public String getText() {
        return text;
    }
}
