package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a JSON model class; with generateAdapter true its adapter is generated (e.g. a ...JsonAdapter class next
 * to the model) instead of being built by reflection.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsonClass2 {
    boolean generateAdapter();
}
