package com.baidu.media

import com.syronix.iot.aiteacher.question.data.model.ScreenInitBody
import com.syronix.iot.aiteacher.question.data.model.ScreenInitResponse
import java.io.File

/**
 * Sends the circle-question page's picture (the screenshot of the question) and gets the chat it starts: its id,
 * the TTS parameters and the teacher's prologue.
 */
class ScreenInitUseCase(private val repository: CircleVirtualManRepositoryImpl) {

    suspend operator fun invoke(
        source: Int,
        filePath: String,
        custom: String,
        grade: Int?,
        subject: Int?
    ): ImageResult<ScreenInitResponse> {
        val file = File(filePath)
        return repository.screenInit(ScreenInitBody(source, file.name, custom, file, grade, subject))
    }
}
