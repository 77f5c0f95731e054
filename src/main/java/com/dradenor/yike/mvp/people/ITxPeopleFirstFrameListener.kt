/*
 * One callback, made when playback gets its first frame; it is registered through
 * setFirstPeopleGetFrame.
 */
package com.dradenor.yike.mvp.people

interface ITxPeopleFirstFrameListener {

    /**
     * 播放拿到第一帧的回调
     */
    fun peopleHaveFirstFrame()


}
