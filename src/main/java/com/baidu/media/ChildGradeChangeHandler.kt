/*
 * Detects a grade change for the same child across a logout and login pair. onAccountLogout stores
 * a snapshot of the outgoing account, and onAccountLogin compares the incoming account against it.
 * Every registered GradeChangeListener is told the child id, the new grade and the old grade only
 * when the child id matches and the period or grade differs. A logout must come before a login, or
 * nothing fires.
 */
package com.baidu.media

import com.syronix.iot.pad.account.AccountInfo

/**
 * 监听孩子年级变化
 */
class ChildGradeChangeHandler : AccountListener<GradeChangeListener> {

    /**
     * This is the snapshot taken at logout. It is not cleared after a login, so later logins
     * compare against it until the next logout replaces it.
     */
    private var lastAccount: AccountInfo? = null
    /**
     * Being a HashSet, it holds each listener once, and the order of notification is unspecified.
     */
    private val handlers = HashSet<GradeChangeListener>()

    override fun onAccountLogout(lastAccountInfo: AccountInfo?) {
        lastAccount = lastAccountInfo
        LogHelper
            .log(
                "ChildGradeChangeHandler",
                "onAccountChangeBefore()-->lastId:${lastAccountInfo?.childId}, " +
                        "lastPeriod:${lastAccountInfo?.period}, " +
                        "lastGrade:${lastAccountInfo?.grade}"
            )
    }

    override fun onAccountLogin(curAccountInfo: AccountInfo?) {
        LogHelper.log(
            "ChildGradeChangeHandler",
            "onAccountChange()-->step#1: " +
                    "curChildId:${curAccountInfo?.childId}, " +
                    "curChildPeriod:${curAccountInfo?.period}, " +
                    "curChildGrade:${curAccountInfo?.grade}"
        )
        // A missing account or child id returns without notifying and leaves the stored snapshot
        // untouched.
        if (curAccountInfo == null || curAccountInfo.childId == null) {
            return
        }
        // If no logout has been seen yet, there is nothing to compare against, so the login is
        // ignored.
        val oldAccountInfo = this.lastAccount ?: return
        // Same child whose period or grade has changed
        val condition = curAccountInfo.childId == oldAccountInfo.childId &&
                (curAccountInfo.period != oldAccountInfo.period ||
                        curAccountInfo.grade != oldAccountInfo.grade)
        LogHelper.log(
            "ChildGradeChangeHandler",
            "onAccountChange()-->step#2: " +
                    "condition:${condition}, " +
                    "curChildId:${curAccountInfo.childId}, " +
                    "lastChildId:${oldAccountInfo.childId}, " +
                    "curChildPeriod:${curAccountInfo.period}, " +
                    "lastChildPeriod:${oldAccountInfo.period}, " +
                    "curChildGrade:${curAccountInfo.grade}, " +
                    "lastChildGrade:${oldAccountInfo.grade}"
        )

        // For example, with the same childId, an old grade of 3 and a new grade of 4, each handler
        // gets (childId, 4, 3). A different childId never notifies, even if the grade differs.
        if (condition) {
            this.handlers.forEach {
                it.onGradeChanged(
                    curAccountInfo.childId,
                    curAccountInfo.grade,
                    oldAccountInfo.grade
                )
            }
        }
    }

    companion object
}
