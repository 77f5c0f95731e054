/*
 * Contract for assembling the room player: the gesture view, the video view and the sound-level
 * check.
 */
package com.dradenor.course_ai.player.interfacePlayer

interface IAiRoomPlayerServiceImpl {

    /**
     * 手势
     */
    fun addGestureView()


    /**
     * 添加视频播放 view
     */
    fun addVideoPlayView()


    /**
     * 检查声音监听
     */
    fun checkSoundLevel()
}
