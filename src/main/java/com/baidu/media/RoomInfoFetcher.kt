package com.baidu.media

import android.app.Activity
import com.syronix.spi.provider.ServiceProvider
import com.syronix.spi.service.common.CommonService

/**
 * 进入教室前检查是否需要先升级APP
 */
class RoomInfoFetcher(activity: Activity, liveAiStepInfo: CourseLogEvent) : BaseAiStep(activity, liveAiStepInfo) {

    companion object {
        private const val JUDGE_ROOM = "room"
    }

    override val stepId: LaunchStep
        get() = LaunchStep.STEP_ID_APP_UPDATE

    override fun stepStart() {
        super.stepStart()
        // When an update is required, only the tip is shown and the chain stops here, because
        // stepComplete is never called.
        if (ServiceProvider.get(CommonService::class.java).judgeAndDoUpdate("enterClass", JUDGE_ROOM)) {
            stepEnd("需要先进行APP升级")
        } else {
            stepComplete()
        }
    }

    override fun stepComplete() {
        super.stepComplete()

        // Each step hands off to the next, so the low-device check runs only after the update
        // check passes.
        LowDeviceCheckStep(activity, liveAiStepInfo).stepStart()
    }
}
