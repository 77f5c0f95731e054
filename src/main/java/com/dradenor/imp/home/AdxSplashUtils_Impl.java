/*
 * Sends ad tracking pings and carries out several helper tasks for the ad module: download-URL
 * templating, deep-link clicks, reading the screen size, opening URLs in a browser and storing the
 * filter version. Each sendPing overload ignores empty URLs and otherwise wraps the URL in a
 * PingRequest. It gives each request the same BaseConfig(10000, 3, 2f) retry policy and adds it to
 * the shared Net request queue. When a log event is passed, the ad item travels with the request,
 * and PingRequest logs a statistics event after its response is delivered. Every PingRequest sends
 * the static UA as its User-Agent.
 */
package com.dradenor.imp.home;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.PayResult;
import com.baidu.media.StringRequest;
import com.baidu.media.NetRequest2;
import com.baidu.media.BaseConfig;
import com.baidu.media.RequestFailedException;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.imp.home.dynamic.DynamicViewData;
import com.dradenor.imp.home.splash.ADXClickHelper;
import com.dradenor.imp.home.splash.AdxModuleHelper;
import com.dradenor.imp.home.splash.nativ.ADXAdItem;
import com.dradenor.imp.models.AdxAdExchange2;
import com.dradenor.imp.util.OsTypeUtil;
import com.dradenor.imp.util.implog.IMPUrlUtil;
import com.dradenor.imp.util.implog.NLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdxSplashUtils_Impl extends AdxSplashUtils {

    /**
     * Read once, when the class is first initialized, so a later change to the parameter manager's
     * user agent does not reach requests already using this field.
     */
    public static String UA = AdxModuleHelper.getInstance().getParamManager().getWebViewUserAgent();

    /**
     * 默认数据过滤的最大数量
     */
    private static final int FILTER_MAX_COUNT = 50;

    /** 这个不用了 */
    private static final String PING_DEFINE_IMEI = "__IMEI__";

    private static final String RC4_KEY = "YOUR_RC4_KEY";

    /**
     * A GET request with caching turned off. The URL-only constructor leaves mLogEvent null, so
     * deliverResponse forwards the response without logging; the two item constructors keep the
     * item, event name and URL for logging.
     */
    public static class PingRequest extends StringRequest {
        private DynamicViewData mListItem;
        private ADXAdItem mADXAdItem;
        private String mLogEvent;
        private String mUrl;

        public PingRequest(String url, PayResult.Listener<String> listener, PayResult.ErrorListener errorListener) {
            super(NetRequest2.Method.GET, url, listener, errorListener);
            setShouldCache(false);
        }

        public PingRequest(ADXAdItem adxAdItem, String logEvent, String url, PayResult.Listener<String> listener, PayResult.ErrorListener errorListener) {
            super(NetRequest2.Method.GET, url, listener, errorListener);
            setShouldCache(false);
            mADXAdItem = adxAdItem;
            mLogEvent = logEvent;
            mUrl = url;
        }

        public PingRequest(DynamicViewData item, String logEvent, String url, PayResult.Listener<String> listener, PayResult.ErrorListener errorListener) {
            super(NetRequest2.Method.GET, url, listener, errorListener);
            setShouldCache(false);
            mListItem = item;
            mLogEvent = logEvent;
            mUrl = url;
        }

        /**
         * Returns a new map holding only the User-Agent entry, so these requests send no other
         * headers from this method.
         */
        @Override
        public Map<String, String> getHeaders() throws RequestFailedException {
            Map<String, String> headers = new HashMap<>();
            headers.put("User-Agent", UA);
            return headers;
        }

        /**
         * True only for rtype "1", "2" or "16". Null or empty gives false, and so does any other
         * value such as "3".
         */
        private boolean isBackMonitorType(String type){
            if (TextUtils.isEmpty(type)){
                return false;
            }
            if (TextUtils.equals(type,"1") || TextUtils.equals(type,"2") || TextUtils.equals(type,"16")){
                return true;
            } else {
                return false;
            }
        }

        /**
         * The response goes to the listener first; logging follows only when an event name was
         * given. If both items are set, the ADXAdItem is used. The ids stay "" when neither is
         * set.
         */
        @Override
        public void deliverResponse(String response) {
            super.deliverResponse(response);
            if (mLogEvent != null) {
                String cuid = BaseAppManager.getCuid();
                String pvid = "";
                String psid = "";
                String url = "";
                String crtvid = "";
                if (mADXAdItem != null) {
                    psid = mADXAdItem.getBid() + "";
                    crtvid = mADXAdItem.getCreativeid() + "";
                    pvid = mADXAdItem.getPvid();
                    url = mADXAdItem.getContent();
                } else if (mListItem != null) {
                    psid = mListItem.getPsId() + "";
                    crtvid = mListItem.getCrtvid() + "";
                    pvid = mListItem.getPvId();
                    url = mListItem.getAdurl();
                }
                // flowPond and lastfrom come from the ad's own content or landing URL. rtype comes
                // from the ping URL, so a ping ending in "?rtype=2" is logged and one ending in
                // "?rtype=5" is not.
                String flowPond = IMPUrlUtil.safeGetQueryParameter(url, "flowPond");
                String lastFrom = IMPUrlUtil.safeGetQueryParameter(url, "lastfrom");
                if (!TextUtils.isEmpty(mUrl)){
                    Uri uri = Uri.parse(mUrl);
                    String rtype = uri.getQueryParameter("rtype");
                    if (isBackMonitorType(rtype)){
                        // The array alternates key and value; plat is always "zybAPP".
                        NLogUtils.onNlogStatEvent(mLogEvent, new String[]{"psid", psid, "pvid", pvid, "flowPond", flowPond,
                                "plat", "zybAPP", "lastfrom", lastFrom, "cuid", cuid , "crtvid" , crtvid});
                    }
                }

            }
        }
    }


    /**
     * First asks WebSettings for the default user agent, then falls back to building a WebView and
     * reading its settings. Any Throwable from either step is printed and swallowed, and "" is
     * returned if both fail.
     */
    @TargetApi(17)
    static String getDefaultUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            return new WebView(context).getSettings().getUserAgentString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }


    public static String getDefaultUserAgentString(Context context) {
        return getDefaultUserAgent(context);
    }

    /**
     * A null or empty URL is dropped silently. No listeners are attached, so the result is neither
     * reported nor logged.
     */
    @Override
    public void sendPing(String pingUrl) {
        if (!TextUtil.isEmpty(pingUrl)) {
            PingRequest request = new PingRequest(pingUrl, null, null);
            request.setRetryPolicy(new BaseConfig(10000, 3, 2f));
            Net.fetchRequestQueue().add(request);
        }
    }


    @Override
    public void sendPing(ADXAdItem adItem, String logEvent, String pingUrl) {
        if (!TextUtil.isEmpty(pingUrl)) {
            PingRequest request = TextUtils.isEmpty(logEvent) ? new PingRequest(pingUrl, null, null) : new PingRequest(adItem, logEvent, pingUrl, null, null);
            request.setRetryPolicy(new BaseConfig(10000, 3, 2f));
            Net.fetchRequestQueue().add(request);
        }
    }

    @Override
    public void sendPing(DynamicViewData item, String logEvent, String pingUrl) {
        if (!TextUtil.isEmpty(pingUrl)) {
            PingRequest request = TextUtils.isEmpty(logEvent) ? new PingRequest(pingUrl, null, null) : new PingRequest(item, logEvent, pingUrl, null, null);
            request.setRetryPolicy(new BaseConfig(10000, 3, 2f));
            Net.fetchRequestQueue().add(request);
        }
    }


    /**
     * Changes creativeData in place, replacing "%%DOWNLOAD_POSITION%%" with position in
     * startDownloadTag and in every begindownloads entry. It returns that same list, not a copy;
     * for example "d?p=%%DOWNLOAD_POSITION%%" with position "3" becomes "d?p=3". A second call
     * finds no placeholder left. Null data or an empty list returns a new empty list.
     */
    @Override
    public List<String> replaceDownloadStart(ADXAdItem.CreativeData creativeData, String position) {
        List<String> list = new ArrayList<>();
        if (creativeData != null && creativeData.begindownloads != null && !creativeData.begindownloads.isEmpty()) {

            if (!TextUtils.isEmpty(creativeData.startDownloadTag)) {
                creativeData.startDownloadTag = creativeData.startDownloadTag.replace("%%DOWNLOAD_POSITION%%", position);
            }
            for (int i = 0; i < creativeData.begindownloads.size(); i++) {
                creativeData.begindownloads.set(i, creativeData.begindownloads.get(i).replace("%%DOWNLOAD_POSITION%%", position));
            }
            return creativeData.begindownloads;
        }
        return list;
    }

    /**
     * Only for the OS type it checks: calls "getDeviceValidationToken" on that content provider,
     * parses the bundle's "device_token_json" and returns its "token". Any failure along the way,
     * such as no provider, a missing key or bad JSON, is swallowed and yields null. Every other OS
     * type returns "".
     */
    private static String getDeviceToken(Context context) {
        String digest = "";
        if (OsTypeUtil.OsType.MIUI.equals(OsTypeUtil.getOsType())) {
            ContentResolver localContentResolver = context.getContentResolver();
            Uri CONTENT_URI = Uri.parse("content://com.miui.analytics.server.AnalyticsProvider");
            String token = null;
            ContentProviderClient localContentProviderClient = null;
            try {
                localContentProviderClient = localContentResolver
                        .acquireContentProviderClient(CONTENT_URI);
                Bundle bundle = localContentProviderClient.call("getDeviceValidationToken", "", new Bundle());
                JSONObject jsonInfo = new JSONObject(bundle.getString("device_token_json"));
                token = jsonInfo.getString("token");
            } catch (Throwable e) {
            } finally {
                // Released in finally, so the client is freed even when the call or the JSON
                // parsing throws.
                if (localContentProviderClient != null) {
                    localContentProviderClient.release();
                }
            }
            return token;
        }
        return digest;
    }


    /**
     * Returns true as soon as the deeplink URL opens through ADXClickHelper. Otherwise it tries
     * fallbackurl the same way and returns that result. A null info or an empty deeplink URL
     * returns false without trying the fallback.
     */
    @Override
    public boolean isDeepLinkConsumeClick(Activity context, AdxAdExchange2.ListItem.Deeplink deeplinkInfo) {
        if (null == deeplinkInfo) {
            return false;
        } else {
            if (TextUtil.isEmpty(deeplinkInfo.deeplinkurl)) {
                return false;
            }
            boolean flag = new ADXClickHelper.Builder(context, 9,
                    deeplinkInfo.deeplinkurl).setBannerId(0).start();
            if (flag) {
                return true;
            }
            if (!TextUtils.isEmpty(deeplinkInfo.fallbackurl)) {
                boolean open = new ADXClickHelper.Builder(context, 9,
                        deeplinkInfo.fallbackurl).setBannerId(0).start();
                return open;
            }
        }
        return false;
    }


    /**
     * Display.getRealSize reports the full display size without subtracting system decorations.
     * Any exception leaves the point at (0, 0).
     */
    public static Point getRealSize(Context device) {
        Point size = new Point();
        try {
            WindowManager wm = (WindowManager) device.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getRealSize(size);
        } catch (Exception e) {
        }
        return size;
    }

    /**
     * 在浏览器中无提示地打开Url
     */
    public static void openUrlInBrowserWithoutDialog(final Activity caller, final String url) {
        if (!TextUtil.isNetworkUrl(url)) {
            //不支持非Url的打开形式
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // A failure to start the activity, such as no handler for the intent, is swallowed, so the
        // call may do nothing.
        try {
            caller.startActivity(intent);
        } catch (Exception ex) {
        }
    }

    /**
     * 记录过滤配置的版本
     */
    public static void updateTextFilter(AdxAdExchange2.Sdkbl sdkbl) {
        // A null config leaves the stored version unchanged. Otherwise sdkbl.version overwrites
        // the value under FILTER_ADX_VERSION.
        if (sdkbl == null) {
            return;
        }
        PreferenceUtils.setInt(AdFilterPreference.FILTER_ADX_VERSION , sdkbl.version);
    }
}
