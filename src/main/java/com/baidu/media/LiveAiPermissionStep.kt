package com.baidu.media

import android.app.Activity

/**
 * 权限检查和申请
 */
class LiveAiPermissionStep(
    activity: Activity,
    liveAiStepInfo: CourseLogEvent
) : BaseAiStep(activity, liveAiStepInfo) {



    override fun start() {
        super.start()
        // start defers execute to the grant callback, so the cloud request step starts only after
        // permission is reported granted.
        PermissionUtils2.notifyGranted(activity, object : PermissionUtils2.PermissionGrantListener {
            override fun onPermissionGranted() {
                execute()
            }
        })
    }

    override fun getStepId(): LaunchStep {
        return LaunchStep.STEP_ID_STORE_PERMISSION_CHECK
    }

    public override fun execute() {
        super.execute()
        // Each execute call builds a new DoubleCloudRequestStep with this step's activity and
        // stepInfo.
        val doubleCloudRequestStep = DoubleCloudRequestStep(activity, stepInfo)
        doubleCloudRequestStep.execute()
    }

}
