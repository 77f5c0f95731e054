package com.baidu.media;

import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;

import java.util.Comparator;
import java.util.List;

/**
 * Base of the camera size selectors used by CameraSettings: selects a preview size for a display
 * point and a picture size for a chosen preview size. Subclasses sort the supported sizes with
 * widthComparator (ascending width, then height) and log their choice with logSelection.
 */
public abstract class CameraSizeSelector2 {
    private static final String TAG = "CameraSizeSelector";

    protected final Comparator<Camera.Size> widthComparator = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size a, Camera.Size b) {
            if (a.width != b.width) {
                return a.width < b.width ? -1 : 1;
            }
            return Integer.compare(a.height, b.height);
        }
    };

    public abstract Camera.Size selectPreviewSize(Camera.Parameters parameters, Point point);

    public abstract Camera.Size selectPictureSize(Camera.Parameters parameters, Camera.Size size);

    /** Logs the supported sizes, the candidates kept and the size selected, for the given kind. */
    protected void logSelection(List<Camera.Size> supported, List<Camera.Size> candidates, Camera.Size selected, String kind) {
        StringBuilder sb = new StringBuilder(kind).append(" supported=");
        append(sb, supported);
        sb.append(" candidates=");
        append(sb, candidates);
        sb.append(" selected=").append(selected == null ? "null" : selected.width + "x" + selected.height);
        Log.d(TAG, sb.toString());
    }

    private static void append(StringBuilder sb, List<Camera.Size> sizes) {
        if (sizes == null) {
            sb.append("null");
            return;
        }
        sb.append('[');
        for (int i = 0; i < sizes.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(sizes.get(i).width).append('x').append(sizes.get(i).height);
        }
        sb.append(']');
    }
}
