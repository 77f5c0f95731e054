/*
 * Intercepts the "assistant.action" broadcast with one receiver shared by the whole process,
 * aborting it so receivers of lower priority do not get it. The isRegistered flag links register
 * and unregister: it becomes true only after registerReceiver returns and false only after
 * unregisterReceiver returns. Each new registration attempt also broadcasts
 * "assistant.close.float".
 */
package com.syronix.iot.pad.assistant

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.RemoteException
import com.syronix.iot.union.mod.logclient.LogFacade

object SuppressWakeupAssistant {

    /**
     * Shared by every caller of this object, so the receiver is registered at most once through
     * register.
     */
    private var isRegistered = false

    private val suppressWakeupBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            LogFacade.logDebugTagged("SuppressWakeupAssistant", "voice assistant was intercepted by ${context.packageName} ")
            // The abort only takes effect when the broadcast is sent as an ordered broadcast.
            abortBroadcast()
        }
    }

    // Ordered-broadcast priority of the intercepting receiver, so it can abort the assistant broadcast
    private val interceptFilter = IntentFilter("assistant.action").apply {
        priority = 100
    }


    fun register(context: Context) {
        if (!isRegistered) {
            try {
                LogFacade.logDebugTagged("SuppressWakeupAssistant", "${context.packageName} register suppress voice assistant ${context}")
                context.registerReceiver(suppressWakeupBroadcastReceiver, interceptFilter)
                // Set only on success, so a failed registration leaves it false and the next
                // register call tries again.
                isRegistered = true
            } catch (remoteException: RemoteException) {
                LogFacade.logDebugTagged("SuppressWakeupAssistant", "${context.packageName} register suppress voice assistant remoteException: ${remoteException.message}")
            } catch (runtimeException: RuntimeException) {
                LogFacade.logDebugTagged("SuppressWakeupAssistant", "${context.packageName} register suppress voice assistant runtimeException: ${runtimeException.message}")
            }
            // This runs after the try block, so the close broadcast is sent even when registration
            // failed.
            val assistantCloseIntent = Intent("assistant.close.float")
            assistantCloseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.sendBroadcast(assistantCloseIntent)
        } else {
            LogFacade.logDebugTagged("SuppressWakeupAssistant", "${context.packageName} has register suppress voice assistant，no need register ${context}")
        }
    }


    fun unregister(context: Context) {
        if (isRegistered) {
            try {
                LogFacade.logDebugTagged("SuppressWakeupAssistant", "${context.packageName} unregister suppress voice assistant ${context}")
                context.unregisterReceiver(suppressWakeupBroadcastReceiver)
                // If unregisterReceiver throws, for example when given a context that did not
                // register the receiver, the flag stays true and later register calls do nothing.
                isRegistered = false
            } catch (remoteException: RemoteException) {
                LogFacade.logDebugTagged("SuppressWakeupAssistant", "${context.packageName} unregister suppress voice assistant  remoteException: ${remoteException.message}")
            } catch (runtimeException: RuntimeException) {
                LogFacade.logDebugTagged("SuppressWakeupAssistant", "${context.packageName} unregister suppress voice assistant runtimeException: ${runtimeException.message}")
            }
        } else {
            LogFacade.logDebugTagged("SuppressWakeupAssistant", "${context.packageName} no need unregister suppress voice assistant ${context}")
        }

    }


}
