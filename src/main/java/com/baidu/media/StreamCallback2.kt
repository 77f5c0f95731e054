package com.baidu.media

/**
 * Only onCancel has a default, empty body; implementers must supply every other callback.
 */
interface StreamCallback2 {
    /**
     * 流开始
     */
    fun onStart()

    /**
     * 流结束
     */
    fun onClosed()

    /**
     * 流失败
     * @param t: Throwable
     */
    fun onFailure(code: Int, msg: String, t: Throwable)

    /**
     * 流已打开
     */
    fun onOpen()

    /**
     * 接收到单条数据的回调
     * @param data: 数据内容
     */
    fun onEvent(type: String, data: String)

    /**
     * 流被取消
     */
    fun onCancel() {}
}
