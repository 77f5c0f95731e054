package com.baidu.media

/**
 * 音频相关事件监听
 */
interface AudioEventListener {

    /**
     * 用户点击虚拟人暂停按钮
     */
    fun onVirtualManStopClick()

    /**
     * 用户点击圈题按钮 (optional: the empty default lets implementers call super)
     */
    fun onCircleQuestionButtonClick() {}

    /**
     * 用户点击关闭虚拟人按钮 (optional)
     */
    fun onCloseVirtualManClick() {}

    /**
     * 虚拟人暂停成功
     */
    fun onVirtualManStopSuccess()

    /**
     * 虚拟人暂停失败
     */
    fun onVirtualManStopFailed(errorCode: Int, errorMsg: String)

    /**
     * 虚拟人开始播放音频回调
     * @param reqId 请求ID
     * @param isEventLoss 所属事件可能丢失
     */
    fun onAudioStart(reqId: String, isEventLoss: Boolean = false)

    /**
     * 虚拟人播放音频结束回调
     *
     * @param reqId 请求ID
     * @param isEventLoss 所属事件可能丢失
     */

    fun onAudioEnd(reqId: String, isEventLoss: Boolean = false)

    /**
     * 虚拟人出错回调
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     * @param isNetworkError 是否因为网络出错
     */
    fun onVirtualManError(errorCode: Int, errorMsg: String, isNetworkError: Boolean = false)

    /**
     * 正在播放语音回调
     * @param reqId 请求ID
     * @param updateTime 播放语音更新时间
     */
    fun onAudioPlaying(reqId: String, updateTime: Long)

    /**
     * 语音请求超时回调
     *
     * @param reqId           请求ID
     * @param isNetworkError  是否因为网络收到影响
     */
    fun onAudioTimeout(reqId: String, isNetworkError: Boolean = false)

    /**
     * 网络较差时回调
     * @param strategy 网络问题类型
     */
    fun onNetworkBad(strategy: VirtualManType)

    /**
     * 网络质量变化回调
     *
     * @param qualityType 网络质量类型
     */
    fun onNetworkQualityChanged(qualityType: String?) {}

    /**
     * The empty default bodies make this and onActionEnd optional, like onNetworkQualityChanged.
     */
    fun onActionStart() {}

    fun onActionEnd() {}

    /**
     * 虚拟人播放音频错误时回调
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    fun onAudioError(errorCode: Int, errorMsg: String)
}
