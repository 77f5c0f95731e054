/*
 * Host callbacks: react to a logout, and skin the dialog's button.
 */
package com.dradenor.yike.mvp.plugin.plugin.logout.input;

import android.widget.TextView;

import com.dradenor.yike.mvp.base.BaseRequest;

public interface LogoutRequester extends BaseRequest {
    void onLogout();

    void changeSkin(TextView btn);
}
