/*
 * Shows the tag-picking dialog for the iot_showTagsDialog call. The live instance is kept in
 * ModifyDialogHolder.dialog, so a new call replaces the previous dialog. The submit and confirm
 * listeners read the holder when they run rather than holding their own reference. Tag additions
 * and deletions are posted to the key_call_js_event bus as they happen. Submit requires a grade
 * tag and a subject tag before returning the choice as a JSON string, and confirm closes the
 * dialog. A null params or a host that is not a FragmentActivity makes the call do nothing.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.baidu.media.ModifyDialogHolder
import com.baidu.media.Toaster
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.google.gson.Gson
import com.syronix.iot.pad.errorstagview.bean.ChoosedTagsBean
import com.syronix.iot.pad.errorstagview.bean.ModifyTagsDialogBean
import com.syronix.iot.pad.errorstagview.dialog.ModifyTagsDialog
import com.syronix.iot.pad.errorstagview.view.ErrorTagsView
import com.dradenor.annotation.FeAction
import com.dradenor.parent.liveeventbus.LiveEventBus

import org.json.JSONObject

@FeAction(name = "iot_showTagsDialog")
class ShowTagsDialogAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        if (activity !is FragmentActivity || params == null) return

        // Drop a previously shown dialog unless its host activity is already finishing
        val currentDialog = ModifyDialogHolder.dialog
        val currentDialogContext = currentDialog?.activity
        // For example, a held dialog with no attached activity is dismissed and cleared. One whose
        // activity is finishing is left undismissed, but the holder is still reassigned to the new
        // dialog below.
        if (currentDialog == null || currentDialogContext == null || !currentDialogContext.isFinishing) {
            ModifyDialogHolder.dialog?.dismiss()
            ModifyDialogHolder.dialog = null
        }

        // Defaults to true, so without this flag a valid submit closes the dialog. Sending false
        // keeps it open after the reply.
        val shouldAutoClose = params.optBoolean("autoCloseDialog", true)

        // A null result from Gson is passed to setDialogBean unchanged.
        val dialogParamsEntity = Gson().fromJson(params.toString(), ModifyTagsDialogBean::class.java)

        ModifyDialogHolder.dialog = ModifyTagsDialog()
        ModifyDialogHolder.dialog?.setDialogBean(dialogParamsEntity)

        ModifyDialogHolder.dialog?.customizeTagsListener = object : ErrorTagsView.CustomizeTagsListener {
            override fun onAddSuccess(id: String, name: String) {
                notifyTagAdd(id, name, activity)
            }

            override fun onDeleteSuccess(id: String) {
                notifyTagDelete(id, activity)
            }
        }
        // Reads the chosen tags from whatever dialog the holder has at submit time. With none
        // chosen, nothing happens.
        ModifyDialogHolder.dialog?.submitListener = {
            val choosedTagsBean = ModifyDialogHolder.dialog?.choosedTags
            if (choosedTagsBean != null) {
                // Grade is checked before subject, so with both empty only the grade prompt
                // appears. The toasts ask the user to choose a grade tag or a subject tag.
                if (choosedTagsBean.grade.isEmpty()) {
                    Toaster.showToast("请选择年级标签")
                } else if (choosedTagsBean.subject.isEmpty()) {
                    Toaster.showToast("请选择学科标签")
                } else {
                    // The reply is sent before any dismissal, and it is sent even when the host
                    // activity is finishing.
                    notifyFinalChoose(choosedTagsBean, returnCallback)
                    if (!activity.isFinishing && shouldAutoClose) {
                        ModifyDialogHolder.dialog?.dismiss()
                        ModifyDialogHolder.dialog = null
                    }
                }
            }
        }
        ModifyDialogHolder.dialog?.confirmListener = { _, dialog ->
            if (!activity.isFinishing) {
                // The second listener argument is a dialog handle. If it is not the holder's own
                // inner dialog, it is dismissed separately before the holder's dialog is closed
                // and cleared. While the host is finishing, nothing is dismissed.
                if (ModifyDialogHolder.dialog?.dialog != dialog) {
                    dialog?.dismiss()
                }
                ModifyDialogHolder.dialog?.dismiss()
                ModifyDialogHolder.dialog = null
            }
        }
        // The dialog is shown only after all listeners are attached, so every callback already
        // finds its handlers in place.
        ModifyDialogHolder.dialog?.showDialog(activity.supportFragmentManager)
    }

    fun notifyTagAdd(id: String, name: String, activity: Activity?) {
        val notifyJS = JSONObject()
        val dataJs = JSONObject()
        dataJs.put("id", id)
        dataJs.put("name", name)
        notifyJS.put("action_type", "iot_addTagInfo")
        notifyJS.put("data", dataJs)
        // Same message shape as in ShowTagsAutoUpdateDialogAction, posted to the same
        // key_call_js_event bus key.
        LiveEventBus.get("key_call_js_event")?.postValue(notifyJS, false)
    }

    fun notifyTagDelete(id: String, activity: Activity?) {
        val notifyJS = JSONObject()
        val dataJs = JSONObject()
        dataJs.put("id", id)
        notifyJS.put("action_type", "iot_deleteTagInfo")
        notifyJS.put("data", dataJs)
        LiveEventBus.get("key_call_js_event")?.postValue(notifyJS, false)
    }

    fun notifyFinalChoose(choosedTagsBean: ChoosedTagsBean, returnCallback: HybridWebView.ReturnCallback?) {
        val choosedTagsStr = Gson().toJson(choosedTagsBean)
        // The page receives the chosen tags serialized by Gson as a JSON string.
        returnCallback?.call(choosedTagsStr)
    }
}
