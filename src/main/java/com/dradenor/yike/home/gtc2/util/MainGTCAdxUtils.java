/*
 * Builds ad exchange request inputs from device, app and account data and sends tracking pings.
 * Static initialization runs in declaration order. First the carrier table is filled. Then the
 * user agent is resolved once, and its filtered form is kept in SECURE_UA. Then an app-store
 * package is chosen by ROM type. createInput reads fresh values on every call. The sendPing
 * overloads fill placeholders into URLs and queue one GET request per URL, and that request's
 * header map holds only the filtered user agent.
 */
package com.dradenor.yike.home.gtc2.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.utils.DeviceHelper;
import com.baidu.homework.common.utils.DeviceUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.media.AppMatrixFacade;
import com.baidu.media.BaseConfig;
import com.baidu.media.NetRequest2;
import com.baidu.media.PayResult;
import com.baidu.media.RequestFailedException;
import com.baidu.media.RomUtils;
import com.baidu.media.StringRequest;
import com.syronix.common.web.WebSettings;
import com.syronix.common.web.WebView;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.GradeService;
import com.syronix.spi.service.user.UserService;
import com.dradenor.homework.api.ApiReplaceRule;
import com.dradenor.yike.home.gtc2.bean.MainGTCAdxAdExchange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MainGTCAdxUtils {
    /**
     * Maps a carrier name, as DeviceUtils reports it, to the code sent in the request. getPNSType
     * turns any name missing here into 0, the same code as the first entry.
     */
    private static final Map<String, Integer> carrierTypes= new HashMap<String, Integer>(){
        {
            put("未知",0);
            put("中国移动", 7012);
            put("中国联通", 70121);
            put("中国电信", 70123);
        }
    };
    /**
     * Starts as "" so that initUserAgent, called from the static block below, finds it empty and
     * queries the platform. It must stay declared above that block, because an initializer placed
     * after the block would overwrite the resolved value.
     */
    public static String UA="";
    public static final String SECURE_UA;
    private static String OsMarketPkg;
    static {
        UA = initUserAgent();
        SECURE_UA = filterUa(UA);
        // Only two ROM types get a store package. For every other ROM, OsMarketPkg is empty and
        // getStoreVersion returns 0.
        RomUtils.RomType romType = RomUtils.getRomType();
        switch (romType) {
            case OPPO:
                OsMarketPkg = "com.oppo.market";
                break;
            case VIVO:
                OsMarketPkg = "com.bbk.appstore";
                break;
            default:
                OsMarketPkg = "";
                break;
        }
    }

    private static final Map<String, Integer> clzYear = new HashMap<>();

    static {
        clzYear.put("62", -1);
        clzYear.put("11", 0);
        clzYear.put("12", 1);
        clzYear.put("13", 2);
        clzYear.put("14", 3);
        clzYear.put("15", 4);
        clzYear.put("16", 5);
        clzYear.put("21", 5);
        clzYear.put("2", 6);
        clzYear.put("3", 7);
        clzYear.put("4", 8);
        clzYear.put("5", 9);
        clzYear.put("6", 10);
        clzYear.put("7", 11);
    }

    /**
     * 统一 过滤后的ua，不可打印字符转为 \\uXXXX
     */
    static String filterUa(String originalUa) {
        StringBuilder ua = new StringBuilder();
        for (int i = 0, len = originalUa.length(); i < len; ++i)  {
            char c = originalUa.charAt(i);
            if (c > 31 && c < 127) {
                ua.append(c);
            } else {
                ua.append(String.format("\\u%04x", (int)c));
            }
        }
        return ua.toString();
    }

    public static MainGTCAdxAdExchange.Input createInput(String slotID) {
        // One random UUID serves as both the request id and the impression id, and clientView is
        // false.
        String session = UUID.randomUUID().toString();
        return createInput(slotID, session, session, false);
    }

    public static MainGTCAdxAdExchange.Input createInput(String slotID, String requestID, String impid, boolean clientView){
        boolean isMIUI = RomUtils.RomType.MIUI.equals(RomUtils.getRomType());
        // Arguments are positional, so their meaning comes from buildInput's parameter order, and
        // moving one shifts every later value. The raw UA is sent here, not SECURE_UA. The ROM
        // name is sent only on MIUI and is otherwise "". clientView is sent as 1 or 0, and the
        // device class as 2 for tablets or 1 otherwise. The screen size is queried once for the
        // width and again for the height.
        return MainGTCAdxAdExchange.Input.buildInput(
                Build.BRAND, Build.MODEL,
                slotID, requestID, getPlatform(), 0, 0,
                "", 2, AppMatrixFacade.getAdvertParamA2(), 1,
                UA, BaseAppManager.getVersionName(), String.valueOf(0),
                0, NetUtils.getMobileNetworkClass(), getPNSType(),
                getRealSize(BaseAppManager.getApplication()).x, getRealSize(BaseAppManager.getApplication()).y, BaseAppManager.getApplication().getPackageName(),
                0, TextUtils.isEmpty("0")?0:Double.parseDouble("0"), TextUtils.isEmpty("0")?0:Double.parseDouble("0"),
                Build.VERSION.RELEASE, BaseAppManager.getApplication().getResources().getDisplayMetrics().density,
                "",  "", BaseAppManager.getCuid(), "", "", "",
                0, 0, 0, impid, isMIUI?RomUtils.RomType.MIUI.name():"",
                BaseAppManager.getVersionCode(), 0, 0, "",
                clientView?1:0, "", "", "", "",
                DeviceHelper.isTablet(BaseAppManager.getApplication()) ? 2 : 1, "", getStoreVersion(),
                "", getGradeId(), "", "",
                Build.VERSION.SDK_INT, "", "", String.valueOf(getUid()), "", 0, "",
                "", 0, "", "", "", "", 0, 0,
                PreferenceUtils.getLong(LivePreference.KEY_LIVE_LAST_CHANGE_GRADE_TIME), "", "", "", "", "", "", "", "", "",
                0, 0, "", "", "", "", "", "", "", "", "",
                //User
                PreferenceUtils.getString(LivePreference.KEY_USER_EDUCATIONAL_SYSTEM),String.valueOf(PreferenceUtils.getInt(LivePreference.KEY_USER_SCHOOL_CITY_ID)),"",0L
                ,0L,0L,"", BaseAppManager.getDid(),0, BaseAppManager.getChannel(), LivePreferenceUtils.getString(LiveCommonPreference.KEY_MSA_OAID_VALUE));
    }

    private static String initUserAgent() {
        // A non-empty cached UA is returned as is. Otherwise the platform value is both stored in
        // UA and returned.
        if(!TextUtils.isEmpty(UA)) {
            return UA;
        }

        return UA = getDefaultUserAgentString(BaseAppManager.getApplication());
    }

    private static String getDefaultUserAgentString(Context context){
        return getDefaultUserAgent(context);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static String getDefaultUserAgent(Context context) {
        // Any Throwable, not only exceptions, moves on to building a WebView and reading its
        // settings. If that also throws, the result is "", which makes SECURE_UA empty too.
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            return new WebView(context).getSettings().getUserAgentString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    private static int getPlatform(){
       return 2;
    }

    /**
     * The user service is looked up through ServiceProvider on each call, and createInput sends
     * the id as a decimal string.
     */
    private static long getUid() {
        return ServiceProvider.get(UserService.class).getUid();
    }

    private static int getGradeId() {
        return ServiceProvider.get(GradeService.class).getGradeId();
    }

    private static int getPNSType() {
        String providerName = DeviceUtils.getProviderName();
        Integer pnsType = carrierTypes.get(providerName);
        // A provider name absent from carrierTypes gives a null lookup, which is mapped to 0 here
        // instead of being unboxed, since unboxing null would throw.
        return pnsType == null ? 0 : pnsType;
    }

    public static Point getRealSize(Context context) {
        // Display.getRealSize reports the full display size without subtracting system
        // decorations. If the lookup or the call throws, the point stays at 0 by 0.
        Point point = new Point();
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getRealSize(point);
        } catch (Exception ex) {
        }
        return point;
    }

    private static int getStoreVersion() {
        try {
            // An empty package skips the lookup, and any Throwable is swallowed. Callers therefore
            // see 0 both when there is no store and when the lookup failed.
            String Market_gp = OsMarketPkg;
            if (!TextUtils.isEmpty(Market_gp)) {
                PackageInfo packageInfo = ApiReplaceRule.getPackageInfo(BaseAppManager.getApplication().getPackageManager(), Market_gp, PackageManager.GET_CONFIGURATIONS);
                return packageInfo.versionCode;
            }
        }catch (Throwable ignore){
        }
        return 0;
    }

    public static class PingRequest extends StringRequest {

        public PingRequest(String url, PayResult.Listener<String> listener, PayResult.ErrorListener errorListener) {
            super(NetRequest2.Method.GET, url, listener, errorListener);
            // 这里禁掉缓存
            setShouldCache(false);
        }

        @Override
        public Map<String, String> getHeaders() throws RequestFailedException {
            // A new map is built on each call and holds only the User-Agent header.
            Map<String,String> headers = new HashMap<String,String>();
            // Sends the filtered SECURE_UA, not the raw UA.
            headers.put("User-Agent", SECURE_UA);
            return headers;
        }

        @Override
        public void deliverResponse(String response) {
            super.deliverResponse(response);
        }
    }

    public static void sendPing(String pingURL){
        // Blank URLs are dropped before any request is built. Both listeners are null, so neither
        // the response nor an error reaches this code.
        if(!TextUtil.isEmpty(pingURL)){
            NetRequest2<String> request = new PingRequest(pingURL, null, null);
            request.setRetryPolicy(new BaseConfig(10000, 3, 2f));
            Net.fetchRequestQueue().add(request);
        }
    }
    public static void sendPing(List<String> pingURLs, String... replaces) {
        if (null != pingURLs) {
            for (String pingURL : pingURLs) {
                if (null != replaces) {
                    // replaces is read as flat placeholder/value pairs. The check i + 2 <= length
                    // drops an unpaired trailing element. Pairs with an empty placeholder or a
                    // null value are skipped, and pairs apply in order, so later pairs see earlier
                    // results. Example: {"__TS__", "123", "__X__"} turns a?t=__TS__ into a?t=123
                    // and ignores __X__. Each URL starts from its own unreplaced text.
                    for (int i = 0; i + 2 <= replaces.length; i += 2) {
                        if (!TextUtils.isEmpty(replaces[i])) {
                            String value = replaces[i + 1];
                            if (null != value) {
                                pingURL = pingURL.replace(replaces[i], value);
                            }
                        }
                    }
                }
                sendPing(pingURL);
            }
        }
    }
    public static void sendPing(List<String> pingURLs) {
        // A null list is ignored, and each URL is sent unchanged as its own request.
        if (null != pingURLs) {
            for (String pingURL : pingURLs) {
                sendPing(pingURL);
            }
        }
    }
}
