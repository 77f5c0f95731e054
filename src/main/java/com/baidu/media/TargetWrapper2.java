/*
 * Wraps one Visitable, passing it to ParamChecks.checkNotNull before storing it.
 */
package com.baidu.media;

public final class TargetWrapper2 {

    private final Visitable target;

    public TargetWrapper2(Visitable visitable) {
        ParamChecks.checkNotNull(visitable, "target");
        this.target = visitable;
    }
}
