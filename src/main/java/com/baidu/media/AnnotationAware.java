/*
 * Lets a type expose a reflective AnnotatedElement and, through the nested static helper, read
 * that element's declared annotations as ReflectedAnnotation values, one by class identifier or
 * all at once.
 */
package com.baidu.media;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.util.List;

public interface AnnotationAware extends AnnotationsOwner {

    AnnotatedElement getAnnotatedElement();

    final class AnnotationHelper {

        /**
         * Returns null when the element or its declared-annotation array is null; otherwise the
         * match against fqName is done by AnnotationLookup.
         */
        public static ReflectedAnnotation findAnnotation(AnnotationAware annotated, ClassIdentifier fqName) {
            Intrinsics.checkNotNullParameter(fqName, "fqName");
            Annotation[] declaredAnnotations;
            AnnotatedElement element = annotated.getAnnotatedElement();
            if (element == null || (declaredAnnotations = element.getDeclaredAnnotations()) == null) {
                return null;
            }
            return AnnotationLookup.findAnnotation(declaredAnnotations, fqName);
        }

        /**
         * Always returns false, whatever the argument.
         */
        public static boolean isRepeatable(AnnotationAware annotated) {
            return false;
        }

        /**
         * Never returns null: a null element, a null annotation array or a null lookup result each
         * yield an empty list. Only declared annotations are read, so inherited ones are not
         * included.
         */
        public static List<ReflectedAnnotation> getAnnotations(AnnotationAware annotated) {
            AnnotatedElement element = annotated.getAnnotatedElement();
            if (element == null) {
                return CollectionsHelper.emptyList();
            }
            Annotation[] declaredAnnotations = element.getDeclaredAnnotations();
            if (declaredAnnotations == null) {
                return CollectionsHelper.emptyList();
            }
            List<ReflectedAnnotation> annotations = AnnotationLookup.getAnnotations(declaredAnnotations);
            return annotations == null ? CollectionsHelper.emptyList() : annotations;
        }
    }
}
