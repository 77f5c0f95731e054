/*
 * Holds mutable drawing settings in package-private fields that same-package code sets directly,
 * with getters only for width, mode, flags and radius. colors starts null and index starts at -1,
 * and the shapes list object is fixed while its contents may change.
 */
package com.baidu.media;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

public class ColorSchemeConfig {
    @ColorInt int[] colors = null;
    int mode = 0;
    int flags = 0;
    int radius;
    int paddingStart;
    int strokeWidth;
    int width;
    int height;
    boolean visible;
    @ColorInt int primaryColor;
    RenderParams shape;
    final List<RenderParams> shapes = new ArrayList<>();
    int index = -1;

    public ColorSchemeConfig() {
    }

    public int getWidth() {
        return this.width;
    }

    public int getMode() {
        return this.mode;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getRadius() {
        return this.radius;
    }

}
