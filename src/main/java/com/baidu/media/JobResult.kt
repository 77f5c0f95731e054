package com.baidu.media

/**
 * The result of an image request job (a drawable on success, or an error): the same thing as [RequestResult],
 * under the name the interceptor chain and load callbacks use.
 */
typealias JobResult = RequestResult
