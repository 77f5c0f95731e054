package com.dradenor.infra.step;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String constant of a step-key class as a key of global info (values recorded once for
 * the whole flow rather than per step); DebugStep finds these fields by reflection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StepGlobalInfoKey {
    /** Human-readable meaning of the value. */
    String description() default "";
}
