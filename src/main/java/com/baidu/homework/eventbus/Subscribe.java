package com.baidu.homework.eventbus;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-argument method of an object registered with the event bus (core.EventBusHelper, EventBusManager or EventDispatcher) as receiver of the events assignable to its parameter type.
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Subscribe {
    /** For EventData parameters: only events of this type are received; 0 receives every type. */
    int eventType() default 0;

    ThreadMode threadMode() default ThreadMode.POSTING;
}
