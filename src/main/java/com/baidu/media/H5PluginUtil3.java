/*
 * Wraps an H5PluginController for a live lesson and adds behavior around it. Simple calls such as
 * show, key buttons and the lecture area listener are forwarded to the controller.
 * notifyLessonStatus sends a JSON message to each finished page. checkPlugins uses the shared
 * handler to re-check plugins after a delay. bindActivity installs controller listeners that pass
 * show, hide and none-left events on to the optional H5PluginCallback. Those listeners also report
 * stats through LiveLessonRouter and attach or release a KeyboardAdjustHelper stored as a tag on
 * each web view. The listener field is read at event time, so setCallback may be called before or
 * after bindActivity, and releaseHandler stops later delayed checks.
 */
package com.baidu.media;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.StatOnShowH5PluginCurStatusAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.syronix.plugin.listener.OnHideH5PluginListener;
import com.syronix.plugin.listener.OnListenNoneH5Pages;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.widget.CacheHybridWebView;

import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

public class H5PluginUtil3 {
    /**
     * Passed to the PatchProxy.proxy guard at the top of each method; when a guard reports
     * isSupported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private H5PluginController pluginController;
    /**
     * Cleared by releaseHandler; once it is null, checkPlugins still logs but posts no delayed
     * check.
     */
    private Handler handler;
    /**
     * Optional and set through setCallback; every use in the listeners is null-checked, so events
     * are simply not forwarded while it is null.
     */
    private H5PluginCallback listener;
    private LiveLessonParams activityInfo;
    /**
     * The helper most recently created by onShowing; each web view also keeps its own helper under
     * the cache_webview_id_tag tag, which is what onHided prefers to release.
     */
    private KeyboardAdjustHelper webViewTracker;

    public H5PluginUtil3(H5PluginController pluginController, Handler handler, LiveLessonParams activityInfo) {
        this.pluginController = pluginController;
        this.handler = handler;
        this.activityInfo = activityInfo;
    }

    public void releaseHandler() {
        // Returns early when the patch guard handles the call or the handler was already released,
        // so a second call does nothing.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18630, new Class[0], Void.TYPE).isSupported || handler == null) {
            return;
        }

        // A null token removes every pending callback and message on this handler, including a
        // delayed check posted by checkPlugins.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    public void setLectureAreaListener(IGetLectureAreaListener lectureAreaListener) {
        if (PatchProxy.proxy(new Object[]{lectureAreaListener}, this, changeQuickRedirect, false, 18629, new Class[]{IGetLectureAreaListener.class}, Void.TYPE).isSupported || pluginController == null) {
            return;
        }

        pluginController.setLectureAreaListener(lectureAreaListener);
    }

    /**
     * After a short delay, re-opts every plugin that is showing in the background
     * or whose page has not finished loading.
     */
    public void checkPlugins() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18626, new Class[0], Void.TYPE).isSupported || pluginController == null) {
            return;
        }

        // The map is fetched now but iterated only when the delayed runnable runs, 100 ms later.
        final Map<String, H5PluginConfig> webViewMap = pluginController.getWebViewMap();
        AppLogger.logError("H5PluginUtil.checkH5PluginView h5PluginConfig=[" + webViewMap + "]");
        // A null or empty map means there is nothing to check, so no task is posted.
        if (webViewMap == null || webViewMap.size() <= 0) {
            return;
        }

        AppLogger.logError("H5PluginUtil.checkH5PluginView requestLayout handler=[" + handler + "]");
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18631, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    try {
                        Set<Map.Entry<String, H5PluginConfig>> entries = webViewMap.entrySet();
                        for (Map.Entry<String, H5PluginConfig> entry : entries) {
                            H5PluginConfig h5Plugin = entry.getValue();
                            if (h5Plugin == null) {
                                continue;
                            }
                            // Example: a plugin with onBackgroundShowing false and onPageFinished
                            // true is skipped, while one still loading is re-opted by looking up
                            // its config by url and id and passing that config's lcsModel to
                            // optPlugin.
                            if (h5Plugin.onBackgroundShowing || !h5Plugin.onPageFinished) {
                                pluginController.optPlugin(pluginController.getH5PluginConfig(h5Plugin.url, h5Plugin.id).lcsModel);
                            }
                        }
                    } catch (ConcurrentModificationException e) {
                        e.printStackTrace();
                    }
                }

            }, 100);
        }
    }

    public void notifyLessonStatus(int signo) {
        if (PatchProxy.proxy(new Object[]{signo}, this, changeQuickRedirect, false, 18625, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || pluginController == null) {
            return;
        }

        final Map<String, H5PluginConfig> webViewMap = pluginController.getWebViewMap();
        // Only pages with onPageFinished set receive the message; pages still loading are skipped.
        if (webViewMap != null && webViewMap.size() > 0) {
            for (Map.Entry<String, H5PluginConfig> h5pluginEntry : webViewMap.entrySet()) {
                if (h5pluginEntry.getValue().onPageFinished) {
                    // Example: signo 3 sends {"action_type":"lessonStatus","data":"3"}, with the
                    // number written as a JSON string.
                    h5pluginEntry.getValue().webView.callNativeCallback("{\"action_type\":\"lessonStatus\",\"data\":\"" + signo + "\"}");
                }
            }
        }
    }

    public void dispatchKeyButton(int keyCode) {
        if (PatchProxy.proxy(new Object[]{keyCode}, this, changeQuickRedirect, false, 18627, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || pluginController == null) {
            return;
        }

        // keyCode is passed to the controller unchanged; nothing happens when no controller was
        // given.
        pluginController.onKeyButton(keyCode);
    }


    public void show(String url) {
        // A null or empty url returns before logging, so nothing reaches the controller.
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 18621, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(url)) {
            return;
        }

        Logger11.info("H5PluginUtil.show url = [" + url + "]");
        if (pluginController != null) {
            pluginController.show(url);
        }
    }

    public void bindActivity(LiveBaseActivity activity) {
        // The activity is only null-checked; the listeners below report stats with the
        // activityInfo given to the constructor.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 18628, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }

        if (pluginController != null) {
            // Installs three listeners bound to this instance: show status, no pages left, and
            // hide.
            pluginController.setShowH5PluginCurStatus(new StatOnShowH5PluginCurStatusAdapter() {
                @Override
                public void onErrorBeforeShow(String url, String errorMessage) {
                    if (PatchProxy.proxy(new Object[]{url, errorMessage}, this, changeQuickRedirect, false, 18633, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onErrorBeforeShow(url, errorMessage);
                    if (listener != null) {
                        listener.onErrorWhenShow(url, errorMessage);
                    }
                    // The stat carries id -1 because this callback receives only a url and a
                    // message, not a plugin config.
                    LiveLessonRouter.sendTypedStat(activityInfo.mType, 0, 0,
                            "h5页面展示失败，原因：\n" + errorMessage + "\n url=[" + url + "]",
                            -1);
                }

                @Override
                public void onShowSuccess(H5PluginConfig config) {
                    if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 18635, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onShowSuccess(config);
                    // Defaults of an empty url, id -1, signo 0 and msgId 0 are sent when config or
                    // its lcsModel is null, so a tick is reported for every successful show.
                    String url = "";
                    int id = -1;
                    long msgId = 0;
                    int signo = 0;
                    H5PluginData model = null;
                    if (config != null) {
                        url = config.url;
                        id = config.id;
                        model = config.lcsModel;
                    }
                    if (model != null) {
                        signo = model.signo;
                        msgId = model.msgId;
                    }
                    LiveLessonRouter.sendTypedTick(activityInfo.mType, signo, msgId, url, id);
                }

                @Override
                public void onShowing(H5PluginConfig config) {
                    if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 18632, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onShowing(config);
                    // The callback gets the config as reported, null included, before the null
                    // check below.
                    if (listener != null) {
                        listener.onShowing(config);
                    }
                    if (config != null) {
                        CacheHybridWebView webView = config.webView;
                        // A helper left on this web view by an earlier show is released before the
                        // new one replaces it, so each web view holds at most one live helper.
                        Object previous = webView.getTag(R.id.cache_webview_id_tag);
                        if (previous instanceof KeyboardAdjustHelper) {
                            ((KeyboardAdjustHelper) previous).release();
                        }
                        // The new helper is also kept in webViewTracker so onHided can still
                        // release it when a hide arrives without a config or web view.
                        webViewTracker = new KeyboardAdjustHelper(config.activity, config.contentView, webView);
                        webView.setTag(R.id.cache_webview_id_tag, webViewTracker);
                    }
                }

                @Override
                public void onShowError(H5PluginConfig config, String url, String errorUrl, String errorMsg, int errorCode) {
                    if (PatchProxy.proxy(new Object[]{config, url, errorUrl, errorMsg, new Integer(errorCode)}, this, changeQuickRedirect, false, 18634, new Class[]{H5PluginConfig.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onShowError(config, url, errorUrl, errorMsg, errorCode);
                    // Unlike onErrorBeforeShow, this reports the config's id when there is one and
                    // does not notify the callback.
                    LiveLessonRouter.sendTypedStat(activityInfo.mType, 0, 0,
                            "h5页面展示失败，原因:\n" + errorMsg + " \t "
                                    + "报错地址：" + errorUrl + " \t" + "错误码： " + errorCode,
                            config == null ? -1 : config.id);
                }
            });
            // Only forwarded to the callback; no stat is sent when no pages remain.
            pluginController.setOnListenNoneH5Pages(new OnListenNoneH5Pages() {
                @Override
                public void notifyNothing() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18636, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.notifyNothing();
                    }
                }
            });
            pluginController.setHideH5PluginListener(new OnHideH5PluginListener() {
                @Override
                public void onHided(H5PluginConfig config) {
                    if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 18637, new Class[]{H5PluginConfig.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onHided(config);
                    }
                    // The last-created helper is used only when the hide carries no config or web
                    // view; otherwise the helper tagged on that web view is used, and the tag is
                    // cleared so a later onShowing starts fresh.
                    KeyboardAdjustHelper tracker = webViewTracker;
                    if (config != null && config.webView != null) {
                        Object tag = config.webView.getTag(R.id.cache_webview_id_tag);
                        tracker = tag instanceof KeyboardAdjustHelper ? (KeyboardAdjustHelper) tag : null;
                        config.webView.setTag(R.id.cache_webview_id_tag, null);
                    }
                    if (tracker != null) {
                        tracker.release();
                        // webViewTracker is cleared only if it is the helper just released, so a
                        // newer helper belonging to another web view stays tracked.
                        if (tracker == webViewTracker) {
                            webViewTracker = null;
                        }
                    }
                    int id = -1;
                    long msgId = 0;
                    int signo = 0;
                    H5PluginData model = null;
                    if (config != null) {
                        id = config.id;
                        model = config.lcsModel;
                        // The registry is told only when a config is present. The stat below is
                        // still sent, with id -1 and zero signo and msgId. The hidden plugin's id
                        // goes out on the event bus (the live room's hide subscribers take an int).
                        EventBus.post(Integer.valueOf(id));
                    }
                    if (model != null) {
                        signo = model.signo;
                        msgId = model.msgId;
                    }
                    // Sent for every hide, falling back to the defaults above when config or its
                    // lcsModel is null.
                    LiveLessonRouter.sendTypedStatWithOffset(activityInfo.mType, signo, msgId, 1, "H5PluginUtil-onHided", id);
                }
            });
        }
    }

    /**
     * Passing null stops forwarding; the new value takes effect at the next controller event.
     */
    public void setCallback(H5PluginCallback callback) {
        listener = callback;
    }

    /**
     * Receives the events forwarded by the listeners that bindActivity installs; onShowing and
     * onHided pass along whatever config the controller reports, null included.
     */
    public interface H5PluginCallback {
        /**
         * h5 page showing
         *
         * @param config h5 page config
         */
        void onShowing(H5PluginConfig config);

        /**
         * no h5 page left
         */
        void notifyNothing();

        /**
         * h5 page hided
         *
         * @param config h5 page config
         */
        void onHided(H5PluginConfig config);

        /**
         * Called from onErrorBeforeShow with the url and message the controller reported.
         */
        void onErrorWhenShow(String url, String errorMessage);
    }

    /**
     * Ignores every event; as a non-static inner class, it can only be created through an
     * H5PluginUtil3 instance.
     */
    public class NoOpCallback implements H5PluginCallback {

        @Override
        public void onShowing(H5PluginConfig config) {

        }

        @Override
        public void notifyNothing() {

        }

        @Override
        public void onHided(H5PluginConfig config) {

        }

        @Override
        public void onErrorWhenShow(String url, String errorMessage) {

        }
    }
}
