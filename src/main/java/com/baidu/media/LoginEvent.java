package com.baidu.media;

/**
 * Bus event posted when the login state changes: true after a successful login, false after a
 * logout.
 */
public class LoginEvent {
    private final boolean login;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public boolean isLogin() {
        return login;
    }

    /** Same as isLogin: the event follows a successful login. */
    public boolean isLoginSuccess() {
        return login;
    }
}
