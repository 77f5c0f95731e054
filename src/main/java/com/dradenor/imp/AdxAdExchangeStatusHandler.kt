/*
 * Saves the first ad of a successful ad-exchange result through the activity's mAdUtil. An empty
 * list, like any non-success state, does nothing.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.AdxAdExchangeStatus

class AdxAdExchangeStatusHandler(private val outer: ImpNaActivity) :
    (AdxAdExchangeStatus) -> Unit {
    override fun invoke(status: AdxAdExchangeStatus) {
        when (status) {
            is AdxAdExchangeStatus.SUC -> {
                // Only index 0 is saved; any later entries in the list are ignored.
                if (status.adx.list.isNotEmpty()) {
                    outer.mAdUtil.saveAdxAdExchange2(outer, status.adx.list[0])
                }
            }
            else -> {}
        }
    }
}
