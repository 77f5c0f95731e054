package com.baidu.media

import com.syronix.iot.pad.zpcloudconfig.api.RequestParams

class HttpFetcher(private val appSid: Int, private val preloadKeys: Set<String>) {

    private val apiService = ApiServiceBuilder.createWithConfig(
        config = ServerEnvHolder.env,
        "main",
        service = IotApiService::class.java,
        converterFactory = uy3.hs(JsonMoshi.Builder().add(KotlinAdapterFactory()).build()),
        okHttpClient = HttpClientHolder.getOkHttpClient()
    )

    suspend fun fetch(): FetchResult<Map<String, Any?>> {
        // Exceptions from the call itself become a Failure without any logging.
        val response = try {
            apiService.getCmsConfig(RequestParams(appSid, preloadKeys))
        } catch (e: Throwable) {
            return FetchResult.Failure(throwable = e)
        }

        // Any exception thrown while reading the response is also turned into a Failure.
        return runCatching {
            val url = response.raw().request().url().toString()
            if (response.isSuccessful()) {
                val apiResponse = response.body()
                // Either reply shape counts as success: code 200, or errNo 0.
                if (apiResponse != null && (apiResponse.code != null && apiResponse.code == 200 || apiResponse.errNo != null && apiResponse.errNo == 0)) {
                    val data = apiResponse.data
                    FetchResult.Success(data)
                } else {
                    // With no message, the errNo/errStr fields are reported; otherwise
                    // code/message are reported. In both cases displayMsg is preferred for the
                    // returned text.
                    if (apiResponse == null || apiResponse.message.isNullOrEmpty()) {
                        // -1 is logged when no numeric code is present.
                        RLogger.reportRequestFailure(url, apiResponse?.errNo ?: -1, apiResponse?.displayMsg ?: apiResponse?.errStr ?: "")
                        FetchResult.Failure(errorCode = apiResponse?.errNo, errorMsg = apiResponse?.displayMsg ?: apiResponse?.errStr)
                    } else {
                        RLogger.reportRequestFailure(url, apiResponse.code ?: -1, apiResponse.message ?: "")
                        FetchResult.Failure(errorCode = apiResponse.code, errorMsg = apiResponse.displayMsg ?: apiResponse.message)
                    }
                }
            } else {
                // Non-2xx HTTP replies carry the status code and message and are not logged.
                FetchResult.Failure(statusCode = response.code(), statusMsg = response.message())
            }
        }.getOrElse { e ->
            runCatching {
                val url = response.raw().request().url().toString()
                RLogger.reportRequestFailure(url, -10000, e.message ?: "")
            }
            FetchResult.Failure(throwable = e)
        }
    }

    // 拉取 AI 配置
    suspend fun fetchAIConfig(): FetchResult<Map<String, Any?>> {
        // The handling is identical to fetch(); only the endpoint differs.
        val response = try {
            apiService.getAssistantPermission(RequestParams(appSid, preloadKeys))
        } catch (e: Throwable) {
            return FetchResult.Failure(throwable = e)
        }

        return runCatching {
            val url = response.raw().request().url().toString()
            if (response.isSuccessful()) {
                val apiResponse = response.body()
                if (apiResponse != null && (apiResponse.code != null && apiResponse.code == 200 || apiResponse.errNo != null && apiResponse.errNo == 0)) {
                    val data = apiResponse.data
                    FetchResult.Success(data)
                } else {
                    if (apiResponse == null || apiResponse.message.isNullOrEmpty()) {
                        RLogger.reportRequestFailure(url, apiResponse?.errNo ?: -1, apiResponse?.displayMsg ?: apiResponse?.errStr ?: "")
                        FetchResult.Failure(errorCode = apiResponse?.errNo, errorMsg = apiResponse?.displayMsg ?: apiResponse?.errStr)
                    } else {
                        RLogger.reportRequestFailure(url, apiResponse.code ?: -1, apiResponse.message ?: "")
                        FetchResult.Failure(errorCode = apiResponse.code, errorMsg = apiResponse.displayMsg ?: apiResponse.message)
                    }
                }
            } else {
                FetchResult.Failure(statusCode = response.code(), statusMsg = response.message())
            }
        }.getOrElse { e ->
            runCatching {
                val url = response.raw().request().url().toString()
                RLogger.reportRequestFailure(url, -10000, e.message ?: "")
            }
            FetchResult.Failure(throwable = e)
        }
    }
}
