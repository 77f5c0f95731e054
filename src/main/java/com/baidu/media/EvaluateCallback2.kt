package com.baidu.media

import com.dradenor.voice.v1.evaluate.news.EvaluateResponse
import org.json.JSONException

/**
 * 评测SDK回调
 */
interface EvaluateCallback2 {

    /**
     * 录音数据回调
     *
     * @param dataType 录音数据类型
     * @param data 录音数据
     */
    fun onRecordData(dataType: Int, data: ByteArray?)

    /**
     * 构造评测请求参数
     */
    fun getEvaluateRequestParams(text: String): Pair3<String, Int> {
        // By default the text passes through unchanged, with 0 as the second value.
        return Pair3(text, 0)
    }

    /**
     * 录音即将开始回调
     */
    fun onRecordStart() {}

    /**
     * 录音即将关闭回调
     */
    fun onRecordStop() {}

    /**
     * 录音出错回调
     *
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    fun onRecordError(errCode: Int, errMsg: String?)

    /**
     * 录音音量回调
     *
     * @param volume int型,录音音量。
     */
    fun onRecordVolume(volume: Int)

    /**
     * VAD->静默->即将开始
     */
    fun onVadStart() {}

    /**
     * VAD->说话->即将结束
     */
    fun onVadEnd() {}

    /**
     * 结果接收回调
     *
     * @param resp 评测返回信息
     */
    fun onResult(resp: EvaluateResponse?)

    /**
     * 字符串形式的结果接收回调
     *
     * @param resp 评测返回信息
     */
    @Throws(JSONException::class)
    fun onResultV2(resp: String?) {}

    /**
     * 中间结果回调
     *
     * @param code 结果码
     * @param result 接收到的中间信息
     */
    fun onMiddleAsrResult(code: Int, result: String?) {}

    /**
     * 评测结果回调
     *
     * @param code 结果码
     * @param result 接收到的评测结果JSON
     */
    fun onEvaluateResult(code: Int, result: String?) {}

    /**
     * 语音转写结果回调
     *
     * @param code 结果码
     * @param result 接收到的语音转写结果JSON
     * @param audioPath 语音文件的路径
     */
    fun onAsrResult(code: Int, result: String?, audioPath: String) {}

    /**
     * 所有结果拿到后回调
     */
    fun onEnd() {}

    /**
     * 准备就绪回调
     */
    fun onReady() {}

    /**
     * 评测失败回调
     *
     * @param code 错误码
     * @param errMsg 错误信息
     */
    fun onError(code: String, errMsg: String?) {}

    /**
     * 鉴权成功回调
     */
    fun doAuthSuccess() {}

    /**
     * 鉴权失败回调
     */
    fun doAuthFail(code: String?, errMsg: String?) {}

    /**
     * @return true 会拦截原有逻辑, false则不会拦截
     */
    fun onInterceptEvaluate(result: String?, audioPath: String?): Boolean = false

    /**
     * 评测开始
     */
    fun onEvaluateStart(localAudioFile: String, text: String) {}

    /**
     * 评测结束
     */
    fun onEvaluateStop() {}

    /**
     * 评测初始化完成回调
     */
    fun onInitComplete() {}

    /**
     * 重连回调
     */
    fun onReconnect() {}
}
