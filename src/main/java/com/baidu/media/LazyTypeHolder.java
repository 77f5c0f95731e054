/*
 * Holds a ResolvedType whose computation is deferred through a lazy value from the storage
 * manager; isComputed reports whether that value is ready, and computeValue delegates to its
 * invoke. refine returns a new holder on the same storage manager whose computation runs the
 * original computation again and passes its result through the refiner, so the refined holder does
 * not reuse this holder's computed value.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function0;

public final class LazyTypeHolder extends LazyTypeBase {
    private final CacheFactory storageManager;
    private final Function0<ResolvedType> computation;
    private final ReadyFunction<ResolvedType> lazyValue;

    @SuppressWarnings("unchecked")
    public LazyTypeHolder(CacheFactory storageManager, Function0<? extends ResolvedType> computation) {
        RuntimeChecks.checkParameterNotNull(storageManager, "storageManager");
        RuntimeChecks.checkParameterNotNull(computation, "computation");
        this.storageManager = storageManager;
        this.computation = (Function0<ResolvedType>) computation;
        this.lazyValue = storageManager.createLazy(computation);
    }

    @Override
    public boolean isComputed() {
        return this.lazyValue.isReady();
    }

    @Override
    protected ResolvedType computeValue() {
        return this.lazyValue.invoke();
    }

    @Override
    public LazyTypeHolder refine(final TypeRefiner kotlinTypeRefiner) {
        RuntimeChecks.checkParameterNotNull(kotlinTypeRefiner, "kotlinTypeRefiner");
        final class RefinedComputation extends LambdaBase<ResolvedType> implements Function0<ResolvedType> {
            RefinedComputation() {
                super(0);
            }

            @Override
            public final ResolvedType invoke() {
                return kotlinTypeRefiner.refineType((ResolvedType) computation.invoke());
            }
        }
        return new LazyTypeHolder(this.storageManager, new RefinedComputation());
    }
}
