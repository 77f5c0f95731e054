/*
 * Turns incoming JSON plugin messages into H5PluginData and can rewrite a cached-page URL before
 * dispatch. It then sends show, update or hide requests to an H5PluginFactory, which it builds
 * with itself and a main-looper Handler. Most other methods forward listeners, lifecycle events
 * and show/hide requests to that factory, and they do nothing once release() has cleared it. The
 * time of the last show that optPlugin dispatched decides whether a later hide runs at once or is
 * delayed. The URL rewrite runs only after needReplacePreMd5 has switched it on and supplied a
 * replacement map.
 */
package com.syronix.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.media.LogHelper;
import com.baidu.media.UrlUtils5;
import com.baidu.media.WebViewUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.syronix.plugin.common.PluginCommonParams;
import com.syronix.plugin.engine.H5PluginFactory;
import com.syronix.plugin.helper.H5ParseDataHelper;
import com.syronix.plugin.helper.H5PluginHelper;
import com.syronix.plugin.helper.layout.LayoutLevelManager;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.syronix.plugin.listener.OnHideH5PluginListener;
import com.syronix.plugin.listener.OnListenNoneH5Pages;
import com.syronix.plugin.listener.OnShowH5PluginCurStatusListener;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.plugin.model.H5PluginData;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class H5PluginController {
    private H5PluginFactory h5PluginFactory;
    private Handler mHandler;
    /**
     * Set after each show dispatched by optPlugin(H5PluginData) and read when opType 5 arrives; it
     * stays 0 until the first show, so a hide that comes before any show always takes the delayed
     * path.
     */
    private long startShowTime;
    /**
     * Both are set together by needReplacePreMd5; the map's keys are the page-name group captured
     * from a cached URL, and each value replaces the whole matched segment.
     */
    private boolean mIsNeedReplacePreMd5 = false;
    /**
     * Per-controller key-value store, exposed only through getmMemStorage, which returns this same
     * map instance.
     */
    private Map<String, String> mMemStorage = new HashMap<>();

    private HashMap<String, String> mXqPlugin = new HashMap<>();



    /**
     * Both constructors bind the Handler to the main looper, so anything posted to it runs on the
     * UI thread, whatever thread builds the controller.
     */
    public H5PluginController(Activity activity, boolean type) {
        mHandler = new Handler(Looper.getMainLooper());
        h5PluginFactory = new H5PluginFactory(activity, this, mHandler, type);
    }

    public H5PluginController(Activity activity, String callingClassName, boolean debug) {
        mHandler = new Handler(Looper.getMainLooper());
        h5PluginFactory = new H5PluginFactory(activity, this, mHandler, callingClassName, debug);
    }


    /**
     * Applies only to signo 36002 and only when enabled. Example: for
     * ".../quiz-a1b2c3d4-hycache.html", group 1 is "quiz"; if the map holds "quiz" ->
     * "quiz-ffff0000-hycache.html", the URL becomes ".../quiz-ffff0000-hycache.html". Any
     * exception, including one from a null map, is caught, and the URL is left as it was.
     */
    private void checkIsNeedReplaceUrl(H5PluginData h5Data) {
        try {
            if (!mIsNeedReplacePreMd5){
                return;
            }
            if (h5Data != null && h5Data.signo == 36002) {
                String originUrl = h5Data.url;
                Pattern pattern = Pattern.compile("([^/]+)-([a-zA-Z0-9]{8})-hycache\\.html");
                Matcher matcher = pattern.matcher(originUrl);
                if (matcher.find()) {
                    String fullMatch = matcher.group(0);  // 完整匹配
                    String groupOne = matcher.group(1);      // 第一组的内容
                    H5PluginLog.e("完整匹配= " + fullMatch + " 第一组= " + groupOne);
                    if (TextUtils.isEmpty(fullMatch) || !mXqPlugin.containsKey(groupOne)) {
                        return;
                    }
                    String replaceUrl = mXqPlugin.get(groupOne);
                    // 仅在url中只出现一次时替换
                    if (fullMatch!=null && replaceUrl != null && countTargetInUrl(originUrl, fullMatch) == 1){
                        H5PluginLog.e("md5原始url= " + originUrl);
                        h5Data.url = originUrl.replace(fullMatch, replaceUrl);
                        H5PluginLog.e("md5替换后的url= " + h5Data.url);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so "a/x.html" split on "x.html" gives
     * ["a/", ""], which is one occurrence. The target is used as a regular expression, so a dot in
     * it matches any character.
     */
    public static int countTargetInUrl(String url, String target) {
        if (url == null || url.isEmpty()) {
            return 0;
        }
        String[] parts = url.split(target, -1);
        return parts.length - 1;
    }

    /**
     * After release() this returns a fresh empty map on each call, so anything stored through
     * put() at that point is not kept.
     */
    public Map<String, H5PluginConfig> getWebViewMap() {
        if (h5PluginFactory != null) {
            return h5PluginFactory.getWebViewMap();
        }
        return new HashMap<>();
    }

    /**
     * The key comes from H5PluginHelper.makeKey(url, pid), which is also the key form that callers
     * of put() need to use; the method returns null when the key is absent.
     */
    public H5PluginConfig getH5PluginConfig(String url, int pid) {
        Map<String, H5PluginConfig> map = getWebViewMap();
        String mapKey = H5PluginHelper.makeKey(url, pid);
        return map.containsKey(mapKey) ? map.get(mapKey) : null;
    }

    public H5PluginConfig getTopShowWebInfo() {
        if (h5PluginFactory != null) {
            return h5PluginFactory.getCurTopWebInfo();
        }
        return null;
    }

    public void put(String key, H5PluginConfig info) {
        Map<String, H5PluginConfig> map = getWebViewMap();
        map.put(key, info);
    }

    public LayoutLevelManager getLayoutManager() {
        if (h5PluginFactory != null) {
            return h5PluginFactory.getLayoutManager();
        }

        return null;
    }


    public void setHideH5PluginListener(OnHideH5PluginListener listener) {
        if (h5PluginFactory != null) {
            h5PluginFactory.setHideH5PluginListener(listener);
        }
    }

    public void setLectureAreaListener(IGetLectureAreaListener listener) {
        if (h5PluginFactory != null) {
            h5PluginFactory.setLectureAreaListener(listener);
        }
    }

    public void setOnListenNoneH5Pages(OnListenNoneH5Pages listener) {
        if (h5PluginFactory != null) {
            h5PluginFactory.setOnListenNoneH5Pages(listener);
        }
    }

    public void setShowH5PluginCurStatus(OnShowH5PluginCurStatusListener listener) {
        if (h5PluginFactory != null) {
            h5PluginFactory.setShowH5PluginCurStatus(listener);
        }

    }

    /**
     * Stores the caller's map reference rather than a copy, so later changes the caller makes to
     * that map affect the rewrite.
     */
    public void needReplacePreMd5(boolean need, HashMap<String, String> xqPlugin) {
        mIsNeedReplacePreMd5 = need;
        mXqPlugin = xqPlugin;
    }

    /**
     * Parses and dispatches without setting msgId or signo and without the URL rewrite; empty
     * input is ignored, and a parse error is printed and the message dropped.
     */
    public void optPlugin(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {

            H5PluginData data = H5ParseDataHelper.parseH5Data(json);
            optPlugin(data);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * signo is assigned before checkIsNeedReplaceUrl because the rewrite only applies to signo
     * 36002; this is the only overload that runs the rewrite.
     */
    public void optPlugin(int signo, long msgId, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            H5PluginData data = H5ParseDataHelper.parseH5Data(json);
            data.msgId = msgId;
            data.signo = signo;

            checkIsNeedReplaceUrl(data);
            optPlugin(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the signo overload but also keeps the raw text on the data, and it skips the URL
     * rewrite.
     */
    public void optPlugin(int signo, long msgId, String json, String raw) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            H5PluginData data = H5ParseDataHelper.parseH5Data(json);
            data.msgId = msgId;
            data.signo = signo;
            data.rawData = raw;
            optPlugin(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Messages with an empty URL are ignored; an opType of 0 is treated as 1 (show).
     */
    public void optPlugin(H5PluginData h5Data) {
        if (h5PluginFactory == null) {
            LogHelper.log("H5PluginController", "optPlugin h5PluginFactory == null");
            return;
        }

        if (h5Data != null) {
            String url = h5Data.url;
            int pid = h5Data.pid;
            int opType = h5Data.opType;
            if (!TextUtils.isEmpty(url)) {
                if (opType == 0) {
                    opType = 1;
                }

                // The base-URL prefix is added only to the local url used by the update and hide
                // calls; show receives h5Data, whose url field is left unprefixed.
                if (!UrlUtils5.isSupportedUrl(url))
                    url = WebViewUtils.getBaseUrl() + url;

                if (opType == 1) {
                    StatisticsBase.onNlogStatEvent("web_bundler_show");
                    h5PluginFactory.show(h5Data);
                    // Recorded after the factory call so the hide timing below is measured from
                    // the moment show returned.
                    startShowTime = System.currentTimeMillis();
                } else {

                    // Only opTypes 3 and 5 act here; any other value besides 0 and 1 does nothing.
                    if (opType == 3) {
                        h5PluginFactory.updateData(url, pid, h5Data);
                    } else if (opType == 5) {
                        long timeDiff = System.currentTimeMillis() - startShowTime;
                        // Example: a hide arriving 300 ms after the last show calls hide at once,
                        // while one arriving 800 ms after goes through hideDelay with a 5000 ms
                        // delay.
                        if (timeDiff > 500) {//500毫秒内直接隐藏，其他的延迟隐藏
                            h5PluginFactory.hideDelay(url, pid, 5000);
                        } else {
                            h5PluginFactory.hide(url, pid);
                        }
                    }
                }
            }
        }

    }

    public void show(H5PluginData h5Data) {
        if (h5PluginFactory != null) {
            h5PluginFactory.show(h5Data);
        }
    }

    public void show(String url) {
        if (h5PluginFactory != null) {
            h5PluginFactory.showByUrl(url);
        }
    }

    public void show(String url, int pid) {
        if (h5PluginFactory != null) {
            h5PluginFactory.show(url, pid);
        }
    }

    public void showByWholeConstructor(String url) {
        if (h5PluginFactory != null) {
            h5PluginFactory.showByWholeConstructor(url);
        }
    }





    public void show(String url, int pid, int marginBottom, JSONObject jsoNobj, boolean openInNewPluginContainer) {
        if (h5PluginFactory != null) {
            h5PluginFactory.show(url, pid, marginBottom, jsoNobj, openInNewPluginContainer);
        }
    }

    public void hideAll() {
        if (h5PluginFactory != null) {
            h5PluginFactory.hideAll();
        }
    }

    public void hide(String url, int order) {
        if (h5PluginFactory != null) {
            h5PluginFactory.hide(url, order);
        }
    }

    public void hide(int order) {
        if (h5PluginFactory != null) {
            h5PluginFactory.hide(order);
        }
    }

    public void hide(Map<String, Integer> map) {
        if (h5PluginFactory != null) {
            h5PluginFactory.hide(map);
        }
    }

    public void hideDelay(Map<String, Integer> map, int time) {
        if (h5PluginFactory != null) {
            h5PluginFactory.hideDelay(map, time);
        }
    }


    /**
     * Equivalent to hideAllDelay(0).
     */
    public void hideAllDelay() {
        if (h5PluginFactory != null) {
            h5PluginFactory.hideAllDelay(0);
        }
    }

    public void hideAllDelay(int defaultDelay) {
        if (h5PluginFactory != null) {
            h5PluginFactory.hideAllDelay(defaultDelay);
        }
    }

    public void onKeyButton(int keyCode) {
        if (h5PluginFactory != null) {
            h5PluginFactory.onKeyButton(keyCode);
        }
    }

    public void onResume(boolean noKeyboard) {
        if (h5PluginFactory != null) {
            h5PluginFactory.onResume(noKeyboard);
        }
    }

    public void onStart() {
        if (h5PluginFactory != null) {
            h5PluginFactory.onStart();
        }
    }

    public void onPause(boolean finishing) {
        if (h5PluginFactory != null) {
            h5PluginFactory.onPause(finishing);
        }
    }

    public void onStop(boolean finishing) {
        if (h5PluginFactory != null) {
            h5PluginFactory.onStop(finishing);
        }
    }

    public void onDestroy() {
        if (h5PluginFactory != null) {
            h5PluginFactory.onDestroy();
        }
    }


    public Handler getmHandler() {
        return mHandler;
    }

    public Map<String, String> getmMemStorage() {
        return mMemStorage;
    }

    /**
     * Setting the factory to null turns every forwarding method into a no-op. Pending Handler
     * callbacks are removed so that nothing posted earlier runs after release, and the static stat
     * params are cleared last. A second call only clears those params again.
     */
    public void release() {
        H5PluginLog.d("H5PluginController.release");
        if (h5PluginFactory != null) {
            h5PluginFactory.release();
            h5PluginFactory = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        PluginCommonParams.clearStatTempParam();
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (h5PluginFactory != null) {
            h5PluginFactory.onActivityResult(requestCode, resultCode, data);
        }
    }
}
