package com.dradenor.process.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that handles cross-process actions. The build lists such classes in the
 * ZYBProcessFinder_IMPL* tables that {@link ProcessActionContainer} loads.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ProcessAction {
}
