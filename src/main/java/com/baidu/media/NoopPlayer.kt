/*
 * Wraps one Android MediaPlayer and plays either a raw resource or a URL, tracking its own
 * PlayerState2 alongside the player's real state. start2 queues playInternal on a single-threaded
 * scope, which resets the player, sets a data source and moves to INITIALIZED. start then calls
 * prepareAsync, and the prepared callback starts playback when autoStart was requested.
 * Completion, error and release update the state and are forwarded to the listener. Once RELESED
 * is set, every entry point returns early, so the instance cannot be reused.
 */
package com.baidu.media

import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.media.MediaPlayer
import android.text.TextUtils
import com.syronix.iot.union.mod.logclient.LogFacade
import java.io.FileDescriptor
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoopPlayer : Player2 {
    /**
     * A parallelism of one makes queued play and release tasks run one after another, never at the
     * same time.
     */
    private val scope = CoroutineScopes.createScope(Dispatchers.Default.limitedParallelism(1))
    private var playerInfo: PlayerInfo? = null
    private var listener: MediaPlayerListener? = null
    private val mediaPlayer: MediaPlayer
    private val retryLimit = 100
    private val retryDelay = 10L

    /**
     * Volatile because start2 writes it on the caller's thread while onPrepared reads it from the
     * MediaPlayer callback.
     */
    @Volatile
    private var autoStart = true

    /**
     * Read from caller threads, scope tasks and player callbacks; each method checks RELESED first
     * so a released MediaPlayer is not called again.
     */
    @Volatile
    private var state = PlayerState2.IDLE

    init {
        mediaPlayer = MediaPlayer()
        mediaPlayer.setOnPreparedListener { onPrepared() }
        mediaPlayer.setOnCompletionListener { onCompletion() }
        mediaPlayer.setOnErrorListener { mp, what, extra ->
            onError(mp, what, extra)
        }
    }

    override fun start2(playerInfo: PlayerInfo, autoStart: Boolean) {
        LogFacade.logDebugTagged(TAG, "play(),austart:$autoStart")
        this.autoStart = autoStart
        if (state == PlayerState2.RELESED) {
            LogFacade.logDebugTagged(TAG, "play() currState == PlayState.RELESED")
            return
        }
        // The work is queued rather than run inline, so the reset and source setup cannot
        // interleave with a release task on the same scope.
        scope.launch {
            playInternal(playerInfo)
        }
    }

    override fun setPlayerListener2(playerListener: MediaPlayerListener) {
        listener = playerListener
    }

    override fun release() {
        LogFacade.logDebugTagged(TAG, "release() before currState = $state")
        if (state == PlayerState2.RELESED) {
            return
        }
        scope.launch {
            try {
                state = PlayerState2.RELESED
                mediaPlayer.release()
            } catch (e: Exception) {
                LogFacade.logDebugWithThrowable(TAG, "e = ${e.message}", e)
            }
            // onReleased is delivered on the IO dispatcher even when MediaPlayer.release threw.
            withContext(Dispatchers.IO) {
                listener?.onReleased()
            }
        }
    }

    private fun playInternal(playerInfo: PlayerInfo) {
        if (state == PlayerState2.RELESED) {
            LogFacade.logDebugTagged(TAG, "play() currState == PlayState.RELESED")
            return
        }
        // Any non-idle state, such as STARTED from an earlier play, needs MediaPlayer.reset before
        // a new data source can be set. The next line forces IDLE even if reset returned early.
        if (state != PlayerState2.IDLE) {
            reset()
        }
        state = PlayerState2.IDLE
        // A raw resource wins over the url: resId 5 with a context plays the resource even if url
        // is set. resId 0 falls through to the url, and an empty url leaves the player IDLE.
        if (hasRawResource(playerInfo)) {
            playRawResource(playerInfo)
            return
        }
        if (!TextUtils.isEmpty(playerInfo.url)) {
            setDataSource(playerInfo.url!!)
        }
    }

    fun start() {
        LogFacade.logDebugTagged(TAG, "start() currState = $state")
        // Only states past IDLE proceed, so after a failed setDataSource the state stays IDLE and
        // nothing is prepared.
        if (state != PlayerState2.RELESED && state != PlayerState2.IDLE) {
            state = PlayerState2.PREPARING
            mediaPlayer.prepareAsync()
        }
    }

    fun reset() {
        LogFacade.logDebugTagged(TAG, "reset() before currState = $state")
        if (state == PlayerState2.RELESED) {
            return
        }
        try {
            mediaPlayer.reset()
        } catch (e: Exception) {
            LogFacade.logDebugWithThrowable(TAG, "e = ${e.message}", e)
        }
        state = PlayerState2.IDLE
    }

    fun setDataSource(dataPath: String) {
        if (state == PlayerState2.RELESED) {
            return
        }
        try {
            mediaPlayer.setDataSource(dataPath)
            state = PlayerState2.INITIALIZED
            start()
        } catch (e: Exception) {
            LogFacade.logDebugTagged(TAG, "setDataSource-Exception:" + e.message)
        }
    }

    private fun onPrepared() {
        LogFacade.logDebugTagged(TAG, "onPrepared()  before currState = $state")
        if (state == PlayerState2.RELESED) {
            return
        }
        state = PlayerState2.PREPARED
        // The listener hears of PREPARED before autoStart is checked. With autoStart false,
        // playback waits for an explicit startPlayback, which accepts PREPARED.
        listener?.onPrepared()
        try {
            if (autoStart) {
                startPlayback()
            }
        } catch (e: IllegalStateException) {
            LogFacade.logError(TAG, e)
        }
    }

    private fun onCompletion() {
        LogFacade.logDebugTagged(TAG, "onCompletion()  before currState = $state")
        if (state == PlayerState2.RELESED) {
            return
        }
        state = PlayerState2.COMPLETED
        listener?.onCompletion()
    }

    fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        LogFacade.logDebugTagged(TAG, "onError()")
        // The listener is told of the error even after release. Returning false makes MediaPlayer
        // also call the completion listener, so onCompletion then sets COMPLETED.
        listener?.onError(what, extra)
        if (state == PlayerState2.RELESED) {
            return false
        }
        if (state != PlayerState2.IDLE) {
            state = PlayerState2.IDLE
        }
        return false
    }

    fun startPlayback() {
        LogFacade.logDebugTagged(TAG, "start() currState = $state")
        if (state == PlayerState2.RELESED || state == PlayerState2.STARTED) {
            return
        }
        // From COMPLETED or INITIALIZED this only logs, so a finished track needs another start2
        // to play again.
        if (state == PlayerState2.PAUSED || state == PlayerState2.PREPARED) {
            mediaPlayer.start()
            state = PlayerState2.STARTED
            listener?.onStart()
            return
        }
        LogFacade.logDebugTagged(TAG, "currState != PAUSED || currState != PREPARED")
    }

    private fun hasRawResource(playerInfo: PlayerInfo): Boolean {
        return playerInfo.resId > 0 && playerInfo.context != null
    }

    private fun playRawResource(playerInfo: PlayerInfo) {
        LogFacade.logDebugTagged(TAG, "doRawResPlay()")
        LogFacade.logDebugTagged(TAG, "play() currState == PlayState.RELESED")
        if (state == PlayerState2.RELESED) {
            return
        }
        // openRawResourceFd throws NotFoundException for a missing id, and the catch turns that
        // into null; a null context or resources also yields null.
        val afd: AssetFileDescriptor? = try {
            playerInfo.context?.resources?.openRawResourceFd(playerInfo.resId)
        } catch (e: Resources.NotFoundException) {
            LogFacade.logErrorTagged(TAG, "doRawResPlay() openRawResourceFd exception = ${e.message}")
            null
        }
        if (afd == null) {
            LogFacade.logDebugTagged(TAG, "doRawResPlay() open resource failed")
            return
        }
        this.playerInfo = playerInfo
        // setDataSourceFd catches its own exceptions, so the IOException caught here comes from
        // close.
        try {
            val fd = afd.fileDescriptor
            val startOffset = afd.startOffset
            val length = afd.length
            setDataSourceFd(fd!!, startOffset, length)
            afd.close()
        } catch (e: IOException) {
            LogFacade.logErrorTagged(TAG, "doRawResPlay() close() exception = ${e.message}")
        }
    }

    private fun setDataSourceFd(fd: FileDescriptor, startOffset: Long, length: Long) {
        try {
            // On failure the state stays as it was and start is skipped, so prepareAsync is never
            // called for a source that was rejected.
            mediaPlayer.setDataSource(fd, startOffset, length)
            state = PlayerState2.INITIALIZED
            start()
        } catch (e: Exception) {
            LogFacade.logDebugTagged(TAG, "setDataSource-Exception:" + e.message)
        }
    }

    companion object {
        private const val TAG = "ZPPlayer"
    }
}
