package com.dradenor.imp.viewmodel

import com.dradenor.base.ui.mvi.IUiState

/**
 * imp 页面状态
 */
data class ImpUiState(
    val lastPcContent: LastPCStatus = LastPCStatus.INIT,
    val configStatus: ConfigStatus = ConfigStatus.INIT,
    val payListStatus: PayListStatus = PayListStatus.INIT,
    //创建订单返回
    val submitOrderStatus: SubmitOrderStatus = SubmitOrderStatus.INIT,
    val payCoinStatus: PayCoinStatus = PayCoinStatus.INIT,
    val checkOrderStatus: CheckOrderStatus = CheckOrderStatus.INIT,
    val lpcUrlStatus: LpcUrlStatus = LpcUrlStatus.INIT,
    val pageJsonStatus: PageJsonStatus = PageJsonStatus.INIT,
    val netPayResultStatus: NetPayResultStatus = NetPayResultStatus.INIT,
    val adxAdExchangeStatus: AdxAdExchangeStatus = AdxAdExchangeStatus.INIT,
    val addLpcUrlStatus: AddLpcUrlStatus = AddLpcUrlStatus.INIT,
) : IUiState
