/*
 * Keeps a process-wide set of string keys that callers add, look up, and clear; adding a key twice
 * stores it once.
 */
package com.baidu.homework.activity.web.actions.audio

import java.util.HashSet

/**
 * 继续播放处理类
 */
object NoResumeHandle {
    private val noNeedResume = HashSet<String>()

    fun add(key: String) {
        noNeedResume.add(key)
    }

    fun clear() {
        noNeedResume.clear()
    }

    fun noNeedResume(key: String): Boolean {
        return noNeedResume.contains(key)
    }

}
