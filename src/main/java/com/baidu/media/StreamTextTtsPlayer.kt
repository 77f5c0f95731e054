/*
 * Plays text that arrives in pieces by queuing it and feeding it to a wrapped TtsPlayer one chunk
 * at a time. Appended text goes into the queue, and the queue's drain hook calls playNext. When
 * the delegate reports completion, playNext starts the next chunk, or tells the listener that
 * playback is complete once the queue is empty. All queue and playback work is posted to one
 * worker thread that every instance shares.
 */
package com.baidu.media

import com.baidu.media.PlayMode.AppendPlayMode
import com.baidu.media.TtsPlayer.PlayListener
import java.util.concurrent.Executors
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

class StreamTextTtsPlayer(playerDelegate: TtsPlayer) : TtsPlayer {
    /**
     * Holds pending text. The same limit of 500 is also given to the split strategy set in init.
     */
    private val textQueue: TextChunkBuffer = SentenceQueue(500)
    private var callback: PlayListener? = null
    private var extras: Map<String, Any>? = null

    /**
     * Written on the worker thread and in delegate callbacks, but read by isPlaying from any
     * thread.
     */
    @Volatile
    private var started = false

    private val delegate: TtsPlayer = playerDelegate
    private var innerCallback: PlayListener

    init {
        innerCallback = object : PlayListener {
            override fun onStart() {
                DebugLog.d(TAG, "innerCallBack onStart")
            }

            override fun onComplete() {
                DebugLog.d(TAG, "innerCallBack onComplete")
                // Clearing the flag first lets isPlaying fall back to the delegate's own state, so
                // playNext can start the next chunk.
                started = false
                playNext("Player.onComplete")
            }

            override fun onFailed(errMsg: String) {
                DebugLog.d(TAG, "innerCallBack onFailed:$errMsg")
                started = false
                runOnThread {
                    // One failed chunk drops all pending text, so the listener gets onFailed and
                    // no onComplete.
                    textQueue.clear()
                    callback?.onFailed(errMsg)
                }
            }
        }
        DebugLog.d(TAG, "playerDelegate:$playerDelegate :${hashCode()}")
        playerDelegate.setPlayListener(innerCallback)
        textQueue.setSplitStrategy(SplitTextSender(500))
        // The queue gets playNext as its drain action and isPlaying as its check.
        textQueue.drainThen { playNext("queue.append") }
        textQueue.takeUntil { isPlaying() }
    }

    private fun dispatchComplete() {
        callback?.onComplete()
    }

    private fun runOnThread(block: () -> Unit) {
        scope.launch {
            block()
        }
    }

    /**
     * Example: with two chunks queued, the first chunk's onComplete plays the second. When the
     * second completes, the queue is empty, so the listener gets onComplete once.
     */
    private fun playNext(reason: String) {
        runOnThread {
            if (isPlaying()) {
                DebugLog.d(TAG, "playNext isPlaying,$reason")
                return@runOnThread
            }
            DebugLog.d(
                TAG,
                "playNext queSize:" + textQueue.size() + "," + reason + "," + Thread.currentThread().name
            )
            if (textQueue.size() != 0) {
                val task = textQueue.takeFirst()
                if (task != null) {
                    playInternal(task)
                }
            } else {
                dispatchComplete()
            }
        }
    }

    private fun playInternal(text: String) {
        // Set before delegate.play so isPlaying is already true before the delegate reports
        // playing. This keeps a concurrent playNext from starting a second chunk.
        started = true
        DebugLog.d(
            TAG + "tts_stream",
            "playInternal,size:" + text.length + ",content: " + text + "," + Thread.currentThread().name
        )
        delegate.play(text, extras = extras)
        // Fires for each chunk, so the listener can receive onStart several times in one stream.
        notifyStart()
    }

    private fun notifyStart() {
        callback?.onStart()
    }

    /**
     * 在任意thread调用
     */
    override fun release() {
        runOnThread {
            DebugLog.d(TAG, "release :${hashCode()}")
            textQueue.clear()
            delegate.release()
        }
    }

    /**
     * 在任意thread调用
     */
    override fun stop() {
        runOnThread {
            DebugLog.i(TAG, "stop")
            textQueue.clear()
            delegate.stop()
        }
    }

    override fun setPlayListener(callback: PlayListener) {
        DebugLog.d(TAG, "setCallBack:" + (callback?.hashCode() ?: 0))
        this.callback = callback
    }

    fun appendText(text: String, isFinal: Boolean) {
        runOnThread {
            DebugLog.i("tts_stream", "---> append : $text")
            textQueue.append(text, isFinal)
        }
    }

    /**
     * Example: started is true and the delegate is not yet playing, so the result is true.
     */
    override fun isPlaying(): Boolean {
        val started = this.started
        val playing = delegate.isPlaying()
        val result = started || playing
        DebugLog.d(TAG, "isPlaying=$started, playerPlaying=$playing, result=$result")
        return result
    }

    companion object {
        private const val TAG = "StreamTextTtsPlayer"

        /**
         * All queue and playback work of the stream players runs on this one thread, in the order
         * it was posted, so appends, plays and stops never interleave.
         */
        private val scope = ScopeFactory.create(
            Executors.newSingleThreadExecutor { r -> Thread(r, "tts_stream") }.asCoroutineDispatcher()
        )
    }

    override fun play(text: String, playMode: PlayMode, extras: Map<String, Any>?) {
        DebugLog.d(TAG, "play playMode:" + playMode.javaClass.simpleName + ",text:" + text)
        // Stored on the caller thread and reused for every chunk played later, including queued
        // ones.
        this.extras = extras
        runOnThread {
            if (playMode is AppendPlayMode) {
                // appendText posts again, so the append runs after any tasks already waiting on
                // the worker thread.
                appendText(text, playMode.isFinal)
            } else {
                // Plays at once without clearing text already in the queue.
                playInternal(text)
            }
        }
    }
}
