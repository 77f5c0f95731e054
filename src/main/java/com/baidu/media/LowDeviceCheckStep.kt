/*
 * Runs the low-end device check as a launch step. stepStart checks the course and lesson through
 * DeviceCheckImpl. A pass calls stepComplete, which, after the base completion, opens the download
 * page through IAiERService. A failure ends the step with the low-end device reason.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.livecommon.baseroom.flow.step.DeviceCheckImpl
import com.syronix.airclass.services.ai.IAiERService

class LowDeviceCheckStep(activity: Activity, liveAiStepInfo: CourseLogEvent) :
    BaseAiStep(activity, liveAiStepInfo) {
    override val stepId: LaunchStep
        get() = LaunchStep.STEP_ID_LOW_DEVICE_CHECK

    override fun stepStart() {
        super.stepStart()

        DeviceCheckImpl.runCheckDeviceStep(
            activity,
            liveAiStepInfo.courseId,
            liveAiStepInfo.lessonId
        ) { passed ->
            if (passed) {
                stepComplete()
            } else {
                stepEnd("低端设备")
            }
        }
    }

    override fun stepComplete() {
        super.stepComplete()

        // Runs after the base step's own stepComplete work.
        ServiceLocator2.getInstance().getService(IAiERService::class.java)
            .enterDownloadPage(activity, liveAiStepInfo.courseId, liveAiStepInfo.lessonId)
    }
}
