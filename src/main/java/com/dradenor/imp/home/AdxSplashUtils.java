/*
 * Helpers for splash ads: they fill placeholder macros in tracking URLs and send each one through
 * a single shared instance, add query parameters and a millisecond timestamp to URLs, map the
 * network provider name to a numeric code, join and split comma-separated position ids, and pick
 * the screen ratio type nearest the device's screen. Static entry points reach instance methods
 * through getInstance(). Most methods first call PatchProxy.proxy with their own numeric id; when
 * that result reports isSupported, its value is returned and the body below is skipped.
 */
package com.dradenor.imp.home;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.homework.common.module.ApiFinder;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.INoProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.imp.home.dynamic.DynamicViewData;
import com.dradenor.imp.home.splash.AdxModuleHelper;
import com.dradenor.imp.home.splash.nativ.ADXAdItem;
import com.dradenor.imp.models.AdxAdExchange2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdxSplashUtils implements INoProguard {
    public static final String AD_MODULE_SPLASH = "10001";
    public static final String AD_MODULE_SPLASH_VIDEO = "10012";
    public static final String AD_MODULE_SPLASH_VIDEO_TRANSITION = "11180";
    public static final String AD_MODULE_SPLASH_IMAGE_ANIM = "10027";
    public static final String AD_MODULE_SPLASH_IMAGE_BIG_ANIM = "10028";
    public static final String AD_MODULE_SPLASH_IMAGE_SWIPE = "10029";
    public static final String AD_MODULE_SPLASH_IMAGE_SHAKE = "10031";
    public static final String AD_MODULE_SPLASH_TAB = "10080";
    public static final String AD_MODULE_SPLASH_IMAGE_SHAKE2 = "10034";
    private static final String POS_SPLIT = ",";
    /**
     * Passed to every PatchProxy.proxy call in this class, so one value governs whether any of
     * those calls is taken over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static AdxSplashUtils instance;

    /**
     * Lazily builds the shared instance with double-checked locking; the second null check inside
     * the lock keeps two racing threads from both assigning it.
     */
    public static AdxSplashUtils getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51795, new Class[0], AdxSplashUtils.class);
        if (result.isSupported) {
            return (AdxSplashUtils) result.result;
        }
        if (instance == null) {
            // The lock is the AdxModuleHelper class object, not this class.
            synchronized (AdxModuleHelper.class) {
                if (instance == null) {
                    // An implementation found through ApiFinder is preferred; only when the lookup
                    // yields null is a plain AdxSplashUtils created, so the field is non-null once
                    // the block exits.
                    instance = ApiFinder.findApi(AdxSplashUtils.class);
                }
                if (instance == null) {
                    instance = new AdxSplashUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Holds two lists, one of words and one of URLs, each starting empty rather than null.
     */
    public static class ADXFilter implements INoProguard {
        public List<String> wordList = new ArrayList();
        public List<String> urlList = new ArrayList();
    }

    /**
     * Placeholder tokens meant to be passed as the first item of each (placeholder, value) pair in
     * the varargs sendPing overloads, which swap them for real values inside tracking URLs.
     */
    public static final String PING_DEFINE_CLICK = "%%CLICK_POSITION%%";
    public static final String PING_DEFINE_START_DOWNLOAD = "%%DOWNLOAD_POSITION%%";
    public static final String PING_DEFINE_REAL_DOWNLOAD_POSITION = "__IMG_LOAD__";
    public static final String PING_DEFINE_VSCROLL_SHOW = "__PIC_PCT__";
    public static final String PING_DEFINE_CLICK_POSITION = "__CLKAREA__";
    public static final String PING_DEFINE_SPLASH_TRANSITION_CLKAREA = "__CLKAREA__";
    public static final String PING_DEFINE_SPLASH_TRANSITION_RIMPAREA = "__RIMPAREA__";
    public static final String PING_DEFINE_SWAP_RATIO = "__GRAD_PCT__";
    public static final String PING_DEFINE_CLICK_DOWNLOAD = "__CLICK_TYPE__";
    public static final String PING_DEFINE_SHOW_DURATION = "__REALDELIVER_TIME__";
    public static final String PING_DEFINE_REQUEST_DURATION = "__DELIVER_TIME__";
    public static final String PING_DEFINE_IS_SHOW_CACHE = "__CACHE__";
    public static final String PING_DEFINE_IMG_SHOW_DURATION = "__CTDP_TIME__";
    public static final String PING_DEFINE_CLOSE_REASON = "_CLOSE_TYPE_";
    public static final String PING_DEFINE_EXTRA_CLICK_AIM = "__CLICK_SKIP_TYPE__";
    public static final String PING_DEFINE_EXTRA_CLICK_FROM = "__CLICK_AREA__";
    public static final String PING_DEFINE_EVENT_TYPE = "__EVENT_TYPE__";
    public static final String PING_DEFINE_IP = "__IP__";
    public static final String PING_DEFINE_POST_TIME = "__POST_TIME__";

    public static final int CACHE_LOW_PRIORITY_COUNT = 2;
    public static final int CACHE_NORMAL_COUNT = 8;

    public static final String INPUT_ADXCACHE = "input_ADXCache";
    public static final String[] TMP_DATA_FILE_SUFFIX = {".img", ".vdo", ".gif"};

    public static final String TYPE_CLICK_DIALOG = "1";
    public static final String TYPE_DOWNLOAD_WEB_INNER = "4";
    public static final String TYPE_DOWNLOAD_WEB_BOTTOM = "3";
    public static final String TYPE_DOWNLOAD_LIST_DIALOG = "2";
    public static final String TYPE_DOWNLOAD_LIST_ICON = "1";

    public static final String TYPE_START_DOWNLOADED = "4";
    public static final String TYPE_START_DOWNLOADING = "3";
    public static final String TYPE_START_INSTALLED = "5";

    public static final String TYPE_START_INIT = "2";


    public static final String SHARED_CLICK_TYPE = "__SHARE_CLICK__";
    /**
     * Maps a provider name string to an integer code; getPNSType falls back to the first key,
     * whose code is 0.
     */
    private static final Map<String, Integer> pns = new HashMap<String, Integer>() {

        {
            put("未知", 0);
            put("中国移动", 7012);
            put("中国联通", 70121);
            put("中国电信", 70123);
        }
    };

    /**
     * 屏幕宽高比类型
     */
    private static final SparseArray<Float> mScreenType = new SparseArray<>();
    static {
        // Keys are type ids and values are width/height ratios, the shape
        // getScreenRatioType(SparseArray) expects.
        mScreenType.put(1, 0.5714286f);
        mScreenType.put(2, 0.6666667f);
        mScreenType.put(3, 0.75f);
        mScreenType.put(4, 0.6f);
        mScreenType.put(6, 0.5f);
    }

    public void sendPing(String pingUrl) {

    }

    public void sendPing (DynamicViewData dataItem, String eventType, String pingUrl) {

    }

    public void sendPing(ADXAdItem dataItem, String eventType, String pingUrl) {

    }

    /**
     * A null list sends nothing; otherwise each URL goes through the instance's single-URL
     * sendPing unchanged, with no macro replacement.
     */
    public static void sendPing(List<String> pingList) {
        if (!PatchProxy.proxy(new Object[]{pingList}, null, changeQuickRedirect, true, 51798, new Class[]{List.class}, Void.TYPE).isSupported
                && pingList != null) {
            for (String defPing : pingList) {
                AdxSplashUtils.getInstance().sendPing(defPing);
            }
        }
    }

    /**
     * Same as the general overload with no data object and an empty event type, so the URLs always
     * take the plain single-URL path once macros are filled.
     */
    public static void sendPing(final List<String> pingList, final String... defPing) {
        if (PatchProxy.proxy(new Object[]{pingList, defPing}, null, changeQuickRedirect, true, 51799, new Class[]{List.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        sendPing(null, "", pingList, defPing);
    }

    /**
     * ADXAdItem
     * DynamicViewData
     * 同时兼具以上的两种事件上报
     */
    public static void sendPing(Object object, String eventType,
                               final List<String> pingList, final String... defPing) {
        if (PatchProxy.proxy(new Object[]{object, eventType, pingList, defPing}, null, changeQuickRedirect, true, 51800, new Class[]{Object.class, String.class, List.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // defPing is read as (placeholder, value) pairs: with {"__CLKAREA__", "2"}, every
        // "__CLKAREA__" in each URL becomes "2". Pairs apply in order, each to the result of the
        // pairs before it, and a trailing unpaired item is ignored.
        if (pingList != null) {
            for (String pingUrl : pingList) {
                String finalPingUrl = pingUrl;
                if (defPing != null) {
                    // 按 (占位符, 替换值) 成对替换
                    for (int i = 0; (i + 2) <= defPing.length; i+=2) {
                        // A pair is skipped when its placeholder is empty or its value is null,
                        // leaving that token in the URL as is.
                        if (!TextUtils.isEmpty(defPing[i])) {
                            if (defPing[i+1] != null) {
                                finalPingUrl = finalPingUrl.replace(defPing[i], defPing[i+1]);
                            }
                        }
                    }
                }
                // Only the three monitor event types take the item-aware path; an object that is
                // neither an ADXAdItem nor a DynamicViewData gets no call there, while every other
                // event type, or an empty one, uses the plain URL sender.
                if (!TextUtils.isEmpty(eventType) && isNeedReportMonitor(eventType)) {
                    // 上报监测地址，参照上报监测
                    if (object instanceof ADXAdItem) {
                        AdxSplashUtils.getInstance().sendPing((ADXAdItem) object, eventType, finalPingUrl);
                    } else if (object instanceof DynamicViewData) {
                        AdxSplashUtils.getInstance().sendPing((DynamicViewData) object, eventType, finalPingUrl);
                    }
                } else {
                    AdxSplashUtils.getInstance().sendPing(finalPingUrl);
                }
            }
        }
    }

    private static boolean isNeedReportMonitor(String eventType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventType}, null, changeQuickRedirect, true, 51801, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only for an exact match with one of these three event names; any other name, null
        // or empty, gives false.
        return !TextUtils.isEmpty(eventType) &&
                (TextUtils.equals(eventType, "ADX_LOAD_SUCCESS_BACK")
                        || TextUtils.equals(eventType, "ADX_ITEM_SHOW_BACK")
                        || TextUtils.equals(eventType, "ADX_ITEM_CLICK_BACK"));
    }

    public int getScreenRatioType () {
        return 1;
    }

    public String getLocalIpAddress() {
        return "";
    }

    public List<String> replaceDownloadStart(ADXAdItem.CreativeData creativeData, String startType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{creativeData, startType}, this, changeQuickRedirect, false, 51805, new Class[]{ADXAdItem.CreativeData.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return new ArrayList<>();
    }

    public List<String> appendTimestampMillisecond(List<String> pingList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pingList}, this, changeQuickRedirect, false, 51802, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // One timestamp is read before the loop, so every URL in the list gets the same value.
        long millisecond = System.currentTimeMillis();
        // The list is changed in place through set() and the same list object is returned; null or
        // empty input comes back as given.
        if (pingList != null && !pingList.isEmpty()) {
            for (int i = 0; i < pingList.size(); i++) {
                pingList.set(i, appendParameter(pingList.get(i), "__t", millisecond + ""));
            }
        }
        return pingList;
    }

    public String appendParameter(String url, String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key, value}, this, changeQuickRedirect, false, 51803, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null or empty URL gives an empty string rather than null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        if (builder == null) {
            return url;
        }
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            // An existing parameter with the same key is never overwritten or duplicated; the URL
            // is only rebuilt. An empty key or value also leaves the parameters unchanged.
            if (uri.getQueryParameter(key) == null) {
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }

    public boolean isDeepLinkConsumeClick(Activity activity, AdxAdExchange2.ListItem.Deeplink deeplink2) {
        return false;
    }

    public static int getPNSType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51804, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Looks up the name reported by DeviceUtils.getProviderName(); any name not among the
        // keys, including null, maps to the fallback code 0.
        Integer type = pns.get(DeviceUtils.getProviderName());
        return type != null ? type : pns.get("未知");
    }

    /**
     * Joins the items with commas: {"a", "b", "c"} gives "a,b,c" and a single item gives itself.
     * The inverse of getPositionByPosId.
     */
    public static String createPositionByParam(String[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 51796, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder sb = null;
        for (String str : params) {
            if (sb == null) {
                sb = new StringBuilder();
                sb.append(str);
            } else {
                sb.append(POS_SPLIT)
                        .append(str);
            }
        }
        return sb.toString();
    }

    public static List<String> getPositionByPosId(String posId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{posId}, null, changeQuickRedirect, true, 51797, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (TextUtils.isEmpty(posId)) {
            return new ArrayList<>();
        }
        // "a,b" gives ["a", "b"]; String.split drops trailing empty pieces, so "a,b," gives the
        // same. Arrays.asList gives a fixed-size list, so callers cannot add or remove items.
        return Arrays.asList(posId.split(POS_SPLIT));
    }

    /**
     * 返回与当前屏幕宽高比最接近的类型
     */
    public static int getScreenRatioType(SparseArray<Float> screenRatios) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{screenRatios}, null, changeQuickRedirect, true, 51806, new Class[]{SparseArray.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Stays 0 when the array is empty, or when no difference is below Float.MAX_VALUE, which
        // happens if the screen height is 0 and the ratio becomes infinite or NaN.
        int defaultType = 0;

        float minP_L = Float.MAX_VALUE;
        // Cast to float before dividing so the ratio keeps its fraction; for example 1080 / 1920
        // gives 0.5625.
        float screenRatio = (float)ScreenUtil.getScreenWidth() / (ScreenUtil.getScreenHeight());

        for (int i = 0; i < screenRatios.size(); i++) {
           float diff = Math.abs(screenRatios.valueAt(i) - screenRatio);
            // A strict comparison means that on a tie the earlier index, which in a SparseArray is
            // the smaller key, wins. With entries {1: 0.5, 2: 0.75} and a ratio of 0.5625, the
            // differences are 0.0625 and 0.1875, so type 1 is returned.
            if (diff < minP_L) {
                minP_L = diff;
                defaultType = screenRatios.keyAt(i);
            }
        }
        return defaultType;
    }
}
