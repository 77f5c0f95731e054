/*
 * Loads an ad exchange response for a half-screen dialog and exposes the outcome as one status in
 * the UI state. requestAdxAdExchange builds a request from an AdRequestSlot2, posts it through
 * ImpRepository, and maps each outcome (bad input, null body, empty list, no flagged entry,
 * success or network error) to an AdxAdExchangeStatus via setState. Observers read that status
 * from the state, and UI events are ignored. The companion get returns the instance scoped to an
 * activity, so its fragments share one state.
 */
package com.dradenor.imp.halfdialog

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.base.ui.mvi.BaseViewModel
import com.dradenor.base.ui.mvi.EmptyUiEvent
import com.dradenor.base.ui.mvi.IUiState
import com.dradenor.imp.IMPFilterPreference
import com.dradenor.imp.models.AdRequestSlot2
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.module.util.AdxAdExchange2InputUtil
import com.dradenor.imp.util.implog.IMPLogUtil
import com.dradenor.imp.viewmodel.ImpRepository
import kotlinx.coroutines.launch

class HalfDialogVieModel(val mRepo: ImpRepository = ImpRepository()) : BaseViewModel<HalfDialogVieModel.HalfDialogUiState, EmptyUiEvent, com.dradenor.base.ui.mvi.IUiEffect>() {
    var halfDialogRequestConfigData: MutableLiveData<HalfDialogRequestConfigData> = MutableLiveData()
    data class HalfDialogUiState(
        val adxAdExchangeStatus: AdxAdExchangeStatus = AdxAdExchangeStatus.INIT
    ) : IUiState


    /**
     * Each subclass is one request outcome; those carrying the response let the UI still read its
     * fields when no ad is shown.
     */
    sealed class AdxAdExchangeStatus {
        object INIT : AdxAdExchangeStatus()
        object NoData : AdxAdExchangeStatus()
        data class NoAdData(val adExchange2: AdxAdExchange2) : AdxAdExchangeStatus()
        data class NoValidData(val adExchange2: AdxAdExchange2) : AdxAdExchangeStatus()
        data class SUC(val adx: AdxAdExchange2) : AdxAdExchangeStatus()
        object InitERR : AdxAdExchangeStatus()
        data class ResponseERR(val err:NetError?) : AdxAdExchangeStatus()
    }


    /**
     * The state starts at INIT, before any request has been made.
     */
    override fun providerInitState(): HalfDialogUiState = HalfDialogUiState()

    override fun dispatchEvent(event: EmptyUiEvent) {

    }

    fun requestAdxAdExchange(adRequestSlot2: AdRequestSlot2) {
        viewModelScope.launch {
            // createInput may return null when the slot cannot be turned into a request; that is
            // reported as InitERR and nothing is posted.
            val input = AdxAdExchange2InputUtil.createInput(adRequestSlot2)
            if(input == null){
                setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.InitERR) }
                return@launch
            }
            mRepo.post(input, object : Net.SuccessListener<AdxAdExchange2>() {
                override fun onResponse(response: AdxAdExchange2?) {
                    if(response == null){
                        setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.NoData) }
                        return
                    }
                    response.also {
                        var hasAd = it.list
                        // The filter version is saved for every non-null response, including one
                        // whose list is empty, which is why it is written before the empty-list
                        // check.
                        PreferenceUtils.setInt(IMPFilterPreference.FILTER_ADX_VERSION, it.sdkbl.version)
                        if(hasAd.isEmpty()) {
                            setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.NoAdData(response)) }
                            return
                        }
                        // The flag stays true only when no entry has ishavead equal to "1". For
                        // example, entries "0","1" clear it and lead to SUC, while "0","0" leave
                        // it set and give NoValidData.
                        var hasValidAd = true
                        hasAd.forEach {
                            val ishavead = it.ishavead
                            if (TextUtils.equals("1", ishavead)) {
                                hasValidAd = false
                            }
                        }
                        if(hasValidAd){
                            setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.NoValidData(response)) }
                            return
                        }
                        setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.SUC(response)) }
                        // Only the first entry is logged as loaded, and only after the SUC state
                        // has been set.
                        if (hasAd.isNotEmpty()) IMPLogUtil.logLoaded(hasAd[0])
                    }
                }
            }, object : Net.ErrorListener() {
                override fun onErrorResponse(e: NetError?) {
                    // e may be null; it is stored in ResponseERR unchanged.
                    setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.ResponseERR(e)) }
                }
            })
        }
    }
    companion object {
        @JvmStatic
        fun get(activity: FragmentActivity?): HalfDialogVieModel? {
            // A null activity yields null rather than a view model.
            if (activity == null) return null
            return ViewModelProviders.of(activity).get(HalfDialogVieModel::class.java)
        }
    }
}
