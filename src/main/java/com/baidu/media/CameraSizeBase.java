package com.baidu.media;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.util.Comparator;
import java.util.List;

/**
 * Base of the camera size pickers used by CameraHelper2: picks a preview size for a screen point
 * and a picture size for a chosen preview size. Subclasses sort the supported sizes with
 * sizeComparator (ascending width, then height) and log their choice with logSizeChoice.
 */
public abstract class CameraSizeBase {
    private static final String TAG = "CameraSize";

    static final Comparator<Camera.Size> BY_WIDTH_THEN_HEIGHT = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size a, Camera.Size b) {
            if (a.width != b.width) {
                return a.width < b.width ? -1 : 1;
            }
            return Integer.compare(a.height, b.height);
        }
    };

    protected final Comparator<Camera.Size> sizeComparator = BY_WIDTH_THEN_HEIGHT;

    public abstract Camera.Size pickPreviewSize(Camera.Parameters parameters, Point point);

    public abstract Camera.Size pickPictureSize(Camera.Parameters parameters, Camera.Size size);

    /** Logs the supported sizes, the candidates kept and the size chosen, for the given kind. */
    protected void logSizeChoice(List<Camera.Size> supported, List<Camera.Size> candidates, Camera.Size chosen, String kind) {
        Log.d(TAG, kind + " supported=" + describe(supported) + " candidates=" + describe(candidates)
                + " chosen=" + (chosen == null ? "null" : chosen.width + "x" + chosen.height));
    }

    static String describe(List<Camera.Size> sizes) {
        if (sizes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder("[");
        for (Camera.Size s : sizes) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(s.width).append('x').append(s.height);
        }
        return sb.append(']').toString();
    }
}
