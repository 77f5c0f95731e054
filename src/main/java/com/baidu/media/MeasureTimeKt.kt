/*
 * Times a block with NanoClock reads taken before and after it, and returns the Double duration
 * alone or paired with the block's result.
 */
package com.baidu.media

// 返回代码块的执行耗时（毫秒）
fun measureTimeMillis(code: () -> Unit): Double {
    return measureTimedValueInternal(code).duration
}

private fun <T> measureTimedValueInternal(code: () -> T): TimedValue<T, Double> {
    val start = NanoClock.read()
    val result = code()
    val end = NanoClock.read()
    // The tick difference is divided by 1E06, so 2,500,000 ticks gives 2.5.
    return TimedValue(result, (end - start) / 1E06)
}

fun <T> measureTimedValue(code: () -> T): TimedValue<T, Double> {
    val (value, duration) = measureTimedValueInternal(code)
    return TimedValue(value, duration)
}
