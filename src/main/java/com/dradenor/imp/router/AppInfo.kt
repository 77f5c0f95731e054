package com.dradenor.imp.router

import com.dradenor.imp.models.IMPCommonData

/**
 * App信息
 * appId: 应用ID
 * cuid: app的唯一id
 * versionCode： 应用版本号
 * versionName： 应用版本名字
 * uid: 用户uid
 * userAgent：应用的useragent
 */
data class AppInfo(

    val appId: String = "",

    val cuid: String = "",

    val versionCode: Int = 0,

    val versionName: String = "",

    val uid: Long = -1,

    val userAgent: String = "",

    val impCommonData: IMPCommonData? = null
) {
}
