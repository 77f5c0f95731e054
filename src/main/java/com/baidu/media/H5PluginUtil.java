/*
 * Wraps an H5PluginController for one LiveBaseActivity and turns its show, error, hide and no-page
 * callbacks into forwarded listener calls and lesson stats. The constructor builds the controller,
 * then bindListeners registers three callback objects on it. Each forwarding callback calls
 * listener first and then defaultListener, skipping whichever is null. While a page is showing, a
 * KeyboardAdjustHelper is attached to its web view through a view tag and released on hide.
 * showUrl and showPlugin hand work to the controller until release() drops it, after which both do
 * nothing.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.StatOnShowH5PluginCurStatusAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.listener.OnHideH5PluginListener;
import com.syronix.plugin.listener.OnListenNoneH5Pages;
import com.syronix.plugin.model.H5PluginData;
import com.syronix.widget.CacheHybridWebView;

public class H5PluginUtil {

    public static ChangeQuickRedirect changeQuickRedirect; // patch比对code
    
    /**
     * Handler on the main looper, created in the constructor and dropped in release().
     */
    private Handler mainHandler;
    private H5PluginListener listener;
    private NoOpH5PluginListener defaultListener;

    /**
     * Set in the constructor and nulled by release(); each method that uses it checks it for null
     * first.
     */
    private H5PluginController controller;
    /**
     * Most recently created keyboard helper; the same object is also stored as a tag on its web
     * view, so hide can find the right one.
     */
    private KeyboardAdjustHelper webViewHolder;

    /**
     * Registers the status, no-page and hide callbacks on the controller. It must run after the
     * controller exists, because a null controller, or a null activity, makes it return without
     * binding anything.
     */
    public void bindListeners(final LiveBaseActivity activity) {
        // When a patch handles this call, the whole body is skipped; every PatchProxy check in
        // this file works the same way.
        if (PatchProxy.proxy(new Object[] { activity }, this, changeQuickRedirect, false,
                20080, new Class[] { LiveBaseActivity.class }, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || controller == null) {
            return;
        }
        controller.setShowH5PluginCurStatus(new StatOnShowH5PluginCurStatusAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Reached when showing fails before the page appears. After the superclass method
            // runs, both listeners hear it and a stat is sent with the type and url joined around
            // a newline.
            @Override
            public void onErrorBeforeShow(final String url, final String type) {
                if (PatchProxy.proxy(new Object[] { url, type }, this,
                        changeQuickRedirect, false, 20084, new Class[] {String.class, String.class}, Void.TYPE)
                        .isSupported) {
                    return;
                }
                super.onErrorBeforeShow(url, type);

                final H5PluginListener listener = H5PluginUtil.this.listener;
                if (listener != null) {
                    listener.onErrorWhenShow(url, type);
                }
                final NoOpH5PluginListener defaultListener = H5PluginUtil.this.defaultListener;
                if (defaultListener != null) {
                    defaultListener.onErrorWhenShow(url, type);
                }

                LiveLessonRouter.sendTypedStat(LessonType.LIVE_LESSON, 0, 0L, "" + type + "\n url=[" + url + "]", -1);
            }

            // Only sends a stat combining the internal reason, url and outer error code; the id
            // falls back to -1 when config is null, and no listener is told.
            @Override
            public void onShowError(final H5PluginConfig config, final String msg, final String url, final String h5InternalResultReason, final int h5OutErrorCode) {
                if (PatchProxy.proxy(new Object[] { config, msg, url, h5InternalResultReason, h5OutErrorCode }, this,
                        changeQuickRedirect, false, 20085, new Class[] { H5PluginConfig.class, String.class, String.class, String.class, Integer.TYPE }, Void.TYPE).isSupported) {
                    return;
                }
                super.onShowError(config, msg, url, h5InternalResultReason, h5OutErrorCode);
                LiveLessonRouter.sendTypedStat(LessonType.LIVE_LESSON, 0, 0L, "" + h5InternalResultReason + "" + url + "" + h5OutErrorCode, config == null ? -1 : config.id);
            }

            // Forwards to both listeners and, when config is not null, swaps in a fresh keyboard
            // helper for that config's web view.
            @Override
            public void onShowing(final H5PluginConfig config) {
                if (PatchProxy.proxy(new Object[] { config }, this,
                        changeQuickRedirect, false, 20083, new Class[] { H5PluginConfig.class }, Void.TYPE)
                        .isSupported) {
                    return;
                }
                super.onShowing(config);
                final H5PluginListener listener = H5PluginUtil.this.listener;
                if (listener != null) {
                    listener.onShowing(config);
                }
                final NoOpH5PluginListener defaultListener = H5PluginUtil.this.defaultListener;
                if (defaultListener != null) {
                    defaultListener.onShowing(config);
                }

                if(config != null) {
                    CacheHybridWebView webView = config.webView;
                    // A helper left on the same web view by an earlier show is released first, so
                    // each web view keeps at most one live helper.
                    Object previous = webView.getTag(R.id.h5_plugin_keyboard_adjust_helper_id);
                    if (previous instanceof KeyboardAdjustHelper) {
                        ((KeyboardAdjustHelper) previous).release();
                    }
                    // Overwrites the field with the newest helper, whichever web view it belongs
                    // to.
                    webViewHolder = new KeyboardAdjustHelper(config.activity,config.contentView,webView);
                    webView.setTag(R.id.h5_plugin_keyboard_adjust_helper_id,webViewHolder);
                }
            }

            // Sends a tick built from config and its lcsModel; missing parts fall back to id -1,
            // signo 0 and msgId 0.
            @Override
            public void onShowSuccess(final H5PluginConfig config) {
                if (PatchProxy.proxy(new Object[] { config }, this,
                        changeQuickRedirect, false, 20086, new Class[] { H5PluginConfig.class }, Void.TYPE).isSupported) {
                    return;
                }
                super.onShowSuccess(config);

                String url = "";
                int cid = -1;
                H5PluginData pluginData = null;
                if (config != null) {
                    url = config.url;
                    cid = config.id;
                    pluginData = config.lcsModel;
                }
                int signo = 0;
                long msgId = 0;
                if (pluginData != null) {
                    signo = pluginData.signo;
                    msgId = pluginData.msgId;
                }

                LiveLessonRouter.sendTypedTick(LessonType.LIVE_LESSON, signo, msgId, url, cid);
            }
        });
        // Relays notifyNothing() from the controller to both listeners and does nothing else.
        controller.setOnListenNoneH5Pages(new OnListenNoneH5Pages() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void notifyNothing() {
                if (PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 20087, new Class[] { }, Void.TYPE).isSupported) {
                    return;
                }

                final H5PluginListener listener = H5PluginUtil.this.listener;
                if (listener != null) {
                    listener.notifyNothing();
                }
                final NoOpH5PluginListener defaultListener = H5PluginUtil.this.defaultListener;
                if (defaultListener != null) {
                    defaultListener.notifyNothing();
                }
            }
        });
        // On hide, the listeners are told first, then the keyboard helper is released and a stat
        // with offset 1 is sent.
        controller.setHideH5PluginListener(new OnHideH5PluginListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onHided(final H5PluginConfig config) {
                if (PatchProxy.proxy(new Object[] { config }, this, changeQuickRedirect, false, 20088, new Class[] { H5PluginConfig.class }, Void.TYPE).isSupported) {
                    return;
                }
                final H5PluginListener listener = H5PluginUtil.this.listener;
                if (listener != null) {
                    listener.onHided(config);
                }

                final NoOpH5PluginListener defaultListener = H5PluginUtil.this.defaultListener;
                if (defaultListener != null) {
                    defaultListener.onHided(config);
                }
                // The field is only the fallback when config or its web view is missing. Otherwise
                // the tag on that web view decides, so a missing or foreign tag releases nothing,
                // and the tag is cleared so a later show starts fresh.
                KeyboardAdjustHelper holder = webViewHolder;
                if (config != null && config.webView != null) {
                    Object tag = config.webView.getTag(R.id.h5_plugin_keyboard_adjust_helper_id);
                    holder = tag instanceof KeyboardAdjustHelper ? (KeyboardAdjustHelper) tag : null;
                    config.webView.setTag(R.id.h5_plugin_keyboard_adjust_helper_id, null);
                }
                if(holder != null) {
                    holder.release();
                    // Clear the field only when it holds the helper just released: after showing
                    // web view A and then B, hiding A releases A's helper and keeps B's in the
                    // field.
                    if (holder == webViewHolder) {
                        webViewHolder = null;
                    }
                }

                // Same fallbacks as onShowSuccess: id -1, signo 0 and msgId 0 when config or
                // lcsModel is missing.
                int cid = -1;
                H5PluginData pluginData = null;
                if (config != null) {
                    cid = config.id;
                    pluginData = config.lcsModel;
                }
                int signo = 0;
                long msgId = 0;
                if (pluginData != null) {
                    signo = pluginData.signo;
                    msgId = pluginData.msgId;
                }
                LiveLessonRouter.sendTypedStatWithOffset(LessonType.LIVE_LESSON, signo, msgId, 1, "H5PluginUtil-onHided", cid);
            }
        });
    }

    /**
     * Order matters here: the controller is built before bindListeners, which returns early on a
     * null controller. The error-page flag is on only when the h5PluginErrorPage switch matches 1.
     */
    public H5PluginUtil(LiveBaseActivity activity) {
        controller = new H5PluginController(activity, SwitchConfig2.getSwitch(SwitchKey.h5PluginErrorPage).match == 1);
        mainHandler = new Handler(Looper.getMainLooper());
        bindListeners(activity);
    }

    public H5PluginController getController() {
        return controller;
    }

    /**
     * Logs every call, then shows only a non-empty url and only while the controller has not been
     * released.
     */
    public void showUrl(final String url, final int pid) {
        if (PatchProxy.proxy(new Object[] {url, pid}, this,
                changeQuickRedirect, false, 20077, new Class[] {String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("H5PluginUtil.show url = [" + url + "], pid =[" + pid + "]");
        // 这里并未判断是否已经退到了后台
        if (!TextUtils.isEmpty(url) && controller != null) {
            controller.show(url, pid);
        }
    }

    /**
     * Passes signo, msgId and the model string to the controller's optPlugin. An empty or null
     * model, or a released controller, means it only logs.
     */
    public void showPlugin(final int signo, final long msgId, final String model) {
        if (PatchProxy.proxy(new Object[] { signo, msgId, model}, this,
                changeQuickRedirect, false, 20078, new Class[] { Integer.TYPE, Long.TYPE, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        HybridLogger.logError("H5PluginUtil.show constructor = [" + model + "]");

        if (!TextUtils.isEmpty(model) && controller != null) {
            controller.optPlugin(signo, msgId, model);
        }
    }

    /**
     * Each step checks for null and then nulls its field, so a second call does nothing and later
     * showUrl or showPlugin calls become no-ops.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[] { }, this, changeQuickRedirect, false, 20081, new Class[] { }, Void.TYPE).isSupported) {
            return;
        }
        if (mainHandler != null) {
            // Passing null removes every pending callback and message, not a single one.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }

        if (controller != null) {
            controller.release();
            controller = null;
        }
    }

    /**
     * Replaces the fallback listener; passing null stops forwarding to it, since each callback
     * checks for null.
     */
    public void setDefaultListener(final NoOpH5PluginListener defaultListener) {
        this.defaultListener = defaultListener;
    }

    // 空实现
    public static class NoOpH5PluginListener implements H5PluginListener {
        public static ChangeQuickRedirect changeQuickRedirect; // patch比对code

        /**
         * Subclasses can override only the callbacks they need; the rest stay empty.
         */
        @Override
        public void onErrorWhenShow(final String url, final String type) {
        }

        @Override
        public void onHided(final H5PluginConfig config) {
        }

        @Override
        public void notifyNothing() {
        }

        @Override
        public void onShowing(final H5PluginConfig config) {
        }
    }

    /**
     * Callbacks a caller receives: onErrorWhenShow from onErrorBeforeShow, onShowing and onHided
     * from the matching controller events, and notifyNothing from OnListenNoneH5Pages.
     */
    public interface H5PluginListener {
        void onErrorWhenShow(final String url, final String type);

        void onHided(final H5PluginConfig config);

        void notifyNothing();

        void onShowing(final H5PluginConfig config);
    }
}
