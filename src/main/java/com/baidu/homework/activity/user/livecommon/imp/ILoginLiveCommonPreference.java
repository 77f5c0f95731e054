/*
 * Service-provider contract for stored login values: an integer login state that can be read and
 * written, plus setters that take booleans or strings.
 */
package com.baidu.homework.activity.user.livecommon.imp;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ILoginLiveCommonPreference extends AbsServiceProvider {
    int get_KEY_LIVE_USER_LOGIN_STATE();

    void get_NEW_USER(boolean z);

    void setSaveExistUser(String str);

    void set_KEY_LIVE_USER_LOGIN_STATE(int i);

    void set_KEY_LIVE_USER_REGISTER_STATE(boolean z);

    void set_KEY_SAVE_PHONE_PASSWORD_NUM(String str);
}
