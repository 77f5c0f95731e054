/*
 * Handles a click on a page action item: it opens a WeChat target or requests a link according to
 * the item's addWxType, then records a statistics event. invoke runs two PatchProxy checks in
 * turn, one with the generic signature and one with the typed ExtraActionParam signature. If
 * either check reports supported, both the click and the log are skipped. The activity supplies
 * the shared key info, view model, dialog helper and module lookup that every branch uses.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.module.action.ExtraActionParam
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.router.ParamConstantEnter
import com.dradenor.imp.util.ImpStaticsUtils
import kotlin.jvm.functions.Function1

/**
 * pageActionItem and activity are fixed per instance, so one dispatcher serves exactly one item on
 * one activity.
 */
class PageActionDispatch(private val pageActionItem: NativeData.PageActionItem,
                         val activity: ImpNaActivity): Function1<ExtraActionParam?, Unit> {
    override fun invoke(param: ExtraActionParam?) {
        // Hot-fix hook of the generic entry point
        val bridgePatch = PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 51508, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (bridgePatch.isSupported) {
            return
        }
        // This second hook is typed to ExtraActionParam and returns Void.TYPE, so a patch may
        // target either signature.
        val localPatch6 = PatchProxy.proxy(arrayOf<Any?>(param), this, changeQuickRedirect, false, 51507, arrayOf<Class<*>>(ExtraActionParam::class.java), Void.TYPE)
        val isSupport6 = localPatch6.isSupported
        if (isSupport6) {
            return
        }
        // The click is dispatched before the stat is logged, so the log still runs even when no
        // branch matches.
        dispatchClick()
        // The arguments after the key info are alternating name/value pairs; skuId and addWxType
        // are stringified, and the module name is looked up by the item's uid.
        ImpStaticsUtils.statNlog("HTI_018", activity.mKeyInfo,
            "componentId", pageActionItem.uid,
            "componentName", activity.moduleManager.findModuleNameByUid(pageActionItem.uid),
            "clickIncident", pageActionItem.actionType,
            "skuId", pageActionItem.skuId.toString(), "loginType", ImpStaticsUtils.loginState(),
            "addWxType", pageActionItem.addWxType.toString()
        )
    }

    /**
     * Branches on addWxType: 1 opens a mini program, 2 opens customer service, 3 runs the assist
     * jump action, and 4 requests a link. Any other value does nothing.
     */
    private fun dispatchClick() {
        if (pageActionItem.addWxType == 1L) {
            // courseId is converted with toLong before the activity records it; branch 2 does the
            // same.
            activity.updateWxExt(pageActionItem.courseId.toLong())
            ParamConstantEnter.WxMiniProgram.openWxMini(activity, pageActionItem.wxUserName, pageActionItem.wxpath, activity.mKeyInfo?.handleScheme)
        } else if (pageActionItem.addWxType == 2L) {
            activity.updateWxExt(pageActionItem.courseId.toLong())
            ParamConstantEnter.WeChatKeFu.openWxKf(activity, pageActionItem.corpId, pageActionItem.wxkfUrl, activity.mKeyInfo?.handleScheme, pageActionItem.isFast)
        } else if (pageActionItem.addWxType == 3L) {
            // jumpAction is nullable, and the safe call skips it when it is unset.
            activity.assistExtraBean.jumpAction?.invoke()
        } else if (pageActionItem.addWxType == 4L) {
            // The waiting dialog is shown before the request; this method does not dismiss it.
            activity.dialogUtil.showWaitingDialog(activity, ",")
            // The request is only made when mKeyInfo is non-null, and the key info supplies
            // gradeId.
            activity.mKeyInfo?.let {
                val extraBean = SubmitOrderExtraBean().also { bean -> bean.pageActionItem = pageActionItem }
                activity.mViewModel.requestAddLpcUrl(
                    extraBean,
                    pageActionItem.wxTaskId,
                    pageActionItem.wxChannelId,
                    ImpRouter.getAppInfo().cuid,
                    ImpRouter.getAppInfo().uid.toString(),
                    ImpStaticsUtils.getCubePvidFromFlowPond(activity.mKeyInfo),
                    it.gradeId)
            }
        }
    }

    /**
     * Shared by all instances, so one patch assignment covers every dispatcher.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
