/*
 * Draws a decoded GIF Movie frame by frame on a software layer. setGifStream decodes the stream
 * and resets the start time. onMeasure asks for the GIF's own size plus padding. onDraw picks the
 * frame from the time elapsed since the first draw, scales it to fit the padded area with its
 * aspect ratio kept, centres it, and schedules the next frame while the view is visible.
 */
package com.baidu.homework.activity.live.main.view.index.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays an animated GIF in a loop, scaled to fit the view and centred. GifCache hands it the
 * GIF with setGifStream once the file is on disk.
 */
public class GifView extends View {
    /**
     * Null until a stream decodes; measure and draw both check it and fall back to plain View
     * behaviour.
     */
    private Movie movie;
    /**
     * 0 means playback has not started; the first onDraw after setGifStream sets it, so the loop
     * starts when the GIF is first drawn, not when it was decoded.
     */
    private long movieStart;

    public GifView(Context context) {
        super(context);
        init();
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Movie does not draw on a hardware-accelerated canvas on all versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Decodes the GIF from the stream (and closes it), then starts playing it from its first frame. */
    public void setGifStream(InputStream stream) {
        try {
            // A null stream clears the GIF, and decodeStream can also return null for data it
            // cannot read, with the same result.
            movie = stream == null ? null : Movie.decodeStream(stream);
        } finally {
            // The stream is closed here even if decoding throws, and an error on close is
            // swallowed.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        movieStart = 0;
        // requestLayout is needed because the wanted size depends on the new movie's dimensions.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = resolveSize(movie.width() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(movie.height() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (movieStart == 0) {
            movieStart = now;
        }
        int duration = movie.duration();
        // With a duration of 1000 ms, 2500 ms after the start this gives setTime(500). A duration
        // of 0 keeps the movie at time 0.
        movie.setTime(duration > 0 ? (int) ((now - movieStart) % duration) : 0);

        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // For a 200x100 area and a 100x100 GIF, scale = min(2, 1) = 1, and left = paddingLeft +
        // (200 - 100) / 2 = paddingLeft + 50, so the GIF is centred horizontally.
        float scale = Math.min(availableWidth / movie.width(), availableHeight / movie.height());
        float left = getPaddingLeft() + (availableWidth - movie.width() * scale) / 2f;
        float top = getPaddingTop() + (availableHeight - movie.height() * scale) / 2f;
        int save = canvas.save();
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(save);
        // The redraw loop runs only for a GIF with a positive duration while the view is VISIBLE;
        // otherwise a single frame is drawn.
        if (duration > 0 && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
