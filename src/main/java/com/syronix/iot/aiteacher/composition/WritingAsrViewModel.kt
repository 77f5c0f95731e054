/*
 * Turns speech recognizer callbacks into composition UI state (tips, recognized text, AsrStatus)
 * and one-off AsrResult events. initAsr wraps the recognizer's init callback as a suspending
 * Boolean, and registerAsrListener sends results and errors to handleAsrResult and handleAsrError,
 * which apply them inside launchOnUI. startAsr puts the status in Recording2; cancelling, the
 * 400-character limit, a final result or an error moves it to Finished. Two flags are shared
 * across these paths: isClosed blocks incoming results, and isAsrCancelled picks the tip shown
 * when the recognized text is blank. The recognizer is released in onCleared.
 */
package com.syronix.iot.aiteacher.composition

import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.homework.base.BaseAppManager
import com.baidu.media.AsrListener2
import com.baidu.media.AsrResult
import com.baidu.hbx.SpeechRecognizer
import com.baidu.media.StringUtils
import com.syronix.iot.aiteacher.composition.model.AsrStatus
import com.syronix.iot.aiteacher.composition.model.AsrUiState
import com.syronix.iot.aiteacher.composition.mvi.LiveEvents
import com.syronix.iot.aiteacher.composition.mvi.emitEvents
import com.syronix.iot.aiteacher.composition.mvi.reduce
import kotlin.coroutines.resume
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine

class WritingAsrViewModel : ZYBViewModel() {

    private val _uiState = MutableLiveData(AsrUiState())
    val uiStateLiveData: LiveData<AsrUiState> = _uiState

    private val _asrEvents = LiveEvents<AsrResult>()
    val asrEventLiveData: LiveData<List<AsrResult>> = _asrEvents

    /**
     * Set by closeAsr and by the 400-character limit, and cleared only by startAsr; while it is
     * true, recognizer results are dropped.
     */
    private var isClosed = false
    /**
     * Set only by cancelAsrRecording while Recording2; reset by startAsr and after each handled
     * result or error.
     */
    private var isAsrCancelled = false
    private var autoAsrJob: Job? = null

    private fun onAsrError(errorCode: Int, errorMsg: String) { }

    private fun getStringById(@StringRes id: Int): String {
        return BaseAppManager.getApplication().getString(id)
    }

    /**
     * Replaced, not appended, on every result, so it holds the text of the latest result.
     */
    private var asrContent = ""

    private fun handleAsrResult(text: String, isFinal: Boolean) {
        launchOnUI {
            // The flag is checked again here because it can change between the callback and the
            // moment this block runs.
            if (isClosed) return@launchOnUI
            Log.d("ASRViewModel", "handleAsrResult")
            _uiState.reduce { copy(chatContent = text) }
            asrContent = text
            // Example: a partial result of 400 characters sets isClosed, cancels (Finished,
            // isAsrCancelled true), then publishes the text; a final result of that length takes
            // only the isFinal branch, so it is published once.
            if (text.length >= 400 && !isFinal) {
                isClosed = true
                cancelAsrRecording()
                updateUiWithResult()
            }
            if (isFinal)
                updateUiWithResult()
        }
    }

    private fun updateUiWithResult() {
        Log.d(
            "ASRViewModel",
            "handleAsrResult:asrContent=$asrContent, cancelAsr=$isAsrCancelled"
        )
        // Non-blank text goes out as a Content event. Blank text only changes the tip, which
        // depends on whether the session was cancelled.
        if (!StringUtils.isBlank(asrContent)) {
            _asrEvents.emitEvents(AsrResult.Content(asrContent))
            _uiState.reduce {
                copy(
                    chatTips = getStringById(R.string.rcm_evaluate_recognition_result),
                    asrStatus = AsrStatus.Finished
                )
            }
        } else {
            _uiState.reduce {
                copy(
                    chatTips = getStringById(
                        if (isAsrCancelled) R.string.rcm_evaluate_recognition_confirm
                        else R.string.rcm_evaluate_recognition_empty
                    ),
                    asrStatus = AsrStatus.Finished
                )
            }
        }
        // Ensures the next session does not inherit the cancelled flag.
        resetAsrCancel()
    }

    private fun handleAsrError(errorCode: Int, errorMsg: String) {
        launchOnUI {
            onAsrError(errorCode, errorMsg)
            // -1 gives the permission tip, the two timeouts give the empty tip, and 5002 gives the
            // timeout string. Any other code, which can come only from initAsr, gives the confirm
            // tip.
            val text = when (errorCode) {
                -1 -> getStringById(R.string.rcm_evaluate_recognition_permission)
                ASR_TIMEOUT, ASR_SILENCE_TIMEOUT -> getStringById(
                    R.string.rcm_evaluate_recognition_empty
                )
                ASR_INVALID_AUTHORIZATION -> getStringById(R.string.rcm_evaluate_recognition_timeout)
                else -> getStringById(R.string.rcm_evaluate_recognition_confirm)
            }
            _uiState.reduce {
                copy(
                    chatTips = text,
                    asrStatus = AsrStatus.Finished
                )
            }
            resetAsrCancel()
        }
    }

    private fun resetAsrCancel() {
        isAsrCancelled = false
        Log.d("ASRViewModel", "resetAsrCancel: called")
    }

    /**
     * Resumes exactly once from the init callback. -3 emits an Empty event without touching the
     * tips, other failures show an error tip, and every failure returns false.
     */
    suspend fun initAsr(): Boolean = suspendCancellableCoroutine { con ->
        SpeechRecognizer.init(
            BaseAppManager.getApplication().applicationContext
        ) { success, errorNo, msg ->
            Log.d(
                "ASRViewModel",
                "initAsr: success=$success, code=$errorNo, msg=$msg"
            )
            if (!success) {
                if (errorNo == -3) {
                    _asrEvents.emitEvents(AsrResult.Empty)
                } else {
                    handleAsrError(errorNo, msg)
                }
                con.resume(false)
            } else {
                con.resume(true)
            }
        }
    }

    fun registerAsrListener() {
        SpeechRecognizer.setCallBack(object : AsrListener2 {
            override fun onStop() {
                Log.d("ASRViewModel", "Asr: onRecordEnd")
            }

            override fun onResult(asrContent: String, isFinal: Boolean, audioPath: String?) {
                Log.d(
                    "ASRViewModel",
                    "Asr: onAsrResult: isFinal = $isFinal, asrContent=${asrContent}" +
                            " , isCancel: $isAsrCancelled" +
                            " ,isClose: $isClosed"
                )

                // Results are dropped here once closed; handleAsrResult checks the flag again on
                // the UI thread.
                if (!isClosed)
                    handleAsrResult(asrContent, isFinal)
            }

            override fun onError(errorCode: Int, errorMsg: String) {
                Log.d("ASRViewModel", "Asr: onError: errorCode=$errorCode, errorMsg=$errorMsg")

                // Only these three codes change the UI. 100101 stops recording instead, and every
                // other code is only logged.
                if (errorCode == ASR_TIMEOUT || errorCode == ASR_INVALID_AUTHORIZATION || errorCode == ASR_SILENCE_TIMEOUT) {
                    handleAsrError(errorCode, errorMsg)
                } else if( errorCode == 100101 ) {
                    stopAsrRecording()
                }
            }

            override fun onRecordStart() {
                Log.d("ASRViewModel", "Asr: onRecordStart")
            }

            override fun onRecordVolume(volume: Int) {}
        })
    }

    fun releaseAsr() {
        SpeechRecognizer.release()
    }

    fun closeAsr() {
        // Set even when nothing is recording, because cancelAsrRecording returns early unless the
        // status is Recording2.
        isClosed = true
        cancelAsrRecording()
        Log.d("ASRViewModel", "cancelAsr: closeAsr")
    }

    fun cancelAutoAsr() {
        if (autoAsrJob?.isActive == true) {
            autoAsrJob?.cancel()
            Log.d("ASRViewModel", "cancelAutoAsr: called")
        }
    }

    fun clearAsrContent() {
        asrContent = ""
        _uiState.reduce { copy(chatContent = "") }
    }

    fun startAsr() {
        // Cleared before the Recording2 check, so a repeated start during recording still reopens
        // result delivery.
        isClosed = false
        if (_uiState.value?.asrStatus == AsrStatus.Recording2) {
            Log.d("ASRViewModel", "startAsr: asr is recording")
            return
        }
        cancelAutoAsr()
        resetAsrCancel()
        SpeechRecognizer.start()
        _uiState.reduce {
            copy(
                chatTips = getStringById(R.string.rcm_evaluate_recognition_wait_finish),
                asrStatus = AsrStatus.Recording2
            )
        }
        Log.d("ASRViewModel", "startAsr: called")
    }

    fun stopAsrRecording() {
        SpeechRecognizer.stop()
    }

    fun cancelAsrRecording() {
        // Does nothing unless recording, so repeated cancels set the flag and tip only once.
        if (_uiState.value?.asrStatus != AsrStatus.Recording2) {
            Log.d("ASRViewModel", "cancelAsr: asr is not recording")
            return
        }
        isAsrCancelled = true
        // Finished is set before the recognizer stops. If isClosed is still false, a later final
        // result runs updateUiWithResult and replaces this tip.
        _uiState.reduce {
            copy(
                chatTips = getStringById(R.string.rcm_evaluate_recognition_confirm),
                asrStatus = AsrStatus.Finished
            )
        }
        stopAsrRecording()
        Log.d("ASRViewModel", "cancelAsr: called")
    }

    override fun onCleared() {
        // Releases the recognizer before the ViewModel is destroyed.
        releaseAsr()
        super.onCleared()
    }

    companion object {
        /**
         * Error codes compared with the values passed to onError and initAsr.
         */
        const val ASR_TIMEOUT = 240
        const val ASR_INVALID_AUTHORIZATION = 5002
        const val ASR_SILENCE_TIMEOUT = 70904
    }

}
