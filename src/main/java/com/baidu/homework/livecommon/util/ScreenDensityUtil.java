/*
 * Converts between dp, sp and px, measures the display, decides whether the device counts as a
 * tablet, and switches window fullscreen flags. Nearly every method first calls PatchProxy.proxy
 * and returns the proxied value when it reports isSupported, running its own body only otherwise.
 * dpToPx and dpToPxPrecise read density from the top activity when there is one and fall back to
 * the application, while pxToDp and spToPx always use the application's resources and screen sizes
 * come from the default display. isTablet caches its answer in the static tabletFlag and in
 * LivePreferenceUtils, so isTabletLayout, isTabletWithFeature and dpToAdaptivePx all share one
 * decision for the life of the process.
 */
package com.baidu.homework.livecommon.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.DimenRes;

import com.baidu.media.AppContext2;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.DensityUtil;
import com.baidu.media.RomUtils;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ScreenDensityUtil {

    /**
     * Handed to every PatchProxy.proxy call in this class, together with a per-method integer id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // Device models that are never treated as tablets
    private static List<String> padModelList = new ArrayList<>();

    private static float[] scaleRatios = {0.5714286f, 0.6666667f, 0.75F, 0.6F};

    private static final AtomicInteger counter = new AtomicInteger(1);

    static {
        // isPadModel matches these entries as substrings of Build.MODEL, so each one also matches
        // any longer model name that contains it.
        padModelList.add("V1813BA");
        padModelList.add("V1813BT");
        padModelList.add("M6 Note");
        padModelList.add("Meizu M1852");
        padModelList.add("NX627J");
        padModelList.add("M2011J18C");
        padModelList.add("TA-1041");
        padModelList.add("PEUM00");
    }

    /**
     * On tablets this scales by DensityUtil.appDensity rather than the top activity's
     * density. Elsewhere it falls back to dpToPx.
     */
    public static int dpToAdaptivePx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 14868, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        } else if (isTablet(AppContext2.getApplication())) {
            // Tablets scale by the app-wide DensityUtil.appDensity, and the added 0.5F rounds to
            // nearest before the int cast. For example, 10dp at appDensity 2.0 gives (int)(20.5) =
            // 20, and 10.3dp gives (int)(21.1) = 21.
            return (int)(0.5F + dp * DensityUtil.appDensity);
        }
        return dpToPx(dp);
    }

    /**
     * Uses the top activity's resources when an activity exists, so a per-activity density is
     * honoured. The 0.5F rounds non-negative results to nearest: 3dp at density 2.75 gives
     * (int)(8.75) = 8. Negative input truncates toward zero instead: -1dp at density 2 gives
     * (int)(-1.5) = -1.
     */
    public static int dpToPx(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 14864, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        } else if (AppContext2.getTopActivity() != null) {
            DisplayMetrics displayMetrics = AppContext2.getTopActivity().getResources().getDisplayMetrics();
            return (int)(0.5F + dp * displayMetrics.density);
        }
        DisplayMetrics displayMetrics = AppContext2.getApplication().getResources().getDisplayMetrics();
        return (int)(0.5F + dp * displayMetrics.density);
    }

    /**
     * Picks its density source in the same order as dpToPx, but returns the float sum, 0.5F
     * included, without truncating it.
     */
    public static float dpToPxPrecise(float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, null, changeQuickRedirect, true, 14865, new Class[]{Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (float) result.result;
        } else if (AppContext2.getTopActivity() != null) {
            DisplayMetrics activityDisplayMetrics = AppContext2.getTopActivity().getResources().getDisplayMetrics();
            return 0.5F + dp * activityDisplayMetrics.density;
        }
        DisplayMetrics appDisplayMetrics = AppContext2.getApplication().getResources().getDisplayMetrics();
        return 0.5F + dp * appDisplayMetrics.density;
    }

    /**
     * Reads density only from the given activity, which must be non-null because its resources are
     * read directly.
     */
    public static int dpToPxWithActivity(Activity activity, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, new Float(dp)}, null, changeQuickRedirect, true, 14867, new Class[]{Activity.class, Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return (int)(0.5F + dp * displayMetrics.density);
    }

    /**
     * Returns the density of the application's default display, read through getDisplayMetrics3,
     * not the density of any activity's resources.
     */
    public static float getDensity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14877, new Class[]{}, Float.TYPE);
        if (result.isSupported) {
            return (float) result.result;
        }
        DisplayMetrics displayMetrics = getDisplayMetrics3();
        return displayMetrics.density;
    }

    /**
     * Resolves the dimension against the application's resources, so activity-level configuration
     * is not taken into account.
     */
    public static float getDimension2(@DimenRes int res) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{res}, null, changeQuickRedirect, true, 14889, new Class[]{Integer.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (float) result.result;
        }
        return AppContext2.getApplication().getResources().getDimension(res);
    }

    /**
     * Fills a new DisplayMetrics on each call from the application's default display; getDensity,
     * getScreenWidth and getScreenHeight all read from it.
     */
    private static DisplayMetrics getDisplayMetrics3() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14874, new Class[]{}, DisplayMetrics.class);
        if (result.isSupported) {
            return (DisplayMetrics) result.result;
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) AppContext2.getApplication().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Uses Display.getMetrics; for the full physical size see getRealScreenSize, which uses
     * getRealSize instead.
     */
    public static int getScreenHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14876, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return getDisplayMetrics3().heightPixels;
    }

    /**
     * Width counterpart of getScreenHeight, taken from the same freshly filled metrics.
     */
    public static int getScreenWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14875, new Class[]{}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        return getDisplayMetrics3().widthPixels;
    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when it
     * is absent, and -1 is then returned as a not-found value that callers must handle, as
     * getSafeAreaHeight does.
     */
    public static int getStatusBarHeight(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 14883, new Class[]{Activity.class}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return -1;
    }

    /**
     * Height in px of the unsafe strip along the top of the screen (notch / cutout): the cutout's
     * safe inset where the platform reports one, otherwise the status bar height, 0 if unknown.
     */
    public static int getSafeAreaHeight(Activity activity) {
        // Cutout insets exist only from API 28. getRootWindowInsets is null until the decor view
        // is attached, and getDisplayCutout is null on screens without a cutout; both cases fall
        // through to the status bar height.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P && activity.getWindow() != null) {
            android.view.WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout() != null) {
                return insets.getDisplayCutout().getSafeInsetTop();
            }
        }
        // Clamps the -1 not-found value from getStatusBarHeight to 0.
        return Math.max(0, getStatusBarHeight(activity));
    }

    /**
     * Always divides by the application's density, whereas dpToPx prefers the top activity, so a
     * round trip matches only when the two densities agree. For example, 45px at density 3 gives
     * (int)(15.5) = 15.
     */
    public static int pxToDp(float px) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(px)}, null, changeQuickRedirect, true, 14866, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        DisplayMetrics displayMetrics = AppContext2.getApplication().getResources().getDisplayMetrics();
        return (int)(0.5F + px / displayMetrics.density);
    }

    /**
     * scaledDensity includes the user's font scale. For example, 14sp at scaledDensity 3.3 gives
     * (int)(46.7) = 46.
     */
    public static int spToPx(float sp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(sp)}, null, changeQuickRedirect, true, 14870, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (int) result.result;
        }
        DisplayMetrics displayMetrics = AppContext2.getApplication().getResources().getDisplayMetrics();
        return (int)(0.5F + sp * displayMetrics.scaledDensity);
    }

    /**
     * Computes the diagonal in inches from width/xdpi and height/ydpi: 1080x2340 px at 400 dpi
     * both ways gives sqrt(2.7² + 5.85²) ≈ 6.44. Any Throwable leaves the result at 0, which
     * isTablet treats as below its 7.5 threshold.
     */
    public static double getScreenInches(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14890, new Class[]{Context.class}, Double.TYPE);
        if (result.isSupported) {
            return (double) result.result;
        }
        double screenInches = 0;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getMetrics(dm);
            screenInches = Math.sqrt(Math.pow(dm.widthPixels / dm.xdpi, 2) + Math.pow(dm.heightPixels / dm.ydpi, 2));
            Log.e("DensityUtil:", "screenInches "+screenInches);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return screenInches;
    }

    /**
     * Process-wide cache for isTablet: -1 means not yet decided, 1 means tablet and 0 means not a
     * tablet. Once set, later calls return it whatever context they pass.
     */
    private static int tabletFlag = -1;

    /**
     * Decides in this order: in-memory flag, model list, stored preference, screen diagonal, then
     * screen size class. Only the last two steps write the preference, so a listed model's false
     * answer is kept in memory but not stored.
     */
    public static boolean isTablet(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14892, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (tabletFlag != -1) {
            return tabletFlag == 1;
        }

        // Runs before the preference read, so listed models answer false even when a stored value
        // of 1 exists.
        if(isPadModel()) {
            tabletFlag = 0;
            return false;
        }

        //磁盘缓存
        if (AppContext2.getApplication() != null) {
            // Any stored value other than -1 is adopted as is, and only 1 counts as a tablet.
            int is = LivePreferenceUtils.getInt(LiveCommonPreference.KEY_IS_TABLET);
            if (is != -1) {
                tabletFlag = is;
                return tabletFlag == 1;
            }
        }
        double inches = getScreenInches(context);
        // A 6.44-inch phone falls through to the size-class check, while a 10-inch device is
        // stored as a tablet here.
        if(inches >= 7.5) {
            tabletFlag = 1;
            LivePreferenceUtils.putInt(LiveCommonPreference.KEY_IS_TABLET, tabletFlag);
            return true;
        }

        // The masked bits hold the screen size class, whose constants rise from small to xlarge,
        // so both LARGE and XLARGE screens count as tablets.
        boolean result1 = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? true : false;
        tabletFlag = result1 ? 1 : 0;
        LivePreferenceUtils.putInt(LiveCommonPreference.KEY_IS_TABLET, tabletFlag);
        return result1;
    }

    /**
     * Requires both the tablet decision and AppContext2.isYkEnabled(). The application context
     * matters only if isTablet has not decided yet.
     */
    public static boolean isTabletWithFeature() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14893, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return isTablet(BaseAppManager.getApplication()) && AppContext2.isYkEnabled();
    }

    /**
     * Reads the ro.miui.ui.version.code property through RomUtils and returns true only when it is
     * exactly "4". Any other value, and an empty or missing one, gives false.
     */
    public static boolean isMiui() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14882, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        String miuiVersionCode = RomUtils.getSystemProperty(KEY_MIUI_VERSION_CODE);
        if (!TextUtils.isEmpty(miuiVersionCode)) {
            if(miuiVersionCode.equals("4")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null activity returns before any window access. Enabling sets FLAG_FULLSCREEN through
     * setAttributes. Disabling clears that bit in the attributes and applies them via
     * setAttributes only when isMiui() is false; when it is true, it clears FLAG_LAYOUT_NO_LIMITS
     * instead.
     */
    public static void setFullScreen(Activity activity, boolean isFullScreen) {
        if (PatchProxy.proxy(new Object[]{activity, new Byte(isFullScreen ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 14881, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE).isSupported || activity == null) {
            return;
        }

        if (isFullScreen) {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
        } else {
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (!isMiui()) {
                activity.getWindow().setAttributes(attrs);
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        }
        // Runs after both branches, so the window always ends with FLAG_LAYOUT_NO_LIMITS set,
        // including right after the MIUI branch cleared it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * Gets the physical display size through getRealSize; any exception is swallowed and the point
     * stays (0, 0).
     */
    public static Point getRealScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14885, new Class[]{Context.class}, Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        }
        Point point = new Point();
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getRealSize(point);
        } catch (Exception e) {
        }
        return point;
    }

    /**
     * Scans the list in order and stops at the first entry that Build.MODEL contains, so a model
     * string "V1813BA-X" would match "V1813BA".
     */
    private static boolean isPadModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, null, changeQuickRedirect, true, 14894, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }

        boolean result1 = false;
        if (padModelList != null && padModelList.size() != 0) {
            for (String pad : padModelList) {
                if (Build.MODEL.contains(pad)) {
                    result1 = true;
                    break;
                }
            }
        }
        return result1;
    }

    /**
     * Short-circuits, so AppMatrixFacade.isAdaptPad2() is consulted only when isTablet returns
     * true.
     */
    public static boolean isTabletLayout(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14891, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return (isTablet(context)) && (AppMatrixFacade.isAdaptPad2());
    }
}
