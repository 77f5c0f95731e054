/*
 * Web action that calls closePrimarySwitchView when the hosting activity implements
 * PrimarySwitchHost. It does nothing when a patch handles the call or the activity is of another
 * type. The JSON argument is ignored and returnCallback is never called.
 */
package com.baidu.homework.activity.live.web.action;

import android.app.Activity;

import com.baidu.media.PrimarySwitchHost;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCloseGradeLoadingAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, jSONObject, returnCallback}, this, changeQuickRedirect, false, 3530, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported && (activity instanceof PrimarySwitchHost)) {
            ((PrimarySwitchHost) activity).closePrimarySwitchView();
        }
    }
}
