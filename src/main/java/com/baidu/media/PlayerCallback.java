/*
 * Result contract for a player operation: success with two strings, or failure with one of three
 * error kinds and a message.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public interface PlayerCallback {

    enum ErrorType {
        ERROR_TOO_FREQUENT,
        ERROR_PLAYER,
        ERROR_TIME_OUT;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    void onFailed(ErrorType errorType, String message);

    void onSuccess(String data, String extra);
}
