/*
 * Drives one download run for a lesson: startDownload checks each entry of the download list,
 * hands the info to DownloadHelper2 and registers a listener that turns each library callback into
 * a notifyDownloadStatus event for subclasses to handle. Progress, speed and errors go to an
 * optional DownloadUiManager, and the downloading step is started, advanced or ended on an
 * optional StepListener. Both are nullable and can be replaced through setters, so every use is a
 * safe call that does nothing when the object is absent. A run ends in stopDownload, which is
 * reached on completion, on a download, cancel or unzip error, or by a direct call.
 */
package com.baidu.homework.download.base.presenter

import com.baidu.media.DownloadErrorCode
import com.baidu.media.DownloadEvent
import com.baidu.media.DownloadHelper2
import com.baidu.media.DownloadListenerAdapter
import com.baidu.media.DownloadUiManager
import com.baidu.media.LiveDownloadInfo
import com.baidu.media.LiveLogDownloadTask
import com.baidu.media.SetupStep
import com.baidu.media.StepListener
import com.baidu.media.TaskInfo
import com.baidu.homework.download.LiveDownloadBaseActivity
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.baidu.homework.livecommon.base.lifecycle.BaseLifecyclePresenter
import com.dradenor.yike.mvp.plugin.ppt.cache.FileStrategy

/**
 * 下载模块基类
 */
abstract class LiveDownloadBasePresenter(private val activity: LiveBaseActivity, val courseId: Long, val lessonId: Long) : BaseLifecyclePresenter(activity) {
    /**
     * Null until setDownloadUiManager or setUiManager is called; both setters write this same
     * field.
     */
    private var downloadUiManager: DownloadUiManager? = null
    /**
     * Set from the activity only when it is a LiveDownloadBaseActivity, otherwise null;
     * setStepRecord can replace it later.
     */
    internal var stepRecord: StepListener? = null

    init {
        FileStrategy.getInstance().startCheckFile()
        stepRecord = (activity as? LiveDownloadBaseActivity)?.stepRecord
    }

    /**
     * 检查文件完整性
     *
     * @param downloadInfo
     * @return true 终断下载，false 继续执行
     */
    private fun checkDownloadBlockFactor(downloadInfo: LiveDownloadInfo): Boolean {
        //遍历是否有一个不符合的就不能下载
        for (down in downloadInfo.downLoadList) {
            // Checks run in order for each entry and the first failure wins, so an entry with a
            // blank url reports BLOCK_300 even if its md5 is also blank.
            if (down.url.isNullOrBlank()) {
                stepRecord?.doStepEnd(SetupStep.STEP_ID_DOWNLOADING, DownloadErrorCode.BLOCK_300.abnormalName)
                downloadUiManager?.showBlockError(DownloadErrorCode.BLOCK_300, down)
                return true
            }
            // Only the prefix is tested, so both http and https urls pass here.
            if (!down.url.startsWith("http")) {
                stepRecord?.doStepEnd(SetupStep.STEP_ID_DOWNLOADING, DownloadErrorCode.BLOCK_301.abnormalName)
                downloadUiManager?.showBlockError(DownloadErrorCode.BLOCK_301, down)
                return true
            }

            if (down.md5.isNullOrBlank()) {
                stepRecord?.doStepEnd(SetupStep.STEP_ID_DOWNLOADING, DownloadErrorCode.BLOCK_400.abnormalName)
                downloadUiManager?.showBlockError(DownloadErrorCode.BLOCK_400, down)
                return true
            }

        }
        // Reached only when every entry has a non-blank url starting with http and a non-blank
        // md5.
        return false
    }

    /**
     * 所有下载完成
     */
    private fun onAllDownloadComplete(isNoData: Boolean) {
        LiveLogDownloadTask.logger.i("onComplete isNoData:$isNoData")
        // Sets the bar to 100 here because progress callbacks stop updating it above 95.
        downloadUiManager?.updateProgress(100)
        stepRecord?.doStepNext(SetupStep.STEP_ID_DOWNLOADING)
        notifyDownloadStatus(DownloadEvent.OnComplete)
        // isNoData is only logged; the empty-list path and the library's onComplete take the same
        // steps.
        stopDownload()
    }

    /**
     * Hook with an empty default. It receives every stage from OnDownPre to the unzip and
     * CDN-switch events, with taskInfo null where the event has none.
     */
    open fun notifyDownloadStatus(downloadStatus: DownloadEvent, taskInfo: TaskInfo? = null) {

    }

    /**
     * 下载过程发生错误
     *
     * @param taskInfo
     * @param exception
     */
    private fun downloadingErrorEnd(code: DownloadErrorCode, taskInfo: TaskInfo?, exception: Exception?) {
        downloadUiManager?.onError(code, taskInfo, exception)
        // Ends the step with the exception and task text instead of an error code name, unlike the
        // checks in checkDownloadBlockFactor.
        stepRecord?.doStepEnd(SetupStep.STEP_ID_DOWNLOADING, "exception:$exception taskInfo:$taskInfo")
        stopDownload()
    }

    /**
     * Final and empty, so subclasses cannot add setup through this override.
     */
    final override fun init() {

    }

    override fun release() {
        downloadUiManager?.release()
    }


    /**
     * 下载进度页面，可以替换样式
     *
     * @param uiManager
     */
    fun setDownloadUiManager(uiManager: DownloadUiManager?) {
        this.downloadUiManager = uiManager
    }


    /**
     * 设置步骤记录
     *
     * @param stepRecord
     */
    fun setStepRecord(stepRecord: StepListener?) {
        this.stepRecord = stepRecord
    }

    /**
     * 开启下载
     *
     * @param downloadInfo 要下载的文件信息
     * @param isRetry 是否是重试
     */
    fun startDownload(downloadInfo: LiveDownloadInfo, isRetry: Boolean) {
        notifyDownloadStatus(DownloadEvent.OnDownPre)
        LiveLogDownloadTask.logger.d("下载信息:$downloadInfo")
        downloadUiManager?.onStart()

        // On a retry the step was already started, so it is not started a second time.
        if (!isRetry) {
            stepRecord?.doStepStart(SetupStep.STEP_ID_DOWNLOADING)
        }
        // An empty list counts as finished at once: progress 100, step advanced and OnComplete
        // sent, with no validation and no helper call.
        if (downloadInfo.downLoadList.isEmpty()) {
            onAllDownloadComplete(true)
            return
        }
        //检查数据完整型
        if (checkDownloadBlockFactor(downloadInfo)) {
            // Returns without calling stopDownload; the check has already shown the UI error and
            // ended the step.
            return
        }
        //真正下载
        DownloadHelper2.startDownload(downloadInfo, false)
        // The listener is added after the helper's startDownload call, and a new one is added on
        // every call of this method, including retries.
        DownloadHelper2.addCallback(object : DownloadListenerAdapter() {
            override fun onDownComplete() {
                super.onDownComplete()
                notifyDownloadStatus(DownloadEvent.OnDownComplete)
            }
            override fun onComplete(hasNetRequest: Boolean?) {
                super.onComplete(hasNetRequest)
                onAllDownloadComplete(false)
            }

            override fun onDownProgress(taskInfo: TaskInfo?, allTaskProgress: Int) {
                super.onDownProgress(taskInfo, allTaskProgress)
                notifyDownloadStatus(DownloadEvent.OnDownProgress, taskInfo)
                // Capped at 95 so the bar reaches 100 only through onAllDownloadComplete. For
                // example, a report of 97 leaves the bar at its last shown value.
                if (allTaskProgress <= 95) {
                    downloadUiManager?.updateProgress(allTaskProgress)
                }
            }

            override fun onDownError(taskInfo: TaskInfo?, exception: Exception?) {
                super.onDownError(taskInfo, exception)
                notifyDownloadStatus(DownloadEvent.OnDownError, taskInfo)
                // Download errors map to BLOCK_700, cancels to BLOCK_701 and unzip failures to
                // BLOCK_600, and each of them also stops the helper.
                downloadingErrorEnd(DownloadErrorCode.BLOCK_700, taskInfo, exception)
            }

            override fun onDownSuccess(taskInfo: TaskInfo?) {
                super.onDownSuccess(taskInfo)
                notifyDownloadStatus(DownloadEvent.OnDownSuccess, taskInfo)
            }

            override fun onDownStart(id: TaskInfo?) {
                super.onDownStart(id)
                notifyDownloadStatus(DownloadEvent.OnDownStart, id)
            }


            override fun onDownCancel(taskInfo: TaskInfo?) {
                super.onDownCancel(taskInfo)
                notifyDownloadStatus(DownloadEvent.OnDownCancel, taskInfo)

                // The cancel callback carries no exception, so one is built from the task text for
                // the error report.
                downloadingErrorEnd(DownloadErrorCode.BLOCK_701, taskInfo, Exception("下载取消 taskInfo:$taskInfo"))

            }

            override fun unZipStart(taskInfo: TaskInfo?) {
                super.unZipStart(taskInfo)
                notifyDownloadStatus(DownloadEvent.UnzipStart, taskInfo)
            }


            override fun unZipSuccess(taskInfo: TaskInfo?) {
                super.unZipSuccess(taskInfo)
                notifyDownloadStatus(DownloadEvent.UnzipSuccess, taskInfo)
            }

            override fun unZipFail(taskInfo: TaskInfo?, exception: Exception?) {
                super.unZipFail(taskInfo, exception)
                notifyDownloadStatus(DownloadEvent.UnzipFail, taskInfo)
                downloadingErrorEnd(DownloadErrorCode.BLOCK_600, taskInfo, exception)

            }

            override fun onDownSpeed(avgSpeed: Long, speedStr: String?) {
                super.onDownSpeed(avgSpeed, speedStr)
                // Subclasses get the speed event without the speed values; only the UI manager
                // receives avgSpeed and speedStr.
                notifyDownloadStatus(DownloadEvent.OnDownSpeed, null)
                downloadUiManager?.onSpeed(avgSpeed, speedStr)
            }

            override fun onCdnSwitch(failUrl: String?, nextUrl: String?) {
                super.onCdnSwitch(failUrl, nextUrl)
                notifyDownloadStatus(DownloadEvent.OnCdnSwitch, null)
            }
        })

    }

    /**
     * Also called from the completion and error paths, so it can run more than once in the same
     * run.
     */
    fun stopDownload() {
        DownloadHelper2.stopDownload()
    }

    fun getUiManager(): DownloadUiManager? {
        return this.downloadUiManager
    }

    fun getStepRecord(): StepListener? {
        return this.stepRecord
    }

    /**
     * Writes the same field as setDownloadUiManager.
     */
    fun setUiManager(uiManager: DownloadUiManager?) {
        this.downloadUiManager = uiManager
    }
}
