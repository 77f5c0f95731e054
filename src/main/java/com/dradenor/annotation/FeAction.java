package com.dradenor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Declares the name under which a web action class is called from the page. The build collects
 * these names into the ZYBActionFinder_IMPL* tables that {@link WebActionContainer} loads.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface FeAction {
    String name();
}
