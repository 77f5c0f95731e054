/*
 * Copies the "content" string from a web page's JSON request onto the system clipboard as plain
 * text and, when a "hint" string is also given, shows that hint as a toast. Nothing is sent back
 * through the return callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 拷贝文本
 */
public class CopyToClipboardAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // When PatchProxy reports the call as handled through changeQuickRedirect, the rest of the
        // method is skipped.
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 4510, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optString yields an empty string for a missing key, so an absent or empty content ends
        // the action with no clipboard change.
        String content = param.optString("content");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        String hint = param.optString("hint");
        DialogUtil dialogUtil = new DialogUtil();
        try {
            ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text", content);
            cmb.setPrimaryClip(clipData);
            // The toast comes only after the clip is set, so an exception from the clipboard also
            // suppresses the hint.
            if (!TextUtils.isEmpty(hint)) {
                dialogUtil.showToast(activity, hint, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
