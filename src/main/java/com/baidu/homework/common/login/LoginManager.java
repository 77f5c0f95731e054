package com.baidu.homework.common.login;

/**
 * Login state for the home page; answers from the same session as LoginUtils.
 */
public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return LoginUtils.getInstance().isLogin();
    }
}
