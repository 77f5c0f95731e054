/*
 * Wraps an Annotation under a DescriptorName, passing the name to ReflectionContext, and answers
 * each getDescriptor call with a new AnnotationClassLiteral around that annotation.
 */
package com.baidu.media;

import java.lang.annotation.Annotation;

public final class AnnotationDescriptor extends ReflectionContext implements DescriptorProvider {

    private final Annotation annotation;

    public AnnotationDescriptor(DescriptorName name, Annotation annotation) {
        super(name);
        this.annotation = annotation;
    }

    @Override
    public ClassLiteralReference getDescriptor() {
        return new AnnotationClassLiteral(annotation);
    }
}
