/*
 * Holds string keys for monitoring events. Each value equals its constant name, and const makes
 * each one a compile-time constant that is inlined where it is used.
 */
package com.dradenor.fusesearch

object MonitorStat {
    // sdk预处理响应时间
    const val SWITCH_RESPONSE_INFO = "SWITCH_RESPONSE_INFO"

    // sdk预处理首拍/多拍
    const val SWITCH_FUSE_RESET = "SWITCH_FUSE_RESET"

    // sdk预处理二更幸存
    const val SWITCH_FUSE_GET = "SWITCH_FUSE_GET"

    // sdk预处理耗时
    const val EC_FUSE_PRE_PROCESS_SDK = "EC_FUSE_PRE_PROCESS_SDK"

    // 首拍预处理用时
    const val APM_RT_FUSE_SEARCH_T1 = "APM_RT_FUSE_SEARCH_T1"

    // 复拍预处理用时
    const val APM_RT_FUSE_SEARCH_T2 = "APM_RT_FUSE_SEARCH_T2"
}
