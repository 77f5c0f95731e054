/*
 * Runs when the login page reports that it has closed. It resets the login-failed preference flag
 * to false and then opens or signals the index page. Unless the user has agreed to the teenager
 * tips, it also requests an ad, whose open callback is only logged. Services are looked up through
 * ServiceProvider on each use, and jsCallback is never answered.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.media.MarkerEpsilon;
import com.baidu.media.EventBus;
import com.baidu.media.TaggedLogger;
import com.baidu.media.JsBridgeHandler;
import com.baidu.media.JsCallback;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.user.UserService;

import org.json.JSONObject;

public class FalconJgPageCloseEventAction implements JsBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    TaggedLogger logger = new TaggedLogger("flutterLogin", true);

    /**
     * When no index page has been created yet, it starts one with the intent from IndexService.
     * Otherwise it posts a MarkerEpsilon event on EventBus. Being static, it passes a null
     * instance and the static flag true to PatchProxy.
     */
    private static void openIndexPage(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 18013, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ServiceProvider.get(IndexService.class).isIndexCreated()) {
            activity.startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(activity));
        } else {
            EventBus.post(new MarkerEpsilon());
        }
    }

    @Override
    public void handle(Activity activity, JSONObject jSONObject, JsCallback jsCallback) {
        if (PatchProxy.proxy(new Object[]{activity, jSONObject, jsCallback}, this, changeQuickRedirect, false, 18012, new Class[]{Activity.class, JSONObject.class, JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.logger.e("closeJGPage", "flutter页面关闭的Action");
        // The flag is cleared before navigation and before the ad check, on every call.
        PreferenceUtils.setBoolean(LivePreference.KEY_FLUTTER_LOGIN_FAILED, false);
        openIndexPage(activity);
        boolean hasAgreeTeenagerTips = ServiceProvider.get(UserService.class).hasAgreeTeenagerTips();
        this.logger.i("loginSuccess", "hasAgreeTeenagerTips:" + hasAgreeTeenagerTips);
        // Agreement ends the handler here; only users who have not agreed reach the ad request.
        if (hasAgreeTeenagerTips) {
            return;
        }
        ServiceProvider.get(ImpService.class).requestCubeAd(new ImpService.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Close and error results are ignored; only open is logged.
            @Override
            public void close(String str) {
            }

            @Override
            public void onError(String str) {
            }

            @Override
            public void open(String str) {
                if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 18014, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                FalconJgPageCloseEventAction.this.logger.e("open", "打开了广告页");
            }
        });
    }
}
