package com.baidu.media

import com.syronix.iot.pad.account.AccountInfo

// 学段变化监听
interface PeriodChangeListener {
    /**
     * The same child logged back in with another period: the current account and the period before.
     */
    fun onPeriodChanged(curAccountInfo: AccountInfo, oldPeriod: String)
}
