package com.baidu.media;

import com.baidu.homework.eventbus.ThreadMode;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an event-bus receiver method, same meaning as {@link Subscribe}: {@link EventBus} delivers
 * events to methods carrying either annotation (eventId 0 = any announce type).
 */
@Documented
@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
public @interface EventSubscribe {
    int eventId() default 0;

    int priority() default 0;

    boolean sticky() default false;

    ThreadMode threadMode() default ThreadMode.POSTING;
}
