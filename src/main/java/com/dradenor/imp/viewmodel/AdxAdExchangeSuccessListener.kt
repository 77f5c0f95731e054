/*
 * Maps a successful ad exchange response onto one adxAdExchangeStatus: NoData for null, NoAdData
 * for an empty list, NoValidData when no item flags an ad, otherwise SUC followed by a load log
 * for the first item.
 */
package com.dradenor.imp.viewmodel

import android.text.TextUtils
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.imp.IMPFilterPreference
import com.dradenor.imp.models.AdxAdExchange2
import com.dradenor.imp.util.implog.IMPLogUtil

internal class AdxAdExchangeSuccessListener(private val viewModel: ImpViewModel) :
    Net.SuccessListener<AdxAdExchange2>() {
    override fun onResponse(response: AdxAdExchange2?) {
        if (response == null) {
            viewModel.setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.NoData) }
            return
        }
        val list = response.list
        //设置adx版本号
        PreferenceUtils.setInt(IMPFilterPreference.FILTER_ADX_VERSION, response.sdkbl.version)
        if (list.isEmpty()) {
            viewModel.setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.NoAdData(response)) }
            return
        }

        // Stays true only if no item's ishavead equals "1"; for example, flags "0" and "1" give
        // false and reach SUC.
        var ishavead = true
        // 为true表示没有任何代码位返回广告
        for (item in list) {
            if (TextUtils.equals("1", item.ishavead)) {
                ishavead = false
            }
        }

        if (ishavead) {
            viewModel.setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.NoValidData(response)) }
            return
        }

        viewModel.setState { copy(adxAdExchangeStatus = AdxAdExchangeStatus.SUC(response)) }
        if (list.isNotEmpty()) {
            IMPLogUtil.logLoaded(response.list[0])
        }
    }
}
