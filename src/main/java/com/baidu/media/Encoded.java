/*
 * Parameter annotation kept at run time so reflection can read its encoded flag, which is false
 * unless set.
 */
package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface Encoded {
   boolean encoded() default false;
}
