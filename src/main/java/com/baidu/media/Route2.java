package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 业务方申明的路由映射关系
 *
 * @param path     路由地址
 * @param method   调用方法
 * @param hasBody  方法是否需要参数
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Route2 {
    /**
     * 路由地址
     */
    String path() default "";

    /**
     * 调用方法
     */
    String method();

    /**
     * 方法是否需要参数
     */
    boolean hasBody() default false;
}
