/*
 * Holds a list of strings named base64 and routes both its setter and toString through PatchProxy,
 * so that an installed patch can replace either body.
 */
package com.dradenor.fusesearch.action.model

import com.baidu.homework.common.utils.INoProguard
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class Base64Path : INoProguard {

    var base64 : List<String> = ArrayList()
        set(value){
            // When the proxy reports the call as supported, the patch has handled the assignment
            // and the field keeps its previous list.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 48185, arrayOf(MutableList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 48186, arrayOf(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "Base64Path: base64:$base64"
    }
}
