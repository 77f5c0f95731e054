/*
 * Base for one step of the AI launch chain. Subclasses supply stepId, and the three lifecycle
 * calls report that id to LiveAiStepTracker and show or hide the shared StepLoadingDialog. Each
 * call does nothing once the activity is finished.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.flow.dialog.StepLoadingDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * ai启动链路节点基类
 */
abstract class BaseAiStep(val activity: Activity, val liveAiStepInfo: CourseLogEvent) {


    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    open fun stepStart() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12861, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (ActivityUtils2.isActivityFinished(activity)) return
        LiveAiStepTracker.onStepStart(stepId, liveAiStepInfo)
        // Only the double cloud request step opens the loading dialog. stepComplete closes it at
        // the low device check step, so those two steps bracket the dialog.
        if (stepId == LaunchStep.STEP_ID_DOUBLE_CLOUD_REQUEST) {
            StepLoadingDialog.get().show(activity)
        }
    }

    open fun stepComplete() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 12862, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        if (ActivityUtils2.isActivityFinished(activity)) return
        LiveAiStepTracker.onStepComplete(stepId, liveAiStepInfo)
        if (stepId == LaunchStep.STEP_ID_LOW_DEVICE_CHECK) {
            StepLoadingDialog.get().dismiss()
        }
    }

    fun stepEnd(info: String, error: NetError? = null) {
        if (PatchProxy.proxy(arrayOf<Any?>(info, error), this, changeQuickRedirect, false, 12863, arrayOf<Class<*>>(String::class.java, NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        if (ActivityUtils2.isActivityFinished(activity)) return
        LiveAiStepTracker.reportStepBlocked(stepId, liveAiStepInfo, info, error)
        // A blocked step always dismisses the dialog, whichever step opened it.
        StepLoadingDialog.get().dismiss()
    }

    /**
     * Each subclass returns its launch step. The value keys the tracker reports and decides
     * whether the dialog is shown or dismissed.
     */
    abstract val stepId: LaunchStep
}
