package com.baidu.media;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The layer {@link TrackingInputStream} reads through: every call goes straight on to the wrapped stream, and
 * toString names this wrapper around it.
 */
public class InputStreamWrapper extends FilterInputStream {

    public InputStreamWrapper(InputStream in) {
        super(in);
    }

    @Override
    public String toString() {
        return "InputStreamWrapper(" + in + ")";
    }
}
