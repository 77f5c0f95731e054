/*
 * Contract for a player set up from a default, asset or JSON config. It reports the init result
 * through a (Boolean, Int, String) callback and later events through AsrListener2.
 */
package com.baidu.media

import android.content.Context

interface AudioPlayer2 {
    fun init(context: Context, callBack: (Boolean, Int, String) -> Unit)

    fun initFromAsset(
        context: Context,
        sourceType: Int,
        configAssetPath: String,
        callBack: (Boolean, Int, String) -> Unit
    )

    fun initWithJson(
        context: Context,
        configJson: String,
        callBack: (Boolean, Int, String) -> Unit
    )

    fun setCallBack(callBack: AsrListener2)

    /**
     * Callers that omit isLooping get looping playback.
     */
    fun start(isLooping: Boolean = true)

    fun stop()

    fun cancel()

    fun release()

    fun isPlaying(): Boolean
}
