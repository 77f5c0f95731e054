package com.baidu.media

/**
 * 分割策略接口
 */
interface SplitStrategy {
    /**
     * 将输入文本按策略分割并通过回调返回
     * @param text 要分割的原始文本
     * @param isFinal 是否为结束分割
     * @param callback 分割完成后的回调函数
     */
    fun splitText(text: String, isFinal: Boolean = false, callback: (String) -> Unit)

    /**
     * 清理分割策略
     */
    fun clear()
}
