/*
 * Contract on top of Marker21 that receives playback callbacks for the first frame, seek
 * completion and time updates, and toggles a button.
 */
package com.dradenor.course_ai.player.interfacePlayer

import com.baidu.media.Marker21

interface IAiVideoSplitService : Marker21 {
    /**
     * 首帧视频或音频回调
     */
    fun onFirstVideoOrAudio(duration: Long)


    /**
     * seek 完成
     */
    fun onSeekCompleted(currentPos: Long)


    /**
     * 视频实时更新
     */
    fun onTimeUpdate(playTime: Long, isSeek: Boolean)


    fun showButton()


    fun hideButton()
}
