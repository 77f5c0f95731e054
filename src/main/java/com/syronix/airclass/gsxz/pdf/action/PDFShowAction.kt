/*
 * Handles a web action by parsing its JSON params into a PDFPreviewInfo, closing the number of
 * stacked activities given by backPageNum, then opening GsxzPrintPdfActivity with that info.
 * onAction chooses the path by context type: lifecycle-aware activities go through
 * goToPreviewActivity, which parses off the main thread, while any other context parses and
 * navigates directly on the calling thread.
 */
package com.syronix.airclass.gsxz.pdf.action

import android.app.Activity
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.ActivityStack2
import com.baidu.media.GsonHolder
import com.syronix.airclass.gsxz.pdf.model.PDFPreviewInfo
import com.syronix.airclass.gsxz.pdf.printf.GsxzPrintPdfActivity
import com.dradenor.annotation.FeAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

@FeAction(name = "jumpToPdfSharePage")
class PDFShowAction: WebAction() {

    val TAG = "PDFShowAction"

    private fun goToPreviewActivity(
        activity: Activity,
        lifecycleScope: LifecycleCoroutineScope,
        params: JSONObject?
    ) {
        // The coroutine runs in the activity's lifecycle scope, so it is cancelled if the activity
        // is destroyed before navigation.
        lifecycleScope.launch {
            // flowOn moves only this parsing to Dispatchers.Default; if parsing throws, catch logs
            // the error and collect receives nothing, so no activities are closed and no activity
            // is started.
            flow {
                emit(
                    GsonHolder.instance.fromJson(params.toString(), PDFPreviewInfo::class.java)
                )
            }.flowOn(Dispatchers.Default).catch { e ->
                Log.e(TAG, "$e")
            }.collect {
                // A null result or a missing backPageNum falls back to 0.
                ActivityStack2.instance.finishActivities(it?.backPageNum?: 0)
                activity.startActivity(
                    GsxzPrintPdfActivity.createIntent(
                        activity,
                        it
                    )
                )
            }
        }
    }

    override fun onAction(
        context: Activity?,
        params: JSONObject?,
        callBack: HybridWebView.ReturnCallback?
    ) {
        Log.i(TAG, "onAction:params=${params}")
        if (context is AppCompatActivity) {
            goToPreviewActivity(context, context.lifecycleScope, params)
            return
        }
        if (context is ComponentActivity) {
            goToPreviewActivity(context, context.lifecycleScope, params)
            return
        }
        // Unlike the coroutine path, a parsing failure here is not caught.
        val previewActivity = GsonHolder.instance.fromJson(params.toString(), PDFPreviewInfo::class.java)
        ActivityStack2.instance.finishActivities(previewActivity?.backPageNum?: 0)
        // With a null context nothing is started, although finishActivities has already run.
        context?.startActivity(context?.let {
            GsxzPrintPdfActivity.createIntent(it, previewActivity)
        })
    }
}
