/*
 * Stores the login mode as one boolean preference holding the inverse: password login is saved as
 * USE_VERIFY_CODE_LOGIN false and read back by negating it. Both methods defer to PatchProxy
 * first.
 */
package com.baidu.media;

import com.baidu.homework.activity.user.UserPreference;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LoginModePrefs {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setPasswordLogin(boolean isPasswordLogin) {
        // The boolean is passed to PatchProxy as a byte, 1 or 0.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(isPasswordLogin ? (byte) 1 : 0)}, null, changeQuickRedirect, true, 16748, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            PreferenceUtils.setBoolean(UserPreference.USE_VERIFY_CODE_LOGIN, !isPasswordLogin);
        }
    }

    public static boolean isPasswordLogin() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 16747, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            // A supported PatchProxy result is returned as is, without reading the preference.
            return ((Boolean) proxy.result).booleanValue();
        }
        return !PreferenceUtils.getBoolean(UserPreference.USE_VERIFY_CODE_LOGIN);
    }
}
