/*
 * Wraps an inner TtsGenerator and retries failed synthesis, splicing the output so the listener
 * gets audio that continues across attempts. synthesize resets state and starts a coroutine loop
 * that calls doGenerate. doGenerate suspends until the inner generator reports an error or a
 * finishing chunk. On the first failure the running byte total becomes an anchor, and on later
 * attempts bytes up to that anchor are dropped while the rest are forwarded. Only the last
 * attempt's error reaches the listener, and stop ends the loop between attempts.
 */
package com.baidu.media

import com.baidu.media.QueueTtsGenerator.TtsResult
import com.baidu.media.TtsGenerator.TtsListener
import com.baidu.media.TtsGenerator.WavInfo

import com.syronix.iot.ttsplayer.bean.SdkResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * With the defaults, attempts run at retryCount 0, 1 and 2, which is three in total, 200 ms apart,
 * and only the third counts as the last try.
 */
class RetryTtsGenerator(
    private val mRetryThreshold: Int = 2,
    private val mRetryDelay: Long = 200L,
    val mInnerGenerator: TtsGenerator = OnlineTtsGenerator()
) : AbstractTtsEngine() {
    private var retryCount = 0 //当前重试次数。
    /**
     * Holds the byte total reached when the first failure happened. 0 means unset, and then every
     * chunk is forwarded.
     */
    var cacheAnchorPointWhenFailed = 0L // Cache锚点
        private set
    var listener: TtsListener? = null
        private set

    /**
     * Holds the continuation of the attempt in progress. It is cleared after resuming so later
     * callbacks from the same attempt do not resume it again.
     */
    var callback: CancellableContinuation<TtsResult>? = null
    private suspend fun doGenerate(
        retryIndex: Int,
        isLastTry: Boolean,
        text: String, language: Int, voice: String,
        extras: Map<String, Any?>
    ) =
        suspendCancellableCoroutine { continuation: CancellableContinuation<TtsResult> ->
            if (retryIndex == 0) {
                TtsLogger.logDebugTagged(
                    LOG_TAG,
                    "doGenerate--->,first call,text:$text"
                )
            } else {
                TtsLogger.logDebugTagged(
                    LOG_TAG,
                    "doGenerate--->,retry:$retryIndex,isLastTry:$isLastTry,text:$text"
                )
            }
            // Restarts the byte count so each attempt is measured from the start of the text, the
            // same base the anchor uses.
            resetBytes()
            callback = continuation
            mInnerGenerator.synthesize(text, language, voice, extras, object : TtsListener {
                override fun onError(errCode: Int, msg: String, exception: Throwable?) {
                    // Takes effect only on the first failure. The anchor then stays until a later
                    // attempt produces bytes past it.
                    setAnchorPointIfUnset(getTotalBytes())

                    if (isLastTry) {//只会回调最后一次
                        TtsLogger.logDebugTagged(
                            LOG_TAG,
                            "generateTts onFail --> $errCode,msg:$msg,${exception?.localizedMessage},isLastTry:$isLastTry" + " " +
                                    ",just call back"
                        )
                        this@RetryTtsGenerator.listener?.onError(errCode, msg, exception)
                    } else {
                        TtsLogger.logDebugTagged(
                            LOG_TAG,
                            "generateTts- onFail-->$errCode,msg:$msg,${exception?.localizedMessage},isLastTry:$isLastTry" + "" +
                                    ", just reCache"
                        )
                    }
                    // Every failure resumes the retry loop with Error, and the loop decides
                    // whether to try again.
                    callback?.resume(TtsResult.Error(errCode, msg, exception) as TtsResult) {}
                    callback = null
                }

                override fun onData(data: ByteArray, cacheSize: Long, isFinish: Boolean) {
                    val preByte = getTotalBytes()
                    addBytes(data.size.toLong())
                    val curByte = getTotalBytes()
                    // Chunks that end at or before the anchor were already delivered by an earlier
                    // attempt, so they are dropped.
                    val shouldCallBackData = curByte > cacheAnchorPointWhenFailed
                    var copyData = data
                    // 数据续弦的逻辑：只回调失败锚点之后的数据
                    if (shouldCallBackData) {
                        // This chunk straddles the anchor, so only its tail is kept. For example,
                        // anchor 1000, preByte 800 and a 500-byte chunk give curByte 1300,
                        // deltaData 300 and startOffset 200, so bytes 200 to 499 are copied.
                        if (preByte < cacheAnchorPointWhenFailed) {
                            val deltaData = (curByte - cacheAnchorPointWhenFailed).toInt()
                            copyData = ByteArray(deltaData)
                            val startOffset = data.size - (curByte - cacheAnchorPointWhenFailed)
                            System.arraycopy(
                                data,
                                startOffset.toInt(), copyData, 0, deltaData
                            )
                            TtsLogger.logDebugTagged(
                                LOG_TAG,
                                "数据续弦 衔接,mCacheAnchorPoint:$cacheAnchorPointWhenFailed" + ",data:${data.size},startOffset:$startOffset,deltaData:$deltaData"
                            )
                        }
                        // Once the anchor is passed it is cleared, so the rest of this attempt
                        // passes through untrimmed.
                        resetCacheAnchor()
                        listener?.onData(copyData, getTotalBytes(), isFinish)
                    }
                    TtsLogger.logDebugTagged(
                        LOG_TAG,
                        "generateTts onSuccess --> $cacheSize,${data.size},isFinish:$isFinish,shouldCallBackData:$shouldCallBackData(cachedData:$curByte,anchorPoint:$cacheAnchorPointWhenFailed)"
                    )
                    //处理成功
                    if (isFinish) {
                        // Only the finishing chunk ends the suspension, so earlier chunks leave
                        // the attempt waiting.
                        callback?.resume(TtsResult.Success(cacheSize, true)) {}
                        callback = null
                    }
                }

                override fun onConfigReady(config: WavInfo) {
                    listener?.onConfigReady(config)
                }
            })
        }

    private fun resetCacheAnchor() {
        if (cacheAnchorPointWhenFailed == 0L) return
        setCacheAnchorPoint(0L)
    }

    fun setCacheAnchorPoint(pos: Long) {
        cacheAnchorPointWhenFailed = pos
        TtsLogger.logDebugTagged(
            LOG_TAG,
            "set mCacheAnchorPointWhenFailed:$cacheAnchorPointWhenFailed"
        )
    }

    override fun reportBytes(bytes: Long) {

    }

    private fun setAnchorPointIfUnset(anchorPointWhenFailed: Long) {
        //只需要设置一次，在第一个失败的数据。
        if (cacheAnchorPointWhenFailed != 0L) return
        setCacheAnchorPoint(anchorPointWhenFailed)
    }

    //最后一次重试
    private fun isLastTry(): Boolean {
        return retryCount >= mRetryThreshold
    }

    /**
     * Called at the start of every synthesize so a new text does not inherit the previous anchor,
     * retry count or stop flag.
     */
    private fun resetState() {
        retryCount = 0
        resetCacheAnchor()
        stopped = false
    }

    override fun synthesize(
        text: String,
        language: Int,
        voice: String,
        extras: Map<String, Any?>,
        listener: TtsListener
    ) {
        this.listener = listener
        resetState()
        TtsLogger.logDebugTagged(LOG_TAG, "generateTts was called,text:$text,stopped:$stopped")
        // Runs the attempts on a background dispatcher, so synthesize returns before any audio
        // arrives.
        GlobalScope.launch(Dispatchers.Default) {
            if (stopped) return@launch
            var result = doGenerate(retryCount, isLastTry(), text, language, voice, extras)
            // The loop ends after the attempt made with retryCount equal to mRetryThreshold, after
            // a success, or once stop has been called.
            while (result is TtsResult.Error && !stopped && !isLastTry()) {
                retryCount += 1
                delay(mRetryDelay)
                // Checked again after the delay, so a stop during the wait prevents another
                // attempt.
                if (stopped) return@launch
                result = doGenerate(retryCount, isLastTry(), text, language, voice, extras)
            }
        }
    }

    override fun init(bufferSize: Int): SdkResult {
        // Initialisation is delegated to the inner generator.
        return mInnerGenerator.init()
    }

    override fun stop() {
        // The retry loop reads this flag before each attempt, and the inner generator is also told
        // to stop.
        stopped = true
        mInnerGenerator.stop()
    }

    companion object {
        private const val LOG_TAG = "tts_generator_retry"
    }
}
