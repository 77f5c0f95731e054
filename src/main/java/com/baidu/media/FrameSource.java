package com.baidu.media;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.List;

/**
 * Camera configuration for the scanner preview: reads the screen size and the camera's preview
 * format once, picks the supported preview size closest to the screen, and applies it on every
 * open. The chosen preview size is the size of each preview frame.
 */
public final class FrameSource {
    private static final String TAG = "FrameSource";

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;
    private int previewFormat;
    private String previewFormatString;

    public FrameSource(Context context) {
        this.context = context;
    }

    /** Reads the values the app needs from the camera once. */
    public void initFromCamera(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        previewFormat = parameters.getPreviewFormat();
        previewFormatString = parameters.get("preview-format");
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
        // Camera sizes are landscape: compare against the screen with its long side first.
        Point screenLandscape = new Point(Math.max(screenResolution.x, screenResolution.y),
                Math.min(screenResolution.x, screenResolution.y));
        cameraResolution = findBestPreviewSize(parameters, screenLandscape);
        Log.d(TAG, "Screen resolution: " + screenResolution + ", camera resolution: " + cameraResolution);
    }

    /** Applies the chosen preview size to the (re)opened camera. */
    public void configureCamera(Camera camera) {
        if (cameraResolution == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        camera.setParameters(parameters);
    }

    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            Camera.Size current = parameters.getPreviewSize();
            return current != null ? new Point(current.width, current.height) : new Point(screen);
        }
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width == screen.x && size.height == screen.y) {
                return new Point(size.width, size.height);
            }
            long diff = Math.abs(size.width - screen.x) + (long) Math.abs(size.height - screen.y);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }

    /** Size of each preview frame: the preview size set on the camera. */
    public Point getFrameSize() {
        return cameraResolution;
    }

    public Point getScreenResolution() {
        return screenResolution;
    }

    public int getPreviewFormat() {
        return previewFormat;
    }

    public String getPreviewFormatString() {
        return previewFormatString;
    }
}
