/*
 * Handles the login-success action by clearing the stored flutter-login-failed flag and then
 * sending the user to the home screen. If the index screen does not exist yet, it starts a live
 * intent; otherwise it posts a MarkerEpsilon event on the EventBus. It then asks the user service
 * whether the teenager tips were agreed, and requests a cube ad only when they were not.
 */
package com.syronix.airclass.flutter.action.login;

import android.app.Activity;

import com.baidu.media.ActionCallback4;
import com.baidu.media.ActionHandler2;
import com.baidu.media.EventBus;
import com.baidu.media.MarkerEpsilon;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.activity.live.helper.LivePreference;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.imp.ImpService;
import com.syronix.spi.service.index.IndexService;
import com.syronix.spi.service.user.UserService;

import org.json.JSONObject;

public class FalconLoginSuccessJumpToNaActon implements ActionHandler2 {

    public static final TaggedLogger logger = new TaggedLogger("loginFlutter", true);

    @Override
    public void handle(Activity activity, JSONObject arguments, ActionCallback4 callback) {
        // The failure flag is cleared first, so anything that reads it afterwards sees this login
        // as not failed.
        PreferenceUtils.setBoolean(LivePreference.KEY_FLUTTER_LOGIN_FAILED , false);
        jumpToHome(activity);
        boolean hasAgreeTeenagerTips = ServiceProvider.get(UserService.class).hasAgreeTeenagerTips();
        logger.info("loginSuccess", "hasAgreeTeenagerTips:" + hasAgreeTeenagerTips );
        // The ad is requested only when the tips are not agreed, and its callbacks only log when
        // the ad opens; handle never calls its own callback.
        if (!hasAgreeTeenagerTips){
            ServiceProvider.get(ImpService.class).requestCubeAd(new ImpService.Callback() {
                @Override
                public void onError(String msg) {
                }
                @Override
                public void open(String adId) {
                    logger.error("open", "打开了广告页" );
                }

                @Override
                public void close(String adId) {
                }
            });
        }

    }

    private static void jumpToHome(Activity activity) {
        ToastUtils.showShortToast("登录成功");

        // The index service decides the path: starting a fresh live activity from this one, or
        // telling existing subscribers through the event.
        if (!ServiceProvider.get(IndexService.class).isIndexCreated()){
            activity.startActivity(ServiceProvider.get(IndexService.class).createLiveIntent(activity));
        } else {
            EventBus.post(new MarkerEpsilon());
        }
    }
}
