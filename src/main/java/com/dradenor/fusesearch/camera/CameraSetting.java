/*
 * Picks Android camera preview and picture sizes for a target screen or output size, and wraps a
 * few `Camera.Parameters` queries for zoom and continuous focus. `getPictureSize` and
 * `getPreviewSize` read the supported sizes and hand them to `findOptPictureSize` or
 * `findOptPreviewSize`. These sort the list in place by ascending height and scan it for a
 * matching aspect ratio. When no size fits, both fall back to `findTheClosestSize`, which re-sorts
 * the same list by descending width and picks by ratio alone. A static orientation flag is also
 * kept, set through `setOritation` and read by `isPortrait` and `isLandscape`.
 */
package com.dradenor.fusesearch.camera;

import android.graphics.Point;
import android.hardware.Camera;

import com.baidu.homework.common.log.CommonLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class CameraSetting {
    public static final int ORITATION_PORTRAIT = 0;
    public static final int ORITATION_LANDSCAPE = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Orders sizes by descending width; only `findTheClosestSize` uses it.
     */
    private static CameraWidthComparator widthComparator = new CameraWidthComparator();
    /**
     * Orders sizes by ascending height, so the scans in the two `findOpt*` methods meet shorter
     * sizes first and can stop at the first one taller than `maxHeight`.
     */
    private static CameraHeightComparator heightComparator = new CameraHeightComparator();
    static CommonLog log = CommonLog.getLog("CameraSetting");
    /**
     * Shared static state: `setOritation` stores any int, and a value other than 0 or 1 makes both
     * `isPortrait` and `isLandscape` return false.
     */
    private static int currentOritation = ORITATION_PORTRAIT;
    public static final int JPEG_QUALITY = 70;
    /**
     * Tries three rules in order and returns the first hit, otherwise the `findTheClosestSize`
     * result. The first rule is the shortest size with exactly the target ratio and at least
     * `targetMin` high. The second is the size exactly `targetMin` high with the closest ratio.
     * The third is the height nearest `targetMin`, taking its best ratio.
     */
    private static Camera.Size findOptPictureSize(List<Camera.Size> supportList, Point outSize, int maxHeight) {
        Camera.Size optSize;
        // When `PatchProxy` reports the call as supported, its result is returned and the body
        // below is skipped; the same guard opens every method of this class.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{supportList, outSize, new Integer(maxHeight)}, null, changeQuickRedirect, true, 48723, new Class[]{List.class, Point.class, Integer.TYPE}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        // A zero or negative `maxHeight` means no height limit.
        if (maxHeight <= 0) {
            maxHeight = Integer.MAX_VALUE;
        }
        Collections.sort(supportList, heightComparator);
        int targetWidth = outSize.x;
        int targetHeight = outSize.y;
        int targetMax = Math.max(targetWidth, targetHeight);
        int targetMin = Math.min(targetWidth, targetHeight);
        // The ratio is long side over short side, so orientation does not matter: 1080x1920 and
        // 1920x1080 both give 1920/1080 ≈ 1.778.
        double ratio = (double) targetMax / targetMin;
        Iterator<Camera.Size> it = supportList.iterator();
        // First choice: exactly the target ratio and at least as tall as the target
        while (true) {
            if (it.hasNext()) {
                optSize = it.next();
                // A tolerance of `Double.MIN_VALUE` amounts to exact equality, so 1920x1080
                // matches a 1080x1920 target but 1280x720 matches only because 1280/720 yields the
                // same double.
                if (optSize.height <= maxHeight && Math.abs(ratio - ((double) optSize.width / optSize.height)) <= Double.MIN_VALUE && optSize.height >= targetMin) {
                    break;
                }
            } else {
                optSize = null;
                break;
            }
        }
        double sizeRatio = Double.MAX_VALUE;
        // Second rule: the height must equal `targetMin` exactly. Among sizes of that height, a
        // later one wins only with a strictly smaller ratio difference.
        if (optSize == null) {
            Iterator<Camera.Size> it2 = supportList.iterator();
            while (it2.hasNext()) {
                Camera.Size size = it2.next();
                // The list is height-sorted, so every later size is also over the limit.
                if (size.height > maxHeight) {
                    break;
                }
                double currenRatio = Math.abs(ratio - ((double) size.width / size.height));
                if (currenRatio < sizeRatio && size.height == targetMin) {
                    sizeRatio = currenRatio;
                    optSize = size;
                }
            }
        }
        if (optSize == null) {
            // Closest height first, then the best ratio among sizes of that height
            int minHeightDiff = Integer.MAX_VALUE;
            for (Camera.Size size2 : supportList) {
                if (size2.height > maxHeight) {
                    break;
                }
                int currentHeight = Math.abs(size2.height - targetMin);
                // A strict less-than keeps the first, shorter size on a tie. For example, with
                // `targetMin` 1080, heights 1000 and 1160 both differ by 80, and 1000 is kept.
                if (currentHeight < minHeightDiff) {
                    minHeightDiff = currentHeight;
                    optSize = size2;
                }
            }
            if (optSize != null) {
                // Only the height of the chosen size is used here. `sizeRatio` is still
                // `Double.MAX_VALUE` because rule two found nothing, so the first size of that
                // height is always taken and then beaten only by a closer ratio.
                for (Camera.Size size3 : supportList) {
                    if (optSize.height == size3.height) {
                        double ratioh = Math.abs(ratio - ((double) size3.width / size3.height));
                        if (ratioh < sizeRatio) {
                            sizeRatio = ratioh;
                            optSize = size3;
                        }
                    }
                }
            }
        }
        if (optSize != null) {
            return optSize;
        }
        // Reached only when every size is over `maxHeight`, since otherwise rule three picks
        // something.
        return findTheClosestSize(supportList, outSize, maxHeight);
    }

    /**
     * Snaps the screen shape to 4:3 or 16:9 and walks the height-sorted list. It keeps the latest
     * size of that exact ratio and stops at the first one at least `minHeight` tall. A size
     * shorter than half of `minHeight`, or none at all, sends the search to `findTheClosestSize`.
     */
    private static Camera.Size findOptPreviewSize(List<Camera.Size> supportList, Point outSize, int virtualBarHeight, int maxHeight) {
        double ratio;
        int minHeight;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{supportList, outSize, new Integer(virtualBarHeight), new Integer(maxHeight)}, null, changeQuickRedirect, true, 48722, new Class[]{List.class, Point.class, Integer.TYPE, Integer.TYPE}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        if (maxHeight <= 0) {
            maxHeight = Integer.MAX_VALUE;
        }
        Collections.sort(supportList, heightComparator);
        Camera.Size return_size = null;
        // The virtual bar height is added to y, so the target covers the screen including that
        // bar.
        Point newOutSize = new Point(outSize.x, outSize.y + virtualBarHeight);
        int targetWidth = newOutSize.x;
        int targetHeight = newOutSize.y;
        int targetMax = Math.max(targetWidth, targetHeight);
        int targetMin = Math.min(targetWidth, targetHeight);
        double targetRatio = (double) targetMax / targetMin;
        // Below 1.59 the screen is treated as 4:3, otherwise as 16:9
        if (targetRatio < 1.59d) {
            ratio = 1.3333333333333333d;
            // For a 1080x1440 screen: 1440*3/4 = 1080, max(1080, 1080) = 1080. For 1080x2160 the
            // 16:9 branch gives max(2160*9/16 = 1215, 1080) = 1215.
            minHeight = Math.max((targetMax * 3) / 4, targetMin);
        } else {
            ratio = 1.7777777777777777d;
            minHeight = Math.max((targetMax * 9) / 16, targetMin);
        }
        log.e("target size, ratio=" + targetRatio + ",targetWidth=" + targetMax + ",targetHeight=" + targetMin + ",maxRatio=" + ratio + ",minHeight=" + minHeight + ",virtualBarHeight=" + virtualBarHeight);
        Iterator<Camera.Size> it = supportList.iterator();
        // Sizes of other ratios are skipped. A matching size below `minHeight` is remembered but
        // the scan goes on looking for a taller one.
        while (it.hasNext()) {
            Camera.Size size = it.next();
            log.e("Loop 1, preview size, ratio:" + ((double) size.width / size.height) + ",width=" + size.width + ",height=" + size.height);
            if (size.height > maxHeight) {
                break;
            } else if (Math.abs(ratio - ((double) size.width / size.height)) <= Double.MIN_VALUE) {
                return_size = size;
                if (size.height >= minHeight) {
                    break;
                }
            } else {
                continue;
            }
        }
        // With `minHeight` 1215, a 16:9 match of 720 is kept, since 720 ≥ 607, while 480 falls
        // through to the closest-size search.
        if (return_size == null || return_size.height < minHeight / 2) {
            return findTheClosestSize(supportList, newOutSize, maxHeight);
        }
        log.e("optSize found, optSize, ratio:" + ((double) return_size.width / return_size.height) + ",width=" + return_size.width + ",height=" + return_size.height);
        return return_size;
    }

    /**
     * Ratio-only fallback. It returns the size whose width/height ratio is the smallest one at or
     * above the target ratio, else the largest one below it. The list must be non-empty; both
     * public callers check this before any search runs.
     */
    private static Camera.Size findTheClosestSize(List<Camera.Size> supportList, Point outSize, int maxHeight) {
        Camera.Size tempSize;
        Camera.Size curent;
        double maxRatio;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{supportList, outSize, new Integer(maxHeight)}, null, changeQuickRedirect, true, 48724, new Class[]{List.class, Point.class, Integer.TYPE}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        if (maxHeight <= 0) {
            maxHeight = Integer.MAX_VALUE;
        }
        double minRatio = Double.MAX_VALUE;
        double minusRatio = Double.MAX_VALUE;
        // Widest first, so the loop can stop once widths fall below half the target's long side.
        Collections.sort(supportList, widthComparator);
        int targetWidth = outSize.x;
        int targetHeight = outSize.y;
        int targetMax = Math.max(targetWidth, targetHeight);
        int targetMin = Math.min(targetWidth, targetHeight);
        Camera.Size optSize = null;
        // The first, widest size is judged without the width filters the loop applies to the rest.
        Camera.Size firstSize = supportList.get(0);
        double targetRatio = (double) targetMax / targetMin;
        // For a 1920x1080 target, a first size of 1440x1080 gives 1.333 - 1.778 ≈ -0.444, so it
        // starts as `tempSize`.
        double optRatio = ((double) firstSize.width / firstSize.height) - targetRatio;
        // curent: smallest ratio above the target; tempSize: largest ratio below it
        if (optRatio < 0.0d) {
            tempSize = firstSize;
            curent = null;
            maxRatio = optRatio;
        } else {
            curent = firstSize;
            tempSize = optSize;
            minRatio = optRatio;
            maxRatio = -Double.MAX_VALUE;
        }
        for (int i = 1; i < supportList.size(); i++) {
            Camera.Size currentSize = supportList.get(i);
            log.e("findTheClosestSize in Loop 2, currentSize, ratio:" + ((double) currentSize.width / currentSize.height) + ",width=" + currentSize.width + ",height=" + currentSize.height);
            // Width is compared against `maxHeight` here; wider sizes are skipped, not ended on,
            // because the list runs by descending width.
            if (currentSize.width <= maxHeight) {
                // Example: with a 1920 long side, the scan ends at the first size narrower than
                // 960.
                if (currentSize.width < 0.5f * targetMax) {
                    break;
                }
                double currentRatio = ((double) currentSize.width / currentSize.height) - targetRatio;
                if (currentRatio < 0.0d) {
                    // `minusRatio` stays at `Double.MAX_VALUE`, so this test passes only while
                    // `minRatio` is still unset. Once a size at or above the target ratio is
                    // found, sizes below it no longer replace `tempSize`.
                    if (Math.abs(minusRatio - minRatio) <= Double.MIN_VALUE && currentRatio > maxRatio) {
                        tempSize = supportList.get(i);
                        maxRatio = currentRatio;
                    }
                } else if (currentRatio < minRatio) {
                    curent = supportList.get(i);
                    minRatio = currentRatio;
                }
            }
        }
        // A size at or above the target ratio beats any below it. `tempSize` may be null when the
        // first size was at or above the target.
        if (curent != null) {
            return curent;
        }
        return tempSize;
    }

    /**
     * Returns null for a null `params` or `outSize`, or for an empty picture size list; otherwise
     * the list from `params` is sorted in place by the search.
     */
    public static Camera.Size getPictureSize(Camera.Parameters params, Camera.Size outSize, int maxHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params, outSize, new Integer(maxHeight)}, null, changeQuickRedirect, true, 48720, new Class[]{Camera.Parameters.class, Camera.Size.class, Integer.TYPE}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        if (outSize == null || params == null) {
            return null;
        }
        List<Camera.Size> pictureSizeList = params.getSupportedPictureSizes();
        if (pictureSizeList.size() <= 0) {
            return null;
        }
        Point size = new Point();
        size.x = outSize.width;
        size.y = outSize.height;
        return findOptPictureSize(pictureSizeList, size, maxHeight);
    }

    /**
     * Passes 0 as `maxHeight`, so preview sizes are not height-limited.
     */
    public static Camera.Size getPreviewSize(Camera.Parameters params, Point outSize, int virtualBarHeight) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params, outSize, new Integer(virtualBarHeight)}, null, changeQuickRedirect, true, 48721, new Class[]{Camera.Parameters.class, Point.class, Integer.TYPE}, Camera.Size.class);
        if (proxy.isSupported) {
            return (Camera.Size) proxy.result;
        }
        List<Camera.Size> previewList = params.getSupportedPreviewSizes();
        if (previewList == null || previewList.size() <= 0) {
            return null;
        }
        return findOptPreviewSize(previewList, outSize, virtualBarHeight, 0);
    }

    /**
     * Every zoom query below checks this first.
     */
    public static boolean isZoomSupported(Camera.Parameters params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 48717, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return params.isZoomSupported();
    }

    /**
     * Null means either no zoom or a ratio list that failed to parse as numbers.
     */
    public static List<Integer> getZoomRatios(Camera.Parameters params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 48719, new Class[]{Camera.Parameters.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        if (isZoomSupported(params)) {
            try {
                return params.getZoomRatios();
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Returns 0 when zoom is unsupported.
     */
    public static int getZoomMax(Camera.Parameters params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 48718, new Class[]{Camera.Parameters.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (isZoomSupported(params)) {
            return params.getMaxZoom();
        }
        return 0;
    }

    public static boolean isPortrait() {
        return currentOritation == 0;
    }

    public static boolean isLandscape() {
        return currentOritation == 1;
    }

    public static void setOritation(int oritation) {
        currentOritation = oritation;
    }

    /**
     * False for null `params` or a null mode list. `"continuous-picture"` is the value Android
     * names `FOCUS_MODE_CONTINUOUS_PICTURE`.
     */
    public static boolean isSupportContiniousFocus(Camera.Parameters params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 48716, new Class[]{Camera.Parameters.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (params != null) {
            List<String> supportedFocusModes = params.getSupportedFocusModes();
            if (supportedFocusModes != null && supportedFocusModes.contains("continuous-picture")) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Equal heights compare as 0, and `Collections.sort` is stable, so same-height sizes keep
     * their incoming order.
     */
    public static class CameraHeightComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        CameraHeightComparator() {
        }

        public int compare(Camera.Size size1, Camera.Size size2) {
            if (size1.height == size2.height) {
                return 0;
            }
            return size1.height > size2.height ? 1 : -1;
        }

        /**
         * The raw `Comparator` entry point casts both arguments and defers to the typed overload.
         */
        @Override // java.util.Comparator
        public int compare(Object obj, Object obj2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 48725, new Class[]{Object.class, Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return compare((Camera.Size) obj, (Camera.Size) obj2);
        }
    }

    public static class CameraWidthComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        CameraWidthComparator() {
        }

        public int compare(Camera.Size size1, Camera.Size size2) {
            if (size1.width == size2.width) {
                return 0;
            }
            // Inverted signs make the wider size sort first.
            return size1.width > size2.width ? -1 : 1;
        }

        @Override // java.util.Comparator
        public int compare(Object obj, Object obj2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 48726, new Class[]{Object.class, Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return compare((Camera.Size) obj, (Camera.Size) obj2);
        }
    }
}
