/*
 * Carries out app-side actions for the login module's ILoginInfoCallBack: it shows the privacy tip
 * next to a checkable control, opens the more-settings screen, and stores through LoginModePrefs
 * whether the account has a password. It is an ARouter provider with an empty init. Each method
 * first offers the call to the Robust redirect in changeQuickRedirect and returns early when a
 * patch handles it.
 */
package com.baidu.homework.router.login;

import android.app.Activity;
import android.content.Context;
import android.widget.Checkable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.media.LoginModePrefs;
import com.baidu.homework.activity.UserMoreSettingActivity;
import com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack;
import com.baidu.homework.common.net.model.v1.GrayLevel;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.baidu.homework.privacypermissions.PrivacyPermissionTip;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Route(path = "/app/com/baidu/homework/router/login/logininfocallbackimp")
public class LoginInfoCallBackImp implements ILoginInfoCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack
    public void getTryTip(Context context, Checkable view) {
        if (PatchProxy.proxy(new Object[]{context, view}, this, changeQuickRedirect, false, 16199, new Class[]{Context.class, Checkable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the context and view are passed on, with null as the third argument. Whether the
        // tip appears is decided inside showPrivacyIfNeeded.
        PrivacyPermissionTip.showPrivacyIfNeeded(context, view, null);
    }

    /**
     * Reads the cached GrayLevel object from live preferences. The result is true only when the
     * object exists and its switchList has at least one entry. A missing object, a null list or an
     * empty list all give false.
     */
    public boolean checkGraylevelSucc() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16201, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        GrayLevel grayLevel = LivePreferenceUtils.getObject(LiveCommonPreference.KEY_GRAYPLEVEL, GrayLevel.class);
        return (grayLevel == null || grayLevel.switchList == null || grayLevel.switchList.size() <= 0) ? false : true;
    }

    @Override // com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack
    public void startUserMoreSettingActivity(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 16200, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The activity must not be null, because it both builds the intent and launches it.
        activity.startActivity(UserMoreSettingActivity.createClearTopIntent(activity));
    }

    @Override // com.baidu.homework.activity.user.livecommon.imp.ILoginInfoCallBack
    public void getSetAccountIsSetPassword(boolean isSetPassword) {
        // The boolean is boxed as a Byte of 1 or 0 only for the patch argument array.
        // LoginModePrefs receives the plain boolean.
        if (PatchProxy.proxy(new Object[]{new Byte(isSetPassword ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16198, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoginModePrefs.setPasswordLogin(isSetPassword);
    }

    @Override // com.alibaba.android.arouter.facade.template.IProvider
    public void init(Context context) {
    }
}
