/*
 * Contract, extending IBaseService, for the service behind the spoken practice session. It
 * receives the start signal as a SignalModel with its JSON body and opens and releases the LCS
 * socket. It also initialises the speech SDK, starts or restarts audio listening, reports low
 * volume, shows grading results with optional highlight data, stops audio playback and removes asr
 * listeners.
 */
package com.dradenor.yike.mvp.plugin.aijianglian

import com.baidu.media.IBaseService
import com.baidu.media.SignalModel
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

interface IAiJiangLianService : IBaseService {

    /**
     * 雪球已经开始讲练了
     */
    @Throws(JSONException::class)
    fun onJiangLianStart(model: SignalModel, signalStr: JSONObject)

    /**
     * 雪球讲练结束了
     */
    fun onJiangLianEnd()

    /**
     * 初始化LCS的socket连接
     */
    fun initLcsSocketConnection()

    /**
     * 释放LCS的socket连接
     */
    fun releaseLcsSocketConnection()

    /**
     * 初始化语音SDK
     */
    fun initZmsSoundSdk()

    /**
     * 开始音频监听
     */
    fun aiWStartAudioListener(isRestart: Boolean)

    /**
     * 音量太小
     */
    fun showLowVolume()

    /**
     * 批改结果展示
     */
    fun parseInteractResult(
        jsonObject: JSONObject,
        highLight: JSONArray?
    )

    /**
     * 停止音频播放
     */
    fun dealStopAudioPlay()

    /**
     * 移除asr相关监听
     */
    fun removeAsrListener()
}
