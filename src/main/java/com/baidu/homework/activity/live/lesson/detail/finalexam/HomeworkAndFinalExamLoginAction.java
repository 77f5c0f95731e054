/*
 * Registers a web action named "homeworkAndFinalExamLogin". When a hybrid web page triggers it,
 * the action passes the activity, the request parameters and the reply callback to the user
 * service's re-login dialog.
 */
package com.baidu.homework.activity.live.lesson.detail.finalexam;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "homeworkAndFinalExamLogin")
@Deprecated
public class HomeworkAndFinalExamLoginAction extends WebAction {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback) throws JSONException {
        // If the redirect held in changeQuickRedirect reports isSupported, it has already handled
        // the call, and the method returns without running its own body.
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 1344, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog gets the callback, so any reply to the page comes from the user service, not
        // from this class.
        ServiceProvider.get(UserService.class).reLoginDialog(activity, params, callback);
    }

}
