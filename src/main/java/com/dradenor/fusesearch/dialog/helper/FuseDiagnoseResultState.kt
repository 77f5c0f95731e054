/*
 * Integer constants for diagnose result levels, ranked from BAD 0 up to PERFECT 3, and for three
 * dialog types.
 */
package com.dradenor.fusesearch.dialog.helper

class FuseDiagnoseResultState {
    /**
     * The result levels and the dialog types share the values 1 to 3, so a bare number does not
     * show which group it belongs to.
     */
    companion object {
        //很差
        const val BAD = 0

        //一般
        const val WEAK = 1

        //良好
        const val GENERAL = 2

        //完美
        const val PERFECT = 3

        //普通弹框
        const val ALERT_TYPE_COMMON = 1

        //加分弹框
        const val ALERT_TYPE_SUCCESS = 2

        //练习失败弹框
        const val ALERT_TYPE_FAILED = 3
    }

}
