package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

import android.os.SystemClock
import com.baidu.media.StatLogger

/**
 * DH-001 技术统计收集器：各环节通过 mark*() 记录状态，flush() 时上报一次。
 */
class DhTechStatCollector(
    private val interactType: Int
) {
    /** 上报结果：1 初始，0 就绪，2 SDK 错误，3 用户退出 */
    private var result: String = "1"

    /** 是否已调用 flush() 上报，保证只上报一次；上报后 mark* 不再修改 result */
    private var flushed = false

    /** SDK 错误码，markSdkError 时记录，默认 0 */
    private var errorCode: Int = 0

    /**
     * Zero means not yet recorded. Elapsed realtime keeps readyCost unaffected by wall-clock
     * changes.
     */
    private var initAt: Long = 0L
    private var readyAt: Long = 0L

    /** 记录初始化时间，仅首次调用生效 */
    fun markInit() {
        if (initAt == 0L) {
            initAt = SystemClock.elapsedRealtime()
        }
    }

    /** 数字人就绪；已处于终止状态时忽略 */
    fun markReady() {
        if (isTerminalResult()) {
            return
        }
        if (readyAt == 0L) {
            readyAt = SystemClock.elapsedRealtime()
        }
        // Repeated ready calls keep the first readyAt. Only the result is rewritten, to the same
        // "0".
        result = "0"
    }

    /**
     * SDK 通知的错误，只记录第一次
     * @param code SDK 错误码
     */
    fun markSdkError(code: Int) {
        if (isTerminalResult()) return
        // Because "2" is terminal, only the first error code is kept. An error after a user exit
        // is dropped.
        result = "2"
        errorCode = code
    }

    /**
     * 用户退出；已上报或已记录 SDK 错误时不覆盖
     */
    fun markUserExit() {
        if (flushed) return
        if (result == "2") return
        // An exit after ready replaces "0" with "3". A repeated exit is harmless.
        result = "3"
    }

    /**
     * 已上报、SDK 错误或用户退出均视为终止状态
     */
    private fun isTerminalResult(): Boolean {
        return flushed ||
            result == "2" ||
            result == "3"
    }

    /** 数字人就绪耗时，两段时间中任意一端未采集到则返回 0 */
    private fun readyCost(): Long {
        if (initAt <= 0L || readyAt <= 0L) return 0L
        // Example: init at 1000 ms and ready at 3500 ms give a readyCost of 2500.
        return readyAt - initAt
    }

    /**
     * 上报 DH-001，只上报一次；未调用 markInit() 时不上报。
     */
    fun flush() {
        if (flushed || initAt == 0L) {
            return
        }
        // Set before sending, so a second flush cannot report again. After this, every mark* call
        // except markInit is ignored.
        flushed = true
        StatLogger.sendEvent(
            DhTechStat.GVH_DH_001,
            "interactType", interactType.toString(),
            "result", result,
            "readyCost", readyCost().toString(),
            "errorCode", errorCode.toString()
        )
    }
}
