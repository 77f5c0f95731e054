/*
 * Decodes an InputStream into a Bitmap resource on API 28 and later. It builds an ImageDecoder
 * source from what ByteBufferReader.fromStream returns, then passes the source to
 * SourceBitmapDecoder with the same width, height and options.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build.VERSION_CODES;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.IOException;
import java.io.InputStream;

@RequiresApi(VERSION_CODES.P)
public final class StreamBitmapDecoder3 implements ValueDecoder<InputStream, Bitmap> {
    private final SourceBitmapDecoder imageDecoder = new SourceBitmapDecoder();

    @Override
    @Nullable
    public Resource2<Bitmap> decode(
            @NonNull InputStream source, int width, int height, @NonNull DecodeOptions options)
            throws IOException {
        // ImageDecoder.Source only exists from API 28, which is why the class requires
        // VERSION_CODES.P.
        ImageDecoder.Source imageSource =
                ImageDecoder.createSource(ByteBufferReader.fromStream(source));
        return imageDecoder.decode(imageSource, width, height, options);
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull DecodeOptions options)
            throws IOException {
        // Accepts every stream without reading it, so bad input only shows up when decode runs.
        return true;
    }
}
