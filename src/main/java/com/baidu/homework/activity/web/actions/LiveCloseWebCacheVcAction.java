/*
 * Registers "closeWebCacheVc", but onAction has an empty body, so a call from the page does
 * nothing and never replies.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "closeWebCacheVc")
public class LiveCloseWebCacheVcAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity context, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
    }
}
