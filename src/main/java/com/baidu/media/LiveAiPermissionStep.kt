package com.baidu.media

import android.app.Activity

/**
 * 权限检查和申请
 */
class LiveAiPermissionStep(
    activity: Activity,
    liveAiStepInfo: CourseLogEvent
) : BaseAiStep(activity, liveAiStepInfo) {



    override fun stepStart() {
        super.stepStart()
        // stepStart defers stepComplete to the grant callback, so the cloud request step starts only after
        // permission is reported granted.
        PermissionUtils2.notifyGranted(activity, object : PermissionUtils2.PermissionGrantListener {
            override fun onPermissionGranted() {
                stepComplete()
            }
        })
    }

    override val stepId: LaunchStep
        get() = LaunchStep.STEP_ID_STORE_PERMISSION_CHECK

    override fun stepComplete() {
        super.stepComplete()
        // Each stepComplete call builds a new DoubleCloudRequestStep with this step's activity and
        // stepInfo.
        val doubleCloudRequestStep = DoubleCloudRequestStep(activity, liveAiStepInfo)
        doubleCloudRequestStep.stepStart()
    }

}
