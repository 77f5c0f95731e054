/*
 * Holds one textbook edition record of twelve nullable fields (subject, edition, book, original
 * book, reform type and volume, most with a name beside the id) and gives it value semantics.
 * toString, hashCode and equals each first offer the call to the Robust PatchProxy through the
 * shared changeQuickRedirect field. Only when no patch takes the call do they run their own
 * field-by-field bodies.
 */
package com.syronix.iot.pad.account

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

/**
 * Keeps the class from being removed or renamed by code shrinking.
 */
@Keep
data class EditionInfo(
    var subject: Int?,
    var subjectName: String?,
    var editionUpdateTime: Long?,
    var edition: Int?,
    var editionName: String?,
    var bookId: String?,
    var bookName: String?,
    var oriBookId: String?,
    var reformType: Int?,
    var reformTypeName: String?,
    var volume: Int?,
    var volumeName: String?) {

    /**
     * Without a patch, every one of the twelve fields is listed in declaration order, and an
     * absent field prints as null.
     */
    override fun toString(): String {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29169, arrayOf(), String::class.java)
        return if (patchRedirect.isSupported) {
            patchRedirect.result as String
        } else "EditionInfo(subject=$subject, subjectName=$subjectName, editionUpdateTime=$editionUpdateTime, edition=$edition, editionName=$editionName, bookId=$bookId, bookName=$bookName, oriBookId=$oriBookId, reformType=$reformType, reformTypeName=$reformTypeName, volume=$volume, volumeName=$volumeName)"
    }

    override fun hashCode(): Int {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 29170, arrayOf(), Int::class.javaPrimitiveType)
        if (patchRedirect.isSupported) {
            return patchRedirect.result as Int
        }
        // Each step multiplies by 31 and adds the next field, with a null field adding 0 and Int
        // overflow wrapping silently. Int fields add their own value and Long uses its standard
        // hash. Example: with only volume = 3 set, result stays 0 up to volume, becomes 3 there,
        // and ends as 3 * 31 = 93. Because the fields are var, changing one changes the hash of a
        // record already stored in a hash-based set or map.
        var result: Int = subject ?: 0
        result = result * 31 + (subjectName?.hashCode() ?: 0)
        result = result * 31 + (editionUpdateTime?.hashCode() ?: 0)
        result = result * 31 + (edition ?: 0)
        result = result * 31 + (editionName?.hashCode() ?: 0)
        result = result * 31 + (bookId?.hashCode() ?: 0)
        result = result * 31 + (bookName?.hashCode() ?: 0)
        result = result * 31 + (oriBookId?.hashCode() ?: 0)
        result = result * 31 + (reformType ?: 0)
        result = result * 31 + (reformTypeName?.hashCode() ?: 0)
        result = result * 31 + (volume ?: 0)
        result = result * 31 + (volumeName?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 29171, arrayOf(Any::class.java), Boolean::class.javaPrimitiveType)
        return if (patchRedirect.isSupported) {
            patchRedirect.result as Boolean
        } else {
            // Records are equal only when all twelve fields match, and two nulls count as a match.
            // These are the same fields that hashCode uses, so equal records hash alike unless a
            // patch replaces just one of the two methods.
            if (this === other) {
                return true
            }
            if (other !is EditionInfo) {
                return false
            }
            if (subject != other.subject) return false
            if (subjectName != other.subjectName) return false
            if (editionUpdateTime != other.editionUpdateTime) return false
            if (edition != other.edition) return false
            if (editionName != other.editionName) return false
            if (bookId != other.bookId) return false
            if (bookName != other.bookName) return false
            if (oriBookId != other.oriBookId) return false
            if (reformType != other.reformType) return false
            if (reformTypeName != other.reformTypeName) return false
            if (volume != other.volume) return false
            if (volumeName != other.volumeName) return false
            return true
        }
    }

    companion object {
        /**
         * It is static, so one hook value serves every instance and every patched method in the
         * class.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
