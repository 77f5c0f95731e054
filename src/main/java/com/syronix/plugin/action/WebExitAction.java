/*
 * Lets the H5 page ask to close its plugin. The config held as the tag of the web view's parent
 * view may carry a customizeWebExitEvent. When that handler exists and its customize call returns
 * true, the exit is left to it. Otherwise the controller hides the plugin identified by the
 * config's url and id.
 */
package com.syronix.plugin.action;

import android.view.View;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.plugin.H5PluginConfig;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.log.H5PluginLog;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**--------------------------------------------------------------
 *
 * h5主动销毁页面
 *
 * --------------------------------------------------------------**/
@FeAction(name = "webExit")
public class WebExitAction extends BaseHybridPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{pluginController, hybridWebView, action, msg, callback}, this, changeQuickRedirect, false, 43127, new Class[]{H5PluginController.class, CacheHybridWebView.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;
        if (hybridWebView == null) {
            return;
        }

        H5PluginConfig config = null;
        if (hybridWebView.getParent() != null) {
            config = (H5PluginConfig) ((View) hybridWebView.getParent()).getTag();
        }

        // A detached web view, or a parent whose tag is null, ends the call with nothing closed.
        if (config != null) {
            // customize runs first, so a handler that returns false can still do its own work
            // before the default hide follows.
            if (config.customizeWebExitEvent != null && config.customizeWebExitEvent.customize(config)) {
                H5PluginLog.e("[webExit] action invoked, WebExitAchiever, do not exit by system, the customer has token over control");
            } else {
                H5PluginLog.e("[webExit] action invoked, request close plugin.");
                pluginController.hide(config.url, config.id);
            }
        }
    }
}
