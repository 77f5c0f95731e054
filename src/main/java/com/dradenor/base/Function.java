package com.dradenor.base;

/**
 * Maps one value to another (used to transform promise results).
 */
public interface Function<A, R> {
    R apply(A argument);
}
