package com.baidu.media

import android.util.Log

/**
 * Holds the ToolLogger the tool classes log through. Until the application sets one, messages go
 * to logcat.
 */
class LoggerHolder private constructor() {

    companion object {
        @Volatile
        private var logger: ToolLogger = LogcatToolLogger

        /** The logger in use at the time of the call. */
        @JvmStatic
        val current: ToolLogger
            get() = logger

        /** Replaces the logger used from now on. */
        @JvmStatic
        fun setCurrent(logger: ToolLogger) {
            this.logger = logger
        }
    }

    private object LogcatToolLogger : ToolLogger {
        override fun debug(tag: String, message: String) {
            Log.d(tag, message)
        }

        override fun info(tag: String, message: String) {
            Log.i(tag, message)
        }

        override fun warning(tag: String, message: String) {
            Log.w(tag, message)
        }

        override fun warn(tag: String, message: String, throwable: Throwable) {
            Log.w(tag, message, throwable)
        }

        override fun error(tag: String, message: String) {
            Log.e(tag, message)
        }

        override fun error(tag: String, message: String, throwable: Throwable) {
            Log.e(tag, message, throwable)
        }
    }
}
