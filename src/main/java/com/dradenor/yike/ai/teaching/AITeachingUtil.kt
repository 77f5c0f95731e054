/*
 * Loads the data for a tutoring session and then opens either the permission screen or the room
 * screen. enterAITeaching runs inside the activity's lifecycle coroutine scope. A boot request
 * supplies examId and an optional wait time, and a question request then uses that examId. Both
 * JSON payloads go into an EnterParam, which is written into the Intent of the next screen.
 * showPermissionPage picks that screen from the audio and camera permission checks and a stored
 * flag that records whether the permission screen was already shown.
 */
package com.dradenor.yike.ai.teaching

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.baidu.media.LiveCommonHelper
import com.baidu.media.NamedValue
import com.baidu.media.TaggedLogger
import com.baidu.media.ToastUtils
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.homework.livecommon.util.LivePreferenceUtils
import com.syronix.dialogs.WaitingDialog
import com.dradenor.yike.ai.teaching.data.EnterParam
import com.dradenor.yike.ai.teaching.data.ReqBootstrapData
import com.dradenor.yike.ai.teaching.data.ReqQuestionData
import com.dradenor.yike.ai.teaching.data.ReqUtil
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

/**
 * 智能辅导
 */
object AITeachingUtil {

    /**
     * 智能辅导的组id
     */
    const val AI_TEACHING_GROUP = "/ai_teaching"

    /**
     * 跳转id
     */
    const val AI_TEACHING_SERVICE = "$AI_TEACHING_GROUP/room"

    /**
     * 请求超时时间
     */
    const val CONNECT_TIME_OUT = 10L
    const val READ_TIME_OUT = 15L


    val L = TaggedLogger("AITeaching", true)
    val TAG = "request"

    //进入页面
    val JR4_006 = NamedValue("私教课程页展示", "JR4_006")
    //退出按钮点击
    val JR4_002 = NamedValue("私教课退出按钮点击", "JR4_002")
    //数字人加载成功
    val C9D_389 = NamedValue("数字人加载成功", "C9D_389")

    /**
     * 进入智能辅导模式
     * @param courseId 课程id
     * @param lessonId 课节id
     * @param isClose 是否需要关闭当前页面
     */
    @JvmStatic
    fun enterAITeaching(
        activity: ZybBaseActivity,
        courseId: Long,
        lessonId: Long,
        isClose: Int
    ) {
        // Zero counts as a missing id. In QA or debug builds a toast explains the early return;
        // other builds return without any feedback.
        if (courseId == 0L || lessonId == 0L) {
            if (LiveCommonHelper.isQaOrDebug2()) {
                ToastUtils.showShortToast("参数为空请检查")
            }
            return
        }
        val dialog = WaitingDialog.createDialog(activity, "数据获取中……", false)
        // One closure handles every exit path and is also handed to each request call. It
        // dismisses the dialog only while it is still showing, so calling it again does nothing
        // more.
        val cancelCall: () -> Unit = {
            if (dialog.isShowing) {
                dialog.dismiss()
            }
        }
        L.e(TAG, "start 网络请求")
        // The scope is tied to the activity's lifecycle, so the requests, the wait and the
        // navigation all stop if the activity is destroyed first.
        activity.lifecycleScope.launch {
            //1、boot 请求
            val bootInput = ReqBootstrapData.Input.buildInput(courseId, lessonId)
            val bootData = ReqUtil.requestData(
                activity,
                bootInput,
                cancelCall
            )
            L.e(TAG, "boot请求完成")

            // A failed Result gives null here. That ends the flow with a toast and closes the
            // dialog before anything is parsed.
            val result = bootData.getOrNull()
            if (result == null) {
                L.e(TAG, "boot请求失败")
                ToastUtils.showShortToast("数据获取失败")
                cancelCall.invoke()
                return@launch
            }
            //boot请求完成
            L.e(TAG, "boot请求结果 = $result")
            // Malformed JSON becomes null instead of throwing. It then takes the same failure
            // branch as a missing data object.
            val jsonObject = try {
                JSONObject(result)
            } catch (e: JSONException) {
                null
            }
            // The "data" field is required here, and without it the request counts as failed. A
            // missing examId only reads as 0.
            val dataObject = jsonObject?.optJSONObject("data")
            if (dataObject == null) {
                L.e(TAG, "boot请求结果解析失败")
                ToastUtils.showShortToast("数据获取失败")
                cancelCall.invoke()
                return@launch
            }
            val examId = dataObject.optLong("examId")
            L.e(TAG, "examId = $examId")
            // The flow stops here because the question request below needs a real examId.
            if (examId == 0L) {
                ToastUtils.showShortToast("数据获取失败，请重试")
                cancelCall.invoke()
                return@launch
            }
            val extension = dataObject.optJSONObject("extension")
            if (extension != null) {
                // The value is in seconds, so sleep 3 gives delay(3000). A missing sleep key waits
                // 0 ms, and a missing extension skips the wait entirely.
                val sleep = extension.optInt("sleep", 0)
                L.e(TAG, "sleep = $sleep")
                //等待sleep时间
                delay(sleep * 1000L)
                L.e(TAG, "sleep完成")
            }
            //2、question 请求
            L.e(TAG, "question请求开始")
            val questionInput = ReqQuestionData.Input.buildInput(courseId, lessonId, examId)
            val questionData = ReqUtil.requestData(
                activity, questionInput, cancelCall
            )
            val questionInfo = try {
                // Any parse error, including a missing data key in getJSONObject, yields null and
                // counts as a failed question request. Only the data object is kept, and it is
                // kept as a string.
                questionData.getOrNull()?.let { JSONObject(it).getJSONObject("data").toString() }
            } catch (e: JSONException) {
                null
            }
            if (questionInfo != null) {
                L.e(TAG, "question请求成功")
                // The whole boot data object is passed on as a JSON string, next to the question
                // data.
                val bootcampInfo = dataObject.toString()
                val enterParam = EnterParam(
                    courseId,
                    lessonId,
                    examId,
                    bootcampInfo,
                    questionInfo
                )
                //跳转权限页
                if (showPermissionPage(activity)) {
                    L.e(TAG, "跳转权限页")
                    jumpToPermissionPage(
                        activity, enterParam
                    )
                } else {
                    L.e(TAG, "跳转房间页")
                    jumpToRoomPage(
                        activity, enterParam
                    )
                }
                // Only the value 1 closes the calling page, and only after the next screen has
                // been started.
                if (isClose == 1) {
                    L.e(TAG, "isClose 触发关闭页面")
                    activity.finish()
                }
            } else {
                L.e(TAG, "question请求失败")
                ToastUtils.showShortToast("数据获取失败")
            }
            //关闭loading
            cancelCall.invoke()
        }
    }

    //region 权限页和房间页跳转

    /**
     * 是否首次展示权限页
     */
    fun firstShowPermissionPage(): Boolean {
        // The flag is inverted, so this stays true until saveFirstShowPermissionPage has stored
        // the key.
        return !LivePreferenceUtils.getBoolean(
            AITeachingPreference.KEY_HAS_SHOW_PERMISSION
        )
    }


    /**
     * 跳转权限页
     */
    fun jumpToPermissionPage(activity: Activity, param: EnterParam) {
        // with returns the same Intent after EnterParam has written into it.
        activity.startActivity(with(Intent(activity, AITeachingPermissionActivity::class.java)) {
            param.putIntoIntent(this)
            this
        })
    }


    /**
     * 跳转房间页
     */
    fun jumpToRoomPage(activity: Activity, param: EnterParam) {
        activity.startActivity(with(Intent(activity, AITeachingRoomActivity::class.java)) {
            param.putIntoIntent(this)
            this
        })
    }

    /**
     * 保存首次展示权限页
     */
    fun saveFirstShowPermissionPage() {
        LivePreferenceUtils.setBoolean(AITeachingPreference.KEY_HAS_SHOW_PERMISSION, true)
    }


    /**
     * 是否显示权限页，如果不显示直接跳转房间页
     */
    fun showPermissionPage(activity: Activity): Boolean {
        val hasAudioPermissions = PermissionCheckUtil.hasAudioPermissions(activity)
        val hasCameraPermissions = PermissionCheckUtil.hasCameraPermissions(activity)
        // First visit with both permissions granted: the page is skipped and the flag stays unset.
        // First visit missing either permission: the page is shown and the flag is set. Later
        // visits: the page is shown only when audio is missing, whatever the camera state.
        return if (firstShowPermissionPage()) {
            if (hasAudioPermissions && hasCameraPermissions) {
                false
            } else {
                // The flag is saved before the page opens, so the first-visit rule applies at most
                // once per stored preference.
                saveFirstShowPermissionPage()
                true
            }
        } else {
            !hasAudioPermissions
        }
    }

    //endregion
}
