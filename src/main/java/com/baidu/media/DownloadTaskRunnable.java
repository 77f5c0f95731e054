/*
 * Runs one offline download task on a worker thread. It hands the downloader a listener, starts
 * it, and turns the downloader's start, progress, finish, cancel and error events into three
 * things: state updates on the TaskConfig, overall counts in DownloadProgress, and notifications
 * to the optional ObserverList2. A finished compressed download is extracted through FileUtils5,
 * and the extraction result again sets the task state and notifies observers. A failed download
 * first tries the task's next URL, then counts a retry and either restarts the same downloader or
 * marks the task failed. Most methods first offer the call to a Robust redirect and return early
 * when that redirect reports it handled the call.
 */
package com.baidu.media;

import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * 单个任务包装封装
 */
public class DownloadTaskRunnable implements Runnable {
    /**
     * Robust redirect hook passed to each PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns, or returns the redirect's result, instead of running its
     * own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "ERLog_down_task_runnable";

    /**
     * The task being downloaded; its URL list, retry counters, paths and file type drive the
     * decisions below.
     */
    private OffLineTaskInfo taskInfo;
    /**
     * Receives state changes through updateState and supplies the total and index pair that is
     * passed to DownloadProgress with this task's URL.
     */
    private TaskConfig listener;
    /**
     * One downloader per task, built from the task by DownloadTaskFactory; run starts it, and the
     * error path restarts this same instance.
     */
    private DownloadTask2 downloader;
    /**
     * Optional observer; every use is null-checked, so passing null only silences notifications.
     */
    private ObserverList2 callback;

    public DownloadTaskRunnable(OffLineTaskInfo task, TaskConfig listener, ObserverList2 callback) {
        this.taskInfo = task;
        this.listener = listener;
        this.downloader = DownloadTaskFactory.create(task);
        this.callback = callback;
    }

    public OffLineTaskInfo getTaskInfo() {
        return taskInfo;
    }

    /**
     * Only asks the downloader to stop; this method changes no task state itself.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10804, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        downloader.stop();
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10796, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // The listener is given to download before start runs, and retries restart the same
            // downloader without a new listener, so this one listener serves every attempt.
            downloader.download(new LoadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onStart() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10811, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Logger10.OFFLINE_DOWN.error("download", "onStart 开始下载");
                    if (DownloadTaskRunnable.this.callback != null) {
                        DownloadTaskRunnable.this.callback.onTaskStart(DownloadTaskRunnable.this);
                    }
                }

                @Override
                public void onFinish(long totalSize, boolean isCompress) {
                    Object[] objArr = {new Long(totalSize), (byte) (isCompress ? 1 : 0)};
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 10813, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Records the final byte count on the task and refreshes the overall counts
                    // before branching on compression.
                    DownloadTaskRunnable.this.taskInfo.setTaskDownloadSize(totalSize);
                    DownloadProgress.setCounts(DownloadTaskRunnable.this.taskInfo.getUrl(), DownloadTaskRunnable.this.listener.getTotal(), DownloadTaskRunnable.this.listener.getIndex());
                    // A compressed payload does not get COMPLETE here; it gets COMPLETE from the
                    // unzip success path, or UNZIP_FAIL or NORMAL from the unzip failure path.
                    if (isCompress) {
                        Logger10.OFFLINE_DOWN.debug(DownloadTaskRunnable.TAG, "下载完成，是压缩文件，开始解压 ");
                        DownloadTaskRunnable.this.cleanAndUnzip();
                    } else {
                        DownloadTaskRunnable.this.listener.updateState(DownloadTaskRunnable.this, DownloadStatus.COMPLETE);
                    }
                    // onTaskComplete fires in both branches. For compressed payloads it fires
                    // after cleanAndUnzip returns, so observers hear about the finished download
                    // separately from the unzip callbacks.
                    if (DownloadTaskRunnable.this.callback != null) {
                        DownloadTaskRunnable.this.callback.onTaskComplete(DownloadTaskRunnable.this);
                    }
                }

                @Override
                public void onError(Exception err) {
                    if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 10815, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    DownloadTaskRunnable.this.handleDownloadError(err);
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10814, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // A cancelled task returns to NORMAL rather than a failure state, after the
                    // counts are refreshed.
                    DownloadProgress.setCounts(DownloadTaskRunnable.this.taskInfo.getUrl(), DownloadTaskRunnable.this.listener.getTotal(), DownloadTaskRunnable.this.listener.getIndex());
                    DownloadTaskRunnable.this.listener.updateState(DownloadTaskRunnable.this, DownloadStatus.NORMAL);
                    if (DownloadTaskRunnable.this.callback != null) {
                        DownloadTaskRunnable.this.callback.onTaskCancel(DownloadTaskRunnable.this);
                    }
                }

                @Override
                public void onProgress(long totalSize, long progress, int percent) {
                    Object[] objArr = {new Long(totalSize), new Long(progress), new Integer(percent)};
                    if (PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 10812, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Feeds this file's percent into the shared DownloadProgress and reads back
                    // the overall fraction. For example, 0.456 becomes (int) 45.6 = 45, which
                    // truncates rather than rounds.
                    DownloadProgress.startTask(DownloadTaskRunnable.this.taskInfo.getUrl(), percent, DownloadTaskRunnable.this.listener.getTotal(), DownloadTaskRunnable.this.listener.getIndex());
                    int totalPercent = (int) (DownloadProgress.getProgress() * 100.0f);
                    if (DownloadTaskRunnable.this.callback != null) {
                        // Observers receive this file's byte progress together with the overall
                        // percent, not the per-file percent.
                        DownloadTaskRunnable.this.callback.onTaskProgress(DownloadTaskRunnable.this, progress, totalPercent);
                    }
                }
            });
            this.downloader.start();
        } catch (Exception err) {
            err.printStackTrace();
            handleDownloadError(err);
        }
    }

    /**
     * Maps unzip results onto task state and observer calls; unzipWithSystem wraps an instance of
     * it.
     */
    public class UnzipCallback implements FileUtils5.UnzipCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, so only this class creates it; it needs the enclosing instance for taskInfo,
         * listener and callback.
         */
        private UnzipCallback() {
        }

        @Override
        public void unZipStart() {
            // Without an observer there is nothing to report, so a null callback returns early,
            // just like the redirect case.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10819, new Class[0], Void.TYPE).isSupported || DownloadTaskRunnable.this.callback == null) {
                return;
            }
            DownloadTaskRunnable.this.callback.onUnzipStart(DownloadTaskRunnable.this);
        }

        @Override
        public void unZipSuccess() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10820, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Logger10.OFFLINE_DOWN.debug(DownloadTaskRunnable.TAG, "解压成功 " + DownloadTaskRunnable.this.taskInfo.getUrlPath());
            // This is the only path that marks a compressed task COMPLETE.
            DownloadTaskRunnable.this.listener.updateState(DownloadTaskRunnable.this, DownloadStatus.COMPLETE);
            if (DownloadTaskRunnable.this.callback != null) {
                DownloadTaskRunnable.this.callback.onUnzipSuccess(DownloadTaskRunnable.this);
            }
        }

        @Override
        public void unZipFail(Exception e) {
            if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10821, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // The counter is raised before isUnzipErrorTask is checked, so this failure already
            // counts toward the task's limit.
            DownloadTaskRunnable.this.taskInfo.updateUnZipErrorRetryTimes();
            if (DownloadTaskRunnable.this.taskInfo.isUnzipErrorTask()) {
                Logger10.OFFLINE_DOWN.error(DownloadTaskRunnable.TAG, "非法任务，置为错误状态  task [ " + DownloadTaskRunnable.this.taskInfo + " ]");
                DownloadTaskRunnable.this.listener.updateState(DownloadTaskRunnable.this, DownloadStatus.UNZIP_FAIL);
            } else {
                Logger10.OFFLINE_DOWN.error(DownloadTaskRunnable.TAG, "失败任务，置为普通状态  task [ " + DownloadTaskRunnable.this.taskInfo + " ]");
                DownloadTaskRunnable.this.listener.updateState(DownloadTaskRunnable.this, DownloadStatus.NORMAL);
            }
            // The file at the download path is deleted in both outcomes, so it is not reused for
            // another extraction.
            FileUtils5.deleteRecursively(new File(DownloadTaskRunnable.this.taskInfo.getDownPath()));
            if (DownloadTaskRunnable.this.callback != null) {
                DownloadTaskRunnable.this.callback.onUnzipFail(DownloadTaskRunnable.this, e);
            }
        }
    }

    /**
     * Reads the per-user flag stored under md5 of the URL path plus "unzip_key"; in this class,
     * only a successful extraction in unzipWithSystem writes it, and it writes true.
     */
    private boolean isSystemUnzipUsed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10801, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return KeyValueStore.getBoolForUser(TextUtil.md5(this.taskInfo.getUrlPath()) + "unzip_key");
    }

    private void saveUnzipMode(boolean isSystemUnzip) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSystemUnzip ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10802, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the same key as isSystemUnzipUsed, so the two must change together.
        KeyValueStore.putBoolForUser(TextUtil.md5(this.taskInfo.getUrlPath()) + "unzip_key", isSystemUnzip);
    }

    /**
     * Extracts from the download path into the unzip path. The anonymous wrapper forwards each
     * event to an UnzipCallback, and on success it also records the system mode for this URL path.
     */
    private void unzipWithSystem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10800, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger10.OFFLINE_DOWN.error(TAG, "========== 使用系统方式解压 ==========");
        final FileUtils5.UnzipCallback unzipCallback = new UnzipCallback();
        FileUtils5.unzipFile(this.taskInfo.getDownPath(), this.taskInfo.getUnZipPath(), new FileUtils5.UnzipCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void unZipStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10816, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                unzipCallback.unZipStart();
            }

            @Override
            public void unZipSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10817, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                unzipCallback.unZipSuccess();
                // Stored after unZipSuccess has already set COMPLETE and notified observers.
                DownloadTaskRunnable.this.saveUnzipMode(true);
            }

            @Override
            public void unZipFail(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10818, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                unzipCallback.unZipFail(e);
            }
        });
    }

    /**
     * Chooses among three outcomes: switch to the next URL and restart, count a retry and restart
     * in NORMAL state, or mark the task DOWN_FAIL. For example, if isClosed is false, the task is
     * not yet an error task and isVerbose is false, the downloader simply restarts.
     */
    private void handleDownloadError(Exception err) {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, 10797, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger10.OFFLINE_DOWN.error(TAG, "CDN多路下载支持 " + RequestConfig2.getInstance().isClosed());
        // Captured before nextUrl advances the task, so onSwitchUrl can report both the old and
        // the new URL.
        String lastUrl = this.taskInfo.getCurrentUrl();
        // Retry right away on the next CDN url while one is left
        if (RequestConfig2.getInstance().isClosed() && this.taskInfo.nextUrl()) {
            Logger10.OFFLINE_DOWN.error(TAG, "支持CDN多路下载  task [ " + this.taskInfo + " ]");
            if (this.callback != null) {
                this.callback.onSwitchUrl(lastUrl, this.taskInfo.getCurrentUrl());
            }
            this.downloader.start();
            return;
        }
        // Switching URLs leaves the retry counter untouched; only reaching this point raises it.
        this.taskInfo.updateDownErrorRetryTimes();
        // When isVerbose is true, the retry is skipped and the task goes straight to DOWN_FAIL
        // even if retries remain.
        if (!this.taskInfo.isDownErrorTask() && !RequestConfig2.getInstance().isVerbose()) {
            Logger10.OFFLINE_DOWN.error(TAG, "失败任务，置为普通状态  task [ " + this.taskInfo + " ]");
            this.listener.updateState(this, DownloadStatus.NORMAL);
            this.downloader.start();
            return;
        }
        Logger10.OFFLINE_DOWN.error(TAG, "非法任务，置为错误状态  task [ " + this.taskInfo + " ]");
        this.listener.updateState(this, DownloadStatus.DOWN_FAIL);
        DownloadProgress.setCounts(this.taskInfo.getUrl(), this.listener.getTotal(), this.listener.getIndex());
        // File types 11 and 12 end in DOWN_FAIL without onTaskError and without a URL reset.
        if (!isFileType12(this.taskInfo) && !isFileType11(this.taskInfo)) {
            if (this.callback != null) {
                this.callback.onTaskError(this, err);
            }
            // resetUrl runs only when isClosed is true, the same condition that allowed URL
            // switching above.
            if (RequestConfig2.getInstance().isClosed()) {
                this.taskInfo.resetUrl();
                Logger10.OFFLINE_DOWN.error(TAG, "支持CDN切换 重置url task [" + this.taskInfo + " ] ");
            }
        }
    }

    /**
     * Compares the task's file type with 12; together with isFileType11 it exempts both types from
     * error reporting.
     */
    private boolean isFileType12(OffLineTaskInfo taskInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 10806, new Class[]{OffLineTaskInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return taskInfo.getFileType() == 12;
    }

    private boolean isFileType11(OffLineTaskInfo taskInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 10807, new Class[]{OffLineTaskInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return taskInfo.getFileType() == 11;
    }

    /**
     * Runs FileUtils5.cleanSiblings on the unzip path only when isCleanPath is true, and does so
     * before extraction starts.
     */
    private void cleanAndUnzip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10798, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.taskInfo.isCleanPath()) {
            Logger10.OFFLINE_DOWN.error(TAG, "解压，需要清理文件夹，开始清除");
            FileUtils5.cleanSiblings(new File(this.taskInfo.getUnZipPath()));
        }
        // The stored mode only selects the log text; extraction goes through unzipWithSystem in
        // either case.
        boolean isSystemUnzipUsed = isSystemUnzipUsed();
        Logger10.OFFLINE_DOWN.debug(TAG, "使用上次方式解压：" + (isSystemUnzipUsed ? "系统 " : "自定义 ") + this.taskInfo.getUrlPath());
        unzipWithSystem();
    }

    /**
     * Two runnables are equal when the other's taskInfo is non-null and equals this one's
     * taskInfo; the downloader, listener and callback are ignored.
     */
    @Override
    public boolean equals(Object other) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{other}, this, changeQuickRedirect, false, 10805, new Class[]{Object.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (other == null || !(other instanceof DownloadTaskRunnable)) {
            return false;
        }
        OffLineTaskInfo task = ((DownloadTaskRunnable) other).taskInfo;
        if (task == null) {
            return false;
        }
        return task.equals(this.taskInfo);
    }
}
