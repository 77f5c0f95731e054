/*
 * Sets the colour space field that a BitmapFactory decode reports for an image on the given
 * options object.
 */
package com.baidu.media;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public final class BitmapOptionsHelper {
    public static void setColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.outColorSpace = colorSpace;
    }
}
