/*
 * Sets the title bar text of the hosting screen to the page's "title" parameter. Only
 * TitleActivity and LiveBaseActivity are handled; on any other activity the request does nothing.
 * The return callback is never called, so the page gets no reply either way.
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

@FeAction(name = "commonUpdateBarTitle")
public class CommonUpdateBarTitleAction extends WebAction {
    private static final String INPUT_TITLE = "title";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, params, returnCallback}, this, changeQuickRedirect, false, 4503, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // A missing key gives an empty string, and it is still passed to setTitleText.
        String title = params.optString("title");
        // TitleActivity is checked first, so it wins for any activity that matches both types.
        if (activity instanceof TitleActivity) {
            ((TitleActivity) activity).setTitleText(title);
        } else if (activity instanceof LiveBaseActivity) {
            ((LiveBaseActivity) activity).setTitleText(title);
        }
    }
}
