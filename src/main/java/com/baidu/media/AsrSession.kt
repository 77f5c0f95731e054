/*
 * Runs speech recognition on a supervised background scope and creates and initializes the engine
 * only when start or stop first needs it. Both launch a coroutine that calls checkInit, which goes
 * through init. init holds a mutex so only one initialization runs at a time, and it caches a
 * successful result in initResult. realInit builds the engine, attaches its listener and completes
 * the deferred from the engine's init callback. Failures and most engine errors clear initResult,
 * so the next call initializes again.
 */
package com.baidu.media

import com.syronix.iot.pad.asr.ZybAsrEngine
import com.syronix.iot.tools.AppContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Speech recognition session driven by [ZybAsrEngine].
 */
class AsrSession {

    // Always null; read by the engine callbacks and the init log.
    private val callBack: AsrCallback?
        get() = null

    private val logTag = "ASR_Hybrid"
    private fun logMessage(message: String) = AppLog.infoTagOnly(logTag, message)

    /**
     * Registered under the standard CoroutineExceptionHandler key, so exceptions thrown in
     * coroutines started by scope.launch are logged here instead of reaching the thread's default
     * handler.
     */
    private val exceptionHandler = AsrExceptionHandler(CoroutineExceptionHandler)

    /**
     * SupervisorJob stops one failed child from cancelling the scope, so later start, stop and
     * callback launches still run.
     */
    private val scope = CoroutineScope(SupervisorJob() + CoroutineDispatchers.default + exceptionHandler)

    class AsrExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            LogUtil.error("Coroutine uncaught: ${exception.message}", exception)
        }
    }

    private var asrEngine : AudioPlayer2? = null
    /**
     * Outcome of the latest initialization attempt; null means nothing is cached, so the next init
     * builds a new engine.
     */
    private var initResult : CompletableDeferred<Triple<Boolean, Int, String>>? = null
    private val initMutex = Mutex()

    fun start() {
        scope.launch {
            if (!checkInit()) return@launch
            withContext(CoroutineDispatchers.dispatcherProvider) {
                if (asrEngine?.isPlaying() == false) {
                    asrEngine?.start()
                }
            }
        }

    }

    fun stop() {
        scope.launch {
            // Nothing to stop while the engine is idle
            if (asrEngine?.isPlaying() == false) return@launch
            if (!checkInit()) return@launch
            withContext(CoroutineDispatchers.dispatcherProvider) {
                asrEngine?.stop()
            }
        }
    }

    suspend fun checkInit(isNotifyFe: Boolean = false): Boolean {
        val (isSuccess, code, msg) = init()
        LogUtil.debug("checkInit isNotifyFe:$isNotifyFe isSuccess:$isSuccess code:$code,msg:$msg callBack:$callBack")
        return isSuccess
    }

    suspend fun init(): Triple<Boolean, Int, String> {
        logMessage("init signal:${initResult?.isCompleted},isAsrStarted:${asrEngine?.isPlaying()}}")
        // The lock is held until the engine reports back, so concurrent callers wait and then see
        // the stored result instead of starting a second engine.
        initMutex.lock(null)
        try {
            // Reuse an earlier successful initialization
            initResult?.await()?.takeIf { it.first }?.let { return it }

            // Reached when nothing is cached or the cached attempt failed; a failed triple is
            // never returned from the cache.
            val deferred = CompletableDeferred<Triple<Boolean, Int, String>>()
            initResult = deferred
            // realInit returns at once; the deferred is completed later from the engine's init
            // callback, and that is what the await below waits for.
            realInit(deferred)
            return deferred.await()
        } finally {
            initMutex.unlock(null)
        }
    }

    private fun realInit(deferred : CompletableDeferred<Triple<Boolean, Int, String>>) {
        asrEngine = ZybAsrEngine()
        asrEngine?.apply {
            setCallBack(object : AsrListener2 {
                override fun onResult(asrContent : String, isFinal : Boolean, audioPath : String?) {
                    scope.launch {
                        callBack
                    }
                }

                override fun onError(errorCode : Int, errorMsg : String) {
                    logMessage("Asr: onError: errorCode=$errorCode, errorMsg=$errorMsg")
                    scope.launch {
                        // Error 70904 keeps the current init result
                        if (errorCode == 70904) {
                            callBack
                        } else {
                            // Clearing the cache makes the next checkInit create and initialize a
                            // new engine.
                            initResult = null
                            callBack
                        }
                    }
                }

                override fun onStop() {
                    logMessage("Asr: onRecordEnd")
                    scope.launch {
                        callBack
                    }
                }

                override fun onRecordStart() {
                    logMessage("Asr: onRecordStart")
                    scope.launch {
                        callBack
                    }
                }

                override fun onRecordVolume(vol : Int) {
                    logMessage("Asr: onRecordVolume:$vol")
                    scope.launch {
                        callBack
                    }
                }
            })

            init(AppContext.app) { success, code, msg ->
                logMessage("initAsr: success=$success, code=$code, msg=$msg")
                // A failed result is not cached, so a later init retries, but the failure triple
                // still reaches the caller waiting now.
                if (!success) initResult = null
                val resolvedMsg = if (success) msg else AppContext.app.getString(R.string.retry_err_msg_asr_init)

                // complete returns false instead of throwing when the deferred is already
                // completed, so only the first report counts.
                runCatching {
                    deferred.complete(Triple(success, code, resolvedMsg))
                }
            }
        }
    }

    private companion object
}
