/*
 * Holds one registered callback together with the uid and page id that ImpModuleActionManager
 * matches on. The manager can reassign the callback later through replaceByPageId.
 */
package com.dradenor.imp.module.action

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ModuleAction(
    var uid: String? = "",
    var pageId: Long = 0,
    action: ((extra: ExtraActionParam?) -> Unit) = {}
) {
    // The constructor value is written straight to the backing field; only later assignments run
    // the setter and its PatchProxy check.
    var action: ((extra: ExtraActionParam?) -> Unit) = action
        set(value) {
            if (PatchProxy.proxy(
                    arrayOf<Any?>(value),
                    this,
                    changeQuickRedirect,
                    false,
                    52310,
                    arrayOf(
                        kotlin.jvm.functions.Function1::class.java
                    ),
                    Void.TYPE
                ).isSupported
            ) {
                // When a patch handles the assignment, the stored action is left unchanged.
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 页面返回时弹出弹窗
         */
        const val ACTION_UID_ACTIVITY_BACK_PRESS = "ACTIVITY_BACK_PRESS"

        /**
         * String uids under which actions can be registered and invoked.
         */
        const val ACTION_JUMP_NA_PAGE = "jumpNaPage"
        const val ACTION_FREE_NA = "freeNa"
        const val ACTION_WECHAT_NA = "exportNaToWx"
        const val ACTION_FREE_AND_WECHAT_NA = "freeAndWechatNa"
        const val ACTION_RELATED_NA_PAY = "relatedNaPay"
        const val ACTION_DIALOG_NA = "dialogNa"
        const val ACTION_NA_EXIT = "naExit"
    }
}
