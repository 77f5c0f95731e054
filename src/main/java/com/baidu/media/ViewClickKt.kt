/*
 * Throttles click handling by keeping the delay and last click time in each View's own tags, so
 * every view throttles separately. clickWithTrigger stores the delay, then installs a listener
 * that asks isTriggerAllowed before running the block. Shared main and default coroutine scopes
 * are also held here.
 */
package com.baidu.media

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 设置View的点击事件，并添加点击间隔延迟时间
 * @param delay 延迟时间 做缓冲时间，防止连续点击
 */
fun <T : View> T.clickWithTrigger(delay: Long = 500, block: (T) -> Unit) {
    // 设置自定义延迟时间
    setTriggerDelay(delay)
    // 设置监听
    setOnClickListener(View.OnClickListener {
        if (isTriggerAllowed()) {
            // 如果当前时间与上一次点击时间间隔大于等于延迟时间-认为是有效点击
            block(this)
        }
    })
}

/**
 * 设置View的Trigger延迟时间，防止连续点击
 * @param delayInMilliSecond 延迟时间
 */
private fun <T : View> T.setTriggerDelay(delayInMilliSecond: Long) {
    setTag(R.id.trigger_Key_delay, delayInMilliSecond)
}

/**
 * 获取设置的触发延迟时间
 */
private fun <T : View> T.getTriggerDelay() = if (getTag(R.id.trigger_Key_delay) != null) {
    getTag(
        R.id.trigger_Key_delay
    ) as Long
} else {
    -1L
}

/**
 * 判断当前点击事件是否有效
 */
private fun <T : View> T.isTriggerAllowed(): Boolean {
    var enable = false
    val currentTime = System.currentTimeMillis()
    // 如果当前时间与上一次点击时间间隔大于等于延迟时间-认为是有效点击
    if (currentTime - getTriggerLastTime() >= getTriggerDelay()) {
        enable = true
    }
    // Updated even when the click is rejected, so with a 500 ms delay, taps every 300 ms after the
    // first never run the block, each being measured from the previous tap.
    setTriggerLastTime(currentTime)
    return enable
}

/**
 * 设置上次点击的时间
 */
private fun <T : View> T.setTriggerLastTime(lastTime: Long) {
    setTag(R.id.trigger_Key_last, lastTime)
}

/**
 * 获取上次点击的时间
 */
private fun <T : View> T.getTriggerLastTime(): Long = if (getTag(R.id.trigger_Key_last) != null) {
    getTag(
        R.id.trigger_Key_last
    ) as Long
} else {
    0L
}


val mainDispatcher: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main) }

private val defaultDispatcher: CoroutineScope by lazy { CoroutineScope(Dispatchers.Default) }

private val noopAction: () -> Unit = {}
