package com.baidu.media

/**
 * ASR的各种状态回调
 */
interface AsrListener2 {

    /**
     * ASR开始录音
     */
    fun onRecordStart()

    /**
     * ASR停止录音
     */
    fun onStop()

    /**
     * VAD说话开始
     */
    fun onVadStart() {}

    /**
     * VAD说话结束
     */
    fun onVadEnd() {}

    /**
     * 实时返回音量大小
     *
     * @param volume 音量大小
     */
    fun onRecordVolume(volume: Int)

    /**
     * ASR异常回调
     *
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    fun onError(errorCode: Int, errorMsg: String)

    /**
     * ASR识别结束回调
     */
    fun onEnd() {}

    /**
     * ASR识别结果回调
     *
     * @param asrContent ASR识别内容
     * @param isFinal    是否最终回调
     * @param audioPath  录音存储路径
     */
    fun onResult(asrContent: String, isFinal: Boolean, audioPath: String?)

    object ListenerHelper {

        @JvmStatic
        fun releaseListener(listener: AsrListener2) {
        }

        @JvmStatic
        fun resetListener(listener: AsrListener2) {
        }

        @JvmStatic
        fun cancelListener(listener: AsrListener2) {
        }

    }
}
