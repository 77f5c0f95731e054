/*
 * Wraps an OkHttp client to send GET, JSON POST and form POST requests asynchronously and report
 * each outcome to an optional ApiCallback. Each request method checks the URL first; a null, empty
 * or unparseable URL is reported at once as a parameter error. Otherwise the method builds the
 * request and enqueues it. The matching private callback turns a network failure into an HTTP
 * error, and turns any received response into a success carrying the converted body text.
 * Instances come only from the companion factory.
 */
package com.syronix.iot.zphybrid.okhttp

import com.baidu.media.ApiCallback
import com.baidu.media.ValueConverters
import com.google.gson.Gson
import com.baidu.media.OkHttpClientUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class ZpHttpClient private constructor(private val okHttpClient: OkHttpClient) {
  companion object {
    /**
     * Timeouts are in seconds. The exact triple 5, 10, 10 wraps the client from OkHttpClientUtils
     * unchanged. Any other triple, such as 5, 30, 10, derives a new client through newBuilder with
     * those timeouts, and in OkHttp that client shares the source client's connection pool and
     * dispatcher.
     */
    fun createWithTimeouts(connectTimeout: Long, readTimeout: Long, writeTimeout: Long): ZpHttpClient {
      return if (connectTimeout==5L &&readTimeout==10L&&writeTimeout==10L)
        ZpHttpClient(OkHttpClientUtils.getClient())
      else{
        val client = OkHttpClientUtils.getClient().newBuilder()
          .readTimeout(readTimeout, TimeUnit.SECONDS)
          .writeTimeout(writeTimeout, TimeUnit.SECONDS)
          .connectTimeout(connectTimeout, TimeUnit.SECONDS)
          .build()
        ZpHttpClient(client)
      }
    }
  }
  private val gson = Gson()

  fun getRequest(
    url: String?,
    kvParams: Map<String, String>?,
    headers: Map<String, String>?,
    callback: ApiCallback<ApiErrorBean>?
  ) {
    // This failure is reported on the caller's thread before returning, unlike the enqueued paths.
    if (okHttpClient == null || url == null || url.length == 0 || url.toHttpUrlOrNull() == null) {
      if (callback != null) callback.onFailure(ApiErrorBean(ApiErrorBean.ErrorType.PARAMS_ERROR))
      return
    }
    val httpUrl = url.toHttpUrlOrNull()
    val urlBuilder = httpUrl!!.newBuilder()
    if (kvParams != null) {
      for (entry in kvParams.entries) {
        // addQueryParameter encodes raw keys and values and appends them after any query already
        // present in the URL.
        urlBuilder.addQueryParameter(entry.key, entry.value)
      }
    }
    val headersBuilder = Headers.Builder()
    if (headers != null) for (entry in headers.entries) {
      // Headers.Builder.add keeps repeated names and throws on names or values containing
      // characters that headers do not allow.
      headersBuilder.add(entry.key, entry.value)
    }
    val request = Request.Builder()
      .url(urlBuilder.build())
      .headers(headersBuilder.build())
      .get().build()
    val call = okHttpClient.newCall(request)
    // enqueue returns at once. The callback runs later on an OkHttp dispatcher thread, not on the
    // caller's thread.
    call.enqueue(GetCallback(callback))
  }

  fun postJsonRequest(
    url: String?,
    headers: Map<String, String>?,
    strValue: String,
    callback: ApiCallback<ApiErrorBean>?
  ) {
    if (okHttpClient == null || url == null || url.length == 0 || url.toHttpUrlOrNull() == null) {
      if (callback != null) callback.onFailure(ApiErrorBean(ApiErrorBean.ErrorType.PARAMS_ERROR))
      return
    }
    val httpUrl = url.toHttpUrlOrNull()
    val urlBuilder = httpUrl!!.newBuilder()
    val headersBuilder = Headers.Builder()
    if (headers != null) for (entry in headers.entries) {
      headersBuilder.add(entry.key, entry.value)
    }
    // The string is encoded as UTF-8, matching the declared charset, and is not checked to be
    // valid JSON.
    val requestBody: RequestBody = strValue.toRequestBody(
      "application/json; charset=utf-8".toMediaTypeOrNull()
    )
    val request = Request.Builder()
      .url(urlBuilder.build())
      .headers(headersBuilder.build())
      .post(requestBody)
      .build()
    okHttpClient.newCall(request).enqueue(JsonCallback(callback))
  }

  fun postFormRequest(
    url: String?,
    headers: Map<String, String>?,
    kvParams: Map<String, String>?,
    callback: ApiCallback<ApiErrorBean>?
  ) {
    if (okHttpClient == null || url == null || url.length == 0 || url.toHttpUrlOrNull() == null) {
      if (callback != null) callback.onFailure(ApiErrorBean(ApiErrorBean.ErrorType.PARAMS_ERROR))
      return
    }
    val httpUrl = url.toHttpUrlOrNull()
    val urlBuilder = httpUrl!!.newBuilder()

    val headersBuilder = Headers.Builder()
    if (headers != null) for (entry in headers.entries) {
      headersBuilder.add(entry.key, entry.value)
    }

    val formBodyBuilder = FormBody.Builder()
    if (kvParams != null) for (entry in kvParams.entries) {
      // Pairs are sent form-urlencoded. A null or empty map sends an empty form body.
      formBodyBuilder.add(entry.key,entry.value)
    }
    val request = Request.Builder()
      .url(urlBuilder.build())
      .headers(headersBuilder.build())
      .post(formBodyBuilder.build())
      .build()
    okHttpClient.newCall(request).enqueue(FormCallback(callback))
  }

  /**
   * An IOException, such as a timeout or cancellation, becomes HTTP_ERROR. Any response that
   * arrives becomes a success, whatever its status code.
   */
  private class GetCallback(private val callback: ApiCallback<ApiErrorBean>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
      if (callback != null) callback.onFailure(ApiErrorBean(ApiErrorBean.ErrorType.HTTP_ERROR))
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
      // string() reads the whole body into memory and closes it. When there is no body, null is
      // passed to the converter.
      if (callback != null) callback.onSuccess(
        ApiErrorBean(
          0,
          null,
          0,
          ValueConverters.fromString(response.body?.string())
        )
      )
    }
  }

  /**
   * Reports outcomes the same way as GetCallback and is used for JSON posts.
   */
  private class JsonCallback(private val callback: ApiCallback<ApiErrorBean>?) : Callback {
    override fun onFailure(call: Call, e: IOException) {
      if (callback != null) callback.onFailure(ApiErrorBean(ApiErrorBean.ErrorType.HTTP_ERROR))
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
      if (callback != null) callback.onSuccess(
        ApiErrorBean(
          0,
          null,
          0,
          ValueConverters.fromString(response.body?.string())
        )
      )
    }
  }

  /**
   * Reports outcomes the same way as GetCallback and is used for form posts. Status codes are not
   * inspected here either.
   */
  private class FormCallback(private val callback: ApiCallback<ApiErrorBean>?) : Callback {

    override fun onFailure(call: Call, e: IOException) {
      if (callback != null) callback.onFailure(ApiErrorBean(ApiErrorBean.ErrorType.HTTP_ERROR))
    }
    @Throws(java.io.IOException::class)
    override fun onResponse(call: Call, response: Response) {
      if (callback != null) callback.onSuccess(
        ApiErrorBean(
          0,
          null,
          0,
          ValueConverters.fromString(response.body?.string())
        )
      )
    }
  }
}
