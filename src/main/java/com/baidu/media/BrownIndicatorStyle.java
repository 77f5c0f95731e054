/*
 * Supplies TextRenderer a fixed gravity value of 21 and a dark brown text color, rgb 101, 64, 24.
 */
package com.baidu.media;

import android.graphics.Color;

public class BrownIndicatorStyle extends TextRenderer {
    BrownIndicatorStyle(DrawableContext drawableContext) {
        super(drawableContext);
    }

    @Override
    protected int getGravity() {
        return 21;
    }

    @Override
    protected int getTextColor() {
        return Color.rgb(0x65, 0x40, 0x18);
    }
}
