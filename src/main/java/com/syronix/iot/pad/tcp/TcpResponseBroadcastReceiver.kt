package com.syronix.iot.pad.tcp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.baidu.media.ResponseListener
import com.baidu.media.ResponseListenerRegistry
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.concurrent.Executors

class TcpResponseBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // onReceive returns at once; dispatch may run after the broadcast has finished.
        executor.submit {
            dispatchResponse(intent)
        }
    }

    companion object {

        /**
         * Idle threads are reused and new ones made on demand, all with the same name.
         */
        private val executor = Executors.newCachedThreadPool { target -> newThread(target) }

        private val mainLooper = Looper.getMainLooper()

        private val mainHandler = Handler(mainLooper)

        // Runs on the executor; listeners are notified on the main thread.
        private fun dispatchResponse(intent: Intent) {
            LogFacade.logDebugTagged("TcpResponseBroadcastReceiver", "onReceive ")
            // Without a "response" extra, no listener is called.
            intent.getStringExtra("response")?.let { response ->
                ResponseListenerRegistry.getListeners().forEach { listener ->
                    mainHandler.post {
                        deliverResponse(listener, response)
                    }
                }
            }
        }

        private fun deliverResponse(listener: ResponseListener, response: String) {
            listener.onResponse(response)
        }

        private fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, "tcp_response_broadcast")
        }

    }

}
