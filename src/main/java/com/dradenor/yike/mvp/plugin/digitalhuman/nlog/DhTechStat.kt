package com.dradenor.yike.mvp.plugin.digitalhuman.nlog

import com.baidu.media.NamedValue
import com.baidu.media.StatLogger

/**
 * 数字人技术统计埋点常量
 *
 * 节点 [GVH_DH_001] 数字人渲染 Ready 打点
 *
 * 参数 Key（均为 String 类型）：
 *   [PARAM_RESULT]       数字人渲染结果
 *                        - [RESULT_READY]        "0" Ready
 *                        - [RESULT_NOT_READY]    "1" 未Ready
 *                        - [RESULT_SDK_ERROR]    "2" 数字人 SDK 启动失败
 *                        - [RESULT_USER_EXIT]    "3" 用户中途退出
 *   [PARAM_INTERACT_TYPE]    题目类型
 *   [PARAM_NET_TYPE]         网络类型
 *   [PARAM_ERROR_CODE]       数字人 SDK 启动失败的错误码
 *   [PARAM_READY_COST]       达到当前状态所消耗的时长（ms）
 */
object DhTechStat {

    /**
     * Node for the render-ready event; the Chinese name and the key are passed as given.
     */
    val GVH_DH_001 = NamedValue(
        "实时数字人渲染ready",
        "GVH_DH_001",
        StatLogger.PRODUCT_LINE
    )

    const val PARAM_RESULT = "result"

    /**
     * Result values are the strings "0" to "3", not integers.
     */
    const val RESULT_READY = "0"

    const val RESULT_NOT_READY = "1"

    const val RESULT_SDK_ERROR = "2"

    const val RESULT_USER_EXIT = "3"

    /**
     * These keys are camelCase, unlike the snake_case keys the tracker sends.
     */
    const val PARAM_INTERACT_TYPE = "interactType"

    /** 网络类型 */
    const val PARAM_NET_TYPE = "netType"

    /** 数字人 SDK 启动失败的错误码 */
    const val PARAM_ERROR_CODE = "errorCode"

    /** 耗时（ms） */
    const val PARAM_READY_COST = "readyCost"
}
