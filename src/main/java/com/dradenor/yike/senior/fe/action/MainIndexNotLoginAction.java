/*
 * Handles the mainIndexNotLogin page call by posting event code 49 on EventBus. The payload and
 * the return callback are not used.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;

import com.baidu.media.EventBus;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "mainIndexNotLogin")
public class MainIndexNotLoginAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When PatchProxy reports the call as supported, no event is posted.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 79993, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the activity is checked, so a null payload still posts the event, unlike the other
        // actions here, which also require jsonObject.
        if (activity == null) return;
        EventBus.postCode(49);
    }

}
