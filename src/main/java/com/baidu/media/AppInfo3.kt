/*
 * Holds app, device and user identity values, all with defaults, and prints them under the label
 * AppInfo.
 */
package com.baidu.media

import com.syronix.adsdk.rounter.AdCommonData

data class AppInfo3(val appId: String = "",
        val cuid: String = "",
        val versionCode: Int = 0,
        val versionName: String = "",
        val uid: Long = -1,
        val userAgent: String = "",
        val adCommonData: AdCommonData? = null) {

    /**
     * Replaces the generated text so the output reads AppInfo rather than AppInfo3.
     */
    override fun toString(): String =
        "AppInfo(appId=$appId, cuid=$cuid, versionCode=$versionCode, versionName=$versionName, uid=$uid, userAgent=$userAgent, adCommonData=$adCommonData)"
}
