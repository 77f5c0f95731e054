/*
 * Checked exception that pairs an integer code with the usual message and cause. Three
 * constructors set the code; the four without a code argument leave it at its default of -1.
 */
package com.baidu.media;

public class ErrorCodeException extends Exception {
    private static final long serialVersionUID = 1L;

    private int code = -1;

    public ErrorCodeException() {
    }

    public ErrorCodeException(String detailMessage) {
        super(detailMessage);
    }

    public ErrorCodeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ErrorCodeException(String detailMessage, int code) {
        super(detailMessage);
        this.code = code;
    }

    public ErrorCodeException(String detailMessage, Throwable throwable, int code) {
        super(detailMessage, throwable);
        this.code = code;
    }

    public ErrorCodeException(Throwable throwable) {
        super(throwable);
    }

    /**
     * super(throwable) takes its message from the cause's toString, as Throwable does, and then
     * the code is stored.
     */
    public ErrorCodeException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

}
