/*
 * Compresses a Bitmap resource into an encoded byte array with a fixed format and quality, and
 * returns it wrapped in a k5j2q. The no-argument constructor uses JPEG at quality 100.
 */
package com.baidu.media;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.media.ImageLoadOptions;
import com.baidu.media.iq5;
import com.baidu.media.k5j2q;
import com.baidu.media.ResourceTranscoder2;

import java.io.ByteArrayOutputStream;

public class BitmapToBytesTranscoder implements ResourceTranscoder2<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;

    private final int quality;

    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapToBytesTranscoder(@NonNull Bitmap.CompressFormat format, int quality) {
        this.format = format;
        this.quality = quality;
    }

    @Nullable
    @Override
    public iq5<byte[]> transcode(@NonNull iq5<Bitmap> toTranscode, @NonNull ImageLoadOptions options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        // The source resource is recycled right after compressing, so the caller must not use
        // toTranscode once this returns.
        toTranscode.recycle();
        return new k5j2q(os.toByteArray());
    }
}
