package com.baidu.media

/**
 * 测评状态管理器
 */
object EvaluationState {
    // 标记当前是否已经进入结束阶段
    var ended: Boolean = false
}
