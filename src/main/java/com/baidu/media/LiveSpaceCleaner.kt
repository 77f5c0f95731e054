/*
 * Checks whether the device has room for a lesson's resources and, when it does not, shows a
 * dialog that either offers to delete cached lesson files or only asks the user to free space.
 * Confirming the clean-up runs CleanLessonWorker through TaskUtils, which deletes entries under
 * the PPT download and unzip folders whose names do or do not carry the lesson id as a whole
 * number. After deletion, the worker's post step starts a coroutine in the activity's
 * lifecycleScope that reports onStart, onStep and onComplete to the caller's CleanCallback. The
 * dialog field is the only state kept between calls: each new dialog dismisses the previous one if
 * it is still showing.
 */
package com.baidu.media

import androidx.lifecycle.lifecycleScope
import com.baidu.homework.common.work.TaskUtils
import com.baidu.homework.livecommon.base.LiveBaseActivity
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.SpaceInsufficientDialog
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.StorageSpaceChecker
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

class LiveSpaceCleaner(
    private val activity: LiveBaseActivity,
    private var courseId: Long,
    private var lessonId: Long
) {
    /**
     * Last dialog shown by showSpaceDialog, kept so the next call can dismiss it; null until the
     * first dialog is shown.
     */
    private var dialog: SpaceInsufficientDialog? = null

    /**
     * Callers receive onComplete both when space is already enough and at the end of the clean-up
     * sequence; onCancel comes from the cancel button or from cancelCallback.
     */
    interface CleanCallback {
        fun onStart()
        fun onCancel()
        fun onStep()
        fun onComplete()
    }

    private class CleanConfirmListener(
        private val callback: CleanCallback?,
        private val cleaner: LiveSpaceCleaner
    ) : OnDialogBtnClickListener {
        override fun onCancelClick() { callback?.onCancel() }
        // The close button gets the default handling (see DialogActions), as in DialogClickListener.
        override fun onCloseBtnClick() { DialogActions.handleCloseBtnClick(this) }
        /**
         * Passes the cleaner's own lessonId and relies on the default isCleanOtherLesson = true,
         * so everything in the PPT folders except this lesson's entries is removed before the
         * callback runs.
         */
        override fun onConfirmClick() {
            val captured = cleaner
            cleaner.cleanLessonFiles(object : ValueCallback<Any?> { override fun call(value: Any?) {
                // The progress callbacks start only after deletion has finished and are spaced 2 s
                // apart by the delays; because the coroutine lives in lifecycleScope, destroying
                // the activity cancels it and the remaining callbacks are skipped.
                captured.activity.lifecycleScope.launch {
                    callback?.onStart()
                    delay(2_000)
                    callback?.onStep()
                    delay(2_000)
                    callback?.onComplete()
                    // Cancels this coroutine's own job once onComplete has been reported.
                    cancel()
                }
            } }, captured.lessonId)
        }
    }

    private class CleanLessonWorker(
        private val isCleanOtherLesson: Boolean,
        private val cleaner: LiveSpaceCleaner,
        private val lessonId: Long,
        private val callback: ValueCallback<Any?>?
    ) : TaskUtils.AsyncWorker<Any?>() {
        /**
         * Both parent folders are scanned with the same rule; the return value is always null, so
         * post hands null to the callback.
         */
        override fun work(): Any? {
            val pptDownPath = LecturePathManager.getParentPPTDownPath()
            val pptUnzipPath = LecturePathManager.getParentPPTUnzipPath()
            if (isCleanOtherLesson) {
                cleaner.deleteFilesExceptLesson(pptDownPath, lessonId)
                cleaner.deleteFilesExceptLesson(pptUnzipPath, lessonId)
            } else {
                cleaner.deleteFilesOfLesson(pptDownPath, lessonId)
                cleaner.deleteFilesOfLesson(pptUnzipPath, lessonId)
            }
            return null
        }

        override fun post(result: Any?) {
            callback?.call(result)
        }
    }

    private class DelegatingDialogListener(
        private val listener: OnDialogBtnClickListener?
    ) : OnDialogBtnClickListener {
        override fun onCancelClick() { listener?.onCancelClick() }
        override fun onConfirmClick() { listener?.onConfirmClick() }
        override fun onCloseBtnClick() { listener?.onCloseBtnClick() }
    }

    /**
     * With the default isCleanOtherLesson = true only the given lesson's entries survive; false
     * deletes just that lesson's entries. A null callback still lets deletion run, with no
     * notification afterwards.
     */
    fun cleanLessonFiles(
        callback: ValueCallback<Any?>?,
        lessonId: Long,
        isCleanOtherLesson: Boolean = true
    ) {
        TaskUtils.doRapidWork(CleanLessonWorker(isCleanOtherLesson, this, lessonId, callback))
    }

    /**
     * 清理不是当前课程的数据
     */
    private fun deleteFilesExceptLesson(scanPath: String?, lessonId: Long) {
        // A null or empty path, a folder that does not exist, or a null listFiles result all end
        // the scan without deleting anything.
        if (scanPath.isNullOrEmpty()) {
            return
        }
        LiveLogDownloadTask.logger.i("cleanFile path [ $scanPath ] ")
        val fileManage = File(scanPath)
        if (fileManage.exists()) {
            val fileArr = fileManage.listFiles()
            fileArr?.let {
                for (file: File in it) {
                    val fileName = file.name
                    val filePath = file.absolutePath
                    // The id must appear as a whole number: with lessonId 12, an entry named
                    // "ppt_123" does not count as the current lesson.
                    if (nameMatchesLesson(fileName, lessonId)) {  // 当前课程
                        LiveLogDownloadTask.logger.d("当前课程，不清除 path [ $filePath ] ")
                    } else {
                        LiveLogDownloadTask.logger.d("不是当前课程，清除 path [ $filePath ] ")
                        // Each direct child, file or folder, is handed whole to FileDeleter; a
                        // false result is neither logged nor retried, and the loop moves on.
                        if (FileDeleter.deleteFile(file)) {
                            LiveLogDownloadTask.logger.i("清除成功 path [ $filePath ] ")
                        }
                    }
                }
            }
        }
    }

    /**
     * 清理课程的数据
     */
    private fun deleteFilesOfLesson(scanPath: String?, lessonId: Long) {
        if (scanPath.isNullOrEmpty()) {
            return
        }
        LiveLogDownloadTask.logger.i("cleanFile path [ $scanPath ] ")
        val fileManage = File(scanPath)
        if (fileManage.exists()) {
            val fileArr = fileManage.listFiles()
            fileArr?.let {
                for (file: File in it) {
                    val fileName = file.name
                    val filePath = file.absolutePath
                    // The same whole-number match as above, so with lessonId 12 an entry named
                    // "ppt_123" is not deleted here.
                    if (nameMatchesLesson(fileName, lessonId)) { // 当前课程
                        LiveLogDownloadTask.logger.i("当前课程，清除 path [ $filePath ] ")
                        // A false result here is likewise skipped silently, leaving that entry in
                        // place.
                        if (FileDeleter.deleteFile(file)) {
                            LiveLogDownloadTask.logger.i("清除成功 path [ $filePath ] ")
                        }
                    } else {
                        LiveLogDownloadTask.logger.i("其他课程，不清除 path [ $filePath ] ")
                    }
                }
            }
        }
    }

    /**
     * The lookbehind and lookahead forbid a digit right before or after the id, and Regex.escape
     * keeps a negative id's minus sign literal. With lessonId 12, "12_ppt" and "a12b" match, while
     * "112" and "120" do not.
     */
    private fun nameMatchesLesson(fileName: String, lessonId: Long): Boolean {
        return Regex("(?<!\\d)" + Regex.escape(lessonId.toString()) + "(?!\\d)").containsMatchIn(fileName)
    }

    private fun showSpaceDialog(
        title: String?,
        content: String?,
        negativeStr: String?,
        positiveStr: String?,
        canUseSpace: String?,
        needUseSpace: String?,
        clickListener: OnDialogBtnClickListener?
    ) {
        // Only a dialog that is still showing is dismissed; the reference is replaced either way.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = SpaceInsufficientDialog().apply {
            init(activity)
            updateAttrs(title, content, negativeStr, positiveStr, canUseSpace, needUseSpace)
            // Wrapping lets a null clickListener through: each button then does nothing.
            setListener(DelegatingDialogListener(clickListener))
            show()
        }
    }

    fun checkStorageSpace(
        totalSize: Float = 300f,
        callback: CleanCallback?
    ) {
        // When spaceIsEnoughByte reports room for totalSize, no dialog appears and onComplete is
        // called at once; the 300f default is passed unchanged to every StorageSpaceChecker call.
        if (!StorageSpaceChecker.spaceIsEnoughByte(totalSize)) {
            val availableSpaceStr = StorageSpaceChecker.getAvailableStr()
            val needSpaceStr = StorageSpaceChecker.getNeedSpaceStr(totalSize)
            // When spaceSubDownLoadIsEnough passes, the dialog offers to clear cached lesson files
            // through CleanConfirmListener; otherwise it only asks the user to free space, with an
            // empty negative label and DialogClickListener handling the buttons.
            if (StorageSpaceChecker.spaceSubDownLoadIsEnough(totalSize)) {
                // 清理缓存
                LiveLogDownloadTask.logger.d("可用空间不足 清理弹窗展示 type=1")
                showSpaceDialog(
                    title = "可用空间不足",
                    content = "小朋友，手机装不下这么多东西啦，\n 快来清理一下吧~",
                    negativeStr = "退出直播间",
                    positiveStr = "清理缓存",
                    canUseSpace = availableSpaceStr,
                    needUseSpace = needSpaceStr,
                    clickListener = CleanConfirmListener(callback, this)
                )
            } else {
                // 不清理缓存
                // 清理手机空间
                LiveLogDownloadTask.logger.d("可用空间不足 清理弹窗展示 type=2")
                showSpaceDialog(
                    title = "手机空间不足",
                    content = "小朋友，手机装不下这么多东西啦，\n快去找爸爸妈妈帮忙清理一下吧～",
                    negativeStr = "",
                    positiveStr = "我知道了",
                    canUseSpace = availableSpaceStr,
                    needUseSpace = needSpaceStr,
                    clickListener = DialogClickListener(callback)
                )
            }
        } else {
            callback?.onComplete()
        }
    }

    companion object {
        private fun invokeCancelSafely(callback: CleanCallback?) {
            callback?.onCancel()
        }

        /**
         * Static entry point that reports onCancel through invokeCancelSafely; a null callback
         * does nothing.
         */
        @JvmStatic
        fun cancelCallback(callback: CleanCallback?) {
            invokeCancelSafely(callback)
        }
    }
}
