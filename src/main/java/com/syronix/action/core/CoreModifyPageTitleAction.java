/*
 * Handles a page request to change the title: it reads a "title" string from the parameters and,
 * when it is non-empty and the hosting activity is a ForbidBackActivity, sets that activity's
 * title text; the callback is never invoked.
 */
package com.syronix.action.core;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.media.ForbidBackActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreModifyPageTitleAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        // If an installed patch reports the call as handled, the original body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 17563, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        String title = param.optString("title");
        if (!TextUtils.isEmpty(title) && activity instanceof ForbidBackActivity) {
            ((ForbidBackActivity) activity).setTitleText(title);
        }
    }
}
