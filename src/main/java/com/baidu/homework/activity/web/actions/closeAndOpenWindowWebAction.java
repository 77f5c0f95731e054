/*
 * Handles closeAndOpenWindow by opening LiveCacheHybridActivity for a result and then finishing
 * the calling activity. The URL, an optional hideNav flag and optional dialog texts are copied
 * from the input JSON into the intent builder. The return callback is kept on the instance.
 * onActivityResult uses it to answer the page with an empty JSON object when it sees request code
 * 2233.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.homework.activity.live.web.LiveCacheHybridActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(
        name = "closeAndOpenWindow"
)
public class closeAndOpenWindowWebAction extends WebAction {
    private static final String ACTION_OPEN_WINDOW_PARAM_URL = "url";
    private static final String ACTION_PARAM_HIDE_NAV = "hideNav";
    public static final String INPUT_DIALOG_TITLE = "dialogTitle";
    public static final String INPUT_DIALOG_SUBTITLE = "dialogSubTitle";
    public static final String INPUT_DIALOG_LEFT_TEXT = "dialogLeftText";
    public static final String INPUT_DIALOG_RIGHT_TEXT = "dialogRightText";
    public static final String INPUT_DIALOG_CLOSE_BTN = "dialogCloseBtn";
    /**
     * Request code for the new page, checked again in onActivityResult. Both places write the
     * literal 2233 instead of this constant.
     */
    private static final int REQUEST_CODE = 2233;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set on each onAction call, so a later call replaces it and only the latest caller is
     * answered.
     */
    private HybridWebView.ReturnCallback callback;

    public closeAndOpenWindowWebAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, input, returnCallback}, this, changeQuickRedirect, false, 5117, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            // getString throws JSONException when url is absent, so a url is needed before
            // anything else runs.
            String hybridUrl = input.getString("url");
            int hideNav = input.optInt("hideNav", 0);
            this.callback = returnCallback;
            String dialogTitle = input.optString("dialogTitle");
            String dialogSubTitle = input.optString("dialogSubTitle");
            String dialogLeftText = input.optString("dialogLeftText");
            String dialogRightText = input.optString("dialogRightText");
            // The close button defaults to 1 when its key is missing, while hideNav defaults to 0.
            int dialogCloseBtn = input.optInt("dialogCloseBtn", 1);
            LiveCacheHybridActivity.LiveCacheIntentBuilder liveHybridBuilder = new LiveCacheHybridActivity.LiveCacheIntentBuilder(activity);
            // The dialog is set only when a title or subtitle is non-empty. Left and right texts
            // on their own do not add it.
            if (!TextUtils.isEmpty(dialogTitle) || !TextUtils.isEmpty(dialogSubTitle)) {
                liveHybridBuilder.setDialog(dialogTitle, dialogSubTitle, dialogLeftText, dialogRightText, dialogCloseBtn);
            }

            if (input.has("url")) {
                liveHybridBuilder.setUrl(hybridUrl);
            }

            // hideNav reaches the builder only when the key exists, leaving the builder's own
            // default otherwise.
            if (input.has("hideNav")) {
                liveHybridBuilder.setHideNav(hideNav);
            }

            // The new page is requested first, and only then is the calling page finished.
            activity.startActivityForResult(liveHybridBuilder.getIntent(), 2233);
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (!PatchProxy.proxy(new Object[]{activity, webView, requestCode, resultCode, data}, this, changeQuickRedirect, false, 5118, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            super.onActivityResult(activity, webView, requestCode, resultCode, data);
            // Other request codes are only passed on to the superclass.
            if (requestCode == 2233) {
                if (this.callback != null) {
                    this.callback.call(new JSONObject());
                }
            }
        }
    }
}
