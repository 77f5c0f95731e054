/*
 * Reacts to WebSocket events on the virtual-man connection: a successful open reports
 * initialization finished and clears a shared error flag, a close sets it, and a failure is
 * reported and then sets it. The flag lives outside this class, read through isError and written
 * through setError, so failures after the first stay silent until an open clears it again. Whether
 * init has completed decides which callback hears a failure.
 */
package com.baidu.media

import com.tencent.virtualman.net.WsListener
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.NetworkEvent
import okhttp3.Response
import okhttp3.WebSocket

/**
 * 腾讯数字人 WebSocket 监听器
 */
class VirtualManWsListener(
    private val initCallback: RoomCallback?,// 初始化回调
    private val hasInit:() -> Boolean,
    private val virtualManCallback: AudioEventListener?,// 数字人通话回调
    private val getInitResult:() -> String,
    private var isError: () -> Boolean,
    private var setError: (Boolean) -> Unit
) : WsListener() {

    /**
     * 连接建立
     */
    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        Logger3.info("iot_vm_TencentVirtualManView", "onOpen success")
        // 连接成功，通知初始化完成
        initCallback?.onFinished()
        setError(false)
    }

    /**
     * 连接关闭
     */
    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        Logger3.info("iot_vm_TencentVirtualManView", "onClosed success")
        setError(true)
    }

    /**
     * 接收数据
     */
    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        Logger3.info("iot_vm_TencentVirtualManView", "onMessage success $text")
    }

    /**
     * 连接失败
     */
    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        Logger3.info("iot_vm_TencentVirtualManView", "onMessage t = $t response:$response")
        // The tracker report, like the callbacks below, fires only for the first failure since the
        // flag was last cleared.
        if (!isError()) {
            LlmTracker.report(
                "iot_virtual_man_error",
                -301,
                "initResult = ${getInitResult()} ,onMessage t = $t response = $response",
                message = "onMessage t = $t response = $response",
                type = "TYPE_TENCENT"
            )
        }
        // After init, failures go to the call listener as -201 with a flag that is true when no
        // network is available; before init, they go to the init callback as -105.
        if (hasInit()) {
            if (!isError()) {
                virtualManCallback?.onVirtualManError(
                    -201, "onMessage t = $t response:$response",
                    !NetworkEvent.isNetworkAvailable(AppContext.getApp().applicationContext)
                )
            }
        } else {
            if (!isError()) {
                initCallback?.onInitError(-105, "onMessage t = $t response:$response")
            }
        }
        setError(true)
    }
}
