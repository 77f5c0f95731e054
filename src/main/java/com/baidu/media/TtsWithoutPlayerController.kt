/*
 * Plays text chunks through speech synthesis one at a time and forwards the synthesized data to a
 * bound callback. appendTts queues a chunk under the lock and starts work if nothing is playing.
 * startNext takes the head of the queue and passes it to startPlayback, which gives the
 * synthesizer closures for data, error and start. When a run reports completion or failure,
 * onTtsFinished clears the playing flag and takes the next item. stopTts increments a generation
 * counter, so closures from a stopped run no longer advance the queue.
 */
package com.baidu.media

import com.syronix.iot.pad.zpllmcore.controller.TTSParams
import com.syronix.widget.CacheHybridWebView
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.ArrayDeque

class TtsWithoutPlayerController {
    private val ttsQueue = ArrayDeque<TTSParams>()
    /**
     * Reply ids whose round has ended; onData reports isAllFinal when the reply being synthesized
     * is in this list.
     */
    private val finishedReplyIds = mutableListOf<String>()
    private val controller: TtsSynthesizer by lazy { TtsSynthesizer() }
    private var webviewRef: WeakReference<CacheHybridWebView?>? = null
    private var callback: ReplyCallback? = null
    private val lock = Any()

    /**
     * Set when startNext takes an item and cleared by onTtsFinished or stopTts, so only one
     * synthesis run advances the queue at a time.
     */
    private var playing = false
    private var currentContent: String? = null
    /**
     * Each run captures this value as a token, and only callbacks whose token still matches may
     * finish the run.
     */
    private var generation = 0

    companion object {
        val instance: TtsWithoutPlayerController by lazy { TtsWithoutPlayerController() }
    }


    fun bindView(webView: CacheHybridWebView?, callback: ReplyCallback) {
        this.webviewRef = WeakReference(webView)
        this.callback = callback
    }


    fun appendTts(content: String, replyId: String, isFinal: Boolean, roundFinal: Boolean, ttsParams: JSONObject?) {
        // Blank chunks are not queued, but a roundFinal flag still marks the reply as finished.
        if (StringUtils3.isBlank(content)) {
            LiveLog.warn("iot_llm_TtsWithoutPlayerController", "appendTts ignored: blank content")
            if (roundFinal){
                synchronized(lock) { finishedReplyIds.add(replyId) }
            }
            return
        }

        val isPlaying: Boolean
        synchronized(lock) {
            ttsQueue.addLast(
                TTSParams(content, replyId, isFinal, ttsParams)
            )
            if (roundFinal) {
                finishedReplyIds.add(replyId)
            }
            LiveLog.info("iot_llm_TtsWithoutPlayerController", "appendTts enqueue. size=${ttsQueue.size}, content=${content} ,isFinal:$isFinal")

            // The flag is read under the lock, but startNext runs outside it; startNext checks
            // playing again under the lock, so two callers cannot both start a run.
            isPlaying = playing
        }

        if (!isPlaying) {
            startNext()
        }
    }

    private fun startNext() {
        // Filled from the head item under the lock, so that playback can begin after the lock is
        // released.
        val tts = TTSParams(null, null, null, null)
        synchronized(lock) {
            if (playing) {
                return
            }

            val next = ttsQueue.pollFirst()
            if (next == null) {
                currentContent = null
                return
            }

            tts.next = next.next
            tts.replyId = next.replyId
            tts.isFinal = next.isFinal
            tts.ttsParams = next.ttsParams

            playing = true
            currentContent = next.next
        }

        LiveLog.info("iot_llm_TtsWithoutPlayerController", "start next tts. content=${tts.next} replyId=${tts.replyId} isFinal=${tts.isFinal} jsonObject=${tts.ttsParams}")
        startPlayback(tts.next.orEmpty(), tts.replyId.orEmpty(), tts.isFinal == true, tts.ttsParams)
    }

    private fun startPlayback(content: String, replyId:String,isFinal:Boolean, jsonObject: JSONObject?) {
        // Read under the lock so that the token matches the generation stopTts last wrote.
        val token = synchronized(lock) { generation }
        controller.startGeneration(content, jsonObject,
            onData = { data, status, isFirst ->
                val isLastData = isFirst && isFinal
                val isAllFinal = synchronized(lock) { finishedReplyIds.contains(replyId) }
                callback?.onData(replyId,data,status,isLastData,isAllFinal)
                if (isFirst){
                    // isFirst is treated as the end of the chunk. Example: for a chunk appended
                    // with isFinal=true, the onData call with isFirst=true reports isLastData=true
                    // and then advances the queue.
                    LiveLog.info("iot_llm_TtsWithoutPlayerController", "tts finished. content=${content}, isFinal=${isFinal}")
                    // If stopTts ran after this run began, the generation no longer matches and
                    // the queue is left untouched.
                    if (isCurrent(token)) {
                        onTtsFinished(true)
                    }
                }

            }, onError = { code, msg, throwable ->
                callback?.onError(code, msg, throwable)
                LiveLog.error(
                    "iot_llm_TtsWithoutPlayerController",
                    "tts failed. content=${content}, code=${code}, msg=${msg}, throwable=${throwable}"
                )
                if (isCurrent(token)) {
                    // A failure advances the queue the same way a success does, so one failed
                    // chunk does not stall the chunks behind it.
                    onTtsFinished(false)
                }
            },
            onStart ={
                callback?.onStart()
            }
        )
    }

    private fun isCurrent(token: Int): Boolean = synchronized(lock) { token == generation }

    private fun onTtsFinished(success: Boolean) {
        val shouldStartNext: Boolean
        synchronized(lock) {
            // Reached by a second completion of the same run, or by a completion after stopTts has
            // already cleared playing.
            if (!playing) {
                LiveLog.warn("iot_llm_TtsWithoutPlayerController", "ignore callback: already idle. success=$success")
                return
            }
            playing = false
            currentContent = null

            shouldStartNext = ttsQueue.isNotEmpty()
            LiveLog.info("iot_llm_TtsWithoutPlayerController", "finishCurrentAndStartNext. shouldStartNext=$shouldStartNext")
        }

        if (shouldStartNext) {
            startNext()
        } else {
            LiveLog.info("iot_llm_TtsWithoutPlayerController", "queue empty. idle now.")
        }
    }

    fun stopTts() {
        synchronized(lock) {
            ttsQueue.clear()
            playing = false
            // Example: a run started with token 3; after stop the generation is 4, so that run's
            // late onData or onError no longer calls onTtsFinished.
            generation++
        }
        controller.stopGeneration()
    }

    fun release() {
        stopTts()
        // The companion instance survives release, so bindView must be called again before any
        // later output reaches a callback.
        webviewRef = null
        callback = null
    }

}
