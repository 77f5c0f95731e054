// Stand-in for the NetEase quick-login SDK (com.netease.nis), which no registry serves.
package com.netease.nis.quicklogin.listener;

/** Told when getting the masked mobile number or the login token fails, with the request's token and a message. */
public interface QuickLoginListener {
    void onGetMobileNumberError(String ydToken, String msg);

    void onGetTokenError(String ydToken, String msg);
}
