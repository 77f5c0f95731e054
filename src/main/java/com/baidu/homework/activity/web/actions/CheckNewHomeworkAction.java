/*
 * Handles the deprecated "checkNewHomework" web call by logging it and finishing the calling
 * activity. The parameters and callback are ignored, so the page gets no reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.ChatLog2;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "checkNewHomework")
@Deprecated
public class CheckNewHomeworkAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, returnCallback}, this, changeQuickRedirect, false, 4482, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatLog2.log("CheckNewHomeworkAction exit homework");
        // The activity is used without a null check, so callers must pass a non-null one.
        activity.finish();
    }
}
