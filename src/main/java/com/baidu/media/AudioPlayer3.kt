/*
 * Defines an audio player contract with a suspending play of a file path, stop and finish
 * controls, and callbacks for start, stop, completion, byte progress and errors.
 */
package com.baidu.media

interface AudioPlayer3 {
    fun setCalculator(calculator: Uploader)
    val state: Int
    fun setListener(listener: PlayerListener?)
    fun setConfig(config: TtsGenerator.WavInfo)
    /**
     * Takes its own listener for each call, besides the one given to setListener.
     */
    suspend fun play(path: String, trackListener: PlayerListener?)

    fun stopPlay()
    fun finishPlay(finish: Boolean)


    interface PlayerListener {
        fun onStart(filePath: String)

        fun onStop(filePath: String)

        fun onComplete(filePath: String)

        fun onProgress(bytes: Long)

        fun onError(code: Int, msg: String, exception: Exception?)
    }

    enum class PlayState {
        IDLE,
        START,
        PLAYING,
        COMPLETE,
        STOP,
        ERROR,
    }
}
