/*
 * Decodes a frame from the reader's stream and draws it onto the given canvas at the origin. It
 * first tries to decode into the supplied bitmap for reuse. If the decoder rejects that bitmap, it
 * reopens the stream and decodes into a new one. The decoded bitmap is returned, or null when
 * decoding or stream access fails.
 */
package com.baidu.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.IOException;

public class StreamBitmapDecoder2 extends AnimationFrame<StreamReader, LittleEndianWriter> {

    public StreamBitmapDecoder2(StreamReader stream) {
        super(stream);
    }

    @Override
    public Bitmap decode(Canvas canvas, Paint paint, int position, Bitmap bitmap, LittleEndianWriter newCanvasObject) {
        Bitmap frameBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        // position is used as the sample size, so 2 yields a bitmap of half the width and height.
        options.inSampleSize = position;
        options.inMutable = true;
        options.inBitmap = bitmap;
        try {
            // Rewinds the reader before decoding so each call reads from the start of the stream.
            stream.reset();
            try {
                frameBitmap = BitmapFactory.decodeStream(stream.openStream(), null, options);
            } catch (IllegalArgumentException e) {
                // The reused bitmap could not be used; decode into a new one
                options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                options.inSampleSize = position;
                options.inMutable = true;
                frameBitmap = BitmapFactory.decodeStream(stream.openStream(), null, options);
            }
            // Clears any transfer mode so the frame is drawn with default source-over blending.
            paint.setXfermode(null);
            if (frameBitmap != null) {
                canvas.drawBitmap(frameBitmap, 0, 0, paint);
            }
        } catch (IOException e) {
            // Every IOException here comes before a bitmap is assigned, so null is returned.
            e.printStackTrace();
        }
        return frameBitmap;
    }
}
