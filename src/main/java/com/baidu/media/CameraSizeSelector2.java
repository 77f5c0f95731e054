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

    protected final Comparator<Camera.Size> widthComparator = CameraSizeBase.BY_WIDTH_THEN_HEIGHT;

    public abstract Camera.Size selectPreviewSize(Camera.Parameters parameters, Point point);

    public abstract Camera.Size selectPictureSize(Camera.Parameters parameters, Camera.Size size);

    /** Logs the supported sizes, the candidates kept and the size selected, for the given kind. */
    protected void logSelection(List<Camera.Size> supported, List<Camera.Size> candidates, Camera.Size selected, String kind) {
        Log.d(TAG, kind + " supported=" + CameraSizeBase.describe(supported) + " candidates=" + CameraSizeBase.describe(candidates)
                + " selected=" + (selected == null ? "null" : selected.width + "x" + selected.height));
    }
}
