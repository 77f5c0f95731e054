package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.media.FlutterProfileSwitch;
import com.baidu.media.SwitchManager;
import com.baidu.homework.activity.UserMyProfileActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去个人信息页
 */
public class GoToUserProfileAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject param, HybridWebView.ReturnCallback callback) throws JSONException {
        // A null activity or a null param ends the call with nothing opened and no callback.
        if (PatchProxy.proxy(new Object[]{activity, param, callback}, this, changeQuickRedirect, false, 4620, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported || activity == null || param == null) {
            return;
        }
        if (SwitchManager.INSTANCE.isSwitchEnabled() && FlutterProfileSwitch.INSTANCE.isEnabled()) {
            HashMap<String, Object> map = new HashMap<>();
            // optString yields "" for a missing key, so both routes receive strings, never null.
            map.put("jumpUrl", param.optString("jumpUrl"));
            map.put("avatarDecUrl", param.optString("avatarDecUrl"));
            ServiceProvider.get(IFlutterService.class).openFlutterPage(activity, "flutter://myinformation", map);
        } else {
            activity.startActivity(UserMyProfileActivity.createIntent(activity, param.optString("jumpUrl"), param.optString("avatarDecUrl")));
        }
    }

}
