/*
 * Chooses a camera preview size and a picture size from the sizes the camera parameters report as
 * supported. Both methods first let PatchProxy answer through changeQuickRedirect and return its
 * result when it is supported. Otherwise they sort the supported list with the inherited
 * sizeComparator, keep the last entry as the default, and filter candidates against a target size.
 * Among several candidates they pick the one whose height-to-width ratio is closest to the
 * target's short-to-long ratio, and they report the choice through logSizeChoice.
 */
package com.baidu.media;

import android.graphics.Point;
import android.hardware.Camera;

import com.baidu.homework.common.utils.DeviceHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CameraSizeSelector extends CameraSizeBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Camera.Size pickPreviewSize(Camera.Parameters parameters, Point point) {
        // When a patch is installed in changeQuickRedirect, its result replaces the whole method
        // body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parameters, point}, this, changeQuickRedirect, false, 26734, new Class[]{Camera.Parameters.class, Point.class}, Camera.Size.class);
        if (result.isSupported) {
            return (Camera.Size) result.result;
        }
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Collections.sort(supportedPreviewSizes, sizeComparator);
        // The last entry after sorting is returned unchanged when the camera offers only one size
        // or when no candidate passes the filter.
        Camera.Size size = supportedPreviewSizes.get(supportedPreviewSizes.size() - 1);
        if (supportedPreviewSizes.size() == 1) {
            return size;
        }
        // Taking max and min makes the check the same for portrait and landscape points, e.g.
        // 1080x1920 and 1920x1080 both give a long side of 1920 and a short side of 1080.
        int max = Math.max(point.x, point.y);
        int min = Math.min(point.x, point.y);
        // With a 1920x1080 point, a candidate needs a width of at least 960 and a height of at
        // least 540.
        float minWidth = ((float) max) * 0.5f;
        float minHeight = ((float) min) * 0.5f;
        List<Camera.Size> candidates = new ArrayList<>();
        for (Camera.Size candidate : supportedPreviewSizes) {
            if (candidate.width >= minWidth && candidate.height >= minHeight) {
                candidates.add(candidate);
            }
        }
        // A single candidate wins outright, and an empty list falls back to the sorted default, so
        // the ratio search below runs only with two or more candidates.
        if (candidates.size() == 1) {
            size = candidates.get(candidates.size() - 1);
        }
        if (candidates.size() <= 1) {
            return size;
        }
        // For 1920x1080 the target is 0.5625, so 1280x720 scores a diff of 0 and 640x480 (0.75)
        // scores 0.1875.
        float targetRatio = ((float) min) / ((float) max);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size candidate : candidates) {
            float diff = Math.abs((((float) candidate.height) / ((float) candidate.width)) - targetRatio);
            // Using <= lets a later candidate in sorted order replace an equally close earlier
            // one.
            if (diff <= bestDiff) {
                size = candidate;
                bestDiff = diff;
            }
        }
        logSizeChoice(supportedPreviewSizes, candidates, size, "preview");
        return size;
    }

    @Override
    public Camera.Size pickPictureSize(Camera.Parameters parameters, Camera.Size size) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parameters, size}, this, changeQuickRedirect, false, 26735, new Class[]{Camera.Parameters.class, Camera.Size.class}, Camera.Size.class);
        if (result.isSupported) {
            return (Camera.Size) result.result;
        }
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        Collections.sort(supportedPictureSizes, sizeComparator);
        Camera.Size best = supportedPictureSizes.get(supportedPictureSizes.size() - 1);
        if (supportedPictureSizes.size() == 1) {
            return best;
        }
        // The reference is the chosen preview size, normalised to long and short side the same way
        // as the point above.
        int min = Math.min(size.width, size.height);
        int max = Math.max(size.width, size.height);
        List<Camera.Size> candidates = new ArrayList<>();
        for (Camera.Size candidate : supportedPictureSizes) {
            // Unlike the preview filter, meeting either bound is enough: against 1280x720, a
            // 1024x768 size passes on its height alone.
            if (candidate.width >= max || candidate.height >= min) {
                candidates.add(candidate);
            }
        }
        if (candidates.size() == 1) {
            best = candidates.get(candidates.size() - 1);
        }
        if (candidates.size() <= 1) {
            return best;
        }
        float targetRatio = ((float) min) / ((float) max);
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size candidate : candidates) {
            float diff = Math.abs((((float) candidate.height) / ((float) candidate.width)) - targetRatio);
            // Oppo and Vivo keep the first of equally close sizes, others the last
            if (!DeviceHelper.isOppo() && !DeviceHelper.isVivo()) {
                if (diff <= bestDiff) {
                    best = candidate;
                    bestDiff = diff;
                }
            } else if (diff < bestDiff) {
                bestDiff = diff;
                best = candidate;
            }
        }
        logSizeChoice(supportedPictureSizes, candidates, best, "picture");
        return best;
    }
}
