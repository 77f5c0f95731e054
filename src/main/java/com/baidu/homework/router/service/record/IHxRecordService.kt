/*
 * Declares the recording contract offered through the service provider: start and stop each take
 * the hosting activity, the page's JSON arguments and a result callback.
 */
package com.baidu.homework.router.service.record

import android.app.Activity

import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.airclass.services.abs.AbsServiceProvider

import org.json.JSONException
import org.json.JSONObject

/**
 * 录音相关服务
 */
interface IHxRecordService : AbsServiceProvider {

    /**
     * Every parameter is nullable, so implementations must handle a missing activity, arguments or
     * callback.
     */
    @Throws(JSONException::class)
    fun startRecord(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?)

    @Throws(JSONException::class)
    fun stopRecord(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?)

}
