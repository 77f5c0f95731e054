/*
 * Handles the "preCoursewareControl" web action by showing or hiding the Cocos view of a
 * PreLiveCacheHybridActivity, based on the isShow flag. A null payload, a null activity or any
 * other activity type does nothing.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.preclass.PreLiveCacheHybridActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展入展出组件
 */
@FeAction(name = "preCoursewareControl")
public class PreCoursewareControlAction extends WebAction {

    private static final String TAG = "preCoursewareControl";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 64388, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (jsonObject == null || activity == null) {
            return;
        }
        // Defaults to 0, so a missing isShow hides the view, and so does any value other than 1.
        int isShow = jsonObject.optInt("isShow", 0);

        // Hosts that are not PreLiveCacheHybridActivity ignore the action silently.
        if(activity instanceof PreLiveCacheHybridActivity) {
            ((PreLiveCacheHybridActivity) activity).showCocosView(isShow == 1);
        }

    }
}
