/*
 * Holds one line as an optional list of Points and an optional integer type. equals, hashCode and
 * toString are written by hand, and each first lets PatchProxy answer when it reports the call as
 * supported.
 */
package com.syronix.iot.aiteacher.question.data.model

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.aiteacher.question.gesture.jesture.recognizers.common.data.Point

@Keep
data class LineBean (
    val lineDots: List<Point>?,
    val lineType: Int?
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Two beans are equal when lineDots match by List equality, which compares elements with
     * Point's equals, and lineType matches; two null lists or null types count as equal.
     */
    public override fun equals(other: Any?): Boolean {
        PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 27770, arrayOf<Class<*>?>(Any::class.java), Boolean::class.javaPrimitiveType)?.let {
            if (it.isSupported) {
                return it.result as Boolean
            }
        }
        var result = false
        when{
            this === other -> result = true
            other is LineBean -> {
                if (this.lineDots != other.lineDots) {
                    result = false
                } else if ( this.lineType != other.lineType) {
                    result = false
                } else{
                    result = true
                }
            }
            else -> result = false
        }

        return result
    }
    public override fun hashCode(): Int {
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27769, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)?.let {
            if (it.isSupported) {
                return it.result as Int
            }
        }
        // A null list or type contributes 0. For example, lineDots null with lineType 2 gives 0 *
        // 31 + 2 = 2.
        val dotsHash: Int = lineDots?.hashCode() ?: 0
        var result = dotsHash * 31
        result = result + (lineType?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 27768, arrayOf<Class<*>?>(), String::class.java)?.let {
            if (it.isSupported) {
                return it.result as String
            }
        }
        return "LineBean(lineDots=" + lineDots + ", lineType=" + lineType + ")"
    }

}
