package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.common.UserInfoPreference;
import com.baidu.homework.common.login.UseInfoMove;
import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

/**
 * The passport session of the signed-in user: the ZYBUSS value the login, bind and password
 * screens receive from the server and the request layer sends back as a cookie. It is kept in
 * memory and stored under UserInfoPreference.KEY_PASSPORT_ZYBUSS; an empty value means signed out.
 */
public final class LoginSession {
    private static final LoginSession INSTANCE = new LoginSession();

    /** null until init() or the first read loads the stored value. */
    private volatile String session;
    /** Set when binding a phone to the account failed. */
    private volatile boolean bindFailed;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return INSTANCE;
    }

    /** Loads the stored session (migrating it from the old store when needed). */
    public void init() {
        session = UseInfoMove.getzybuss();
    }

    public String getSession() {
        if (session == null) {
            init();
        }
        return session;
    }

    /** Stores a new session; null or "" clears it. */
    public void setSession(String value) {
        session = value == null ? "" : value;
        DebugSwitches.putString(UserInfoPreference.KEY_PASSPORT_ZYBUSS, session);
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getSession());
    }

    /**
     * Ends the session: the stored value and the per-session bind state are cleared. LoginUtils
     * hands its logout flag on unchanged; the session is cleared whatever its value.
     */
    public void logout(boolean logoutFlag) {
        setSession("");
        bindFailed = false;
    }

    /** Whether the current user's account has a phone number. */
    public boolean isPhoneBound() {
        LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
        return user != null && !TextUtils.isEmpty(user.phone);
    }

    public void setBindFailed(boolean failed) {
        bindFailed = failed;
    }

    /** Same value as getSession, under the cookie's name. */
    public String getZybuss() {
        return getSession();
    }

    /** Same value as getSession, as the user service names it. */
    public String getZybduss() {
        return getSession();
    }

    /** Same as setSession, under the cookie's name. */
    public void setZybuss(String zybuss) {
        setSession(zybuss);
    }

    /** Same as setSession, as the user service names it. */
    public void setZybduss(String zybduss) {
        setSession(zybduss);
    }

    /** Same as setSession, as the one-tap login actions name it. */
    public void setZybss(String zybss) {
        setSession(zybss);
    }
}
