/*
 * Wraps another TypeSubstitution and forwards every overridden query to it unchanged, checking
 * reference arguments for null first. Because the class is not final, a subclass can override
 * single methods and inherit pass-through behaviour for the rest.
 */
package com.baidu.media;

public class DelegatingTypeSubstitution extends TypeSubstitution {
    /**
     * Set once in the constructor; it receives every forwarded call.
     */
    private final TypeSubstitution delegate;

    @Override
    public TypeProjection get(KotlinType key) {
        // checkNotNullParameter throws before delegating, so the delegate never sees a null
        // argument.
        Intrinsics.checkNotNullParameter(key, "key");
        return this.delegate.get(key);
    }

    @Override
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override
    public KotlinType prepareTopLevelType(KotlinType topLevelType, Variance2 position) {
        Intrinsics.checkNotNullParameter(topLevelType, "topLevelType");
        Intrinsics.checkNotNullParameter(position, "position");
        return this.delegate.prepareTopLevelType(topLevelType, position);
    }

    @Override
    public boolean approximatesCaptured() {
        return this.delegate.approximatesCaptured();
    }

    @Override
    public Annotations filterAnnotations(Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        return this.delegate.filterAnnotations(annotations);
    }

    public DelegatingTypeSubstitution(TypeSubstitution substitution) {
        super();
        // The super constructor runs before this check, so a null substitution fails only after
        // the base part is built.
        Intrinsics.checkNotNullParameter(substitution, "substitution");
        this.delegate = substitution;
    }
}
