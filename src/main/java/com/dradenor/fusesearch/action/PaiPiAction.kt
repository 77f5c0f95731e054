/*
 * Handles the web page's cameraCorrection call. It decodes the page parameters into
 * CameraCorrectionActionModel, stores needDiagnosis and bookId on the PaiPiDataManager singleton,
 * and opens the camera screen through CorrectManager. Decoding runs as a coroutine in the
 * activity's lifecycle scope, so onAction starts the camera without waiting for it. The two fields
 * are written on the main thread only after decoding finishes.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.media.GsonHolder
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.action.model.CameraCorrectionActionModel
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.paipi.PaiPiDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject

@FeAction(name = "cameraCorrection")
class PaiPiAction : WebAction() {
    private val TAG: String = PaiPiAction::class.java.simpleName

    // 解析前端参数并写入 PaiPiDataManager
    private fun parseParams(json: String?, activity: Activity?) {
        // Only a FragmentActivity has a lifecycleScope. Any other Activity, a null one, or one
        // that is finishing skips parsing, so the manager keeps its previous values.
        if (activity is FragmentActivity && !activity.isFinishing) {
            activity.lifecycleScope.launch {
                flow {
                    // flowOn moves this Gson decode to Dispatchers.Default. A null params object
                    // arrives here as the text "null", which Gson decodes to null.
                    emit(GsonHolder.getInstance().fromJson(json, CameraCorrectionActionModel::class.java))
                }.flowOn(Dispatchers.Default)
                .catch {
                    Log.e(TAG, it.toString())
                }
                .collect({
                    if (it == null) return@collect
                    // Only the value 1 turns diagnosis on; 0 or any other number gives false.
                    PaiPiDataManager.getInstance().needDiagnosis = it.needDiagnosis == 1
                    PaiPiDataManager.getInstance().bookId = it.bookId
                })

            }
        }
    }

    override fun onAction(activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?) {
        Log.i(TAG, "onAction:params=$params")
        parseParams(params.toString(), activity)
        // The camera opens even when parsing was skipped, as long as the activity is present and
        // not finishing.
        if (activity != null && !activity.isFinishing) {
            CorrectManager.startCameraActivity(activity)
        }
    }

}
