/*
 * Callback contract with a single onLogout method, also inheriting the members of
 * SerializableContract.
 */
package com.baidu.media;

public interface LogoutListener extends SerializableContract {
    void onLogout();
}
