/*
 * An IOException that carries an ErrorCode, letting converters throw a body error through
 * IOException signatures and HWCommonErrorHandler recover the code.
 */
package com.dradenor.net.v2.error;

import com.baidu.homework.common.net.ErrorCode;

import java.io.IOException;

public class ResponseContentErrorCompact extends IOException {

    protected final ErrorCode errorCode;

    public ResponseContentErrorCompact(ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

}
