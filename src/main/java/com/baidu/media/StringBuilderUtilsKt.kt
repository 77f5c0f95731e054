/*
 * Adds chainable StringBuilder helpers that either empty the buffer or append the line separator,
 * each returning the receiver.
 */
package com.baidu.media

/**
 * 清空 StringBuilder
 * StringBuilder().clear()
 */
fun StringBuilder.clear(): StringBuilder {
    setLength(0)
    return this
}

/**
 * StringBuilder().appendLineSeparator()
 */
fun StringBuilder.appendLineSeparator(): StringBuilder {
    append(SystemProperties.LINE_SEPARATOR)
    return this
}
