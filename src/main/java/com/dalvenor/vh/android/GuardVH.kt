/*
 * A static facade over GuardVHCoreBridge that covers the auto-reconnect flag, cloud vendor
 * selection, and the Baidu bearer, AK and SK credentials. Each credential can be checked, set or
 * cleared. Setters and clears return the bridge's Int result unchanged.
 */
package com.dalvenor.vh.android

object GuardVH {

    @JvmStatic
    var isAutoReconnect: Boolean
        get() = GuardVHCoreBridge.isAutoReconnect()
        set(value) { GuardVHCoreBridge.setAutoReconnect(value) }

    /** Falls back to TENCENT when the native side reports an unknown vendor. */
    @JvmStatic
    fun currentCloudVendor(): GuardVHCloudVendor {
        val raw = GuardVHCoreBridge.currentCloudVendor()
        // The raw value is matched against each enum entry's raw field. If, for example, the
        // bridge returns a raw value no entry holds, TENCENT is returned.
        return GuardVHCloudVendor.values().firstOrNull { it.raw == raw } ?: GuardVHCloudVendor.TENCENT
    }

    @JvmStatic
    fun setCloudVendor(vendor: GuardVHCloudVendor): Int = GuardVHCoreBridge.setCloudVendor(vendor.raw)

    @JvmStatic
    fun hasBaiduBearer(): Boolean = GuardVHCoreBridge.hasBaiduBearer()
    @JvmStatic
    fun hasBaiduAk(): Boolean = GuardVHCoreBridge.hasBaiduAk()
    @JvmStatic
    fun hasBaiduSk(): Boolean = GuardVHCoreBridge.hasBaiduSk()

    @JvmStatic
    fun setBaiduBearer(token: String): Int = GuardVHCoreBridge.setBaiduBearer(token)
    @JvmStatic
    fun setBaiduAk(ak: String): Int = GuardVHCoreBridge.setBaiduAk(ak)
    @JvmStatic
    fun setBaiduSk(sk: String): Int = GuardVHCoreBridge.setBaiduSk(sk)

    @JvmStatic
    fun clearBaiduBearer(): Int = GuardVHCoreBridge.clearBaiduBearer()
    @JvmStatic
    fun clearBaiduAk(): Int = GuardVHCoreBridge.clearBaiduAk()
    @JvmStatic
    fun clearBaiduSk(): Int = GuardVHCoreBridge.clearBaiduSk()
}
