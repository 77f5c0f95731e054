/*
 * On any config request failure, including a null error, logs the trace if there is one and
 * applies ConfigErrorUpdate.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

class RequestConfigDataErrorListener(private val viewModel: ImpViewModel) : Net.ErrorListener() {
    override fun onErrorResponse(e: NetError?) {
        e?.printStackTrace()
        viewModel.setState(ConfigErrorUpdate)
    }
}
