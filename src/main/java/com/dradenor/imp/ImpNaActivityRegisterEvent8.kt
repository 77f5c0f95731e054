/*
 * Applies PayListStatus to ImpNaActivity. SUC stores the parent-pay and coin-recharge URLs, sends
 * the channel list and coin balance to every pay view and then enables paying. ERR disables
 * paying.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.PayListStatus

class ImpNaActivityRegisterEvent8(private val activity: ImpNaActivity) : (PayListStatus) -> Unit {
    override fun invoke(status: PayListStatus) {
        if(status is PayListStatus.INIT){
        }else if(status is PayListStatus.SUC){
            val data = status.data
            val coinCount: String = data.zybCoin.balanceCoin
            activity.payParentUrl = data.parentPayUrl
            // The 2505 order-submit error opens this stored recharge URL.
            activity.payCoinChargeUrl = data.coinReChargeUrl
            activity.moduleManager.setPayChannelList(data.payChannelList, coinCount)
            activity.mImpPayPingPu?.setPayChannelList(data.payChannelList)
            activity.mImpPayPingPu?.setPayCoin(coinCount)
            activity.impPayView?.setPayChannelList(data.payChannelList)
            activity.impPayView?.setPayCoin(coinCount)
            activity.impPayView?.setPayEnable(true)
        }else if(status is PayListStatus.ERR){
            activity.impPayView?.setPayEnable(false)
        }
    }
}
