/*
 * Switches the app to a tab of the home screen by starting IndexActivity with the tab index in
 * "INPUT_TAB_INDEX". The index comes from "tabBookIndex". When that key is missing or negative, a
 * default is chosen by app ID.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.index.IndexActivity;
import com.baidu.homework.base.BaseApplication;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转至首页tab
 */
public class GotoBookTabAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 4621, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // -1 marks "not given", and any negative value is treated the same way.
            int tabIndex = jsonObject.optInt("tabBookIndex", -1);

            if (tabIndex < 0) {
                // Example: with no "tabBookIndex", app ID "airclass" gives tab 2 and "zybbook"
                // gives 0; any other app ID keeps -1, and nothing is started.
                if ("airclass".equals(BaseAppManager.getAppId())) {
                    tabIndex = 2;
                } else if ("zybbook".equals(BaseAppManager.getAppId())) {
                    tabIndex = 0;
                }
            }

            if (tabIndex > -1) {
                // A missing or closing caller is replaced by the top activity so the intent can
                // still be started; if there is no top activity, the call does nothing.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    activity = BaseApplication.getTopActivity();
                }
                if (activity != null && tabIndex >= 0) {
                    Intent intent = IndexActivity.createIntent(activity);
                    intent.putExtra("INPUT_TAB_INDEX", tabIndex);
                    activity.startActivity(intent);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

}
