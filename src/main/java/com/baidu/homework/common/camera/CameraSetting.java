/*
 * Chooses camera preview and picture sizes from android.hardware.Camera parameters and keeps
 * static, process-wide camera state. getDisplaySize records the usable screen size.
 * getPreviewSize(Parameters, Point) and getPictureSize delegate to a CameraSizeStrategy and record
 * the chosen sizes with width and height swapped, and getPictureSize then logs and reports all
 * three sizes, so the recorded values are only current when those calls run in that order.
 * getPreviewSize(Parameters, Context) and getPictureSize2 instead match sizes themselves through
 * findTheClosestSize. The orientation and search-type flags are plain static setters and getters.
 */
package com.baidu.homework.common.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;

import com.baidu.homework.common.camera.strategy.CameraSizeStrategy;
import com.baidu.homework.common.camera.strategy.ICameraSizeStrategy;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.WindowUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.L;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSetting {
    public static final int JPEG_QUALITY = 70;
    public static final int ORITATION_LANDSCAPE = 1;
    public static final int ORITATION_PORTRAIT = 0;
    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_LANDSCAPE_REAL = 4;
    public static final int TYPE_LANDSCAPE_REVERSE = 3;
    public static final int TYPE_PORTRAIT_REAL = 1;
    public static final int TYPE_PORTRAIT_REVERSE = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static CameraSizeComparator comparator;
    /**
     * Compared against ORITATION_PORTRAIT (0) and ORITATION_LANDSCAPE (1) by isPortrait and
     * isLandscape.
     */
    public static int currentOritation;
    private static boolean isLiveHomeworkPreview;
    public static int CAMERA_PREVIEW_WIDTH_MARGIN;
    private static ICameraSizeStrategy cameraSizeStrategy;
    private static Point CAMERA_SIZE;
    private static Point PREVIEW_SIZE;
    public static Point SCREEN_SIZE;
    public static Point SCREEN_SIZE_EXPANSION;
    public static int cameraOrientation = 0;
    /**
     * Starts at 0 (TYPE_CAMERA), so all four isPortrait/isLandscape Real/Reverse checks return
     * false until setSearchType is called.
     */
    private static int searchType;

    /**
     * Orders sizes by width only. Sizes of equal width compare as 0, and Collections.sort keeps
     * their original relative order.
     */
    public static class CameraSizeComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        private CameraSizeComparator() {
        }

        @Override
        public int compare(Object first, Object second) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 5711, new Class[]{Object.class, Object.class}, Integer.TYPE);
            // The Object overload casts both arguments to Camera.Size, so passing anything else
            // throws ClassCastException.
            return proxy.isSupported ? ((Integer) proxy.result).intValue() : compare((Camera.Size) first, (Camera.Size) second);
        }

        public int compare(Camera.Size size, Camera.Size size2) {
            return size.width == size2.width ? 0 : size.width > size2.width ? 1 : -1;
        }
    }

    private static Camera.Size findTheClosestSize(List<Camera.Size> list, Point point, double heightThreshold) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list, point, new Double(heightThreshold)}, null, changeQuickRedirect, true, 5710, new Class[]{List.class, Point.class, Double.TYPE}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        // A single size returns at once, without sorting and without any ratio check.
        if (list.size() == 1) {
            return list.get(0);
        }
        // Sorts the caller's list in place, ascending by width. Later matches in the loop are
        // therefore wider and can overwrite earlier ones.
        Collections.sort(list, comparator);
        double ratioTolerance = 0.05d;
        if (Build.MODEL.equals("U50")) {
            ratioTolerance = 0.1d;
        }
        int min = Math.min(point.x, point.y);
        int max = Math.max(point.x, point.y);
        // The target orientation is normalised to landscape. A 1080x2340 point gives min 1080, max
        // 2340 and a ratio of about 2.167, so a 1920x1080 candidate (1.778) fails the 0.05
        // tolerance.
        double targetRatio = ((double) max) / ((double) min);
        Camera.Size size = null;
        float lastDiff = 0.0f;
        for (Camera.Size candidate : list) {
            // Double.MIN_VALUE asks for an exact match of the target size first
            if (heightThreshold == Double.MIN_VALUE && candidate.width == max && candidate.height == min) {
                size = candidate;
                break;
            }
            if (Math.abs(targetRatio - ((double) candidate.width) / candidate.height) > ratioTolerance) {
                continue;
            }
            float heightDiff = Math.abs(candidate.height - min);
            // With Double.MAX_VALUE every candidate that matches the ratio lands here, so the
            // widest one wins. With Double.MIN_VALUE only a height difference of exactly 0 is
            // smaller.
            if (heightDiff < heightThreshold) {
                size = candidate;
            } else {
                // Only reached with a tiny threshold. A candidate replaces the pick only once an
                // earlier ratio match has set lastDiff, only when it is closer in height than
                // that, and only when the current pick is not already an exact height match.
                if (lastDiff != 0.0f && heightDiff < lastDiff && (size == null || size.height != min)) {
                    size = candidate;
                }
                // lastDiff tracks the smallest height difference seen among these candidates.
                if (lastDiff == 0.0f || heightDiff < lastDiff) {
                    lastDiff = heightDiff;
                }
            }
        }
        if (size == null) {
            // fall back to the size with the nearest aspect ratio
            double minRatioDiff = Double.MAX_VALUE;
            for (Camera.Size candidate : list) {
                double ratioDiff = targetRatio - ((double) candidate.width) / candidate.height;
                // The strict comparison keeps the first, narrowest size among candidates with
                // equally close ratios.
                if (Math.abs(ratioDiff) < minRatioDiff) {
                    minRatioDiff = Math.abs(ratioDiff);
                    size = candidate;
                }
            }
        }
        // list.get(0) is the last resort and is the narrowest size after sorting. An empty list
        // would throw here, which is why the callers reject empty lists first.
        return size == null ? list.get(0) : size;
    }

    public static Point getDisplaySize(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 5707, new Class[]{Context.class}, Point.class);
        if (proxy.isSupported) {
            return (Point) proxy.result;
        }
        // The context must be an Activity, or the cast throws.
        Activity activity = (Activity) context;
        Point point = WindowUtils.getDisplay(activity);
        // subtract the camera layout dimension resource from the decor view height
        point.y = (int) (((float) activity.getWindow().getDecorView().getMeasuredHeight()) - context.getResources().getDimension(2131165404));
        SCREEN_SIZE.set(point.x, point.y);
        // Widens x by the margin on both sides. If CAMERA_PREVIEW_WIDTH_MARGIN is 15 px, a width
        // of 1080 becomes 1110. The widened point is both stored in SCREEN_SIZE_EXPANSION and
        // returned, while SCREEN_SIZE keeps the unwidened width.
        point.x += CAMERA_PREVIEW_WIDTH_MARGIN * 2;
        SCREEN_SIZE_EXPANSION.set(point.x, point.y);
        return point;
    }

    public static Camera.Size getPictureSize(Camera.Parameters parameters, Camera.Size size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters, size}, null, changeQuickRedirect, true, 5706, new Class[]{Camera.Parameters.class, Camera.Size.class}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        Camera.Size pictureSize = cameraSizeStrategy.getPictureSize(parameters, size);
        // Stored with width and height swapped, matching how PREVIEW_SIZE is stored.
        CAMERA_SIZE.set(pictureSize.height, pictureSize.width);
        L.d("CameraSetting", "getPictureSize screenSize===>" + SCREEN_SIZE.x + "/" + SCREEN_SIZE.y + "===previewSize==>" + PREVIEW_SIZE.x + "/" + PREVIEW_SIZE.y + "====pictureSize====>" + CAMERA_SIZE.x + "/" + CAMERA_SIZE.y);
        // The reported screen and preview values come from earlier calls to getDisplaySize and
        // getPreviewSize(Parameters, Point). Without those calls they read 0/0, from the static
        // initialiser.
        StatisticsBase.onNlogStatEvent("CameraSizeChoose", new String[]{"screenSize", SCREEN_SIZE.x + "/" + SCREEN_SIZE.y, "previewSize", PREVIEW_SIZE.x + "/" + PREVIEW_SIZE.y, "pictureSize", CAMERA_SIZE.x + "/" + CAMERA_SIZE.y});
        return pictureSize;
    }

    public static Camera.Size getPictureSize2(Camera.Parameters parameters, Camera.Size size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters, size}, null, changeQuickRedirect, true, 5705, new Class[]{Camera.Parameters.class, Camera.Size.class}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        if (size == null) {
            return null;
        }
        if (parameters == null) {
            return null;
        }
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        if (supportedPictureSizes.size() <= 0) {
            return null;
        }
        Point point = new Point();
        point.x = size.width;
        point.y = size.height;
        // Double.MAX_VALUE accepts every candidate within the ratio tolerance, so the widest
        // supported picture size with the same aspect ratio as the preview is chosen. If none
        // matches, the nearest ratio is used.
        return findTheClosestSize(supportedPictureSizes, point, Double.MAX_VALUE);
    }

    public static Camera.Size getPreviewSize(Camera.Parameters parameters, Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters, context}, null, changeQuickRedirect, true, 5708, new Class[]{Camera.Parameters.class, Context.class}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        if (supportedPreviewSizes == null || supportedPreviewSizes.size() <= 0) {
            return null;
        }
        // The unadjusted display size is used here, not the trimmed and widened point from
        // getDisplaySize. Double.MIN_VALUE favours an exact width and height match first, then an
        // exact height match.
        return findTheClosestSize(supportedPreviewSizes, WindowUtils.getDisplay((Activity) context), Double.MIN_VALUE);
    }

    public static Camera.Size getPreviewSize(Camera.Parameters parameters, Point point) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters, point}, null, changeQuickRedirect, true, 5709, new Class[]{Camera.Parameters.class, Point.class}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        Camera.Size previewSize = cameraSizeStrategy.getPreviewSize(parameters, point);
        // The strategy's result is returned unchanged, and a swapped copy is recorded for the
        // picture-size log.
        PREVIEW_SIZE.set(previewSize.height, previewSize.width);
        return previewSize;
    }

    public static int getZoomMax(Camera.Parameters parameters) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5703, new Class[]{Camera.Parameters.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Returns 0 when zoom is unsupported, so callers can treat 0 as no zoom steps.
        return isZoomSupported(parameters) ? parameters.getMaxZoom() : 0;
    }

    public static List<Integer> getZoomRatios(Camera.Parameters parameters) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5704, new Class[]{Camera.Parameters.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (isZoomSupported(parameters)) {
            try {
                return parameters.getZoomRatios();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean isIsLiveHomeworkPreview() {
        return isLiveHomeworkPreview;
    }

    public static boolean isLandscape() {
        return currentOritation == 1;
    }

    public static boolean isLandscapeReal() {
        return searchType == 4;
    }

    public static boolean isLandscapeReverse() {
        return searchType == 3;
    }

    public static boolean isPortrait() {
        return currentOritation == 0;
    }

    public static boolean isPortraitReal() {
        return searchType == 1;
    }

    public static boolean isPortraitReverse() {
        return searchType == 2;
    }

    public static boolean isSupportContiniousFocus(Camera.Parameters parameters) {
        List supportedFocusModes;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5701, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        // Returns false for null parameters, for a null focus-mode list, or when
        // "continuous-picture" is absent.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (parameters == null || (supportedFocusModes = parameters.getSupportedFocusModes()) == null || !supportedFocusModes.contains("continuous-picture")) ? false : true;
    }

    public static boolean isZoomSupported(Camera.Parameters parameters) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parameters}, null, changeQuickRedirect, true, 5702, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : parameters.isZoomSupported();
    }

    public static boolean isZybCameraSearch() {
        return false;
    }

    public static void setIsLiveHomeworkPreview(boolean liveHomeworkPreview) {
        isLiveHomeworkPreview = liveHomeworkPreview;
    }

    public static void setOritation(int oritation) {
        currentOritation = oritation;
    }

    public static void setSearchType(int type) {
        searchType = type;
    }

    static {
        // The comparator must exist before findTheClosestSize sorts. The four points are created
        // once and afterwards only mutated through set, so their references never change.
        comparator = new CameraSizeComparator();
        searchType = 0;
        isLiveHomeworkPreview = false;
        cameraSizeStrategy = new CameraSizeStrategy();
        CAMERA_SIZE = new Point();
        PREVIEW_SIZE = new Point();
        SCREEN_SIZE = new Point();
        SCREEN_SIZE_EXPANSION = new Point();
        // The margin is 5 dp converted to pixels once, when the class loads.
        CAMERA_PREVIEW_WIDTH_MARGIN = ScreenUtil.dp2px(5.0f);
    }
}
