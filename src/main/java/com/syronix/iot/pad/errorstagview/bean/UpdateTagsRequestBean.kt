/*
 * Holds tid, the integer codes questionBank, subject, grade and edition, a tag list and remarks as
 * a value object. The integer codes default to -1, except edition, which defaults to 0. Because
 * tags has no default, every caller must supply the list. Its toString, equals and hashCode
 * consult the Robust PatchProxy first, and fall back to comparing, hashing or printing all seven
 * fields only when no patch handles the call.
 */
package com.syronix.iot.pad.errorstagview.bean

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

@Keep
data class UpdateTagsRequestBean(
    var tid: String = "", var questionBank: Int = -1, var subject: Int = -1, var grade: Int = -1, var tags: MutableList<String>, var remarks: String = "", var edition: Int = 0) {
    companion object {
        /**
         * Every proxy call in this class passes this shared field, so setting it redirects those
         * methods for all instances at once.
         */
        @JvmField @Keep var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun toString(): String {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            29876,
            arrayOfNulls<Class<*>>(0),
            String::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as String
        }
        return "UpdateTagsRequestBean(tid=$tid, questionBank=$questionBank, subject=$subject, grade=$grade, tags=$tags, remarks=$remarks, edition=$edition)"
    }

    override fun equals(other: Any?): Boolean {
        val patchProxyResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf(other),
            this,
            changeQuickRedirect,
            false,
            29878,
            arrayOf<Class<*>>(Any::class.java),
            Boolean::class.javaPrimitiveType!!) as PatchProxyResult
        // When the proxy reports the call as supported, its Boolean replaces the field checks
        // below.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is UpdateTagsRequestBean) {
            return false
        }
        if (this.tid != other.tid) {
            return false
        }
        if (this.questionBank != other.questionBank) {
            return false
        }
        if (this.subject != other.subject) {
            return false
        }
        if (this.grade != other.grade) {
            return false
        }
        // Tags compare element by element in order, so the same strings in a different order make
        // two requests unequal.
        if (this.tags != other.tags) {
            return false
        }
        if (this.remarks != other.remarks) {
            return false
        }
        if (this.edition != other.edition) {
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
            29877,
            arrayOfNulls<Class<*>>(0),
            Int::class.javaPrimitiveType!!) as PatchProxyResult
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as Int
        }
        // This folds the seven fields with multiplier 31, and an Int hashes to itself. With all
        // defaults and an empty tags list (hash 1), the steps go -1, -32, -993, -30782, -954242
        // and end at -29581502.
        return ((((((tid.hashCode()
            * 31 + questionBank
            .hashCode()) * 31 + subject
            .hashCode()) * 31 + grade
            .hashCode()) * 31 + tags.hashCode()) * 31
            + remarks.hashCode()) * 31 + edition.hashCode())
    }
}
