/*
 * Wraps an H5PluginController so a live-class activity can show and operate H5 plugin pages and
 * watch what happens to them. Empty input is dropped, and once release() has cleared the
 * controller, the controller-driven methods return without effect. listenH5Plugin installs show,
 * hide and no-pages callbacks on the controller. Each callback is forwarded to up to two
 * receivers, a listener and an adapter, which are set through their setters. The show and hide
 * callbacks also create and release a KeyboardAdjustHelper tagged on each page's web view.
 * checkH5PluginView and notifyLessonStatus walk the controller's web view map, the first one after
 * a short delay on the handler.
 */
package com.dradenor.yike.mvp.h5;

import android.os.Handler;
import android.text.TextUtils;

import com.baidu.media.ServiceLocator2;
import com.baidu.media.ChatLog;
import com.baidu.media.AppContext2;
import com.baidu.media.Logger11;
import com.baidu.media.KeyboardAdjustHelper;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.StatOnShowH5PluginCurStatusAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.common.IMemoryCheckService;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.syronix.plugin.listener.OnHideH5PluginListener;
import com.syronix.plugin.listener.OnListenNoneH5Pages;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

public class H5PluginUtil {

    public static ChangeQuickRedirect changeQuickRedirect;
    private H5PluginController h5PluginController;
    /**
     * Runs the delayed plugin check; release() removes its pending callbacks and then sets it to
     * null.
     */
    private Handler handler;
    private BaseInfo baseInfo;
    /**
     * Helper made for the page shown most recently; older helpers are reached through their web
     * view tags.
     */
    private KeyboardAdjustHelper liveKeyBoardHelper;
    /**
     * Second receiver of forwarded plugin events, notified after listenPluginListener; null means
     * nobody is notified through it.
     */
    private OnListenPluginAdapter listenPluginAdapter;

    public H5PluginUtil(H5PluginController h5PluginController, Handler handler, BaseInfo baseInfo) {
        this.h5PluginController = h5PluginController;
        this.handler = handler;
        this.baseInfo = baseInfo;
    }

    public void checkH5PluginView() {
        // Most methods open with this PatchProxy check. When it reports isSupported, a hot patch
        // has handled the call and the original body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65591, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (h5PluginController == null) {
            return;
        }

        // The map reference is taken now, but the runnable reads it later, so entries added or
        // removed in the meantime are seen when the check runs.
        final Map<String, H5PluginConfig> pluginConfigMap = h5PluginController.getWebViewMap();
        ChatLog.logError("H5PluginUtil.checkH5PluginView h5PluginConfig=[" + pluginConfigMap + "]");

        // A null or empty map means there are no plugin pages, so nothing is posted.
        if (pluginConfigMap == null || pluginConfigMap.size() <= 0) {
            return;
        }
        ChatLog.logError("H5PluginUtil.checkH5PluginView requestLayout handler=[" + handler + "]");
        if (handler != null) {
            // The 100 ms delay pushes the re-check past the current layout pass. release() removes
            // this runnable if it is still pending.
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65596, new Class[0], Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    try {
                        Iterator<Map.Entry<String, H5PluginConfig>> iterator = pluginConfigMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, H5PluginConfig> next = iterator.next();
                            H5PluginConfig h5PluginConfig = next.getValue();
                            // A page is re-operated when it is showing in the background or has
                            // not finished loading. A page that is finished and in the foreground
                            // is left alone.
                            if (h5PluginConfig != null
                                    && (h5PluginConfig.onBackgroundShowing || !h5PluginConfig.onPageFinished)) {
                                int id = h5PluginConfig.id;
                                String url = h5PluginConfig.url;
                                // Looks the config up again by url and id and passes its lcsModel,
                                // so the controller redoes the operation from the stored model.
                                h5PluginController.optPlugin(h5PluginController.getH5PluginConfig(url, id).lcsModel);
                            }
                        }
                    } catch (ConcurrentModificationException ex) {
                        ex.printStackTrace();
                    }

                }
            }, 100L);

        }
    }

    public void listenH5Plugin(final LiveBaseActivity mActivity) {
        if (PatchProxy.proxy(new Object[]{mActivity}, this, changeQuickRedirect, false, 65593, new Class[]{LiveBaseActivity.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Without an activity no callbacks are installed, so neither receiver gets any events.
        if (mActivity == null) {
            return;
        }
        if (h5PluginController != null) {
            // Each callback below first calls the base adapter and then notifies
            // listenPluginListener before listenPluginAdapter; either may be null and is then
            // skipped.
            h5PluginController.setShowH5PluginCurStatus(new StatOnShowH5PluginCurStatusAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShowSuccess(H5PluginConfig h5PluginConfig) {
                    if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, changeQuickRedirect, false, 65600, new Class[]{H5PluginConfig.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    super.onShowSuccess(h5PluginConfig);

                }

                @Override
                public void onShowError(H5PluginConfig h5PluginConfig, String code, String msg, String lastPage, int sdkVersion) {
                    if (PatchProxy.proxy(new Object[]{h5PluginConfig, code, msg, lastPage, new Integer(sdkVersion)}, this, changeQuickRedirect, false, 65599, new Class[]{H5PluginConfig.class, String.class, String.class, String.class, Integer.TYPE}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    super.onShowError(h5PluginConfig, code, msg, lastPage, sdkVersion);

                }

                @Override
                public void onErrorBeforeShow(String url, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{url, errorMsg}, this, changeQuickRedirect, false, 65598, new Class[]{String.class, String.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    super.onErrorBeforeShow(url, errorMsg);
                    // Errors raised before a page shows are forwarded under the receivers'
                    // onErrorWhenShow name.
                    if (listenPluginListener != null) {
                        listenPluginListener.onErrorWhenShow(url, errorMsg);
                    }
                    if (listenPluginAdapter != null) {
                        listenPluginAdapter.onErrorWhenShow(url, errorMsg);
                    }
                }

                @Override
                public void onShowing(H5PluginConfig h5PluginConfig) {
                    if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, changeQuickRedirect, false, 65597, new Class[]{H5PluginConfig.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    super.onShowing(h5PluginConfig);
                    if (listenPluginListener != null) {
                        listenPluginListener.onShowing(h5PluginConfig);
                    }
                    if (listenPluginAdapter != null) {
                        listenPluginAdapter.onShowing(h5PluginConfig);
                    }
                    // The field keeps only the most recent helper, which release() releases.
                    // onHided releases the helper tagged on the hidden page's web view.
                    if (h5PluginConfig != null) {
                        CacheHybridWebView webView = h5PluginConfig.webView;
                        // A page shown again may already carry a helper from its earlier show;
                        // releasing that one first keeps a single helper attached to each web
                        // view.
                        Object previous = webView.getTag(R.id.live_keyboard_helper_id);
                        if (previous instanceof KeyboardAdjustHelper) {
                            ((KeyboardAdjustHelper) previous).release();
                        }
                        liveKeyBoardHelper = new KeyboardAdjustHelper(h5PluginConfig.activity,
                                h5PluginConfig.contentView, webView);
                        // The tag ties the helper to this web view, so onHided can release the
                        // right helper even after another page has replaced the field.
                        webView.setTag(R.id.live_keyboard_helper_id, liveKeyBoardHelper);
                    }
                }
            });

            // Fires when the controller reports it has no H5 pages; the event is only forwarded.
            h5PluginController.setOnListenNoneH5Pages(new OnListenNoneH5Pages() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void notifyNothing() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65601, new Class[0], Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    if (listenPluginListener != null) {
                        listenPluginListener.notifyNothing();
                    }
                    if (listenPluginAdapter != null) {
                        listenPluginAdapter.notifyNothing();
                    }
                }
            });

            h5PluginController.setHideH5PluginListener(new OnHideH5PluginListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onHided(H5PluginConfig h5PluginConfig) {
                    if (PatchProxy.proxy(new Object[]{h5PluginConfig}, this, changeQuickRedirect, false, 65602, new Class[]{H5PluginConfig.class}, Void.TYPE)
                            .isSupported) {
                        return;
                    }
                    if (listenPluginListener != null) {
                        listenPluginListener.onHided(h5PluginConfig);
                    }
                    if (listenPluginAdapter != null) {
                        listenPluginAdapter.onHided(h5PluginConfig);
                    }
                    // Falls back to the field when the config or its web view is null. Otherwise
                    // the tag decides, and a web view with no tagged helper leaves helper null.
                    KeyboardAdjustHelper helper = liveKeyBoardHelper;
                    if (h5PluginConfig != null && h5PluginConfig.webView != null) {
                        Object tag = h5PluginConfig.webView.getTag(R.id.live_keyboard_helper_id);
                        helper = tag instanceof KeyboardAdjustHelper ? (KeyboardAdjustHelper) tag : null;
                        // Clearing the tag means a later show of this web view finds no stale
                        // helper to release twice.
                        h5PluginConfig.webView.setTag(R.id.live_keyboard_helper_id, null);
                    }
                    if (helper != null) {
                        helper.release();
                        // The field is cleared only when it holds this same helper, so the helper
                        // of another page still showing stays referenced for release().
                        if (helper == liveKeyBoardHelper) {
                            liveKeyBoardHelper = null;
                        }
                    }
                    try {
                        // Memory is recorded only in QA or debug builds with the yk switch on.
                        if (AppContext2.isQaOrDebug()
                                && AppContext2.isYkEnabled()) {
                            IMemoryCheckService service = ServiceLocator2.getInstance()
                                    .getService(IMemoryCheckService.class);
                            service.recordMemoryInfo(h5PluginConfig.webView, h5PluginConfig.toString());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    public void setLectureAreaListener(IGetLectureAreaListener lectureAreaListener) {
        if (PatchProxy.proxy(new Object[]{lectureAreaListener}, this, changeQuickRedirect, false, 65594, new Class[]{IGetLectureAreaListener.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (h5PluginController != null) {
            // With a null controller the listener is dropped and never installed.
            h5PluginController.setLectureAreaListener(lectureAreaListener);
        }
    }

    /**
     * First receiver of forwarded plugin events; only the last value passed to
     * setListenPluginListener is kept.
     */
    private IOnListenPluginListener listenPluginListener;

    public void setListenPluginAdapter(OnListenPluginAdapter onListenPluginAdapter) {
        this.listenPluginAdapter = onListenPluginAdapter;
    }

    /**
     * No-op implementation of IOnListenPluginListener, so a subclass overrides only the callbacks
     * it needs. Its constructor is private and the class is inner, so instances are made inside
     * H5PluginUtil.
     */
    public class OnListenPluginAdapter implements IOnListenPluginListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private OnListenPluginAdapter() {

        }

        @Override
        public void onShowing(H5PluginConfig h5PluginConfig) {

        }

        @Override
        public void notifyNothing() {

        }

        @Override
        public void onErrorWhenShow(String url, String error) {

        }

        @Override
        public void onHided(H5PluginConfig h5PluginConfig) {

        }
    }

    /**
     * Events forwarded from the controller callbacks that listenH5Plugin installs; onErrorWhenShow
     * carries the url and error message from onErrorBeforeShow.
     */
    public interface IOnListenPluginListener {
        void onShowing(H5PluginConfig h5PluginConfig);

        void notifyNothing();

        void onErrorWhenShow(String url, String error);

        void onHided(H5PluginConfig h5PluginConfig);
    }

    public void setListenPluginListener(IOnListenPluginListener onListenPluginListener) {
        this.listenPluginListener = onListenPluginListener;
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65595, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // Removing callbacks before the handler is nulled drops any pending checkH5PluginView
            // runnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (baseInfo != null && baseInfo.mActivity != null) {
            baseInfo.mActivity.releaseH5Widget();
        }
        // With the controller null, the show, opt, key and status methods all return early from
        // now on.
        h5PluginController = null;

        // Only the most recent helper is released here; helpers of other pages were released when
        // those pages were hidden or shown again.
        if (liveKeyBoardHelper != null) {
            liveKeyBoardHelper.release();
        }
    }

    public void notifyLessonStatus(int lessonStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(lessonStatus)}, this, changeQuickRedirect, false, 65590, new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (h5PluginController == null) {
            return;
        }
        Map<String, H5PluginConfig> webViewMap = h5PluginController.getWebViewMap();
        // Only pages that have finished loading get the status, since their script side can
        // receive the callback.
        if (webViewMap != null && webViewMap.size() > 0) {
            for (Map.Entry<String, H5PluginConfig> entry : webViewMap.entrySet()) {
                if (entry.getValue().onPageFinished) {
                    // The status is sent as a JSON string; for example, lessonStatus 2 gives
                    // {"action_type":"lessonStatus","data":"2"}.
                    entry.getValue().webView.callNativeCallback("{\"action_type\":\"lessonStatus\",\"data\":\"" + lessonStatus + "\"}");
                }
            }
        }

    }

    public void onKeyButton(int keycode) {
        if (PatchProxy.proxy(new Object[]{new Integer(keycode)}, this, changeQuickRedirect, false, 65592, new Class[]{Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (h5PluginController != null) {
            // The key code is handed to the controller as is; with no controller it is ignored.
            h5PluginController.onKeyButton(keycode);
        }
    }

    public void show(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 65585, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty url returns before logging, so nothing reaches the controller.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger11.log("H5PluginUtil.show url = [" + url + "]");
        if (h5PluginController != null) {
            h5PluginController.show(url);
        }
    }

    public void optPlugin(int optType, long coursewareId, String url) {
        if (PatchProxy.proxy(new Object[]{new Integer(optType), new Long(coursewareId), url}, this, changeQuickRedirect, false, 65586, new Class[]{Integer.TYPE, Long.TYPE, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // An empty url makes the whole operation return, whatever optType and coursewareId hold.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger11.log("H5PluginUtil.show constructor = [" + url + "]");
        if (h5PluginController != null) {
            h5PluginController.optPlugin(optType, coursewareId, url);
        }
    }

    /**
     * Same as show(url) but also passes type, which the log labels pid.
     */
    public void show(String url, int type) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(type)}, this, changeQuickRedirect, false, 65587, new Class[]{String.class, Integer.TYPE}, Void.TYPE)
                .isSupported) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Logger11.log("H5PluginUtil.show url = [" + url + "] pid=[" + type + "]");
        if (h5PluginController != null) {
            h5PluginController.show(url, type);
        }
    }

    public void showH5Plugin(H5PluginData pluginData) {
        if (PatchProxy.proxy(new Object[]{pluginData}, this, changeQuickRedirect, false, 65589, new Class[]{H5PluginData.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Both a null object and an empty url inside it stop the call before logging.
        if (pluginData == null) {
            return;
        }
        if (TextUtils.isEmpty(pluginData.url)) {
            return;
        }
        Logger11.log("H5PluginUtil.showH5Plugin pluginData = [" + pluginData + "]");
        if (h5PluginController != null) {
            h5PluginController.optPlugin(pluginData);
        }
    }

    public void showH5Plugin(String jsonData) {
        if (PatchProxy.proxy(new Object[]{jsonData}, this, changeQuickRedirect, false, 65588, new Class[]{String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // The raw JSON string is passed on unparsed; only null or empty input is filtered here.
        if (TextUtils.isEmpty(jsonData)) {
            return;
        }
        Logger11.log("H5PluginUtil.showH5Plugin jsonData = [" + jsonData + "]");
        if (h5PluginController != null) {
            h5PluginController.optPlugin(jsonData);
        }
    }
}
