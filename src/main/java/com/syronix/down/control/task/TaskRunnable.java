/*
 * Runs one download task and carries it through downloading, optional extraction and status
 * reporting. The constructor picks a downloader for the TaskInfo. run() gives that downloader a
 * listener whose callbacks update the TaskInfo, push status changes to the owning
 * DownloadManager5, refresh DownloadProgress counts and notify DownloadListenerHub. A complete
 * download goes to doUnzip, which may skip extraction based on a stored MD5 map, then extracts
 * with the method that last succeeded for this URL; UnzipCallback turns the outcome into a task
 * status. Download errors go through handleFailure, which first tries the next CDN URL and then
 * counts retries. Most methods first offer the call to PatchProxy and return early when the result
 * is supported.
 */
package com.syronix.down.control.task;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.media.BaseDownloader;
import com.baidu.media.DebugSwitches;
import com.baidu.media.DownloadListener4;
import com.baidu.media.DownloadListenerHub;
import com.baidu.media.DownloadManager2;
import com.baidu.media.DownloadManager5;
import com.baidu.media.DownloadProgress;
import com.baidu.media.DownloaderFactory;
import com.baidu.media.FileDeleter;
import com.baidu.media.LiveKvUtils;
import com.baidu.media.StepLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TaskInfo;
import com.baidu.media.TaskState;
import com.baidu.media.ZipExtractor2;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 每个下载任务的runnable
 */
public class TaskRunnable implements Runnable {

    /**
     * Passed to every PatchProxy.proxy call in this class; each method runs its own body only when
     * the returned result is not supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handed to the manager with this runnable on every status change, and compared in equals, so
     * two runnables over equal TaskInfo objects are equal.
     */
    private TaskInfo taskInfo;
    private DownloadManager5 taskManager;
    /**
     * Built once in the constructor by DownloaderFactory from the task. release() sets it to null,
     * and pause, start and run use it without a null check, so those calls belong before release.
     */
    private BaseDownloader downloader;

    public TaskRunnable(TaskInfo taskInfo, DownloadManager5 taskManager) {
        this.taskInfo = taskInfo;
        this.taskManager = taskManager;
        downloader = DownloaderFactory.createDownloader(taskInfo);
    }

    /**
     * Handles an error from the listener's onError or from run's catch block. A successful CDN
     * switch ends the handling before any retry is counted. Otherwise one error is counted and the
     * task becomes either NORMAL or DOWN_FAIL. Only the DOWN_FAIL path reaches the failure
     * notification and URL reset, and file types 11 and 12 skip both.
     */
    private void handleFailure(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25442, new Class[]{Exception.class}, Void.TYPE).isSupported)
            return;
        TaggedLogger.logger.e(TAG, "CDN多路下载支持 " + DownloadManager2.getConfig().isCdnMultiPathEnabled());

        // Read before switchToNextUrl changes it, so the hub is told both the old and the new URL.
        String currentUrl = taskInfo.getCurrentUrl();
        // 如果当前接口不通，切换下一个
        if (DownloadManager2.getConfig().isCdnMultiPathEnabled() && taskInfo.switchToNextUrl()) {
            // With multipath on and a next URL available, the retry counter and task status stay
            // untouched; stopping the downloader ends this run.
            TaggedLogger.logger.e(TAG, "支持CDN多路下载  task [ " + taskInfo + " ]");
            DownloadListenerHub.getInstance().notifyDownloadInfo(currentUrl, taskInfo.getCurrentUrl());
            downloader.stop();
            return;
        }
        // Incremented before isDownErrorExceeded is read, so the current error already counts
        // toward the limit.
        taskInfo.incrementDownErrorRetryTimes();
        // NORMAL is chosen only when the limit is not exceeded and the config's retry flag is
        // false. For example, a first error with retry enabled skips this branch and ends in
        // DOWN_FAIL, as does any error once the limit is exceeded.
        if (!taskInfo.isDownErrorExceeded() && !DownloadManager2.getConfig().isRetryEnabled()) {
            TaggedLogger.logger.e(TAG, "失败任务，置为普通状态  task [ " + taskInfo + " ]");
            // This path returns before the hub's failure notification and the URL reset below.
            taskManager.updateTaskStatus(this, TaskState.NORMAL);
            downloader.stop();
            return;
        } else {
            TaggedLogger.logger.e(TAG, "非法任务，置为错误状态 Exception:" + e + " |task [ " + taskInfo + " ]");
            taskManager.updateTaskStatus(this, TaskState.DOWN_FAIL);
            // 当下载异常的时候，更新总下载任务的进度
            DownloadProgress.setCounts(taskInfo.getUrl(), taskManager.getTotalCount(),
                    taskManager.getDoneCount());
        }

        // 类型11、12的任务不通知失败，也不重置url
        if (isTypeTwelve(taskInfo) || isTypeEleven(taskInfo)) {
            // These two file types leave the URL list as it is and send no failure notification,
            // though their status is already DOWN_FAIL.
            return;
        }
        // Reached only after DOWN_FAIL, for file types other than 11 and 12.
        DownloadListenerHub.getInstance().notifyTaskFailed(this, e);
        if (DownloadManager2.getConfig().isCdnMultiPathEnabled()) {
            // Runs only with multipath on, after the failure has been sent to the hub.
            taskInfo.resetUrls();
            TaggedLogger.logger.e(TAG, "支持CDN切换 重置url task [" + taskInfo + " ] ");
        }
    }

    // ==================== 解压逻辑 ====================

    /**
     * 检查是否使用系统方式解压
     */
    private boolean wasSystemUnzip() {
        // Reads the per-user flag stored under the MD5 of getSafeUrl plus "unzip_key", the same
        // key saveUnzipMethod writes. doUnzip uses the system extractor when this is true and the
        // custom one otherwise.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25447, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return LiveKvUtils.getBoolForUser(TextUtil.md5(taskInfo.getSafeUrl()) + "unzip_key");
    }

    /**
     * 获取任务管理器的进度（取整）
     */
    private int getSegmentCount() {
        // Casts the manager's getProgress() to int, dropping any fraction (42.9 gives 42).
        // onProgress sends this value to the hub next to the total size.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25441, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return (int) taskManager.getProgress();
    }

    /**
     * 使用系统方式解压
     */
    private void unzipWithSystem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TaggedLogger.logger.e(TAG, "========== 使用系统方式解压 ==========");

        // Mode 2 marks a system extraction; in UnzipCallback only mode 3 changes behaviour.
        UnzipCallback callback = new UnzipCallback(2);

        // Extracts the file at getDownPath into getUnzipPath and forwards each event to the
        // callback. Failure here has no further fallback and goes straight to
        // UnzipCallback.unZipFail.
        FileDeleter.unzipBySystem(taskInfo.getDownPath(), taskInfo.getUnzipPath(), new FileDeleter.FileUnzipListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void unZipSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25470, new Class[0], Void.TYPE).isSupported)
                    return;
                // The callback runs first, setting COMPLETE and possibly saving MD5s, before
                // system mode is remembered for this URL.
                callback.unZipSuccess();
                saveUnzipMethod(true);
            }

            @Override
            public void unZipStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25469, new Class[0], Void.TYPE).isSupported)
                    return;
                callback.unZipStart();
            }

            @Override
            public void unZipFail(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25471, new Class[]{Exception.class}, Void.TYPE).isSupported)
                    return;
                // The null check only affects the log text.
                TaggedLogger.logger.e(TAG, "fileType: " + (taskInfo != null ? taskInfo.getFileType() : "") + ", 使用系统解压失败 e: " + Log.getStackTraceString(e));

                callback.unZipFail(e);
            }
        });
    }

    // 当前任务是否为类型12
    private boolean isTypeTwelve(TaskInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 25453, new Class[]{TaskInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return taskInfo.getFileType() == 12;
        }
    }

    // 当前任务是否为类型11
    private boolean isTypeEleven(TaskInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 25454, new Class[]{TaskInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            return taskInfo.getFileType() == 11;
        }
    }

    /**
     * 使用自定义方式解压
     */
    private void unzipWithCustom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25445, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TaggedLogger.logger.d(TAG, "========== 使用自定义方式解压 ==========");

        // Mode 1 marks a custom extraction.
        UnzipCallback callback = new UnzipCallback(1);

        // Success remembers custom mode. Failure does not reach this callback; it starts
        // unzipWithSystem with a new mode-2 callback, so the hub may hear unZipStart from both
        // attempts.
        ZipExtractor2.unzip(taskInfo.getDownPath(), taskInfo.getUnzipPath(), "", new ZipExtractor2.UnzipListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void unZipSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25467, new Class[0], Void.TYPE).isSupported)
                    return;
                callback.unZipSuccess();
                // false records custom mode, so the next doUnzip for this URL starts with the
                // custom extractor again.
                saveUnzipMethod(false);
            }

            @Override
            public void unZipStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25466, new Class[0], Void.TYPE).isSupported)
                    return;
                callback.unZipStart();
            }

            @Override
            public void unZipFail(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25468, new Class[]{Exception.class}, Void.TYPE).isSupported)
                    return;
                TaggedLogger.logger.e(TAG, "fileType: " + (taskInfo != null ? taskInfo.getFileType() : "") + ", 使用自定义解压失败 e: " + Log.getStackTraceString(e));
                TaggedLogger.logger.e(TAG, "使用自定义方式解压失败，自动切换到系统方式");
                unzipWithSystem();
            }
        });
    }

    /**
     * 保存解压方式
     */
    private void saveUnzipMethod(boolean isSystemMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSystemMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 25448, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Must use the same key as wasSystemUnzip, or the remembered method would never be read
        // back.
        LiveKvUtils.putBoolForUser(TextUtil.md5(taskInfo.getSafeUrl()) + "unzip_key", isSystemMode);
    }

    // ==================== MD5存储相关 ====================

    private static final String TAG = "ERLog_down_task_runnable";

    /**
     * 获取MD5存储的key
     */
    @NonNull
    private String getMd5MapKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25444, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Combines file type and unzip path. For example, type 5 with "/data/x" gives
        // "task_md5_map_prefix_5_/data/x". saveMd5Map writes it, and doUnzip reads it and then
        // clears it.
        return "task_md5_map_prefix_" + taskInfo.getFileType() + "_" + taskInfo.getUnzipPath();
    }

    /**
     * 执行解压
     */
    private void doUnzip() {
        // Called from onFinish after a complete download. It may end the task without extracting
        // after an MD5 comparison; otherwise it clears the stored map, empties the target
        // directory when the task is pending, and starts the remembered extractor.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25443, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resets the switch that UnzipCallback.unZipSuccess reads when deciding whether to save
        // MD5s.
        DebugSwitches.setBool("live_force_unzip", false);
        // onFinish sets the file size to dataSize just before this call, so the check applies to
        // the finished download's size, and only when the task does not ignore cache.
        if (!taskInfo.isIgnoreCache() && taskInfo.getFileSize() <= 0) {
            TaggedLogger.logger.e(TAG, "解压，文件大小为0, 说明之前已经下载过了，需要校验一下是否需要解压, fileType:" + taskInfo.getFileType() + ", taskInfo:" + taskInfo);
            // The JSON map written by saveMd5Map after an earlier successful extraction into the
            // same type and path.
            String md5MapJson = DebugSwitches.getString(getMd5MapKey());
            if (!TextUtils.isEmpty(md5MapJson)) {
                Type type = new TypeToken<HashMap<String, String>>() {
                }.getType();
                // A null or empty result skips the comparison and falls through to a normal
                // extraction.
                HashMap<String, String> md5Map = (HashMap<String, String>) GsonUtils.fromJsonSafe(md5MapJson, type);
                if (md5Map != null && !md5Map.isEmpty()) {
                    // Only unZipStart is used on this mode-3 callback; it notifies the hub of
                    // completion before the comparison runs.
                    UnzipCallback unzipCallback = new UnzipCallback(3);
                    unzipCallback.unZipStart();
                    boolean md5check = FileDeleter.verifyMd5Map(new File(taskInfo.getUnzipPath()), md5Map);
                    // When verifyMd5Map returns false, extraction is skipped and the task gets the
                    // same COMPLETE plus notifyTaskResumed pair as a successful extraction. The
                    // stored map is kept because this return comes before the clear below.
                    if (!md5check) {
                        TaggedLogger.logger.e(TAG, "解压，不需要解压，直接返回, fileType:" + taskInfo.getFileType() + ", taskInfo:" + taskInfo);
                        taskManager.updateTaskStatus(TaskRunnable.this, TaskState.COMPLETE);
                        DownloadListenerHub.getInstance().notifyTaskResumed(this);
                        return;
                    }

                    // When verifyMd5Map returns true, a statistics event with the URL and file
                    // type is sent and execution continues to a full extraction.
                    TaggedLogger.logger.e(TAG, "需要解压，校验不通过, fileType:" + taskInfo.getFileType() + ", taskInfo:" + taskInfo);
                    StatisticsBase.onNlogStatEvent("C9D_379", new String[]{"url", taskInfo.getCurrentUrl(), "fileType", "" + taskInfo.getFileType()});
                }
            }
        }

        // 使用完md5之后清除
        DebugSwitches.setString(getMd5MapKey(), null);
        // 需要时先清空解压目录
        if (taskInfo.isPending()) {
            // The map was already cleared above, so if this extraction fails, nothing remains that
            // could let the next doUnzip skip it.
            TaggedLogger.logger.e(TAG, "解压，需要清理文件夹，开始清除");
            FileDeleter.deleteDirectory(new File(taskInfo.getUnzipPath()));
        }


        // 默认自定义
        boolean wasSystemUnzip = wasSystemUnzip();

        TaggedLogger.logger.d(TAG, "使用上次方式解压：" + (wasSystemUnzip ? "系统 " : "自定义 ") + ", fileType:" + taskInfo.getFileType() + " " + taskInfo.getSafeUrl());

        // The choice follows the last successful extraction for this URL; the custom path falls
        // back to the system one on its own.
        if (wasSystemUnzip) {
            unzipWithSystem();
        } else {
            unzipWithCustom();
        }


    }

    /**
     * 内部类：解压回调处理
     */
    public class UnzipCallback implements FileDeleter.FileUnzipListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set to 1 for custom, 2 for system and 3 for the MD5 check in doUnzip; only 3 changes
         * behaviour, by stopping the MD5 save.
         */
        private int mode;

        public UnzipCallback(int mode) {
            this.mode = mode;
        }

        @Override
        public void unZipStart() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25472, new Class[0], Void.TYPE).isSupported)
                return;
            // The start of extraction is reported to the hub as task completion; onFinish has
            // already reported the task's removal.
            DownloadListenerHub.getInstance().notifyTaskCompleted(TaskRunnable.this);
        }

        @Override
        public void unZipSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25473, new Class[0], Void.TYPE).isSupported)
                return;
            TaggedLogger.logger.d(TAG, "解压成功 " + taskInfo.getSafeUrl());

            // 未开启强制解压且不是校验模式时保存MD5
            if (!DebugSwitches.getBool("live_force_unzip") && mode != 3)
                saveMd5Map(taskInfo.getUnzipPath());
            // The MD5 map is saved before the status changes, so a later doUnzip can compare
            // against this extraction.
            taskManager.updateTaskStatus(TaskRunnable.this, TaskState.COMPLETE);
            DownloadListenerHub.getInstance().notifyTaskResumed(TaskRunnable.this);

        }

        /**
         * 保存MD5信息
         */
        private void saveMd5Map(String path) {
            if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 25474, new Class[]{String.class}, Void.TYPE).isSupported)
                return;
            System.currentTimeMillis();
            HashMap<String, String> md5Map = new HashMap<>();
            // Fills the map from the extracted tree. An empty map stores nothing, leaving the key
            // that doUnzip cleared, so the next run extracts again.
            FileDeleter.collectMd5(new File(path), md5Map);
            if (md5Map.isEmpty())
                return;
            String json = GsonUtils.toJson(md5Map);
            DebugSwitches.setString(getMd5MapKey(), json);
        }

        @Override
        public void unZipFail(Exception e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25475, new Class[]{Exception.class}, Void.TYPE).isSupported)
                return;

            // Counted first, then the download is deleted in every case, so any later attempt has
            // to download the file again.
            taskInfo.incrementUnZipErrorRetryTimes();
            // 解压失败，删除下载的文件
            FileDeleter.deleteFile(new File(taskInfo.getDownPath()));
            // The outcome depends on isLargeFile, not on the retry count: large files end in
            // UNZIP_FAIL and others go back to NORMAL, and both notify the hub of the error.
            if (taskInfo.isLargeFile()) {
                TaggedLogger.logger.e(TAG, "非法任务，置为错误状态  task [ " + taskInfo + " ]");
                taskManager.updateTaskStatus(TaskRunnable.this, TaskState.UNZIP_FAIL);
            } else {
                TaggedLogger.logger.e(TAG, "失败任务，置为普通状态  task [ " + taskInfo + " ]");
                taskManager.updateTaskStatus(TaskRunnable.this, TaskState.NORMAL);
            }
            DownloadListenerHub.getInstance().notifyTaskError(TaskRunnable.this, e);
        }
    }

    // ==================== 公共方法 ====================

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 25452, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Any non-TaskRunnable, or one whose taskInfo is null, is never equal; otherwise equality
        // is decided by TaskInfo.equals.
        if (obj == null || !(obj instanceof TaskRunnable)) {
            return false;
        }

        TaskInfo otherTaskInfo = ((TaskRunnable) obj).taskInfo;
        if (otherTaskInfo == null) {
            return false;
        }

        return otherTaskInfo.equals(this.taskInfo);
    }

    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25449, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Delegates to the downloader.
            downloader.pause();
        }
    }

    public void release() {
        // A second call finds downloader null and does nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25451, new Class[0], Void.TYPE).isSupported && downloader != null) {
            downloader.release();
            downloader = null;
        }
    }

    @Override
    public void run() {
        // Builds a listener that routes download events into status updates, then runs the
        // download on the calling thread.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            DownloadListener4 downloadListener = new DownloadListener4() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25461, new Class[0], Void.TYPE).isSupported)
                        return;
                    // Logged under the tag "download", not TAG.
                    TaggedLogger.logger.e("download", "onStart 开始下载");
                    // 埋点
                    StepLogger.logStart("d", taskInfo.getFileType(), taskInfo.getUrl());
                    DownloadListenerHub.getInstance().notifyTaskAdded(TaskRunnable.this);
                }

                @Override
                public void onProgress(long currentSize, long totalSize, int threadCount) {
                    Object[] objArr = {new Long(currentSize), new Long(totalSize), new Integer(threadCount)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class cls = Integer.TYPE;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 25462, new Class[]{Long.TYPE, Long.TYPE, cls}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each update overwrites the stored size with totalSize; the hub receives
                    // totalSize and the truncated manager progress.
                    taskInfo.setFileSize(totalSize);
                    DownloadProgress.startTask(taskInfo.getUrl(), threadCount, taskManager.getTotalCount(),
                            taskManager.getDoneCount());

                    int segmentCount = getSegmentCount();
                    DownloadListenerHub.getInstance().notifyTaskProgress(TaskRunnable.this, totalSize, segmentCount);
                }

                @Override
                public void onFinish(long dataSize, boolean isComplete) {
                    Object[] objArr = {new Long(dataSize), new Byte(isComplete ? (byte) 1 : (byte) 0)};
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    Class cls = Boolean.TYPE;
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 25463, new Class[]{Long.TYPE, cls}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Set before branching, because doUnzip's zero-size check reads this value.
                    taskInfo.setFileSize(dataSize);
                    DownloadProgress.setCounts(taskInfo.getUrl(), taskManager.getTotalCount(), taskManager.getDoneCount());

                    StepLogger.logEnd("d", taskInfo.getFileType(), taskInfo.getUrl());
                    // A complete download moves to DOWNED and is extracted inside this callback.
                    // An incomplete finish goes straight to COMPLETE with no extraction.
                    if (isComplete) {
                        StepLogger.logStart("u", taskInfo.getFileType(), taskInfo.getUrl());
                        taskInfo.setCompleteTime(dataSize);
                        taskManager.updateTaskStatus(TaskRunnable.this, TaskState.DOWNED);
                        DownloadListenerHub.getInstance().notifyTaskRemoved(TaskRunnable.this);
                        doUnzip();
                        StepLogger.logEnd("u", taskInfo.getFileType(), taskInfo.getUrl());
                    } else {
                        taskManager.updateTaskStatus(TaskRunnable.this, TaskState.COMPLETE);
                        DownloadListenerHub.getInstance().notifyTaskRemoved(TaskRunnable.this);
                    }
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25464, new Class[0], Void.TYPE).isSupported)
                        return;
                    // A cancel refreshes the counts, returns the task to NORMAL and reports it as
                    // paused, not failed.
                    DownloadProgress.setCounts(taskInfo.getUrl(), taskManager.getTotalCount(), taskManager.getDoneCount());
                    taskManager.updateTaskStatus(TaskRunnable.this, TaskState.NORMAL);
                    DownloadListenerHub.getInstance().notifyTaskPaused(TaskRunnable.this);
                }

                @Override
                public void onError(Exception e) {
                    if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 25465, new Class[]{Exception.class}, Void.TYPE).isSupported)
                        return;
                    TaggedLogger.logger.e(TAG, "异常1 Exception:" + e);
                    // Shares the failure path with exceptions caught in run.
                    handleFailure(e);
                }
            };
            downloader.download(downloadListener);
            // Runs whenever download returns without throwing, whatever way the task ended.
            downloader.stop();
        } catch (Exception e) {
            e.printStackTrace();
            TaggedLogger.logger.e(TAG, "异常2 Exception:" + e);
            // An exception thrown out of download or stop takes the same path as onError.
            handleFailure(e);

        }
    }

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25450, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Delegates to the downloader.
            downloader.start();
        }
    }
}
