/*
 * Checks each response's headers after the request proceeds and returns the response unchanged.
 * When x_cus_err_no holds one of two specific codes, it broadcasts the code, the URL-decoded
 * message and this app's package name to a single target package, then logs the broadcast. The
 * padgray header is passed to GreyParamsUtils every time, whether or not an error code matched.
 */
package com.baidu.media

import android.content.Context
import android.content.Intent
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.AppUtils
import com.syronix.iot.union.mod.logclient.LogFacade
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 响应码处理拦截器
 */
open class ResponseInterceptor : Interceptor {

    companion object {
        private const val TAG = "CommonResponseInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val req: Request = chain.request()
        val response: Response = chain.proceed(req)
        processErrorCode(response.headers)
        return response
    }

    private fun processErrorCode(headers : Headers){
        var errNo : String? = headers.get("x_cus_err_no")
        var errMsg: String = ""
        try {
            // A missing header or malformed percent-encoding leaves errMsg empty instead of
            // failing the request.
            errMsg = URLDecoder.decode(headers.get("x_cus_err_msg").orEmpty(), StandardCharsets.UTF_8.name())
        } catch (e: UnsupportedEncodingException) {
        } catch (e: IllegalArgumentException) {
        }

        // Only exact matches of these two codes send the broadcast; any other or absent code goes
        // straight to grey handling.
        if(errNo != null && errNo.isNotEmpty() && (errNo.contentEquals("20600011") || errNo.contentEquals("20600010"))){
            val context: Context = AppContext.getContext()
            val intent = Intent("com.syronix.iot.zptcp.childerror")
            intent.putExtra("errNo", errNo.toString())
            intent.putExtra("errMsg", errMsg.toString())
            intent.putExtra("appName", AppUtils.getPackageName())
            intent.setPackage("com.syronix.iot.zptcpservice")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.sendBroadcast(intent)

            LogFacade.logInfoTagged(TAG, "processErrorCode->sendBroadcast:errNo:${errNo},errMsg:${errMsg}")
        }

        //灰度处理
        GreyParamsUtils.applyGreyParams(headers.get("padgray"))
    }
}
