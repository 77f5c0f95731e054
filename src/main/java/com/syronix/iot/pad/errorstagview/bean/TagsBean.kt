/*
 * Holds a name, a type and a nullable list of ItemTagBean entries as a value object. Its toString,
 * equals and hashCode each ask the Robust PatchProxy first whether a hot patch handles the call.
 * They use their own field-by-field logic only when no patch answers.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class TagsBean(var name: String = "", var type: String = "", var list: MutableList<ItemTagBean>? = null) {
    companion object {
        /**
         * This is shared by every instance, and each proxy call below passes it, so a patch set
         * here can take over those methods for all TagsBean objects.
         */
        @JvmField @Keep var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            29868,
            arrayOfNulls<Class<*>>(0),
            String::class.java)
        // A supported result is returned as it is, so the comparison or formatting below runs only
        // when no patch handles the call.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "TagsBean(name=$name, type=$type, list=$list)"
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            29870,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType!!) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is TagsBean) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.type != other.type) {
            return false
        }
        // Lists compare by their contents in order, so two null lists match, but a null list and
        // an empty list do not.
        if (this.list != other.list) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            29869,
            arrayOfNulls<Class<*>>(0),
            Int::class.javaPrimitiveType!!) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // A null list adds 0. For example, name "a", type "" and list null give (97*31+0)*31+0 =
        // 93217.
        return (name.hashCode() * 31 + type.hashCode()) * 31 + (list?.hashCode() ?: 0)
    }
}
