package com.baidu.media;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Base of a compiled function reference such as {@code System::nanoTime} ({@link NanoTimeFunction}): the arity,
 * the declaring class, the name and the JVM signature of the referenced function, as Kotlin's own reference
 * implementation keeps them.
 */
public class FunctionReferenceBase extends FunctionReferenceImpl {

    public FunctionReferenceBase(int arity, Class<?> owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
