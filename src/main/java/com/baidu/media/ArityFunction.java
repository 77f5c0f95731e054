package com.baidu.media;

import java.io.Serializable;

/**
 * Base of function objects written as classes: keeps the number of arguments their invoke takes
 * (1 for a Function1).
 */
public abstract class ArityFunction implements Serializable {
    private final int arity;

    protected ArityFunction(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        return getClass().getName() + "(arity=" + arity + ")";
    }
}
