/*
 * Declares a decoder that steps through frames of data held in a ByteBuffer and produces Bitmaps.
 * A BufferProvider supplies the bitmaps and arrays it works with.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.ByteBuffer;

public interface FrameDecoder {

    /**
     * Each obtain method has a matching release method that takes back an object of the same kind.
     */
    public interface BufferProvider {
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        void releaseBitmap(@NonNull Bitmap bitmap);

        @NonNull
        byte[] obtainByteArray(int size);

        void releaseByteArray(@NonNull byte[] bytes);

        @NonNull
        int[] obtainIntArray(int size);

        void releaseIntArray(@NonNull int[] array);
    }

    void advance();

    void clear();

    @NonNull
    ByteBuffer getData();

    int getFrameCount();

    /**
     * This can return null, so callers must check the result before using it.
     */
    @Nullable
    Bitmap getNextFrame();

    int getStatus();

    void setDefaultBitmapConfig(@NonNull Bitmap.Config config);

    int getCurrentFrameIndex();

    int getLoopCount();

    void rewind();
}
