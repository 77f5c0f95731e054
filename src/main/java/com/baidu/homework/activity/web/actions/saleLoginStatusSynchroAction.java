/*
 * Syncs login state from web content. The input cookie is passed to UserService.setUserZybduss,
 * and then the service is asked to update the login status. When that completes, the page receives
 * a JSON status of 1 for success or 0 for failure.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.annotation.FeAction;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(
        name = "saleLoginStatusSynchro"
)
public class saleLoginStatusSynchroAction extends WebAction {
    private static final String INPUT_PHONE = "phone";
    private static final String INPUT_LOGIN_TYPE = "loginType";
    private static final String INPUT_COOKIE = "cookie";
    public static ChangeQuickRedirect changeQuickRedirect;

    public saleLoginStatusSynchroAction() {
    }

    @Override
    public void onAction(Activity activity, JSONObject input, final HybridWebView.ReturnCallback returnCallback) throws JSONException {
        if (!PatchProxy.proxy(new Object[]{activity, input, returnCallback}, this, changeQuickRedirect, false, 5119, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            // getString throws JSONException when cookie is missing, so nothing is stored and no
            // update starts.
            ServiceProvider.get(UserService.class).setUserZybduss(input.getString("cookie"));
            // The listener calls the captured returnCallback without a null check, so the caller
            // must supply one.
            ServiceProvider.get(UserService.class).updatePassLoginStatus(new UserService.OnUserInfoCompleteListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompleted(boolean success) {
                    if (!PatchProxy.proxy(new Object[]{success ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5120, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            // A JSONException while building the reply is printed, and the page
                            // then gets nothing.
                            jsonObject.put("status", success ? 1 : 0);
                            returnCallback.call(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }, false);
        }
    }
}
