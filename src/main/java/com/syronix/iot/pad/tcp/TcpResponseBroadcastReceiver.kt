/*
 * This receiver moves each incoming broadcast off onReceive onto a shared pool thread. There it
 * reads the response string and posts one main-thread task for each registered PushMessageListener
 * to hand the string over.
 */
package com.syronix.iot.pad.tcp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.baidu.media.ListenerRegistry
import com.baidu.media.PushMessageListener
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.concurrent.Executors

class TcpResponseBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        executor.submit {
            dispatchResponse(intent)
        }
    }

    companion object {

        /**
         * A cached pool reuses idle threads and creates new ones on demand. Every thread is named
         * tcp_response_broadcast.
         */
        private val executor = Executors.newCachedThreadPool { target -> newThread(target) }

        private val mainLooper = Looper.getMainLooper()

        private val mainHandler = Handler(mainLooper)

        // Runs on the executor; listeners are notified on the main thread.
        private fun dispatchResponse(intent: Intent) {
            LogFacade.logDebugTagged("TcpResponseBroadcastReceiver", "onReceive ")
            // If the response extra is absent, no listener is notified.
            intent.getStringExtra("response")?.let { response ->
                ListenerRegistry.listeners().forEach { listener ->
                    mainHandler.post {
                        deliverResponse(listener, response)
                    }
                }
            }
        }

        private fun deliverResponse(listener: PushMessageListener, response: String) {
            listener.onTcpResponse(response)
        }

        private fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, "tcp_response_broadcast")
        }

    }

}
