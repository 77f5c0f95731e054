/*
 * Reports an Lpcurl response as LpcUrlStatus.SUC, paired with the order bean given at
 * construction, so the state carries both.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.dradenor.imp.models.Lpcurl
import com.dradenor.imp.models.SubmitOrderExtraBean

class LpcUrlSuccessListener(
    private val viewModel: ImpViewModel,
    private val submitOrderExtraBean: SubmitOrderExtraBean
) : Net.SuccessListener<Lpcurl>() {
    override fun onResponse(response: Lpcurl?) {
        // Unlike the LastPage listener, this one publishes a null response too.
        viewModel.setState {
            copy(
                lpcUrlStatus = LpcUrlStatus.SUC(
                    response,
                    submitOrderExtraBean
                )
            )
        }
    }

}
