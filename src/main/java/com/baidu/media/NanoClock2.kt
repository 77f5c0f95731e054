/*
 * Exposes System.nanoTime as one call, returning the raw monotonic nanosecond count.
 */
package com.baidu.media

object NanoClock2 {
  fun nanoTime(): Long {
    return System.nanoTime()
  }
}
