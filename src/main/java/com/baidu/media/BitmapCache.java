/*
 * Contract for a String-keyed Bitmap cache that reports its current and maximum size.
 */
package com.baidu.media;

import android.graphics.Bitmap;

public interface BitmapCache {
    Bitmap get(String str);

    int maxSize();

    void put(String str, Bitmap bitmap);

    int size();
}
