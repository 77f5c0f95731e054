package com.dradenor.yike.mvp.plugin.iamready.submit

import android.content.Context
import com.baidu.homework.common.net.NetError
import com.dradenor.yike.mvp.commoninteract.CommonInteractSubmit

/**
 * Transport for a built submit input, so the gateway can take another poster in place of the
 * network one.
 */
internal interface IAmReadyRequestPoster {
    fun post(
        context: Context,
        input: CommonInteractSubmit.Input,
        onSuccess: () -> Unit,
        onFailure: (NetError) -> Unit
    )
}
