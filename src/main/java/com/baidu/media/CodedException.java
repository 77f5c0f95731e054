/*
 * A checked exception that wraps a cause together with an integer code, read back through getCode.
 */
package com.baidu.media;

public class CodedException extends Exception {
    private final int code;

    public CodedException(int code, Throwable e) {
        super(e);
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
