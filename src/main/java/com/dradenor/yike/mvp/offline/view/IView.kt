/*
 * View contract on top of IBaseView: toggles manage mode, shows a list that may be null, and
 * updates the speed text, its color and the download state with a count.
 */
package com.dradenor.yike.mvp.offline.view

import com.dradenor.yike.mvp.offline.base.IBaseView
import com.dradenor.yike.mvp.offline.model.OfflineListItem

interface IView : IBaseView {
    // getCurrContext() is inherited unchanged from IBaseView (default null).

    fun manage(manageState: Boolean)
    fun updateSpeed(speed: String)
    fun showList(list: ArrayList<OfflineListItem>?)
    fun updateSpeedColor(color: String)
    fun updateDownloadState(state: Int, downloadingCount: Int)
}
