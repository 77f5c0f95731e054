/*
 * A type bounded by a lower and an upper AnnotatedType, both of which must be non-null.
 * Annotations, defaults, member scope, type projections and nullability all come from the
 * AnnotatedType that the subclass returns from getDelegate. getLowerType and getUpperType return
 * the two stored bounds unchanged. toString renders the type through Renderer2.DEFAULT.
 */
package com.baidu.media;

import java.util.List;

public abstract class FlexibleType extends OriginType implements TypeMarker, FlexibleMarker {
    private final AnnotatedType lowerBound;
    private final AnnotatedType upperBound;

    public FlexibleType(AnnotatedType lowerBound, AnnotatedType upperBound) {
        // The superclass gets null, and the null checks come after this call, because Java
        // requires super(...) to be the first statement.
        super(null);
        Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
        Intrinsics.checkNotNullParameter(upperBound, "upperBound");
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }

    @Override
    public boolean isSameType(KotlinType kotlinType) {
        Intrinsics.checkNotNullParameter(kotlinType, "type");
        return false;
    }

    @Override
    public MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    public abstract String render(Renderer2 renderer, ProcessorConfig processorConfig);

    /**
     * Each forwarding getter calls this again on every invocation, so a subclass may compute the
     * delegate lazily or return a fixed one.
     */
    public abstract AnnotatedType getDelegate();

    public final AnnotatedType getLowerBound() {
        return this.lowerBound;
    }

    @Override
    public Annotations getAnnotations() {
        return getDelegate().getAnnotations();
    }

    @Override
    public Defaults getDefaults() {
        return getDelegate().getDefaults();
    }

    public final AnnotatedType getUpperBound() {
        return this.upperBound;
    }

    @Override
    public KotlinType getLowerType() {
        return this.lowerBound;
    }

    @Override
    public List<TypeProjection> getTypeProjections() {
        return getDelegate().getTypeProjections();
    }

    @Override
    public String toString() {
        // Renderer2.DEFAULT decides the text, so this string can differ from what render produces
        // with another renderer or config.
        return Renderer2.DEFAULT.renderType(this);
    }

    @Override
    public boolean isNullable() {
        return getDelegate().isNullable();
    }

    @Override
    public KotlinType getUpperType() {
        return this.upperBound;
    }
}
