/*
 * Handles "openWebPager" by opening the input "url" in another app through a VIEW intent in the
 * BROWSABLE category; nothing is ever sent back through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "openWebPager")
public class OpenPhoneWebPagerAction extends WebAction {
    private static final String OPEN_URL = "url";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject input, HybridWebView.ReturnCallback callback) throws JSONException {
        // The whole body hangs on one condition: no patch ran, the activity is not null and "url"
        // is not empty. getString throws JSONException when the key is absent, and that exception
        // leaves onAction through its throws clause.
        if (!PatchProxy.proxy(new Object[]{activity, input, callback}, this, changeQuickRedirect, false, 4723, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported && activity != null && !TextUtils.isEmpty(input.getString(OPEN_URL))) {
            Intent intent = new Intent("android.intent.action.VIEW");
            Uri uri = Uri.parse(input.getString(OPEN_URL));
            intent.setData(uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            try {
                // Any failure to start the intent, such as no app handling the URI, is swallowed
                // and the page is not told.
                activity.startActivity(intent);
            } catch (Exception e) {

            }
        }
    }
}
