/*
 * Handles the web action registered as aiMenu: it checks the calling activity and the action JSON,
 * reads the isShow flag and passes it to the menu service obtained from ControllerProvider, doing
 * nothing if that service is not available.
 */
package com.dradenor.course_ai.actions;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.course_ai.service.menu.IAiMenuService;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "aiMenu")
public class AiMenuAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject action, HybridWebView.ReturnCallback callback) throws JSONException {
        // When the Robust patch proxy reports the call as supported, a patch has already handled
        // it and the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{activity, action, callback}, this, changeQuickRedirect, false, 46569, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            IAiMenuService.L.e("aiMenuAction", "activity有问题");
            return;
        }
        if (action == null) {
            IAiMenuService.L.e("aiMenuAction", "action参数有问题");
            return;
        }
        // Only an isShow of exactly 1 shows the menu; a missing key defaults to 0, and 0, 2 or any
        // other value hides it.
        int isShow = action.optInt("isShow", 0);
        IAiMenuService.L.d("aiMenuAction", "aiMenu 展示：" + isShow);
        IAiMenuService service = ControllerProvider.getInstance().getManager(IAiMenuService.class);
        if (service != null) {
            service.showMenu(isShow == 1);
        }
    }
}
