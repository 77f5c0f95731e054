/*
 * Routes a web page's recording requests to the start-record and stop-record actions, and is
 * registered with ARouter under the route path so callers can look it up by path. Each method
 * first lets a Robust patch take over the call. Otherwise it creates a new action object and
 * passes the activity, JSON arguments and callback to it unchanged.
 */
package com.baidu.homework.router.record

import android.app.Activity
import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.router.service.record.IHxRecordService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yike.mvp.actions.HxStartRecord
import com.dradenor.yike.mvp.actions.HxStopRecord

import org.json.JSONException
import org.json.JSONObject

@Route(path = "/app/com/syronix/airclass/serviceimpl/jssdk/hxrecordserviceimpl")
class HxRecordServiceImpl : IHxRecordService {

    /**
     * There is nothing to set up and the service keeps no state of its own, so calling init
     * several times has no effect.
     */
    override fun init(context: Context?) =
        Unit

    @Throws(JSONException::class)
    override fun startRecord(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        // If a loaded patch handles this call, the proxy result reports isSupported and the
        // original body is skipped.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, jsonObject, returnCallback), this, changeQuickRedirect, false,
                16213, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // A new action instance is created for each call, so this service keeps nothing between a
        // start and a stop.
        HxStartRecord().onAction(activity, jsonObject, returnCallback)
    }

    @Throws(JSONException::class)
    override fun stopRecord(activity: Activity?, jsonObject: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, jsonObject, returnCallback), this, changeQuickRedirect, false,
                16214, arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java, HybridWebView.ReturnCallback::class.java),
                Void.TYPE).isSupported) {
            return
        }
        // This follows the same pattern as startRecord, so the two calls do not depend on each
        // other here.
        HxStopRecord().onAction(activity, jsonObject, returnCallback)
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field the patch runtime can read and set; it
         * starts as null.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
