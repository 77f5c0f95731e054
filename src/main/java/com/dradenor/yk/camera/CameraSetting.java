/*
 * Picks camera preview and picture sizes for the android.hardware.Camera API and keeps the chosen
 * sizes, the screen size and mode flags in static fields shared across the process. getDisplaySize
 * fills SCREEN_SIZE, getPreviewSize(Parameters, Point) fills PREVIEW_SIZE and getPictureSize fills
 * CAMERA_SIZE, then logs and reports all three, so that call order keeps the report current. The
 * Context and Size overloads instead search the supported size lists directly through
 * findTheClosestSize, which matches aspect ratio first and then the short side. The remaining
 * helpers read focus and zoom capabilities from Camera.Parameters and return false, 0 or null when
 * a capability is absent.
 */
package com.dradenor.yk.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.WindowUtils;
import com.dradenor.yk.camera.strategy.CameraSizeStrategy;
import com.dradenor.yk.camera.strategy.ICameraSizeStrategy;
import com.dradenor.yk.utils.ArcLog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CameraSetting {
    public static final int ORITATION_PORTRAIT = 0;
    public static final int ORITATION_LANDSCAPE = 1;
    /**
     * Shared by the whole process; setOritation changes it, and getPreviewSize reads it to decide
     * whether PREVIEW_SIZE is stored swapped.
     */
    public static int currentOritation = ORITATION_PORTRAIT;

    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_PORTRAIT_REAL = 1;
    public static final int TYPE_PORTRAIT_REVERSE = 2;
    public static final int TYPE_LANDSCAPE_REVERSE = 3;
    public static final int TYPE_LANDSCAPE_REAL = 4;

    public static final int JPEG_QUALITY = 100;
    private static boolean isLiveHomeworkPreview = false;
    private static CameraSizeComparator comparator = new CameraSizeComparator();
    private static ICameraSizeStrategy cameraSizeStrategy = new CameraSizeStrategy();
    private static Point CAMERA_SIZE = new Point();
    private static Point PREVIEW_SIZE = new Point();
    public static Point SCREEN_SIZE = new Point();
    public static Point SCREEN_SIZE_EXPANSION = new Point();
    public static int CAMERA_PREVIEW_WIDTH_MARGIN = ScreenUtil.dp2px(5.0F);
    public static int cameraOrientation;

    /**
     * Holds one of the TYPE_ constants, and only the isPortraitReal-style checks read it.
     */
    private static int searchType = TYPE_CAMERA;

    public static void setSearchType(int searchType) {
        CameraSetting.searchType = searchType;
    }

    public static boolean isPortraitReal() {
        return searchType == TYPE_PORTRAIT_REAL;
    }

    public static boolean isPortraitReverse() {
        return searchType == TYPE_PORTRAIT_REVERSE;
    }

    public static boolean isLandscapeReverse() {
        return searchType == TYPE_LANDSCAPE_REVERSE;
    }

    public static boolean isLandscapeReal() {
        return searchType == TYPE_LANDSCAPE_REAL;
    }

    public static void setOritation(int oritation) {
        currentOritation = oritation;
    }

    public static boolean isPortrait() {
        return currentOritation == ORITATION_PORTRAIT;
    }

    public static boolean isLandscape() {
        return currentOritation == ORITATION_LANDSCAPE;
    }

    /**
     * Orders sizes by width alone, so two sizes of equal width compare as 0 whatever their
     * heights.
     */
    public static class CameraSizeComparator implements Comparator {

        /**
         * Private, so only CameraSetting creates the single shared instance held in comparator.
         */
        private CameraSizeComparator() {

        }

        @Override
        public int compare(Object one, Object another) {
            return compare((Camera.Size) one, (Camera.Size) another);
        }

        public int compare(Camera.Size one, Camera.Size another) {
            if (one.width == another.width) {
                return 0;
            } else if (one.width > another.width) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * The result is a size whose aspect ratio is within tolerance of the screen's and whose height
     * is nearest the screen's short side. prerequisite steers the loop: Double.MIN_VALUE enables
     * the early exact-match return and accepts only a zero height distance outright.
     * Double.MAX_VALUE accepts every ratio match, so the last one, which is the widest after
     * sorting, wins.
     */
    private static Camera.Size findTheClosestSize(List<Camera.Size> sizeList, Point screenSize,
                                                  double prerequisite) {
        if (sizeList.size() == 1) {
            return sizeList.get(0);
        }
        // Sorts the caller's list in place by ascending width, which decides which candidate is
        // met last and which one is used as the final fallback.
        Collections.sort(sizeList, comparator);
        Camera.Size ret = null;
        float minWidthDistance = 0;
        // 宽高比允许的最大误差
        double minPreviewRadioGap = 0.05;
        // U50 放宽比例误差
        if(Build.MODEL.equals("U50")){
            minPreviewRadioGap = 0.1;
        }

        // The long side is always treated as width, whatever the orientation. For example, a
        // 1080x1920 screen gives width 1920, height 1080 and an expected ratio of about 1.78.
        int screenHeight = Math.min(screenSize.x, screenSize.y);
        int screenWidth = Math.max(screenSize.x, screenSize.y);
        double expectRation = (double) screenWidth / screenHeight;

        for (Camera.Size size : sizeList) {
            // 首先判断宽高完全相同的情况
            if ((prerequisite == Double.MIN_VALUE) && size.width == screenWidth
                    && size.height == screenHeight) {
                return size;
            }
            // For 1280x720 the ratio is about 1.78, a gap near 0 against a 1080x1920 screen, so it
            // stays a candidate; 1024x768 (about 1.33) is skipped.
            double currentRation = (double) size.width / size.height;

            // 比例接近就行
            if (Math.abs(expectRation - currentRation) > minPreviewRadioGap) {
                continue;
            }
            // 此处是尽可能找到等于屏幕宽的,也不一定一定有
            float distance = (float) (Math.abs(size.height - screenHeight));
            // For 1280x720 on that screen the distance is 360; with Double.MIN_VALUE only a
            // distance of exactly 0 passes this test.
            if (distance < prerequisite) {
                ret = size;
            } else {
                // The first candidate reaching this branch only seeds minWidthDistance. A later
                // one replaces ret only when it is strictly nearer and ret is not already an exact
                // short-side match.
                if (minWidthDistance != 0 &&
                        distance < minWidthDistance
                        && (ret == null || ret.height != screenHeight)) {
                    ret = size;
                }
                if (minWidthDistance == 0 || distance < minWidthDistance) {
                    minWidthDistance = distance;
                }
            }
        }

        // 如果通过上面拿不到效果最好的，需要通过接近的宽高比进行取舍
        if (ret == null) {
            // Fallback when no size met the ratio tolerance: take the size with the smallest
            // absolute ratio gap. Because the comparison is strict, the earlier, narrower size is
            // kept on ties.
            double criticalrRation = Double.MAX_VALUE;
            Camera.Size originalRetWHScale = null;
            for (Camera.Size size : sizeList) {
                double currentRation = (double) size.width / size.height;
                currentRation = expectRation - currentRation;

                if (Math.abs(currentRation) < criticalrRation) {
                    criticalrRation = Math.abs(currentRation);
                    originalRetWHScale = size;
                }
            }
            ret = originalRetWHScale;
        }

        // The last resort is the narrowest size after sorting.
        if (ret == null) {
            ret = sizeList.get(0);
        }
        return ret;
    }

    /**
     * 计算显示尺寸并保存到 SCREEN_SIZE 和 SCREEN_SIZE_EXPANSION，传入的有效尺寸优先
     */
    public static Point getDisplaySize(Context ctx, Point expansion) {
        // The Context must be an Activity, or the cast throws.
        Point output = WindowUtils.getDisplay((Activity) ctx);
        ArcLog.d("CameraSetting", "getDisplaySize screen===> x/y = " + output.x + "/" + output.y);

        // An expansion with both sides positive replaces the measured display, and both static
        // screen fields then receive the same values.
        if (expansion != null && expansion.x > 0 && expansion.y > 0) {
            output = expansion;
            ArcLog.d("CameraSetting", "使用外部宽高");
        }
        SCREEN_SIZE.set(output.x, output.y);
        SCREEN_SIZE_EXPANSION.set(output.x, output.y);
        ArcLog.d("CameraSetting",
                "getDisplaySize SCREEN_SIZE===> x/y = " + SCREEN_SIZE.x + "/" + SCREEN_SIZE.y
                        + " , SCREEN_SIZE_EXPANSION x = " + SCREEN_SIZE_EXPANSION.x + " y = " + SCREEN_SIZE_EXPANSION.y);
        return output;
    }

    public static Camera.Size getPictureSize2(Camera.Parameters parameters, Camera.Size size) {
        if (size == null || parameters == null) {
            return null;
        }

        List<Camera.Size> clist = parameters.getSupportedPictureSizes();
        if (clist.size() > 0) {
            Point point = new Point();
            point.x = size.width;
            point.y = size.height;
            // Uses the given size as the target; Double.MAX_VALUE makes every ratio match
            // acceptable, so the widest ratio match is returned.
            return findTheClosestSize(clist, point, Double.MAX_VALUE);
        }
        return null;
    }

    public static Camera.Size getPictureSize(Camera.Parameters parameters, Camera.Size screenSize) {
        Camera.Size size = cameraSizeStrategy.getPictureSize(parameters, screenSize);
        // Stored with height and width swapped. The log and the statistics event then read
        // PREVIEW_SIZE and SCREEN_SIZE as last set, so getDisplaySize and getPreviewSize should
        // run first. This line also relies on the strategy returning a non-null size.
        CAMERA_SIZE.set(size.height, size.width);
        ArcLog.d("CameraSetting", "getPictureSize screenSize===>" + SCREEN_SIZE.x
                + "/" + SCREEN_SIZE.y + "===previewSize==>" + PREVIEW_SIZE.x + "/" + PREVIEW_SIZE.y + "====pictureSize====>" + CAMERA_SIZE.x + "/" + CAMERA_SIZE.y);
        StatisticsBase.onNlogStatEvent("CameraSizeChoose",
                "screenSize", SCREEN_SIZE.x + "/" + SCREEN_SIZE.y,
                "previewSize", PREVIEW_SIZE.x + "/" + PREVIEW_SIZE.y,
                "pictureSize", CAMERA_SIZE.x + "/" + CAMERA_SIZE.y);
        return size;
    }

    public static Camera.Size getPreviewSize(Camera.Parameters parameters, Point screenSize) {
        Camera.Size size = cameraSizeStrategy.getPreviewSize(parameters, screenSize);
        // Landscape keeps the camera's width and height order, while portrait stores them swapped.
        if (isLandscape()) {
            PREVIEW_SIZE.set(size.width, size.height);
        } else {
            PREVIEW_SIZE.set(size.height, size.width);
        }
        return size;
    }

    public static Camera.Size getPreviewSize(Camera.Parameters parameters, Context activity) {
        List<Camera.Size> clist = parameters.getSupportedPreviewSizes();
        if (clist != null && clist.size() > 0) {
            // Passing Double.MIN_VALUE lets a size that exactly matches the display's long and
            // short sides return at once.
            Camera.Size calPreviewSize = findTheClosestSize(clist,
                    WindowUtils.getDisplay((Activity) activity), Double.MIN_VALUE);
            return calPreviewSize;
        }
        return null;
    }

    public static boolean isIsLiveHomeworkPreview() {
        return isLiveHomeworkPreview;
    }

    public static void setIsLiveHomeworkPreview(boolean isLiveHomeworkPreviewio) {
        isLiveHomeworkPreview = isLiveHomeworkPreviewio;
    }

    public static boolean isSupportContiniousFocus(Camera.Parameters setting) {
        if (setting != null) {
            List<String> previewFocusModes = setting.getSupportedFocusModes();
            // "continuous-picture" is the value of
            // Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE; a null mode list counts as
            // unsupported.
            if (previewFocusModes != null
                    && previewFocusModes.contains("continuous-picture")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isZoomSupported(Camera.Parameters setting) {
        return setting.isZoomSupported();
    }

    public static int getZoomMax(Camera.Parameters setting) {
        // Returns 0 when zoom is unsupported.
        if (isZoomSupported(setting)) {
            return setting.getMaxZoom();
        }
        return 0;
    }

    public static List<Integer> getZoomRatios(Camera.Parameters setting) {
        if (isZoomSupported(setting)) {
            // A NumberFormatException while reading the ratios is printed and becomes a null
            // result, the same as when zoom is unsupported.
            try {
                return setting.getZoomRatios();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Always returns false.
     */
    public static boolean isZybCameraSearch() {
        return false;
    }
}
