/*
 * Lets a component append its own interceptors to a list owned by the caller.
 */
package com.dradenor.net.interceptors;

import java.util.List;

import okhttp3.Interceptor;

public interface IInterceptorRegister {
    /**
     * 注册全局拦截器
     * @param list 从外部直接插入此list
     */
    void registerGlobalInterceptors(List<Interceptor> list);
}
