/*
 * Declares the KHK stat events as NamedValue entries, each pairing a display name with its event
 * id under StatLogger.PRODUCT_LINE. It also holds the parameter key and values that go with the
 * KHK_008 switch event.
 */
package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

import com.baidu.media.NamedValue
import com.baidu.media.StatLogger

/** 数字人互动nlog埋点（KHK类） */
object DhInteractStat {
    /** 实时数字人发送小红花 */
    val KHK_001 = NamedValue("实时数字人发送小红花", "KHK_001", StatLogger.PRODUCT_LINE)

    /** 实时交互-单轮 */
    val KHK_002 = NamedValue("实时交互-单轮", "KHK_002", StatLogger.PRODUCT_LINE)
    /** 实时交互-多轮 */
    val KHK_003 = NamedValue("实时交互-多轮", "KHK_003", StatLogger.PRODUCT_LINE)
    /** AI 选择交互 */
    val KHK_004 = NamedValue("AI选择交互", "KHK_004", StatLogger.PRODUCT_LINE)
    /** 学生提交录音 - 手动提交 */
    val KHK_005 = NamedValue("学生提交录音-手动提交", "KHK_005", StatLogger.PRODUCT_LINE)
    /**
     * System-submitted recording, the counterpart of the manual submission logged by KHK_005.
     */
    val KHK_007 = NamedValue("学生提交录音-系统提交", "KHK_007", StatLogger.PRODUCT_LINE)
    /**
     * Logs a foreground/background switch, and the direction goes under PARAM_TYPE.
     */
    val KHK_008 = NamedValue("前后台切换", "KHK_008", StatLogger.PRODUCT_LINE)

    const val PARAM_TYPE = "type"
    /**
     * The values are strings, not ints: "1" means foreground to background and "2" the reverse.
     */
    const val TYPE_FOREGROUND_TO_BACKGROUND = "1"
    const val TYPE_BACKGROUND_TO_FOREGROUND = "2"
}
