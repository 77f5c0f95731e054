package com.baidu.media;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Elapsed-time display of the in-class test views: shows the seconds spent as "MM:SS" (or
 * "H:MM:SS") in a TextView, every digit drawn as a rounded chip in the lesson's banner color, and
 * advances by one each second once {@link #start(TextView, long)} has been called.
 */
public class CountdownDisplay {

    private static final long TICK_MS = 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LessonType lessonType;
    private Activity activity;
    private TextView textView;
    private long usedSeconds;
    /** Inner padding of each digit chip, in pixels. */
    private int chipPadding = 2;
    /** Corner radius of each digit chip, in pixels. */
    private int chipRadius = 2;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (activity == null || textView == null) {
                return;
            }
            usedSeconds++;
            render();
            handler.postDelayed(this, TICK_MS);
        }
    };

    public CountdownDisplay(LiveTestPresenter host) {
        this.activity = host.mActivity;
        this.lessonType = host.mType;
    }

    /** Chip padding (the digit's height around its glyph); applies from the next redraw. */
    public void setDigitHeight(int padding) {
        this.chipPadding = padding;
    }

    /** Chip corner radius; applies from the next redraw. */
    public void setDigitWidth(int cornerRadius) {
        this.chipRadius = cornerRadius;
    }

    /** Shows {@code seconds} at once and counts up from there every second; a new call restarts. */
    public void start(TextView view, long seconds) {
        handler.removeCallbacks(tick);
        if (activity == null || view == null) {
            return;
        }
        this.textView = view;
        this.usedSeconds = Math.max(0, seconds);
        render();
        handler.postDelayed(tick, TICK_MS);
    }

    /** Stops counting and drops the view and activity; the display can't be started again. */
    public void release() {
        handler.removeCallbacks(tick);
        usedSeconds = 0;
        textView = null;
        activity = null;
    }

    private void render() {
        int textColor = LessonResources.getBannerColor(activity, lessonType);
        // Chip background: the banner color at about 10% opacity.
        int chipColor = (textColor & 0x00FFFFFF) | 0x1A000000;
        long hours = usedSeconds / 3600;
        long minutes = (usedSeconds % 3600) / 60;
        long secs = usedSeconds % 60;
        String time = (hours > 0 ? hours + ":" : "") + twoDigits(minutes) + ":" + twoDigits(secs);

        SpannableStringBuilder text = new SpannableStringBuilder();
        for (int i = 0; i < time.length(); i++) {
            char c = time.charAt(i);
            int start = text.length();
            text.append(c);
            text.setSpan(new ChipSpan(c == ':' ? 0 : chipColor, textColor, chipRadius, chipPadding),
                    start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (i < time.length() - 1) {
                text.append(' ');
            }
        }
        textView.setText(text);
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /** Draws one character centred on a rounded background. */
    private static final class ChipSpan extends ReplacementSpan {
        private final int backgroundColor;
        private final int textColor;
        private final int radius;
        private final int padding;

        ChipSpan(int backgroundColor, int textColor, int radius, int padding) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
            this.radius = radius;
            this.padding = padding;
        }

        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(paint.measureText(text, start, end)) + padding * 2;
        }

        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                         int bottom, @NonNull Paint paint) {
            int oldColor = paint.getColor();
            float width = paint.measureText(text, start, end);
            if (backgroundColor != 0) {
                paint.setColor(backgroundColor);
                RectF rect = new RectF(x, y + paint.ascent() - padding, x + width + padding * 2, y + paint.descent() + padding);
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            paint.setColor(textColor);
            canvas.drawText(text, start, end, x + padding, y, paint);
            paint.setColor(oldColor);
        }
    }
}
