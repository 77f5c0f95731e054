package com.dradenor.yike.mvp.offline.view

import android.content.Context
import com.dradenor.yike.mvp.offline.base.IBaseView
import com.dradenor.yike.mvp.offline.model.OfflineListItem

interface IView : IBaseView {
    /**
     * Restates the inherited default without changing it, so implementers may still override it.
     */
    override fun getCurrContext(): Context {
        return super.getCurrContext()
    }

    fun manage(manageState: Boolean)
    fun updateSpeed(speed: String)
    fun showList(list: ArrayList<OfflineListItem>)
    fun updateSpeedColor(color: String)
    fun updateDownloadState(state: Int, downloadingCount: Int)
}
