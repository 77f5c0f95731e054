package com.baidu.media;

import com.baidu.media.kg2;

import java.lang.annotation.Annotation;

public final class AnnotationSourceElement implements SourceElement2 {
    private final Annotation annotation;

    public AnnotationSourceElement(Annotation annotation) {
        kg2.u7h(annotation, "annotation");
        this.annotation = annotation;
    }

    public final Annotation getAnnotation() {
        return this.annotation;
    }

    /**
     * Always returns NamedEntity.EMPTY; the stored annotation has no bearing on the containing
     * file.
     */
    @Override
    public NamedEntity getContainingFile() {
        NamedEntity namedEntity = NamedEntity.EMPTY;
        kg2.gtk(namedEntity, "SourceFile.NO_SOURCE_FILE");
        return namedEntity;
    }
}
