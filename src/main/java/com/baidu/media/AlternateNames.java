package com.baidu.media;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段备用名称注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface AlternateNames {
    /**
     * 备用名称
     */
    String[] alternate() default {};

    /**
     * 是否需要外跳支持
     */
    boolean outerJumpSupport() default false;
}
