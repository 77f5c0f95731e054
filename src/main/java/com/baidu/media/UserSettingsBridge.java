/*
 * Answers an action request with a JSON object of user-interface settings. Both silence flags are
 * fixed at false, useNewUi comes from UserService, and three policy URLs are added when
 * UserCenterService is registered. The callback is called with whatever was filled in, even if
 * building the object failed partway.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.activity.user.UserCenterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import org.json.JSONObject;

public class UserSettingsBridge implements ActionHandler2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handle(Activity activity, JSONObject jSONObject, ActionCallback4 actionCallback4) {
        // When a Robust patch handles the request, the callback is not called here.
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, actionCallback4}, this, changeQuickRedirect, false, 18002, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jSONObject2 = new JSONObject();
        try {
            jSONObject2.put("needSilenceGroupLogin", false);
            jSONObject2.put("isSilenceQuesting", false);
            UserService userService = ServiceProvider.get(UserService.class);
            if (userService != null) {
                // useNewUi is true only while the user has not agreed to the teenager tips.
                // Without the service it is false.
                jSONObject2.put("useNewUi", !userService.hasAgreeTeenagerTips());
            } else {
                jSONObject2.put("useNewUi", false);
            }
            UserCenterService userCenterService = ServiceProvider.get(UserCenterService.class);
            if (userCenterService != null) {
                jSONObject2.put("userService", userCenterService.getUserServiceUrl());
                jSONObject2.put("userPrivacy", userCenterService.getUserPrivacyUrl());
                jSONObject2.put("childrenPrivacy", userCenterService.getChildPrivacyUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionCallback4.onComplete(jSONObject2);
    }
}
