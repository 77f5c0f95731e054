/*
 * An ImageHeaderParser, for API level O_MR1 and later, that reports only EXIF orientation. Both
 * getType overloads return UNKNOWN without reading their input, and the ByteBuffer orientation
 * path converts the buffer to a stream and reuses the stream path.
 */
package com.baidu.media;

import android.media.ExifInterface;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Parses the EXIF orientation from supported image types, if available.
 */
@RequiresApi(Build.VERSION_CODES.O_MR1)
public final class ExifOrientationParser implements ImageHeaderParser {

    @Override
    @NonNull
    public ImageHeaderParser.ImageType getType(@NonNull InputStream is) throws IOException {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(@NonNull InputStream is, @NonNull ArrayPool byteArrayPool) throws IOException {
        // Reads TAG_ORIENTATION from the object ExifHelper.openExif(is) returns; an image without
        // that tag yields ORIENTATION_NORMAL rather than -1.
        int anInt = ExifHelper.openExif(is).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL);
        // an orientation of 0 is reported as unknown
        return anInt == 0 ? -1 : anInt;
    }

    @Override
    @NonNull
    public ImageHeaderParser.ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException {
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    @Override
    public int getOrientation(@NonNull ByteBuffer byteBuffer, @NonNull ArrayPool byteArrayPool) throws IOException {
        // ByteBufferUtil.toStream exposes the buffer as an InputStream, so one EXIF reading path
        // serves both input kinds.
        return getOrientation(ByteBufferUtil.toStream(byteBuffer), byteArrayPool);
    }
}
