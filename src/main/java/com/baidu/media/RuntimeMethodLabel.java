/*
 * Method-only annotation kept at runtime, so reflection can read its one string value; it also
 * appears in generated docs.
 */
package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@Documented
public @interface RuntimeMethodLabel {
    String value() default "";
}
