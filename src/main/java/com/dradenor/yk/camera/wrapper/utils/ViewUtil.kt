/*
 * Click listener extension that drops clicks arriving within interval milliseconds of the last
 * accepted one.
 */
package com.dradenor.yk.camera.wrapper.utils

import android.view.View

/**
 * 扩展View的KTX方法类
 */
/**
 * 设置点击事件防抖(防双击)
 * @param interval 点击间隔时间
 * @param action 点击事件的函数调用
 */
fun View.setDebouncedClickListener(interval: Long = 500L, action: () -> Unit) {
    // Captured by this listener only, so each call gets its own window.
    var lastClickTime = 0L
    this.setOnClickListener {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= interval) {
            lastClickTime = currentTime
            action()
        }
    }
}
