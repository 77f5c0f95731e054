/*
 * Prefixes each tag with " tts_log " and sends the message to a sink function when one is set,
 * otherwise to android.util.Log. Each method first checks enabled and minLevel, then reads its
 * sink. The info, debug and verbose methods use their own sinks, while logError and the warn
 * methods share errorSink, passing a null Throwable when they have none. Without errorSink the
 * warn methods fall back to Log.d, and logDebugSampled lets through only sampled calls.
 */
package com.baidu.media

import android.util.Log

object TtsLogger {
    private var debugSink: ((String, String, Int) -> Unit)? = null;


    private var infoSink: ((String, String, Int) -> Unit)? = null;


    private var verboseSink: ((String, String, Int) -> Unit)? = null;

    private var errorSink: ((String, String, Throwable?, Int) -> Unit)? = null;

    /**
     * Gate per method: info passes at 0, debug at 1 or less, verbose at 2 or less, error and warn
     * at 3 or less; for example, minLevel 2 drops info and debug.
     */
    private var minLevel: Int = 0;
    private var enabled: Boolean = true;

    // 日志采样控制
    private var debugCallCount: Int = 0;
    private var debugSampleInterval: Int = 10;

    /**
     * 回调时传入的日志级别
     */
    private fun getLogLevel(): Int {
        // Fixed at 3, so every sink call gets level 3 whichever method made it.
        return 3;
    }

    /**
     * 控制日志采样
     */
    private fun shouldSample(): Boolean {
        // The check reads the count before incrementing: calls 1 to 10 see 0 to 9 and fail, call
        // 11 sees 10, passes and resets, so one call in 11 is logged.
        if (debugCallCount++ >= debugSampleInterval) {
            debugCallCount = 0;
            return true;
        }
        return false;
    }

    // Error 级别
    fun logError(tag: String, msg: String, e: Throwable?): Unit {
        if (!enabled || 3 < minLevel) return;
        // Copying the var into a local lets the null check and the invoke see the same value,
        // which Kotlin needs for the smart cast.
        val sink = errorSink;
        if (sink == null) {
            Log.e(" tts_log $tag", msg, e);
        } else {
            sink.invoke(" tts_log $tag", msg, e, getLogLevel());
        }
    }

    // Verbose 级别
    fun logVerbose(tag: String, msg: String): Unit {
        if (!enabled || 2 < minLevel) return;
        val sink = verboseSink;
        if (sink == null) {
            Log.d(" tts_log $tag", msg);
        } else {
            sink.invoke(" tts_log $tag", msg, getLogLevel());
        }
    }

    fun logDebug(msg: String): Unit {
        if (!enabled || 1 < minLevel) return;
        val sink = debugSink;
        if (sink == null) {
            Log.d(" tts_log ", msg);
        } else {
            sink.invoke(" tts_log ", msg, getLogLevel());
        }
    }

    // Warn 级别，无 tag
    fun logWarn(msg: String): Unit {
        if (!enabled || 3 < minLevel) return;
        val sink = errorSink;
        if (sink == null) {
            Log.d(" tts_log ", msg);
        } else {
            sink.invoke(" tts_log ", msg, null, getLogLevel());
        }
    }

    fun logDebugTagged(tag: String, msg: String): Unit {
        if (!enabled || 1 < minLevel) return;
        val sink = debugSink;
        if (sink == null) {
            Log.d(" tts_log $tag", msg);
        } else {
            sink.invoke(" tts_log $tag", msg, getLogLevel());
        }
    }

    // 带采样的 debug 日志方法
    fun logDebugSampled(tag: String, msg: String): Unit {
        if (!enabled || 1 < minLevel) return;
        // Sampling comes after the level gate, so calls dropped by enabled or minLevel don't
        // advance the counter.
        if (!shouldSample()) return;
        val sink = debugSink;
        if (sink == null) {
            Log.d(" tts_log $tag", msg);
        } else {
            sink.invoke(" tts_log $tag", msg, getLogLevel());
        }
    }

    // Warn with Throwable
    fun logWarnThrowable(msg: String, e: Throwable?): Unit {
        if (!enabled || 3 < minLevel) return;
        val sink = errorSink;
        if (sink == null) {
            Log.d(" tts_log ", msg, e);
        } else {
            sink.invoke(" tts_log ", msg, e, getLogLevel());
        }
    }

    // Warn 带 tag 的版本
    fun logWarnTagged(tag: String, msg: String): Unit {
        if (!enabled || 3 < minLevel) return;
        val sink = errorSink;
        if (sink == null) {
            Log.d(" tts_log $tag", msg);
        } else {
            sink.invoke(" tts_log $tag", msg, null, getLogLevel());
        }
    }

    fun logInfo(msg: String): Unit {
        if (!enabled || 0 < minLevel) return;
        val sink = infoSink;
        if (sink == null) {
            Log.i(" tts_log ", msg);
        } else {
            sink.invoke(" tts_log ", msg, getLogLevel());
        }
    }
}
