/*
 * On success, parses lastPageContent as a JSON list of ComponentItem, renders it through
 * processComponents, and then requests config data built from mKeyInfo. On error, records an
 * HTI_038 stat carrying the endpoint path and the error string. Other states do nothing.
 */
package com.dradenor.imp

import com.google.gson.reflect.TypeToken
import com.dradenor.gson.GsonUtils
import com.dradenor.imp.models.ComponentItem
import com.dradenor.imp.util.ImpStaticsUtils
import com.dradenor.imp.viewmodel.LastPCStatus

class LastPcStatusHandler(private val outer: ImpNaActivity) : (LastPCStatus) -> Unit {
    override fun invoke(status: LastPCStatus) {
        when (status) {
            is LastPCStatus.SUC -> {
                val content: String = status.data.lastPageContent
                // runCatching swallows any parse or render exception, so the config request below
                // still runs when the content is malformed.
                kotlin.runCatching {
                    val type = object : TypeToken<ArrayList<ComponentItem>>() {}.type
                    val components = GsonUtils.fromJsonSafe<List<ComponentItem>>(content, type)
                    outer.processComponents(components, false)
                }
                // With no mKeyInfo the config request is skipped. A null prov or pageVersion is
                // sent as an empty string.
                outer.mKeyInfo?.let { key ->
                    outer.mViewModel.requestConfigData(
                        pageId = key.pageId,
                        skuId = key.skuId,
                        saleChannel = key.saleChannel,
                        extData = key.extdata,
                        flowPond = ImpStaticsUtils.flowPondJson(outer.mKeyInfo),
                        gradeId = key.gradeId,
                        provId = key.prov ?: "",
                        pageVersion = key.pageVersion ?: ""
                    )
                }
            }
            is LastPCStatus.ERR -> {
                outer.statNlog(
                    "HTI_038",
                    "path", "/cube/api/native/last/page",
                    "errstr", status.errStr
                )
            }
            else -> {
            }
        }
    }
}
