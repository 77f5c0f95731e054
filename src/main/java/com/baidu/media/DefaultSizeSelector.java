/*
 * Chooses camera picture and preview sizes from the lists that Camera.Parameters reports. Each
 * method sorts its list in place with widthComparator, keeps the last entry as a fallback, filters
 * the list against a reference size, and among the remaining sizes picks the one whose
 * height/width ratio is closest to the reference's short/long ratio. With no candidates the
 * fallback is returned, and with one candidate that candidate is returned; only the path with
 * several candidates calls logSelection. A supported PatchProxy result replaces either choice.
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

public class DefaultSizeSelector extends CameraSizeSelector2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Camera.Size selectPictureSize(Camera.Parameters parameters, Camera.Size size) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parameters, size}, this, changeQuickRedirect, false, 5523, new Class[]{Camera.Parameters.class, Camera.Size.class}, Camera.Size.class);
        if (patchProxyResult.isSupported) {
            return (Camera.Size) patchProxyResult.result;
        }
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        // Sorts the very list returned by getSupportedPictureSizes, in place.
        Collections.sort(supportedPictureSizes, widthComparator);
        Camera.Size size2 = supportedPictureSizes.get(supportedPictureSizes.size() - 1);
        if (supportedPictureSizes.size() == 1) {
            return size2;
        }
        int min = Math.min(size.width, size.height);
        int max = Math.max(size.width, size.height);
        ArrayList<Camera.Size> arrayList = new ArrayList<>();
        // keep sizes that reach the given size in at least one dimension
        for (Camera.Size next : supportedPictureSizes) {
            if (next.width >= max || next.height >= min) {
                arrayList.add(next);
            }
        }
        // A single candidate replaces the fallback; when no size passed the filter, the last
        // sorted entry is returned instead.
        if (arrayList.size() == 1) {
            size2 = arrayList.get(arrayList.size() - 1);
        }
        if (arrayList.size() <= 1) {
            return size2;
        }
        // Example: a 1920x1080 reference gives 1080/1920 = 0.5625; 4000x3000 differs by 0.1875 and
        // 3840x2160 by 0, so 3840x2160 is chosen.
        float f = (((float) min) * 1.0f) / ((float) max);
        float f2 = Float.MAX_VALUE;
        for (Camera.Size next2 : arrayList) {
            float abs = Math.abs((((float) next2.height) * 1.0f) / ((float) next2.width) - f);
            // on Oppo and Vivo the first of equally close ratios wins, elsewhere the last
            if (!DeviceHelper.isOppo() && !DeviceHelper.isVivo() ? abs <= f2 : abs < f2) {
                size2 = next2;
                f2 = abs;
            }
        }
        logSelection(supportedPictureSizes, arrayList, size2, "picture");
        return size2;
    }

    @Override
    public Camera.Size selectPreviewSize(Camera.Parameters parameters, Point point) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parameters, point}, this, changeQuickRedirect, false, 5522, new Class[]{Camera.Parameters.class, Point.class}, Camera.Size.class);
        if (patchProxyResult.isSupported) {
            return (Camera.Size) patchProxyResult.result;
        }
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        Collections.sort(supportedPreviewSizes, widthComparator);
        Camera.Size size = supportedPreviewSizes.get(supportedPreviewSizes.size() - 1);
        if (supportedPreviewSizes.size() == 1) {
            return size;
        }
        int max = Math.max(point.x, point.y);
        int min = Math.min(point.x, point.y);
        // Example: a 1080x2340 display needs width >= 1170 and height >= 540, so 1280x720 passes
        // and 640x480 does not.
        float f = ((float) max) * 0.5f;
        float f2 = ((float) min) * 0.5f;
        ArrayList<Camera.Size> arrayList = new ArrayList<>();
        // keep sizes of at least half the display in both dimensions
        for (Camera.Size next : supportedPreviewSizes) {
            if (((float) next.width) >= f && ((float) next.height) >= f2) {
                arrayList.add(next);
            }
        }
        if (arrayList.size() == 1) {
            size = arrayList.get(arrayList.size() - 1);
        }
        if (arrayList.size() <= 1) {
            return size;
        }
        // For that display the target is 1080/2340 ≈ 0.4615, so 2340x1080 (difference 0) beats
        // 1920x1080 (difference about 0.101).
        float f3 = (((float) min) * 1.0f) / ((float) max);
        float f4 = Float.MAX_VALUE;
        Camera.Size size2 = size;
        for (Camera.Size next2 : arrayList) {
            float abs = Math.abs((((float) next2.height) * 1.0f) / ((float) next2.width) - f3);
            // Unlike the picture choice, ties go to the later entry on every device.
            if (abs <= f4) {
                f4 = abs;
                size2 = next2;
            }
        }
        logSelection(supportedPreviewSizes, arrayList, size2, "preview");
        return size2;
    }
}
