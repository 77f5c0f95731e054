/*
 * Contract an offline page implements to show used space, page state and loading, and to trigger
 * its manage action; getCurrContext returns null unless overridden.
 */
package com.dradenor.yike.mvp.offline.base

import android.content.Context

import com.baidu.homework.common.ui.list.core.SwitchListViewUtil

interface IBaseView {
    fun performManageClick()

    fun getCurrContext(): Context? {
        return null
    }

    /**
     * 显示占用空间
     */
    fun showSpace(used : String)

    /**
     * 显示页面状态
     */
    fun showStatusView(type: SwitchListViewUtil.ViewType)

    /**
     * 显示loading
     */
    fun showLoading()

}
