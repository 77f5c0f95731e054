/*
 * Answers "interactPraiseData" in the live room by serializing the user list from the activity's
 * UserStatusManager with the shared Gson and returning the JSON text to the page.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.GsonHolder;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.inter.act.IActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "interactPraiseData")
public class InteractPraiseDataAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60336, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or finishing activity, or a non-live host, gets no reply, and the page's callback
        // is never called in that case.
        if (activity != null && !activity.isFinishing() && (activity instanceof IActivity)) {

            IActivity mIActivity = (IActivity) activity;
            MvpData mvpData = mIActivity.getData();
            // Missing room data likewise ends the action without a reply.
            if (mvpData != null) {

                ArrayList<UserStatusManager.UserItem> userItems = mvpData.mUserStatusManager.getUserList();
                Gson gson = GsonHolder.getGson();
                // Gson turns the list into a JSON array string, and an empty list yields "[]".
                String data = gson.toJson(userItems);
                returnCallback.call(data);
            }
        }


    }
}
