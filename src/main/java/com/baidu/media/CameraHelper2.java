/*
 * Static camera helper that stores mode flags, answers zoom and focus capability queries, measures
 * the usable screen, and picks preview and picture sizes through a shared selector. The chosen
 * preview and picture sizes and the screen sizes are kept in static Points, so they are
 * process-wide and the last call wins. Every proxied method first asks PatchProxy and, when the
 * returned result is supported, returns that result in place of its own body. Call
 * computeScreenSize and choosePreviewSize before choosePictureSize, because choosePictureSize logs
 * all three cached sizes and any that were never set are reported as 0/0.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Comparator;
import java.util.List;

public class CameraHelper2 {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; the numeric id passed with it
     * picks which method is being redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static SizeComparator sizeComparator = new SizeComparator();
    public static int cameraMode = 0;
    private static boolean enabled = false;
    /**
     * All preview and picture size choices are delegated to this selector; this class only caches
     * and logs the results.
     */
    private static CameraSizeBase sizeSelector = new CameraSizeSelector();
    /**
     * Holds the last chosen picture size with the axes swapped, so x is the camera height and y
     * the camera width; previewSize uses the same layout.
     */
    private static Point pictureSize = new Point();
    private static Point previewSize = new Point();
    /**
     * Written by computeScreenSize: screenSize holds the usable area, and paddedScreenSize holds
     * the same area with 2 * padding added to x.
     */
    public static Point screenSize = new Point();
    public static Point paddedScreenSize = new Point();
    /**
     * Converted from 5 dp to pixels once, when the class is first loaded.
     */
    public static int padding = ScreenUtil.dp2px(5.0f);
    public static int reserved = 0;
    private static int displayMode = 0;

    /**
     * Orders Camera.Size by width alone, so sizes that share a width compare as equal whatever
     * their heights.
     */
    public static class SizeComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SizeComparator() {
        }

        @Override // java.util.Comparator
        public int compare(Object obj, Object obj2) {
            // Both arguments are cast to Camera.Size, so any other type throws ClassCastException.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 26592, new Class[]{Object.class, Object.class}, Integer.TYPE);
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : compareWidth((Camera.Size) obj, (Camera.Size) obj2);
        }

        /**
         * For example, widths 1920 and 1280 give 1, 1280 and 1920 give -1, and two 1280-wide sizes
         * give 0.
         */
        public int compareWidth(Camera.Size size, Camera.Size size2) {
            if (size.width == size2.width) {
                return 0;
            }
            return size.width > size2.width ? 1 : -1;
        }
    }

    /**
     * The display and camera mode checks compare against raw ints set by the setters; both modes
     * start at 0.
     */
    public static boolean isDisplayMode0() {
        return displayMode == 0;
    }

    public static boolean isCameraMode0() {
        return cameraMode == 0;
    }

    public static boolean isCameraMode1() {
        return cameraMode == 1;
    }

    public static boolean isDisplayMode1() {
        return displayMode == 1;
    }

    public static boolean isDisplayMode2() {
        return displayMode == 2;
    }

    public static boolean isDisplayMode3() {
        return displayMode == 3;
    }

    public static boolean isDisplayMode4() {
        return displayMode == 4;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isZoomSupported(Camera.Parameters parameters) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 26583, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : parameters.isZoomSupported();
    }

    public static int getMaxZoom(Camera.Parameters parameters) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 26584, new Class[]{Camera.Parameters.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Reports 0 when the parameters say zoom is unsupported.
        if (isZoomSupported(parameters)) {
            return parameters.getMaxZoom();
        }
        return 0;
    }

    public static List<Integer> getZoomRatios(Camera.Parameters parameters) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 26585, new Class[]{Camera.Parameters.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Returns null either when zoom is unsupported or when reading the ratios throws
        // NumberFormatException, so callers must check for null.
        if (isZoomSupported(parameters)) {
            try {
                return parameters.getZoomRatios();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean supportsContinuousFocus(Camera.Parameters parameters) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 26582, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Null parameters count as no continuous focus, and a null focus-mode list gives false
        // too.
        if (parameters == null) {
            return false;
        }
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        return supportedFocusModes != null && supportedFocusModes.contains("continuous-picture");
    }

    public static void setEnabled(boolean z) {
        enabled = z;
    }

    public static void setCameraMode(int i) {
        cameraMode = i;
    }

    public static void setDisplayMode(int i) {
        displayMode = i;
    }

    public static Point computeScreenSize(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 26588, new Class[]{Context.class}, Point.class);
        if (proxy.isSupported) {
            return (Point) proxy.result;
        }
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        Activity activity = (Activity) context;
        Point display = WindowUtils.getDisplay(activity);
        // Usable height: decor view height minus a fixed dimension resource
        display.y = (int) (activity.getWindow().getDecorView().getMeasuredHeight() - context.getResources().getDimension(2131165345));
        // The unpadded size is stored before x is widened; for example, x 1080 with padding 15 px
        // gives a padded and returned x of 1110.
        screenSize.set(display.x, display.y);
        display.x += padding * 2;
        paddedScreenSize.set(display.x, display.y);
        return display;
    }

    public static Camera.Size choosePictureSize(Camera.Parameters parameters, Camera.Size size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters, size}, null, changeQuickRedirect, true, 26587, new Class[]{Camera.Parameters.class, Camera.Size.class}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        Camera.Size pickPictureSize = sizeSelector.pickPictureSize(parameters, size);
        // Cached as (height, width) so it lines up with the other cached Points.
        pictureSize.set(pickPictureSize.height, pickPictureSize.width);
        // The event reports the cached screen and preview sizes as they stand, not values freshly
        // computed here.
        StatisticsBase.onNlogStatEvent("CameraSizeChoose", new String[]{"screenSize", screenSize.x + "/" + screenSize.y, "previewSize", previewSize.x + "/" + previewSize.y, "pictureSize", pictureSize.x + "/" + pictureSize.y});
        return pickPictureSize;
    }

    public static Camera.Size choosePreviewSize(Camera.Parameters parameters, Point point) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters, point}, null, changeQuickRedirect, true, 26590, new Class[]{Camera.Parameters.class, Point.class}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        Camera.Size pickPreviewSize = sizeSelector.pickPreviewSize(parameters, point);
        // Cached swapped, in the same layout as pictureSize, for the event logged later by
        // choosePictureSize.
        previewSize.set(pickPreviewSize.height, pickPreviewSize.width);
        return pickPreviewSize;
    }
}
