/*
 * Runtime-retained annotation carrying a required name, readable through reflection on the
 * annotated element.
 */
package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldName {
    String name();
}
