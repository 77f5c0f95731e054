/*
 * Gathers device facts for the app: manufacturer and model checks, a screen-size class, and device
 * identifiers such as the Android ID and IMEI, plus a SHA-1 hex digest of the Android ID. Every
 * public and private method first hands its arguments to PatchProxy.proxy along with the shared
 * static changeQuickRedirect and a fixed method number, and returns the proxied value whenever
 * isSupported is set; otherwise it runs its own body. The no-argument getters pass
 * BaseAppManager.getApplication() to their Context overloads, which delegate to PrivateApis. The
 * hashing path runs sha1AndroidId, then getAndroidId, then sha1, then convertToHex.
 */
package com.baidu.homework.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.privacy.PrivateApis;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DeviceUtils {
    /**
     * Shared by every method's PatchProxy.proxy call, so all of them see the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean brandEquals(String brand) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{brand}, null, changeQuickRedirect, true, 9439, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // An empty manufacturer falls back to Build.BRAND, so a device without a manufacturer
        // string is still compared on its brand.
        String str = Build.MANUFACTURER;
        if (TextUtils.isEmpty(str)) {
            str = Build.BRAND;
        }
        // A null argument returns false before any comparison. Otherwise the match ignores case,
        // so "xiaomi" equals "Xiaomi".
        if (brand == null) {
            return false;
        }
        return brand.equalsIgnoreCase(str);
    }

    public static String getAndroidId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9436, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getAndroidId(BaseAppManager.getApplication());
    }

    public static int getDeviceType() {
        int i = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9438, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        DisplayMetrics metrics = ScreenUtil.getMetrics();
        // Uses the shorter screen side, so the result does not change between portrait and
        // landscape.
        int min = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Code 1 is chosen when the shorter side is at least 600 in px2dp units.
        if (ScreenUtil.px2dp(min) >= 600) {
            i = 1;
        }
        // Code 2 applies only when the tablet test failed and the shorter side is at most 240 raw
        // pixels, not dp. A 240 by 320 screen that gets 0 from the dp test returns 2, and anything
        // larger returns 0.
        return (i == 0 && min <= 240) ? 2 : i;
    }

    public static String getImei() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9434, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getImei(BaseAppManager.getApplication());
    }

    @NonNull
    public static String getOperatorId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9443, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getOperatorId(BaseAppManager.getApplication());
    }

    public static String getProviderName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9441, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getProviderName(BaseAppManager.getApplication());
    }

    public static boolean modelEquals(String model) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, null, changeQuickRedirect, true, 9440, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        String str = Build.MODEL;
        if (str == null) {
            return false;
        }
        // Calling equalsIgnoreCase on Build.MODEL makes a null argument return false instead of
        // throwing.
        return str.equalsIgnoreCase(model);
    }

    public static String sha1(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 9447, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // getInstance and getBytes both throw checked exceptions, and this method passes them to
        // the caller.
        MessageDigest instance = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 encodes each char as a single byte before hashing.
        byte[] bytes = input.getBytes("iso-8859-1");
        instance.update(bytes, 0, bytes.length);
        // A SHA-1 digest is 20 bytes, so the returned hex string is 40 characters long.
        return convertToHex(instance.digest());
    }

    public static String sha1AndroidId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9445, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String androidId = getAndroidId();
        try {
            return sha1(androidId).toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9437, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrivateApis.getAndroidId(context);
    }

    public static String getImei(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9435, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return PrivateApis.getImei(context);
    }

    @NonNull
    public static String getOperatorId(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9444, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Passes "0" as the second argument alongside the context.
        return PrivateApis.getOperatorId(context, "0");
    }

    public static String getProviderName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9442, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The second argument is a string resource read through the given context, so context must
        // not be null here.
        return PrivateApis.getProviderName(context, context.getString(2131820913));
    }

    private static String convertToHex(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 9446, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        // Each byte adds exactly two characters. 0x3A gives "3a" and -1 (0xFF) gives "ff".
        for (byte b : data) {
            // high nibble first, then low nibble, as lowercase hex digits
            int i = (b >>> 4) & 15;
            // Counts the two passes of the do-while loop, one for each nibble.
            int i2 = 0;
            do {
                // Values 10 to 15 map to 'a' to 'f' through (i - 10) + 97, and values 0 to 9 map
                // to '0' to '9' through i + 48.
                if (i < 0 || i > 9) {
                    sb.append((char) ((i - 10) + 97));
                } else {
                    sb.append((char) (i + 48));
                }
                // The loop has to reload i with the low nibble before the second pass. Masking
                // with 15 keeps it within 0 to 15 even for negative bytes.
                i = b & 15;
                i2++;
            } while (i2 < 2);
        }
        return sb.toString();
    }
}
