/*
 * Gson target for a link-mic signal's JSON payload. Keys are matched by these property names, and
 * any key missing from the JSON leaves the default shown.
 */
package com.dradenor.yike.mvp.hx.lianmaimulti.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import java.io.Serializable

@Keep
class VideoMultiMicBean : Serializable {
    var studentUid: Long = 0

    var micStatus = 0
    var rtpId: String? = null
    var streamId: String? = null
    var camStatus = 0
    var interactId: Long = 0
    var isMic = false

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
