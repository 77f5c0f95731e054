package com.baidu.media;

/**
 * 转换器，将 P 类型的数据转换为 T 类型
 * @param<T> 转换结果类型
 * @param<P> 输入数据类型
 */
public interface Converter4<T, P> {

    /**
     * There is a single abstract method, so a lambda can implement it.
     */
    T convert(P p);
}
