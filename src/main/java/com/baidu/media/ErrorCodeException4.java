/*
 * Exception carrying an ErrorCode. Its string form is that code's text, or the parent's form when
 * no code is set.
 */
package com.baidu.media;

import com.baidu.homework.common.net.ErrorCode;

public class ErrorCodeException4 extends ErrorCodeException3 {
    public ErrorCodeException4(ErrorCode errorCode) {
        super(errorCode);
    }

    @Override
    public String toString() {
        return this.errorCode != null ? this.errorCode.toString() : super.toString();
    }
}
