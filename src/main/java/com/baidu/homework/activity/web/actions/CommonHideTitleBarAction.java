/*
 * Shows or hides the native title bar of the activity hosting a web page, based on the page's
 * "is_hide" parameter. Only the two activity types that support this are handled.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONObject;

@FeAction(name = "commonHideTitleBar")
public class CommonHideTitleBarAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String INPUT_IS_HIDE = "is_hide";

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, returnCallback}, this, changeQuickRedirect, false, 4483, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value, so only a nonzero number such as 1
        // hides the title; any other input shows it.
        int optInt = jSONObject.optInt(INPUT_IS_HIDE);
        // An activity of any other type is left unchanged, and no reply is sent to the page.
        if (activity instanceof TitleActivity) {
            ((TitleActivity) activity).setTitleVisible(optInt == 0);
        } else if (activity instanceof LiveBaseActivity) {
            ((LiveBaseActivity) activity).setTitleVisible(optInt == 0);
        }
    }
}
