package com.baidu.media;

/**
 * Optional provider a web request configuration may carry to force the loading view of hybrid
 * pages ({@link WebRequestConfig#getInterceptor()}); the app sets none and calls no operation of
 * it.
 */
public interface ForceLoadingProvider {
}
