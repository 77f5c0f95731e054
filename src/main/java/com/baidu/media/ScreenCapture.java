package com.baidu.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

/**
 * Captures part of an activity's window as a bitmap, by drawing its decor view.
 */
public final class ScreenCapture {
    private static final String TAG = "ScreenCapture";

    private ScreenCapture() {
    }

    /**
     * Returns a width x height bitmap of the window content centred on the screen point
     * (centerX, centerY), moved and shrunk as needed to stay inside the window. Returns null when
     * the activity is finishing, its window is not laid out yet, or drawing fails. Call on the
     * main thread.
     */
    public static Bitmap cropScreenAroundCoordinates(Activity activity, int centerX, int centerY, int width, int height) {
        if (activity == null || activity.isFinishing() || width <= 0 || height <= 0) {
            return null;
        }
        View decor = activity.getWindow() == null ? null : activity.getWindow().getDecorView();
        if (decor == null || decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return null;
        }
        int[] origin = new int[2];
        decor.getLocationOnScreen(origin);
        int cropWidth = Math.min(width, decor.getWidth());
        int cropHeight = Math.min(height, decor.getHeight());
        int left = clamp(centerX - origin[0] - cropWidth / 2, 0, decor.getWidth() - cropWidth);
        int top = clamp(centerY - origin[1] - cropHeight / 2, 0, decor.getHeight() - cropHeight);
        try {
            Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-left, -top);
            decor.draw(canvas);
            return bitmap;
        } catch (Throwable e) {
            Log.e(TAG, "cropScreenAroundCoordinates failed", e);
            return null;
        }
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
