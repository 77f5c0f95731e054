/*
 * Contract for turning an image source into an Android bitmap.
 */
package com.baidu.media;

import android.graphics.Bitmap;

public interface BitmapRenderer {
    Bitmap render(ImageSource source);
}
