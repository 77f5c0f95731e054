package com.baidu.media

/**
 * Checks that a parallelism level is positive.
 */
internal fun Int.checkParallelism() {
    // Zero and negative levels fail with IllegalArgumentException.
    require(this >= 1) { "Expected positive parallelism level, but got $this" }
}
