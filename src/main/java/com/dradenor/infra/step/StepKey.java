package com.dradenor.infra.step;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a String constant of a step-key class as a step key that DebugStep may record; DebugStep
 * finds these fields by reflection and shows their description next to the recorded step.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface StepKey {
    /** Human-readable meaning of the step. */
    String description() default "";
}
