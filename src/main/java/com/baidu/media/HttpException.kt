/*
 * Wraps an OkHttp Response in an unchecked exception whose message carries the status code and
 * reason phrase.
 */
package com.baidu.media

import okhttp3.Response

class HttpException(private val response: Response) : RuntimeException("HTTP ${response.code}: ${response.message}")
