/*
 * Handles the showKnowledgeAlert web call by turning the params JSON into a
 * FuseDiagnoseResultModel and showing it in a FuseDiagnoseResultDialog. The work runs as a flow in
 * the activity's lifecycleScope. Parsing happens on Dispatchers.Default, while the dialog is shown
 * on the collecting main-bound scope. Parse failures are logged and swallowed.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.media.ActivityStateChecker
import com.baidu.media.GsonHolder
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.dialog.FuseDiagnoseResultDialog
import com.dradenor.fusesearch.dialog.bean.FuseDiagnoseResultModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.json.JSONObject

@FeAction(name = "showKnowledgeAlert")
class DiagnoseDialogAction : WebAction() {
    val TAG = "DiagnoseDialogAction"
    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        Log.d(TAG, "onAction:params=$params")
        // Returns quietly unless the activity is a live FragmentActivity, because showing the
        // dialog needs its lifecycleScope and supportFragmentManager.
        if (ActivityStateChecker.isInvalid(activity) || activity?.isFinishing == true || activity !is FragmentActivity)
            return
        // lifecycleScope is cancelled when the activity is destroyed, so a pending parse or show
        // is dropped with it.
        activity.lifecycleScope.launch {
            // Parse the params off the main thread, then show the dialog on the collecting scope
            flow {
                Log.d(TAG, "flow start: threadId=${Thread.currentThread().name}")
                // Params are turned back into text so Gson can map them onto
                // FuseDiagnoseResultModel.
                val diagnoseResultModel = GsonHolder.getGson()
                    .fromJson(
                        params.toString(),
                        FuseDiagnoseResultModel::class.java
                    )
                emit(diagnoseResultModel)
            }
                .flowOn(Dispatchers.Default)
                .catch { e->
                    Log.e(TAG, e.toString())
                }
                .collect {
                    Log.d(TAG, "flow collect: threadId=${Thread.currentThread().name}")
                    val fuseDiagnoseResultDialog = FuseDiagnoseResultDialog.newInstance(it)
                    // Passing the page's callback leaves any reply to the page up to the dialog.
                    fuseDiagnoseResultDialog.setH5Callback(returnCallback)
                    fuseDiagnoseResultDialog.show(
                        activity.supportFragmentManager,
                        "FuseDiagnoseResultDialog"
                    )
                }

        }
    }

}
