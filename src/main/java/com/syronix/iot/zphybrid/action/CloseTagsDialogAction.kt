/*
 * When the page invokes iot_closeTagsDialog, this dismisses the dialog held in the shared
 * DialogHolder.dialog field, if there is one, and clears that field. No reply is sent to the page.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.DialogHolder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.annotation.FeAction
import org.json.JSONObject

@FeAction(name = "iot_closeTagsDialog")
class CloseTagsDialogAction : WebAction() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, params, returnCallback),
                this,
                changeQuickRedirect,
                false,
                40204,
                arrayOf<Class<*>>(
                    Activity::class.java,
                    JSONObject::class.java,
                    HybridWebView.ReturnCallback::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // When no dialog is held, the call returns here, so a second call does nothing.
        if (DialogHolder.dialog == null) return

        DialogHolder.dialog?.dismiss()
        // Clearing the shared field after dismissing stops later calls from dismissing the same
        // dialog again and drops the reference to it.
        DialogHolder.dialog = null
    }
}
