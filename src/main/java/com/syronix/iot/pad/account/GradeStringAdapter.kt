/*
 * Converts an EvalGrade to and from a JSON string with no conversion of its own: reading passes
 * the text straight to EvalGrade.parse, and writing returns gradeId as it is. As in the integer
 * adapter, each method first offers the call to a Robust patch through changeQuickRedirect.
 */
package com.syronix.iot.pad.account

import com.baidu.media.EvalGrade
import com.baidu.media.MethodMarker
import com.baidu.media.RuntimeMethodMarker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class GradeStringAdapter {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @RuntimeMethodMarker
    fun fromJson(number: String) : EvalGrade {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(number), this, changeQuickRedirect, false, 29179, arrayOf(String::class.java), EvalGrade::class.java)
        return if (patchRedirect.isSupported) {
            patchRedirect.result as EvalGrade
        } else {
            // Nothing here catches errors, so any failure inside parse reaches the caller.
            EvalGrade.parse(number)
        }
    }

    @MethodMarker
    fun toJson(grade: EvalGrade) : String {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(grade), this, changeQuickRedirect, false, 29178, arrayOf(EvalGrade::class.java), String::class.java)
        return if (patchRedirect.isSupported) {
            patchRedirect.result as String
        } else {
            grade.gradeId
        }
    }
}
