/*
 * Answers mvpQueryInputText by reading the current text from the MvpKeyBoardPlugin stored as a tag
 * under R.id.mvpkeyboard on the calling web view. It replies with {"content": text} as a JSON
 * string, and the content is empty when no plugin is attached. The request and the reply are both
 * logged at error level through the plugin's logger.
 */
package com.syronix.airclass.live.h5.action;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.keyboard.MvpKeyBoardPlugin;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mvpQueryInputText")
public class MvpGetKeyBoardContent extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    public static final String TAG = "MvpGetContentAction ";

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        MvpKeyBoardPlugin mvpKeyBoardPlugin;
        String inputText;
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 18653, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        MvpKeyBoardPlugin.logger.error(TAG, " onAction  [ jsonObject: " + jsonObject + " ] ");
        View webview = returnCallback.getWebview();
        // Only the web view's tag is read, so a plugin that MvpShowKeyBoard put on the decor view
        // is not found here. With no web view or no payload, no reply is sent.
        if (webview == null || jsonObject == null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        mvpKeyBoardPlugin = (MvpKeyBoardPlugin) webview.getTag(R.id.mvpkeyboard);
        if (mvpKeyBoardPlugin != null) {
            inputText = mvpKeyBoardPlugin.getInputText();
        } else {
            inputText = "";
        }
        jSONObject.put("content", inputText);
        // The reply is the serialized string, not the JSONObject itself as in the other actions
        // that reply.
        returnCallback.call(jSONObject.toString());
        MvpKeyBoardPlugin.logger.error(TAG, " getContent  [ content: " + inputText + " ] ");
    }
}
