package com.baidu.media

import android.content.Context
import com.baidu.homework.base.BaseAppManager

/**
 * Device-id (DID) client, the one keeper of the app's device id: the start configures it with the
 * app id and the user id and asks requestDid (a DidData: the "did" common parameter), and the app's
 * other readers take getDid. No DID service SDK is part of this build, so the client stands in for
 * it: it answers from memory, then from its preference file, and otherwise issues a new id on the
 * device (source "default") and keeps it there, so the DID stays stable across starts.
 */
class DidClient private constructor() {

    /** Called with the context given to requestDid and the DID answer. */
    fun interface DidCallback {
        fun onDid(context: Context, didData: DidData)
    }

    @Volatile
    private var appId: String = ""

    @Volatile
    private var uid: String = ""

    @Volatile
    private var cachedDid: String? = null

    fun configure(appId: String, uid: String): DidClient {
        this.appId = appId
        this.uid = uid
        return this
    }

    fun requestDid(context: Context, callback: DidCallback) {
        val answer = synchronized(this) { resolve(context) }
        callback.onDid(context, answer)
    }

    /** The device id, the same one requestDid answers; empty while no application is set up yet. */
    fun getDid(): String {
        cachedDid?.let { return it }
        val app = BaseAppManager.getApplication() ?: return ""
        return synchronized(this) { resolve(app).did }
    }

    private fun resolve(context: Context): DidData {
        cachedDid?.let { return DidData(it, ErrorCode2.success, CacheSource.memory) }
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val key = KEY_DID
        val stored = prefs.getString(key, null)
        if (!stored.isNullOrEmpty()) {
            cachedDid = stored
            return DidData(stored, ErrorCode2.success, CacheSource.prefs)
        }
        val issued = java.util.UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(key, issued).apply()
        cachedDid = issued
        return DidData(issued, ErrorCode2.success, CacheSource.default)
    }

    companion object {
        private const val PREFS_NAME = "did_client"
        private const val KEY_DID = "did"

        @JvmStatic
        val instance: DidClient by lazy { DidClient() }
    }
}
