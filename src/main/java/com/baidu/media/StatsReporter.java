/*
 * Builds tracking URLs and statistics parameters and sends events through
 * StatisticsBase.onNlogStatEvent. URL helpers add lastfrom, fr and logpath, merge a flowPond JSON
 * value into an existing flowPond query parameter, and prefix relative URLs with the app host.
 * Event helpers build a key from module id, type and key/value pairs, then send caller params
 * followed by shared entries (graID, channel, plat, and for stat events lastfrom, logpath and
 * orifrom) as one flat array of alternating keys and values. Every method first offers its call to
 * PatchProxy and returns the redirected result when it is supported.
 */
package com.baidu.media;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsReporter {
    /**
     * Passed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by mergeFlowPond, which logs the URL before and after merging at error level.
     */
    public static final TaggedLogger LOG = new TaggedLogger("BaseWorkEventUtils", true);
    /**
     * These key names are public and non-final, so reassigning one changes the keys that the
     * builders below emit, such as graIdParam, tagIdParam and rankIdParam.
     */
    public static String abbIdParam = "abbID";
    public static String banIdParam = "banID";
    public static String blockIdParam = "blockID";
    public static String cardIdParam = "cardID";
    public static String concIdParam = "concID";
    public static String contentParam = "content";
    public static String dialogShowTimeParam = "dialogShowTime";
    public static String durationParam = "duration";
    public static String flowParam = "flow";
    public static String gTgParam = "gTg";
    public static String graIdParam = "graID";
    public static String isFirstParam = "is_first";
    public static String isRegisterParam = "isRegister";
    public static String capIdParam = "capID";
    public static String activityIdParam = "activityId";
    public static String moduleIdParam = "moduleID";
    public static String oriEnrollParam = "ori_enroll";
    public static String popParam = "p_o_p";
    public static String payInfoParam = "payInfo";
    public static String popIdParam = "popID";
    public static String payTypeParam = "payType";
    public static String popTypeParam = "popType";
    public static String routeParam = "route";
    public static String payStatusParam = "payStatus";
    public static String rankIdParam = "rankID";
    public static String searchIdParam = "searchID";
    public static String siftParam = "sift";
    public static String siftValParam = "siftval";
    public static String skuIdParam = "SKUID";
    public static String subIdParam = "subID";
    public static String tagIdParam = "tagID";
    public static String tdIdParam = "tdID";
    public static String teacherIdParam = "teacherID";
    public static String typeParam = "type";
    public static String videoIdParam = "videoID";
    public static String wTimeParam = "w_time";
    public static String writIdParam = "writId";

    public static String urlParam = "url";


    /**
     * Example: "a.com/p" with lastFrom "L", fr "F" and logPath "P" becomes
     * "a.com/p?&lastfrom=L&fr=F&logpath=P". An empty lastFrom or fr is replaced by its fallback,
     * and a null chosen value is concatenated as the text null.
     */
    public static String appendTrackingParams(String url, String fr, String fallbackFr, String fallbackLastFrom,
                                              String lastFrom, String logPath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, fr, fallbackFr, fallbackLastFrom, lastFrom, logPath}, null, changeQuickRedirect, true, 13770, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Null or empty input is returned unchanged, before any parameters are added.
        if (TextUtil.isEmpty(url)) {
            return url;
        }
        // Empty lastfrom= and fr= names are removed first, so the checks below treat them as
        // absent and append fresh values.
        url = stripEmptyParams(url);
        StringBuilder builder = new StringBuilder(url);
        if (!url.contains("?")) {
            builder.append("?");
        }
        if (!url.contains("lastfrom=")) {
            // This tests the stripped input rather than the builder, so a "?" added just above is
            // still followed by "&"; only input that already ends with "?" gets lastfrom without
            // "&".
            if (url.endsWith("?")) {
                builder.append("lastfrom=" + (!TextUtil.isEmpty(lastFrom) ? lastFrom : fallbackLastFrom));
            } else {
                builder.append("&lastfrom=" + (!TextUtil.isEmpty(lastFrom) ? lastFrom : fallbackLastFrom));
            }
        }
        // Unlike lastfrom, fr always gets a leading "&", since lastfrom or the query usually comes
        // before it.
        if (!url.contains("fr=")) {
            builder.append("&fr=" + (TextUtil.isEmpty(fr) ? fallbackFr : fr));
        }
        // logpath is appended even when the URL already carries one.
        builder.append("&logpath=" + logPath);
        return builder.toString();
    }

    public static String buildFlowPondUrl(String url, String fr, String fallbackFr, String fallbackLastFrom,
                                          String lastFrom, String logPath, String flowPond) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, fr, fallbackFr, fallbackLastFrom, lastFrom, logPath, flowPond}, null, changeQuickRedirect, true, 13771, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Tracking parameters are added first, so flowPond lands after logpath, or replaces one
        // already in the input.
        StringBuilder allUrl = new StringBuilder(appendTrackingParams(url, fr, fallbackFr, fallbackLastFrom, lastFrom, logPath));
        return mergeFlowPond(allUrl.toString(), flowPond);
    }

    private static String mergeFlowPond(String url, String flowPond) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, flowPond}, null, changeQuickRedirect, true, 13773, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            LOG.e("mergeFlowPond", "原url:" + (url));
            // Nothing to merge when either side is empty; the URL is returned unchanged.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(flowPond)) {
                return url;
            }
            String param = getQueryParam(url, "flowPond");
            // getQueryParam returns "" for both an absent and an empty flowPond, and both cases
            // append the value as given, without URL encoding.
            if (TextUtils.isEmpty(param)) {
                StringBuilder allUrl = new StringBuilder(url);
                if (!url.contains("?")) {
                    allUrl.append("?");
                }
                allUrl.append("&flowPond=" + flowPond);
                LOG.e("mergeFlowPond", "拼接后url:" + allUrl.toString());
                return allUrl.toString();
            }
            // getQueryParameter has already decoded the value, so it parses as plain JSON; if
            // either side is not a JSON object, the JSONException below returns the URL unchanged.
            JSONObject originalFlowPond = new JSONObject(param);
            JSONObject newFlowPond = new JSONObject(flowPond);
            // Only keys missing from the URL's flowPond are added, so existing values win: {"a":1}
            // merged with {"a":2,"b":3} gives {"a":1,"b":3}.
            for (Iterator<String> it = newFlowPond.keys(); it.hasNext(); ) {
                String key = it.next();
                if (!originalFlowPond.has(key)) {
                    originalFlowPond.put(key, newFlowPond.get(key));
                }
            }
            LOG.e("mergeFlowPond", "merge后url:" + replaceQueryParam(url, "flowPond", URLEncoder.encode(originalFlowPond.toString(), "utf-8")));
            // URLEncoder output has no "$" or backslash, which replaceAll would read as group
            // references or escapes in the replacement.
            return replaceQueryParam(url, "flowPond", URLEncoder.encode(originalFlowPond.toString(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Public entry to mergeFlowPond without adding tracking parameters.
     */
    public static String mergeFlowPondUrl(String url, String flowPond) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, flowPond}, null, changeQuickRedirect, true, 13772, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return mergeFlowPond(url, flowPond);
    }

    /**
     * Returns value unless TextUtil.isEmpty reports it empty, otherwise fallback, which may itself
     * be empty.
     */
    public static String firstNonEmpty(String value, String fallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value, fallback}, null, changeQuickRedirect, true, 13759, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtil.isEmpty(value)) {
            return value;
        }
        return fallback;
    }

    /**
     * Example: "x?lastfrom=&fr=&a=1" becomes "x?&fr=&a=1", then "x?&&a=1"; only the names are
     * removed, so stray "&" characters remain. Both replacements remove every occurrence of the
     * name, not just the empty one.
     */
    private static String stripEmptyParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13776, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (url.contains("lastfrom=&")) {
            url = url.replaceAll("lastfrom=", "");
        }
        if (url.contains("fr=&")) {
            return url.replace("fr=", "");
        }
        return url;
    }

    /**
     * Android's Uri.getQueryParameter decodes the value and throws UnsupportedOperationException
     * for an opaque URI such as "mailto:x", which mergeFlowPond does not catch.
     */
    private static String getQueryParam(String url, String queryName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, queryName}, null, changeQuickRedirect, true, 13775, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String value = Uri.parse(url).getQueryParameter(queryName);
        if (!TextUtils.isEmpty(value)) {
            return value;
        }
        // An absent and an empty parameter both come back as "".
        return "";
    }

    /**
     * Every substring matching param=, followed by everything up to the next "&", is replaced. For
     * example, "a?flowPond=%7B%7D&b=1" with value "V" becomes "a?flowPond=V&b=1". param is used as
     * a regex, and value as a replacement string.
     */
    public static String replaceQueryParam(String url, String param, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, param, value}, null, changeQuickRedirect, true, 13774, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url)) {
            return url;
        }
        return url.replaceAll("(" + param + "=[^&]*)", param + "=" + value);
    }

    /**
     * Returns 12 entries as alternating keys and values in a new array. plat comes from
     * AppMatrixFacade when Yk is enabled, else it is "jzAPP" or "zybAPP".
     */
    public static String[] buildStatParams(String logPath, String lastFrom, String oriFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{logPath, lastFrom, oriFrom}, null, changeQuickRedirect, true, 13767, new Class[]{String.class, String.class, String.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Even indexes hold keys and odd indexes hold their values, the layout that buildStatKey
        // and buildParamString also read.
        String[] fullParams = new String[12];
        fullParams[0] = graIdParam;
        fullParams[1] = StringCache.getCache().get("graID");
        fullParams[2] = "lastfrom";
        fullParams[3] = lastFrom;
        fullParams[4] = "logpath";
        fullParams[5] = logPath;
        fullParams[6] = "orifrom";
        fullParams[7] = oriFrom;
        fullParams[8] = "channel";
        fullParams[9] = AppContext2.getChannel();
        fullParams[10] = "plat";
        // Yk takes precedence; isParentApp is consulted only when Yk is off. buildCommonParams
        // repeats this choice, so the two should change together.
        if (AppContext2.isYkEnabled()) {
            fullParams[11] = AppMatrixFacade.getPlatform2();
        } else if (AppContext2.isParentApp()) {
            fullParams[11] = "jzAPP";
        } else {
            fullParams[11] = "zybAPP";
        }
        return fullParams;
    }

    /**
     * Same as buildStatParams without lastfrom, logpath and orifrom: 6 entries in a new
     * array.
     */
    public static String[] buildCommonParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13768, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // Index 1 holds the same StringCache graID value as buildStatParams, and plat is chosen
        // the same way below.
        String[] commonParams = new String[6];
        commonParams[0] = graIdParam;
        commonParams[1] = StringCache.getCache().get("graID");
        commonParams[2] = "channel";
        commonParams[3] = AppContext2.getChannel();
        commonParams[4] = "plat";
        if (AppContext2.isYkEnabled()) {
            commonParams[5] = AppMatrixFacade.getPlatform2();
        } else if (AppContext2.isParentApp()) {
            commonParams[5] = "jzAPP";
        } else {
            commonParams[5] = "zybAPP";
        }
        return commonParams;
    }

    /**
     * Example: moduleId "m", type "click", params "a","1","b","2" gives "m__click(a!1)(b!2)". An
     * empty type becomes ".", and an empty moduleId drops the "m__" prefix. An odd count of params
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    public static String buildStatKey(String moduleId, String type, String... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{moduleId, type, params}, null, changeQuickRedirect, true, 13766, new Class[]{String.class, String.class, String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without params the result is only "moduleId__type", or type alone when moduleId is
        // empty.
        if (params == null || params.length == 0) {
            if (TextUtil.isEmpty(type)) {
                type = ".";
            }
            if (TextUtil.isEmpty(moduleId)) {
                return type;
            }
            return moduleId + "__" + type;
        }
        if (TextUtil.isEmpty(type)) {
            type = ".";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            String key = params[i];
            String value = params[i + 1];
            builder.append("(");
            builder.append(key + "!" + value);
            builder.append(")");
        }
        if (!TextUtil.isEmpty(moduleId)) {
            return moduleId + "__" + type + builder.toString();
        }
        return type + builder.toString();
    }

    /**
     * Same "(key!value)" format as buildStatKey with no prefix: "a","1" gives "(a!1)". A null
     * array or an odd count throws inside the try and yields "".
     */
    public static String buildParamString(String... params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 13764, new Class[]{String[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                String key = params[i];
                String value = params[i + 1];
                builder.append("(");
                builder.append(key + "!" + value);
                builder.append(")");
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The built stat key is sent as the logpath value. Caller params come first, then the 12
     * stat entries, so 2 caller params give 14. Any exception is swallowed and the event is
     * dropped.
     */
    public static void logStatEventWithParams(String eventId, String oriFrom, String lastFrom, String moduleId,
                                              String type, String... params) {
        if (PatchProxy.proxy(new Object[]{eventId, oriFrom, lastFrom, moduleId, type, params}, null, changeQuickRedirect, true, 13763, new Class[]{String.class, String.class, String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // buildStatKey is called without params, so the logpath value holds only moduleId and
            // type; caller params are sent as separate entries.
            String[] outParams = buildStatParams(buildStatKey(moduleId, type), lastFrom, oriFrom);
            if (params == null || params.length == 0) {
                // With no caller params, the 12 stat entries are sent as they are.
                StatisticsBase.onNlogStatEvent(eventId, outParams);
                return;
            }
            // A new array is needed because the returned array has a fixed length.
            String[] mergeParams = new String[(params.length + outParams.length)];
            System.arraycopy(params, 0, mergeParams, 0, params.length);
            System.arraycopy(outParams, 0, mergeParams, params.length, outParams.length);
            StatisticsBase.onNlogStatEvent(eventId, mergeParams);
        } catch (Exception e) {
        }
    }

    public static void logEvent(String eventId, String type) {
        if (!PatchProxy.proxy(new Object[]{eventId, type}, null, changeQuickRedirect, true, 13761, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            // With empty module id, lastfrom and orifrom, logpath is just type, or "." when type
            // is empty, and lastfrom and orifrom are sent as "".
            logStatEventWithParams(eventId, "", "", "", type, new String[0]);
        }
    }

    public static void logCommonEvent(String eventId, String... params) {
        if (!PatchProxy.proxy(new Object[]{eventId, params}, null, changeQuickRedirect, true, 13765, new Class[]{String.class, String[].class}, Void.TYPE).isSupported) {
            try {
                // Caller params come first, then the 6 common entries, so 2 caller params give 8;
                // any exception is swallowed and the event is dropped.
                String[] outParams = buildCommonParams();
                if (params == null || params.length == 0) {
                    StatisticsBase.onNlogStatEvent(eventId, outParams);
                    return;
                }
                String[] mergeParams = new String[(params.length + outParams.length)];
                System.arraycopy(params, 0, mergeParams, 0, params.length);
                System.arraycopy(outParams, 0, mergeParams, params.length, outParams.length);
                StatisticsBase.onNlogStatEvent(eventId, mergeParams);
            } catch (Exception e) {
            }
        }
    }

    public static String buildEntranceJson(String entranceId, String tagId, String photoUrl, String rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entranceId, tagId, photoUrl, rid}, null, changeQuickRedirect, true, 13779, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gson's JsonObject keeps insertion order, giving
        // {"entranceId":"e","tagID":"t","photoUrl":"p","rankID":"r"} for those arguments; a null
        // argument becomes JSON null.
        JsonObject json = new JsonObject();
        json.addProperty("entranceId", entranceId);
        json.addProperty(tagIdParam, tagId);
        json.addProperty("photoUrl", photoUrl);
        json.addProperty(rankIdParam, rid);
        return json.toString();
    }

    public static String buildPopJson(String entranceId, String tagId, String photoUrl, String rid, String project, String pvid, String ykFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entranceId, tagId, photoUrl, rid, project, pvid, ykFrom}, null, changeQuickRedirect, true, 13783, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Output order differs from argument order: projectName, pvid and ykFrom come before
        // photoUrl and rankID.
        JsonObject json = new JsonObject();
        json.addProperty("entranceId", entranceId);
        json.addProperty(tagIdParam, tagId);
        json.addProperty("projectName", project);
        json.addProperty("pvid", pvid);
        json.addProperty("ykFrom", ykFrom);
        json.addProperty("photoUrl", photoUrl);
        json.addProperty(rankIdParam, rid);
        return json.toString();
    }

    public static String buildFlowTestJson(String flowTestC) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flowTestC}, null, changeQuickRedirect, true, 13781, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Produces {"flowTestC":value}, with a null argument written as JSON null.
        JsonObject json = new JsonObject();
        json.addProperty("flowTestC", flowTestC);
        return json.toString();
    }

    public static String encodeEntranceParams(String entranceId, String tagId, String photoUrl, String rid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entranceId, tagId, photoUrl, rid}, null, changeQuickRedirect, true, 13778, new Class[]{String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The whole string is encoded, so "=" becomes %3D and "&" becomes %26: "e","t","p","r"
        // give "entranceId%3De%26tagID%3Dt%26photoUrl%3Dp%26rankID%3Dr". Values are joined
        // unescaped, and the one-argument encode uses the platform default charset.
        return URLEncoder.encode("entranceId=" + entranceId + "&" + tagIdParam + "=" + tagId + "&photoUrl=" + photoUrl + "&" + rankIdParam + "=" + rid);
    }

    public static String encodeProjectParams(String entranceId, String tagId, String photoUrl, String rid, String project, String pvid, String ykFrom) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entranceId, tagId, photoUrl, rid, project, pvid, ykFrom}, null, changeQuickRedirect, true, 13782, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same encoding as encodeEntranceParams, with projectName, pvid and ykFrom placed between
        // photoUrl and rankID.
        return URLEncoder.encode("entranceId=" + entranceId + "&" + tagIdParam + "=" + tagId + "&photoUrl=" + photoUrl + "&projectName=" + project + "&pvid=" + pvid + "&ykFrom=" + ykFrom + "&" + rankIdParam + "=" + rid);
    }

    public static String encodeFlowTest(String flowTestC) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{flowTestC}, null, changeQuickRedirect, true, 13780, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives "flowTestC%3D" followed by the encoded value.
        return URLEncoder.encode("flowTestC=" + flowTestC);
    }

    /**
     * Null or empty input is returned unchanged.
     */
    public static String prependBaseUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 13777, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtil.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                // A relative path such as "/course" has a null host, so getHost().contains throws
                // NullPointerException, and the catch below prefixes the host, giving the host
                // followed by "/course".
                if (uri.getHost().contains("airclass") || uri.getHost().contains("homework") || (url.contains("http") && url.contains("zyb://"))) {
                    return url;
                }
                return AppContext2.getHost() + url;
            } catch (Exception exception) {
                exception.printStackTrace();
                return AppContext2.getHost() + url;
            }
        }
        return url;
    }
}
