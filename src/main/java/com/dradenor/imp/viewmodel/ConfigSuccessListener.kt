/*
 * Applies a ConfigSuccessUpdate for a non-null config response; a null response is ignored and the
 * state is left unchanged.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.dradenor.imp.models.NativeData

internal class ConfigSuccessListener(private val viewModel: ImpViewModel) :
    Net.SuccessListener<NativeData>() {
    override fun onResponse(response: NativeData?) {
        if (response != null) {
            viewModel.setState(ConfigSuccessUpdate(response))
        }
    }
}
