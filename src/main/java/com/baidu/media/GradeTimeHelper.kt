package com.baidu.media

import android.content.Context
import com.syronix.iot.pad.account.AccountInfo

/**
 * The time the account's child last changed grade, as the supervise provider stores it under
 * "<childId>_grade_change_time" (read through [GradeChangeRepository]); -1 when no child is bound or the value
 * cannot be read.
 */
object GradeTimeHelper {

    @JvmStatic
    fun getGradeChangeTimeStamp(accountInfo: AccountInfo, context: Context): Long {
        val childId = accountInfo.childId ?: return -1L
        return GradeChangeRepository(GradeChangeTimeProvider()).resolveChildId(context, childId)
    }
}
