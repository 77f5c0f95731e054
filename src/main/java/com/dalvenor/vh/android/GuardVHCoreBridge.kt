/*
 * Exposes the native library guard_vh_core to Kotlin as static functions, loading it once when the
 * object is first touched. create() returns a Long handle that configure, the open, send,
 * interrupt and reset calls take and that destroy() ends. The vendor selector, the single Baidu
 * bearer/ak/sk setters and the global auto-reconnect toggle take no handle and so act across all
 * handles. The native side also calls back into emitCoreFromNative to hand over its log lines.
 */
package com.dalvenor.vh.android

import com.baidu.media.GateLogHelper
import com.baidu.media.TagLogger
import java.util.concurrent.CopyOnWriteArrayList

internal object GuardVHCoreBridge {
    /**
     * The init block runs on first access to any member, so the library is loaded before any
     * external call; if loading fails, initialization of the object fails and later accesses fail
     * too.
     */
    init {
        System.loadLibrary("guard_vh_core")
    }

    @JvmStatic
    external fun sdkVersion(): String
    @JvmStatic
    external fun setCloudVendor(vendor: Int): Int
    @JvmStatic
    external fun currentCloudVendor(): Int
    @JvmStatic
    external fun setBaiduBearer(token: String): Int
    @JvmStatic
    external fun hasBaiduBearer(): Boolean
    @JvmStatic
    external fun clearBaiduBearer(): Int
    /**
     * Returns a Long lease that releaseGateVendor and setGateDiagnostics take as their first
     * argument.
     */
    @Suppress("unused")
    @JvmStatic
    external fun claimGateVendor(vendor: Int): Long
    @Suppress("unused")
    @JvmStatic
    external fun releaseGateVendor(lease: Long)
    @Suppress("unused")
    @JvmStatic
    external fun setGateDiagnostics(lease: Long, mask: Int)
    @JvmStatic
    external fun setBaiduAk(ak: String): Int
    @JvmStatic
    external fun hasBaiduAk(): Boolean
    @JvmStatic
    external fun clearBaiduAk(): Int
    @JvmStatic
    external fun setBaiduSk(sk: String): Int
    @JvmStatic
    external fun hasBaiduSk(): Boolean
    @JvmStatic
    external fun clearBaiduSk(): Int
    /**
     * Unlike the global Baidu setters above, this takes a handle and accepts null for any of the
     * three credentials.
     */
    @JvmStatic
    external fun setBaiduIdentity(handle: Long, bearer: String?, ak: String?, sk: String?): Int
    @Suppress("unused")
    @JvmStatic
    external fun bindBaiduPullSession(coreHandle: Long, pullHandle: Long): Int
    /**
     * The returned Long is the handle every per-session function below expects; it stays valid
     * until passed to destroy.
     */
    @JvmStatic
    external fun create(): Long
    @JvmStatic
    external fun installAuthCallback(handle: Long, supplier: AuthSupplier?): Int
    @JvmStatic
    external fun setAutoReconnect(enabled: Boolean)
    @JvmStatic
    external fun isAutoReconnect(): Boolean
    @JvmStatic
    external fun destroy(handle: Long)
    /**
     * Enums arrive flattened to Int; driverType, for example, matches GuardVHDriverType.raw, so
     * AUDIO is 3, not its ordinal 1.
     */
    @JvmStatic
    external fun configure(
        handle: Long,
        appKey: String,
        sourceKind: Int,
        sourceId: String,
        protocol: Int,
        driverType: Int,
        userId: String,
        heartbeatSecs: Int,
        streamMaxMs: Int,
        alphaChannelEnable: Boolean
    ): Int
    @JvmStatic
    external fun sendText(handle: Long, text: String, interrupt: Boolean): Int
    @Suppress("unused")
    @JvmStatic
    external fun sendAudio(handle: Long, pcm: ByteArray, isFinal: Boolean): Int
    /**
     * Takes the audio as an array of chunks instead of one contiguous pcm buffer as sendAudio
     * does.
     */
    @Suppress("unused")
    @JvmStatic
    external fun sendAudioParts(handle: Long, chunks: Array<ByteArray>, isFinal: Boolean): Int
    @Suppress("unused")
    @JvmStatic
    external fun sendStreamText(handle: Long, text: String, isFinal: Boolean, isSentence: Boolean): Int
    @JvmStatic
    external fun interrupt(handle: Long): Int
    @JvmStatic
    external fun requestOpenCancel(handle: Long): Int
    @JvmStatic
    external fun prepareOpen(handle: Long): Int
    @JvmStatic
    external fun openSession(handle: Long): Int
    @JvmStatic
    external fun resetSession(handle: Long): Int
    @JvmStatic
    external fun alphaLayoutHints(): IntArray
    /**
     * Returns one page of assets as a JSON string, selected by pageIndex and pageSize.
     */
    @JvmStatic
    external fun getServiceAssetJson(handle: Long, serviceType: String, pageIndex: Int, pageSize: Int): String
    /**
     * expiresAt is a Long, the same type as GuardVHConfig.tokenExpiresAtUnix.
     */
    @JvmStatic
    external fun setStaticAuth(handle: Long, accessToken: String, expiresAt: Long): Int
    @Suppress("unused")
    @JvmStatic
    external fun setSessionAutoReconnect(handle: Long, enabled: Boolean): Int
    @Suppress("unused")
    @JvmStatic
    external fun sessionAutoReconnect(handle: Long): Boolean
    @Suppress("unused")
    @JvmStatic
    external fun tryAutoReconnect(handle: Long, errorCode: Int): Int
    @Suppress("unused")
    @JvmStatic
    external fun closeSession(handle: Long): Int
    @Suppress("unused")
    @JvmStatic
    external fun phaseName(handle: Long): String
    /**
     * Returns the pending events as a single JSON string rather than as objects.
     */
    @Suppress("unused")
    @JvmStatic
    external fun drainEventsJson(handle: Long): String

    /**
     * Called from native code; forwards a core log line to [GateLogHelper].
     */
    @Suppress("unused")
    @JvmStatic
    fun emitCoreFromNative(rawLevel: Int, tag: String, message: String, coreSeq: Long) {
        @Suppress("UNUSED_VARIABLE")
        val keep: CopyOnWriteArrayList<*> = TagLogger.instances
        GateLogHelper.log(rawLevel, tag, message, coreSeq)
    }
}
