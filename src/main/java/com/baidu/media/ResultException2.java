/*
 * A checked exception that carries an ErrorCode alongside the usual message and cause; the four
 * constructors cover each combination of message and cause.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;

public class ResultException2 extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /**
     * Set once in every constructor with no null check, and read back through getError.
     */
    private final ErrorCode error;

    public ResultException2(ErrorCode error) {
        this.error = error;
    }

    public ResultException2(ErrorCode error, String message) {
        super(message);
        this.error = error;
    }

    public ResultException2(ErrorCode error, Throwable th) {
        super(th);
        this.error = error;
    }

    public ResultException2(ErrorCode error, String message, Throwable th) {
        super(message, th);
        this.error = error;
    }

    public ErrorCode getError() {
        return this.error;
    }
}
