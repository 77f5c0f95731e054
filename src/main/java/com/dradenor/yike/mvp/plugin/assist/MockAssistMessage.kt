/*
 * Local message body that the service serializes to JSON; sendContent is a var because the service
 * rewrites it after construction.
 */
package com.dradenor.yike.mvp.plugin.assist

import com.meituan.robust.ChangeQuickRedirect

import java.io.Serializable

data class MockAssistMessage(
    var sendContent: String = "",
    var localPrivate: Boolean = false
) : Serializable {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

}
