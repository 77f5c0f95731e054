/*
 * Handles the "pushCorrectDiagnosis" web call by turning its JSON params into a
 * PushCorrectDiagnoseInfo and then opening the camera through CorrectManager. Parsing runs in a
 * flow on Dispatchers.Default inside the activity's lifecycleScope, so the work is cancelled if
 * the activity is destroyed. The parsed page-finish count is stored on the shared PaiPiDataManager
 * before the camera starts. Hosts that are not a FragmentActivity get no effect.
 */
package com.dradenor.fusesearch.action

import android.app.Activity
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.baidu.homework.common.utils.PreferenceUtils
import com.baidu.media.GsonHolder
import com.baidu.media.ActivityStateChecker
import com.dradenor.annotation.FeAction
import com.dradenor.fusesearch.base.CommonPreference
import com.dradenor.fusesearch.dialog.bean.PushCorrectDiagnoseInfo
import com.dradenor.fusesearch.export.CorrectManager
import com.dradenor.fusesearch.paipi.PaiPiDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.json.JSONObject

//解析前端传入的订正诊断参数，然后打开拍照页面
@FeAction(name = "pushCorrectDiagnosis")
class DiagnoseTakePhotoAction : WebAction(){
    private val TAG = "DiagnoseAction"
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        callBack: HybridWebView.ReturnCallback?
    ) {
        Log.d(TAG, "onAction:params=${params}")
        if (ActivityStateChecker.isInvalid(activity)) {
            return
        }
        // The explicit null check lets Kotlin treat activity as non-null below; a finishing
        // activity is skipped so no camera opens on a closing page.
        if (activity == null || activity.isFinishing()) {
            return
        }
        // Only FragmentActivity has a lifecycleScope, so any other activity type ignores the call
        // and the callback is never answered.
        if (activity is FragmentActivity) {//如果这个activity是FragmentActivity的子类
            activity.lifecycleScope.launch { //通过activity开了一个协程
                flow<PushCorrectDiagnoseInfo> {
                    val diagnoseInfo = GsonHolder.getGson().fromJson(
                        params.toString(),
                        PushCorrectDiagnoseInfo::class.java
                    )
                    emit(diagnoseInfo)//把解析好的数据信息发射出去
                }
                    .flowOn(Dispatchers.Default)
                    .catch {
                        Log.e(TAG, it.toString())
                    }
                    .collect {
                        // Set before startCameraActivity so the value is already in place when the
                        // camera flow begins.
                        PaiPiDataManager.getInstance().finishActivityNum = it.finlishPopPageNum
                        CorrectManager.startCameraActivity(//开启拍照
                            activity,
                            PreferenceUtils.getInt(CommonPreference.FUSE_DIAGNOSE_LAST_SELECTED),
                            3,
                            photoType = 12
                        )
                    }
            }
        }
    }
}
