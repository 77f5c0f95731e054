/*
 * Annotation on a type that carries a list of classes; CLASS retention records it in bytecode but
 * not for runtime reflection.
 */
package com.dradenor.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface ServiceImpl {
    Class<?>[] value();
}
