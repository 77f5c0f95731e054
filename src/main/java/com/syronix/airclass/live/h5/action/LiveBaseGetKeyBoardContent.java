/*
 * Handles "sqQueryInputContent" by asking the keyboard plugin attached to the calling web view for
 * its input text. The plugin is the one LiveBaseShowKeyBoard stores on the web view under
 * tag_live_keyboard_plugin, so this call does something only after a show call on the same web
 * view. Otherwise it returns without effect.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.view.View;

import com.baidu.media.Logger11;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.keyboard.KeyBoardPlugin;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "sqQueryInputContent")
public class LiveBaseGetKeyBoardContent extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 18642, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("test LiveBaseGetKeyBoardContent  [ jsonObject: " + jsonObject + " ] ");

        // The web view comes from the callback, and a callback without one ends the call.
        View webView = callback.getWebview();
        if (webView != null) {
            // A null payload also ends the call, although the payload's fields are never read
            // here.
            if (jsonObject == null) {
                return;
            }

            // This tag key is shared with LiveBaseShowKeyBoard, and the stored object must be a
            // KeyBoardPlugin or the cast throws.
            KeyBoardPlugin plugin = (KeyBoardPlugin) webView.getTag(R.id.tag_live_keyboard_plugin);

            // No plugin on the tag means the keyboard was never shown for this web view, so there
            // is no text to fetch.
            if (plugin != null) {
                plugin.getInputText();
            }
        }
    }
}
