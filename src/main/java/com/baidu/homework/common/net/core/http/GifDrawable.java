/*
 * Plays an animated GIF as an Android Drawable by decoding it once into an android.graphics.Movie,
 * from either a stream or a byte array. Each draw picks the frame from the uptime elapsed since
 * construction, wrapped by the loop duration, then paints it and invalidates itself. Frames
 * therefore keep coming while the volatile running flag is set. start and stop only toggle that
 * flag, and alpha and color filter go to one shared Paint. The decoded size is kept in kilobytes
 * for getSize and getStoreSize, and cloning yields a shallow copy that shares the Movie.
 */
package com.baidu.homework.common.net.core.http;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import com.baidu.homework.common.net.img.IAnimDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements IAnimDrawable, Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Length of one loop of the animation in milliseconds, as reported by Movie. Zero means frames
     * are not chosen by time.
     */
    private int duration;

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

    /**
     * Source size in whole kilobytes, truncated: 3,000 bytes gives 2.
     */
    private int size;

    /**
     * Volatile, so that start or stop called from another thread is seen by the drawing thread.
     * Playback is on from construction.
     */
    private volatile boolean mIsRunning = true;

    private Movie movie;
    /**
     * Start of the animation clock, taken when the object is created. Frame times are measured
     * from here, and a clone keeps the same value.
     */
    private long begin = SystemClock.uptimeMillis();

    public GifDrawable(InputStream inputStream, long size) {
        movie = Movie.decodeStream(inputStream);
        duration = movie.duration();

        // The caller supplies the stream's size in bytes, which is converted to kilobytes.
        this.size = (int) (size / 1024);
    }

    public GifDrawable(byte[] bytes) throws IOException {
        movie = Movie.decodeByteArray(bytes, 0, bytes.length);
        duration = movie.duration();

        this.size = bytes.length / 1024;
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 6374, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mIsRunning) {
            int now = 0;
            if (duration != 0) {
                // Elapsed time wraps around the loop length: with duration 1000 and 2350 ms
                // elapsed, the frame at 350 ms is shown. The zero check avoids a division by zero.
                now = (int) (SystemClock.uptimeMillis() - begin) % duration;
            }
            movie.setTime(now);
            // The frame is drawn unscaled at the canvas origin, with the shared paint carrying
            // alpha and color filter.
            movie.draw(canvas, 0.0F, 0, paint);
            // Requesting another draw right away keeps the animation advancing. Once stopped, this
            // method neither draws nor invalidates, so nothing is painted.
            invalidateSelf();
        }
    }

    @Override
    public int getIntrinsicHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6375, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return movie.height();
    }

    @Override
    public int getIntrinsicWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6376, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return movie.width();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    public int getSize() {
        return size;
    }

    @Override
    public boolean isRunning() {
        return mIsRunning;
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{new Integer(alpha)}, this, changeQuickRedirect, false, 6377, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (PatchProxy.proxy(new Object[]{colorFilter}, this, changeQuickRedirect, false, 6378, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }
        paint.setColorFilter(colorFilter);
    }

    @Override
    public void start() {
        // Only the flag changes: no redraw is requested here. The clock is not reset, so the next
        // draw jumps to the current elapsed time.
        mIsRunning = true;
    }

    @Override
    public void stop() {
        mIsRunning = false;
    }

    @Override
    public int getStoreSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6379, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Reports the same truncated kilobyte size as getSize.
        return getSize();
    }

    public GifDrawable cloneGifDrawable() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6380, new Class[0], GifDrawable.class);
        if (result.isSupported) {
            return (GifDrawable) result.result;
        }
        // Object.clone makes a shallow copy, so the clone shares the Movie and the final Paint
        // with the original. Alpha or a color filter set on one shows on the other.
        GifDrawable gifDrawable = (GifDrawable) super.clone();
        return gifDrawable;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6381, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return cloneGifDrawable();
    }
}
