/*
 * View callbacks for the loaded account list, the newly selected account (null when none) and the
 * updated account count.
 */
package com.baidu.media

import com.syronix.iot.pad.account.AccountInfo

interface AccountListView : BaseView {

    /**
     * 账户加载完成，回调加载的账户信息
     */
    fun onAccountsLoaded(accountList: List<AccountInfo>)

    /**
     * 发生账户切换，回调新账户信息（无选中账户时为null）
     */
    fun onAccountSelected(accountInfo: AccountInfo?)

    /**
     * 账户数量发生变化，回调更新后的账户数量
     */
    fun onAccountCountChanged(count: Int)

}
