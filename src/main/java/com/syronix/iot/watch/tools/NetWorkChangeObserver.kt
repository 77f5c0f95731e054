/*
 * Reports network connectivity changes to a Boolean callback while a lifecycle owner is resumed.
 * On each ON_RESUME it creates and registers a receiver for the connectivity broadcast, and on
 * ON_PAUSE it unregisters that receiver, so broadcasts arrive only between those events. For each
 * matching broadcast, the receiver checks the active network and passes true if it is connected,
 * otherwise false.
 */
package com.syronix.iot.watch.tools

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.function.Consumer

open class NetWorkChangeObserver(private val netAvailableCallBack: Consumer<Boolean>, val context: Context) :
    LifecycleEventObserver {
    /**
     * Holds the receiver created on the most recent ON_RESUME, which ON_PAUSE later unregisters.
     */
    private var receiver: NetworkChangedReceiver? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            receiver = NetworkChangedReceiver(netAvailableCallBack)
            // Registers with the constructor's context, so unregistering must use this same
            // context.
            context.registerReceiver(
                receiver,
                IntentFilter().apply { addAction(ConnectivityManager.CONNECTIVITY_ACTION) })
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            receiver?.let {
                context.unregisterReceiver(it)
            }
        }
    }

    class NetworkChangedReceiver(private val callback: Consumer<Boolean>) :
        BroadcastReceiver() {
        @SuppressLint("ServiceCast")
        fun isNetworkConnected(context: Context): Boolean {
            val mgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = mgr.activeNetworkInfo
            // A null active network, meaning no network at all, counts as not connected.
            return networkInfo != null && networkInfo.isConnected
        }

        @RequiresApi(Build.VERSION_CODES.N)
        override fun onReceive(context: Context, intent: Intent?) {
            // Any other action, or a null intent, is ignored and the callback is not called.
            if (ConnectivityManager.CONNECTIVITY_ACTION == intent?.action) {
                if (isNetworkConnected(context)) {
                    callback.accept(true)
                } else {
                    callback.accept(false)
                }
            }
        }
    }
}
