/*
 * Declares a multipart POST that takes files, params, headers, key values and list values, maps
 * the response to clazz, reports through optional callback and parser objects, and returns a
 * nullable OkHttp Call.
 */
package com.baidu.media

import java.io.File
import okhttp3.Call
import okhttp3.OkHttpClient

interface HttpFileUploader {

    fun <T> postMultipart(
        url: String?,
        fileMap: Map<String, File>? = null,
        contentType: String? = "application/x-www-form-urlencoded",
        params: Map<String, String>? = null,
        headers: Map<String, String>? = null,
        kvValues: Map<String, String>? = null,
        arrayValues: Map<String, List<String>?>? = null,
        clazz: Class<T>,
        callback: ProgressListener<Any, Any>? = null,
        parser: CallbackHandler<T, Any, Any>? = null,
        httpClient: OkHttpClient?
    ): Call?
}
