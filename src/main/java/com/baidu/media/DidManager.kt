package com.baidu.media

import android.content.Context
import com.baidu.homework.base.BaseAppManager
import com.dradenor.adid.Md5Utils
import java.util.UUID

/**
 * The device id ("did") of this install: made once, as the MD5 of a random UUID (32 hex chars),
 * and kept in the app's preferences so that it stays the same across starts. Empty while no
 * application is set up yet (BaseAppManager.getDid then answers its placeholder).
 */
object DidManager {
    private const val PREFS = "did_manager"
    private const val KEY_DID = "did"

    @Volatile
    private var cachedDid: String? = null

    fun getDid(): String {
        cachedDid?.let { return it }
        val app = BaseAppManager.getApplication() ?: return ""
        synchronized(this) {
            cachedDid?.let { return it }
            val prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            var did = prefs.getString(KEY_DID, null)
            if (did.isNullOrEmpty()) {
                did = Md5Utils.md5(UUID.randomUUID().toString())
                prefs.edit().putString(KEY_DID, did).apply()
            }
            cachedDid = did
            return did!!
        }
    }
}
