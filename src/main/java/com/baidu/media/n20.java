/*
 * Wraps an AnnotatedType held as delegate and returns variants with new annotations or
 * nullability, reusing itself when nothing changes. The replace methods forward to the matching
 * with methods.
 */
package com.baidu.media;

public abstract class n20 extends WrappedTypeBase {
    private final AnnotatedType delegate;

    @Override
    protected AnnotatedType getDelegate() {
        return this.delegate;
    }

    public n20(AnnotatedType delegate) {
        this.delegate = delegate;
    }

    @Override
    public n20 withAnnotations(bjgh newAnnotations) {
        // Annotations are compared by reference, so an equal but distinct object still creates a
        // new wrapper.
        if (newAnnotations != getAnnotations()) {
            return new ReannotatedType(this, newAnnotations);
        }
        return this;
    }

    @Override
    public TypeNode replaceAnnotations(bjgh newAnnotations) {
        return withAnnotations(newAnnotations);
    }

    @Override
    public AnnotatedType withNullability(boolean newNullability) {
        if (newNullability == isMarkedNullable()) {
            return this;
        }
        // The delegate makes the nullability change, and this wrapper's annotations are then
        // applied to the result.
        return getDelegate().withNullability(newNullability).withAnnotations(getAnnotations());
    }

    @Override
    public TypeNode replaceNullability(boolean newNullability) {
        return withNullability(newNullability);
    }
}
