package com.baidu.media

/**
 * 文本切分缓冲区接口，按切分策略将接收到的文本切分为片段
 */
interface TextChunkBuffer {

    /**
     * 清空缓冲区
     */
    fun clear()

    /**
     * 将新的文本内容追加到缓冲区中
     * @param text 新的文本内容
     * @param isFinal 是否为最后一段文本
     */
    fun append(text: String, isFinal: Boolean)

    /**
     * 取出缓冲区中的片段，直到[shouldForce]返回true
     * @param shouldForce 是否停止取出
     */
    fun takeUntil(shouldForce: () -> Boolean)

    /**
     * 以当前的[SplitStrategy]将缓冲区全部取出后执行[block]
     */
    fun drainThen(block: () -> Unit)

    /**
     * 取出缓冲区中的第一个片段
     */
    fun takeFirst(): String?

    /**
     * 缓冲区大小
     */
    fun size(): Int

    /**
     * 设置缓冲区的切分策略
     * @param splitStrategy 切分策略
     */
    fun setSplitStrategy(splitStrategy: SplitStrategy)
}
