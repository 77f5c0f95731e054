/*
 * Holds the business tracing context and stamps its creation time in wall-clock and monotonic
 * milliseconds, using nanoTime divided by one million.
 */
package com.dalvenor.vh.android

/**
 * 外层业务传入的埋点上下文。
 */
data class GuardVHMetricBusinessContext(
    /**
     * 外层业务侧会话 ID。
     * 必填，为空白时抛 [IllegalArgumentException]。
     */
    val businessSessionId: String,
    /** 房链路 trace；可空。 */
    val roomTraceId: String? = null,
    val createdWallMs: Long = System.currentTimeMillis(),
    val createdMonoMs: Long = System.nanoTime() / 1_000_000L,
) {
    init {
        // A blank session ID makes construction fail, so no instance ever holds one.
        require(businessSessionId.isNotBlank()) {
            "businessSessionId must not be blank"
        }
    }
}
