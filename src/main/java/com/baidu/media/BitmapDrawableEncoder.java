/*
 * Encodes a BitmapDrawable to a file by taking its bitmap, wrapping it in an e4c with the pool and
 * handing it to the Bitmap encoder. The source type is the one that encoder reports.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.baidu.media.ImageLoadOptions;
import com.baidu.media.b__e;
import com.baidu.media.e4c;
import com.baidu.media.qq5;

import java.io.File;

public class BitmapDrawableEncoder implements qq5<BitmapDrawable> {
    private final b__e bitmapPool;
    private final qq5<Bitmap> encoder;

    public BitmapDrawableEncoder(b__e bitmapPool, qq5<Bitmap> encoder) {
        this.bitmapPool = bitmapPool;
        this.encoder = encoder;
    }

    @Override
    @NonNull
    public SourceType2 ddddd(@NonNull ImageLoadOptions options) {
        return this.encoder.ddddd(options);
    }

    @Override
    public boolean j7i9(@NonNull Resource2<BitmapDrawable> resource, @NonNull File file, @NonNull ImageLoadOptions options) {
        // The file and options reach the delegate unchanged, and its boolean is returned as this
        // method's result.
        return this.encoder.j7i9(new e4c(resource.get().getBitmap(), this.bitmapPool), file, options);
    }
}
