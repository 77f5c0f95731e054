/*
 * Holds back a cocos install until the lesson's bundle and CPK resources have been unzipped. The
 * constructor collects the source types to wait for. notifyDownloadStatus records each unzipped
 * type and marks the task executable once every awaited type is present. executeTask then runs the
 * install and reports the result through the EntryTask success and error hooks. cleanTask drops
 * the activity reference and both sets.
 */
package com.dradenor.course_ai.download

import com.baidu.media.LaunchStep
import com.baidu.media.LiveAiStepTracker
import com.baidu.media.SetupStep
import com.baidu.media.StepListener

/**
 * courseId and lessonId are passed unchanged to every tracker call, so one instance reports for a
 * single lesson.
 */
class LiveAiDownloadStepRecordImpl(val courseId: Long, val lessonId: Long) : StepListener {

    override fun doStepStart(downStep: SetupStep?) {
        when (downStep) {
            SetupStep.STEP_ID_PERMISSION -> {
                LiveAiStepTracker.startStepById(LaunchStep.STEP_ID_PERMISSION, courseId, lessonId)
            }

            SetupStep.STEP_ID_SPACE_CHECK -> {
                LiveAiStepTracker.startStepById(LaunchStep.STEP_ID_SPACE_CHECK, courseId, lessonId)
            }

            SetupStep.STEP_ID_4G_HINT -> {
                LiveAiStepTracker.startStepById(LaunchStep.STEP_ID_4G_HINT, courseId, lessonId)
            }

            SetupStep.STEP_ID_DOWNLOADING -> {
                LiveAiStepTracker.startStepById(LaunchStep.STEP_ID_DOWNLOADING, courseId, lessonId)
            }

            else -> {

            }
        }
    }

    /**
     * Moving to the next step means this one passed, so it is recorded as complete rather than as
     * started.
     */
    override fun doStepNext(downStep: SetupStep?) {
        when (downStep) {
            SetupStep.STEP_ID_PERMISSION -> {
                LiveAiStepTracker.completeStepById(LaunchStep.STEP_ID_PERMISSION, courseId, lessonId)
            }

            SetupStep.STEP_ID_SPACE_CHECK -> {
                LiveAiStepTracker.completeStepById(LaunchStep.STEP_ID_SPACE_CHECK, courseId, lessonId)
            }

            SetupStep.STEP_ID_4G_HINT -> {
                LiveAiStepTracker.completeStepById(LaunchStep.STEP_ID_4G_HINT, courseId, lessonId)
            }

            SetupStep.STEP_ID_DOWNLOADING -> {
                LiveAiStepTracker.completeStepById(LaunchStep.STEP_ID_DOWNLOADING, courseId, lessonId)
            }

            else -> {

            }
        }
    }

    /**
     * Reached when a step ends without advancing; errorInfo is forwarded as the failure reason for
     * that step.
     */
    override fun doStepEnd(downStep: SetupStep?, errorInfo: String) {
        when (downStep) {
            SetupStep.STEP_ID_PERMISSION -> {
                LiveAiStepTracker.onStepFailed(LaunchStep.STEP_ID_PERMISSION, courseId, lessonId, errorInfo)
            }

            SetupStep.STEP_ID_SPACE_CHECK -> {
                LiveAiStepTracker.onStepFailed(LaunchStep.STEP_ID_SPACE_CHECK, courseId, lessonId, errorInfo)
            }

            SetupStep.STEP_ID_4G_HINT -> {
                LiveAiStepTracker.onStepFailed(LaunchStep.STEP_ID_4G_HINT, courseId, lessonId, errorInfo)
            }

            SetupStep.STEP_ID_DOWNLOADING -> {
                LiveAiStepTracker.onStepFailed(LaunchStep.STEP_ID_DOWNLOADING, courseId, lessonId, errorInfo)
            }

            else -> {

            }
        }
    }

    /**
     * This event is not tied to any step, so it is forwarded without a when dispatch.
     */
    override fun doStepExit(errorInfo: String) {
        LiveAiStepTracker.onUserExit(courseId, lessonId, errorInfo)
    }
}
