package com.baidu.media

import com.syronix.iot.aiteacher.question.data.model.CircleDrawBody
import com.syronix.iot.aiteacher.question.data.model.CircleDrawResponse
import com.syronix.iot.aiteacher.question.data.model.LinePointBean

class CircleDrawUseCase(private val repository: CircleVirtualManRepositoryImpl) {

    suspend fun fetchCircleDraw(
        lines: List<LinePointBean>,
        custom: String?,
        chatId: String,
        source: Int,
        grade: Int?,
        subject: Int?
    ): ImageResult<CircleDrawResponse> {
        // Arguments go into CircleDrawBody in the same order; a null custom is sent as "", nullable
        // grade and subject pass through unchanged, and the repository result is returned as is.
        return repository.circleDraw(
            CircleDrawBody(
                lines,
                custom.orEmpty(),
                chatId,
                source,
                grade,
                subject
            )
        )
    }
}
