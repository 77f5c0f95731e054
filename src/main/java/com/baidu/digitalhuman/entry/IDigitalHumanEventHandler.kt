/*
 * Listener for a room's playback events. Every method has an empty default body, so implementers
 * override only what they need. Reply events are keyed by requestId and the first frame by
 * roomName.
 */
package com.baidu.digitalhuman.entry

interface IDigitalHumanEventHandler {

    // 播报开始
    fun onReplyStart(requestId: String) {}

    // 播报结束
    fun onReplyFinish(requestId: String) {}

    // 播报时间更新
    fun onReplyTime(requestId: String, updateTime: Long) {}

    // 打断成功
    fun onInterrupt(requestId: String) {}

    // 首帧视频解码
    fun onFirstFrame(roomName: String) {}

    // 视频卡顿
    fun onVideoStuck(stuckDuration: Long) {}

    // 出错：fatalError致命异常
    fun onError(
        errorType: DigitalConstants.ErrorType,
        errorCode: Int,
        errorMsg: String? = null,
        subErrorType: DigitalConstants.SubErrorType? = null,
        subErrorCode: Int = 0,
        fatalError: Boolean
    ) {}
}
