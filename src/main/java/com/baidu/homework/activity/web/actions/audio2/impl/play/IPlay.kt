/*
 * Playback contract: play by file, by string id, by URL or asset path, or by raw resource id;
 * stop; query duration; manage callbacks; release.
 */
package com.baidu.homework.activity.web.actions.audio2.impl.play

import java.io.File

interface IPlay {

    fun playVoice(localRecordIdFile: File)

    fun playVoice(localRecordId: String)

    fun stopVoice()

    fun getVoiceDuration(path: String): Int
    fun playVoice(isAssets: Boolean, url: String)

    fun playRawVoice(rawId: Int)

    fun setPlayCallback(playCallback: IPlayCallback)

    fun addPlayCallback(playCallback: IPlayCallback)

    fun removePlayCallback(playCallback: IPlayCallback)

    fun release()
}
