package com.baidu.media

import com.baidu.digitalhuman.entry.DigitalConstants

/**
 * 阶段计时器
 * 用于记录和上报各阶段的耗时
 *
 * @param source 数据源对象，用于获取相关上下文信息
 */
class StageTimer(private val source: RtcConfig?) {
    private var startTime = 0L  // 开始时间
    private var stageOneTime = 0L  // 第一阶段完成时间
    private var stageTwoTime = 0L  // 第二阶段完成时间
    private var endTime = 0L  // 结束时间

    /**
     * 标记开始时间
     */
    fun markStart() {
        startTime = System.currentTimeMillis()
    }

    /**
     * 标记第一阶段完成
     */
    fun markStageOne() {
        stageOneTime = System.currentTimeMillis()
    }

    /**
     * 标记第二阶段完成
     */
    fun markStageTwo() {
        stageTwoTime = System.currentTimeMillis()
    }

    /**
     * 上报错误信息
     *
     * @param errorType 错误类型
     * @param errorCode 错误码
     * @param message 错误消息
     * @param subErrorType 子错误类型
     * @param subErrorCode 子错误码
     */
    fun reportError(
        errorType: DigitalConstants.ErrorType,
        errorCode: Int,
        message: String? = null,
        subErrorType: DigitalConstants.SubErrorType? = null,
        subErrorCode: Int = 0,
    ) {
        // 获取相关参数
        val animeId = source?.anchorUid ?: 0L
        // Set before reporting so the total and third-stage durations below can use it.
        endTime = System.currentTimeMillis()
        val serviceTime = source?.timestamp ?: 0L
        
        // 上报错误信息
        LivePlayerReporter.reportLaunch(
            source,
            duration(startTime, endTime),  // 总耗时
            animeId,
            serviceTime,
            startTime,  // 开始时间
            duration(startTime, stageOneTime),  // 第一阶段耗时
            duration(stageOneTime, stageTwoTime),  // 第二阶段耗时
            duration(stageTwoTime, endTime),  // 第三阶段耗时
            errorCode,
            errorType,
            subErrorCode,
            subErrorType,
            message
        )
    }

    /**
     * 完成计时并上报数据
     */
    fun finishAndReport() {
        // Set before reporting so the total and third-stage durations below can use it.
        endTime = System.currentTimeMillis()
        
        // 获取相关参数
        val animeId = source?.anchorUid ?: 0L
        val serviceTime = source?.timestamp ?: 0L
        
        // 上报性能数据
        LivePlayerReporter.reportLaunch(
            source,
            duration(startTime, endTime),  // 总耗时
            animeId,
            serviceTime,
            startTime,  // 开始时间
            duration(startTime, stageOneTime),  // 第一阶段耗时 
            duration(stageOneTime, stageTwoTime),  // 第二阶段耗时
            duration(stageTwoTime, endTime)  // 第三阶段耗时
        )
    }

    /**
     * 计算两个时间点之间的持续时间
     *
     * @param start 开始时间
     * @param end 结束时间
     * @return 持续时间，不符合条件时返回 -1
     */
    private fun duration(start: Long, end: Long): Long {
        // A zero mark means that stage was never recorded, so an unset start or end yields -1
        // instead of a bogus span. Example: start 1000, end 1250 gives 250; start 1000, end 0
        // gives -1.
        if (start > 0 && end > 0) {
            val d = end - start
            // A clock moving backwards or marks set out of order give a negative span, which is
            // also reported as -1.
            if (d >= 0) {
                return d
            }
        }
        return -1L
    }
}
