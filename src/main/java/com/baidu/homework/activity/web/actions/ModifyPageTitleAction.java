/*
 * Handles "modifyTitleText" by setting the host activity's title bar text to the page's "title"
 * value, with no reply through the callback.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "modifyTitleText")
public class ModifyPageTitleAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4706, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // optString gives "" when "title" is absent, which the emptiness check below then skips.
        String title = param.optString("title");
        if (!TextUtils.isEmpty(title)) {
            // Only TitleActivity and LiveBaseActivity hosts get the new text; any other host keeps
            // its title.
            if (activity instanceof TitleActivity) {
                ((TitleActivity) activity).setTitleText(title);
            } else if (activity instanceof LiveBaseActivity) {
                ((LiveBaseActivity) activity).setTitleText(title);
            }
        }
    }
}
