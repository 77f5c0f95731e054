/*
 * Shows a tag-editing dialog built from the page's JSON parameters and reports back in two ways.
 * Each tag the user adds or deletes is posted right away on the key_call_js_event bus as an
 * action_type/data message. On submit, the chosen tags go back to the page through the return
 * callback as a Gson-made JSON string. Unlike ShowTagsDialogAction, this dialog is not kept in a
 * shared holder, and its chosen tags are not checked for grade or subject before returning.
 */
package com.syronix.iot.zphybrid.action

import android.app.Activity

import androidx.fragment.app.FragmentActivity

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

@FeAction(name = "iot_showAutoUpdateTagsDialog")
class ShowTagsAutoUpdateDialogAction : WebAction() {
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        // Requires a FragmentActivity because the dialog is shown through its
        // supportFragmentManager.
        if (activity !is FragmentActivity) return

        val dialogParamsEntity = Gson().fromJson(params.toString(), ModifyTagsDialogBean::class.java)
        val modifyTagsDialog = ModifyTagsDialog()
        modifyTagsDialog.directSubmit = true
        modifyTagsDialog.setDialogBean(dialogParamsEntity)
        modifyTagsDialog.customizeTagsListener = object : ErrorTagsView.CustomizeTagsListener {
            override fun onAddSuccess(id: String, name: String) {
                notifyTagAdd(id, name, activity)
            }

            override fun onDeleteSuccess(id: String) {
                notifyTagDelete(id, activity)
            }
        }
        // If no tags are chosen, submit does nothing: the dialog stays open and the page gets no
        // reply.
        modifyTagsDialog.submitListener = {
            val choosedTagsBean = modifyTagsDialog.choosedTags
            if (choosedTagsBean != null) {
                modifyTagsDialog.dismiss()
                notifyFinalChoose(choosedTagsBean, returnCallback)
            }
        }
        modifyTagsDialog.showDialog(activity.supportFragmentManager)
    }

    fun notifyTagAdd(id: String, name: String, activity: Activity?) {
        val notifyJS = JSONObject()
        val dataJs = JSONObject()
        dataJs.put("id", id)
        dataJs.put("name", name)
        notifyJS.put("action_type", "iot_addTagInfo")
        notifyJS.put("data", dataJs)
        // For example, adding id "7" named "Algebra" posts
        // {"action_type":"iot_addTagInfo","data":{"id":"7","name":"Algebra"}}.
        LiveEventBus.get("key_call_js_event")?.postValue(notifyJS, false)
    }

    fun notifyTagDelete(id: String, activity: Activity?) {
        val notifyJS = JSONObject()
        val dataJs = JSONObject()
        dataJs.put("id", id)
        notifyJS.put("action_type", "iot_deleteTagInfo")
        notifyJS.put("data", dataJs)
        // Deletion messages carry only the id inside data.
        LiveEventBus.get("key_call_js_event")?.postValue(notifyJS, false)
    }

    fun notifyFinalChoose(choosedTagsBean: ChoosedTagsBean, returnCallback: HybridWebView.ReturnCallback?) {
        val choosedTagsStr = Gson().toJson(choosedTagsBean)
        // The page receives the chosen tags as a JSON string, not as a JSONObject.
        returnCallback?.call(choosedTagsStr)
    }
}
