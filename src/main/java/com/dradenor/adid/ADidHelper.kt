package com.dradenor.adid

import android.content.Context
import android.os.Build
import com.dradenor.privacy.PrivateApis

/**
 * Android-id based device id ("adid"): the MD5 of the device's android id together with its
 * manufacturer and model. The android id is read through the privacy layer, so the value is
 * empty until the user accepted the privacy policy; a non-empty result is computed once.
 */
object ADidHelper {
    @Volatile
    private var cachedADid: String? = null

    fun getADid(context: Context?): String {
        cachedADid?.let { return it }
        if (context == null) {
            return ""
        }
        val androidId = PrivateApis.getAndroidId(context)
        if (androidId.isNullOrEmpty()) {
            return ""
        }
        val adid = Md5Utils.md5(androidId + "|" + Build.MANUFACTURER + "|" + Build.MODEL)
        synchronized(this) {
            if (cachedADid == null) {
                cachedADid = adid
            }
            return cachedADid!!
        }
    }
}
