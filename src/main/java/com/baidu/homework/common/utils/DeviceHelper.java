/*
 * Answers device questions for the rest of the app: screen size in inches and pixels, tablet and
 * foldable detection, vendor, model and ROM checks, and whether an app-ops operation is allowed.
 * All methods are static, and most first offer the call to the changeQuickRedirect hook and run
 * their own body only when it declines. Brand checks read BRAND, lowercased once at class load,
 * while Flyme and MIUI checks read version names held by LoadPropertiesHelper. isTablet and
 * isOppoFold keep their first answer in static flags for the rest of the process. Screen helpers
 * either build DisplayMetrics from a Context through getDisplayMetrics or take metrics the caller
 * already has.
 */
package com.baidu.homework.common.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lint's PrivateApi check is silenced for the whole class, which reaches a hidden AppOpsManager
 * method and a vendor class through reflection in checkOp and isOppoFold.
 */
@SuppressLint("PrivateApi")
public class DeviceHelper {
    private static final String TAG = "UIDeviceHelper";

    /**
     * Hot-patch hook shared by every guarded method. When it is non-null, a method passes its
     * arguments, its own index and its return type to PatchProxy.proxy, and returns the proxied
     * result if isSupported is set. Otherwise, or while the hook is null, the method's own body
     * runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Exact Build.BOARD values, listed in both cases because isPhone compares with equals.
     */
    private static final String[] MEIZUBOARD = new String[]{"m9","M9","mx","MX"};

    /**
     * Read and lowercased once when the class loads, so the contains tests in isHuawei, isOppo,
     * isVivo and isEssentialPhone ignore case; toLowerCase uses the default locale.
     */
    private static final  String BRAND = android.os.Build.BRAND.toLowerCase();

    /**
     * Kept lowercase because isZTKC2016 lowercases MODEL before its contains test; the same holds
     * for ZUKZ1 in isZUKZ1.
     */
    private static final String ZTEC2016 = "zte c2016"; //中兴 C2016
    private static final String ZUKZ1 = "zuk z1"; //联想 zukz1
    private static final String FLYME = "flyme";
    private static final String ESSENTIAL = "essential";

    /**
     * Diagonal in inches: each side in pixels is divided by its dpi, and the two lengths are
     * combined by Pythagoras. Multiplying by 100, casting to int and dividing by 100.0 truncates
     * to two decimals. For 1080x1920 at 480 dpi on both axes, 2.25 and 4.0 give sqrt(21.0625) =
     * 4.5894, then 458, then 4.58.
     */
    private static double _getScreenInches(Context context) {
        DisplayMetrics displayMetrics = getDisplayMetrics(context);
        return (int) (Math.sqrt(Math.pow((double)((float)displayMetrics.widthPixels / displayMetrics.xdpi), 2.0D) + Math.pow((double)((float)displayMetrics.heightPixels / displayMetrics.ydpi), 2.0D)) * 100) / 100.0D;
    }

    /**
     * Takes the screen-size class from the low four bits of Configuration.screenLayout (mask 15).
     * Values of 3 or more are Android's large and extra-large classes, so small and normal screens
     * return false. Not cached here; isTablet caches it.
     */
    private static boolean _isTablet(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 9399, new Class[]{Context.class}, Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Reads an app-ops mode for this package through AppOpsManager, which needs API 19. Returns
     * true only when the reflected checkOp returns mode 0, AppOpsManager.MODE_ALLOWED. Ignored,
     * errored and default modes, and any reflection failure, all give false.
     */
    @TargetApi(19)
    private static boolean checkOp(Context context, int op) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context, op}, (Object) null, patchRedirect, true, 9425, new Class[]{Context.class, Integer.TYPE}, Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        // appops is the Context.APP_OPS_SERVICE name. If the lookup returns null, the getClass
        // call below throws inside the try and the method returns false.
        AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService("appops");

        try {
            // AppOpsManager.checkOp(int, int, String) is hidden, so it is called by reflection
            Method checkOpMethod = appOpsManager.getClass().getDeclaredMethod("checkOp", new Class[]{Integer.TYPE, Integer.TYPE, String.class});
            // Binder.getCallingUid returns this process's own uid when no binder call is being
            // handled, so in that case the uid and the package name passed here belong to the same
            // app.
            int mode = (Integer)checkOpMethod.invoke(appOpsManager, new Object[]{Integer.valueOf(op), Integer.valueOf(Binder.getCallingUid()), context.getPackageName()});
            if (mode != 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Fills a fresh DisplayMetrics from the default display of the context's window manager. If
     * the manager or the display is missing, the instance is returned unfilled rather than null,
     * so callers get an object either way.
     */
    public static DisplayMetrics getDisplayMetrics(@NonNull Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 9400, new Class[]{Context.class}, DisplayMetrics.class);
            if (patchProxy.isSupported) {
                return (DisplayMetrics) patchProxy.result;
            }
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            if (defaultDisplay != null) {
                defaultDisplay.getMetrics(displayMetrics);
            }
        }
        return displayMetrics;
    }

    public static float getScreenDensity(@NonNull DisplayMetrics displayMetrics) {
        return displayMetrics.density;
    }

    public static int getScreenHeight(@NonNull DisplayMetrics displayMetrics) {
        return displayMetrics.heightPixels;
    }

    /**
     * Same two-decimal truncated diagonal as _getScreenInches, but it uses metrics the caller
     * already holds. No window-manager lookup happens, and unlike the private variant this one can
     * be intercepted by the hook.
     */
    public static double getScreenInches(@NonNull DisplayMetrics displayMetrics) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{displayMetrics}, (Object) null, patchRedirect, true, 9401, new Class[]{DisplayMetrics.class}, Double.TYPE);
            if (patchProxy.isSupported) {
                return ((Double) patchProxy.result).doubleValue();
            }
        }
        return (int) (Math.sqrt(Math.pow((double) (((float) displayMetrics.widthPixels) / displayMetrics.xdpi), 2.0d) + Math.pow((double) (((float) displayMetrics.heightPixels) / displayMetrics.ydpi), 2.0d)) * 100) / 100.0d;
    }

    /**
     * Builds fresh metrics on each call and returns the truncated diagonal as text, for example
     * "4.58". String.valueOf drops trailing zeros, so 5.10 inches reads "5.1".
     */
    public static String getScreenSize(Context context) {
        return String.valueOf(_getScreenInches(context));
    }

    public static int getScreenWidth(@NonNull DisplayMetrics displayMetrics) {
        return displayMetrics.widthPixels;
    }

    public static boolean isEssentialPhone() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9416, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return BRAND.contains(ESSENTIAL);
    }

    /**
     * Asks checkOp about op code 24 for this app. The answer is true only when reflection succeeds
     * and the mode is the allowed one.
     */
    public static boolean isFloatWindowOpAllowed(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 9424, new Class[]{Context.class}, Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return checkOp(context, 24);
    }

    /**
     * Requires the stored Flyme version name to contain lowercase flyme. A null or empty name
     * short-circuits to false before contains is reached.
     */
    public static boolean isFlyme() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9403, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return !TextUtils.isEmpty(LoadPropertiesHelper.sFlymeVersionName) && LoadPropertiesHelper.sFlymeVersionName.contains("flyme");
    }

    public static boolean isFlymeVersionHigher5_2_4() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9410, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        String versionName = LoadPropertiesHelper.sFlymeVersionName;
        boolean isHigher = true;
        if (versionName != null && !versionName.equals("")) {
            // The pattern takes two groups of digits followed by a dot, then exactly one digit, so
            // for 5.2.41 the match is 5.2.4 and the patch part is 4.
            Matcher matcher = Pattern.compile("(\\d+\\.){2}\\d").matcher(LoadPropertiesHelper.sFlymeVersionName);
            if (matcher.find()) {
                String version = matcher.group();
                if (version != null && !version.equals("")) {
                    String[] parts = version.split("\\.");
                    if (parts.length == 3) {
                        if (Integer.valueOf(parts[0]).intValue() >= 5) {
                            if (Integer.valueOf(parts[0]).intValue() > 5) {
                                isHigher = true;
                            } else if (Integer.valueOf(parts[1]).intValue() < 2) {
                                isHigher = false;
                            } else if (Integer.valueOf(parts[1]).intValue() > 2) {
                                isHigher = true;
                            } else if (Integer.valueOf(parts[2]).intValue() < 4) {
                                isHigher = false;
                            } else {
                                Integer.valueOf(parts[2]).intValue();
                                isHigher = true;
                            }
                        } else {
                            isHigher = false;
                        }
                    }
                }
            }
        }

        // isMeizu is applied last, so a non-Meizu device returns false whatever its version name
        // says.
        return isMeizu() && isHigher;
    }

    /**
     * Only the OPPO feature probe is consulted, so foldables of other brands return false.
     */
    public static boolean isFoldDevice() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9421, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return isOppoFold();
    }

    public static boolean isHuaWeiMrxW09Pad() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9420, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return DeviceUtils.brandEquals("huawei") && DeviceUtils.modelEquals("mrx-w09");
    }

    /**
     * Substring tests on the lowercased brand, so any brand string containing huawei or honor
     * matches.
     */
    public static boolean isHuawei() {

        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9415, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return BRAND.contains("huawei") || BRAND.contains("honor");
    }

    /**
     * Any non-empty MIUI version name counts. The versioned checks below compare the whole name
     * with equals against lowercase strings such as v5, so a name of V5 or v10 matches none of
     * them.
     */
    public static boolean isMIUI() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9404, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return !TextUtils.isEmpty(LoadPropertiesHelper.sMiuiVersionName);
    }

    public static boolean isMIUIV5() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9405, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return "v5".equals(LoadPropertiesHelper.sMiuiVersionName);
    }

    public static boolean isMIUIV6() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9406, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return "v6".equals(LoadPropertiesHelper.sMiuiVersionName);
    }

    public static boolean isMIUIV7() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9407, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return "v7".equals(LoadPropertiesHelper.sMiuiVersionName);
    }

    public static boolean isMIUIV8() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9408, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return "v8".equals(LoadPropertiesHelper.sMiuiVersionName);
    }

    public static boolean isMIUIV9() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9409, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return "v9".equals(LoadPropertiesHelper.sMiuiVersionName);
    }

    /**
     * True when Build.BOARD is one of the listed Meizu boards, or when isFlyme finds a Flyme
     * version name.
     */
    public static boolean isMeizu() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9411, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return isPhone(MEIZUBOARD) || isFlyme();
    }

    /**
     * Substring test on the lowercased brand, unlike isOppoFold, which gates its probe on
     * DeviceUtils.brandEquals.
     */
    public static boolean isOppo() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9414, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return BRAND.contains("oppo");
    }

    /**
     * Memo for isOppoFold. The checked flag is set after the first probe whether or not the probe
     * succeeded, so the probe never repeats and a failed one stays false.
     */
    private static boolean sIsOppoFoldChecked = false;
    private static boolean sIsOppoFold = false;

    private static boolean isOppoFold() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9422, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }

        if (sIsOppoFoldChecked) {
            return sIsOppoFold;
        }

        // The reflective probe runs only on OPPO devices. Other brands skip it, keep sIsOppoFold
        // false and are still marked as checked.
        if (DeviceUtils.brandEquals("oppo")) {
            // Any Throwable from the reflection, such as a missing class or method, is swallowed
            // and leaves sIsOppoFold false.
            try {
                // OplusFeatureConfigManager is reached only by reflection: its static getInstance
                // supplies the object, and hasFeature is then asked about the fold hardware
                // feature name.
                Class<?> cls= Class.forName("com.oplus.content.OplusFeatureConfigManager");
                Method method = cls.getMethod("getInstance", new Class[0]);
                Object object = method.invoke(null, new Object[0]);
                Method hasFeatureMethod = cls.getDeclaredMethod("hasFeature", String.class);

                Object result = hasFeatureMethod.invoke(object, "oplus.hardware.type.fold");
                // Only a Boolean result is stored; any other return value leaves the cached answer
                // false.
                if(result instanceof Boolean) {
                    sIsOppoFold = (Boolean)result;
                }
            }catch(Throwable t) {
            }
        }

        sIsOppoFoldChecked = true;
        return sIsOppoFold;
    }

    /**
     * Exact, case-sensitive match of Build.BOARD against each entry. A null board or an empty
     * array gives false.
     */
    private static boolean isPhone(String[] boards) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{boards}, (Object) null, patchRedirect, true, 9423, new Class[]{String[].class}, Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        String board = android.os.Build.BOARD;
        if (board == null) {
            return false;
        } else {
            for (int i = 0; i < boards.length; ++i) {
                if (board.equals(boards[i])) {
                    return true;
                }
            }

            return false;
        }
    }

    public static boolean isReadBoy() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9419, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return DeviceUtils.brandEquals("readboy");
    }

    /**
     * Memo for isTablet; both flags start false and only isTablet writes them.
     */
    private static boolean sIsTabletValue = false,  sIsTabletChecked = false;

    /**
     * Caches _isTablet for the life of the process. The first caller's context decides the answer,
     * later calls ignore their context, and configuration changes after that first call are not
     * picked up.
     */
    public static boolean isTablet(Context context) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[]{context}, (Object) null, patchRedirect, true, 9402, new Class[]{Context.class}, Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }

        if(sIsTabletChecked) {
            return sIsTabletValue;
        }

        sIsTabletValue = _isTablet(context);
        sIsTabletChecked = true;
        return sIsTabletValue;
    }

    /**
     * Also matches bbk, by substring on the lowercased brand.
     */
    public static boolean isVivo() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9413, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return BRAND.contains("vivo") || BRAND.contains("bbk");
    }

    /**
     * Uses Build.MANUFACTURER rather than BRAND, and the whole lowercased value must equal xiaomi.
     */
    public static boolean isXiaomi() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9412, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        return android.os.Build.MANUFACTURER.toLowerCase().equals("xiaomi");
    }

    /**
     * Substring test on the lowercased model, so longer model strings that contain zte c2016 also
     * match. A null model gives false.
     */
    public static boolean isZTKC2016() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9418, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        String model = android.os.Build.MODEL;
        return model != null && model.toLowerCase().contains(ZTEC2016);
    }

    /**
     * Same lowercased substring test as isZTKC2016, here for zuk z1; a null model gives false.
     */
    public static boolean isZUKZ1() {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (patchRedirect != null) {
            PatchProxyResult patchProxy = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 9417, new Class[0], Boolean.TYPE);
            if (patchProxy.isSupported) {
                return ((Boolean) patchProxy.result).booleanValue();
            }
        }
        String model = android.os.Build.MODEL;
        return model != null && model.toLowerCase().contains(ZUKZ1);
    }
}
