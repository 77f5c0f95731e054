/*
 * Puts a confirm sheet in front of jumps to other apps and reports the user's choice to a
 * Callback<Boolean>. The companion entry points build one handler per jump and call tryHandleUrl.
 * That call stores the URL, flow pond and callback, then asks shouldShowPopup whether the A/B
 * switch and the remembered schemes call for a sheet. If so, it shows the sheet through
 * showDialog. When no sheet is shown, the caller's action runs at once; otherwise cancel (or the
 * sheet's own callback) leads to dismissPopup with false, and confirm leads to onConfirm with
 * true.
 */
package com.baidu.media

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.baidu.homework.base.BaseApplication
import com.baidu.homework.common.statistics.StatisticsBase
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.homework.livecommon.preference.LiveCommonPreference
import com.homework.abtest.model.ABItemBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.base.Callback

/**
 * Each instance handles one jump: its fields carry that jump's URL, scheme, flow pond and callback
 * from tryHandleUrl to the button clicks.
 */
class ThirdPartyJumpHandler(context: Context) : View.OnClickListener {
    private val context: Context = context
    private var currentUrl: String = ""
    /**
     * Set only by shouldShowPopup under switch "1"; otherwise it stays empty, and onConfirm reads
     * it only under that switch.
     */
    private var currentScheme: String? = ""
    private var resultCallback: Callback<Boolean>? = null
    /**
     * Schemes the user has already confirmed, stored under KEY_JUMP_POPUP_IS_SHOW with each scheme
     * as both key and value; null until loaded, or when nothing readable is stored.
     */
    private var popupShownMap: MutableMap<String, String>? = null
    /**
     * Only a confirmed scheme in this list is remembered; others, such as https, keep showing the
     * sheet every time under switch "1".
     */
    private val supportedSchemes = arrayListOf("wxmini", "dxst", "kwzy", "airclass", "knowledge", "parent", "haozaixian", "bfsports")
    /**
     * Flow pond of the current jump, sent with every logged event; null from callers becomes
     * empty.
     */
    private var sourceFlowPond = ""
    private val dialogManager = SheetDialogFactory()
    /** Text shown in place of the default notice, when not empty (see jumpWxKFIfShowDialog). */
    private var noticeText: String? = null

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val OTHER_SCHEME: String = "other://"
        /**
         * Used as the prefix getAppName maps to the WeChat name, and as the exact URL logEvent
         * tags with popupfrom "3".
         */
        const val OTHER_SCHEME_PREFIX = "wxmini://"
        const val HANDLES_URL_SCHEME: String = "handlesURLScheme"
        const val HANDLE_SCHEME: String = "handlescheme"
        const val FLOW_POND: String = "flowPond"
        /** Native-side switch of a jump's confirm sheet in the page's params (0 turns it off), as OpenOtherAppHintDialog reads it. */
        const val WX_SCHEME_SWITCH: String = HANDLE_SCHEME
        /** Page-side switch of the customer-service jump's confirm sheet, the key ParamConstantEnter.WeChatKeFu sends it under. */
        const val KF_SWITCH: String = HANDLES_URL_SCHEME
        /** Text of the customer-service confirm sheet in the page's params, the key OpenOtherAppHintDialog reads it from. */
        const val KF_DIALOG_PARAM: String = "dialogContent"

        /** Runs jump once the user confirms opening WeChat (url), or at once when no sheet is needed. */
        fun jumpWxIfShowDialog(activity: Activity?, url: String?, jump: () -> Unit) {
            // No notice override and an empty flow pond; the lambda is wrapped so launch can
            // either run it directly or hand it on.
            launch(activity, url, "", Runnable { jump() })
        }

        /**
         * Same as jumpWxIfShowDialog for WeChat customer service: the sheet shows dialogContent
         * when it is not empty, else the usual text.
         */
        fun jumpWxKFIfShowDialog(activity: Activity?, url: String?, dialogContent: String?, jump: () -> Unit) {
            try {
                // Unlike launch, this path has no PatchProxy check; a missing activity or URL
                // skips the sheet.
                if (activity == null || url.isNullOrEmpty()) {
                    jump()
                    return
                }
                val handler = ThirdPartyJumpHandler(activity)
                // Set before tryHandleUrl, because showDialog reads noticeText while building the
                // sheet.
                handler.noticeText = dialogContent
                if (!handler.tryHandleUrl(url, "", RunnableCallback(Runnable { jump() }))) {
                    jump()
                }
            } catch (e: java.lang.Exception) {
                // Exceptions are printed and swallowed, so jump may then not run at all.
                e.printStackTrace()
            }
        }

        /**
         * Java-facing entry that delegates to runIfTrue.
         */
        @JvmStatic
        fun runIfConfirmed(runnable: Runnable?, result: Boolean?) {
            ThirdPartyJumpHandler.runIfTrue(runnable, result)
        }

        private fun runIfTrue(runnable: Runnable?, result: Boolean?) {
            // Each PatchProxy.proxy check in this class returns early, with the proxied result
            // where there is one, when it reports the call as supported; the body runs only
            // otherwise.
            if (PatchProxy.proxy(arrayOf<Any?>(runnable, result), null, changeQuickRedirect, true, 954, arrayOf<Class<*>>(Runnable::class.java, Boolean::class.javaObjectType), Void.TYPE).isSupported) {
                return
            }
            // Runs only on an explicit true; false and null both leave the runnable unrun.
            if (result == true) {
                if (runnable != null) {
                    runnable.run()
                }
            }
        }

        fun launch(context: Context?, url: String?, flowPond: String?, runnable: Runnable?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, url, flowPond, runnable), this, changeQuickRedirect, false, 952, arrayOf<Class<*>>(Context::class.java, String::class.java, String::class.java, Runnable::class.java), Void.TYPE).isSupported) {
                return
            }
            try {
                // Without a context or URL there is nothing to confirm, so the runnable runs at
                // once.
                if (context == null || url.isNullOrEmpty()) {
                    if (runnable != null) {
                        runnable.run()
                    }
                    return
                }
                val handler = ThirdPartyJumpHandler(context)
                // tryHandleUrl returns true only when a sheet is actually shown; the runnable then
                // waits inside RunnableCallback. For example, switch "2" with a finishing activity
                // returns false, and the runnable runs here immediately.
                if (!handler.tryHandleUrl(url, flowPond, RunnableCallback(runnable))) {
                    if (runnable != null) {
                        runnable.run()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        fun launchWithoutFlowPond(context: Context?, url: String?, runnable: Runnable?) {
            if (PatchProxy.proxy(arrayOf<Any?>(context, url, runnable), this, changeQuickRedirect, false, 953, arrayOf<Class<*>>(Context::class.java, String::class.java, Runnable::class.java), Void.TYPE).isSupported) {
                return
            }
            // Same as launch, with an empty flow pond.
            launch(context, url, "", runnable)
        }
    }

    fun tryHandleUrl(url: String, flowPond: String?, callback: Callback<Boolean>?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(url, flowPond, callback), this, changeQuickRedirect, false, 941, arrayOf<Class<*>>(String::class.java, String::class.java, Callback::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        // Stored before the decision, because onConfirm, dismissPopup and logEvent read these
        // later from this instance.
        this.resultCallback = callback
        this.currentUrl = url
        this.sourceFlowPond = flowPond ?: ""
        if (!shouldShowPopup(url)) {
            return false
        }
        // getAppName only supplies the name for the default text; the result is showDialog's, true
        // when the sheet was shown.
        return showDialog(getAppName(url))
    }

    fun shouldShowPopup(url: String): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 942, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        try {
            // Switch "1" means show once per scheme. The stored map is re-read on every call, with
            // keys and values turned into strings, so a null entry becomes "null".
            if (getJumpPopupSwitch() == "1") {
                this.popupShownMap = (PreferenceUtils.getObject(LiveCommonPreference.KEY_JUMP_POPUP_IS_SHOW, MutableMap::class.java) as? Map<*, *>)
                    ?.entries?.associate { "${it.key}" to "${it.value}" }?.toMutableMap()
                val uri = Uri.parse(url)
                this.currentScheme = uri?.scheme
                // 已确认过的 scheme 不再弹窗
                if (this.popupShownMap == null) {
                    // Nothing stored, or the stored object is not a Map: the sheet is shown.
                    return true
                }
                return this.popupShownMap?.containsKey(this.currentScheme) != true
            }
            // Switch "2", which is also the default, always shows the sheet; any other value shows
            // none.
            return getJumpPopupSwitch() == "2"
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            // A failure counts as "no sheet", so the caller jumps straight away.
            return false
        }
    }

    /**
     * Called from the callback set on the sheet builder; it takes the same path as the cancel
     * button.
     */
    private fun onPopupDismissed(handler: ThirdPartyJumpHandler) {
        if (PatchProxy.proxy(arrayOf<Any?>(handler), null, changeQuickRedirect, true, 949, arrayOf<Class<*>>(ThirdPartyJumpHandler::class.java), Void.TYPE).isSupported) {
            return
        }
        handler.dismissPopup()
    }

    private fun onDialogDismissed(dialog: DialogInterface?) {
        // 关闭时无需额外处理
    }

    fun onConfirm() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 947, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            dialogManager.dismissViewDialog()
            if (getJumpPopupSwitch() == "1") {
                // A null map, as when nothing was stored, starts empty so the first confirmed
                // scheme can be saved.
                if (this.popupShownMap == null) {
                    this.popupShownMap = HashMap<String, String>()
                }
                if (this.currentScheme?.isNotEmpty() == true && ListUtils.contains(this.supportedSchemes, this.currentScheme) && popupShownMap != null) {
                    popupShownMap?.put(this.currentScheme!!, this.currentScheme!!)
                }
                // The whole map is written back, even when nothing was added.
                PreferenceUtils.setObject(LiveCommonPreference.KEY_JUMP_POPUP_IS_SHOW, this.popupShownMap)
            }
            if (this.resultCallback != null) {
                // Reports true to the callback given to tryHandleUrl; without one, confirming only
                // closes the sheet and updates the preference.
                this.resultCallback?.onResult(true)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun dismissPopup() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 946, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        try {
            dialogManager.dismissViewDialog()
            if (this.resultCallback != null) {
                // Reports false to the stored callback; FMJ_003 is logged whether or not a
                // callback was set.
                this.resultCallback?.onResult(false)
            }
            logEvent("FMJ_003")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun showDialog(appName: String?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(appName), this, changeQuickRedirect, false, 944, arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        try {
            // 第三方应用跳转确认弹窗布局
            val view = LayoutInflater.from(this.context).inflate(2131558709, null)
            val noticeView = view.findViewById<TextView>(2131363848)
            val cancelButton = view.findViewById<Button>(2131362518)
            val confirmButton = view.findViewById<Button>(2131362782)
            // noticeText, when set by jumpWxKFIfShowDialog, replaces the default text that names
            // appName.
            noticeView.text = if (!noticeText.isNullOrEmpty()) noticeText else "您即将打开${appName}，是否允许？"
            cancelButton.setOnClickListener(this)
            confirmButton.setOnClickListener(this)
            // A non-Activity context falls back to the top activity, which may be null.
            val activity: Activity? = if (context is Activity) context else BaseApplication.getTopActivity()
            val builder = dialogManager.createDefaultSheet(activity)
            // With no usable activity nothing is shown and false is returned, so the caller jumps
            // without confirmation.
            if (activity != null && !activity.isFinishing) {
                builder.setContentMargins(0, 0, 0, 0).setSheetPadding(0, 0, 0, 0).setContentView(view).setCloseButton(false)
                    .setCallback { onPopupDismissed(this) }.build()
                    .apply { setOnDismissListener { onDialogDismissed(it) } }.show()
                // FMJ_001 is logged only when the sheet was shown.
                logEvent("FMJ_001")
                return true
            }
            return false
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return false
        }
    }

    fun getJumpPopupSwitch(): String? {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 943, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String?
        }
        try {
            val bean: ABItemBean? = AbTestHelper.getItem("JumpPopup")
            // A missing item or empty value gives "2", the always-show mode; so does any
            // exception.
            return if (bean?.value.isNullOrEmpty()) "2" else bean?.value
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return "2"
        }
    }

    fun logEvent(event: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(event), this, changeQuickRedirect, false, 948, arrayOf<Class<*>>(String::class.java), Void.TYPE).isSupported) {
            return
        }
        StatisticsBase.onNlogStatEvent(event, 100, "popupfrom", if (this.currentUrl == OTHER_SCHEME_PREFIX) "3" else "", FLOW_POND, this.sourceFlowPond)
    }

    fun getAppName(url: String?): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(url), this, changeQuickRedirect, false, 940, arrayOf<Class<*>>(String::class.java), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        // Checks run in order and the first match wins; an empty URL and the phone, message and
        // mail schemes all get the generic other-app name.
        if (url.isNullOrEmpty() || url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")
            || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {
            return "其他应用"
        }
        // Detail links of several app stores share one store name.
        if (url.startsWith("mimarket://details") || url.startsWith("appmarket://details")
            || url.startsWith("oppomarket://details") || url.startsWith("vivomarket://details")) {
            return "应用市场"
        }
        if (url.startsWith("dxst://")) {
            return "大学搜题酱"
        }
        if (url.startsWith("kwzy://")) {
            return "快对作业"
        }
        if (url.startsWith("airclass://")) {
            return "一课"
        }
        if (url.startsWith("knowledge://")) {
            return "示例亲子应用"
        }
        if (url.startsWith("parent://")) {
            return "示例速算应用"
        }
        if (url.startsWith("bfsports://")) {
            return "百分运动"
        }
        if (url.startsWith(OTHER_SCHEME_PREFIX)) {
            return "微信"
        }
        // other:// 与其余 scheme 一样归为其他应用
        url.startsWith(OTHER_SCHEME)
        return "其他应用"
    }

    override fun onClick(v: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(v), this, changeQuickRedirect, false, 945, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The ids match the cancel and confirm buttons inflated in showDialog; a null view or any
        // other id does nothing.
        when (v?.id) {
            2131362518 -> dismissPopup() // 取消按钮
            2131362782 -> onConfirm() // 确认按钮
        }
    }
}
