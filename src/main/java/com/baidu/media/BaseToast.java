/*
 * Passes a drawable context straight to the default background drawable, adding nothing.
 */
package com.baidu.media;

public class BaseToast extends DefaultBackgroundDrawable {
    BaseToast(DrawableContext drawableContext) {
        super(drawableContext);
    }
}
