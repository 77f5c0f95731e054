package com.baidu.media;

/**
 * The single "no value" result: returned by callbacks that complete without producing anything, and the
 * body type of calls whose response body is read and dropped.
 */
public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }

    @Override
    public String toString() {
        return "VoidResult";
    }
}
