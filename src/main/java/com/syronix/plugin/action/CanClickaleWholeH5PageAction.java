/*
 * Toggles a transparent overlay inside the plugin's content view, so the H5 page can take or
 * release touches over the whole area. The plugin's H5PluginConfig is read from the tag of the web
 * view's parent view, the same lookup the other actions use. The overlay is then found under that
 * config's contentView.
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
 * 是否可以整页接受点击
 *
 * --------------------------------------------------------------**/
@FeAction(name = "canClickableWholeH5Page")
public class CanClickaleWholeH5PageAction extends BaseHybridPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(H5PluginController pluginController, CacheHybridWebView hybridWebView, String action, JSONObject msg, HybridWebView.ReturnCallback callback) throws JSONException {
        // When a patch registered in changeQuickRedirect supports this method, PatchProxy runs the
        // patch and the method returns at once.
        if (PatchProxy.proxy(new Object[]{pluginController, hybridWebView, action, msg, callback}, this, changeQuickRedirect, false, 43118, new Class[]{H5PluginController.class, CacheHybridWebView.class, String.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) return;
        View contentView;

        if (hybridWebView.getParent() != null) {
            H5PluginConfig config = (H5PluginConfig) ((View) hybridWebView.getParent()).getTag();
            contentView = config != null ? config.contentView : null;

            if (config != null && config.contentView != null) {
                // If the overlay view is missing, the calls below throw, and the catch only prints
                // the stack trace.
                View clickInterceptView = contentView.findViewById(R.id.swanapp_tranparent_view);
                try {
                    // optInt yields 0 for a missing field or one that cannot be read as a number.
                    // So only clickable = 1 shows the overlay and makes it clickable; 0, 2 or a
                    // missing field hides it with GONE.
                    int canClick = msg.optInt("clickable");
                    clickInterceptView.setVisibility(canClick == 1 ? View.VISIBLE : View.GONE);
                    clickInterceptView.setClickable(canClick == 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
