/*
 * A single shared Kotlin one-argument function that accepts every DescriptorName; invoke casts its
 * argument and boxes the constant true.
 */
package com.baidu.media;

import kotlin.jvm.functions.Function1;

public final class AlwaysTruePredicate extends LambdaBase implements Function1 {
    public static final AlwaysTruePredicate INSTANCE = new AlwaysTruePredicate();

    AlwaysTruePredicate() {
        super(1);
    }

    public final boolean matches(DescriptorName it) {
        return true;
    }

    @Override
    public Object invoke(Object obj) {
        return Boolean.valueOf(matches((DescriptorName) obj));
    }
}
