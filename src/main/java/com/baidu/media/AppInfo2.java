/*
 * Gathers device, app and user details into a StudyTaskAdxAdExchange.Input and sends GET requests
 * tagged with a User-Agent header. Class initialization fetches the user agent once through
 * getCachedUserAgent. That fetch falls back from the default user agent to a new WebView and then
 * to an empty string, and the result goes into userAgent, with an escaped copy in
 * encodedUserAgent. buildInput reads userAgent along with screen size, provider code, grade, uid
 * and stored preferences, and createInput supplies it with a fresh UUID. UserAgentRequest sends
 * the same userAgent as its header, so prefetchUrl requests match the ad input. Most methods first
 * offer the call to PatchProxy and return the proxy's result when it reports support.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.net.model.StudyTaskAdxAdExchange;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.homework.api.ApiReplaceRule;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppInfo2 {
    private static final Map<String, Integer> gradeCodes;
    /**
     * Escaped copy of the user agent, taken once at class load; later changes to userAgent do not
     * update it.
     */
    public static final String encodedUserAgent;
    private static final Map<String, Integer> providerCodes;
    /**
     * Shared user agent read by buildInput and UserAgentRequest.getHeaders; while it is empty,
     * getCachedUserAgent fetches it again.
     */
    public static String userAgent;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package whose installed versionCode getAppVersionCode reports; when it is empty, that method
     * returns 0.
     */
    private static String marketPackage;


    static {
        // Starts empty, which getCachedUserAgent treats as not yet cached.
        userAgent = "";
        gradeCodes = new HashMap<>();
        // Fetches the user agent once, keeps it in userAgent and fixes the escaped form in
        // encodedUserAgent.
        encodedUserAgent = escapeNonPrintable(userAgent = getCachedUserAgent());
        // Only an OPPO ROM gets a market package; VIVO and every other ROM leave it empty, so
        // getAppVersionCode returns 0 on them.
        switch (RomUtils.getRomType()) {
            case OPPO:
                marketPackage = "com.oppo.market";
                break;
            case VIVO:
                marketPackage = "";
                break;
            default:
                marketPackage = "";
                break;
        }
        gradeCodes.put("62", -1);
        gradeCodes.put("11", 0);
        gradeCodes.put("12", 1);
        gradeCodes.put("13", 2);
        gradeCodes.put("14", 3);
        gradeCodes.put("15", 4);
        gradeCodes.put("16", 5);
        gradeCodes.put("21", 5);
        gradeCodes.put("2", 6);
        gradeCodes.put("3", 7);
        gradeCodes.put("4", 8);
        gradeCodes.put("5", 9);
        gradeCodes.put("6", 10);
        gradeCodes.put("7", 11);
        // Lookup used by getProviderCode; names without an entry map to 0 there.
        providerCodes = new HashMap<String, Integer>() {
            {
                this.put("", 0);
                this.put("", 7012);
                this.put("", 70121);
                this.put("", 70123);
            }
        };
    }

    /**
     * Current user id from the UserService that ServiceProvider supplies; buildInput sends it as a
     * string.
     */
    private static long getUid2() {
        // When the patch proxy reports support, its result is returned and the body below is
        // skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22323, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return ServiceProvider.get(UserService.class).getUid();
    }

    /**
     * Builds an ad input for one request: a single random UUID fills both id arguments of
     * buildInput, and the flag is false.
     */
    public static StudyTaskAdxAdExchange.Input createInput(String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { s }, null, changeQuickRedirect, true, 22326, new Class[] { String.class }, StudyTaskAdxAdExchange.Input.class);
        if (result.isSupported) {
            return (StudyTaskAdxAdExchange.Input) result.result;
        }
        String string = UUID.randomUUID().toString();
        return buildInput(s, string, string, false);
    }

    private static String getUserAgent(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, AppInfo2.changeQuickRedirect, true, 22319, new Class[] { Context.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getWebViewUserAgent(context);
    }

    /**
     * Returns userAgent, fetching it from the application context only while it is empty; an empty
     * fetch result means the next call tries again.
     */
    private static String getCachedUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22324, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty((CharSequence) AppInfo2.userAgent)) {
            AppInfo2.userAgent = getUserAgent(BaseAppManager.getApplication());
        }
        return AppInfo2.userAgent;
    }

    /**
     * Keeps each character from 0x20 through 0x7E unchanged and replaces every other character
     * with String.format applied to its numeric code. For example, in "ab\tc" the letters a, b and
     * c are kept and only the tab is replaced. A null argument fails at s.length().
     */
    static String escapeNonPrintable(final String s) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { s }, null, changeQuickRedirect, true, 22325, new Class[] { String.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        final StringBuilder sb = new StringBuilder();
        for (int length = s.length(), i = 0; i < length; ++i) {
            final char char1 = s.charAt(i);
            // Both bounds are exclusive, so control characters up to 0x1F and everything from 0x7F
            // up, including all non-ASCII letters, take the else branch.
            if (char1 > '\u001f' && char1 < '\u007f') {
                sb.append(char1);
            }
            else {
                sb.append(String.format("", Integer.valueOf(char1)));
            }
        }
        return sb.toString();
    }

    /**
     * Assembles the positional argument list for StudyTaskAdxAdExchange.Input.buildInput from
     * device properties, app and user data, and stored preferences. s2 and s3 go into separate
     * slots and b becomes 1 or 0. Tablets report 2 and phones 1, and the ROM name is sent only on
     * MIUI, otherwise an empty string. The screen size is queried twice, once per coordinate, and
     * userAgent is read as it stands at call time.
     */
    public static StudyTaskAdxAdExchange.Input buildInput(final String s, final String s2, final String s3, final boolean b) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { s, s2, s3, new Byte(b ? (byte) 1 : (byte) 0) }, null, changeQuickRedirect, true, 22327, new Class[] { String.class, String.class, String.class, Boolean.TYPE }, StudyTaskAdxAdExchange.Input.class);
        if (result.isSupported) {
            return (StudyTaskAdxAdExchange.Input) result.result;
        }
        // Compared against the detected ROM type to decide whether the MIUI name goes into the
        // input.
        final RomUtils.RomType miui = RomUtils.RomType.MIUI;
        final boolean equals = miui.equals(RomUtils.getRomType());
        return StudyTaskAdxAdExchange.Input.buildInput(Build.BRAND, Build.MODEL, "0", s2, getPlatformId(), 0, 0, "", 2, AppMatrixFacade.getAdvertParamA2(), 1, AppInfo2.userAgent, BaseAppManager.getVersionName(), String.valueOf(0), 0, NetUtils.getMobileNetworkClass(), getProviderCode(), getRealScreenSize(BaseAppManager.getApplication()).x, getRealScreenSize(BaseAppManager.getApplication()).y, BaseAppManager.getApplication().getPackageName(), 0, TextUtils.isEmpty((CharSequence) "0") ? 0.0 : Double.parseDouble("0"), !TextUtils.isEmpty((CharSequence) "0") ? Double.parseDouble("0") : 0.0, Build.VERSION.RELEASE, BaseAppManager.getApplication().getResources().getDisplayMetrics().density, "", "", BaseAppManager.getCuid(), "", DeviceUtils.getAndroidId(), "", 0, 0, 0, s3, equals ? miui.name() : "", BaseAppManager.getVersionCode(), 0, 0, "", b ? 1 : 0, "", "", "", "", DeviceHelper.isTablet(BaseAppManager.getApplication()) ? 2 : 1, "", getAppVersionCode(), "", getGradeId2(), "", "", Build.VERSION.SDK_INT, "", "", String.valueOf(getUid2()), "", 0, "", "", 0, "", "", "", "", 0, 0, PreferenceUtils.getLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME), "", "", "", "", "", "", "", "", "", 0, 0, "", "", "", "", "", "", "", "", "", PreferenceUtils.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM), String.valueOf(PreferenceUtils.getInt(LivePreference.KEY_USER_SCHOOL_CITY_ID)), "", 0L, 0L, 0L, "", BaseAppManager.getDid(), 0, BaseAppManager.getChannel(), LivePreferenceUtils.getString(LiveCommonPreference.KEY_MSA_OAID_VALUE));
    }

    /**
     * Grade id from the GradeService that ServiceProvider supplies.
     */
    private static int getGradeId2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22322, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return ServiceProvider.get(GradeService.class).getGradeId();
    }

    /**
     * Maps the provider name from DeviceUtils through providerCodes; a name with no entry,
     * including null, yields 0.
     */
    private static int getProviderCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22320, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        String providerName = DeviceUtils.getProviderName();
        final Integer n = providerCodes.get(providerName);
        if (n == null) {
            return 0;
        }
        return n;
    }
    /**
     * Tries WebSettings.getDefaultUserAgent first. If that throws, it builds a WebView only to
     * read the user agent string from its settings, and if that throws too it returns an empty
     * string. Both failures print their stack traces.
     */
    @TargetApi(17)
    private static String getWebViewUserAgent(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 22318, new Class[] { Context.class }, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                return new WebView(context).getSettings().getUserAgentString();
            }
            catch (Throwable t2) {
                t2.printStackTrace();
                return "";
            }
        }
    }

    /**
     * Reads the versionCode of the market package through ApiReplaceRule.getPackageInfo; an empty
     * package name or any thrown error gives 0.
     */
    private static int getAppVersionCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 22317, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            String marketPackage = AppInfo2.marketPackage;
            int n = 0;
            if (!TextUtils.isEmpty((CharSequence)marketPackage)) {
                n = ApiReplaceRule.getPackageInfo(BaseAppManager.getApplication().getPackageManager(), marketPackage, PackageManager.GET_CONFIGURATIONS).versionCode;
            }
            return n;
        }
        catch (Throwable t) {
            return 0;
        }
    }

    /**
     * Queues a GET of the URL carrying the shared User-Agent header; URLs that TextUtil.isEmpty
     * rejects are ignored, and no listeners are attached, so nothing here consumes the response.
     */
    public static void prefetchUrl(final String s) {
        if (PatchProxy.proxy(new Object[] { s }, null, changeQuickRedirect, true, 22330, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtil.isEmpty(s)) {
            return;
        }
        final UserAgentRequest request = new UserAgentRequest(s, null, null);
        // Retry behavior comes from the BaseConfig values given here; the request then joins the
        // shared queue from Net.fetchRequestQueue.
        request.setRetryPolicy(new BaseConfig(10000, 3, 2.0f));
        Net.fetchRequestQueue().add(request);
    }

    /**
     * Fills a Point with the display's real size from the window service; if anything throws, the
     * point comes back as (0, 0).
     */
    public static Point getRealScreenSize(final Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { context }, null, changeQuickRedirect, true, 22321, new Class[] { Context.class }, Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        }
        final Point point = new Point();
        try {
            ((WindowManager)context.getSystemService("window")).getDefaultDisplay().getRealSize(point);
        }
        catch (Exception ex) {}
        return point;
    }

    /**
     * Constant platform id passed into buildInput; this method has no patch proxy hook.
     */
    private static int getPlatformId() {
        return 2;
    }

    /**
     * GET request that sends userAgent as its User-Agent header and has caching switched off.
     */
    public static class UserAgentRequest extends StringRequest
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Map<String, String> getHeaders() throws RequestFailedException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22331, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("User-Agent", AppInfo2.userAgent);
            return hashMap;
        }

        public UserAgentRequest(final String s, final PayResult.Listener<String> listener, final PayResult.ErrorListener errorListener) {
            super(NetRequest2.Method.GET, s, listener, errorListener);
            this.setShouldCache(false);
        }

        @Override
        public void deliverResponse(final String s) {
            if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 22332, new Class[] { String.class }, Void.TYPE).isSupported) {
                return;
            }
            super.deliverResponse(s);
        }
    }
}
