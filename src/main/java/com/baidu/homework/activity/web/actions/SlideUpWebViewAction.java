/*
 * Shows a web page in a dialog at a page's request. onAction reads the URL and content height,
 * builds a WebViewDialog, and sends a fixed reply string through the bridge callback whenever the
 * dialog's dismiss callback fires.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.DismissCallback;
import com.baidu.media.WebViewDialog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "slideUpWebView")
public class SlideUpWebViewAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 4771, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        String url = params.optString("urlString");
        // optDouble yields NaN when contentHeight is missing or not numeric, and that value
        // reaches setupDialog unchanged.
        double contentHeight = params.optDouble("contentHeight");
        new WebViewDialog(activity, url)
                .setupDialog(contentHeight)
                .setDismissCallback(new DismissCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public void onCallback() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4772, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The same fixed reply is sent on each dismissal. It only tells the page
                        // that the dialog closed and carries no result.
                        String msg = "{\"errorTips\":\"\",\"data\":''}";
                        returnCallback.call(msg);
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .show();
    }
}
