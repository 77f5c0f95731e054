/*
 * Reads one query parameter from a url string and returns "" instead of null or an exception.
 */
package com.dradenor.imp.util.implog

import android.net.Uri
import android.text.TextUtils

object IMPUrlUtil {
    const val FLOW_POND = "flowPond"
    const val LAST_FROM = "lastfrom"
    const val PLAT = "exampleAPP"

    @JvmStatic
    fun safeGetQueryParameter(url: String?, key: String?): String {
        // An empty url or key returns "" before any parsing.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) return ""
        val uri = Uri.parse(url)
        var ret = ""
        // On Android, getQueryParameter throws for non-hierarchical URIs such as "mailto:x". The
        // catch turns that case into "".
        try {
            val get = uri.getQueryParameter(key)
            if (get != null) ret = get
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ret
    }
}
