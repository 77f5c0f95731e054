package com.baidu.media

internal object LiveLog {
    private val logger = TaggedLogger("live", true)

    @JvmStatic
    fun warn(tag: String, msg: String) {
        logger.w(tag, msg)
    }

    /** One-line live log without a tag of its own (sub tag "log", as Logger11.log). */
    @JvmStatic
    fun log(msg: String) {
        logger.i("log", msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logger.i(tag, msg)
    }

    @JvmStatic
    fun infoNullable(tag: String, msg: String?) {
        logger.i(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logger.e(tag, msg)
    }

    @JvmStatic
    fun verbose(tag: String, msg: String) {
        logger.v(tag, msg)
    }
}
