/*
 * Handles the RecoverPage web action, where the page asks for one page of data to be restored. It
 * logs the request, resets RecoverManager and asks it for recovery info for the given pageId.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.LivingRoomLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.plugin.ppt.recover.RecoverManager;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "RecoverPage")
public class PPTRecoverPageWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60504, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        LivingRoomLogger.error("RecoverPage", "收到action，fe需要恢复一页数据，param = " + jsonObject.toString());
        // Recovery starts only inside an activity implementing IActivity. Elsewhere the request is
        // only logged.
        if (activity instanceof IActivity) {
            // initRecover runs before requestRecoverInfo on the same singleton. An absent pageId
            // is passed on as "" by optString.
            RecoverManager.getInstance().initRecover();
            RecoverManager.getInstance().requestRecoverInfo(jsonObject.optString("pageId"));
        }

    }
}
