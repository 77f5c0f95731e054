package com.baidu.hbx

import android.content.Context
import com.baidu.media.AsrEngineProvider
import com.baidu.media.AsrListener2
import com.baidu.media.AudioPlayer2

/**
 * The app-wide speech-recognition entry: one engine (from [AsrEngineProvider]) shared by the pages
 * and web actions that record speech. Each call goes to that engine; [release] frees it and a
 * later init prepares it again.
 */
object SpeechRecognizer {

    private val engine: AudioPlayer2 by lazy { AsrEngineProvider.getEngine() }

    /** Prepares the engine with its bundled configuration; [callBack] gets (success, code, message). */
    @JvmStatic
    fun init(context: Context, callBack: (Boolean, Int, String) -> Unit) {
        engine.init(context, callBack)
    }

    /** Prepares the engine with the given JSON configuration; [callBack] gets (success, code, message). */
    @JvmStatic
    fun initWithJson(context: Context, configJson: String, callBack: (Boolean, Int, String) -> Unit) {
        engine.initWithJson(context, configJson, callBack)
    }

    /** The listener that receives the engine's recording and recognition events. */
    @JvmStatic
    fun setCallBack(callBack: AsrListener2) {
        engine.setCallBack(callBack)
    }

    @JvmStatic
    fun start() {
        engine.start()
    }

    @JvmStatic
    fun stop() {
        engine.stop()
    }

    @JvmStatic
    fun release() {
        engine.release()
    }
}
