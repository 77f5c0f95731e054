/*
 * Supplies request parameters through ParamSigner2. configure registers the caller's suppliers
 * under fixed keys, together with a cuid supplier. That supplier looks the id up in memory, then
 * in shared storage, then in a system property, and caches any non-empty result.
 */
package com.baidu.media

import com.syronix.iot.tools.Utils

object CuidProvider : ParamSigner2() {
    private var initialized = false
    private var cuidCache: String = ""

    val isInitialized: Boolean
        get() = initialized

    /**
     * Whole APP Launcher should refresh cuid at first time
     * and could read cuid from persist.sys in other processes
     */
    private fun fetchCuid(): String {
        // A cached non-empty value ends the lookup here, so storage and properties are read only
        // until an id is found.
        if (cuidCache.isNotEmpty()) return cuidCache
        cuidCache = ShareStorageFacade.getString("persist.sys.key_cuid")
        if (cuidCache.isEmpty()) {
            // Only the process whose package is the launcher package generates the id and
            // publishes it to the system property. Other processes only read that property.
            cuidCache = if (DeviceUtils2.getLauncherPackage() == Utils.getApp().packageName) {
                CuidUtils.getCuid(Utils.getApp()).also {
                    SystemProperties2.set("persist.sys.key_cuid", it)
                }
            } else {
                SystemProperties2.get("persist.sys.key_cuid")
            }
            // This also stores an empty result, so an empty id is not cached and the next call
            // repeats the lookup.
            ShareStorageFacade.put("persist.sys.key_cuid", cuidCache)
        }
        // Callers get "none" rather than an empty string while no id exists.
        return cuidCache.ifEmpty { "none" }
    }

    fun configure(
        sn: () -> String, token: () -> String,
        secret: () -> String, local: () -> String?
    ) {
        addParam("sn", sn)
        addParam("cuid_v2") { fetchCuid() }
        addParam("token", token)
        addParam("secret", secret)
        addParam("local", local)
    }

}
