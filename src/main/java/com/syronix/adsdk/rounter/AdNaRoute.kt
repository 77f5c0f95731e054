/*
 * Defines an ARouter IProvider contract that supplies the Application, an AppInfo3 object and
 * three boolean state checks.
 */
package com.syronix.adsdk.rounter

import android.app.Activity
import android.app.Application
import com.alibaba.android.arouter.facade.template.IProvider
import com.baidu.media.AppInfo3

interface AdNaRoute :IProvider {
    /**
     * 获取 Application
     */
    fun getApplication2(): Application

    fun isGtkReady():Boolean

    fun isLogin():Boolean

    fun isQnEnabled():Boolean

    /**
     * APP info 的类
     */
    fun getAppInfo(): AppInfo3

    /**
     * Needs the calling Activity alongside the URL.
     */
    fun processZybIntent(activity: Activity, url: String)
}
