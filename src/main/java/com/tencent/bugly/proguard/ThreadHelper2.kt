/*
 * Keeps three lazily started background HandlerThreads (monitor, log, dump) plus the main thread,
 * each reached through a Looper and Handler cached in volatile static fields. Each post call
 * builds its Handler on first use from the matching looper getter, which starts the thread the
 * first time it is asked for. postOn then queues the task at once or after the delay. Peek methods
 * read the cached loopers without starting anything, and setters replace the loopers or the
 * monitor Handler directly.
 */
package com.tencent.bugly.proguard

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper

@Suppress("MemberVisibilityCanBePrivate", "unused")
class ThreadHelper2 {

    companion object {
        /**
         * Volatile so a value written inside the class lock is seen by threads that read it in the
         * first null check outside the lock.
         */
        @Volatile
        private var monitorLooper: Looper? = null

        @Volatile
        private var monitorHandler: Handler? = null

        @Volatile
        private var logLooper: Looper? = null

        @Volatile
        private var logHandler: Handler? = null

        @Volatile
        private var dumpLooper: Looper? = null

        @Volatile
        private var dumpHandler: Handler? = null

        @Volatile
        private var mainHandler: Handler? = null

        // Posts immediately when no delay is given, otherwise after the delay.
        private fun postOn(task: Runnable, delayMillis: Long, handler: Handler?) {
            when {
                // With a null handler the safe call does nothing and the task is dropped.
                delayMillis == 0L -> handler?.post(task)
                else -> handler?.postDelayed(task, delayMillis)
            }
        }

        @JvmStatic
        fun postToMonitor(task: Runnable, delayMillis: Long) {
            if (monitorHandler == null) {
                // getMonitorLooper takes this same class lock; JVM monitors are reentrant, so
                // nesting it here does not deadlock.
                synchronized(ThreadHelper2::class.java) {
                    if (monitorHandler == null) {
                        monitorHandler = Handler(getMonitorLooper())
                    }
                }
            }
            postOn(task, delayMillis, monitorHandler)
        }

        @JvmStatic
        fun postToLog(task: Runnable) {
            if (logHandler == null) {
                // The looper getter starts the RMonitor_Log thread on the first call.
                logHandler = Handler(getLogLooper())
            }
            postOn(task, 0, logHandler)
        }

        @JvmStatic
        fun postToDump(task: Runnable, delayMillis: Long) {
            if (dumpHandler == null) {
                dumpHandler = Handler(getDumpLooper())
            }
            postOn(task, delayMillis, dumpHandler)
        }

        @JvmStatic
        fun postToMain(task: Runnable, delayMillis: Long) {
            if (mainHandler == null) {
                mainHandler = Handler(Looper.getMainLooper())
            }
            postOn(task, delayMillis, mainHandler)
        }

        @JvmStatic
        fun getMonitorLooper(): Looper {
            if (monitorLooper == null) {
                synchronized(ThreadHelper2::class.java) {
                    if (monitorLooper == null) {
                        val thread = HandlerThread("RMonitor_Monitor")
                        thread.start()
                        // HandlerThread.getLooper blocks until the started thread has prepared its
                        // looper, so the stored value is ready to use.
                        monitorLooper = thread.looper
                    }
                }
            }
            return monitorLooper!!
        }

        @JvmStatic
        fun getLogLooper(): Looper {
            if (logLooper == null) {
                synchronized(ThreadHelper2::class.java) {
                    if (logLooper == null) {
                        val thread = HandlerThread("RMonitor_Log")
                        thread.start()
                        logLooper = thread.looper
                    }
                }
            }
            return logLooper!!
        }

        @JvmStatic
        fun getDumpLooper(): Looper {
            if (dumpLooper == null) {
                synchronized(ThreadHelper2::class.java) {
                    if (dumpLooper == null) {
                        val thread = HandlerThread("RMonitor_Dump")
                        thread.start()
                        dumpLooper = thread.looper
                    }
                }
            }
            return dumpLooper!!
        }

        @JvmStatic
        fun isMonitorThread(): Boolean {
            // Goes through getMonitorLooper, so asking this starts the monitor thread if it is not
            // running yet.
            return Thread.currentThread() == getMonitorLooper().thread
        }

        @JvmStatic
        fun getMonitorHandler(): Handler? {
            // Null until postToMonitor or setMonitorHandler has set it; this never creates one.
            return monitorHandler
        }

        @JvmStatic
        fun removeFromMonitor(task: Runnable) {
            monitorHandler?.removeCallbacks(task)
        }

        @JvmStatic
        fun removeFromMain(task: Runnable) {
            mainHandler?.removeCallbacks(task)
        }

        @JvmStatic
        fun peekMonitorLooper(): Looper? {
            // Unlike getMonitorLooper, returns null instead of starting the thread.
            return monitorLooper
        }

        @JvmStatic
        fun peekLogLooper(): Looper? {
            return logLooper
        }

        @JvmStatic
        fun peekDumpLooper(): Looper? {
            return dumpLooper
        }

        @JvmStatic
        fun setMonitorLooper(looper: Looper?) {
            // An existing monitorHandler keeps posting to its old looper; setting null makes the
            // next getMonitorLooper start a new thread.
            monitorLooper = looper
        }

        @JvmStatic
        fun setLogLooper(looper: Looper?) {
            logLooper = looper
        }

        @JvmStatic
        fun setDumpLooper(looper: Looper?) {
            dumpLooper = looper
        }

        @JvmStatic
        fun setMonitorHandler(handler: Handler?) {
            // A non-null handler set here is used by postToMonitor as is, skipping lazy creation.
            monitorHandler = handler
        }
    }
}
