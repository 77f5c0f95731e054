/*
 * Collects optional text style attributes, each with an explicit unset state, through chainable
 * setters that return this. merge fills only the attributes this style leaves unset from another
 * style, so values set here win and the other style acts as defaults. Most getters report unset as
 * -1, null or Float.MAX_VALUE. The two colors instead throw unless set, so check hasFontColor or
 * hasBackgroundColor first.
 */
package com.baidu.media;

import android.text.Layout;

import androidx.annotation.Nullable;

public final class TextStyle {
    /**
     * These flags separate unset from a real color, because every int, 0 included, is a valid
     * color.
     */
    private boolean hasBackgroundColor;
    private boolean hasFontColor;
    @Nullable
    private Layout.Alignment alignment;
    private float lineHeight;
    private float fontSize;
    private int fontColor;
    private int backgroundColor;
    /**
     * Tri-state values: -1 is unset, 0 off and 1 on. The boolean setters store 0 or 1, and the
     * is-getters treat unset as off.
     */
    private int bold = -1;
    private int italic = -1;
    private int underline = -1;
    private int lineThrough = -1;
    /**
     * -1 means no unit; during merge fontSize counts as set only together with a unit.
     */
    private int fontSizeUnit = -1;
    /**
     * -1 is the unset marker here as well, for plain int values.
     */
    private int shadowColor = -1;
    private int highlight = -1;
    private int shadow = -1;

    @Nullable
    private String linkUrl;
    @Nullable
    private String fontFamily;

    @Nullable
    private FontFile typeface;
    @Nullable
    private Layout.Alignment startAlignment;

    public TextStyle() {
        // Float.MAX_VALUE marks the line height as unset; merge copies the other value only while
        // this marker remains.
        this.lineHeight = Float.MAX_VALUE;

    }

    /**
     * Copies each attribute from other only where this style is unset, then returns this; a null
     * other changes nothing. Tri-state values are copied as they stand, so one unset in both
     * styles stays unset.
     */
    private TextStyle mergeFrom(@Nullable TextStyle other, boolean inherit) {
        if (other != null) {
            if (!this.hasFontColor && other.hasFontColor) {
                this.setFontColor(other.fontColor);
            }

            if (this.underline == -1) {
                this.underline = other.underline;
            }

            if (this.lineThrough == -1) {
                this.lineThrough = other.lineThrough;
            }

            if (this.fontFamily == null && other.fontFamily != null) {
                this.fontFamily = other.fontFamily;
            }

            if (this.bold == -1) {
                this.bold = other.bold;
            }

            if (this.italic == -1) {
                this.italic = other.italic;
            }

            if (this.highlight == -1) {
                this.highlight = other.highlight;
            }

            if (this.startAlignment == null && other.startAlignment != null) {
                this.startAlignment = other.startAlignment;
            }

            if (this.alignment == null && other.alignment != null) {
                this.alignment = other.alignment;
            }

            if (this.shadow == -1) {
                this.shadow = other.shadow;
            }

            // Size travels with its unit: a style holding size 12 but no unit takes both from
            // other, so other's unit 1 and size 20 replace the 12.
            if (this.fontSizeUnit == -1) {
                this.fontSizeUnit = other.fontSizeUnit;
                this.fontSize = other.fontSize;
            }

            // Copied even when other's typeface is null, in which case this one simply stays null.
            if (this.typeface == null) {
                this.typeface = other.typeface;
            }

            if (this.lineHeight == Float.MAX_VALUE) {
                this.lineHeight = other.lineHeight;
            }

            // Background and shadow colors are inherited only when inherit is true, which merge
            // always passes.
            if (inherit) {
                if (!this.hasBackgroundColor && other.hasBackgroundColor) {
                    this.setBackgroundColor(other.backgroundColor);
                }

                if (this.shadowColor == -1 && other.shadowColor != -1) {
                    this.shadowColor = other.shadowColor;
                }
            }
        }

        return this;
    }

    public TextStyle setStartAlignment(@Nullable Layout.Alignment startAlignment) {
        this.startAlignment = startAlignment;
        return this;
    }

    public float getFontSize() {
        return this.fontSize;
    }

    public float getLineHeight() {
        return this.lineHeight;
    }

    public TextStyle setFontSizeUnit(int fontSizeUnit) {
        this.fontSizeUnit = fontSizeUnit;
        return this;
    }

    public TextStyle setFontColor(int fontColor) {
        this.fontColor = fontColor;
        this.hasFontColor = true;
        return this;
    }

    public boolean hasFontColor() {
        return this.hasFontColor;
    }

    public TextStyle merge(@Nullable TextStyle other) {
        return this.mergeFrom(other, true);
    }

    public TextStyle setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public int getDecorationFlags() {
        // Returns -1 when neither decoration is set, otherwise underline as bit 1 and line-through
        // as bit 2: underline on with line-through unset gives 1, both on give 3, underline off
        // with line-through on gives 2.
        return this.underline != -1 || this.lineThrough != -1 ? (this.underline == 1 ? 1 : 0) | (this.lineThrough == 1 ? 2 : 0) : -1;
    }

    public TextStyle setShadow(boolean shadow) {
        this.shadow = shadow ? 1 : 0;
        return this;
    }

    /**
     * Throws IllegalStateException unless setFontColor or a merge has set the color.
     */
    public int getFontColor() {
        if (this.hasFontColor) {
            return this.fontColor;
        } else {
            throw new IllegalStateException("Font color has not been defined.");
        }
    }

    public TextStyle setAlignment(@Nullable Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextStyle setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    @Nullable
    public String getLinkUrl() {
        return this.linkUrl;
    }

    public int getBackgroundColor() {
        if (this.hasBackgroundColor) {
            return this.backgroundColor;
        } else {
            throw new IllegalStateException("Background color has not been defined.");
        }
    }

    public int getHighlight() {
        return this.highlight;
    }

    public TextStyle setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.hasBackgroundColor = true;
        return this;
    }

    public int getFontSizeUnit() {
        return this.fontSizeUnit;
    }

    /**
     * Sets the typeface; null makes it unset again, so a later merge may fill it.
     */
    public TextStyle load(@Nullable FontFile typeface) {
        this.typeface = typeface;
        return this;
    }

    public TextStyle setHighlight(int highlight) {
        this.highlight = highlight;
        return this;
    }

    public TextStyle setItalic(boolean italic) {
        this.italic = italic ? 1 : 0;
        return this;
    }

    public TextStyle setLinkUrl(@Nullable String linkUrl) {
        this.linkUrl = linkUrl;
        return this;
    }

    public boolean hasBackgroundColor() {
        return this.hasBackgroundColor;
    }

    @Nullable
    public String getFontFamily() {
        return this.fontFamily;
    }

    @Nullable
    public FontFile getTypeface() {
        return this.typeface;
    }

    public TextStyle setFontFamily(@Nullable String fontFamily) {
        this.fontFamily = fontFamily;
        return this;
    }

    public int getShadowColor() {
        return this.shadowColor;
    }

    /**
     * Unset (-1) and off (0) both read as false.
     */
    public boolean isShadow() {
        return  this.shadow == 1;
    }

    public TextStyle setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public boolean isBold() {
        return this.bold == 1;
    }

    @Nullable
    public Layout.Alignment getAlignment() {
        return this.alignment;
    }

    public TextStyle setLineThrough(boolean lineThrough) {
        this.lineThrough = lineThrough ? 1 : 0;
        return this;
    }

    public TextStyle setBold(boolean bold) {
        this.bold = bold? 1 : 0;
        return this;
    }

    @Nullable
    public Layout.Alignment getStartAlignment() {
        return this.startAlignment;
    }

    public TextStyle setUnderline(boolean underline) {
        this.underline = underline? 1 : 0;
        return this;
    }

    public boolean isItalic() {
        return this.italic == 1;
    }
}
