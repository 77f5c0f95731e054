/*
 * Submits an order through the view model's repository as a suspend block. The request is built
 * from the constructor strings, the app details in AppInfo, and the pay channel and present flag
 * from the extra bean. That same extra bean goes to both listeners, so either outcome can carry it
 * into state.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.models.Submitorder
import com.dradenor.imp.router.AppInfo
import kotlinx.coroutines.CoroutineScope

internal class SubmitOrderCoroutine(
    private val ruleId: String,
    private val skuList: String,
    private val saleChannel: String,
    private val flowPondJson: String,
    private val lastFrom: String,
    private val appInfo: AppInfo,
    private val submitOrderExtraBean: SubmitOrderExtraBean,
    private val viewModel: ImpViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The platform is always sent as "android", and both the version code and the pay channel
        // are converted to text before being sent.
        viewModel.mRepo.post(
            Submitorder.Input.buildInput(
                skuList,
                saleChannel,
                flowPondJson,
                lastFrom,
                appInfo.appId,
                appInfo.userAgent,
                appInfo.cuid,
                appInfo.versionCode.toString(),
                appInfo.versionName,
                "android",
                submitOrderExtraBean.payChannel.toString(),
                // a rule id given as the text "null" is sent as "0"
                ruleId.let { if (it == "null") "0" else it },
                submitOrderExtraBean.isPresent
            ),
            SubmitOrderSuccessListener(viewModel, submitOrderExtraBean),
            SubmitOrderErrorListener(viewModel, submitOrderExtraBean)
        )
    }
}
