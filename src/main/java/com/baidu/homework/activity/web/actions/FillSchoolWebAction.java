/*
 * Lets a web page ask the user to pick a school. onAction launches UserSchoolChooseActivity for a
 * result with request code 2000. When the host forwards the result to onActivityResult with that
 * code, the school name of the current logged-in user is pushed into the page by calling
 * window.setSchool in the HybridWebView. The host activity has to route its activity results to
 * this action for the page to get the name.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.UserSchoolChooseActivity;
import com.baidu.homework.common.login.LoginUtils;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

@Deprecated
public class FillSchoolWebAction extends WebAction {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback returnCallback) {
        if (PatchProxy.proxy(new Object[]{activity, param, returnCallback}, this, changeQuickRedirect, false, 4551, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = UserSchoolChooseActivity.createIntent(activity);
        activity.startActivityForResult(intent, 2000);
    }

    @Override
    public void onActivityResult(Activity activity, HybridWebView hybridWebView, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, hybridWebView, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 4552, new Class[]{Activity.class, HybridWebView.class, Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // resultCode and data are not read: the name comes from the stored user, so even a
        // cancelled pick sends the page whatever school is already on record.
        if (requestCode == 2000) {
            LiveUserInfo userInfo = LoginUtils.getInstance().getUser();
            if (userInfo != null && userInfo.schoolName != null) {
                // quote the school name as a JS string literal so it cannot break out of the call
                String url = "javascript:window.setSchool(" + JSONObject.quote(userInfo.schoolName) + ");void(0);";
                hybridWebView.loadUrl(url);
            }
        }
    }
}
