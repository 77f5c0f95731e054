/*
 * Publishes any failure as LpcUrlStatus.ERR and passes the NetError through even when it is null.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError

class LpcUrlErrorListener(private val viewModel: ImpViewModel) :
    Net.ErrorListener() {
    override fun onErrorResponse(e: NetError?) {
        viewModel.setState {
            copy(lpcUrlStatus = LpcUrlStatus.ERR(e))
        }
    }

}
