/*
 * Builds the page's load URL from query parameters and sends commands to the page by running
 * JavaScript in a CacheHybridWebView. JSInitCommonParams adds the shared parameters. JSInitParams
 * and JSInitParamsOnLine build on it and add the courseware location, from a local package or an
 * online path. Every command method packs its arguments as JSON text and passes them through
 * jsTouchFeAction to callJs. callJs calls window.<name>(<data>) only if the page defines that
 * function, and data goes in as a JavaScript expression.
 */
package com.dradenor.yike.mvp.plugin.ppt.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.media.AppContext2;
import com.baidu.media.HybridLogger;
import com.baidu.homework.common.utils.TextUtil;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.plugin.ppt.input.PPTInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WebViewJsControl {
    private static final String TAG = "ppt ";

    public static void JSEndRecovery(CacheHybridWebView webView) {
        jsTouchFeAction(webView, FeAction.JSEndRecovery, "");
    }

    public static void jsBeginRecovery(CacheHybridWebView webView) {
        jsTouchFeAction(webView, FeAction.JSBeginRecovery, "");
    }

    public static String JSInitCommonParams(String url, PPTInfo pptInfo) {
        boolean lowdevice = MvpDevPerCheckHelper.isDevLowPerFastMode(pptInfo.mActivity);

        String loadUrl = "" + url;

        String link = getConnSymbol(url);// 判断问号加&连接符

        loadUrl += link + appendParmas("userRole", "2");
        loadUrl += appendParmas("appId", "android");
        loadUrl += appendParmas("uid", "" + AppContext2.getInstance().getUid());
        loadUrl += appendParmas("courseId", "" + pptInfo.mCourseId);
        loadUrl += appendParmas("cuid", "" + AppContext2.getCuid());
        loadUrl += appendParmas("lessonId", "" + pptInfo.mLessonId);
        loadUrl += appendParmas("classId", "" + pptInfo.classId);
        loadUrl += appendParmas("groupId", "" + pptInfo.groupId);
        loadUrl += appendParmas("path", "" + pptInfo.pathInfo);

        // The download mode comes from the file id for this course and lesson.
        String fileId = RoomDownInfoConverter.getCurrentFileId(pptInfo.mCourseId, pptInfo.mLessonId);
        int downloadType = DownPathConfig.getDownType(pptInfo.mLessonId, pptInfo.mCourseId, fileId);
        loadUrl += appendParmas("downloadMode", "" + downloadType);

        loadUrl += appendParmas("vc", "" + AppContext2.getAppVersion());

        // lowdevice and playback are appended only when true; otherwise the parameter is left out.
        if (lowdevice) {
            loadUrl += appendParmas("lowdevice", "1");
        }

        // 添加回放检查
        if (pptInfo.isPlayBack()) {
            loadUrl += appendParmas("playback", pptInfo.isPlayBack() ? "1" : "0");
        }

        return loadUrl;
    }

    public static String JSInitParams(String url, PPTInfo pptInfo) {
        String loadUrl = JSInitCommonParams(url, pptInfo);

        // 加载本地课件包,对应离线下载
        String fileId = RoomDownInfoConverter.getCurrentFileId(pptInfo.mCourseId, pptInfo.mLessonId);
        String local_url = DownPathConfig.getPPTResourcesPath(pptInfo.mLessonId, pptInfo.mCourseId, fileId);
        if (!TextUtil.isEmpty(local_url) && (new File(local_url)).exists()) {
            loadUrl += appendParmas("localCoursewareUrl", "file://" + local_url);
        } else {
            HybridLogger.logError(TAG + " 本地课件包不存在：走线上");
        }

        // With an empty coursewareUrl the parameter is left out and a debug toast is shown, but
        // the URL is still returned.
        if (TextUtil.isEmpty(pptInfo.coursewareUrl)) {
            DebugUtil.debugToast("错误：coursewareUrl 为空 ");
            HybridLogger.logError(TAG + "错误：coursewareUrl 为空");
        } else {
            loadUrl += appendParmas("coursewareUrl", TextUtil.encode("" + pptInfo.coursewareUrl));
        }
        return loadUrl;
    }

    public static String JSInitParamsOnLine(String url, PPTInfo pptInfo) {
        String loadUrl = JSInitCommonParams(url, pptInfo);

        // 线上加载资源包
        loadUrl += appendParmas("coursewareUrl", TextUtil.encode(pptInfo.coursewareUrl));
        // Type 1 takes the resource path from preLoadData and any other type from
        // preLoadPlaybackData; that path is not encoded.
        if (pptInfo.type == 1) {

            loadUrl += appendParmas("localCoursewareUrl", "" + pptInfo.preLoadData.onlineHdResourcePath);
        } else {
            loadUrl += appendParmas("localCoursewareUrl", "" + pptInfo.preLoadPlaybackData.onlineHdResourcePath);
        }
        return loadUrl;
    }

    /**
     * 拼接参数
     */
    private static String appendParmas(String name, String value) {
        // Example: ("uid", "5") gives "uid=5&".
        return name + "=" + value + "&";
    }

    /**
     * 获取webview的加载URL
     */
    public static String getLoadUrl() {
        return "https://kj001-docker.example/miscourseware/hybrid/playing/#/playing?id=9e1b65eff8UDFQYwI1VjRXPg==e6cb2a3c14&token=YOUR_TOKEN&t=1563517735";
    }

    /**
     * 实时信令
     */
    public static void jsReceiveSignal(CacheHybridWebView webView, String signal) {
        // An empty signal goes straight through, and jsTouchFeAction turns it into "{}".
        if (TextUtil.isEmpty(signal)) {
            jsTouchFeAction(webView, FeAction.JSReceiveSignal, signal);
            return;
        }
        String jsonSignal;
        // A signal that does not parse as JSON is logged and dropped, and the page is not called.
        try {
            jsonSignal = toJsonLiteral(signal);
        } catch (JSONException e) {
            HybridLogger.logError(TAG + " signal is not json so return ");
            return;
        }
        jsTouchFeAction(webView, FeAction.JSReceiveSignal, jsonSignal);
    }

    /**
     * Reads the first JSON value only. A string value is quoted again so it lands in the script as
     * a string literal, e.g. "\"hi\"" stays "\"hi\"". Objects, arrays and numbers are
     * re-serialised, e.g. {"a":1}.
     */
    private static String toJsonLiteral(String data) throws JSONException {
        Object value = new JSONTokener(data).nextValue();
        if (value instanceof String) {
            return JSONObject.quote((String) value);
        }
        return String.valueOf(value);
    }

    /**
     * Each item must be a JSON object, and others are skipped. An empty list still sends "[]",
     * which is not empty, so it is not replaced by "{}".
     */
    public static void jsReceiveSignal(CacheHybridWebView webView, List<String> signal) {
        JSONArray array = new JSONArray();
        for (String item : signal) {
            try {
                JSONObject object = new JSONObject(item);
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        jsTouchFeAction(webView, FeAction.JSReceiveSignal, array.toString());
    }


    /**
     * 课件开始回放
     */
    public static void JSReplayStart(CacheHybridWebView webView) {
        jsTouchFeAction(webView, FeAction.JSReplayStart, "");
    }

    /**
     * 课件回放seek
     */
    public static void JSReplaySeek(CacheHybridWebView webView, float pageIndex, List<String> signals, boolean isInitSeek) {
        // The signals go under "signals" as the string form of the array rather than a nested
        // array, and "done" carries isInitSeek. If a put fails, the object built so far is still
        // sent.
        JSONObject object = new JSONObject();
        try {
            object.put("pageId", pageIndex);
            JSONArray array = new JSONArray();
            for (String item : signals) {
                // A bad item is skipped, and the rest are still sent with done.
                try {
                    JSONObject signal = new JSONObject(item);
                    array.put(signal);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

             object.put("signals", array.toString());
             object.put("done", isInitSeek);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        jsTouchFeAction(webView, FeAction.JSReplaySeek, object.toString());
    }

    /**
     * 课件回放设置速度
     *
     * @param speed   ：number  类型
     */
    public static void JSReplaySetSpeed(CacheHybridWebView webView, float speed) {
        // Sends {"speed":<value>} as a JSON number.
        JSONObject object = new JSONObject();
        try {
            object.put("speed", speed);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        jsTouchFeAction(webView, FeAction.JSReplaySetSpeed, object.toString());
    }

    // JS方法映射
    public static void jsTouchFeAction(CacheHybridWebView webView, FeAction feAction, String params) {
        jsTouchFeAction(webView, feAction.getJsName(), params);
    }

    /**
     * 处理JS 方法
     */
    public static void jsTouchFeAction(CacheHybridWebView webView, String feAction, String params) {
        // Null is checked before emptiness, so a null action never reaches the isEmpty check; an
        // empty action also stops here.
        if (webView == null || feAction == null) {
            HybridLogger.logError(TAG + " webView or param or feAction is null so return ");

            return;
        }

        // Defaulting to "{}" makes the script call window.f({}) rather than window.f().
        if (TextUtil.isEmpty(params)) {
            params = "{}";
        }

        if (TextUtil.isEmpty(feAction)) {
            HybridLogger.logError(TAG + " jsName is null so return ");

            return;
        }

        callJs(webView, feAction, params);
    }

    /**
     * Any '?' in the URL, even after '#', means parameters go on with '&'.
     */
    private static String getConnSymbol(@NonNull String url) {
        return url.contains("?") ? "&" : "?";
    }

    private static void callJs(CacheHybridWebView webView, String function, String data) {
        // Only the log text is cut to 400 characters; the full data is still injected.
        String log = "ppt  inject fe data: " + function + " , " + data;
        if (!TextUtils.isEmpty(log)) {
            log = log.substring(0, Math.min(log.length(), 400));
        }
        HybridLogger.logError(log);

        // Example: name f and data {} give
        // "javascript:if(window&&window.f){window.f({})}void(0);", so a page without f does
        // nothing, and void(0) keeps the page from being replaced by the call's result.
        webView.loadUrl("javascript:if(window&&window." + function + "){"
                + "window." + function + "(" + data + ")}void(0);");
    }
}
