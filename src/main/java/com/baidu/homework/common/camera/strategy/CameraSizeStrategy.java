/*
 * Both public methods follow the same steps. Each reads the supported list and returns the
 * camera's current size when that list is null or empty. It then keeps the sizes whose
 * long-to-short ratio lies within RATIO_TOLERANCE of a target and scores those. When none qualify,
 * it hands over to nearestRatio. The result of getPreviewSize is meant to be passed as previewSize
 * to getPictureSize. Ratios ignore orientation, because ratio and longSide always divide the
 * longer side by the shorter.
 */
package com.baidu.homework.common.camera.strategy;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Default size choice: the preview size is the supported one with the screen's aspect ratio
 * whose long side is nearest the screen's; the picture size is the largest supported one with
 * the preview's aspect ratio, so the photo shows what the preview showed. Without a size of the
 * right ratio, the one with the nearest ratio is taken.
 */
public class CameraSizeStrategy implements ICameraSizeStrategy {
    /**
     * Absolute ratio difference: 16:9 (about 1.778) and 1920x1088 (about 1.765) differ by about
     * 0.013 and match; 4:3 (about 1.333) against 16:9 does not.
     */
    private static final double RATIO_TOLERANCE = 0.05d;

    @Override
    public Camera.Size getPreviewSize(Camera.Parameters parameters, Point displaySize) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return parameters.getPreviewSize();
        }
        int longSide = Math.max(displaySize.x, displaySize.y);
        // Math.max(1, ...) keeps a zero-sized display from dividing by zero; for 0x0 the target
        // becomes 0/1 = 0 instead of NaN.
        int shortSide = Math.max(1, Math.min(displaySize.x, displaySize.y));
        double target = (double) longSide / shortSide;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.abs(ratio(size) - target) > RATIO_TOLERANCE) {
                continue;
            }
            // Only a strictly smaller distance replaces best, so ties keep the earlier size in the
            // list. For a 1920x1080 screen, 1920x1080 beats 1280x720 with distance 0.
            if (best == null || Math.abs(longSide(size) - longSide) < Math.abs(longSide(best) - longSide)) {
                best = size;
            }
        }
        return best != null ? best : nearestRatio(sizes, target);
    }

    @Override
    public Camera.Size getPictureSize(Camera.Parameters parameters, Camera.Size previewSize) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null || sizes.isEmpty()) {
            return parameters.getPictureSize();
        }
        if (previewSize == null) {
            return largest(sizes);
        }
        double target = ratio(previewSize);
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.abs(ratio(size) - target) > RATIO_TOLERANCE) {
                continue;
            }
            // Areas are multiplied as long so that width times height cannot overflow int.
            if (best == null || (long) size.width * size.height > (long) best.width * best.height) {
                best = size;
            }
        }
        return best != null ? best : nearestRatio(sizes, target);
    }

    private static double ratio(Camera.Size size) {
        // Same guard as shortSide in getPreviewSize: a zero side is divided as 1.
        return (double) longSide(size) / Math.max(1, Math.min(size.width, size.height));
    }

    private static int longSide(Camera.Size size) {
        return Math.max(size.width, size.height);
    }

    private static Camera.Size nearestRatio(List<Camera.Size> sizes, double target) {
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            double diff = Math.abs(ratio(size) - target);
            double bestDiff = Math.abs(ratio(best) - target);
            // On an equal ratio distance the larger area wins, so among several 4:3 sizes on a
            // 16:9 target the largest one is returned.
            if (diff < bestDiff || (diff == bestDiff && (long) size.width * size.height > (long) best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            if ((long) size.width * size.height > (long) best.width * best.height) {
                best = size;
            }
        }
        return best;
    }
}
