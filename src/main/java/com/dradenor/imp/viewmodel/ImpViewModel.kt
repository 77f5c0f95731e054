/*
 * Turns UI calls for a payment flow into network requests, each started in its own coroutine in
 * viewModelScope, so the work is cancelled when the view model is cleared. Most methods build a
 * request or task object with this view model as an argument and start it with invoke or run,
 * while the pay list goes through mRepo with a success and an error listener. The shown code
 * imposes no order between the calls. The state starts as a default ImpUiState.
 */
package com.dradenor.imp.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.EmptyUiEvent
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.router.AppInfo
import kotlinx.coroutines.launch

/**
 * ViewModel holding the [ImpUiState]; UI events are of type [EmptyUiEvent].
 */
/* Order check and ad exchange requests are the extensions in CheckOrderRequest.kt and AdxAdExchangeRequest.kt. */
class ImpViewModel(internal val mRepo: ImpRepository = ImpRepository()) : BaseViewModel<ImpUiState, EmptyUiEvent, com.dradenor.base.ui.mvi.IUiEffect>() {

    // Handle events from the UI.
    override fun dispatchEvent(event: EmptyUiEvent) {

    }

    /**
     * 获取支付列表
     */
    fun requestPayList() {
        viewModelScope.launch {
            // mRepo defaults to a new ImpRepository but can be supplied through the constructor;
            // both listeners get this view model, not the coroutine scope.
            mRepo.post(Info.Input.buildInput(), RequestPayListSuccessListener(this@ImpViewModel), RequestPayListErrorListener(this@ImpViewModel))
        }
    }

    /**
     * 尝试使用用户金币支付
     */
    fun payWithCoin(payInfo: String, payChannel: Long) {
        // payChannel rides along in both result states so the observer knows which channel the
        // coin attempt was made for.
        viewModelScope.launch { payWithCoinRequest(payInfo, payChannel) }
    }

    /**
     * 提交订单
     */
    fun submitOrder(
        appInfo: AppInfo, skuList: String, saleChannel: String, flowPondJson: String, lastFrom: String,
        submitOrderExtraBean: SubmitOrderExtraBean, ruleId: String
    ) {
        viewModelScope.launch {
            // Arguments are positional and follow the constructor's order, not this method's, with
            // ruleId first and appInfo near the end; most are Strings, so a swapped pair still
            // compiles.
            SubmitOrderCoroutine(ruleId, skuList, saleChannel, flowPondJson, lastFrom, appInfo, submitOrderExtraBean, this@ImpViewModel).invoke(this)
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
            // submitOrderExtraBean comes first in this method but last here; the eight String ids
            // must stay in this order.
            ImpViewModelRequestLpcUrlTask(taskId, channelId, uid, pvid, gradeId, skuId, actId, appletTypeId, this@ImpViewModel, submitOrderExtraBean).invoke(this)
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
            // cuid sits between channelId and uid, unlike the pay-list and LpcUrl calls, which
            // have no cuid.
            requestAddLpcUrlRequest(taskId, channelId, cuid, uid, pvid, gradeId, submitOrderExtraBean)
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
            // Ten of these arguments are Strings, so their order against the constructor is
            // checked only by position.
            RequestPageResultCoroutine(orderIds, isZero, skuIds, scPathType, delayPathType, flowPond, appId, actId, extData, this@ImpViewModel, submitOrderExtraBean).invoke(this)
        }
    }

    /**
     * 请求active支付页数据
     */
    fun requestPageJson(extdata: String, flowPond: String, pageIds: String) {
        viewModelScope.launch {
            // invoke gets this coroutine's own scope, the same pattern as the other task objects.
            ImpViewModelRequestPageJsonTask(extdata, flowPond, pageIds, this@ImpViewModel).invoke(this)
        }
    }

    /**
     * 获取配置信息
     */
    fun requestConfigData(pageId: Long, skuId: Long, saleChannel: Long, extData: String, flowPond: String, gradeId: String, provId: String, pageVersion: String) {
        viewModelScope.launch {
            // pageVersion moves from last in this method to first here; pageId, skuId and
            // saleChannel stay Long.
            RequestConfigDataRequest(pageVersion, pageId, skuId, saleChannel, extData, flowPond, gradeId, provId, this@ImpViewModel).run()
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
            // pageVersion may be null and is passed on unchanged.
            LastPageContentRequest(pageVersion, pageId, this@ImpViewModel).run()
        }
    }

    override fun providerInitState(): ImpUiState {
        // Each call returns a fresh default ImpUiState.
        return ImpUiState()
    }
}
