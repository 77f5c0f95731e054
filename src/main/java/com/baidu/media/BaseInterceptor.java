package com.baidu.media;

import okhttp3.Interceptor;

/**
 * Base of the pad HTTP client's own OkHttp interceptors; subclasses implement intercept and may
 * carry an @InterceptorTag giving their order in the client.
 */
public abstract class BaseInterceptor implements Interceptor {
}
