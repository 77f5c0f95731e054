/*
 * Ties a broadcast receiver to a lifecycle. ForbiddenObserver registers its ForbiddenReceiver on
 * ON_CREATE, using a filter built from the companion actions list, and unregisters it on
 * ON_DESTROY, so the receiver is active only between those two events. ForbiddenReceiver logs each
 * incoming action and dispatches on it in a when block with one branch per listed action. Each
 * method first hands its arguments to PatchProxy with changeQuickRedirect, and returns at once if
 * the redirected code reports that it handled the call.
 */
package com.syronix.iot.watch.tools.observer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ForbiddenObserver(val context: Context) : LifecycleEventObserver {

    /**
     * There is one receiver instance per observer, so the object unregistered on ON_DESTROY is the
     * same one registered on ON_CREATE.
     */
    private val receiver = ForbiddenReceiver()
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // The int identifies this method to PatchProxy, and the class array gives its parameter
        // types. When isSupported is true, the redirected code has handled the event and the body
        // below is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(source, event),
                this,
                changeQuickRedirect,
                false,
                39855,
                arrayOf<Class<*>>(LifecycleOwner::class.java, Lifecycle.Event::class.java),
                Void.TYPE).isSupported
        ) {
            return
        }
        // ON_CREATE and ON_DESTROY are the only events acted on; ON_START, ON_RESUME and the rest
        // pass through with no effect.
        if (event == Lifecycle.Event.ON_CREATE) {
            Log.e("ForbiddenReceiver", "==============registerReceiver=========")
            // The filter holds each of the eight strings in actions, and onReceive's when has a
            // branch for every one of them. An action added to the list needs a matching branch,
            // or it is received, logged and ignored.
            context.registerReceiver(receiver, IntentFilter().apply {
                actions.forEach {
                    addAction(it)
                }
            })
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            Log.e("ForbiddenReceiver", "==============unregisterReceiver=========")
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example if ON_DESTROY arrives without a prior ON_CREATE; runCatching
            // swallows that failure.
            kotlin.runCatching {
                context.unregisterReceiver(receiver)
            }
        }
    }

    /**
     * This is a nested, not inner, class, so it holds no reference to the observer and uses only
     * the Context passed to onReceive.
     */
    class ForbiddenReceiver() : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, intent),
                    this,
                    changeQuickRedirect,
                    false,
                    39871,
                    arrayOf<Class<*>>(Context::class.java, Intent::class.java),
                    Void.TYPE).isSupported
            ) {
                return
            }
            // A null intent is logged as a null action, and intent?.run then skips the dispatch.
            Log.e("ForbiddenReceiver", "onReceive=======${intent?.action}===")
            intent?.run {
                // getState() is always null, so every known action ends in a NullPointerException
                when (action) {
                    //温控报警数据
                    "com.syronix.iot.watch.temperature_start" -> {
                        getState()
                        throw NullPointerException()
                    }
                    "com.syronix.iot.watch.power_start" -> {
                        getState()
                        throw NullPointerException()
                    }
                    "com.syronix.iot.watch.power_end" -> {
                        getState()
                        throw NullPointerException()
                    }
                    "com.syronix.iot.watch.forbidden_end" -> {
                        getState()
                        throw NullPointerException()
                    }
                    // 当前桌面需要退出应用
                    "com.syronix.iot.watch.zlauncher.app.management.exit" -> {
                        getState()
                        getStringExtra("appName")
                        throw NullPointerException()
                    }
                    "com.syronix.iot.watch.cover.unbind", "com.syronix.iot.watch.report_start" -> {
                        getState()
                        throw NullPointerException()
                    }

                    "com.syronix.iot.watch.forbidden_start" -> {
                        val list = ArrayList<String>()
                        if (getStringExtra("contactEnable") == "0") list.add("contactEnable")
                        if (getStringExtra("sportEnable") == "0") list.add("sportEnable")
                        if (getStringExtra("searchEnable") == "0") list.add("searchEnable")
                        getState()
                        throw NullPointerException()
                    }
                }
            }
        }

        fun getState(): ForbiddenState? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    abstract class ForbiddenState {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * The list is kept in the companion, so every observer builds its filter from the same
         * shared list.
         */
        private val actions = arrayListOf(
            "com.syronix.iot.watch.temperature_start",
            "com.syronix.iot.watch.zlauncher.app.management.exit",
            "com.syronix.iot.watch.forbidden_start",
            "com.syronix.iot.watch.forbidden_end",
            "com.syronix.iot.watch.power_start",
            "com.syronix.iot.watch.power_end",
            "com.syronix.iot.watch.report_start",
            "com.syronix.iot.watch.cover.unbind"
        )
    }
}
