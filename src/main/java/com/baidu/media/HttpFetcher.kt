/*
 * Fetches configuration maps from the backend for one app id and set of preload keys, and wraps
 * each outcome in Result. Both methods follow the same path. If the call throws, they return
 * Failure with the throwable. A non-2xx status returns its code and message. A body that is
 * missing or not marked successful is reported through RLogger and returned as Failure. Anything
 * thrown while the response is being sorted out is reported with code -10000.
 */
package com.baidu.media

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.syronix.iot.pad.zpcloudconfig.api.RequestParams

class HttpFetcher(private val appSid: Int, private val preloadKeys: Set<String>) {

    /**
     * Built once per instance and shared by both fetch methods.
     */
    private val apiService = ApiServiceBuilder.createWithConfigAndClient(
        baseUrlConfig = EnvConfigHolder.envManager,
        "main",
        classT = IotApiService::class.java,
        convert = MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()),
        client = OkHttpClientUtils.getClient()
    )

    suspend fun fetch(): Result<Map<String, Any?>> {
        // A failed call has no response or URL, so it returns at once without a report.
        val response = try {
            apiService.getCmsConfig(RequestParams(appSid, preloadKeys))
        } catch (e: Throwable) {
            return Result.Failure(throwable = e)
        }

        return runCatching {
            val url = response.raw().request.url.toString()
            if (response.isSuccessful()) {
                val apiResponse = response.body()
                // Either marker counts as success. A body with a null code and errNo 0 passes, and
                // so does one with code 500 and errNo 0.
                if (apiResponse != null && (apiResponse.code != null && apiResponse.code == 200 || apiResponse.errNo != null && apiResponse.errNo == 0)) {
                    val data = apiResponse.data
                    Result.Success(data)
                } else {
                    // A missing body or an absent or empty message selects the errNo and
                    // displayMsg/errStr fields. Otherwise code and message are used, though
                    // displayMsg still wins for the returned text. A missing code is reported as
                    // -1.
                    if (apiResponse == null || apiResponse.message.isNullOrEmpty()) {
                        RLogger.reportRequestFailure(url, apiResponse?.errNo ?: -1, apiResponse?.displayMsg ?: apiResponse?.errStr ?: "")
                        Result.Failure(errorCode = apiResponse?.errNo, errorMsg = apiResponse?.displayMsg ?: apiResponse?.errStr)
                    } else {
                        RLogger.reportRequestFailure(url, apiResponse.code ?: -1, apiResponse.message ?: "")
                        Result.Failure(errorCode = apiResponse.code, errorMsg = apiResponse.displayMsg ?: apiResponse.message)
                    }
                }
            } else {
                // HTTP errors are returned without an RLogger report.
                Result.Failure(statusCode = response.code(), statusMsg = response.message())
            }
        }.getOrElse { e ->
            runCatching {
                val url = response.raw().request.url.toString()
                RLogger.reportRequestFailure(url, -10000, e.message ?: "")
            }
            Result.Failure(throwable = e)
        }
    }

    // 拉取 AI 配置
    suspend fun fetchAIConfig(): Result<Map<String, Any?>> {
        // Only the endpoint differs from fetch. The result handling below repeats fetch's, so a
        // change to one should be mirrored in the other.
        val response = try {
            apiService.getAssistantPermission(RequestParams(appSid, preloadKeys))
        } catch (e: Throwable) {
            return Result.Failure(throwable = e)
        }

        return runCatching {
            val url = response.raw().request.url.toString()
            if (response.isSuccessful()) {
                val apiResponse = response.body()
                if (apiResponse != null && (apiResponse.code != null && apiResponse.code == 200 || apiResponse.errNo != null && apiResponse.errNo == 0)) {
                    val data = apiResponse.data
                    Result.Success(data)
                } else {
                    if (apiResponse == null || apiResponse.message.isNullOrEmpty()) {
                        RLogger.reportRequestFailure(url, apiResponse?.errNo ?: -1, apiResponse?.displayMsg ?: apiResponse?.errStr ?: "")
                        Result.Failure(errorCode = apiResponse?.errNo, errorMsg = apiResponse?.displayMsg ?: apiResponse?.errStr)
                    } else {
                        RLogger.reportRequestFailure(url, apiResponse.code ?: -1, apiResponse.message ?: "")
                        Result.Failure(errorCode = apiResponse.code, errorMsg = apiResponse.displayMsg ?: apiResponse.message)
                    }
                }
            } else {
                Result.Failure(statusCode = response.code(), statusMsg = response.message())
            }
        }.getOrElse { e ->
            runCatching {
                val url = response.raw().request.url.toString()
                RLogger.reportRequestFailure(url, -10000, e.message ?: "")
            }
            Result.Failure(throwable = e)
        }
    }
}
