package com.baidu.media

/**
 * Told when a swipe from the screen edge has gone far enough to mean "go back".
 */
interface SwipeCallback {
    fun onSwipeBack()
}
