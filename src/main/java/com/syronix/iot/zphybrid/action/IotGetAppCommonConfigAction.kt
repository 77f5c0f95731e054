/*
 * Answers the H5 action iot_getAppCommonConfig by collecting app and device parameters into one
 * JSON object and passing it to the page's return callback. Activity and params are ignored, and
 * each call reads fresh values.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.media.VersionInfo
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.tools.AppContext
import com.syronix.iot.tools.AppUtils
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject

/**
 * 获取 App 公共参数
 */
@FeAction(name = "iot_getAppCommonConfig")
class IotGetAppCommonConfigAction : WebAction() {

    /**
     * These strings are the JSON field names the H5 side reads, so renaming one changes the reply
     * that pages receive.
     */
    private val APP_VERSIO_NNAME: String = "appVersionName"
    private val APP_VERSION_CODE: String = "appVersionCode"
    private val APP_PACKAGE_NAME: String = "appPackageName"
    private val CUID: String = "cuid"
    private val SYSTEM_VERSION: String = "systemVersion"

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        val versionName: String = VersionInfo.getVersionName(AppContext.getContext())
        val versionCode: Int = VersionInfo.getVersionCode(AppContext.getContext())
        val jsonObject = JSONObject()
        jsonObject.put(APP_VERSIO_NNAME, versionName)
        jsonObject.put(APP_VERSION_CODE, versionCode)
        jsonObject.put(APP_PACKAGE_NAME, AppUtils.getPackageName())
        jsonObject.put(CUID, com.baidu.media.AppContext2.getCuid())
        // Build.VERSION.RELEASE is the Android release string, not the numeric API level.
        jsonObject.put(SYSTEM_VERSION, android.os.Build.VERSION.RELEASE)
        // With no callback the collected values are built and then discarded.
        if (returnCallback != null) {
            returnCallback.call(jsonObject)
        }
    }
}
