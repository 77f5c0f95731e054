/*
 * Handles an OCR check response by dropping stale replies, hiding loading, passing the status,
 * button text and prompt text to the activity, and then logging and reporting a statistics event.
 * The operation count captured when the listener is built is compared with the activity's
 * mOperationCount. Only a reply whose count still matches changes the UI.
 */
package com.dradenor.yk.camera.wrapper

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.statistics.StatisticsBase
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.yk.camera.wrapper.event.JYEvent
import com.dradenor.yk.camera.wrapper.net.OcrCheckRequest
import com.dradenor.yk.utils.ArcLog

class OcrCheckSuccessListener internal constructor(
    private val nowOperationCount: Int,
    private val activity: CorrectCameraActivity
) : Net.SuccessListener<OcrCheckRequest?>() {
    override fun onResponse(response: OcrCheckRequest?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(response),
                this,
                changeQuickRedirect,
                false,
                81216,
                arrayOf<Class<*>>(OcrCheckRequest::class.java),
                Void.TYPE
            ).isSupported
        ) return

        ArcLog.e("--YkCorrectCameraTag---","[讲义批改] nowOperationCount = $nowOperationCount mOperationCount = ${activity.mOperationCount}")
        // 当前请求已经被撤销或有新的操作代替
        if (response == null || nowOperationCount != activity.mOperationCount) return
        activity.hideLoading()

        // 拍摄结果处理
        activity.showOcrResult(response.status, response.btnText, response.promptText)

        // 日志上报
        val result = when(response.status) {
            0 -> 0
            100 -> 2
            109 -> 3
            102 -> 102
            103 -> 1
            else -> 0
        }
        ArcLog.i("--YkCorrectCameraTag---","[讲义批改] ocr请求结果 status:${response.status}")
        // 上报
        StatisticsBase.onNlogStatEvent(
            JYEvent.IUK_004.statName,
            "courseID", activity.intent.getStringExtra("courseId").toString(),
            "lesson_ID", activity.intent.getStringExtra("lessonId").toString(),
            "pagination", activity.intent.getIntExtra("pagination", 0).toString(),
            "OCR_result", result.toString(),
            "status", response.status.toString()
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
