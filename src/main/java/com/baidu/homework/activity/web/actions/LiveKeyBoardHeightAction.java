/*
 * Deprecated bridge action that starts keyboard-height tracking for the calling web view. One
 * KeyboardHeightHelper is kept per web view as a view tag: it is created on the first call and
 * reused later. Repeated calls from the page therefore restart the same helper instead of building
 * new ones.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.R;
import com.baidu.media.Logger11;
import com.baidu.media.KeyboardHeightHelper;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通过js获取键盘位置
 */
@FeAction(name = "liveKeyBoardHeight")
@Deprecated
public class LiveKeyBoardHeightAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4682, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger11.debug("LiveKeyBoardHeightAction params: " + params);
        // The cast requires the callback's web view to be a CacheHybridWebView. Any other
        // HybridWebView subtype would throw ClassCastException here.
        CacheHybridWebView webView = (CacheHybridWebView) callback.getWebview();
        if (webView != null) {
            // The helper is stored under a resource-id tag key, so other tags set on the same view
            // are left alone.
            KeyboardHeightHelper keyboardHeightHelper = (KeyboardHeightHelper) webView.getTag(R.id.jmui_root_view_id);
            if (keyboardHeightHelper == null) {
                keyboardHeightHelper = new KeyboardHeightHelper(activity, webView);
                webView.setTag(R.id.jmui_root_view_id, keyboardHeightHelper);
            }
            keyboardHeightHelper.start();
        }
    }

}
