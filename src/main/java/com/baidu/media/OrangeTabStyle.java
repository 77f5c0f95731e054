/*
 * A TextRenderer variant that changes only the text color, returning the fixed RGB value 234, 185,
 * 92.
 */
package com.baidu.media;

import android.graphics.Color;

public class OrangeTabStyle extends TextRenderer {
    OrangeTabStyle(DrawableContext drawableContext) {
        super(drawableContext);
    }

    @Override // com.baidu.media.TextRenderer
    protected int getTextColor() {
        return Color.rgb(234, 185, 92);
    }
}
