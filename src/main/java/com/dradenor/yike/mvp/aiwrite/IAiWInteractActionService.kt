/*
 * Contract for a lesson's AI interaction service: lesson and course ids, socket setup, choosing
 * the audio path, initialising the decoder or sound SDK, recording driven by Cocos parameter
 * strings, and stopping either playback path.
 */
package com.dradenor.yike.mvp.aiwrite

import com.baidu.media.Marker21

import org.json.JSONException

interface IAiWInteractActionService : Marker21 {
    /***
     * 获取lesson id
     */
    fun getAiwLessonId():Long
    /***
     * 获取course id
     */
    fun getAiwCourseId():Long
    /***
     * 初始化lcs socket连接
     */
    fun initLcsSocketConnection()
    fun dealActionService(audioType:Int)
    /***
     * 初始化zms解码器
     */
    fun initZmsDecode()
    /***
     * 初始化zms 数字人驱动api
     */
    fun initZmsSoundSdk()

    /***
     * 开始录音
     * @param startCocosParams
     */
    fun aiWStartAudioListener(startCocosParams:String)

    /**
     * 停止录音
     * @param stopCocosParams
     */
    @Throws(JSONException::class)
    fun removeAsrListener(stopCocosParams:String)

    /**
     * In the shown implementation, the first method stops the playback path and the second stops
     * the decode path.
     */
    fun dealStopAudioPlay()
    fun dealStopTxPlay()
}
