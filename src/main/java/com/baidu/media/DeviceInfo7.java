/*
 * Gathers device, location, user and browser details as static lookups. Every method except
 * getTypeCode first calls PatchProxy.proxy with its arguments and a method id, and returns the
 * proxied result when isSupported is true; otherwise it runs its own body. Location values come
 * from LocationUtils and stored preferences, the platform code from the grade id, and the user id
 * from the login state. The user agent comes from getUserAgent, which delegates to
 * resolveUserAgent, which has a WebView fallback.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.WindowManager;

import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.utils.LocationUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;

public class DeviceInfo7 {

    /**
     * One static hook object, passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getLatitude() {
        // The argument and parameter-type arrays are empty because the method takes no parameters,
        // and null is passed as the instance because the method is static.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1139, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return LocationUtils.getLatitude();
        }
    }

    public static String getLongitude() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1140, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return LocationUtils.getLongitude();
        }
    }

    public static int getLocationCityCode() {
        // Integer.TYPE is given as the return type, so a proxied result arrives boxed and is
        // unboxed below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1141, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // Reads the city code stored under the index preference key, not a live location
            // lookup.
            return PreferenceUtils.getInt(IndexPreference.KEY_LOCATION_CITY_CODE);
        }
    }

    public static int getPlatformCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1142, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            // The platform code is the user's grade id, not a property of the device.
            return GradePreferences.getGradeId();
        }
    }

    /**
     * This is a fixed constant with no PatchProxy check, so it cannot be redirected the way the
     * other methods can.
     */
    public static int getTypeCode() {
        return 2;
    }

    /**
     * 获取定位的地址.
     *
     * @return
     */
    public static String getLocationAddress() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1144, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return PreferenceUtils.getString(IndexPreference.KEY_LOCATION_ADDR);
        }

    }

    /**
     * 获取定位的Poi.
     *
     * @return
     */
    public static String getLocationPoi() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1143, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return PreferenceUtils.getString(IndexPreference.KEY_LOCATION_POI);
        }
    }

    public static String getUserId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1145, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Turns the uid from the LoginUtils singleton into a String.
            return String.valueOf(LoginUtils.getInstance().getUid());
        }

    }

    /**
     * 获取UserAgent
     *
     * @return userAgent
     */
    @SuppressWarnings("WeakerAccess")
    public static String getUserAgent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1154, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // All real work happens in resolveUserAgent, which runs its own proxy check again.
            return resolveUserAgent(context);
        }
    }

    /**
     * 获取物理屏幕大小
     *
     * @param context
     * @return
     */
    public static Point getScreenSize(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1148, new Class[]{Context.class}, Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        } else {
            // The point starts at (0,0), so if the display query fails, callers get a zero-sized
            // point instead of an exception.
            Point point = new Point();
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                // getRealSize reports the full display size, including areas covered by system
                // bars, which is why this is the physical size.
                windowManager.getDefaultDisplay().getRealSize(point);
            } catch (Exception ignore) {
            }
            return point;
        }
    }

    /**
     * This is package-private, and getUserAgent is the public entry point; the annotation marks
     * the body as needing API level JELLY_BEAN_MR1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    static String resolveUserAgent(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 1153, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The empty default is returned when both the static lookup and the WebView fallback
            // throw.
            String userAgent = "";
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Throwable e) {
                e.printStackTrace();
                // 回退到从WebView实例读取
                try {
                    // Builds a WebView only to read its settings; any Throwable here is printed
                    // and swallowed.
                    userAgent = new WebView(context).getSettings().getUserAgentString();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
            return userAgent;
        }
    }

}
