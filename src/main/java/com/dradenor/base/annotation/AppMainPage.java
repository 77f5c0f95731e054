package com.dradenor.base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the app's main (home) activity. Launch tracking reports the app as started when an
 * activity carrying this annotation is created, delayMillis after its creation. Read at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppMainPage {
    long delayMillis() default 0L;
}
