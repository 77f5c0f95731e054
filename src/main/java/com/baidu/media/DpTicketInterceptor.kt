/*
 * OkHttp interceptor that adds the DpSdkHelper ticket as a dp-ticket header on each request, then
 * passes the request down the chain.
 */
package com.baidu.media

import com.syronix.iot.union.mod.logclient.LogFacade
import okhttp3.Interceptor
import okhttp3.Response

class DpTicketInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        val dpTicket = DpSdkHelper.getTicket()
        // The log shows only whether a ticket exists, never its value.
        LogFacade.logInfoTagged("CommonRequestInterceptor", "dpTicket:" + if (dpTicket.isNullOrEmpty()) "empty" else "***")
        return chain.request().newBuilder().apply {
            addHeader("dp-ticket", dpTicket)
        }.let {
            chain.proceed(it.build())
        }
    }
}
