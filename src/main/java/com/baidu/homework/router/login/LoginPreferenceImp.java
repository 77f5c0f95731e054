/*
 * Maps the login module's preference getters and setters onto app storage, as an ARouter provider
 * with an empty init. Most values go to LivePreferenceUtils under LiveCommonPreference keys. The
 * saved existing user goes through LiveHelper, and the new-user flag goes through PreferenceUtils
 * under a UserPreference key. A getter and setter that share a key share storage, so whatever
 * set_KEY_LIVE_USER_LOGIN_STATE writes is what get_KEY_LIVE_USER_LOGIN_STATE reads back. Every
 * method except get_KEY_INDEX_AUTO_LOGIN and init first lets the Robust redirect handle the call.
 */
package com.baidu.homework.router.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.livecommon.helper.LiveHelper;
import com.baidu.homework.livecommon.preference.LiveCommonPreference;
import com.baidu.homework.livecommon.util.LivePreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Route(path = "/app/com/baidu/homework/router/login/loginpreferenceimp")
public class LoginPreferenceImp implements ILoginLiveCommonPreference {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns a constant false. It reads no preference and consults no patch redirect, so nothing
     * stored under an auto-login key changes its result.
     */
    public boolean get_KEY_INDEX_AUTO_LOGIN() {
        return false;
    }

    public void set_KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG(boolean showDialog) {
        // The flag is boxed as Byte 1 or 0 for the redirect's argument array, while the declared
        // parameter type stays Boolean.TYPE. The other boolean setters here follow the same
        // pattern.
        if (PatchProxy.proxy(new Object[]{new Byte(showDialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16202, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG, showDialog);
    }

    @Override // com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference
    public void set_KEY_LIVE_USER_REGISTER_STATE(boolean state) {
        if (PatchProxy.proxy(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16204, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_LIVE_USER_REGISTER_STATE, state);
    }

    /**
     * getBoolean is given only the key. So when nothing has been stored, the value returned comes
     * from LivePreferenceUtils, not from this class.
     */
    public boolean get_KEY_LIVE_USER_FIRST_START() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16203, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_LIVE_USER_FIRST_START);
    }

    @Override // com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference
    public void set_KEY_SAVE_PHONE_PASSWORD_NUM(String phone) {
        // The phone string is stored exactly as given, with no trimming or validation, and a null
        // is passed straight to putString.
        if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 16208, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_SAVE_PHONE_PASSWORD_NUM, phone);
    }

    @Override // com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference
    public void setSaveExistUser(String user) {
        // Unlike its neighbours, this method does not use LivePreferenceUtils; persistence is left
        // entirely to LiveHelper.saveExistUser.
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 16207, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LiveHelper.saveExistUser(user);
    }

    @Override // com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference
    public void set_KEY_LIVE_USER_LOGIN_STATE(int state) {
        // The int is boxed as Integer for the redirect. Any value, including negative ones, is
        // stored unchecked and comes back unchanged from get_KEY_LIVE_USER_LOGIN_STATE.
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 16206, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE, state);
    }

    @Override // com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference
    public int get_KEY_LIVE_USER_LOGIN_STATE() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16205, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return LivePreferenceUtils.getInt(LiveCommonPreference.KEY_LIVE_USER_LOGIN_STATE);
    }

    public void set_KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG_NUM(String num) {
        // The count is saved as a String, so callers have to format it and parse it back
        // themselves.
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 16212, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putString(LiveCommonPreference.KEY_SHOW_INDEX_AUTO_LOGIN_DIALOG_NUM, num);
    }

    public void set_KEY_OPPO_USE_QUICK_LOGIN(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16210, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LivePreferenceUtils.putBoolean(LiveCommonPreference.KEY_OPPO_USE_QUICK_LOGIN, enable);
    }

    /**
     * Reads the key that set_KEY_OPPO_USE_QUICK_LOGIN writes.
     */
    public boolean get_KEY_OPPO_USE_QUICK_LOGIN() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16211, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return LivePreferenceUtils.getBoolean(LiveCommonPreference.KEY_OPPO_USE_QUICK_LOGIN);
    }

    @Override // com.baidu.homework.activity.user.livecommon.imp.ILoginLiveCommonPreference
    public void get_NEW_USER(boolean newUser) {
        // This method writes rather than reads. It stores newUser under UserPreference.NEW_USER
        // through PreferenceUtils instead of LivePreferenceUtils.
        if (PatchProxy.proxy(new Object[]{new Byte(newUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16209, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceUtils.setBoolean(UserPreference.NEW_USER, newUser);
    }

    @Override // com.alibaba.android.arouter.facade.template.IProvider
    public void init(Context context) {
    }
}
