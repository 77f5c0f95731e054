package com.baidu.media

import com.syronix.iot.aiteacher.question.data.model.CircleDrawBody
import com.syronix.iot.aiteacher.question.data.model.CircleDrawResponse
import com.syronix.iot.http.bean.ApiResponse
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManBody
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.InitVirtualManResponse
import com.syronix.iot.union.mod.logclient.LogFacade

/**
 * 圈选虚拟人仓库实现
 */
class CircleVirtualManRepositoryImpl constructor(
    private val api: RemoteApi
) : CircleVirtualManRepository {

    override suspend fun circleDraw(body: CircleDrawBody): ImageResult<CircleDrawResponse> {
        return safeFlowApi({ api.postCircleDraw(body) })
    }

    override suspend fun initVirtualManSdk(body: InitVirtualManBody): ImageResult<InitVirtualManResponse> {
        return safeFlowApi({ api.postInitVirtualMan(body) })
    }

    /**
     * 执行接口请求并将响应转换为[ImageResult]，业务失败或解析异常时上报错误
     */
    private inline fun <T> safeFlowApi(request: () -> Response2<ApiResponse<T>>): ImageResult<T> {
        // A transport failure is only logged, not reported.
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
                // Either success convention is accepted: code 200 or errNo 0. The data may still
                // be null.
                if (apiResponse != null && (apiResponse.code == 200 || apiResponse.errNo == 0)) {
                    return ImageResult.Success(apiResponse.data)
                }
                // A non-empty msg means the code/msg fields are in use. toastMsg is preferred over
                // msg for display, and a missing code is reported as -1.
                if (!apiResponse?.msg.isNullOrEmpty()) {
                    RLogger.reportRequestFailure(url, apiResponse?.code ?: -1, apiResponse?.msg ?: "")
                    return ImageResult.Failure(apiResponse?.code, apiResponse?.toastMsg ?: apiResponse?.msg)
                }
                // Otherwise the errNo/errMsg fields are used, again preferring toastMsg.
                RLogger.reportRequestFailure(
                    url,
                    apiResponse?.errNo ?: -1,
                    apiResponse?.toastMsg ?: apiResponse?.errMsg ?: ""
                )
                return ImageResult.Failure(apiResponse?.errNo, apiResponse?.toastMsg ?: apiResponse?.errMsg)
            }
            // A non-2xx HTTP status is returned without a report.
            return ImageResult.Failure(httpCode = response.code(), httpMsg = response.message())
        } catch (e: Throwable) {
            // Guarded so that a failure while reporting cannot replace the original throwable.
            // -10000 marks a processing exception rather than a server error code.
            runCatching {
                RLogger.reportRequestFailure(response.raw().request.url.toString(), -10000, e.message ?: "")
            }
            return ImageResult.Failure(throwable = e)
        }
    }
}
