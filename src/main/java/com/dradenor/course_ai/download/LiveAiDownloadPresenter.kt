/*
 * Coordinates the two conditions for entering a lesson's classroom: the base presenter's resource
 * download, and two setup tasks (signal initialisation and Cocos install) run through
 * LiveAiTaskManager. Task callbacks record start, completion and failure as launch steps, and a
 * failure also shows a blocking error code. isTaskFinish and isDownloadFinish form a join, so
 * whichever of onAllTaskDone or the OnComplete download event arrives second calls
 * callBack.onResult(true). Download events go on to the task manager, except an OnComplete that
 * fires the callback. The manager is released when the presenter is destroyed.
 */
package com.dradenor.course_ai.download

import androidx.lifecycle.LifecycleOwner
import com.baidu.homework.download.base.presenter.LiveDownloadBasePresenter
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.media.AiStepCache
import com.baidu.media.CourseLogEvent
import com.baidu.media.DownloadErrorCode
import com.baidu.media.DownloadEvent
import com.baidu.media.TaskInfo
import com.baidu.media.EnterRoomCallback
import com.baidu.media.LaunchStep
import com.baidu.media.LiveAiStepTracker
import com.baidu.media.LiveLogDownloadTask
import com.dradenor.course_ai.download.task.LiveAiTaskCocosInstall
import com.dradenor.course_ai.download.task.LiveAiTaskManager
import com.dradenor.course_ai.download.task.LiveAiTaskSignalInit
import com.dradenor.course_ai.download.task.TaskManagerCallback
import com.dradenor.yike.mvp.resourcedown.mix.EntryTask
import java.lang.ref.WeakReference

/**
 * 下载
 */
class LiveAiDownloadPresenter(
    private val activity: LiveBaseActivity,
    courseId: Long,
    lessonId: Long,
    val callBack: EnterRoomCallback<Boolean>
) : LiveDownloadBasePresenter(activity, courseId, lessonId) {
    /**
     * Set by the OnComplete download event and read by onAllTaskDone.
     */
    private var isDownloadFinish = false
    /**
     * Set once the task manager reports all tasks done, and read when OnComplete arrives.
     */
    private var isTaskFinish = false

    /**
     * Tasks are registered and started as soon as the presenter is constructed.
     */
    init {
        initTask()
    }

    private fun initTask() {
        // The activity is held through a WeakReference, so the task does not keep it reachable.
        val cocosTask = LiveAiTaskCocosInstall(
            courseId,
            lessonId,
            WeakReference(activity),
        )
        val signalTask = LiveAiTaskSignalInit(
            courseId,
            lessonId,
        )

        LiveLogDownloadTask.log("AiTaskManager 执行开始")
        // Both tasks are added to the shared manager along with one callback, and then all of them
        // are executed.
        LiveAiTaskManager.addTask(signalTask).addTask(cocosTask).addCallback(object : TaskManagerCallback {
            override fun onStart(task: EntryTask) {
                LiveLogDownloadTask.log("AiTaskManager initTask执行开始  ${task?.javaClass?.simpleName}")
                // Each task type maps to its own launch step id: Cocos install to STEP_ID_COCOS
                // and signal init to STEP_ID_SIGNAL. Other tasks are only logged.
                if (task is LiveAiTaskCocosInstall) {
                    LiveAiStepTracker.startStepById(
                        LaunchStep.STEP_ID_COCOS,
                        courseId,
                        lessonId
                    );
                } else if (task is LiveAiTaskSignalInit) {
                    LiveAiStepTracker.startStepById(
                        LaunchStep.STEP_ID_SIGNAL,
                        courseId,
                        lessonId
                    );
                }
            }

            override fun onSuccess(task: EntryTask) {
                LiveLogDownloadTask.log("AiTaskManager initTask执行成功  ${task?.javaClass?.simpleName}")
                if (task is LiveAiTaskCocosInstall) {
                    LiveAiStepTracker.completeStepById(
                        LaunchStep.STEP_ID_COCOS,
                        courseId,
                        lessonId
                    );
                } else if (task is LiveAiTaskSignalInit) {
                    LiveAiStepTracker.completeStepById(
                        LaunchStep.STEP_ID_SIGNAL,
                        courseId,
                        lessonId
                    );
                }
            }

            override fun onAllTaskDone(taskList: java.util.ArrayList<EntryTask>) {
                LiveLogDownloadTask.log("AiTaskManager initTask全部完成 此时下载是否完成:${isDownloadFinish}")
                // Example: if the tasks finish first, this only sets the flag, and the later
                // OnComplete event sees isTaskFinish true and enters the room.
                isTaskFinish = true
                if (isDownloadFinish == true) {
                    callBack?.onResult(true);
                }
            }

            override fun onFail(task: EntryTask, failMsg: String) {
                LiveLogDownloadTask.log("AiTaskManager initTask执行失败：${failMsg}  ${task?.javaClass?.simpleName}")
                // A failure records the step as failed with its message, then shows BLOCK_800 for
                // Cocos or BLOCK_801 for signal init.
                if (task is LiveAiTaskCocosInstall) {
                    LiveAiStepTracker.onStepFailed(
                        LaunchStep.STEP_ID_COCOS,
                        courseId,
                        lessonId,
                        failMsg
                    );
                    getUiManager()?.showError(
                        DownloadErrorCode.BLOCK_800
                    );
                } else if (task is LiveAiTaskSignalInit) {
                    LiveAiStepTracker.onStepFailed(
                        LaunchStep.STEP_ID_SIGNAL,
                        courseId,
                        lessonId,
                        failMsg
                    );
                    getUiManager()?.showError(
                        DownloadErrorCode.BLOCK_801
                    );
                }
            }
        }).executeAllTask()
    }


    override fun notifyDownloadStatus(downloadStatus: DownloadEvent, taskInfo: TaskInfo?) {
        super.notifyDownloadStatus(downloadStatus, taskInfo)
        if (downloadStatus == DownloadEvent.OnDownStart) {
            val logEvent = AiStepCache.getValueForce(courseId, lessonId)
            // 去重
            if (null != logEvent && logEvent.first == 0) {
                logEvent.first = 1
            }
        }
        // Only successes with a positive elapsed time add to the real size, and they pass the
        // task's groupId as a Long.
        if (downloadStatus == DownloadEvent.OnDownSuccess && taskInfo != null && taskInfo.elapsedTime > 0) {
            // The cast throws if no CourseLogEvent is cached for this lesson.
            val logEvent = AiStepCache.getValueForce(courseId, lessonId) as CourseLogEvent
            logEvent.addRealSize(taskInfo.groupId.toLong())
        }

        if (downloadStatus == DownloadEvent.OnComplete) {
            LiveLogDownloadTask.log("下载全部完成 此时所有任务是否完成:${isTaskFinish}")
            isDownloadFinish = true
            // Returning here keeps this OnComplete from reaching LiveAiTaskManager once the room
            // callback has fired. If tasks are still running, the event falls through and is
            // forwarded.
            if (isTaskFinish == true) {
                callBack?.onResult(true);
                return
            }
        }

        LiveAiTaskManager.onDownloadNotification(downloadStatus, taskInfo)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Releases the shared task manager after the base presenter's own teardown.
        LiveAiTaskManager.release();
    }
}
