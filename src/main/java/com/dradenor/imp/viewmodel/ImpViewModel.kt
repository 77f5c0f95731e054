package com.dradenor.imp.viewmodel

import androidx.lifecycle.viewModelScope
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.EmptyUiEvent
import com.dradenor.imp.models.AdRequestSlot2
import com.dradenor.imp.models.Docoinpay
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.router.AppInfo
import kotlinx.coroutines.launch

/**
 * ViewModel holding the [ImpUiState]; UI events are of type [EmptyUiEvent].
 */
class ImpViewModel(internal val mRepo: ImpRepository = ImpRepository()) : BaseViewModel<ImpUiState, EmptyUiEvent, com.dradenor.base.ui.mvi.IUiEffect>() {

    // Handle events from the UI.
    override fun dispatchEvent(event: EmptyUiEvent) {

    }

    /**
     * 获取支付列表
     */
    fun requestPayList() {
        // Work is launched in viewModelScope, so the coroutine is tied to this ViewModel's
        // lifetime.
        viewModelScope.launch {
            mRepo.post(Info.Input.buildInput(), onSuccess = {
                setState {
                    // Each setState copies the current state and replaces only its own field, so
                    // results of other requests stay in place.
                    copy(payRst = SUCCESS(it.data.payList, payRoundChannel = it.data.payRoundChannel))
                }
            }, onError = {
                setState {
                    copy(payRst = ERR(it))
                }
            })
        }

    }

    /**
     * 尝试使用用户金币支付
     */
    fun payWithCoin(payInfo: String, payChannel: Long) {
        viewModelScope.launch {
            mRepo.postPayWithCoin(Docoinpay.Input.buildInput(payInfo), object : Net.SuccessListener<Docoinpay>() {
                override fun onResponse(response: Docoinpay) {
                    setState {
                        // payChannel is not part of the request. It rides along in both result
                        // states so the observer knows which channel the coin attempt was made
                        // for.
                        copy(payCoinStatus = PayCoinStatus.SUC(response, payChannel))
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(error: NetError) {
                    setState {
                        // The same payChannel is carried on failure, so success and error can be
                        // matched to the same attempt.
                        copy(payCoinStatus = PayCoinStatus.ERR(error, payChannel))
                    }
                }
            })
        }
    }

    /**
     * 请求订单状态
     */
    fun requestCheckOrder(orderIds: String) {
        viewModelScope.launch {
            mRepo.postCheckOrder(Docheckorder.Input.buildInput(orderIds), onSuccess = {
                if (it.errNo != 0) {
                    setState {
                        copy(checkOrderRst = ERR(NetError.ResponseError(NullPointerException())))
                    }
                    // Returning here keeps the SUCCESS state below from overwriting the ERR just
                    // set.
                    return@postCheckOrder
                }
                setState {
                    copy(checkOrderRst = SUCCESS(it.data))
                }
            }, onError = {
                setState {
                    copy(checkOrderRst = ERR(it))
                }
            })
        }
    }

    /**
     * 提交订单
     */
    fun submitOrder(
        appInfo: AppInfo, skuList: String, saleChannel: String, flowPondJson: String, lastFrom: String,
        submitOrderExtraBean: SubmitOrderExtraBean, ruleId: String
    ) {
        viewModelScope.launch {
            // couponId is always null on this path. roundUuid and roundId come from appInfo.mUid
            // and appInfo.mActId.
            mRepo.postDoSubmitOrder(
                Docreateorder.Input.buildInput(
                    ruleId = ruleId,
                    skuList = skuList,
                    saleChannel = saleChannel,
                    flowPondInfo = flowPondJson,
                    lastedFrom = lastFrom,
                    couponId = null,
                    roundUuid = appInfo.mUid,
                    roundId = appInfo.mActId
                ),
                DoSubmitOrderSuccessListener(this@ImpViewModel, submitOrderExtraBean),
                DoSubmitOrderErrorListener(this@ImpViewModel, submitOrderExtraBean)
            )
        }
    }


    /**
     * 调用LpcUrl
     */
    fun requestLpcUrl(
        submitOrderExtraBean: SubmitOrderExtraBean, taskId: String,
        channelId: String,
        uid: String,
        pvid: String,
        gradeId: String,
        skuId: String,
        actId: String,
        appletTypeId: String
    ) {
        viewModelScope.launch {
            mRepo.postOrderGetLpcUrlRequest(
                Lpc.Input.buildInput(
                    taskId = taskId,
                    channelId = channelId,
                    uid = uid,
                    pvid = pvid,
                    gradeId = gradeId,
                    skuId = skuId,
                    actId = actId,
                    appletTypeId = appletTypeId
                ),
                OrderGetLpcUrlSuccessListener(
                    this@ImpViewModel,
                    submitOrderExtraBean, taskId
                ),
                OrderGetLpcUrlErrorListener(this@ImpViewModel, submitOrderExtraBean, taskId)
            )
        }

    }

    /**
     * 调用LpcReportApduUrl
     */
    fun requestAddLpcUrl(
        submitOrderExtraBean: SubmitOrderExtraBean, taskId: String,
        channelId: String,
        cuid: String,
        uid: String,
        pvid: String,
        gradeId: String
    ) {
        viewModelScope.launch {
            mRepo.postLpcReportApduUrl(
                RecordInfo.Input.buildInput(
                    taskId = taskId,
                    cuid = cuid,
                    channelId = channelId,
                    uid = uid,
                    pvid = pvid,
                    gradeId = gradeId
                ),
                addLPCBizListener(
                    submitOrderExtraBean,
                    this@ImpViewModel, taskId
                ), addLPCErrorListener(submitOrderExtraBean, this@ImpViewModel, taskId)
            )
        }

    }

    /**
     * 发送绩效工单
     */
    fun requestPageResult(
        orderIds: String,
        isZero: String,
        skuIds: String,
        scPathType: String,
        delayPathType: String,
        flowPond: String,
        appId: String,
        actId: String,
        extData: String,
        submitOrderExtraBean: SubmitOrderExtraBean
    ) {
        viewModelScope.launch {
            // page_id is taken from submitOrderExtraBean, not from a parameter, and moduleId is
            // always sent as null.
            mRepo.getVipPageSendPerformanceSubmitorderDowncallback(
                OrderInfo.Input.buildInput(
                    orderIds = orderIds,
                    isZero = isZero,
                    skuIds = skuIds,
                    scPathType = scPathType,
                    delayPathType = delayPathType,
                    flowPond = flowPond, appId = appId, actId = actId, page_id = submitOrderExtraBean.page_id, moduleId = null, extData = extData
                ),
                RequestPageResultSuccessListener(
                    submitOrderExtraBean,
                    this@ImpViewModel
                ), RequestPageResultErrorListener(submitOrderExtraBean, this@ImpViewModel)
            )
        }

    }

    /**
     * 请求active支付页数据
     */
    fun requestPageJson(extdata: String, flowPond: String, pageIds: String) {
        viewModelScope.launch {
            mRepo.postPageJson(PageJson.Input.buildInput(extData = extdata, flowPond = flowPond, activePageId = pageIds),
                PageJsonSuccessListener(this@ImpViewModel), PageJsonErrorListener(this@ImpViewModel))
        }

    }

    /**
     * 请求AdxAdExchange
     */
    fun requestAdxAdExchange(adRequestSlot2: AdRequestSlot2) {
        viewModelScope.launch {
            mRepo.postAdxAdExchange(Adrequest.Input.buildInput(adRequestSlot2), AdxAdExchangeSuccessListener(this@ImpViewModel),
                AdxAdExchangeErrorListener(this@ImpViewModel))
        }
    }

    /**
     * 获取配置信息
     */
    fun requestConfigData(pageId: Long, skuId: Long, saleChannel: Long, extData: String, flowPond: String, gradeId: String, provId: String, pageVersion: String) {
        viewModelScope.launch {
            // registration is fixed at 0 for every config request.
            mRepo.postActivePageusecaseGetData(
                ActivePageUseCase.Input.buildInput(pageId = pageId, skuId = skuId, saleChannel = saleChannel, extData = extData, flowPond = flowPond, gradeId = gradeId, provId = provId, registration = 0, pageVersion = pageVersion),
                ConfigDataSuccessListener(this@ImpViewModel),
                ConfigDataErrorListener(this@ImpViewModel)
            )
        }
    }

    /**
     * 请求lastpagecontent数据
     *
     * @param pageId             页面id
     * @param pageVersion        页面version号
     */

    fun requestLastPageContent(pageId: Long, pageVersion: String?) {
        viewModelScope.launch {
            // A null pageVersion is passed straight through as versionNum.
            mRepo.postActivePagecontentGetLastPageContent(PageContent.Input.buildInput(activePageId = pageId, versionNum = pageVersion),
                LastPageContentSuccessListener(this@ImpViewModel),
                LastPageContentErrorListener(this@ImpViewModel)
            )
        }

    }

    /**
     * Each request sets only its own field, so the starting state is the default ImpUiState until
     * a result arrives.
     */
    override fun providerInitState(): ImpUiState {
        return ImpUiState()
    }
}
