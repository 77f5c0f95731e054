/*
 * Records on the plugin's H5PluginConfig whether the container should stop scrolling, using the
 * config found as the tag of the web view's parent view. Only the flag is set here and nothing is
 * redrawn, so the change affects whatever code reads isDisableScroll afterwards.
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
 * 禁止容器Scroll滑动
 *
 * --------------------------------------------------------------**/
@FeAction(name = "disableWebScroll")
public class DisableWebScrollAction extends BaseHybridPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{pluginController, hybridWebView, action, msg, callback}, this, changeQuickRedirect, false, 43120, new Class[]{H5PluginController.class, CacheHybridWebView.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;
        try {
            H5PluginConfig config = null;
            if (hybridWebView.getParent() != null) {
                config = (H5PluginConfig) ((View) hybridWebView.getParent()).getTag();
            }
            // The flag is written only when the config has a content view; without one, the call
            // is ignored.
            if (config != null && config.contentView != null) {
                // isDisable = 1 sets the flag. A value of 0, any other number or a missing field
                // clears it, so a later call with 0 re-enables scrolling.
                config.isDisableScroll = msg.optInt("isDisable") == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
