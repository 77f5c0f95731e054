/*
 * Defines the contract for uploading a recorded answer audio file.
 */
package com.dradenor.yike.mvp.aioral.audio

import java.io.IOException

interface AiOralAudioService {

    @Throws(IOException::class)
    fun upload(recordedAudio: AiOralRecordedAudio): String?
}
