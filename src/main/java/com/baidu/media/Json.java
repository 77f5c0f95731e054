package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The JSON name of a model property (the same role as {@link FieldName}), read by generated JSON adapters.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface Json {
    String name();
}
