/*
 * Builds a flat map of device, app, location and network fields and exposes it through
 * IGetImpNetParamsService, registered under an ARouter path. getCommonParams pulls values from the
 * nested Util helpers, Build, shared preferences and other app helpers, and fills many keys with
 * fixed placeholder values. It builds a fresh map on every call. Util works out the default user
 * agent once, when the class is first loaded, and stores it in preferences and in a static field
 * that "ua" reads. Each method with a body first offers the call to Robust's PatchProxy, and when
 * a patch supports the call, the patch's result replaces the whole body.
 */
package com.baidu.homework.router;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.index.IndexPreference;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.CommonPreference;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.LocationUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.MarketHelper;
import com.baidu.media.RomUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.services.in.common.IGetImpNetParamsService;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.dradenor.privacy.PrivateApisAsmAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

@Route(path = "/app/service/commoninfos")
public class CommonInfoServiceImpl implements IGetImpNetParamsService {
    /**
     * Robust patch hook checked at the top of getCommonParams; when a patch held here supports the
     * call, its result is returned and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No setup is needed here, because getCommonParams reads every value on demand.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public HashMap<String, Object> getCommonParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15992, new Class[0], HashMap.class);
        if (result.isSupported) {
            return (HashMap<String, Object>) result.result;
        }
        // This is the first Util access, so it runs Util's static initializer, which resolves the
        // user agent before "ua" is read below.
        String lat = Util.getLocalLat();
        String lon = Util.getLocalLon();
        int cityCode = Util.getCityCode();
        // If the window service call fails, this returns a 0,0 point, so screen_width and
        // screen_hight can both be 0.
        Point mPoint = Util.getRealSize(BaseAppManager.getApplication());
        HashMap<String, Object> params = new HashMap<>();
        params.put("devicebrand", Build.BRAND);
        params.put("devicemodel", Build.MODEL);
        // pageid and uqid each get their own random UUID, and both change on every call.
        params.put("pageid", UUID.randomUUID().toString());
        params.put("platform", 2);
        // The city code goes under two keys: as an int here and as a string in gps_city. For a
        // stored code of 110, page_city is 110 and gps_city is "110".
        params.put("page_city", Util.getCityCode());
        params.put("page_province", 0);
        params.put("ip", "");
        params.put("pm", 2);
        params.put("a", Util.getAppId());
        params.put("islistmodel", 1);
        params.put("ua", Util.UA);
        params.put("v", BaseAppManager.getVersionName());
        params.put("gps_city", cityCode + "");
        params.put("isretry", 0);
        params.put("conn", NetUtils.getMobileNetworkClass());
        // getPNSType turns the network provider into a numeric code, which is 0 for any name
        // missing from its table.
        params.put("networkid", Util.getPNSType());
        params.put("screen_width", mPoint.x);
        params.put("screen_hight", mPoint.y);
        params.put("pkgname", BaseAppManager.getApplication().getPackageName());
        params.put("screen_orientation", 0);
        // An empty or null coordinate becomes 0.0. Any other value must be numeric text, because
        // Double.parseDouble throws NumberFormatException and the whole call then fails.
        params.put("lat", TextUtils.isEmpty(lat) ? 0D : Double.parseDouble(lat));
        params.put("lng", TextUtils.isEmpty(lon) ? 0D : Double.parseDouble(lon));
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("screen_density", LiveCommonHelper.getApplication().getResources().getDisplayMetrics().density);
        params.put("cuid", BaseAppManager.getCuid());
        params.put("aaid", "");
        params.put("aid", DeviceUtils.getAndroidId());
        params.put("wd", "");
        params.put("wdt", 0);
        params.put("wdc", 0);
        params.put("sou", 0);
        params.put("uqid", UUID.randomUUID().toString());
        // Holds the string "MIUI" only when RomUtils reports that ROM type, and an empty string
        // otherwise.
        params.put("miui", RomUtils.RomType.MIUI.equals(RomUtils.getRomType()) ? RomUtils.RomType.MIUI.name() : "");
        params.put("avc", BaseAppManager.getVersionCode());
        params.put("feedset", 0);
        params.put("blv", 0);
        params.put("ref_url", "");
        params.put("isbackground", 0);
        params.put("tid", "");
        params.put("tsubjectid", "");
        params.put("tgradeid", "");
        params.put("tkpotids", "");
        // Sends 2 for a tablet and 1 for anything else.
        params.put("device_type", DeviceHelper.isTablet(LiveCommonHelper.getApplication())?2:1);
        params.put("iphone_mode", "");
        params.put("xiaomi_token", "");
        params.put("appstoresvc", MarketHelper.getMarketVersionCode());
        params.put("articleid", "");
        params.put("gradeid", LiveCommonHelper.getGrade());
        params.put("skuid", "");
        params.put("vivo_os_version", "");
        params.put("os_version_num", Build.VERSION.SDK_INT);
        params.put("addr", Util.getLocalAddr());
        params.put("poi", Util.getLocalPOI());
        params.put("user_id", LiveCommonHelper.getInstance().getUid3());
        params.put("pay_skuid", "");
        params.put("topicid", 0);
        params.put("ps_type", 0);
        params.put("linkage_swtich", 0);
        return params;
    }

    public static class Util {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Default user agent, set by the static initializer below before any Util method body
         * runs.
         */
        public static String UA = "";

        static {
            // A stored user agent is reused. Only an empty stored value leads to computing one and
            // saving it. If the computed value is also empty, an empty string is saved, and the
            // check runs again the next time the class loads.
            if (TextUtils.isEmpty(UA = PreferenceUtils.getString(CommonPreference.KEY_WEB_UA))) {
                PreferenceUtils.setString(CommonPreference.KEY_WEB_UA, UA = getDefaultUserAgentString(BaseAppManager.getApplication()));
            }
        }

        public static int getAppId() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15993, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (int) result.result;
            }
            // Returns 4 when LiveCommonHelper.isYkEnabled() is true and 1 otherwise.
            // getCommonParams sends this as the "a" parameter.
            if (LiveCommonHelper.isYkEnabled()) {
                return 4;
            } else {
                return 1;
            }
        }

        public static int getCityCode() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15999, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (int) result.result;
            }
            // Reads the city code saved under KEY_LOCATION_CITY_CODE; nothing here requests a
            // fresh location.
            return PreferenceUtils.getInt(IndexPreference.KEY_LOCATION_CITY_CODE);
        }

        /**
         * Tries the static default user agent first, then the settings of a newly created WebView.
         * Any Throwable from either attempt is printed and swallowed, and an empty string is
         * returned when both fail.
         */
        @TargetApi(17)
        static String getDefaultUserAgent(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15996, new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            try {
                return WebSettings.getDefaultUserAgent(context);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }

            // Fall back to a WebView's own settings
            try {
                return new WebView(context).getSettings().getUserAgentString();
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }

            return "";
        }

        /**
         * Public entry point for the user agent lookup, used by the static initializer; apart from
         * the patch check, it only delegates to getDefaultUserAgent.
         */
        public static String getDefaultUserAgentString(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 15995, new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            return getDefaultUserAgent(context);
        }
        public static String getLocalAddr(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16006, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Address and POI are read from preferences saved elsewhere, not looked up live.
            return PreferenceUtils.getString(IndexPreference.KEY_LOCATION_ADDR);
        }

        public static String getLocalLat() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15997, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Latitude and longitude come back as strings, and getCommonParams treats an empty one
            // as 0.
            return LocationUtils.getLatitude();
        }

        public static String getLocalLon() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15998, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return LocationUtils.getLongitude();
        }
        public static String getLocalPOI() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16005, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return PreferenceUtils.getString(IndexPreference.KEY_LOCATION_POI);
        }
        /**
         * Returns the default string when context is null or no WifiManager is available. It
         * returns null when getting the connection info throws or gives null. A non-empty address
         * from PrivateApisAsmAdapter is upper-cased with Locale.ENGLISH, so the result does not
         * depend on the device locale.
         */
        private static String getMacDefault(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16002, new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            String mac = "02:00:00:00:00:00";
            if (context == null) {
                return mac;
            }

            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = null;
                try {
                    info = wifi.getConnectionInfo();
                } catch (Exception e) {
                }

                if (info == null) {
                    return null;
                }

                mac = PrivateApisAsmAdapter.macAddress(info);
                if (!TextUtils.isEmpty(mac)) {
                    mac = mac.toUpperCase(Locale.ENGLISH);
                }
            }
            return mac;
        }

        /**
         * Reads the first line of the wlan0 address file in sysfs. On IOException the default
         * string is kept, and an empty file makes readLine return null. try-with-resources closes
         * the reader either way.
         */
        private static String getMacFromFile() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16003, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String WifiAddress = "02:00:00:00:00:00";
            try {
                try (BufferedReader bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")))) {
                    WifiAddress = bufferedReader.readLine();
                }
            } catch (IOException e) {
            }
            return WifiAddress;
        }

        /**
         * Scans the network interfaces for one named wlan0, ignoring case, and formats its
         * hardware address as upper-case hex pairs joined by colons. It returns an empty string
         * when that interface reports no address. It returns the default string when no interface
         * matches or any exception is thrown.
         */
        private static String getMacFromHardware() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16004, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }

            String WifiAddress = "02:00:00:00:00:00";
            try {
                List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : all) {
                    if (nif.getName().equalsIgnoreCase("wlan0")) {
                        byte[] macBytes = PrivateApisAsmAdapter.hardwareAddress(nif);
                        if (macBytes == null) {
                            return "";
                        }

                        StringBuilder res1 = new StringBuilder();
                        for (byte b : macBytes) {
                            // Each byte becomes two hex digits and a colon, and negative bytes
                            // print as their unsigned value. For example, bytes 0x0A and -1 give
                            // "0A:FF:", and the trailing colon is removed below, leaving "0A:FF".
                            res1.append(String.format("%02X:", b));
                        }

                        // Guards against deleting from an empty builder when the address has zero
                        // bytes; in that case the result is an empty string.
                        if (res1.length() > 0) {
                            res1.deleteCharAt(res1.length() - 1);
                        }
                        return res1.toString();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return WifiAddress;
        }

        /**
         * Looks up DeviceUtils' provider name in pns; any name missing from the map, including
         * null, gives 0.
         */
        public static int getPNSType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 15994, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return (int) result.result;
            }
            String providerName = DeviceUtils.getProviderName();

            Integer pnsType = pns.get(providerName);
            if (pnsType == null) {
                pnsType = 0;
            }

            return pnsType;
        }

        /**
         * Fills a Point with the display's full real size; if the window service lookup or the
         * display query throws, the Point stays at 0,0.
         */
        public static Point getRealSize(Context context) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16000, new Class[]{Context.class}, Point.class);
            if (result.isSupported) {
                return (Point) result.result;
            }
            Point point = new Point();
            try {
                ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                        .getDefaultDisplay().getRealSize(point);
            } catch (Exception ex) {
            }
            return point;
        }
        /**
         * Tries the sysfs file first and queries the network interfaces only when that read still
         * gives the default string. A null from the file read is returned as is, because the
         * equals check fails for it.
         */
        public static String getWifiMac() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16001, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String mac = getMacFromFile();
            if ("02:00:00:00:00:00".equals(mac)) {
                mac = getMacFromHardware();
            }
            return mac;
        }

        /**
         * Maps provider names to the codes sent as networkid. Static initializers run in textual
         * order, and this field comes after the static block, so it is still null while that block
         * runs; code reached from the block must not use it.
         */
        private static final Map<String, Integer> pns = new HashMap<String, Integer>() {
            {
                put("未知", 0);
                put("中国移动", 7012);
                put("中国联通", 70121);
                put("中国电信", 70123);
            }
        };
    }
}
