package com.baidu.media

/**
 * Routes everything to one logger tagged "live". Most methods replace a null message with an empty
 * string.
 */
object DebugLog {
    private val logger = TaggedLogger("live", true)

    @JvmStatic
    fun logErrorWithStack(tag: String, msg: String?, throwable: Throwable, appendStackIndex: Int) {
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
        // The message is passed without null replacement.
        logger.i(tag, msg)
    }

    @JvmStatic
    fun logErrorWithThrowable(tag: String, msg: String?, throwable: Throwable) {
        logger.e(tag, msg ?: "", throwable)
    }

    @JvmStatic
    fun logInfoWithThrowable(tag: String, msg: String?, throwable: Throwable) {
        // The throwable is not passed to the logger here.
        logger.i(tag, msg)
    }

    @JvmStatic
    fun logInfoMessage(tag: String, msg: String?) {
        logger.i(tag, msg)
    }

    @JvmStatic
    fun logWarningWithThrowable(tag: String, msg: String?, throwable: Throwable) {
        logger.w(tag, msg ?: "")
    }
}
