/*
 * Marks a method parameter with a name in value and an encoded flag that defaults to false.
 * RUNTIME retention lets code read both by reflection.
 */
package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface QueryParam {
    String value();

    boolean encoded() default false;
}
