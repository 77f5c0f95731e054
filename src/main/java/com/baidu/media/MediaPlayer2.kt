/*
 * Defines a media player contract: set a data path, prepare synchronously or asynchronously,
 * attach a Surface, then start, pause, stop, reset or release playback. Errors, preparation, the
 * first frame and completion arrive through four single-method listener interfaces, looping and a
 * playing callback can be switched on, and getSnapshot returns a Snapshot or null and may throw.
 */
package com.baidu.media

import android.view.Surface
import java.io.IOException

interface MediaPlayer2 {
    //持续播放
    fun setLooping(looping: Boolean)

    fun setOnErrorListener(errorListener: ErrorListener)

    fun getDataSource(): String

    @Throws(IOException::class)
    fun setDataSource(dataPath: String)

    @Throws(Exception::class)
    fun prepare()

    @Throws(Exception::class)
    fun getSnapshot(): Snapshot?

    fun setOnPreparedListener(preparedListener: PreparedListener)

    fun pause()

    fun prepareAsync()

    fun setPlayingCallbackEnabled(onWhilePlaying: Boolean)

    fun release()

    fun reset()

    fun setOnFirstFrameListener(firstFrameListener: FirstFrameListener)

    fun setSurface(surface: Surface)

    fun start()

    fun stop()

    fun setOnCompletionListener(completionListener: CompletionListener)

    interface ErrorListener {
        fun onError(what: Int, extra: Int, desc: String)

    }

    interface PreparedListener {
        fun onPrepared()

    }

    interface FirstFrameListener {
        fun onFirstFrame()
    }

    interface CompletionListener {
        fun onCompletion()

    }
}
