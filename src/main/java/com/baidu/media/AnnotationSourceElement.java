/*
 * Wraps a non-null Annotation as a SourceElement2; the constructor rejects null through
 * Intrinsics, and getContainingFile always returns the shared NamedEntity.EMPTY rather than a real
 * file.
 */
package com.baidu.media;

import com.baidu.media.Intrinsics;

import java.lang.annotation.Annotation;

public final class AnnotationSourceElement implements SourceElement2 {
    private final Annotation annotation;

    public AnnotationSourceElement(Annotation annotation) {
        Intrinsics.checkParameterIsNotNull(annotation, "annotation");
        this.annotation = annotation;
    }

    public final Annotation getAnnotation() {
        return this.annotation;
    }

    @Override
    public NamedEntity getContainingFile() {
        NamedEntity namedEntity = NamedEntity.EMPTY;
        Intrinsics.checkNotNullExpressionValue(namedEntity, "SourceFile.NO_SOURCE_FILE");
        return namedEntity;
    }
}
