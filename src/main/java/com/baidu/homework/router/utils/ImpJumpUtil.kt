/*
 * Opens third-party destinations from JSON parameters: a web window, a WeChat user card or WeChat
 * customer service. Each entry point reads integer switches and treats a missing switch as 1. If
 * any switch is not 1, the target action runs at once. Otherwise the action is wrapped in a
 * callback and passed to ThirdPartyJumpHandler, which owns the dialog step. The customer-service
 * path also uses isFast to choose between launching through the WeChat SDK with WeChatKeFuUtil and
 * opening an in-app web page.
 */
package com.baidu.homework.router.utils

import android.app.Activity

import com.baidu.media.ThirdPartyJumpHandler
import com.baidu.homework.activity.web.actions.OpenWindowWebAction
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.webaction.ImpOpenWxUserCardAction

import org.json.JSONException
import org.json.JSONObject

/**
 * 三方跳转工具类
 */
object ImpJumpUtil {
    /**
     * These parameter keys are read by jumpWxKF; WeChatKeFuUtil reads corpId and kfUrl again under
     * the same strings.
     */
    const val INPUT_CORP_ID = "corpId"
    const val INPUT_KF_URL = "kfUrl"
    /**
     * A missing isFast counts as true, so the SDK launch is the default.
     */
    const val INPUT_IS_FAST = "isFast"

    /**
     * This static field is checked by every PatchProxy guard in this object; it starts as null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 通过OpenWindowWebAction打开，根据feSwitch等开关判断是直接打开或者先展示弹窗
     */
    fun jumpOpenWindowWithDialog(activity: Activity, params: JSONObject) {
        // If a patch handles this call, the method returns before any jump happens.
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params), this, changeQuickRedirect, false, 16263,
                arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            // Both switches default to 1. For example, feSwitch 0 with no wxSchemeSwitch takes the
            // direct branch, while an empty object takes the dialog branch.
            val feSwitch = params.optInt("feSwitch", 1)
            val wxSchemeSwitch = params.optInt(ThirdPartyJumpHandler.WX_SCHEME_SWITCH, 1)
            if (feSwitch != 1 || wxSchemeSwitch != 1) {
                OpenWindowWebAction().onAction(activity, params, null)
            } else {
                // The open action is passed as a callback instead of running here, so whether and
                // when the window opens is decided by the handler.
                ThirdPartyJumpHandler.jumpWxIfShowDialog(activity,
                    ThirdPartyJumpHandler.OTHER_SCHEME_PREFIX) {
                    OpenWindowWebAction().onAction(
                        activity,
                        params,
                        null
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure, including one thrown by the action, is only printed; the caller
            // receives no signal.
            e.printStackTrace()
        }
    }

    /**
     * 通过ImpOpenWxUserCardAction打开，根据feSwitch等开关判断是直接打开或者先展示弹窗
     */
    @Throws(JSONException::class)
    fun jumpOpenWxHK(activity: Activity, params: JSONObject) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params), this, changeQuickRedirect, false, 16264,
                arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        // This uses the same switch rule as jumpOpenWindowWithDialog: the dialog handler is
        // involved only when both values are 1.
        val feSwitch = params.optInt("feSwitch", 1)
        val wxSchemeSwitch = params.optInt(ThirdPartyJumpHandler.WX_SCHEME_SWITCH, 1)
        if (feSwitch != 1 || wxSchemeSwitch != 1) {
            // There is no catch in this method, so a JSONException or any other exception from the
            // action reaches the caller.
            ImpOpenWxUserCardAction().onAction(activity, params, null)
        } else {
            ThirdPartyJumpHandler.jumpWxIfShowDialog(activity,
                ThirdPartyJumpHandler.OTHER_SCHEME_PREFIX) {
                ImpOpenWxUserCardAction().onAction(
                    activity,
                    params,
                    null
                )
            }
        }
    }

    /**
     * 打开微信客服，有两种处理方式：微信SDK拉端，端内跳转
     */
    fun jumpWxKF(activity: Activity, params: JSONObject) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, params), this, changeQuickRedirect, false, 16262,
                arrayOf<Class<*>>(Activity::class.java, JSONObject::class.java), Void.TYPE).isSupported) {
            return
        }
        try {
            val corpId = params.optString(INPUT_CORP_ID)
            val kfUrl = params.optString(INPUT_KF_URL)
            val url = params.optString("url")
            val isFast = params.optBoolean(
                INPUT_IS_FAST, true
            )
            // kfSwitch takes the place of feSwitch here; the rule is the same, and both switches
            // default to 1.
            val kfSwitch = params.optInt(ThirdPartyJumpHandler.KF_SWITCH, 1)
            val wxSchemeSwitch = params.optInt(ThirdPartyJumpHandler.WX_SCHEME_SWITCH, 1)
            if (kfSwitch != 1 || wxSchemeSwitch != 1) {
                // When isFast is true, the app is launched through the SDK with the full params.
                // Otherwise only the url value goes into a new JSON object, and the other params
                // are not forwarded to the web window.
                if (isFast) {
                    //通过微信sdk客服拉端
                    WeChatKeFuUtil.open(activity, params)
                } else {
                    val urlParams = JSONObject().apply {
                        put("url", url)
                    }
                    OpenWindowWebAction().onAction(activity, urlParams, null)
                }
            } else {
                // The dialog handler also receives the string stored under KF_DIALOG_PARAM, and
                // its callback repeats the same isFast choice.
                ThirdPartyJumpHandler.jumpWxKFIfShowDialog(
                    activity,
                    ThirdPartyJumpHandler.OTHER_SCHEME_PREFIX,
                    params.optString(ThirdPartyJumpHandler.KF_DIALOG_PARAM)
                ) {
                    if (isFast) {
                        WeChatKeFuUtil.open(activity, params)
                    } else {
                        val urlParams = JSONObject().apply {
                            put("url", url)
                        }
                        OpenWindowWebAction().onAction(activity, urlParams, null)
                    }
                }
            }
        } catch (e: Exception) {
            // Failures are printed and swallowed, as in jumpOpenWindowWithDialog.
            e.printStackTrace()
        }

    }
}
