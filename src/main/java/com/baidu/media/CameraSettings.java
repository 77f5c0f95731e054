/*
 * Static camera helpers built around Camera.Parameters: they pick preview and picture sizes
 * through one DefaultSizeSelector, report zoom and focus support, and keep the latest display,
 * preview and picture sizes in shared static Points. getDisplaySize fills screenSize,
 * getPreviewSize fills previewSize, and getPictureSize fills pictureSize and then logs and reports
 * all three, so calling them in that order makes the report describe one session. Every static
 * method that takes an argument, except setMode, first asks PatchProxy.proxy and returns its
 * result instead of running the body when that result is supported. The mode field is shared state
 * written by setMode and read by isAlternateMode and isDefaultMode.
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

public class CameraSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static boolean initialized = false;
    private static WidthComparator widthComparator = new WidthComparator();
    /**
     * Shared by getPreviewSize and getPictureSize, so both sizes come from the same selection
     * rules.
     */
    private static CameraSizeSelector2 sizeSelector = new DefaultSizeSelector();

    /**
     * 0, the starting value, makes isAlternateMode true; 1 makes isDefaultMode true; any other
     * value makes both false.
     */
    public static int mode = 0;
    /**
     * Set only by getPictureSize, with the chosen height in x and the width in y.
     */
    private static Point pictureSize = new Point();
    /**
     * Read by getPictureSize for its log line and its statistics event.
     */
    private static Point previewSize = new Point();
    /**
     * Written only by getDisplaySize; until that runs it stays at (0,0), and getPictureSize
     * reports those zeros.
     */
    public static Point screenSize = new Point();
    /**
     * getDisplaySize sets it to the same width and height as screenSize.
     */
    public static Point screenSizeExpanded = new Point();
    public static int expansionPadding = ScreenUtil.dp2px(5.0f);
    public static int lastMode = 0;

    private static int reserved = 0;

    /**
     * Orders Camera.Size objects by width alone, smallest first; equal widths compare as 0
     * whatever the heights, so 1920x1080 and 1920x1440 count as equal.
     */
    public static class WidthComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WidthComparator() {
        }

        public int compareWidth(Camera.Size size1, Camera.Size size2) {
            int width1 = size1.width;
            int width2 = size2.width;
            if (width1 == width2) {
                return 0;
            }
            return width1 > width2 ? 1 : -1;
        }

        @Override
        public int compare(Object object1, Object object2) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{object1, object2}, this, changeQuickRedirect, false, 5496, new Class[]{Object.class, Object.class}, Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
            // Both arguments must be Camera.Size instances; anything else fails the cast with
            // ClassCastException.
            return compareWidth((Camera.Size) object1, (Camera.Size) object2);
        }
    }

    /** Whether a camera page resumes its preview when the page resumes (it does: the preview follows its page). */
    public static boolean shouldResumeOnResume() {
        return true;
    }

    /**
     * Returns null both when zoom is unsupported and when getZoomRatios throws
     * NumberFormatException, so callers must check for null before using the list.
     */
    public static List<Integer> getZoomRatios(Camera.Parameters parameters) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5489, new Class[]{Camera.Parameters.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        if (isZoomSupported(parameters)) {
            try {
                return parameters.getZoomRatios();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * The context must be an Activity, because it is cast to one. The display width and height are
     * copied into both screenSize and screenSizeExpanded, which hold equal values afterwards, and
     * the Point from WindowUtils itself is returned.
     */
    public static Point getDisplaySize(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5492, new Class[]{Context.class}, Point.class);
        if (patchProxyResult.isSupported) {
            return (Point) patchProxyResult.result;
        }
        Point display = WindowUtils.getDisplay((Activity) context);
        DebugLog.debug("CameraSetting", "getDisplaySize screen===> x/y = " + display.x + "/" + display.y);
        screenSize.set(display.x, display.y);
        screenSizeExpanded.set(display.x, display.y);
        DebugLog.debug("CameraSetting", "getDisplaySize SCREEN_SIZE===> x/y = " + screenSize.x + "/" + screenSize.y + " , SCREEN_SIZE_EXPANSION x = " + screenSizeExpanded.x + " y = " + screenSizeExpanded.y);
        return display;
    }

    /**
     * The choice is left to sizeSelector with the display Point; the result is then recorded for
     * getPictureSize's report.
     */
    public static Camera.Size getPreviewSize(Camera.Parameters parameters, Point point) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parameters, point}, null, changeQuickRedirect, true, 5494, new Class[]{Camera.Parameters.class, Point.class}, Camera.Size.class);
        if (patchProxyResult.isSupported) {
            return (Camera.Size) patchProxyResult.result;
        }
        Camera.Size selectPreviewSize = sizeSelector.selectPreviewSize(parameters, point);
        // stored rotated: camera sizes are landscape
        previewSize.set(selectPreviewSize.height, selectPreviewSize.width);
        return selectPreviewSize;
    }

    /**
     * size is the reference that sizeSelector matches against. screenSize and previewSize are only
     * read here, so unless getDisplaySize and getPreviewSize ran first, the log and the report
     * show zeros or values from an earlier session.
     */
    public static Camera.Size getPictureSize(Camera.Parameters parameters, Camera.Size size) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parameters, size}, null, changeQuickRedirect, true, 5491, new Class[]{Camera.Parameters.class, Camera.Size.class}, Camera.Size.class);
        if (patchProxyResult.isSupported) {
            return (Camera.Size) patchProxyResult.result;
        }
        Camera.Size selectPictureSize = sizeSelector.selectPictureSize(parameters, size);
        pictureSize.set(selectPictureSize.height, selectPictureSize.width);
        DebugLog.debug("CameraSetting", "getPictureSize screenSize===>" + screenSize.x + "/" + screenSize.y + "===previewSize==>" + previewSize.x + "/" + previewSize.y + "====pictureSize====>" + pictureSize.x + "/" + pictureSize.y);
        // The array pairs each name with its x/y text, for example "screenSize" then "1080/2340".
        StatisticsBase.onNlogStatEvent("CameraSizeChoose", new String[]{"screenSize", screenSize.x + "/" + screenSize.y, "previewSize", previewSize.x + "/" + previewSize.y, "pictureSize", pictureSize.x + "/" + pictureSize.y});
        return selectPictureSize;
    }

    public static boolean isAlternateMode() {
        return mode == 0;
    }

    public static boolean isDefaultMode() {
        return mode == 1;
    }

    public static boolean isZoomSupported(Camera.Parameters parameters) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5487, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return parameters.isZoomSupported();
    }

    /**
     * Returns 0 when zoom is unsupported, so 0 covers both that case and a device that reports no
     * zoom steps.
     */
    public static int getMaxZoom(Camera.Parameters parameters) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5488, new Class[]{Camera.Parameters.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (isZoomSupported(parameters)) {
            return parameters.getMaxZoom();
        }
        return 0;
    }
    /**
     * Stores any int without a range check.
     */
    public static void setMode(int mode2) {
        mode = mode2;
    }

    /**
     * Null parameters or a null focus-mode list give false; otherwise the result is true only when
     * "continuous-picture" is among the supported focus modes.
     */
    public static boolean supportsContinuousPicture(Camera.Parameters parameters) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5486, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (parameters == null) {
            return false;
        }
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        if (supportedFocusModes != null && supportedFocusModes.contains("continuous-picture")) {
            return true;
        }
        return false;
    }
}
