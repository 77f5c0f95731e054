/*
 * Thin n20 subclass that wraps an aa6 delegate. withDelegate builds a new wrapper instead of
 * changing this one, and isReusable always returns true.
 */
package com.baidu.media;

public final class ForwardingDelegate extends n20 {
    public ForwardingDelegate(aa6 delegate) {
        super(delegate);
        Intrinsics.checkParameterIsNotNull(delegate, "delegate");
    }

    @Override
    public ForwardingDelegate withDelegate(aa6 delegate) {
        Intrinsics.checkParameterIsNotNull(delegate, "delegate");
        return new ForwardingDelegate(delegate);
    }

    @Override
    public boolean isReusable() {
        return true;
    }
}
