/*
 * Wraps a speech evaluator delegate that handles recording, recognition and voice detection, and
 * forwards most of its events to the caller's callback. When the delegate delivers a final
 * recognition text with an audio path, the audio and text are uploaded to a server evaluation API
 * in a coroutine. The response is mapped to a success or failure and reported through
 * onEvaluateResult or onError. The callback, the params from init2 and the current upload job are
 * shared between the delegate events and the upload. setCallback must be called before events are
 * expected, and init2 supplies the provider used in the upload.
 */
package com.baidu.media

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import com.google.gson.JsonElement
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File

/**
 * The delegate does the audio side; this class adds only the network evaluation step.
 */
class AsrEvaluateImpl : VoiceEvaluateListener, KoinComponent {

    /**
     * Read at each event rather than captured, so replacing it or nulling it in cancel changes
     * where later events go.
     */
    private var callback: EvaluateCallback2? = null

    private val delegate = VoiceEvaluatorImpl(false)

    /**
     * Uploads run on the main dispatcher, so results reach the callback on that dispatcher.
     */
    private val scope = MainScope()

    private var params: EngineParams? = null

    private val api: SpeechEvaluateApi by inject()

    /**
     * Holds at most one upload; starting a new one, stop and reset cancel it.
     */
    private var job: Job? = null
    override fun start() {
        delegate.start()
    }

    override fun init2(params: EngineParams?): Boolean {
        this.params = params
        // The flag is forced off on the caller's params object before the delegate sees it.
        params?.isRecognition = false
        return delegate.init2(params)
    }

    override fun stop() {
        delegate.stop()
        // The delegate stops first, then any pending upload is cancelled, so no evaluate result
        // arrives after stop.
        job?.cancel()
    }

    override fun cancel() {
        delegate.cancel()
        // Cancelling the whole scope, not just the job, ends any running upload.
        scope.cancel()
        this.callback = null
    }

    override fun release() {
        delegate.release()
    }

    override fun pause() {
        delegate.pause()
    }

    override fun setCallback(voiceEvaluateCallback: EvaluateCallback2?) {
        this.callback = voiceEvaluateCallback
        // The adapter passes events on through this class's callback field. Events whose handler
        // only calls super are not passed to the caller.
        delegate.setCallback(object : EvaluateCallback2 {
            override fun onEnd() {
                this@AsrEvaluateImpl.callback?.onEnd()
            }

            override fun onMiddleAsrResult(code: Int, result: String?) {
                super.onMiddleAsrResult(code, result)
            }

            override fun onAsrResult(code: Int, result: String?, audioPath: String) {
                // With no text or no audio file there is nothing to upload, so the caller gets, in
                // this order, the recognition result, onEvaluateStop, and an error carrying the
                // code as a string.
                if (result.isNullOrEmpty() || audioPath.isEmpty()) {
                    this@AsrEvaluateImpl.callback?.onAsrResult(code, result, audioPath)
                    this@AsrEvaluateImpl.callback?.onEvaluateStop()
                    this@AsrEvaluateImpl.callback?.onError(code.toString(), "Acme ASR result empty.")
                } else {
                    this@AsrEvaluateImpl.callback?.onAsrResult(code, result, audioPath)
                    this@AsrEvaluateImpl.callback?.onEvaluateStart(audioPath,result)
                    // Only this branch starts a network evaluation.
                    startWebApiEvaluate(result, audioPath)
                }
            }

            override fun onRecordStart() {
                this@AsrEvaluateImpl.callback?.onRecordStart()
            }

            override fun onRecordStop() {
                this@AsrEvaluateImpl.callback?.onRecordStop()
            }

            override fun doAuthSuccess() {
                super.doAuthSuccess()
            }

            override fun doAuthFail(code: String?, msg: String?) {
                super.doAuthFail(code, msg)
            }

            @Throws(JSONException::class)
            override fun onResultV2(result: String?) {
                this@AsrEvaluateImpl.callback?.onResultV2(result)
            }

            override fun onRecordVolume(volume: Int) {
                this@AsrEvaluateImpl.callback?.onRecordVolume(volume)
            }

            override fun onResult(resp: EvaluateResponse?) {
                this@AsrEvaluateImpl.callback?.onResult(resp)
            }

            override fun onRecordError(errCode: Int, errMsg: String?) {
                this@AsrEvaluateImpl.callback?.onRecordError(errCode, errMsg)
            }

            override fun onRecordData(dataType: Int, data: ByteArray?) {
                this@AsrEvaluateImpl.callback?.onRecordData(dataType, data)
            }

            // Uses the interface default; request parameters here are not customized.
            override fun getEvaluateRequestParams(previousResult: String): Pair3<String, Int> {
                return super.getEvaluateRequestParams(previousResult)
            }

            override fun onInterceptEvaluate(audioPath: String?, previousResult: String?): Boolean {
                return super.onInterceptEvaluate(audioPath, previousResult)
            }

            override fun onReconnect() {
                this@AsrEvaluateImpl.callback?.onReconnect()
            }

            override fun onVadStart() {
                super.onVadStart()
                this@AsrEvaluateImpl.callback?.onVadStart()
            }

            override fun onVadEnd() {
                super.onVadEnd()
                this@AsrEvaluateImpl.callback?.onVadEnd()
            }

            override fun onReady() {
                this@AsrEvaluateImpl.callback?.onReady()
            }

            override fun onEvaluateStart(resultTxt: String, filePath: String) {
                super.onEvaluateStart(resultTxt, filePath)
            }

            override fun onEvaluateResult(resultCode: Int, result: String?) {
                super.onEvaluateResult(resultCode, result)
            }

            override fun onEvaluateStop() {
                super.onEvaluateStop()
            }

            override fun onInitComplete() {
                this@AsrEvaluateImpl.callback?.onInitComplete()
            }

            override fun onError(errCode: String, errMsg: String?) {
                this@AsrEvaluateImpl.callback?.onError(errCode, errMsg)
            }
        })
    }

    override fun resume() {
        delegate.resume()
    }

    override fun reset() {
        delegate.reset()
        job?.cancel()
    }

    // Uploads the recorded audio together with the recognized text for server-side evaluation.
    private fun startWebApiEvaluate(resultTxt: String, filePath: String) {
        // Cancelling the previous job first means a quicker second recognition replaces the first
        // upload, and the first result is never delivered.
        job?.cancel()
        job = scope.launch {
            if (filePath.isEmpty()) {
                return@launch
            }
            // The provider comes from the params given to init2, passed through nullToEmpty.
            val provider = params?.provider.nullToEmpty()
            val result: ImageResult<JsonElement> =
                try {
                    // Sends four parts: the audio file, the recognized text, a format code that
                    // getFormatCode derives from the file name, and the provider.
                    api.evaluateSpeech(
                        createFilePart(File(filePath)),
                        createTextPart(resultTxt),
                        createTextPart(getFormatCode(File(filePath).name)),
                        createTextPart(provider)
                    ).let { apiRequest ->
                        try {
                            val url = apiRequest.raw().request.url.toString()
                            if (apiRequest.isSuccessful()) {
                                val apiResponse = apiRequest.body()
                                // Either field marks success. A body with code 500 but errNo 0
                                // still succeeds. A null body fails both checks, so the non-null
                                // assertion is reached only with a body.
                                if (apiResponse?.code == 200 || apiResponse?.errNo == 0) {
                                    ImageResult.Success(
                                        data = apiResponse!!.data
                                    )
                                } else {
                                    // A non-empty message selects the code/message reporting pair;
                                    // otherwise errNo with errMsg or errStr is used. Both failures
                                    // prefer errMsg for their text.
                                    if (!apiResponse?.message.isNullOrEmpty()) {
                                        RLogger.reportRequestFailure(
                                            url,
                                            apiResponse?.code ?: -1,
                                            apiResponse?.message ?: ""
                                        )
                                        ImageResult.Failure(
                                            code = apiResponse?.code,
                                            msg = apiResponse?.errMsg
                                                ?: apiResponse?.message,
                                        )
                                    } else {
                                        RLogger.reportRequestFailure(
                                            url,
                                            apiResponse?.errNo ?: -1,
                                            apiResponse?.errMsg ?: apiResponse?.errStr ?: ""
                                        )
                                        ImageResult.Failure(
                                            code = apiResponse?.errNo,
                                            msg = apiResponse?.errMsg
                                                ?: apiResponse?.errStr,
                                        )
                                    }
                                }
                            } else {
                                // Non-2xx HTTP replies keep the HTTP code and message and are not
                                // reported to RLogger.
                                ImageResult.Failure(
                                    httpCode = apiRequest.code(),
                                    httpMsg = apiRequest.message()
                                )
                            }
                        } catch (e: Throwable) {
                            // Cancellation must propagate so stop, reset or cancel end the
                            // coroutine quietly instead of producing an error callback.
                            if (e is CancellationException) throw e
                            // Logging is wrapped so a failure while reading the URL cannot replace
                            // the original error.
                            runCatching {
                                val url = apiRequest.raw().request.url.toString()
                                // Exceptions while reading the response are logged under the fixed
                                // code -10000 with the exception message.
                                RLogger.reportRequestFailure(url, -10000, e.message ?: "")
                            }
                            ImageResult.Failure(throwable = e)
                        }
                    }
                } catch (e: Throwable) {
                    // The outer catch covers failures from building the parts or from the call
                    // itself, which have no response to log.
                    if (e is CancellationException) throw e
                    ImageResult.Failure(throwable = e)
                }
            // Every failure reaches the caller as code "400" with the failure's string form,
            // whatever its real code. Success reports 200 with the data's string form. The
            // callback is read here, so nothing is delivered if it was cleared.
            if (result is ImageResult.Failure<*>) {
                callback?.onError("400", result.toString())
            } else if (result is ImageResult.Success<*>) {
                callback?.onEvaluateResult(200, result.data.toString())
            }
        }
    }
}
