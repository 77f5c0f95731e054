/*
 * Holds a thumbnail's size, MIME type, path and name, fixed at construction, plus a bitmap that
 * can be attached or replaced later. The constructor is restricted to library scope.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

public class ThumbnailInfo {

    private final int width;
    private final int height;
    private final String mimeType;
    private final String path;
    /**
     * Null until setBitmap is called, and setBitmap may set it back to null.
     */
    @Nullable
    private Bitmap bitmap;
    private final String name;

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public ThumbnailInfo(int width, int height, String mimeType, String path, String name) {
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.path = path;
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public String getPath() {
        return path;
    }

    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }
    public String getMimeType() {
        return mimeType;
    }
    /**
     * Only mutable field; the other values cannot change after construction.
     */
    public void setBitmap(@Nullable Bitmap bmp) {
        bitmap = bmp;
    }
}
