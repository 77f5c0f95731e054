package com.baidu.media;

public class UnsupportedStub {
    // Always fails with a NullPointerException.
    public void fail() {
        // throw null compiles because null is assignable to Throwable.
        throw null;
    }
}
