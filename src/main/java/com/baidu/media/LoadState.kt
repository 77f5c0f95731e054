package com.baidu.media

/**
 * 加载状态
 */
enum class LoadState {
    /**
     * Ordinals follow declaration order: Complete is 0 and End is 3.
     */
    Complete,   // 完成
    Loading,    // 加载中
    Fail,       // 失败
    End         // 结束
}
