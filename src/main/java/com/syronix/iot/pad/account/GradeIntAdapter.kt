/*
 * Converts an EvalGrade to and from a JSON integer. On reading, the number is turned into its
 * decimal text, so 7 becomes "7", and handed to EvalGrade.parse. On writing, gradeId is turned
 * back into an Int. Both methods first let a Robust patch found through changeQuickRedirect supply
 * the result.
 */
package com.syronix.iot.pad.account

import com.baidu.media.EvalGrade
import com.baidu.media.LogHelper2
import com.baidu.media.MethodMarker
import com.baidu.media.RuntimeMethodMarker
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class GradeIntAdapter {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    @RuntimeMethodMarker
    fun fromJson(number: Int): EvalGrade {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(number), this, changeQuickRedirect, false, 29176, arrayOf(Int::class.java), EvalGrade::class.java)
        return if (patchRedirect.isSupported) {
            patchRedirect.result as EvalGrade
        } else EvalGrade.parse("$number")
    }

    @MethodMarker
    fun toJson(grade: EvalGrade): Int {
        val patchRedirect: PatchProxyResult = PatchProxy.proxy(arrayOf(grade), this, changeQuickRedirect, false, 29175, arrayOf(EvalGrade::class.java), Int::class.javaPrimitiveType)
        return if (patchRedirect.isSupported) {
            patchRedirect.result as Int
        } else kotlin.runCatching {
            // This also fails for numeric text outside the Int range, such as "3000000000". The
            // failure is logged with the gradeId before the default is used.
            grade.gradeId.toInt()
        }.onFailure {
            LogHelper2.instance.log("GradeIntAdapter", "toJson() error, gradeId:${grade.gradeId}")
        }.getOrDefault(255) // 255 when the gradeId is not numeric
    }
}
