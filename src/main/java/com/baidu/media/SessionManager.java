package com.baidu.media;

import com.baidu.homework.zybloginunion.LoginUnionUtils;

/**
 * Login-union session of this app: the encrypted login token shared with the other apps of the union, kept in the
 * union's token file. The login-union receivers read it to answer another app and store the one another app sends.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private final LoginUnionUtils.UnionLoginHandler store = new LoginTokenFile();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** True when a login token is cached. */
    public boolean isCacheExist() {
        return store.hasToken();
    }

    /** The cached login token, or null/empty when there is none. */
    public String getToken2() {
        return store.getToken();
    }

    public void setToken(String token) {
        store.saveToken(token);
    }
}
