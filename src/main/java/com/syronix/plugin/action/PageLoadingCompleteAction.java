/*
 * Handles the page's signal that it has finished loading. It marks the H5PluginConfig held as the
 * web view parent's tag as loaded and notifies that config's load-complete callback. It then hands
 * each message queued in the config's msgCache to the controller's optPlugin.
 */
package com.syronix.plugin.action;

import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**--------------------------------------------------------------
 *
 * h5 load结束后的回调，并处理缓存的消息
 *
 * --------------------------------------------------------------**/
@FeAction(name = "pageLoadingComplete")
public class PageLoadingCompleteAction extends BaseHybridPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{pluginController, hybridWebView, action, msg, callback}, this, changeQuickRedirect, false, 43122, new Class[]{H5PluginController.class, CacheHybridWebView.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;
        if (hybridWebView == null) {
            return;
        }

        H5PluginConfig config = null;
        if (hybridWebView.getParent() != null) {
            config = (H5PluginConfig) ((View) hybridWebView.getParent()).getTag();
        }
        if (config != null) {
            // loadFinish is set before the callback and the replay, so both run with the config
            // already marked as loaded.
            config.loadFinish = true;

            if (config.loadCompleteCallback != null) {
                config.loadCompleteCallback.onComplete(config);
            }

            if (pluginController != null) {
                // The loop takes entries from the last end of msgCache until it is empty, so
                // messages are replayed in the reverse of the list's order. With no controller,
                // the queue is left untouched.
                while (!config.msgCache.isEmpty()) {
                    pluginController.optPlugin(config.msgCache.removeLast());
                }
            }
        }
    }
}
