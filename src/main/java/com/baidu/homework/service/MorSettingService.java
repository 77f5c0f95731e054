/*
 * ARouter-registered service that opens the "more settings" screen. It picks either a Flutter page
 * or the native UserMoreSettingActivity, depending on two runtime switches.
 */
package com.baidu.homework.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.FlutterProfileSwitch;
import com.baidu.media.SwitchManager;
import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.router.service.IFlutterService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.usercenter.IMorSettingService;
import com.syronix.spi.provider.ServiceProvider;

import java.util.HashMap;

@Route(path = "/airclassUserCenter/service/userCenter/moreSetting")
public class MorSettingService implements IMorSettingService {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void invokeService(Activity activity, Uri signUri) {
        // When the redirect hook handles the call, neither page is opened here.
        if (PatchProxy.proxy(new Object[]{activity, signUri}, this, changeQuickRedirect, false, 16340, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both switches must be enabled for the Flutter path; if either is off, the native
        // Activity opens instead.
        if (SwitchManager.INSTANCE.isSwitchEnabled() && FlutterProfileSwitch.INSTANCE.isEnabled()) {
            // The argument map stays empty and signUri is never read, so no query parameters reach
            // either page.
            HashMap<String,Object> hashMap = new HashMap<>();
            ServiceProvider.get(IFlutterService.class).openFlutterPage(activity,"settingPage",hashMap);
        } else {
            // The Intent is built from the activity itself and started without a try/catch, so a
            // launch failure propagates to the caller.
            Intent intent = UserMoreSettingActivity.createIntent(activity);
            activity.startActivity(intent);
        }
    }
    @Override
    public void init(Context context) {}
}
