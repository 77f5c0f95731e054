/*
 * Abstract base for named visibility levels. Each subclass decides isVisible, comparison is
 * delegated to VisibilityComparator, and the name doubles as the string form.
 */
package com.baidu.media;

public abstract class DescriptorVisibility {
    private final String name;
    private final boolean inheritable;

    protected DescriptorVisibility(String name, boolean inheritable) {
        this.name = name;
        this.inheritable = inheritable;
    }

    /**
     * The default returns the same instance; subclasses may map themselves to another level.
     */
    public DescriptorVisibility normalize() {
        return this;
    }

    /**
     * The nullable Integer result is whatever VisibilityComparator.compare returns for this pair.
     */
    protected Integer compareVisibility(DescriptorVisibility visibility) {
        return VisibilityComparator.compare(this, visibility);
    }

    public final boolean isInheritable() {
        return this.inheritable;
    }

    public abstract boolean isVisible(Typed typed, VisibleComponent visibleComponent, Visitable visitable);

    public String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        return getName();
    }
}
