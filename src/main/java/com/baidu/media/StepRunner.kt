/*
 * Runs the room-info request step: starting it requests the room. A failure shows an error dialog
 * and ends the step with the error, while success completes it.
 */
package com.baidu.media

import android.app.Activity
import com.baidu.homework.common.net.NetError
import com.baidu.homework.livecommon.baseroom.aienterroom.data.net.LiveAiRoomInfo

class StepRunner(activity: Activity, liveAiStepInfo: CourseLogEvent) :
    BaseAiStep(activity, liveAiStepInfo) {
    override val stepId: LaunchStep
        get() = LaunchStep.STEP_ID_ROOM_INFO_REQUEST

    override fun stepStart() {
        super.stepStart()
        LiveAiRoomRequester(activity, liveAiStepInfo, object : EnterRoomCallback<LiveAiRoomInfo> {
            override fun onError(errorInfo: String, error: NetError?) {
                NetErrorReporter.showErrorDialog(activity, error)
                stepEnd("$errorInfo $error", error)
            }

            override fun onResult(result: LiveAiRoomInfo) {
                stepComplete()
            }

        }).requestRoom()
    }

    override fun stepComplete() {
        super.stepComplete()
        // Completing this step immediately starts the next one, a RoomInfoFetcher sharing the same
        // activity and step info.
        RoomInfoFetcher(activity = activity, liveAiStepInfo = liveAiStepInfo).stepStart()
    }
}
