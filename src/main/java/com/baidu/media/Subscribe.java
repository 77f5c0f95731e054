/*
 * Marks a method as an event subscriber, readable at runtime, with an event id, priority, sticky
 * flag and the thread mode for delivery.
 */
package com.baidu.media;

import com.baidu.homework.eventbus.ThreadMode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    int eventId() default 0;

    int priority() default 0;

    boolean sticky() default false;

    // POSTING is used when no thread mode is given.
    ThreadMode threadMode() default ThreadMode.POSTING;
}
