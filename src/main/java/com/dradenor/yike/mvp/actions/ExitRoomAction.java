/*
 * On the exitRoom web action, asks the registered ILogoutComponentService to show its logout view.
 * The page payload is not read and no reply is sent.
 */
package com.dradenor.yike.mvp.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.plugin.plugin.logout.service.ILogoutComponentService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "exitRoom")
public class ExitRoomAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback returnCallback) throws JSONException {
        // The negated check runs the body only when no redirect took the call. When no logout
        // service is registered, the exit request is dropped without a response.
        if (!PatchProxy.proxy(new Object[]{activity, jsonObject, returnCallback}, this, changeQuickRedirect, false, 60307, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            ILogoutComponentService service = ControllerProvider.getInstance().getManager(ILogoutComponentService.class);
            if (service != null) {
                service.showLogoutView();
            }
        }
    }
}
