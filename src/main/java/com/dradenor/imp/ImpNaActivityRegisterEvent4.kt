/*
 * Applies a page-config result to the ImpNaActivity screen; INIT and any status other than SUC
 * change nothing. On SUC it fills or hides the bullet-chat and rolling-robot widgets, sets the pay
 * price, refreshes the module list, then gives the page actions to the activity.
 */
package com.dradenor.imp

import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.visible
import com.dradenor.imp.viewmodel.ConfigStatus

class ImpNaActivityRegisterEvent4(private val activity: ImpNaActivity) : (ConfigStatus) -> Unit {
    override fun invoke(status: ConfigStatus) {
        if (status is ConfigStatus.INIT) {
        } else if (status is ConfigStatus.SUC) {
            val data = status.data
            val pageData = data.pageData
            // An empty ZybNaBulletChat list hides the widget, and setModels is called only when
            // the list has entries.
            if(pageData.ZybNaBulletChat.isNotEmpty()){
                activity.mDanMuWidget?.setModels(pageData.ZybNaBulletChat)
                activity.mDanMuWidget?.visible()
            }else{
                activity.mDanMuWidget?.gone()
            }
            val robotModels = ArrayList<String>()
            for(item in pageData.ZybNaRolling ){
                // Each line is userName, or phone when userName is null or empty, followed by text
                // and textAppend with no separator.
                robotModels.add((if (item.userName.isNullOrEmpty()) item.phone else item.userName) + item.text + item.textAppend)
            }
            if(robotModels.isNotEmpty()){
                activity.mRobotWidget?.showRobotList(robotModels)
                activity.mRobotWidget?.visible()
                // The HTI_008 log is sent only when at least one rolling line is shown.
                activity.statNlog("HTI_008")
            }else{
                activity.mRobotWidget?.gone()
            }
            activity.impPayView.setPayPrice(pageData.ZybNaPay.skuPrice, pageData.ZybNaPay.skuBbPrice)
            activity.moduleManager.refreshModuleListData(pageData)
            // The whole action list goes to handleAllNaJumpPages first, and each action is then
            // handled on its own.
            activity.handleAllNaJumpPages(data.pageAction)
            for(action in data.pageAction) {
                activity.handlePageAction(action)
            }
        }
    }
}
