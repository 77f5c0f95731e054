package com.dradenor.imp.router

import android.app.Activity
import android.content.Intent
import com.alibaba.android.arouter.facade.template.IProvider
import org.json.JSONException
import org.json.JSONObject

/**
 * 调用登录的时候，返回状态
 * 表示登录过程中发生错误
 */
public const val IMP_LOGIN_FAIL = 2

/**
 * 表示用户取消登录
 */
public const val IMP_LOGIN_CANCEL = 3

/**
 * 表示登录成功
 */
public const val IMP_LOGIN_SUC = 1

/**
 * IMP native Router
 */
public const val PATH_IMP_NA_ROUTE = "/imp/native/path"

/**
 * Host-side provider that ImpRouter looks up by class through ServiceLocator3. login() reports its
 * outcome through ILoginState using the IMP_LOGIN_* codes above: 1 success, 2 error during login,
 * 3 user cancelled.
 */
interface ImpNaRoute : IProvider {

    /**
     * 获取AppInfo
     * @return AppInfo
     */
    public fun getAppInfo(): AppInfo

    /**
     * 获取Intent
     * @return Intent
     */
    public fun getZybIntent(activity: Activity, url: String): Intent

    /**
     * 处理IMP协议
     */
    public fun processZybIntent(activity: Activity, url: String)

    /**
     * 获取是否登录
     * @return  true：表示登录 false：表示未登录
     */
    public fun isLogin(): Boolean

    /**
     * 调起登录
     * @param activity
     */
    public fun login(activity: Activity?, iLoginCallback: ILoginState)

    /**
     * 打开小程序
     *
     */
    public fun openWxMiniProgram(
        activity: Activity,
        params: JSONObject
    )

    /**
     * 打开微信客服
     *
     */
    public fun openWxKF(activity: Activity, params: JSONObject)
    /**
     * 打开弹窗
     *
     */
    public fun openWindow(activity: Activity, params: JSONObject)

    /**
     * 跳转微信hk
     * @param activity
     * @param params
     */
    @Throws(JSONException::class)
    public fun openWxHK(activity: Activity, params: JSONObject)

    /**
     * 获取app wxid
     * @return String
     */
    public fun getAppWxId():String

    /**
     * 获取ab
     * @param abKey:String
     * @return String
     */
    public fun getABTestData(abKey:String):String
}
