package com.baidu.media

import com.syronix.iot.pad.account.AccountInfo

/**
 * 监听孩子教材版本变化: keeps the account of the last logout and, when the same child logs back in
 * with other textbook editions, tells the listeners the child id, the new and the old editions
 * (as "subject:edition" lists).
 */
class EditionChangeHandler : AccountListener<EditionChangeListener> {

    private var lastAccount: AccountInfo? = null
    private val listeners = HashSet<EditionChangeListener>()

    override fun onAccountLogout(lastAccountInfo: AccountInfo?) {
        lastAccount = lastAccountInfo
        LogHelper.log(
            "EditionChangeHandler",
            "onAccountChangeBefore()-->lastId:${lastAccountInfo?.childId}, lastEdition:${editionsOf(lastAccountInfo)}"
        )
    }

    override fun onAccountLogin(curAccountInfo: AccountInfo?) {
        if (curAccountInfo == null || curAccountInfo.childId == null) {
            return
        }
        val oldAccountInfo = lastAccount ?: return
        val current = editionsOf(curAccountInfo)
        val last = editionsOf(oldAccountInfo)
        val changed = curAccountInfo.childId == oldAccountInfo.childId && current != last
        LogHelper.log(
            "EditionChangeHandler",
            "onAccountChange()-->condition:$changed, curChildId:${curAccountInfo.childId}, " +
                    "lastChildId:${oldAccountInfo.childId}, curEdition:$current, lastEdition:$last"
        )
        if (changed) {
            listeners.forEach { it.onEditionChanged(curAccountInfo.childId, current, last) }
        }
    }

    private fun editionsOf(info: AccountInfo?): String? =
        info?.editions?.joinToString(",") { "${it.subject}:${it.edition}" }

    companion object
}
