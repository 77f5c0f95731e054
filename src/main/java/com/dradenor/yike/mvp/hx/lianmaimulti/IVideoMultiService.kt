/*
 * Declares six link-mic operations (start and stop link, start and end interaction, a microphone
 * change and a camera switch). Each operation receives the VideoMultiMicBean for that event.
 */
package com.dradenor.yike.mvp.hx.lianmaimulti

import com.dradenor.yike.mvp.hx.lianmaimulti.bean.VideoMultiMicBean

interface IVideoMultiService {

    /**
     * 开始连麦
     */
    fun startLinkMic(videoMultiMicBean:VideoMultiMicBean)

    /**
     * 停止连麦
     */
    fun endLinkMic(videoMultiMicBean:VideoMultiMicBean)

    /**
     * 开始互动
     */
    fun startInteract(videoMultiMicBean:VideoMultiMicBean)

    /**
     * 结束互动
     */
    fun endInteract(videoMultiMicBean:VideoMultiMicBean)

    /**
     * 麦克风变化
     */
    fun changeMic(videoMultiMicBean:VideoMultiMicBean)

    /**
     * 切换摄像头
     */
    fun changeCamera(videoMultiMicBean:VideoMultiMicBean)

}
