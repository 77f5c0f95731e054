/*
 * Handles the FileAppend web action by only logging its JSON parameters through
 * HybridLogger.logError. It reads no fields, touches no files and never calls the return callback.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.media.HybridLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "FileAppend")
public class PPTFileAppendWebAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Returns at once when a hot patch handles this call.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60497, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The string concatenation uses JSONObject.toString, or prints "null" when the parameters
        // are null.
        HybridLogger.logError("ppt FileAppend params [ " + jsonObject + " ] ");
    }
}
