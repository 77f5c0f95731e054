package com.baidu.media

/**
 * The image request an interceptor chain works on ([Interceptor3.Chain.getRequest]): the same thing as
 * [RequestParams], under the name the chain uses.
 */
typealias JobRequest = RequestParams
