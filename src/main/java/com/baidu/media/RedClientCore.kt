/*
 * Manages a binding to a remote service in another package, tracks a connection state, and
 * recovers from disconnects, null bindings, dead bindings and dead binders. On connect it
 * registers a notification callback, links a death recipient, marks TaskQueueManager connected and
 * runs its pending tasks. Each loss path moves state away from CONNECTED and marks
 * TaskQueueManager disconnected. Listener notification, retries and binder-death handling are
 * posted to the main-thread handler. Retries are capped by a counter that resets after a
 * successful connection. Callers start with bindService, then read the proxy through getService,
 * which returns null unless connected.
 */
package com.baidu.media

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import com.syronix.iot.pad.red.client.model.enums.ServiceState
import com.syronix.iot.union.mod.logclient.LogFacade
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

class RedClientCore(
    private val appContext: Context,
    private val taskQueueManager: TaskQueueManager
) {
    /**
     * The main-looper handler moves listener notification, delayed retries and binder-death
     * handling onto the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * This proxy is handed out only while state is CONNECTED, which getService enforces.
     */
    private var service: RemoteRedService? = null
    private var deathRecipient: IBinder.DeathRecipient? = null
    /**
     * Set while deathRecipient is linked; linkDeathRecipient only unlinks a previous recipient
     * when this is true.
     */
    private var deathLinked = false
    /**
     * Counts retries since the last successful connection and drops back to 0 on connect or when
     * the cap is reached.
     */
    private var retryCount = 0

    /**
     * Volatile so that threads calling getService or bindService see the latest value written by
     * the callbacks.
     */
    @Volatile
    private var state = ServiceState.IDLE

    interface ConnectionListener {
        fun onConnectionChanged(isConnected: Boolean, reason: String)
    }

    /**
     * Listeners are held weakly, so registering one does not keep it alive. The copy-on-write list
     * lets dispatchNotify iterate while other threads add. Duplicates are not filtered.
     */
    private val listeners = CopyOnWriteArrayList<WeakReference<ConnectionListener>>()

    fun addListener(listener: ConnectionListener) {
        listeners.add(WeakReference(listener))
    }

    /**
     * Receives messages pushed by the remote service and only logs them.
     */
    private class ServiceNotificationListener : IServiceCallback.Stub() {
        override fun onServiceMessage(msg: String?) {
            LogFacade.logDebugTagged("RedClientCore", "Received service notification: $msg")
        }
    }

    private val callback = ServiceNotificationListener()

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            LogFacade.logDebugTagged("RedClientCore", "onServiceConnected - $name")
            // A failed callback registration is only logged; the connection is still treated as
            // established below.
            var temp = RemoteRedService.RedServiceStub.asInterface(service)
            try {
                temp.registerListener(callback)
                LogFacade.logDebugTagged("RedClientCore", "Register callback success")
            } catch (e: RemoteException) {
                LogFacade.logErrorWithThrowable("RedClientCore", "Register callback failed", e)
            }
            // State becomes CONNECTED before the pending tasks run, so getService already returns
            // the proxy while executePendingTasks runs.
            this@RedClientCore.service = temp
            state = ServiceState.CONNECTED
            // A successful connection restores the full retry budget for the next outage.
            retryCount = 0
            if (service != null) {
                linkDeathRecipient(service)
            }
            taskQueueManager.setServiceConnected(true)
            taskQueueManager.executePendingTasks()
            postNotifyListeners(true, "Service connected successfully")
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            LogFacade.logDebugTagged("RedClientCore", "onServiceDisconnected - $name")
            // A rebind is scheduled only if the service had been connected; a disconnect in any
            // other state schedules nothing.
            val wasConnected = state == ServiceState.CONNECTED
            state = ServiceState.UNBIND
            service = null
            deathLinked = false
            taskQueueManager.setServiceConnected(false)
            postNotifyListeners(false, "Service connection disconnected")
            if (wasConnected) {
                retryBindService()
            }
        }

        // The service returned no binder. State returns to IDLE so the retry's bindService call is
        // allowed, and a retry is always scheduled.
        override fun onNullBinding(name: ComponentName?) {
            super.onNullBinding(name)
            LogFacade.logDebugTagged("RedClientCore", "onNullBinding - $name")
            state = ServiceState.IDLE
            deathLinked = false
            taskQueueManager.setServiceConnected(false)
            postNotifyListeners(false, "Service binding returned null")
            retryBindService()
        }

        override fun onBindingDied(name: ComponentName?) {
            super.onBindingDied(name)
            LogFacade.logDebugTagged("RedClientCore", "onBindingDied - $name")
            state = ServiceState.BINDER_DIED
            service = null
            deathLinked = false
            taskQueueManager.setServiceConnected(false)
            postNotifyListeners(false, "Service binding died")
            try {
                // Releasing the dead connection lets the scheduled retry bind afresh; the
                // BINDER_DIED state lets bindService proceed.
                appContext.unbindService(serviceConnection)
            } catch (e: Exception) {
                LogFacade.logWarn("RedClientCore", "Failed to unbind dead binding", e)
            }
            retryBindService()
        }
    }

    /**
     * The intent is built once and reused for every bind; the package and class name make it
     * explicit.
     */
    private val serviceIntent: Intent by lazy {
        Intent(ACTION_MAIN)
            .setClassName(TARGET_PKG, TARGET_CLS)
    }

    private fun linkDeathRecipient(binder: IBinder) {
        try {
            // If a recipient is still marked linked, it is unlinked from the binder passed in
            // before the new one is linked.
            if (deathLinked) {
                deathRecipient?.let { oldRecipient ->
                    try {
                        binder.unlinkToDeath(oldRecipient, 0)
                        LogFacade.logDebugTagged("RedClientCore", "Unlink old Binder death listener success")
                    } catch (e: Exception) {
                        LogFacade.logWarn("RedClientCore", "Failed to unlink old Binder death listener", e)
                    }
                }
            }
            // Each link creates a new recipient that passes itself to handleBinderDied, so the
            // exact instance that fired is the one unlinked.
            deathRecipient = object : IBinder.DeathRecipient {
                override fun binderDied() {
                    // binderDied arrives on a binder thread; handle it on the main thread
                    mainHandler.post { handleBinderDied(binder, this) }
                }
            }
            deathRecipient?.let { binder.linkToDeath(it, 0) }
            deathLinked = true
            LogFacade.logDebugTagged("RedClientCore", "Bind Binder death listener success")
        } catch (e: Exception) {
            LogFacade.logErrorWithThrowable("RedClientCore", "Bind Binder death listener failed", e)
            deathLinked = false
            deathRecipient = null
        }
    }

    private fun handleBinderDied(
        binder: IBinder,
        deathRecipient: IBinder.DeathRecipient
    ) {
        LogFacade.logErrorTagged("RedClientCore", "Binder has died")
        // This is read before state changes. If state is no longer CONNECTED, for example after
        // onBindingDied, no second retry is scheduled.
        val wasConnected = state == ServiceState.CONNECTED
        state = ServiceState.BINDER_DIED
        service = null
        deathLinked = false
        taskQueueManager.setServiceConnected(false)
        try {
            binder.unlinkToDeath(deathRecipient, 0)
            LogFacade.logDebugTagged("RedClientCore", "Unlink death listener in binderDied success")
        } catch (e: Exception) {
            LogFacade.logWarn("RedClientCore", "Failed to unlink death listener in binderDied", e)
        }
        postNotifyListeners(false, "Binder has died")
        if (wasConnected) {
            retryBindService()
        }
    }

    private fun retryBindService() {
        // With a cap of 3, the fourth consecutive call logs, resets retryCount to 0 and schedules
        // nothing, so a later failure starts a new round of three.
        if (retryCount < MAX_RETRY_COUNT) {
            retryCount++
            LogFacade.logDebugTagged(
                "RedClientCore",
                "retryBindService - Scheduled retry (count: $retryCount, interval: ${RETRY_DELAY_MS}ms)"
            )
            // The delayed action rechecks state, so a connection made during the 2000 ms wait
            // skips the rebind.
            mainHandler.postDelayed({ rebindIfNotConnected() }, RETRY_DELAY_MS.toLong())
        } else {
            LogFacade.logErrorTagged("RedClientCore", "retryBindService stopped - Retry count reached upper limit (${MAX_RETRY_COUNT} times)")
            retryCount = 0
        }
    }

    private fun rebindIfNotConnected() {
        if (state != ServiceState.CONNECTED) {
            bindService()
        }
    }

    /**
     * Returns null and logs in any state other than CONNECTED, even if service happens to be
     * non-null.
     */
    fun getService(): RemoteRedService? {
        if (state == ServiceState.CONNECTED) {
            return service
        } else {
            LogFacade.logErrorTagged("RedClientCore", "Service is not connected (current state: $state)")
            return null
        }
    }

    /**
     * Runs on the main thread. An exception from one listener is logged without stopping the rest.
     * Cleared references are collected and removed after the loop, and count covers only listeners
     * that returned normally.
     */
    private fun dispatchNotify(
        connected: Boolean,
        reason: String
    ) {
        var count = 0
        val deadList: MutableList<WeakReference<ConnectionListener>> = ArrayList()

        for (useless in listeners) {
            val l = useless.get()
            if (l != null) {
                try {
                    l.onConnectionChanged(connected, reason)
                    count++
                } catch (e: Exception) {
                    LogFacade.logErrorWithThrowable("RedClientCore", "监听器回调异常", e)
                }
            } else {
                deadList.add(useless)
            }
        }

        // Drop references whose listeners have been garbage collected
        if (!deadList.isEmpty()) {
            listeners.removeAll(deadList)
        }
        LogFacade.logDebugTagged(
            "RedClientCore",
            "已通知 $count 个监听器：connected=$connected, reason=$reason"
        )
    }

    /**
     * Posting keeps notifications on the main thread and runs them after the calling callback has
     * finished its state changes.
     */
    private fun postNotifyListeners(connected: Boolean, reason: String) {
        mainHandler.post { dispatchNotify(connected, reason) }
    }

    /**
     * A bind starts only from IDLE, UNBIND or BINDER_DIED. The method returns true only when
     * Context.bindService accepts the request, and returns false in BINDING or CONNECTED without
     * trying.
     */
    fun bindService(): Boolean {
        return when (state) {
            ServiceState.IDLE, ServiceState.UNBIND, ServiceState.BINDER_DIED -> {
                var res = false
                try {
                    LogFacade.logDebugTagged("RedClientCore", "Trigger single service binding")
                    res = appContext.bindService(
                        serviceIntent, serviceConnection,
                        Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
                    )
                    // A refused bind puts state back to IDLE so a later call can try again. An
                    // accepted one stays in BINDING until a connection callback arrives.
                    state = if (res) ServiceState.BINDING else ServiceState.IDLE
                    deathLinked = false
                } catch (e: Exception) {
                    LogFacade.logErrorWithThrowable("RedClientCore", "Exception occurred while binding service", e)
                    state = ServiceState.IDLE
                    deathLinked = false
                }
                res
            }

            ServiceState.BINDING -> {
                LogFacade.logDebugTagged("RedClientCore", "Service is binding, no need to bind repeatedly")
                false
            }

            ServiceState.CONNECTED -> {
                LogFacade.logDebugTagged("RedClientCore", "Service is already connected, no need to bind")
                false
            }
        }
    }

    companion object {
        /**
         * This is the most retries per round; each runs RETRY_DELAY_MS milliseconds after the
         * failure that scheduled it.
         */
        private const val MAX_RETRY_COUNT = 3
        private const val RETRY_DELAY_MS = 2000
        private const val ACTION_MAIN = "com.syronix.iot.pad.red.service.action.MAIN"
        private const val TARGET_PKG = "com.syronix.iot.pad.zpusercenter"
        private const val TARGET_CLS = "com.syronix.iot.pad.red.service.RedService"
    }
}
