package com.syronix.action.core;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the web actions that check and request a runtime permission. The permission result can
 * arrive after onAction has returned, so onAction keeps the calling activity and the page's
 * callback; subclasses call super.onAction first and then start their request.
 */
public abstract class AbsApplyPermissionWebAction extends WebAction {
    protected Activity activity;
    protected HybridWebView.ReturnCallback returnCallback;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback)
            throws JSONException {
        this.activity = activity;
        this.returnCallback = returnCallback;
    }
}
