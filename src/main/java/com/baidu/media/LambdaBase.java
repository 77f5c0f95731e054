package com.baidu.media;

import java.io.Serializable;

/**
 * Base of the compiled lambda classes (Java classes implementing kotlin FunctionN, Kotlin
 * objects implementing a function type): holds the number of parameters, and prints as the
 * function type it implements, e.g. "Function1<java.lang.Number, java.lang.String>".
 */
public abstract class LambdaBase<R> implements FunctionWithArity<R>, Serializable {
    private final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    /**
     * The first generic interface without its "kotlin.jvm.functions." package, as TypeAdapters
     * renders it.
     */
    @Override
    public String toString() {
        String name = getClass().getGenericInterfaces().length > 0
                ? getClass().getGenericInterfaces()[0].toString() : getClass().getName();
        return name.startsWith("kotlin.jvm.functions.") ? name.substring(21) : name;
    }
}
