/*
 * Posts runnables to the main thread through one process-wide instance. getInstance returns the
 * instance held by Holder. postToMainThread lazily builds a single Handler on the main looper,
 * checking for null both outside and inside a lock so that concurrent first calls create it only
 * once. createAsync prefers an asynchronous Handler and falls back to a plain one when neither the
 * public factory nor the reflective constructor can be used.
 */
package com.syronix.router

import android.os.Build
import android.os.Handler
import android.os.Looper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.lang.reflect.InvocationTargetException

class MainTaskExecutor private constructor() {
    /**
     * Volatile so that a handler written inside the lock is visible to threads that read it in the
     * unlocked first null check.
     */
    @Volatile
    private var mMainHandler: Handler? = null

    private val mLock: Any = Any()

    private fun createAsync(looper: Looper): Handler {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(looper), this, changeQuickRedirect, false, 43593, arrayOf<Class<*>>(
                Looper::class.java), Handler::class.java)
        if (result.isSupported) {
            return result.result as Handler
        }
        // Handler.createAsync exists only from API level 28 (P) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler.createAsync(looper)
        } else {
            // Older platforms only expose the async Handler constructor as a hidden API
            try {
                val con = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
                return con.newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
            } catch (e: InstantiationException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: InvocationTargetException) {
            }
            // Any of the caught reflection failures above leads here, giving an ordinary
            // synchronous Handler.
            return Handler(looper)
        }
    }

    fun postToMainThread(runnable: Runnable) {
        if (PatchProxy.proxy(arrayOf<Any?>(runnable), this, changeQuickRedirect, false, 43594, arrayOf<Class<*>>(
                        Runnable::class.java), Void.TYPE).isSupported) {
            return
        }
        if (mMainHandler == null) {
            synchronized(mLock) {
                if (mMainHandler == null) {
                    val looper = Looper.getMainLooper()
                    mMainHandler = createAsync(looper)
                }
            }
        }
        mMainHandler?.post(runnable)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        @JvmStatic
        fun getInstance(): MainTaskExecutor {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 43596, arrayOf<Class<*>>(), MainTaskExecutor::class.java)
            return if (result.isSupported) {
                result.result as MainTaskExecutor
            } else {
                Holder.instance
            }
        }
    }

    /**
     * The instance is created when Holder is first accessed, so creation is lazy and happens once
     * under JVM class initialization.
     */
    object Holder {
        val instance = MainTaskExecutor()
    }
}
