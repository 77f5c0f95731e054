/*
 * Watches account switches and tells period listeners when the same child logs in again with a
 * different period, passing the period from before the logout. onAccountLogout must run before
 * onAccountLogin for any comparison to happen.
 */
package com.baidu.media

import com.syronix.iot.pad.account.AccountInfo

class ChildPeriodChangeHandler : AccountListener<PeriodChangeListener> {

    companion object

    private var lastAccountInfo: AccountInfo? = null

    private val listeners: HashSet<PeriodChangeListener> = HashSet<PeriodChangeListener>()

    override fun onAccountLogout(lastInfo: AccountInfo?) {
        // Kept only for the next onAccountLogin to compare against, and never cleared there, so
        // later logins compare against this same snapshot until another logout.
        lastAccountInfo = lastInfo
        LogHelper.log("ChildPeriodChangeHandler", "onAccountChangeBefore()-->lastChildId:${lastInfo?.childId}, lastChildName:${lastInfo?.name}, lastChildPeriod:${lastInfo?.period}, lastChildPeriodStr:${lastInfo?.periodStr}")
    }

    override fun onAccountLogin(curAccountInfo: AccountInfo?) {
        LogHelper.log("ChildPeriodChangeHandler", "onAccountChange()-->step#1: curChildId:${curAccountInfo?.childId}, curChildName:${curAccountInfo?.name}, curChildPeriod:${curAccountInfo?.period}, curChildPeriodStr:${curAccountInfo?.periodStr}")
        if (curAccountInfo != null) {
            val lastAccountInfo = lastAccountInfo
            if (lastAccountInfo != null) {
                // Example: last childId 5 with period 2 and current childId 5 with period 3 gives
                // true; a different childId or an equal period gives false.
                val z: Boolean =
                    curAccountInfo.childId == lastAccountInfo.childId
                        && curAccountInfo.period != lastAccountInfo.period
                LogHelper.log("ChildPeriodChangeHandler", "onAccountChange()-->step#2: condition:$z, curChildId:${curAccountInfo.childId}, lastChildId:${lastAccountInfo.childId}, curChildPeriod:${curAccountInfo.period}, lastChildPeriod:${lastAccountInfo.period}")

                val accountInfo: AccountInfo? = if (z) lastAccountInfo else null
                // Returns without notifying anyone when the condition is false or the old period
                // is null.
                val oldPeriod = accountInfo?.period ?: return
                listeners.forEach { it.onPeriodChanged(curAccountInfo, oldPeriod) }
            }
        }
    }
}
