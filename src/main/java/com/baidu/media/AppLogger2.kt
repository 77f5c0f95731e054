package com.baidu.media

import android.util.Log

/**
 * Logcat front for the network, hybrid and tts modules. Besides the plain level methods it can
 * prefix a line with the source position of a caller further up the stack, and it records the URL
 * rewrites that the host rules apply.
 */
object AppLogger2 {
    private const val DEFAULT_TAG = "AppLogger"

    /** Tagged logger, e.g. AppLogger2.logger.i(tag, msg). */
    class TaggedLog {
        fun d(tag: String?, msg: String?) {
            Log.d(tag ?: DEFAULT_TAG, msg ?: "")
        }

        fun i(tag: String?, msg: String?) {
            Log.i(tag ?: DEFAULT_TAG, msg ?: "")
        }

        fun w(tag: String?, msg: String?) {
            Log.w(tag ?: DEFAULT_TAG, msg ?: "")
        }

        fun e(tag: String?, msg: String?) {
            Log.e(tag ?: DEFAULT_TAG, msg ?: "")
        }

        fun e(tag: String?, msg: String?, t: Throwable?) {
            Log.e(tag ?: DEFAULT_TAG, msg ?: "", t)
        }
    }

    /** Writes one line per URL rewrite: old url, new url, whether it applied, and which rule. */
    class RewriteTracker {
        fun recordRewrite(fromUrl: String?, toUrl: String?, success: Boolean, rule: String?) {
            Log.i("UrlRewrite", "[$rule] success=$success $fromUrl -> $toUrl")
        }
    }

    @JvmField
    val logger = TaggedLog()

    @JvmField
    val tracker = RewriteTracker()

    @JvmStatic
    fun d(tag: String?, msg: String?) = logger.d(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = logger.d(tag, msg)

    @JvmStatic
    fun i(tag: String?, msg: String?) = logger.i(tag, msg)

    @JvmStatic
    fun log(tag: String?, msg: String?) = logger.i(tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = logger.w(tag, msg)

    @JvmStatic
    fun warn(tag: String?, msg: String?) = logger.w(tag, msg)

    @JvmStatic
    fun e(tag: String?, msg: String?, t: Throwable?) = logger.e(tag, msg, t)

    @JvmStatic
    fun error(tag: String?, msg: String?, t: Throwable?) = logger.e(tag, msg, t)

    @JvmStatic
    fun logError(tag: String?, msg: String?, t: Throwable?) = logger.e(tag, msg, t)

    /**
     * Frames this logger adds between a delegate and the stack trace it inspects; callers add it
     * to their own depth.
     */
    @JvmStatic
    fun callerStackOffset(): Int = 1

    /** Source position "(File.kt:12)" of the stack frame at depth, or "" when out of range. */
    private fun position(depth: Int): String {
        val trace = Throwable().stackTrace
        // +1 skips position() itself, so depth 0 is the method that called position().
        val element = trace.getOrNull(depth + 1) ?: return ""
        return "(${element.fileName}:${element.lineNumber}) "
    }

    /** Info line prefixed with the position of the caller depth frames up. */
    @JvmStatic
    fun logWithStackDepth(tag: String?, msg: String?, depth: Int) {
        logger.i(tag, position(depth + 1) + (msg ?: ""))
    }

    /** Error line prefixed with the position of the caller depth frames up. */
    @JvmStatic
    fun errorWithStackDepth(tag: String?, msg: String?, t: Throwable?, depth: Int) {
        logger.e(tag, position(depth + 1) + (msg ?: ""), t)
    }
}
