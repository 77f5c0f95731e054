/*
 * The handleLogout callback: either the logout was cancelled, or it was executed with an int code.
 */
package com.baidu.homework.router.service;

public interface IFlutterLogoutCallback {
    void onLogoutCancel();

    void onLogoutExecute(int i);
}
