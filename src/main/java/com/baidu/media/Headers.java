package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Adds fixed headers to the request of a service-interface method; each entry is one
 * "Name: value" line (e.g. "Content-Type: application/json"), added by the service builder.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Headers {
    /**
     * Header lines in the form "Name: value".
     */
    String[] value();
}
