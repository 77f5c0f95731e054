/*
 * Routes a page action item to WeChat or to a link request, then always places an order through
 * the activity. invoke checks one patch id and delegates to invokeAction, which checks its own id,
 * so a patch can replace either step. Unlike PageActionDispatch, type 3 here requests an LPC URL
 * with sku, act and applet type, and there is no type 4 branch.
 */
package com.dradenor.imp

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.imp.models.NativeData
import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.router.ImpRouter
import com.dradenor.imp.router.ParamConstantEnter
import com.dradenor.imp.util.ImpStaticsUtils
import kotlin.jvm.functions.Function0

class PageActionWxRoute(private val pageActionItem: NativeData.PageActionItem,
                            val activity: ImpNaActivity): Function0<Unit> {
    override fun invoke() {
        // Patch id 51506 guards the Function0 entry; when it is supported, neither the routing nor
        // the order runs.
        val localPatch6 = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 51506, arrayOf<Class<*>>(), Any::class.java)
        val isSupport6 = localPatch6.isSupported
        if (isSupport6) {
            return
        }
        invokeAction()
    }

    /**
     * Public, so it can be called directly and bypass the invoke hook while keeping its own hook,
     * 51505.
     */
    fun invokeAction() {
        val localPatch7 = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 51505, arrayOf<Class<*>>(), Void.TYPE)
        val isSupport7 = localPatch7.isSupported
        if (isSupport7) {
            return
        }
        // Types 1 and 2 record the course id and then open a mini program or customer service; any
        // other value skips straight to the order.
        if (pageActionItem.addWxType == 1L) {
            activity.updateWxExt(pageActionItem.courseId.toLong())
            ParamConstantEnter.WxMiniProgram.openWxMini(activity, pageActionItem.wxUserName, pageActionItem.wxpath, activity.mKeyInfo?.handleScheme)
        } else if (pageActionItem.addWxType == 2L) {
            activity.updateWxExt(pageActionItem.courseId.toLong())
            ParamConstantEnter.WeChatKeFu.openWxKf(activity, pageActionItem.corpId, pageActionItem.wxkfUrl, activity.mKeyInfo?.handleScheme, pageActionItem.isFast)
        } else if (pageActionItem.addWxType == 3L) {
            // Without mKeyInfo, type 3 sends no request, but the order below still runs.
            activity.mKeyInfo?.let {
                val extraBean = SubmitOrderExtraBean().also { bean -> bean.pageActionItem = pageActionItem }
                activity.mViewModel.requestLpcUrl(
                    extraBean,
                    pageActionItem.wxTaskId,
                    pageActionItem.wxChannelId,
                    ImpRouter.getAppInfo().uid.toString(),
                    ImpStaticsUtils.getCubePvidFromFlowPond(activity.mKeyInfo),
                    it.gradeId, extraBean.pageActionItem.skuId.toString(),
                    it.actId, pageActionItem.defaultAppletTypeId
                )
            }
        }

        // This runs after every branch, including unmatched types, and passes true as the second
        // argument.
        activity.zkOrder(pageActionItem, true)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
