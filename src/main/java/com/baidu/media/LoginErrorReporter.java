/*
 * Static helpers that forward quick-login failures to a QuickLoginListener or write token results
 * to the debug log. Only the action type and message reach the listener, and the error code is not
 * passed on. The two logging methods write the same line and do not touch the listener.
 */
package com.baidu.media;

import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.listener.QuickLoginListener;

public final class LoginErrorReporter {

    public static void notifyMobileNumberError(
            QuickLoginListener listener,
            String actionType,
            int errorCode,
            String message) {
        listener.onGetMobileNumberError(actionType, message);
    }

    public static void notifyTokenError(
            QuickLoginListener listener,
            String actionType,
            int errorCode,
            String message) {
        listener.onGetTokenError(actionType, message);
    }

    public static void logTokenResult(
            QuickLoginListener listener,
            String token,
            String msg
    ) {
        Logger.d("token：" + token + " msg:" + msg);
    }

    /**
     * Writes the same output as logTokenResult; the two are interchangeable.
     */
    public static void logTokenCallback(
            QuickLoginListener listener,
            String token,
            String msg
    ) {
        Logger.d("token：" + token + " msg:" + msg);
    }
}
