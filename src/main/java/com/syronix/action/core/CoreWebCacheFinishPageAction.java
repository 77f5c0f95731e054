/*
 * Lets a web page mark its host ForbidBackActivity as a finish page by turning the integer
 * "finishPage" from the JSON input into a boolean for setFinishPage; nothing is returned through
 * the callback.
 */
package com.syronix.action.core;

import android.app.Activity;

import com.baidu.media.ForbidBackActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreWebCacheFinishPageAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject in, HybridWebView.ReturnCallback callback) throws JSONException {
        // Only the exact value 1 gives true, and a missing key defaults to 0, so 0, 2 or an absent
        // key all pass false.
        if (!PatchProxy.proxy(new Object[]{activity, in, callback}, this, changeQuickRedirect, false, 17603, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported && (activity instanceof ForbidBackActivity)) {
            ((ForbidBackActivity) activity).setFinishPage(in.optInt("finishPage", 0) == 1);
        }
    }
}
