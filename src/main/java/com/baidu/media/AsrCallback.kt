package com.baidu.media

/**
 * Events of one speech-recognition (ASR) session, as the virtual-man pages listen to them
 * (see VirtualManAsrListener): voice activity start/end, recording start/end and volume, the
 * recognized text (partial or final, with the recorded audio's path) and errors.
 */
interface AsrCallback {
    /** Voice activity detected: the user started speaking. */
    fun onVadStart()

    /** Voice activity ended: the user stopped speaking. */
    fun onVadEnd()

    /** Recognition of the spoken audio started. */
    fun onAsrStart()

    /** Recognized text; [isFinal] marks the last result of the utterance. */
    fun onAsrResult(asrContent: String, isFinal: Boolean, audioPath: String?)

    fun onRecordStart()

    /** Recording stopped; a listener that does not care about it need not override this. */
    fun onRecordEnd() {
    }

    fun onRecordVolume(volume: Int)

    fun onError(errorCode: Int, errorMsg: String)
}
