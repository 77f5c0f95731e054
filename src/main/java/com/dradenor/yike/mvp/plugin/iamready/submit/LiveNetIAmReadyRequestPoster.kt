/*
 * Sends a submit input through NetRequestSender and maps its two listeners onto plain callbacks,
 * dropping the response body.
 */
package com.dradenor.yike.mvp.plugin.iamready.submit

import android.content.Context
import com.baidu.media.NetRequestSender
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit

internal object LiveNetIAmReadyRequestPoster : IAmReadyRequestPoster {
    override fun post(
        context: Context,
        input: CommonInteractSubmit.Input,
        onSuccess: () -> Unit,
        onFailure: (NetError) -> Unit
    ) {
        NetRequestSender.post(
            context,
            input,
            object : Net.SuccessListener<CommonInteractSubmit?>() {
                // Any response, including null, counts as success; its content is not inspected.
                override fun onResponse(response: CommonInteractSubmit?) {
                    onSuccess()
                }
            },
            object : Net.ErrorListener() {
                // Passes the NetError through unchanged so the caller decides how to react.
                override fun onErrorResponse(netError: NetError) {
                    onFailure(netError)
                }
            }
        )
    }
}
