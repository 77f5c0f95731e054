/*
 * Builds the ad exchange input from a slot inside viewModelScope and posts it through mRepo, whose
 * two listeners write the outcome into adxAdExchangeStatus.
 */
package com.dradenor.imp.viewmodel

import androidx.lifecycle.viewModelScope
import com.dradenor.imp.models.AdRequestSlot2
import com.dradenor.imp.module.util.AdxAdExchange2InputUtil
import kotlinx.coroutines.launch

internal fun ImpViewModel.requestAdxAdExchange(adRequestSlot: AdRequestSlot2) {
    viewModelScope.launch {
        // A null input sets InitERR and ends the coroutine, so nothing is posted.
        val input = AdxAdExchange2InputUtil.createInput(adRequestSlot) ?: run {
            setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.InitERR) }
            return@launch
        }
        mRepo.post(
            input,
            AdxAdExchangeSuccessListener(this@requestAdxAdExchange),
            AdxAdExchangeErrorListener(this@requestAdxAdExchange)
        )
    }
}
