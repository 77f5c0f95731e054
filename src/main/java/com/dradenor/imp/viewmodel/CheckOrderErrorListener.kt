/*
 * Forwards a failed order check to the view model as a CheckOrderErrorUpdate reducer.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

internal class CheckOrderErrorListener(val viewModel: ImpViewModel) : Net.ErrorListener() {
    override fun onErrorResponse(error: NetError) {
        viewModel.setState(CheckOrderErrorUpdate(error))
    }


}
