/*
 * Logging facade that forwards every call to one shared TaggedLogger. Most methods replace a null
 * message with an empty string, and the short forms map to one logger level each. Stack-index
 * parameters are accepted but never forwarded to the logger. Warnings that come with a throwable
 * are written as a single message with the stack trace appended. Errors with a throwable pass it
 * to the logger as a separate argument.
 */
package com.baidu.media

object DebugLog {
    private val logger = TaggedLogger("live", true)

    @JvmStatic
    fun logErrorWithStack(tag: String, msg: String?, throwable: Throwable, appendStackIndex: Int) {
        // A null message is logged as an empty string.
        logger.e(tag, msg ?: "", throwable)
    }

    @JvmStatic
    fun logVerbose(tag: String, msg: String?) {
        logger.v(tag, msg ?: "")
    }

    @JvmStatic
    fun logInfo(tag: String, msg: String?) {
        logger.i(tag, msg ?: "")
    }

    @JvmStatic
    fun logWarning(tag: String, msg: String?) {
        logger.w(tag, msg ?: "")
    }

    @JvmStatic
    fun logError(tag: String, msg: String?) {
        logger.e(tag, msg ?: "")
    }

    @JvmStatic
    fun logNoop(message: String?) {}

    @JvmStatic
    fun defaultStackIndex(): Int = 0

    @JvmStatic
    fun logInfoWithStack(tag: String, msg: String?, appendStackIndex: Int) {
        logger.i(tag, msg ?: "")
    }

    @JvmStatic
    fun logInfoPlain(tag: String, msg: String?, appendStackIndex: Int) {
        // Unlike logInfo, the message goes to the logger as is, null included.
        logger.i(tag, msg)
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String, msg: String?, throwable: Throwable) {
        logger.e(tag, msg ?: "", throwable)
    }

    @JvmStatic
    fun logInfoWithThrowable(tag: String, msg: String?, throwable: Throwable) {
        // Logs only the message at info level; the throwable is not passed on.
        logger.i(tag, msg)
    }

    @JvmStatic
    fun logInfoMessage(tag: String, msg: String?) {
        logger.i(tag, msg)
    }

    @JvmStatic
    fun logWarningWithThrowable(tag: String, msg: String?, throwable: Throwable) {
        // Routes through w, so the throwable's stack trace ends up in the message text.
        w(tag, msg, throwable)
    }

    // Short forms used by the hybrid pages and actions.
    @JvmStatic fun d(tag: String, msg: String?) = logger.d(tag, msg ?: "")
    @JvmStatic fun i(tag: String, msg: String?) = logger.i(tag, msg ?: "")
    @JvmStatic fun v(tag: String, msg: String?) = logger.v(tag, msg ?: "")
    @JvmStatic @JvmOverloads fun w(tag: String, msg: String?, tr: Throwable? = null) =
        if (tr == null) logger.w(tag, msg ?: "") else logger.w(tag, (msg ?: "") + "\n" + android.util.Log.getStackTraceString(tr))
    @JvmStatic @JvmOverloads fun e(tag: String, msg: String?, tr: Throwable? = null) =
        if (tr == null) logger.e(tag, msg ?: "") else logger.e(tag, msg ?: "", tr)
    @JvmStatic fun debug(tag: String, msg: String?) = d(tag, msg)
    @JvmStatic fun info(tag: String, msg: String?) = i(tag, msg)
    @JvmStatic fun warn(tag: String, msg: String?) = w(tag, msg)
    @JvmStatic fun verbose(tag: String, msg: String?) = v(tag, msg)
    @JvmStatic @JvmOverloads fun error(tag: String, msg: String?, tr: Throwable? = null) = e(tag, msg, tr)
    /** Error forwarded from another logger; [stackIndex] counts the frames above the real caller. */
    @JvmStatic fun error(tag: String, msg: String?, tr: Throwable?, stackIndex: Int) = e(tag, msg, tr)
    @JvmStatic fun logException(tag: String, msg: String?, tr: Throwable) = e(tag, msg, tr)
    /** Untagged line (H5 log lines, view state traces). */
    @JvmStatic fun log(msg: String?) = logger.d("log", msg ?: "")
    @JvmStatic fun log(tag: String, msg: String?) = d(tag, msg)
    /**
     * Goes to info level, unlike the two-argument log, which logs at debug.
     */
    @JvmStatic fun log(tag: String, msg: String?, stackIndex: Int) = logInfoWithStack(tag, msg, stackIndex)
    /** Frames DebugLog adds between a forwarding logger and the log call. */
    @JvmStatic fun stackOffset(): Int = 1
}
