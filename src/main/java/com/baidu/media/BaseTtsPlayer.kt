/*
 * Streams synthesized speech into a PCM file and plays that file while synthesis is still writing
 * to it. playWithExtras empties the sound directory and picks a new file name, then starts the
 * synthesizer. Each data chunk goes to the listener and is appended to the file. The first chunk
 * written starts playback on a background coroutine, and the final chunk calls finishPlay(true).
 * Player callbacks and synthesizer errors move mTtsState through synchronized handlers. The stop,
 * completion and error handlers notify the listener only while the current state's value is below
 * their target, so each fires at most once per utterance.
 */
package com.baidu.media

import com.syronix.iot.ttsplayer.bean.SdkResult
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

abstract class BaseTtsPlayer : ITtsPlayer {
    /**
     * Starts as a TtsTimeCalculator but reaches the synthesizer and player only through
     * setCalculator; onConfigReady configures whichever calculator is held at that moment.
     */
    private var calculator: Uploader? = TtsTimeCalculator()
    private var listener: ITtsPlayer.TtsListener? = null

    /**
     * Text of the current utterance. AudioPlayer3 callbacks carry only a file path, so every
     * listener notification reports this text instead.
     */
    private var lastText = ""

    /**
     * Set by stop() and cleared by each playWithExtras; while true, chunks that still arrive never
     * start playback.
     */
    private var stopped = false
    private var language: Int = 0
    private var ttsFileName = System.currentTimeMillis().toString() +".pcm"
    /**
     * Ensures tryPlayTrack runs once per utterance: reset before synthesis and set on the first
     * chunk that reaches disk.
     */
    private var cacheWritten = false

    private var mTtsState: ITtsPlayer.TtsState = ITtsPlayer.TtsState.Idle

    /**
     * Bridges AudioPlayer3 callbacks to the synchronized state handlers; the filepath argument is
     * ignored throughout.
     */
    private val playerListener:AudioPlayer3.PlayerListener = object : AudioPlayer3.PlayerListener{
        override fun onStart(filepath: String) {
            onPlayStart(lastText)
        }

        // Playback progress in milliseconds is handed back to the synthesizer through reportBytes.
        override fun onProgress(duration_ms: Long) {
            forwardProgress(duration_ms)
        }

        override fun onComplete(filepath: String) {
            onPlayCompleted(lastText)
        }

        override fun onStop(filepath: String) {
            onPlayStopped(lastText)
        }

        override fun onError(
            error_code: Int,
            what: String,
            e: Exception?
        ) {
            this@BaseTtsPlayer.onError(lastText,error_code,what,e )
        }
    }
    open fun getSoundDir(): String{
        return getSoundDirectory()
    }

    fun getTtsFile(): File {
        return File(getTtsDir(), ttsFileName)
    }

    /**
     * Text and language are unused; the name is the clock reading in milliseconds plus ".pcm", so
     * a reading of 12345 gives 12345.pcm.
     */
    private fun generateFileName(text: String, language:Int): String{
        return System.currentTimeMillis().toString()+".pcm"
    }

    /**
     * Creates the directory on demand; the result of mkdirs is not checked.
     */
    private fun getTtsDir(): File {
        val ttsDir = File(getSoundDir())
        if (!ttsDir.exists()) {
            ttsDir.mkdirs()
        }
        return ttsDir
    }

    abstract fun getCacheKey(text: String, language: Int): String

    abstract fun getSpeed(text: String, language: Int): Int

    abstract val synthesizer: TtsGenerator

    abstract val soundPlayer: AudioPlayer3

    /**
     * Stopping first makes the previous utterance report its stop before the new one reports
     * onGenerateStart.
     */
    open fun replay(text: String, language: Int, extra: Map<String, Any?>) {
        stop()
        playWithExtras(text, language, extra)
    }

    override fun speak(text: String, language: Int, extras: Map<String, Any>) {
        playWithExtras(text, language, extras)
    }

    fun playWithExtras(text: String, language: Int, extra: Map<String, Any?>) {
        TtsLogger.logDebugTagged("tts_online", "play,text:$text,language:$language,listener:${listener?.hashCode()?:0}")
        // Deletes every file in the sound directory, including the previous utterance's file,
        // before the new name is chosen.
        clearOldSounds()
        lastText = text
        this.language = language
        ttsFileName = generateFileName(text, language)
        TtsLogger.logDebug("ttsFileName:$ttsFileName")
        onGenerateStart(text)
        // Both flags are reset before synthesize so that the first chunk of this utterance can
        // start playback.
        cacheWritten = false
        stopped = false
        synthesizer.synthesize(text, getSpeed(text, language), getCacheKey(text, language), extra, object : TtsGenerator.TtsListener{
            override fun onData(data: ByteArray, cachedSize: Long, isFinish: Boolean) {
                try {
                    // The listener sees each chunk before it is written. If the append throws
                    // FileNotFoundException, the rest of this callback is skipped for that chunk,
                    // including the playback start and finishPlay.
                    listener?.onAudioData(data, cachedSize, isFinish)
                    FileUtils2.appendBytes(getTtsFile(), data)
                } catch (e: FileNotFoundException) {
                    TtsLogger.logVerbose("tts_online","FileNotFound, write audio segment failed, data.size=${data.size}, cachedSize=$cachedSize, isFinish=$isFinish")
                    return
                }
                TtsLogger.logDebugSampled("tts_online", "generateTts:${data.size},cachedSize:$cachedSize" + "Byte,isFinish:$isFinish")
                if(isFinish){
                    TtsLogger.logDebugTagged("tts_online", "generateTts finished:${data.size},cachedSize:$cachedSize" + "Byte")
                }
                // Start playback once, as soon as the first segment is on disk
                if (!isCacheWritten() && !isStopped()) {
                    // The flag is set before launching, so later chunks arriving while the
                    // coroutine starts do not launch a second playback.
                    setCacheWritten(true)
                    tryPlayTrack(getTtsFile().absolutePath)
                }
                if (isFinish) {
                    soundPlayer.finishPlay(true)
                }
            }

            override fun onConfigReady(config: TtsGenerator.WavInfo) {
                soundPlayer.setConfig(config)
                calculator?.setConfig(config)
            }

            override fun onError(code: Int, msg: String, throwable: Throwable?) {
                // While audio is already playing, synthesis errors are only reported as info
                if(mTtsState == ITtsPlayer.TtsState.Playing){
                    // onInfo reports the error without changing mTtsState, so playback of the
                    // audio already written continues.
                    onInfo(text, code, msg, throwable)
                }else{
                    this@BaseTtsPlayer.onError(lastText, code, msg, throwable)
                }
            }
        })
    }

    private fun tryPlayTrack(path: String) {
        TtsLogger.logDebugTagged("tts_online", "tryPlayTrack,path:$path")
        // The synthesizer callback returns immediately; the player call runs on
        // Dispatchers.Default. finishPlay(false) precedes play, while the final chunk later calls
        // finishPlay(true).
        GlobalScope.launch(Dispatchers.Default) {
            soundPlayer.finishPlay(false)
            soundPlayer.play(path, playerListener)
        }
    }


    override fun speak(text: String, language: Int) {
        playWithExtras(text, language, mapOf())
    }

    override fun init(): SdkResult {
        // The player's state value is passed to the synthesizer as its buffer size and is logged
        // as oneReadSize.
        val bufferSize = soundPlayer.state
        val result: SdkResult = synthesizer.init(bufferSize)
        TtsLogger.logWarnTagged("tts_online", "init:$result,oneReadSize:$bufferSize")
        return result
    }

    /**
     * stopped is set first so late chunks cannot start playback. mTtsState becomes ForceStop
     * before the synthesizer and player are halted. onPlayStopped then notifies only if
     * ForceStop's value is below Stop's.
     */
    override fun stop() {
        TtsLogger.logDebugTagged("tts_online", "stop")
        stopped = true
        forceStop(lastText)
        synthesizer.stop()
        soundPlayer.stopPlay()
        onPlayStopped(lastText,"forceStop")
    }

    override fun release() {
        // Only the player's listener is cleared; the synthesizer and mTtsState are left as they
        // are.
        soundPlayer.setListener(null)
        TtsLogger.logDebugTagged("tts_online", "unInit")
    }

    private fun clearOldSounds() {
        val ttsDir = getTtsDir()
        // listFiles returns null when the path is not a readable directory, in which case nothing
        // is deleted.
        val files = ttsDir.listFiles()
        if (files != null) {
            for (f in files) {
                val result = FileDeleter.delete(f)
                TtsLogger.logDebugTagged("tts_online", "tryClearSound:$result,${f.path}")
            }
        }
    }

    override fun isPlaying(): Boolean {
        // ForceStop still counts as playing, so isPlaying stays true from stop() until a stop,
        // completion or error handler moves the state on.
        val isPlaying = (mTtsState==ITtsPlayer.TtsState.GenerateTts || mTtsState== ITtsPlayer.TtsState.Playing|| mTtsState == ITtsPlayer.TtsState.ForceStop)
        TtsLogger.logDebug("isPlaying:$isPlaying,mTtsState:$mTtsState")
        return isPlaying
    }


    fun getCalculator(): Uploader? {
        return calculator
    }

    /**
     * Passing null leaves the synthesizer and player holding the previous calculator, because they
     * are updated only for a non-null value.
     */
    open fun setCalculator(calculator: Uploader?) {
        this.calculator = calculator
        val current = getCalculator()
        if (current != null) {
            synthesizer.setCalculator(current)
            soundPlayer.setCalculator(current)
        }
    }

    fun isStopped(): Boolean {
        return stopped
    }

    fun setCacheWritten(written: Boolean) {
        cacheWritten = written
    }

    fun isCacheWritten(): Boolean {
        return cacheWritten
    }

    override fun setListener(listener: ITtsPlayer.TtsListener?) {
        this.listener = listener
        TtsLogger.logDebugTagged("tts_online", "setListener:${listener?.hashCode()?:0}")
    }

    private fun forwardProgress(duration_ms: Long) {
        synthesizer.reportBytes(duration_ms)
    }

    private fun onGenerateStart(text: String) {
        TtsLogger.logDebugTagged("tts_online", "onTts")
        load(ITtsPlayer.TtsState.GenerateTts)
        listener?.onGenerateStart(text)
    }

    @Synchronized
    private fun onPlayStart(text: String) {
        TtsLogger.logDebugTagged("tts_online", "onPlayStart")
        load(  ITtsPlayer.TtsState.Playing)
        listener?.onPlayStart(text)
    }

    @Synchronized
    private fun onPlayStopped(text: String,extra: String = "") {
        TtsLogger.logDebugTagged("tts_online", "onPlayStopped $extra,mTtsState:$mTtsState")
        // For example, once the state reaches Stop, a later onStop from the player finds Stop's
        // value not below itself and is ignored.
        if(mTtsState.value < ITtsPlayer.TtsState.Stop.value){
            load( ITtsPlayer.TtsState.Stop)
            listener?.onPlayStop(text)
        }
    }
    @Synchronized
    private fun onPlayCompleted(text: String,extra: String = "") {
        TtsLogger.logDebugTagged("tts_online", "onPlayCompleted $extra,mTtsState:$mTtsState")
        // The guard drops completion for any state already at or beyond Completed's value.
        if(mTtsState.value < ITtsPlayer.TtsState.Completed.value){
            load(ITtsPlayer.TtsState.Completed )
            listener?.onPlayFinish(text)
        }
    }
    private fun load(newTtsState: ITtsPlayer.TtsState) {
        mTtsState = newTtsState
        TtsLogger.logDebugTagged("tts_online", "set mTtsState:$mTtsState")
    }

    @Synchronized
    private fun onError(text: String, code: Int, msg: String, throwable: Throwable?) {
        TtsLogger.logDebugTagged("tts_online", "onError mListener:${listener?.hashCode()},code:$code,$msg,exception:$throwable")
        // Only the first error to reach this point notifies the listener, unless a later
        // transition lowers the state's value again.
        if(mTtsState.value < ITtsPlayer.TtsState.Error.value){
            load( ITtsPlayer.TtsState.Error   )
            listener?.onError(text,code,msg,throwable)
        }
    }

    /**
     * Not synchronized and does not touch mTtsState; it is only reached for synthesis errors that
     * arrive while the state is Playing.
     */
    private fun onInfo(text: String, code: Int, msg: String, throwable: Throwable?) {
        TtsLogger.logDebugTagged("tts_online", "onInfo mListener:${listener?.hashCode()},code:$code,$msg,exception:$throwable")
            listener?.onSynthesisError(text,code,msg)
    }

    @Synchronized
    private fun forceStop(text: String) {
        TtsLogger.logDebugTagged("tts_online", "onForceStop $text")
        load( ITtsPlayer.TtsState.ForceStop   )
    }

    companion object {

        fun getSoundDirectory(): String{
            // Throws NullPointerException if AppContextHolder.application has not been set; the
            // result is the app's filesDir with a "sound" subdirectory.
            val app = AppContextHolder.application!!
            return app.filesDir.absolutePath + File.separator + "sound"
        }
    }

}
