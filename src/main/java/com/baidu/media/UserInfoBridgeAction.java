/*
 * Builds a JSON object holding the current user's details, adjusted for display, and hands it to a
 * callback. The user comes from the UserService found through ServiceProvider. PatchProxy can
 * replace the whole call when its result is marked supported.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

public class UserInfoBridgeAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The JSON sent always uses the "userInfo" key. With no user, the callback still receives an
     * empty object. Any throwable is printed and swallowed, and the
     * callback is then never called.
     */
    public void sendUserInfo(final Activity activity, JSONObject params, final ActionCallback4 callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 17970, new Class[]{Activity.class, JSONObject.class, ActionCallback4.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            UserService userService = ServiceProvider.get(UserService.class);
            // A missing service is treated the same as no logged-in user.
            LiveUserInfo zybUserInfoData = userService != null ? userService.getUser() : null;
            if (zybUserInfoData != null) {
                // These fields are rewritten on the object that getUser returned, before it is
                // serialised.
                zybUserInfoData.avatar = TextUtil.getBigPic(zybUserInfoData.avatar, false);
                // bindPhone is derived, not read: it is true exactly when phone is non-empty.
                zybUserInfoData.bindPhone = !TextUtil.isEmpty(zybUserInfoData.phone);
                // On a tablet, a cancellation value such as "x?a=1" becomes "x?a=1&padPhone=1".
                // The contains check stops a second append when the value already holds the
                // suffix.
                if (ScreenDensityUtil.isTablet(activity) && zybUserInfoData.cancellation != null && !zybUserInfoData.cancellation.contains("&padPhone=1")) {
                    zybUserInfoData.cancellation = zybUserInfoData.cancellation + "&padPhone=1";
                }
                data.put("userInfo", GsonUtils.toJson(zybUserInfoData));
            }
            LogUtil.logInfo("FalconUserInfoAction", data.toString());
            // A null callback throws here, and the catch swallows it.
            callback.onResult(data);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
