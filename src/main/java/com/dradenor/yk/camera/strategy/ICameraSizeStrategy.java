package com.dradenor.yk.camera.strategy;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.util.List;

/**
 * How CameraSetting picks the camera's preview size for the screen and the picture size for a
 * chosen preview size. Subclasses sort the supported sizes with {@link #comparator} (ascending by
 * area) and may log their choice with {@link #printDebugSize}.
 */
public abstract class ICameraSizeStrategy {
    private static final String TAG = "CameraSizeStrategy";

    protected final CameraSizeComparator comparator = new CameraSizeComparator();

    public abstract Camera.Size getPictureSize(Camera.Parameters parameters, Camera.Size previewSize);

    public abstract Camera.Size getPreviewSize(Camera.Parameters parameters, Point displaySize);

    /**
     * Logs the supported sizes, the candidates that matched the wanted ratio and the chosen size.
     */
    protected void printDebugSize(List<Camera.Size> supported, List<Camera.Size> candidates, Camera.Size chosen, String type) {
        StringBuilder sb = new StringBuilder(type).append(" supported:");
        appendSizes(sb, supported);
        sb.append(" candidates:");
        appendSizes(sb, candidates);
        sb.append(" chosen:");
        if (chosen != null) {
            sb.append(chosen.width).append('x').append(chosen.height);
        }
        Log.d(TAG, sb.toString());
    }

    private static void appendSizes(StringBuilder sb, List<Camera.Size> sizes) {
        if (sizes == null) {
            return;
        }
        for (Camera.Size size : sizes) {
            sb.append(' ').append(size.width).append('x').append(size.height);
        }
    }
}
