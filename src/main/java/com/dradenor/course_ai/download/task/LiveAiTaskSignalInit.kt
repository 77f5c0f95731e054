/*
 * Readies local record-signal playback for one course lesson as a task that waits on downloads.
 * Construction gathers the record-signal source types the lesson expects, and download
 * notifications mark the task executable once every one of them has been unzipped. Execution then
 * builds the signal file path from the cached step's live room id and starts out-of-room signal
 * initialisation, which finishes the task through its callback.
 */
package com.dradenor.course_ai.download.task

import com.baidu.media.DownloadEvent
import com.baidu.media.LiveLogDownloadTask
import com.baidu.media.AiStepCache
import com.baidu.media.RustServiceUtil
import com.baidu.media.TaskInfo
import com.baidu.media.ResultCallback16
import com.dradenor.course_ai.download.util.LiveAiDownloadDataUtil
import com.dradenor.course_ai.signal.AISignalDirectoryManager
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType
import com.dradenor.yike.mvp.resourcedown.mix.EntryTask

class LiveAiTaskSignalInit(
    var courseId: Long,
    var lessonId: Long,
) : EntryTask(false) {

    private val focusTypeSetLazy: Lazy<HashSet<Int>> = lazy { HashSet<Int>() }
    private val focusTypeSet: HashSet<Int> by focusTypeSetLazy
    private val downTypeSetLazy: Lazy<HashSet<Int>> = lazy { HashSet<Int>() }
    private val downTypeSet: HashSet<Int> by downTypeSetLazy
    private var signalFilePath: String? = null

    init {
        // If the lesson has no record-signal entries, the focus set stays empty, so the first
        // unzip notification alone makes the task executable.
        LiveAiDownloadDataUtil.getAllOriginalDataList(courseId, lessonId).run {
            forEach {
                if (ResourcesType.isRecordSignal(it.sourceType)) {
                    focusTypeSet.add(it.sourceType);
                }
            }
        }
    }

    override fun cleanTask() {
        // Clearing the focus set as well means any later unzip event would again count as
        // complete.
        focusTypeSet.clear();
        downTypeSet.clear();

    }


    /**
     * @description : task 执行内容
     */
    override fun executeTask() {
        LiveLogDownloadTask.log("AiTaskManager 开始执行 LiveAiTaskSignalInit")
        taskStart()
        val currentStep = AiStepCache.getStep(courseId, lessonId)
        val downPath = currentStep.liveRoomId
        // Built from the cached step's live room id; the same id is passed to the init call.
        signalFilePath =
            DownPathConfig.getFullRecordSignalFileAbsolutePath(courseId, lessonId, downPath);
        LiveLogDownloadTask.log("AI课本地信令文件路径:" + signalFilePath)
        AISignalDirectoryManager.initOutOfRoom(object : ResultCallback16<Any?> {
            override fun callback(data: Any?) {
                LiveLogDownloadTask.log("AiTaskManager AI课本地信令初始化结果:" + data)
                // Any non-null result counts as success; only a null result fails the task.
                if (data != null) {
                    LiveLogDownloadTask.log("AiTaskManager AI课本地信令初始化 成功")
                    taskSuccess()
                } else {
                    taskError("AiTaskManager AI本地信令初始化失败")
                }
            }

        }, courseId, lessonId, downPath, signalFilePath!!, RustServiceUtil.isRustAvailable());
    }

    override fun notifyDownloadStatus(notification: DownloadEvent?, taskInfo: TaskInfo?) {
        // Once the task is executable, further unzip events are ignored; on UnzipSuccess, taskInfo
        // must be non-null or the !! throws.
        if (notification == DownloadEvent.UnzipSuccess && !isExecutable) {
            downTypeSet.add(taskInfo!!.fileType)
            // executable only once every focused signal type has been unzipped
            var isAllExist = true
            // For example, focus types {3, 5} with only 3 unzipped leave the task pending, and a
            // later unzip of 5 sets it executable; repeated unzips of one type collapse in the
            // set.
            for (type in focusTypeSet) {
                var isExist = false;
                for (downType in downTypeSet) {
                    if (type == downType) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    isAllExist = false
                    break
                }
            }
            if (isAllExist) {
                isExecutable = true;
            }
            LiveLogDownloadTask.log("AiTaskManager AI课本地信令 notifyDownloadStatus, type = ${taskInfo.fileType}, isExecutable = $isExecutable")
        }

    }


}
