/*
 * Packs typed arguments into JSONObject payloads and hands them to ImpRouter, which passes them on
 * to the native provider. Each nested object serves one target: a mini program, customer service,
 * or a page opened with a dialog or through openWxHK. The key names set here are what the provider
 * reads, so renaming one changes what reaches it.
 */
package com.dradenor.imp.router

import android.app.Activity
import org.json.JSONObject

class ParamConstantEnter {

    /**
     * 跳转微信 小程序
     */
    object WxMiniProgram {
        //微信小程序参数
        //微信号
        internal const val INPUT_WX_USERNAME = "userName"

        internal const val INPUT_WX_APPID = "appId"

        //微信path
        internal const val INPUT_WX_PATH = "path"

        //小程序版本 正式版本 0 测试版 1 体验版 2
        internal const val INPUT_WX_TYPE = "type"

        //h5拉起失败后是否拉起弹窗
        internal const val INPUT_JUMP_POPUP = "handlesURLScheme"


        //没有添加微信
        internal const val STATUS_IS_NOT_UNSTALL = 1

        //版本过老，没有客服入口
        private const val STATUS_WX_OLD = 2

        //参数有问题
        private const val STATUS_PARAMS_ERROR = 3

        /**
         * Builds a fresh payload on each call; type is always 0, the release version according to
         * the key's comment.
         */
        fun openWxMini(
            activity: Activity,
            userName: String,
            path: String,
            feSwitch: Int?
        ) {
            val `object` = JSONObject()
            `object`.put(INPUT_WX_USERNAME, userName)
            `object`.put(INPUT_WX_PATH, path)
            //小程序版本 正式版本 0 测试版 1 体验版 2
            `object`.put(INPUT_WX_TYPE, 0)
            // With org.json, putting a null value removes the key, so a null feSwitch leaves
            // handlesURLScheme out of the payload entirely.
            `object`.put(INPUT_JUMP_POPUP, feSwitch)
            ImpRouter.openWxMiniProgram(activity, `object`)
        }
    }

    /**
     * 微信客服
     */
    object WeChatKeFu {

        //客服 corpID
        private const val INPUT_CORP_ID = "corpId"

        //客服 url
        private const val INPUT_KF_URL = "kfUrl"

        //h5拉起失败后是否拉起弹窗
        private const val INPUT_JUMP_POPUP = "handlesURLScheme"

        //true表示优先拉起微信客服，false表示优先拉起搜一搜客服
        private const val INPUT_IS_FAST = "isFast"

        fun openWxKf(
            activity: Activity,
            corpId: String,
            kfUrl: String,
            feSwitch: Int?,
            isFast:Boolean=true
        ) {
            val `object` = JSONObject()
            `object`.put(INPUT_CORP_ID, corpId)
            `object`.put(INPUT_KF_URL, kfUrl)
            `object`.put(INPUT_JUMP_POPUP, feSwitch)
            `object`.put(INPUT_IS_FAST, isFast)
            // The same kfUrl is written under both kfUrl and url.
            `object`.put("url", kfUrl)
            ImpRouter.openWxKF(activity, `object`)
        }


    }

    /**
     * 打开h5
     */
    object OpenWindow {

        fun openWindowWithWxDialog(
            activity: Activity,
            url: String,
            feSwitch: Int?
        ) {

            val `object` = JSONObject()
            `object`.put("url", url)
            // Unlike the other payloads, the switch is stored under feSwitch rather than
            // handlesURLScheme.
            `object`.put("feSwitch", feSwitch)
            ImpRouter.openWindowWithDialog(activity, `object`)

        }

        fun openWxHK(
            activity: Activity,
            url: String,
            feSwitch: Int?
        ) {

            val `object` = JSONObject()
            `object`.put("url", url)
            `object`.put("feSwitch", feSwitch)
            // Routed through ImpRouter.openWxHK, so nothing happens when no provider is found.
            ImpRouter.openWxHK(activity, `object`)

        }
    }
}
