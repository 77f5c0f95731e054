/*
 * Turns backend calls for circle drawing, virtual-man SDK setup and screen init into ImageResult
 * values. circleDraw and initVirtualManSdk use the API's typed calls through safeFlowApi.
 * screenInit builds its own multipart OkHttp request on the IO dispatcher and applies the same
 * success test by hand. In every path a reply succeeds when its code is 200 or its errNo is 0, and
 * failures are reported through RLogger or LogFacade before being returned.
 */
package com.baidu.media

import com.syronix.iot.aiteacher.question.data.model.CircleDrawBody
import com.syronix.iot.aiteacher.question.data.model.CircleDrawResponse
import com.syronix.iot.aiteacher.question.data.model.ScreenInitBody
import com.syronix.iot.aiteacher.question.data.model.ScreenInitResponse
import com.syronix.iot.http.bean.ApiResponse
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManBody
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.union.mod.logclient.LogFacade
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 圈选虚拟人仓库实现
 */
class CircleVirtualManRepositoryImpl constructor(
    private val api: RemoteApi
) : CircleVirtualManRepository {

    override suspend fun circleDraw(body: CircleDrawBody): ImageResult<CircleDrawResponse> {
        // Any exception from the call itself is caught inside safeFlowApi and returned as a
        // Failure, so callers never see it thrown.
        return safeFlowApi({ api.postCircleDraw(body) })
    }

    override suspend fun initVirtualManSdk(body: InitVirtualManBody): ImageResult<InitVirtualManResponse> {
        return safeFlowApi({ api.postInitVirtualMan(body) })
    }

    /**
     * Uploads the page's picture with its fields as a multipart form (the API's @Body calls send JSON only), and
     * reads the answer the way [safeFlowApi] does. The path is not held in the tree: the plainest one beside
     * circleDraw's (GUIDE.md's rule for a value the tree doesn't hold).
     */
    override suspend fun screenInit(body: ScreenInitBody): ImageResult<ScreenInitResponse> = withContext(Dispatchers.IO) {
        // The blocking execute() below runs on the IO dispatcher. Any Throwable from building the
        // form, the call or the JSON parse ends in the catch as a Failure carrying it.
        try {
            val form = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("source", body.source.toString())
                .addFormDataPart("imageKey", body.imageKey)
                .addFormDataPart("custom", body.custom)
            // A null grade or subject leaves that part out instead of sending the text "null".
            body.grade?.let { form.addFormDataPart("grade", it.toString()) }
            body.subject?.let { form.addFormDataPart("subject", it.toString()) }
            if (body.file.exists()) {
                form.addFormDataPart("file", body.file.name, body.file.asRequestBody("image/jpeg".toMediaType()))
            }
            // Trailing slashes are trimmed from the base, so joining it with the path, which
            // starts with '/', gives exactly one slash.
            val url = EnvConfigHolder.envManager.resolveUrl("main").trimEnd('/') + SCREEN_INIT_PATH
            val request = Request.Builder().url(url).post(form.build()).build()
            OkHttpClientUtils.getClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    return@withContext ImageResult.Failure(httpCode = response.code, httpMsg = response.message)
                }
                val type = object : TypeToken<ApiResponse<ScreenInitResponse>>() {}.type
                // A null body string makes Gson return null, which falls into the failure branch
                // and is reported with -1 and an empty message.
                val apiResponse: ApiResponse<ScreenInitResponse>? = Gson().fromJson(response.body?.string(), type)
                if (apiResponse != null && (apiResponse.code == 200 || apiResponse.errNo == 0)) {
                    ImageResult.Success(apiResponse.data)
                } else {
                    // Unlike safeFlowApi, this path always prefers errNo over code, and toastMsg
                    // over errMsg over msg, for both the report and the returned Failure.
                    RLogger.reportRequestFailure(url, apiResponse?.errNo ?: apiResponse?.code ?: -1, apiResponse?.toastMsg ?: apiResponse?.errMsg ?: apiResponse?.msg ?: "")
                    ImageResult.Failure(apiResponse?.errNo ?: apiResponse?.code, apiResponse?.toastMsg ?: apiResponse?.errMsg ?: apiResponse?.msg)
                }
            }
        } catch (e: Throwable) {
            LogFacade.logErrorWithThrowable("screenInit", e.message ?: "", e)
            ImageResult.Failure(throwable = e)
        }
    }

    private companion object {
        const val SCREEN_INIT_PATH = "/iot-ask/ask/screenInit"
    }

    /**
     * 执行接口请求并将响应转换为[ImageResult]，业务失败或解析异常时上报错误
     */
    private inline fun <T> safeFlowApi(request: () -> Response2<ApiResponse<T>>): ImageResult<T> {
        // Because the function is inline, the return in this catch leaves safeFlowApi itself. Only
        // failures of the request lambda are handled here; reading the response is guarded
        // separately below.
        val response = try {
            request()
        } catch (e: Throwable) {
            LogFacade.logErrorWithThrowable("safeFlowApi", e.message ?: "", e)
            return ImageResult.Failure(throwable = e)
        }
        try {
            val url = response.raw().request.url.toString()
            if (response.isSuccessful()) {
                val apiResponse = response.body()
                if (apiResponse != null && (apiResponse.code == 200 || apiResponse.errNo == 0)) {
                    return ImageResult.Success(apiResponse.data)
                }
                // A non-empty msg marks a failure described by code; otherwise errNo with toastMsg
                // or errMsg is used. So code 500, errNo 1 and msg "busy" is reported as 500,
                // "busy".
                if (!apiResponse?.msg.isNullOrEmpty()) {
                    RLogger.reportRequestFailure(url, apiResponse?.code ?: -1, apiResponse?.msg ?: "")
                    return ImageResult.Failure(apiResponse?.code, apiResponse?.toastMsg ?: apiResponse?.msg)
                }
                RLogger.reportRequestFailure(
                    url,
                    apiResponse?.errNo ?: -1,
                    apiResponse?.toastMsg ?: apiResponse?.errMsg ?: ""
                )
                return ImageResult.Failure(apiResponse?.errNo, apiResponse?.toastMsg ?: apiResponse?.errMsg)
            }
            // For a non-2xx status the envelope is not read, and the HTTP code and message are
            // returned instead.
            return ImageResult.Failure(httpCode = response.code(), httpMsg = response.message())
        } catch (e: Throwable) {
            // runCatching keeps an error while re-reading the URL or reporting from escaping, and
            // the original exception is still returned.
            runCatching {
                RLogger.reportRequestFailure(response.raw().request.url.toString(), -10000, e.message ?: "")
            }
            return ImageResult.Failure(throwable = e)
        }
    }
}
