/*
 * Wraps another AnnotatedType through DelegatingSimpleType but always reports itself as not
 * nullable, and copyWithDelegate builds the same kind of wrapper, so a swapped delegate keeps that
 * non-null marking.
 */
package com.baidu.media;

public final class NonNullableDelegate extends DelegatingSimpleType {
    public NonNullableDelegate(AnnotatedType annotatedType) {
        super(annotatedType);
        ArgumentChecks.checkParameterNotNull(annotatedType, "delegate");
    }

    @Override
    public NonNullableDelegate copyWithDelegate(AnnotatedType annotatedType) {
        ArgumentChecks.checkParameterNotNull(annotatedType, "delegate");
        return new NonNullableDelegate(annotatedType);
    }

    @Override
    public boolean isMarkedNullable() {
        // The delegate's own nullability is ignored here.
        return false;
    }
}
