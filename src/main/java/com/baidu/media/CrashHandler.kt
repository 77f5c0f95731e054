/*
 * Installs a crash listener that logs uncaught, bandage and safe-mode events through a tagged
 * logger. When the main thread may show a black screen, the listener forwards the error to the
 * default uncaught-exception handler. install reads that handler first, builds the listener around
 * it, then registers the listener with CrashInstaller.
 */
package com.baidu.media

import android.content.Context
import android.os.Looper

class CrashHandler {

    companion object {

        private val logger = TaggedLogger("CrashHoldUp", true)

        @JvmStatic
        fun install(context: Context) {
            logger.d("install", "start working")

            // Captured before CrashInstaller.install runs, so later changes to the default handler
            // do not change what onMayBeBlackScreen forwards to.
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

            val wrapper = object : CrashListenerBase() {

                override fun onUncaughtExceptionHappened(thread: Thread, throwable: Throwable) {
                    logger.e("CockroachService", "--->onUncaughtExceptionHappened : $thread <---", throwable)
                }

                override fun onBandageExceptionHappened(throwable: Throwable) {
                    logger.e("CockroachService", "--->onBandageExceptionHappened<--- : ${throwable.message}")
                    throwable.printStackTrace()
                }

                override fun onEnterSafeMode() {
                    logger.w("CockroachService", "--->onEnterSafeMode<---")
                }

                override fun onMayBeBlackScreen(throwable: Throwable) {
                    // The callback carries no thread of its own, so the main looper's thread is
                    // reported and passed on.
                    val thread = Looper.getMainLooper().thread
                    logger.e("CockroachService", "--->onMayBeBlackScreen : $thread<--- e = $throwable")
                    // Hand the error over to the previously installed default handler
                    defaultHandler.uncaughtException(thread, throwable)
                }
            }

            CrashInstaller.install(context, wrapper)
        }
    }
}
