package com.baidu.media

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.google.gson.JsonObject
import com.syronix.iot.pad.zpvirtualman.virtualmanview.data.model.GetTiDetailRequestBody
import com.syronix.iot.pad.zpvirtualman.virtualmanview.net.model.TiDetail
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches the question detail the virtual teacher guides through (the tiDetail API): the request
 * fields go as one JSON dataInfo parameter; the answer's raw data object comes back as
 * [ImageResult.Success], a failed request as [ImageResult.Failure], never thrown.
 */
class GetTiDetailUseCase {

    suspend operator fun invoke(
        tid: String?,
        source: Int?,
        tiSource: Int?,
        grade: Int?,
        subject: Int?,
        extra: String?
    ): ImageResult<JsonObject> = withContext(Dispatchers.IO) {
        val dataInfo = GetTiDetailRequestBody(tid, source, tiSource, grade, subject, extra).toJsonString()
        try {
            val detail = Net.postSync(TiDetail.Input.buildInput(dataInfo), TiDetail::class.java)
            ImageResult.Success(detail?.data)
        } catch (e: ExecutionException) {
            val error = e.cause as? NetError
            ImageResult.Failure(
                code = error?.errorCode?.errorNo,
                msg = error?.errorCode?.errorInfo ?: e.message,
                throwable = e.cause ?: e
            )
        } catch (e: InterruptedException) {
            ImageResult.Failure(throwable = e)
        }
    }
}
