/*
 * Handles the goToBuyCourse page call by posting an event code on EventBus. Nothing is sent back
 * to the page. The code depends on LiveCommonHelper.isYkEnabled(): 16 when it returns true,
 * otherwise 14.
 */
package com.dradenor.yike.senior.fe.action;

import android.app.Activity;

import com.baidu.media.EventBus;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "goToBuyCourse")
public class GotoBuyCourseAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 79992, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is posted when activity or the payload is null, even though the payload's
        // contents are never read.
        if (activity == null || jsonObject == null) {
            return;
        }

        if (LiveCommonHelper.isYkEnabled()) {
            EventBus.postCode(16);
        } else {
            EventBus.postCode(14);
        }
    }

}
