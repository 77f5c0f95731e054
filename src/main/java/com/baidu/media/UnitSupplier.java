package com.baidu.media;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitSupplier extends LambdaBase implements Function0 {
    /**
     * Shared instance; invoke takes no arguments and always returns Unit.INSTANCE.
     */
    public static final UnitSupplier INSTANCE = new UnitSupplier();

    public UnitSupplier() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.INSTANCE;
    }
}
