/*
 * Declares a way to read a long value for a key.
 */
package com.baidu.media

import android.content.Context

/**
 * 根据key读取long值
 */
interface GradeChangeReader {
    fun readLong(context: Context, key: String): Long
}
