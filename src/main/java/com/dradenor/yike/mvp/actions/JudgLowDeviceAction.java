/*
 * Reports to the page whether the device counts as low-end, replying with a JSON object whose
 * "lowdevice" is 1 or 0 as decided by MvpDevPerCheckHelper.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:是否是低端机
 */
@FeAction(name = "isLowDevice")
public class JudgLowDeviceAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60339, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null activity gets no reply, since the check needs the activity.
        if (activity == null) {
            return;
        }

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("lowdevice", MvpDevPerCheckHelper.isDevLowPerFastMode(activity) ? 1 : 0);
        // The JSONObject itself is passed to the callback, not its string form as in the other
        // actions.
        returnCallback.call(jsonObject1);
    }
}
