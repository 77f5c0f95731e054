/*
 * Annotation for parameters, kept at runtime so reflection can read its required value string and
 * its encoded flag, which defaults to false.
 */
package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = {ElementType.PARAMETER})

public @interface ParamValue {

    String value();


    boolean encoded() default false;
}
