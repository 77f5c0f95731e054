package com.baidu.media;

import java.lang.reflect.Method;

/**
 * Request tag naming the API interface method a request was made for, so interceptors can read
 * that method's annotations (such as a per-method @Timeout).
 */
public final class MethodInvocation {
    private final Method method;

    public MethodInvocation(Method method) {
        if (method == null) {
            throw new NullPointerException("method == null");
        }
        this.method = method;
    }

    public Method method() {
        return method;
    }

    @Override
    public String toString() {
        return method.getDeclaringClass().getName() + "." + method.getName();
    }
}
