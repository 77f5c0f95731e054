/*
 * Accepts the update-check bridge call but does nothing with it. onAction has an empty body, so no
 * check runs and the callback is never answered.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新
 */
public class UpdateCheckAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params,
                         HybridWebView.ReturnCallback callback) throws JSONException {
    }
}
