/*
 * Handles the deprecated "openYikeWindow" call. It builds a LiveCacheHybridActivity intent from
 * the input url, the hideNav flag and optional dialog texts, then starts that activity for a
 * result. When the activity returns, onActivityResult sends an empty JSON object to the callback
 * saved by onAction. The callback lives in an instance field, so onAction must run first, and a
 * later onAction replaces the earlier callback.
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

@FeAction(name = "openYikeWindow")
@Deprecated
public class OpenWindowStatisticWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String INPUT_DIALOG_TITLE = "dialogTitle";
    public static final String INPUT_DIALOG_SUBTITLE = "dialogSubTitle";
    public static final String INPUT_DIALOG_LEFT_TEXT = "dialogLeftText";
    public static final String INPUT_DIALOG_RIGHT_TEXT = "dialogRightText";
    public static final String INPUT_DIALOG_CLOSE_BTN = "dialogCloseBtn";

    private static final String ACTION_PARAM_HIDE_NAV = "hideNav";
    private static final String ACTION_OPEN_WINDOW_PARAM_URL = "url";
    /**
     * onActivityResult replies only for this request code, so the two must stay equal.
     */
    private static final int REQUEST_CODE = 2233;
    /**
     * Set by onAction and read by onActivityResult; it stays null until onAction has run.
     */
    private HybridWebView.ReturnCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, input, callback}, this, changeQuickRedirect, false, 4728, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // getString throws JSONException when "url" is absent, so whenever this line succeeds, the
        // has check on the url further down is always true.
        String url = input.getString(ACTION_OPEN_WINDOW_PARAM_URL);
        // The default 0 is only a placeholder; hideNav reaches the builder only when the key is
        // actually present.
        int hideNav = input.optInt(ACTION_PARAM_HIDE_NAV, 0);
        this.callback = callback;
        final String dialogTitle = input.optString(INPUT_DIALOG_TITLE); //展示弹框的主标题
        final String dialogSubTitle = input.optString(INPUT_DIALOG_SUBTITLE); //展示弹框的副标题
        final String dialogLeftText = input.optString(INPUT_DIALOG_LEFT_TEXT); //展示弹框的左按钮文案
        final String dialogRightText = input.optString(INPUT_DIALOG_RIGHT_TEXT); //展示弹框的右按钮文案
        // When the key is absent, the close button flag defaults to 1.
        final int dialogCloseBtn = input.optInt(INPUT_DIALOG_CLOSE_BTN, 1); //展示弹框上的关闭按钮，默认为1

        LiveCacheHybridActivity.LiveCacheIntentBuilder liveCacheIntentBuilder = new LiveCacheHybridActivity.LiveCacheIntentBuilder(activity);
        // The dialog is set when the title or the subtitle is non-empty; button texts alone do not
        // create it.
        if (!TextUtils.isEmpty(dialogTitle) || !TextUtils.isEmpty(dialogSubTitle)) {
            liveCacheIntentBuilder.setDialog(dialogTitle, dialogSubTitle, dialogLeftText, dialogRightText, dialogCloseBtn);
        }
        if (input.has(ACTION_OPEN_WINDOW_PARAM_URL)) {
            liveCacheIntentBuilder.setUrl(url);
        }
        if (input.has(ACTION_PARAM_HIDE_NAV)) {
            liveCacheIntentBuilder.setHideNav(hideNav);
        }
        // The result comes back through the host's onActivityResult, which forwards it to this
        // action.
        activity.startActivityForResult(liveCacheIntentBuilder.getIntent(), REQUEST_CODE);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, webView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4729, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any result code, including a cancel, leads to the empty reply; only the request code is
        // checked and the returned data is not read.
        super.onActivityResult(activity, webView, requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE) {
            if (callback != null) {
                callback.call(new JSONObject());
            }
        }
    }
}
