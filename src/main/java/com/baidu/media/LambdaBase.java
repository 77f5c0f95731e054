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

    @Override
    public String toString() {
        return Reflection.toJson(this);
    }
}
