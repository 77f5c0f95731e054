/*
 * Holds the id returned after adding a tag; reassignments of id run a Robust PatchProxy check
 * before storing the value.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 添加标签-返回bean
 */
@Keep
class AddTagRespBean(id: String = "") {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var id:String = id
        set(value) {
            // The constructor's initial value bypasses this setter. A supported PatchProxy result
            // returns early, leaving id unchanged.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 29806, arrayOf(String::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

}
