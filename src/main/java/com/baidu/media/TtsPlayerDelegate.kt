/*
 * Adapts an injected ITtsPlayer to TtsPlayer by registering itself as that player's listener and
 * turning its events into PlayListener callbacks. The state value gates them: play sets it to 1,
 * and the first onError or onPlayStop after that reports failure or completion and moves it to 3
 * or 4, so later events do not reach the listener.
 */
package com.baidu.media

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException

/**
 * 语音播放接口Delegate
 * 支持外部注入的ttsPlayer
 *
 */
class TtsPlayerDelegate(private val ttsPlayer: ITtsPlayer) : TtsPlayer, ITtsPlayer.TtsListener {

    private val scope = ScopeFactory.createScope()

    /**
     * A stream reset with the CANCEL code marks a cancelled request, and onError shows no toast
     * for it.
     */
    private fun Throwable?.isCancelReset() =
        this is StreamResetException && errorCode == ErrorCode.CANCEL

    /**
     * 播放状态
     *  未播放
     *  播放中
     *  播放完毕
     *  播放出错
     */
    private val state: AtomicInteger = AtomicInteger(0)

    private var callback: TtsPlayer.PlayListener? = null


    init {
        DebugLog.debug(TAG, "ttsPlayer:$ttsPlayer")
    }

    private fun showToast(msg: String) {
        DebugLog.debug(TAG, "showToast:$msg")
        // Runs the toast in a launched coroutine on the IO dispatcher; a failure from it is only
        // logged, not thrown to the caller.
        scope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    Toaster.showToast(msg)
                }.onFailure {
                    DebugLog.error(TAG, "showToast error:${it.message}")
                }
            }
        }
    }

    override fun setPlayListener(listener: TtsPlayer.PlayListener) {
        callback = listener
        // This delegate becomes the player's listener only here, so callbacks need setPlayListener
        // first.
        ttsPlayer.setListener(this)
        DebugLog.debug(TAG, "setCallBack:${callback?.hashCode()}")
    }

    override fun onError(text: String?, code: Int, msg: String?, e: Throwable?) {
        val errMsg = "code:${code},msg:${msg}"
        if (!e.isCancelReset()) {
            showToast("音频加载失败")
        }
        // Failure is reported only for a play in progress; state 3 then stops a later onPlayStop
        // from also reporting completion.
        if (state.get() == 1) {
            callback?.onFailed(errMsg)
        }
        state.set(3)
        DebugLog.debug(TAG, "onError:${errMsg}")
    }

    override fun onPlayPause(text: String?) {
    }

    override fun isPlaying(): Boolean {
        return ttsPlayer.isPlaying()
    }

    override fun play(text: String, playMode: PlayMode, extra: Map<String, Any>?) {
        if (playMode is PlayMode.AppendPlayMode) {
            throw Exception("Not Support append mode in TtsPlayerDelegate")
        } else {
            extra?.let {
                ttsPlayer.speak(text, 1, extra)
            } ?: ttsPlayer.speak(text, 1)
            state.set(1)
        }
    }

    override fun onAudioData(data: ByteArray, cachedSize: Long, isFinish: Boolean) {

    }

    override fun onPlayFinish(text: String?) {
        DebugLog.debug(TAG, "onPlayComplete:$text")
    }

    override fun onPlayStart(text: String?) {
        DebugLog.debug(TAG, "onPlayStart:${text}")
    }

    override fun onPlayStop(text: String?) {
        DebugLog.debug(TAG, "onPlayStop:${text},state:${state.get()}")
        if (state.get() == 1){
            callback?.onComplete()
        }
        state.set(4)
    }

    override fun onSynthesisError(text: String?, ttsError: Int, message: String?) {
        // Shows the toast but leaves state and the callback untouched, so completion can still be
        // reported afterwards.
        showToast("音频加载失败")
    }

    override fun release() {
        DebugLog.debug(TAG, "release")
        ttsPlayer.stop()
        ttsPlayer.release()
        // After this, no later event reaches the old listener.
        callback = null
    }

    override fun stop() {
        DebugLog.debug(TAG, "stop")
        ttsPlayer.stop()
    }

    companion object {
        private const val TAG = "TtsPlayerDelegate"
    }

}
