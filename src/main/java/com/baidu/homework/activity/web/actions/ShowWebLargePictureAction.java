/*
 * Opens a full-screen photo viewer for an image a web page names: onAction reads imageUrl and
 * starts PhotoShowActivity with an intent built for that URL.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.livecommon.photo.PhotoShowActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowWebLargePictureAction extends WebAction {
    private static final String ACTION_IMAGE_URL = "imageUrl";

    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 4770, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optString gives an empty string when imageUrl is missing, so the viewer is still
        // started. The callback is never called.
        String imageUrl = params.optString(ACTION_IMAGE_URL);
        activity.startActivity(PhotoShowActivity.
                createIntent(activity, imageUrl, "", false, false));
    }
}
