/*
 * Forwards debug messages to whichever logger LoggerHolder.current returns at call time.
 */
package com.baidu.media

internal inline fun log(tag: String, msg: String) {
    LoggerHolder.current.debug(tag, msg)
}
