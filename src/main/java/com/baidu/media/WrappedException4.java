/*
 * Unchecked exception offering the message-only, message-with-cause and cause-only constructors
 * from RuntimeException.
 */
package com.baidu.media;

public class WrappedException4 extends RuntimeException {
    private static final long serialVersionUID = -2912559384646531479L;

    public WrappedException4(String str) {
        super(str);
    }

    public WrappedException4(String str, Throwable th) {
        super(str, th);
    }

    public WrappedException4(Throwable th) {
        super(th);
    }
}
