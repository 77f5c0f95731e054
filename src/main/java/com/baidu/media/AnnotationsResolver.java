/*
 * Builds a LazyAnnotations container for a scope and an owner, after passing both arguments to
 * ParameterChecks.checkNotNull.
 */
package com.baidu.media;

// 创建注解集合，接受AnnotationScope和AnnotationsOwner参数
public final class AnnotationsResolver {
    // 校验参数后创建LazyAnnotations实例
    public static final AnnotationContainer create(AnnotationScope annotationScope, AnnotationsOwner annotationsOwner) {
        ParameterChecks.checkNotNull(annotationScope, "$this$resolveAnnotations");
        ParameterChecks.checkNotNull(annotationsOwner, "annotationsOwner");
        return new LazyAnnotations(annotationScope, annotationsOwner);
    }
}
