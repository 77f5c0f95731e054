/*
 * A RequestException that carries an ErrorCode; its payload stays null because the no-argument
 * super constructor runs.
 */
package com.baidu.media;

import com.baidu.homework.common.net.ErrorCode;

public class ErrorCodeException3 extends RequestException {
    protected ErrorCode errorCode;

    public ErrorCodeException3(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
