/*
 * Lets a web page turn swipe-back on or off for its hosting activity, using the boolean "enabled"
 * field of the action JSON; the callback is never called.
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

public class CoreSwapBackAction extends WebAction {

    private static final String ACTION_PARAM_ENABLED = "enabled";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // Same Robust patch gate as the other actions: a patch that handles the call ends it here.
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback},
                this, changeQuickRedirect, false, 17599,
                new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE)
                .isSupported) {
            return;
        }

        // Activities that are not ForbidBackActivity, and requests without the field, are ignored.
        // The instanceof test runs first, so jsonObject is read only for such activities.
        if (activity instanceof ForbidBackActivity && jsonObject.has(ACTION_PARAM_ENABLED)) {
            // getBoolean accepts true or false, or those words as strings, and otherwise throws
            // JSONException to the caller. One value drives both setters, so they stay in step.
            boolean enabled = jsonObject.getBoolean(ACTION_PARAM_ENABLED);
            ((ForbidBackActivity) activity).setSwapEnable(enabled);
            ((ForbidBackActivity) activity).setPageSwapBackEnabled(enabled);
        }
    }
}
