package com.baidu.media;

/**
 * One font entry of an animation's "fonts" list, as {@link FontJsonParser} reads it: family, name, style and
 * ascent; kept by name in {@link CharacterDatabase}.
 */
public class FontData {
    private final String family;
    private final String name;
    private final String style;
    private final float ascent;

    public FontData(String family, String name, String style, float ascent) {
        this.family = family;
        this.name = name;
        this.style = style;
        this.ascent = ascent;
    }

    public String getFamily() {
        return family;
    }

    public String getName() {
        return name;
    }

    public String getStyle() {
        return style;
    }

    public float getAscent() {
        return ascent;
    }
}
