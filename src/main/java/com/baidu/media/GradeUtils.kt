/*
 * Fills in the readable period and grade labels of a Child from its numeric period and grade
 * codes. Each public call first goes through PatchProxy, and the body is skipped when the proxy
 * reports the call as supported. A null child is only logged. An unknown code pair resets the
 * child to a fixed default. Otherwise the labels are copied from a lookup table.
 */
package com.baidu.media

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.syronix.iot.pad.account.Child

object GradeUtils {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Keys are "<period>_<grade>". Pair3.first is the period label and Pair3.second is the grade
     * label. For example, period "2" with grade "16" gives key "2_16". Grade "16" appears under
     * both periods 1 and 2, so the grade code alone does not identify an entry.
     */
    private val gradeMap = linkedMapOf(
        "60_60"  to Pair3("学前班","学前班"),
        "1_11"   to Pair3("小学","一年级"),
        "1_12"   to Pair3("小学","二年级"),
        "1_13"   to Pair3("小学","三年级"),
        "1_14"   to Pair3("小学","四年级"),
        "1_15"   to Pair3("小学","五年级"),
        "1_16"   to Pair3("小学","六年级"),
        "2_16"   to Pair3("初中","六年级(五四学制)"),
        "2_2"    to Pair3("初中","七年级"),
        "2_3"    to Pair3("初中","八年级"),
        "2_4"    to Pair3("初中","九年级"),
        "3_5"    to Pair3("高中","高一"),
        "3_6"    to Pair3("高中","高二"),
        "3_7"    to Pair3("高中","高三")
    )

    fun appendGradeAndPeriodInfo(child: Child?){
        if (PatchProxy.proxy(arrayOf<Any?>(child), this, changeQuickRedirect, false, 34136, arrayOf<Class<*>>(Child::class.java), Void.TYPE).isSupported) {
            return
        }
        if (child == null) {
            AppLogger.INSTANCE.log("GradeUtils", "appendGradeAndPeriodInfo child is null,just return")
            return
        }
        val logger = AppLogger.INSTANCE
        logger.log("GradeUtils", "appendGradeAndPeriodInfo ${child.period}_${child.grade}")
        // A null period or grade builds a key such as "null_14", which is never in the table, so
        // it also takes this default branch.
        if (gradeMap["${child.period}_${child.grade}"] == null) {
            // Unknown period/grade combination: fall back to primary school grade four
            child.grade = "14"
            child.gradeStr = "四年级"
            child.period = "1"
            child.periodStr = "小学"
            logger.log("GradeUtils", "四年级 ${child.period}_${child.grade}")
            return
        }
        // The lookup is repeated here. The check above guarantees a non-null pair at this point,
        // so the safe calls never yield null.
        val pair = gradeMap["${child.period}_${child.grade}"]
        child.gradeStr = pair?.second
        child.periodStr = pair?.first
    }
}
