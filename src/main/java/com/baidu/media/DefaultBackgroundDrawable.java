/*
 * A TextRenderer whose text colour is always opaque red, ARGB 0xFFFF0000.
 */
package com.baidu.media;

public class DefaultBackgroundDrawable extends TextRenderer {
    DefaultBackgroundDrawable(DrawableContext context) {
        super(context);
    }

    @Override
    protected int getTextColor() {
        return 0xFFFF0000;
    }
}
