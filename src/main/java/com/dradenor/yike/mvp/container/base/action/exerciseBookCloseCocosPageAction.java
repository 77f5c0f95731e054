/*
 * Handles the "exerciseBookCloseCocosPage" web action. It finishes the calling activity, then, if
 * the payload has a non-empty reportUrl, opens that URL from the current top activity, passing the
 * original callback along.
 */
package com.dradenor.yike.mvp.container.base.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.PageJumpHelper;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "exerciseBookCloseCocosPage")
public class exerciseBookCloseCocosPageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 64396, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (activity != null) {
            activity.finish();
        }

        // The has() check means a payload without reportUrl simply ends after the finish instead
        // of making getString throw.
        if (jsonObject != null && jsonObject.has("reportUrl")) {
            String reportUrl = jsonObject.getString("reportUrl");
            if (!TextUtils.isEmpty(reportUrl)) {
                // The jump starts from BaseAppManager.getTopActivity() rather than the activity
                // just finished, so it does not rely on the closing page.
                PageJumpHelper.pageJumpWithCallback(BaseAppManager.getTopActivity(), reportUrl, returnCallback);
            }
        }
    }
}
