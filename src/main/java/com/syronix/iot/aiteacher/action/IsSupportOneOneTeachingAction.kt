/*
 * Answers a web page asking whether one-on-one teaching is available. After the usual activity
 * check (error 100001), the request must contain the custom, source, grade and subject keys;
 * otherwise the local illegalParameter helper returns 100002. The values are read with typed
 * getters only, so a wrong type throws JSONException out of onAction, as declared. Any request
 * passing both checks receives isShow 1 and an empty reason.
 */
package com.syronix.iot.aiteacher.action

import android.app.Activity
import com.baidu.media.IsSupportUseCase
import com.baidu.media.Logger
import com.baidu.media.buildResult
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.dradenor.annotation.FeAction
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 判断当前环境是否支持数字人老师
 */
@FeAction(name = "iot_isSupportOneOneTeachingAction")
class IsSupportOneOneTeachingAction : WebAction(), KoinComponent {

    companion object {
        const val TAG = "iot_vm_iot_isSupportOneOneTeachingAction"

        private const val KEY_IS_SHOW = "isShow"

        private const val KEY_REASON = "reason"

        private const val KEY_CUSTOM = "custom"

        private const val KEY_SOURCE = "source"

        private const val KEY_GRADE = "grade"

        private const val KEY_SUBJECT = "subject"
    }

    /**
     * Koin's inject delegate resolves lazily, so the use case is looked up on first access rather
     * than when the action is constructed.
     */
    private val isSupportOneOneTeachingUserCase by inject<IsSupportUseCase>()

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        Logger.log(TAG, params?.toString())
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            returnCallback?.call(
                buildResult(
                    errNo = 100001,
                    errMsg = "activity已销毁",
                )
            )
            return
        }

        // 参数非法
        fun illegalParameter() {
            returnCallback?.call(
                buildResult(
                    errNo = 100002,
                    errMsg = "参数非法",
                )
            )
        }

        // has() checks key presence only; the value types are checked by the getters below.
        if (params == null || !params.has(KEY_CUSTOM)
            || !params.has(KEY_SOURCE) || !params.has(KEY_GRADE) || !params.has(KEY_SUBJECT)
        ) {
            illegalParameter()
            return
        }
        // 读取参数仅校验类型，结果固定返回支持
        val sourceInt = params.getInt(KEY_SOURCE)
        val gradeInt = params.getInt(KEY_GRADE)
        val subjectInt = params.getInt(KEY_SUBJECT)
        val custom = params.getString(KEY_CUSTOM)

        // This success result is a bare JSONObject, not built with buildResult. isShow is always 1
        // and reason is always empty.
        returnCallback?.call(JSONObject().apply {
            put(
                KEY_IS_SHOW,
                1
            )
            put(KEY_REASON, "")
        })
    }
}
