/*
 * Passes each successful order check response to the view model as a CheckOrderSuccessUpdate
 * reducer.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.dradenor.imp.models.Checkorder

internal class CheckOrderSuccessListener(val viewModel: ImpViewModel) :
    Net.SuccessListener<Checkorder>() {
    override fun onResponse(response: Checkorder) {
        viewModel.setState(CheckOrderSuccessUpdate(response))
    }
}
