/*
 * Handles a web page's request to block or allow back navigation in its hosting activity.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.media.ForbidBackActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5功能禁用当前页面返回
 */
public class CoreForbidBackWebAction extends WebAction {
    @Override
    public void onAction( final Activity activity, JSONObject args,final HybridWebView.ReturnCallback callback) throws JSONException {

        // Other activity types are ignored and the callback is never called; a missing "param"
        // defaults to true, so back is blocked.
        if (activity instanceof ForbidBackActivity) {
            ((ForbidBackActivity) activity).setForbidBack(args.optBoolean("param", true));
        }
    }
}
