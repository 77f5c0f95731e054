package com.baidu.media

// 6 is the error priority
inline fun Logger.logError(tag: String, throwable: Throwable) {
    // A configured level above 6 suppresses this error log.
    if (level() <= 6) {
        log(tag, 6, null, throwable)
    }
}
