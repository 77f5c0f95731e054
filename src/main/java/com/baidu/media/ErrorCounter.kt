package com.baidu.media

/**
 * 错误码频次统计
 *
 * 功能：
 * 1. 统计一分钟窗口内同一错误码的连续出现次数
 */
object ErrorCounter {
    // 计数窗口的起始时间
    private var lastTime: Long = 0
    // 窗口内同一错误码的累计次数
    private var count: Int = 0
    // 最近一次记录的错误码
    private var lastCode: DownloadErrorCode? = null

    /**
     * 频率状态判断
     * @return 同一错误码在窗口内出现至少两次时返回 true
     */
    fun isFrequent(): Boolean = count >= 2

    /** 清空计数 */
    fun reset() {
        lastTime = 0
        count = 0
        lastCode = null
    }

    /**
     * 记录当前错误码
     * @param dCode 错误码
     */
    fun record(dCode: DownloadErrorCode) {
        // 与上次错误码相同且距窗口起始不超过 1 分钟时累加，否则重新计数
        if (dCode == lastCode && System.currentTimeMillis() - lastTime <= 60000) {
            // The window starts at the first hit and never extends: codes at 0s and 50s give 2, a
            // third at 70s restarts at 1.
            count++
        } else {
            count = 1
            lastTime = System.currentTimeMillis()
        }
        lastCode = dCode
    }
}
