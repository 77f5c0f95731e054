/*
 * Sends the fields of one TTS event to the virtual man controller for playback, adding the current
 * subject converted to an integer.
 */
package com.syronix.iot.aiteacher.question.fundamental.ui

import com.baidu.media.ClassroomEvent
import com.baidu.media.toSafeInt
import com.syronix.iot.pad.zpvirtualman.model.TtsRequestModel

private suspend fun CircleQuestionActivity.speak(event: ClassroomEvent.SendTtsEvent) {
    // Nothing is played when no controller is available.
    getVirtualManController()?.let { controller ->
        controller.playTts(
            TtsRequestModel(
                event.text,
                event.replyId,
                event.seq,
                event.isFinal,
                event.backgroundImgUrl,
                event.isRoundFinal,
                getSubject().toSafeInt(),
                event.ttsParams
            )
        )
    }
}
