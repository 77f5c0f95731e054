/*
 * Produces Defaults by invoking the wrapped ReadyFunction each time create is called, after
 * checking the argument under the name "scope".
 */
package com.baidu.media;

public final class ScopedProvider extends ScopeSource {
    private final ReadyFunction<Defaults> scope;

    public ScopedProvider(ReadyFunction<? extends Defaults> readyFunction) {
        RuntimeChecks.checkValue(readyFunction, "scope");
        this.scope = (ReadyFunction<Defaults>) readyFunction;
    }

    @Override
    protected Defaults create() {
        return this.scope.invoke();
    }
}
