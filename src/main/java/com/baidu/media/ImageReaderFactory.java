/*
 * Creates an Android ImageReader.Builder for the given width and height.
 */
package com.baidu.media;

import android.media.ImageReader;

public final class ImageReaderFactory {

    public static ImageReader.Builder createBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }
}
