/*
 * Static logging entry points that forward a tag and a message to one shared TaggedLogger at
 * verbose, info, warn or error level. Every method first hands its arguments to Robust's
 * PatchProxy with a null receiver, the static flag true, its own number and its parameter types.
 * If the proxy reports the call as supported, the method returns without logging; otherwise it
 * logs through the shared logger. @JvmStatic lets Java call these as plain static methods.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object AppLog {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Created once with the object and shared by all six logging methods.
     */
    private val logger = TaggedLogger("live", true)

    @JvmStatic
    fun verbose(tag: String, msg: String) {
        val proxy = PatchProxy.proxy(arrayOf(tag, msg),
                null, changeQuickRedirect, true, 34152,
                arrayOf(String::class.java, String::class.java),
                Void.TYPE)

        // A supported result means the call was taken over through the proxy, so logging is
        // skipped; the proxy's result is ignored because the method returns Unit.
        if (proxy.isSupported) {

            return

        }

        logger.v(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        val proxy = PatchProxy.proxy(arrayOf(tag, msg),
                null, changeQuickRedirect, true, 34153,
                arrayOf(String::class.java, String::class.java),
                Void.TYPE)

        if (proxy.isSupported) {

            return

        }

        logger.i(tag, msg)
    }

    // Like info, but the message may be null.
    @JvmStatic
    fun infoTagOnly(tag: String, msg: String?) {
        val proxy = PatchProxy.proxy(arrayOf(tag, msg),
                null, changeQuickRedirect, true, 34154,
                arrayOf(String::class.java, String::class.java),
                Void.TYPE)

        if (proxy.isSupported) {

            return

        }

        logger.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        val proxy = PatchProxy.proxy(arrayOf(tag, msg),
                null, changeQuickRedirect, true, 34155,
                arrayOf(String::class.java, String::class.java),
                Void.TYPE)

        if (proxy.isSupported) {

            return

        }

        logger.w(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        val proxy = PatchProxy.proxy(arrayOf(tag, msg),
                null, changeQuickRedirect, true, 34156,
                arrayOf(String::class.java, String::class.java),
                Void.TYPE)

        if (proxy.isSupported) {

            return

        }

        logger.e(tag, msg)
    }

    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String, throwable: Throwable) {
        // The only call with three arguments; the class array must list Throwable in the same
        // position as in the argument array.
        val proxy = PatchProxy.proxy(arrayOf(tag, msg, throwable),
                null, changeQuickRedirect, true, 34157,
                arrayOf(String::class.java, String::class.java, Throwable::class.java),
                Void.TYPE)

        if (proxy.isSupported) {

            return

        }

        logger.e(tag, msg, throwable)
    }
}
