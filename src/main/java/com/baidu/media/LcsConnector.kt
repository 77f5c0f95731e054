/*
 * Keeps one process-wide connection to the message service through NewLcsManager and hands
 * incoming text messages to a single ResultCallback as a list of strings. Callers store a
 * ConnectInfo and callback with setConnectInfo, then call start. Once started, a later start with
 * the same live room id, or with either info missing, does nothing. A different room id releases
 * the old connection and reconnects. A login listener reconnects when the user logs in, and
 * release2 clears all state so the next start connects afresh. Every method except
 * onMessageReceived first offers its call to PatchProxy with its own id and returns the patched
 * result instead of running its body when isSupported is true.
 */
package com.baidu.media

import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType
import com.baidu.homework.newlcs.NewLcsManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.json.JSONObject

object LcsConnector : SignalListener(), MessageListener {
    /**
     * Passed as the redirect to every PatchProxy.proxy call in this object.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    private val logger: TaggedLogger =
        LiveLog2.logger
    /**
     * Read by onMessage and onMessageReceived. release2 sets it to null.
     */
    private var callback: ResultCallback? = null
    private var initialized = false
    /**
     * The latest info from setConnectInfo. It takes effect only when startLcs copies it into
     * cachedInfo.
     */
    private var connectInfo: ConnectInfo? = null
    /**
     * Info the current connection was made with. It is compared with connectInfo to detect a room
     * change and read by connectLcsService.
     */
    private var cachedInfo: ConnectInfo? = null

    private fun startLcs() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                20300,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        LiveLog2.info("New-Lcs", "startLcs")
        // Cached room A with new room A returns here, while cached room A with new room B falls
        // through and reconnects.
        if (initialized) {
            val cached = cachedInfo
            val info = connectInfo
            if (cached == null || info == null) {
                return
            }
            if (cached.liveRoomId == info.liveRoomId) {
                return
            }
            LiveLog2.info("New-Lcs", "校验liveRoomId不一致，释放旧连接")
            // release2 clears callback, so it is saved here and put back to keep the caller's
            // callback across the room switch.
            val newCallback = callback
            release2()
            callback = newCallback
        }
        // Must be set before connectLcsService, which reads cachedInfo for the room json and
        // settings.
        cachedInfo = connectInfo
        connectLcsService("initialLcsService")
        // Replaces any earlier login listener. release2 removes it by passing null.
        AppContext2.getInstance().setLoginStatusListener(AppContext2.LoginStatusListener { isLogin ->
            onLoginStatusChange(
                isLogin
            )
        })
        initialized = true
        // release2 pairs this with unregister().
        register()
    }

    private fun buildHeaders(): JSONObject {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            20302,
            arrayOf<Class<*>>(),
            JSONObject::class.java
        )
        if (result.isSupported) {
            return result.result as JSONObject
        }
        val headers = JSONObject()
        // A header is added only in preview mode, so otherwise an empty JSON object is sent.
        if (NetRequestSender.isPreview()) {
            headers.put("X-Zyb-Ctx-Zhiboke-Preview", "true")
        }
        return headers
    }

    private fun connectLcsService(from: String) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(from),
                this,
                changeQuickRedirect,
                false,
                20301,
                arrayOf<Class<*>>(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        val roomInfoJson = cachedInfo?.getRoomInfoJson()
        LiveLog2.info(
            "New-Lcs",
            "connectLcsService roomInfoJson = [" + roomInfoJson + "] from=[" + from + "]"
        )
        // Without cachedInfo, a fresh ConnectInfo supplies default settings and roomInfoJson stays
        // null.
        val realConnectInfo = cachedInfo ?: ConnectInfo()
        // Only a switch match of exactly 1 turns this flag on. Any other value leaves it off.
        val isNeedRapm: Boolean =
            SwitchConfig2.getSwitch(SwitchKey.LiveLCRAPM).match == 1L
        NewLcsManager.startConnect(
            roomInfoJson, realConnectInfo.isAutoReconnected,
            buildHeaders(),
            realConnectInfo.roomType, realConnectInfo.lbpConfig,
            realConnectInfo.aiConfig,
            realConnectInfo.hdConfig, isNeedRapm,
            this
        )
    }

    private fun onLoginStatusChange(isLogin: Boolean) {
        // Unlike the other calls here, the Boolean is passed as a byte 1 or 0, with a null target
        // and the static flag set to true.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isLogin) 1 else 0).toByte()),
                null,
                changeQuickRedirect,
                true,
                20308,
                arrayOf<Class<*>>(java.lang.Boolean.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        LiveLog2.info(
            "New-Lcs",
            "MessageDispatcher.checkConnect setiOnLoginStatusChange isLogin=$isLogin"
        )
        // A logout does nothing. A login reconnects with the stored cachedInfo and marks the
        // connector as started.
        if (isLogin) {
            connectLcsService("onLoginStatusChange")
            initialized = true
        }
    }

    fun setConnectInfo(connectInfo: ConnectInfo, callback: ResultCallback?): LcsConnector {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(connectInfo, callback),
            this,
            changeQuickRedirect,
            false,
            20298,
            arrayOf<Class<*>>(ConnectInfo::class.java, ResultCallback::class.java),
            LcsConnector::class.java
        )
        if (result.isSupported) {
            return result.result as LcsConnector
        }
        // Only stores the values. Nothing connects until start is called.
        this.connectInfo = connectInfo
        this.callback = callback
        return this
    }

    fun start(): LcsConnector {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            20299,
            arrayOf<Class<*>>(),
            LcsConnector::class.java
        )
        if (result.isSupported) {
            return result.result as LcsConnector
        }
        startLcs()
        return this
    }

    fun setOrderedMessageCallback(callback: Listener?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(callback),
                this,
                changeQuickRedirect,
                false,
                20303,
                arrayOf<Class<*>>(Listener::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        NewLcsManager.setOrderedMessagedCallback(callback)
    }

    fun setOrderedMessagePackId(messagePackId: Long) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(messagePackId),
                this,
                changeQuickRedirect,
                false,
                20304,
                arrayOf<Class<*>>(java.lang.Long.TYPE),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        NewLcsManager.setOrderedMessagePackId(messagePackId)
    }

    override fun onMessage(type: RustSignalType, data: List<Any?>?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(type, data),
                this,
                changeQuickRedirect,
                false,
                20307,
                arrayOf<Class<*>>(RustSignalType::class.java, List::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Only String elements are kept, so nulls and other types are dropped. A null data list
        // still produces a callback with an empty list.
        val result: MutableList<String> = ArrayList<String>()
        if (data != null) {
            for (o in data) {
                if (o is String) {
                    result.add(o)
                }
            }
        }
        // Nothing is delivered when no callback is set, for example after release2.
        var cb: ResultCallback? = callback
        cb?.onResult(result)
    }

    /** One text message outside a typed batch: passed on to the callback like a batch of one. */
    override fun onMessageReceived(str: String?) {
        // A null message is dropped without calling the callback.
        if (str != null) {
            callback?.onResult(listOf(str))
        }
    }

    fun release2() {
        if (PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                20306,
                arrayOf<Class<*>>(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        LiveLog2.info("New-Lcs", "release()")
        // Resetting initialized and cachedInfo makes the next start take the fresh-connection
        // path.
        cachedInfo = null
        initialized = false
        callback = null
        AppContext2.getInstance().setLoginStatusListener(null)
        NewLcsManager.release()
        unregister()
    }

    val isLcsConnected: Boolean
        get() {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                20305,
                arrayOf<Class<*>>(),
                java.lang.Boolean.TYPE
            )
            return if (result.isSupported) {
                result.result as Boolean
            } else NewLcsManager.isLcsConnected()
        }
}
