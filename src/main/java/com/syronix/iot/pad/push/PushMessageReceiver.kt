/*
 * Receives two broadcast actions and passes the string extra named "response" to every listener in
 * ListenerRegistry, posting each callback to the main thread. Push broadcasts are read on a thread
 * pool first, while TCP responses are read directly in onReceive. A missing extra or any other
 * action produces no callback.
 */
package com.syronix.iot.pad.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.baidu.media.ListenerRegistry
import com.syronix.iot.union.mod.logclient.LogFacade
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 推送消息接收器
 * 处理 com.syronix.iot.push 推送广播与 TCP 响应广播，并在主线程通知所有监听器
 */
class PushMessageReceiver : BroadcastReceiver() {
    /**
     * Each worker thread is named PushMessageReceiver.
     */
    private val executor: ExecutorService = Executors.newCachedThreadPool { r ->
        Thread(r, "PushMessageReceiver")
    }
    private val mainLooper: Looper = Looper.getMainLooper()
    /**
     * Tasks posted from any thread run on the main thread, one per listener, in posting order.
     */
    private val handler = Handler(mainLooper)

    companion object {}

    /**
     * 接收广播消息的方法
     * @param context 上下文
     * @param intent 意图对象
     */
    override fun onReceive(context: Context, intent: Intent) {
        LogFacade.logDebugTagged("PushMessageReceiver", "onReceive ${intent.action}")
        when (intent.action) {
            "com.syronix.iot.push" -> executor.submit {
                // 在线程池中提取数据，再切回主线程通知所有监听器
                val response = intent.getStringExtra("response")
                response?.let {
                    ListenerRegistry.listeners().forEach { listener ->
                        handler.post {
                            listener.onMessageReceived(it)
                        }
                    }
                }
            }
            "com.syronix.iot.pad.tcp.response" -> {
                // Read on the calling thread, unlike the push branch; only the callbacks are
                // deferred.
                val response = intent.getStringExtra("response")
                response?.let {
                    ListenerRegistry.listeners().forEach { listener ->
                        handler.post { listener.onTcpResponse(it) }
                    }
                }
            }
        }
    }
}
