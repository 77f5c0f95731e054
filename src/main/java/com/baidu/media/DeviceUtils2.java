/*
 * Answers which tablet the app runs on (model, serial, product category and feature support) and
 * toggles one vendor status-bar flag through reflection. Most methods first pass their arguments
 * to PatchProxy and return the patch's result when isSupported is set; otherwise they run their
 * own body. Category and feature checks ask the system through SystemBridge first. When that
 * throws BridgeException, they fall back to matching the whitespace-free model from getModel, or
 * the three-digit code at the front of the serial. Model, serial and system category are fetched
 * by reflection and kept in static fields, so later calls reuse them once a fetch has produced a
 * value.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * All members are static, and the cache fields are plain statics shared by every caller in the
 * process.
 */
public class DeviceUtils2 {
    /**
     * Left null here; when a patch assigns it, PatchProxy.proxy can route any method below to the
     * patch instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps the three-digit code at the start of a serial to a family name. isKnownSerialCode
     * counts a code only when it is present and its value is not UNKNOWN_CATEGORY: 710 maps to
     * muse and counts, 703 maps to unknown and does not, and an absent code such as 800 does not.
     */
    private static final Map<String, String> categoryByCode = ofEntries(new Map.Entry[]{entry("703", "unknown"),
            entry("704", "unknown"), entry("705", "unknown"), entry("707", "unknown"),
            entry("709", "unknown"), entry("721", "unknown"), entry("710", "muse"),
            entry("717", "muse"), entry("718", "muse"), entry("719", "muse"), entry("713", "zeus"),
            entry("714", "zeus"), entry("716", "zeus"), entry("722", "zeus"),
            entry("727", "p20\u79fb\u52a8\u5165\u5e93\u673a\u578b"), entry("715", "apollo"),
            entry("720", "apollo"), entry("724", "apollo"), entry("726", "musePro"),
            entry("729", "musePro"), entry("734", "museProMax"), entry("735", "museProMax"),
            entry("730", "hera"), entry("731", "hera"), entry("732", "hera"), entry("737", "alice"),
            entry("748", "alice"), entry("738", "museUltra"), entry("739", "museUltra"),
            entry("747", "museUltra"), entry("740", "heraA"), entry("741", "heraA"),
            entry("742", "heraA"), entry("743", "leto"), entry("744", "leto"), entry("745", "leto"),
            entry("746", "leto"), entry("749", "aliceA"), entry("751", "metis"), entry("752", "metis"),
            entry("753", "metis"), entry("754", "gaia"), entry("755", "gaiaA"), entry("756", "gaiaA"),
            entry("757", "gaiaA"), entry("758", "m1"), entry("759", "m1"), entry("761", "apolloA"),
            entry("762", "m1Tcl"), entry("763", "m1Tcl"), entry("764", "gaiaPro"),
            entry("765", "gaiaPro"), entry("767", "libai"), entry("768", "libai"), entry("770", "red"),
            entry("775", "ares"), entry("776", "ares"), entry("778", "metisB"), entry("779", "metisB"),
            entry("780", "gaiaB"), entry("786", "gaiaB"), entry("781", "aliceB"),
            entry("783", "metisC"), entry("784", "letoB"), entry("785", "letoB"), entry("787", "m1Tcl"),
            entry("788", "m1Tcl"), entry("789", "aresPro"), entry("790", "aresPro")});
    /** Category of a device that neither the system nor its model places. */
    private static final String UNKNOWN_CATEGORY = "unknown";
    private static int cachedFlag = -1;
    private static int cachedIndex = -1;
    /**
     * Stays null while getZybSerial throws, because the exception is only logged, so each
     * getSerial call retries the lookup until one succeeds.
     */
    private static String cachedSerial = null;
    /**
     * Once written it is never null, because a null model is stored as the empty string, so
     * getModel reflects at most once unless a patch intercepts it.
     */
    private static String cachedModel = null;
    /**
     * Written only when getZybCategory returns without throwing; after a BridgeException it stays
     * null, so every later category query asks the system again and falls back again.
     */
    private static String cachedCategory = null;

    // Toggles the MIUI status bar dark mode flag through reflection.
    public static boolean setStatusBarDarkMode(Activity activity, boolean z) {
        Object[] objArr = new Object[2];
        objArr[0] = activity;
        // The flag reaches the patch proxy as a Byte of 1 or 0, while the parameter type list
        // declares boolean.
        objArr[1] = new Byte(z ? (byte) 1 : (byte) 0);
        ChangeQuickRedirect changeQuickRedirect = DeviceUtils2.changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Activity.class;
        clsArr[1] = Boolean.TYPE;
        // When a patch handles this method, its result replaces everything below, including the
        // manufacturer check.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 36848, clsArr, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        } else if (isXiaomi()) {
            // setExtraFlags is looked up on the window's runtime class, because it is not part of
            // the public Window API.
            Class<?> cls = activity.getWindow().getClass();
            try {
                Class<?> cls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // For a static field the object argument of getInt is ignored, so passing the
                // class object reads the constant.
                int i = cls2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls2);
                Method method = cls.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
                // i is always passed as the second argument and either i or 0 as the first, so
                // true turns the flag on and false turns it off.
                method.invoke(activity.getWindow(), z ? i : 0, i);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * The secret that the pad's server encrypts this device's answers with (DecryptResponseInterceptor,
     * iot_decryptResponse). The tree holds no source of it (the pad's system provisions it): empty, so an
     * encrypted answer stays undecoded and its caller takes its fallback.
     */
    public static String getDeviceSecret() {
        return "";
    }

    // The app-wide device id (see DeviceIdManager2).
    public static String getDeviceId() {
        return DeviceIdManager2.getInstance().getDeviceId();
    }

    // The app's cuid, as the application service reports it.
    public static String getCuid() {
        return AppContext2.getCuid();
    }

    public static String getLauncherPackage() {
        // API 34 (UPSIDE_DOWN_CAKE) and API 36 each get their own pad launcher package; every
        // other SDK level gets com.android.launcher3.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? "com.syronix.iot.pad.launcher14" : Build.VERSION.SDK_INT == 36 ? "com.syronix.iot.pad.launcher16" : "com.android.launcher3";
    }

    public static boolean isGoldDevice() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36873, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        try {
            return SystemBridge.invokeStaticBoolean(Build.class, "isGoldCategory");
        } catch (SystemBridge.BridgeException e) {
            // Without a system answer, the device counts as gold only when its serial's first
            // three digits map to a known family in categoryByCode.
            return isCategoryFromSerial();
        }
    }

    public static boolean isPenWriteSupported() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36890, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        try {
            return SystemBridge.invokeStaticBoolean(Build.class, "isSupportPenWrite");
        } catch (SystemBridge.BridgeException e) {
            // Without a system answer, pen writing is assumed for exactly the models listed in
            // isModelSupportedFallback.
            return isModelSupportedFallback();
        }
    }

    public static boolean isLegacyTablet() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36818, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Matches ZPD1201 and the ZPD1271 group (ZPD1271, ZPD1272, ZPD1273); ZPD1274 is not
        // included. isCategoryTFallback uses this as its whole rule.
        return "ZPD1201".equals(getModel()) || isModelZpd1271Group();
    }

    public static boolean isXiaomi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36843, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Compared case-insensitively with the manufacturer string; setStatusBarDarkMode tries its
        // reflection only when this is true.
        return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
    }

    private static boolean matchesCategory(String str) throws SystemBridge.BridgeException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 36894, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Throws BridgeException when the system cannot report a category, which tells each caller
        // to switch to its model-based rule.
        return getSystemCategory().equals(str);
    }

    private static boolean isCategoryX(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 36820, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // With z true, ZPD1301 counts as X along with ZPD1401 and ZPD1321; with z false, only the
        // latter two do.
        return isModelZpd1401() || isModelZpd1321() || (z && isModelZpd1301());
    }

    static boolean isCategoryFromSerial() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36872, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // A null serial (failed lookup) or one shorter than three characters yields false.
        return isKnownSerialCode(getSerial());
    }

    // Derives the category from the model when the system does not report one.
    @Nullable
    private static String getCategory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36892, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Passing true here makes ZPD1301 resolve to X. The X, T and P model groups share no
        // model, so the order of the checks does not change the answer.
        if (isCategoryX(true)) {
            return "X";
        }
        if (isCategoryTFallback()) {
            return "T";
        }
        if (isCategoryPGroup()) {
            return "P";
        }
        // A model outside all three groups is logged with its serial; the null return is turned
        // into UNKNOWN_CATEGORY by getDeviceCategory.
        LoggerHolder.Companion.getCurrent().error("DeviceUtils", "getCategory, unexpected occasion : " + getSerial());
        return null;
    }

    public static boolean isSupportRed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36895, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        try {
            return SystemBridge.invokeStaticBoolean(Build.class, "isSupportRed");
        } catch (SystemBridge.BridgeException e) {
            // With no system answer, the red feature is taken as absent; there is no model-based
            // fallback.
            return false;
        }
    }

    public static boolean isCategoryXWithFallback(boolean z) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 36822, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // ZPD1301 never consults the system category, so its answer depends only on z. For
        // example, with model ZPD1301 and z false, isCategoryX finds neither ZPD1401 nor ZPD1321,
        // the z term is false, and the result is false.
        if (isModelZpd1301()) {
            return isCategoryX(z);
        }
        try {
            return matchesCategory("X");
        } catch (SystemBridge.BridgeException e) {
            // When the system cannot answer, the model rule decides, with the caller's z applied
            // to ZPD1301.
            return isCategoryX(z);
        }
    }

    private static String getSerial() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36885, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Null means no successful lookup yet, so reflection runs again.
        if (cachedSerial == null) {
            try {
                cachedSerial = (String) ReflectUtils.invokeStatic(Build.class.getName(), "getZybSerial", new Class[0]);
            } catch (RuntimeException e) {
                Log.e("DeviceUtils", "failed to getZybSerial:" + e.getMessage(), e);
            }
        }
        return cachedSerial;
    }

    public static String getDeviceCategory() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36891, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // The system category wins whenever it is available. Otherwise the model decides:
            // ZPD1203 gives P, ZPD1201 gives T, and a model in no group gives UNKNOWN_CATEGORY.
            return getSystemCategory();
        } catch (SystemBridge.BridgeException e) {
            String deviceCategory = getCategory();
            if (deviceCategory != null) {
                return deviceCategory;
            }
            return UNKNOWN_CATEGORY;
        }
    }

    public static boolean isModelZpd1402() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36881, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // getModel never returns null on its own path, so equals can be called on its result
        // directly.
        return getModel().equals("ZPD1402");
    }

    public static boolean isCategoryP() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36813, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        try {
            return matchesCategory("P");
        } catch (SystemBridge.BridgeException e) {
            // Without a system answer, P means one of ZPD1202, ZPD1203 or ZPD1221.
            return isCategoryPGroup();
        }
    }

    public static String getModel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36865, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String str = cachedModel;
        if (str != null) {
            return str;
        }
        // Build.MODEL survives only when getZybModel throws; if the reflective call returns null,
        // model becomes null and the cached result is the empty string.
        String model = Build.MODEL;
        try {
            model = (String) ReflectUtils.invokeStatic("android.os.Build", "getZybModel", null);
        } catch (RuntimeException e) {
            // fall back to Build.MODEL
        }
        // Every whitespace run is removed, so " ZPD 1301 " becomes "ZPD1301" and the exact equals
        // checks in the isModel methods can match it.
        cachedModel = model != null ? model.trim().replaceAll("\\s*", "") : "";
        return cachedModel;
    }

    public static boolean isCategoryXOrFallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36821, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The same as isCategoryXWithFallback(true), so a ZPD1301 device counts as X here.
        return isCategoryXWithFallback(true);
    }

    public static boolean isModelZpd1271Group() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36874, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Three exact names; ZPD1274 has its own check and is not part of this group.
        return getModel().equals("ZPD1271") || isModelZpd1272() || isModelZpd1273();
    }

    private static boolean isModelSupportedFallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36889, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Eight checks covering ZPD1301, ZPD1401, the ZPD1271 group, ZPD1203, ZPD1321, ZPD1221,
        // ZPD1402 and ZPD1403; any other model, including ZPD1201 and ZPD1274, yields false.
        return isModelZpd1301() || isModelZpd1401() || isModelZpd1271Group() || isModelZpd1203() || isModelZpd1321() || isModelZpd1221() || isModelZpd1402() || isModelZpd1403();
    }

    public static boolean isModelZpd1274() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36880, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getModel().equals("ZPD1274");
    }

    @NonNull
    private static String getSystemCategory() throws SystemBridge.BridgeException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36893, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // A BridgeException from the lookup leaves the cache unset and goes to the caller, so a
        // failed query is repeated next time.
        if (cachedCategory == null) {
            cachedCategory = SystemBridge.invokeStaticString(Build.class, "getZybCategory");
        }
        return cachedCategory;
    }

    public static boolean isModelZpd1221() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36879, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getModel().equals("ZPD1221");
    }

    public static boolean isModelZpd1301() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36819, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Comparing from the literal side gives false instead of throwing if a patch ever makes
        // getModel return null.
        return "ZPD1301".equals(getModel());
    }

    public static boolean isModelZpd1403() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36882, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getModel().equals("ZPD1403");
    }

    public static boolean isModelEpb() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36826, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Two distinct model names share this answer; any other model, including the empty one,
        // yields false.
        return "ZYBEPB1".equals(getModel()) || "EPB2".equals(getModel());
    }

    public static boolean isModelZpd1401() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36823, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return "ZPD1401".equals(getModel());
    }

    public static boolean isModelZpd1272() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36876, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getModel().equals("ZPD1272");
    }

    public static boolean isModelZpd1321() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36878, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getModel().equals("ZPD1321");
    }

    public static boolean isCategoryT() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36816, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        try {
            // Only an exact match with the system category counts: the system value is compared
            // with "T" by equals.
            return matchesCategory("T");
        } catch (SystemBridge.BridgeException e) {
            return isCategoryTFallback();
        }
    }

    private static boolean isCategoryTFallback() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36817, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Category T has no rule of its own without the system; the legacy-tablet model list is
        // its rule.
        return isLegacyTablet();
    }

    public static boolean isModelZpd1203() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36815, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return "ZPD1203".equals(getModel());
    }

    private static boolean isCategoryPGroup() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36812, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        String model = getModel();
        // ZPD1203 and ZPD1221 belong here and also have their own isModel checks, which
        // isModelSupportedFallback uses.
        return "ZPD1202".equals(model) || "ZPD1203".equals(model) || "ZPD1221".equals(model);
    }

    public static boolean isModelZpd1273() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36877, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getModel().equals("ZPD1273");
    }

    private static Map.Entry<String, String> entry(String code, String category) {
        // An immutable pair: calling setValue on it throws UnsupportedOperationException.
        return new java.util.AbstractMap.SimpleImmutableEntry<>(code, category);
    }

    private static Map<String, String> ofEntries(Map.Entry<String, String>[] entries) {
        // Entries are copied in array order, so a repeated code would keep the later category.
        Map<String, String> map = new java.util.HashMap<>();
        for (Map.Entry<String, String> e : entries) {
            map.put(e.getKey(), e.getValue());
        }
        // The returned view rejects put and remove, so the code table is fixed once the class is
        // initialized.
        return java.util.Collections.unmodifiableMap(map);
    }

    /** The serial starts with the three-digit product code; true for a code of a known category. */
    private static boolean isKnownSerialCode(String serial) {
        if (serial == null || serial.length() < 3) {
            return false;
        }
        // Only the first three characters are looked up. For example, a serial starting with 755
        // finds gaiaA and yields true, while one starting with 721 finds unknown and yields false.
        String category = categoryByCode.get(serial.substring(0, 3));
        return category != null && !UNKNOWN_CATEGORY.equals(category);
    }
}
