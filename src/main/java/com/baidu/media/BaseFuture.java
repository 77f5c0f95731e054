package com.baidu.media;

/**
 * Base of the forwarding wrappers: each hands its calls to the object that delegate() returns,
 * and shows that object's text as its own.
 */
public abstract class BaseFuture {
    protected BaseFuture() {
    }

    protected abstract Object delegate();

    @Override
    public String toString() {
        return delegate().toString();
    }
}
