/*
 * Turns page, SKU, channel and user parameters into a NativeData request and posts it through the
 * repository, where ConfigSuccessListener and RequestConfigDataErrorListener update the view
 * model's state.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.utils.SafeNumberUtils
import com.dradenor.imp.models.NativeData

class RequestConfigDataRequest(
    private val pageVersion: String,
    private val pageId: Long,
    private val skuId: Long,
    private val saleChannel: Long,
    private val extData: String,
    private val flowPond: String,
    private val gradeId: String,
    private val provId: String,
    private val viewModel: ImpViewModel
) {

    suspend fun run() {
        val version = "0"
        // pageId and saleChannel are narrowed with toInt, which keeps only the low 32 bits, and an
        // empty pageVersion becomes 0.
        val input = NativeData.Input.buildInput(
            pageId.toInt(),
            skuId, saleChannel.toInt(),
            extData, flowPond, 0,
            SafeNumberUtils.toInt(gradeId), provId,
            if (pageVersion.isNotEmpty()) SafeNumberUtils.toInt(pageVersion) else version.toInt()
        )
        viewModel.mRepo.post(
            input,
            ConfigSuccessListener(viewModel),
            RequestConfigDataErrorListener(viewModel)
        )
    }
}
