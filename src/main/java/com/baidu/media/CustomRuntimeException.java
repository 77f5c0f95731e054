/*
 * Unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException.
 */
package com.baidu.media;

public class CustomRuntimeException extends RuntimeException {
    public CustomRuntimeException() {
    }

    public CustomRuntimeException(String str) {
        super(str);
    }

    public CustomRuntimeException(String str, Throwable th) {
        super(str, th);
    }

    public CustomRuntimeException(Throwable th) {
        super(th);
    }
}
