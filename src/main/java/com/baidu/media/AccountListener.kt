/*
 * Receives account changes: login passes the new account, logout the previous one, either possibly
 * null.
 */
package com.baidu.media

import com.syronix.iot.pad.account.AccountInfo

interface AccountListener<T> {
    /**
     * 账号登录回调
     */
    fun onAccountLogin(curAccountInfo: AccountInfo?)

    /**
     * 账号登出回调
     */
    fun onAccountLogout(lastAccountInfo: AccountInfo?)
}
