/*
 * Holds text-layer properties as public mutable fields that start as empty strings or zero. It
 * implements TextDataInfo with getters that return each field directly, so callers may also set
 * the fields without any setter.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class DocumentData implements Serializable, TextDataInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String fontName = "";
    public int justification = 0;
    public String text = "";
    public int tracking = 0;
    public int fillColor = 0;

    public int getJustification() {
        return this.justification;
    }

    public String getFontName() {
        return this.fontName;
    }

    public String getText() {
        return this.text;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    public int getTracking() {
        return this.tracking;
    }
}
