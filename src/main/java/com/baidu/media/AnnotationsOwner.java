package com.baidu.media;

import java.util.Collection;

/**
 * A reflected Java element (class, package, member, type) that carries annotations.
 */
public interface AnnotationsOwner {
    /** The annotations present on this element. */
    Collection<? extends ClassLiteralReference> getAnnotations();

    /** The annotation of the given qualified class name, or null if the element has none. */
    ClassLiteralReference findClassifier(ClassIdentifier fqName);

    /** Whether the element is marked deprecated in its documentation (never, for reflected code). */
    boolean isEmpty();
}
