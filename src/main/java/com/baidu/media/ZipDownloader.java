/*
 * Downloads one lesson by handing its file list to a DownloadService, then fetching its video once
 * every file is on disk. enqueue records the group, listener and lesson, then startDownload checks
 * which files already exist, configures and creates the service on first use, and registers a
 * callback that relays service events to the listener while updating lessonTask's status code.
 * taskCount and completedCount are shared state: refreshTaskStatus rewrites completedCount from
 * the disk, and isAllCompleted compares it with taskCount. Every method first asks PatchProxy
 * whether the call is handled, returning early if so.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

/**
 * Drives one lesson's offline package through DownloadService, then the lesson's video through
 * M3u8DownloadTask, forwarding their callbacks to the caller's listener and keeping lessonTask's
 * overall status in step with them.
 */
public class ZipDownloader implements TaskScheduler3 {
    /**
     * Passed to each PatchProxy.proxy call in this class, together with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Written to only by setTag, when the requested tag does not match the current lesson.
     */
    public static final TaggedLogger logger = new TaggedLogger("ZipDowner", true);

    /**
     * Set by enqueue, returned by getSpec and handed to the video downloader.
     */
    private LessonDownloadGroup taskHolder;

    /**
     * Cast from the DownloadListener6 given to enqueue, so a callback of another type throws
     * ClassCastException there; every forward checks it for null.
     */
    private DownloadTaskListener listener;

    // 下载服务
    private DownloadService downloadManager;


    /**
     * Taken from the group's task; the callback writes its status codes 1, 3, 4 and 6, and
     * startDownload writes 1 and 4.
     */
    private LessonTask lessonTask;
    /**
     * Copied from lessonTask in enqueue; its string form is the key sent with onStart, onProgress
     * and onFailure.
     */
    long lessonId;
    long courseId;
    long liveRoomId;
    /**
     * Set from taskInfos.size() only for a non-empty lesson; isAllCompleted compares against it
     * and onProgress receives it as its last argument.
     */
    int taskCount;
    /**
     * Overwritten on each refreshTaskStatus, never incremented elsewhere.
     */
    int completedCount;

    // 课程视频下载：资源包都下完后，下载 pre 接口给的视频（组里的 m3u8 任务）
    private M3u8DownloadTask videoDownloader;

    /**
     * The lesson's video (the group's m3u8 tasks, built from the lesson's m3u8 url) comes after its
     * packs, as the room plays it from the device; its downloader reports the lesson's progress and
     * end to the same listener.
     */
    private void downloadVideo() {
        // A new downloader is built on each call and replaces the field, so cancel and isRunning
        // reach only the latest one.
        videoDownloader = new M3u8DownloadTask();
        videoDownloader.enqueue(taskHolder, listener);
    }

    // 根据本地文件是否存在刷新各子任务状态，并统计已完成数量
    private void refreshTaskStatus() {
        // When the proxy reports the call as supported, the method returns without running its
        // body; the same check opens every method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The disk alone decides status, so a file deleted after finishing goes back to NORMAL;
        // with three files of which two exist, completedCount becomes 2.
        int completed = 0;
        // A null or empty lesson leaves the count at 0.
        if (lessonTask != null && !lessonTask.isEmpty()) {
            for (OffLineTaskInfo task : lessonTask.taskInfos) {
                File file = new File(task.getDownPath());
                if (file.exists()) {
                    task.setStatus(DownloadStatus.COMPLETE);
                    completed++;
                } else {
                    task.setStatus(DownloadStatus.NORMAL);
                }
            }
        }
        completedCount = completed;
    }

    private void startDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10705, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Files already present are marked COMPLETE before the lesson goes to the service and
        // before isAllCompleted is checked below.
        refreshTaskStatus();
        // The shared RequestConfig2 is set and the service built only on the first start; later
        // calls reuse both. The deadline is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
        if (downloadManager == null) {
            RequestConfig2.
                    getInstance().
                    setRetryCount(3).
                    setTimeout(3).
                    setPrimaryCount(1).
                    setSecondaryCount(3).
                    setDeadlineMillis(24 * 60 * 60 * 1000).
                    setPrefetchEnabled(false).
                    setVerbose(false).
                    setEnabled(true);
            downloadManager = new DownloadService();
        }
        downloadManager.startService();
        downloadManager.registerListener(
                new ListenerCallback() {
                    // Separate patch field for the anonymous callback, used by its own PatchProxy
                    // checks.
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onTaskQueued(OffLineTaskInfo task) {
                        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 10716, new Class[]{OffLineTaskInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onTaskQueued(task);
                        }
                    }


                    @Override
                    public void onTaskWaiting(OffLineTaskInfo task) {
                        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 10713, new Class[]{OffLineTaskInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onTaskWaiting(task);
                        }
                    }

                    @Override
                    public void onTaskProgress(OffLineTaskInfo task, int progress) {
                        if (PatchProxy.proxy(new Object[]{task, progress}, this, changeQuickRedirect, false, 10714, new Class[]{OffLineTaskInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The lesson's progress is set to this one file's percent.
                        lessonTask.setStatus(1);
                        lessonTask.setProgress(progress);
                        if (listener != null) {
                            listener.onTaskProgress(task, progress);
                            // The service reports a file's percent of its size (its download
                            // size): the file's and the lesson's bytes so far, and their sizes.
                            long fileBytes = task.getTaskDownloadSize() * progress / 100;
                            long lessonBytes = fileBytes;
                            long lessonSize = 0;
                            // Example: this file is 2000 bytes at 50 percent, so fileBytes is
                            // 1000; with another file of 3000 marked COMPLETE and one of 5000 not,
                            // lessonBytes is 4000 and lessonSize is 10000.
                            for (OffLineTaskInfo info : lessonTask.taskInfos) {
                                lessonSize += info.getTaskDownloadSize();
                                // The identity check keeps the current file from being counted
                                // twice, once by its partial bytes and once by its full size.
                                if (info != task && info.getStatus() == DownloadStatus.COMPLETE) {
                                    lessonBytes += info.getTaskDownloadSize();
                                }
                            }
                            // Arguments run: lesson key, file url, file bytes, lesson bytes, file
                            // size, lesson size, null, then the file count.
                            listener.onProgress(lessonId + "", task.getUrl(), fileBytes, lessonBytes, task.getTaskDownloadSize(), lessonSize, null, taskCount);
                        }
                    }


                    @Override
                    public void onDownSpeed(long speed, String msg) {
                        // The long is boxed so it fits the Object array handed to the proxy.
                        if (PatchProxy.proxy(new Object[]{new Long(speed), msg}, this, changeQuickRedirect, false, 10715, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onDownSpeed(speed, msg);
                        }
                    }

                    @Override
                    public void onTaskStarted(OffLineTaskInfo task) {
                        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 10721, new Class[]{OffLineTaskInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onTaskStarted(task);
                            // The download manager hears the lesson's events by lesson id, as the
                            // other schedulers tell them.
                            listener.onStart(lessonId + "", task.getUrl());
                        }
                    }


                    @Override
                    public void onTaskError(OffLineTaskInfo task, Exception e) {
                        if (PatchProxy.proxy(new Object[]{task, e}, this, changeQuickRedirect, false, 10722, new Class[]{OffLineTaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Errors and failures both set status 6, but only onTaskFailed also sends
                        // the lesson-level onFailure, with a null url.
                        lessonTask.setStatus(6);
                        if (listener != null) {
                            listener.onTaskError(task, e);
                        }
                    }

                    @Override
                    public void onTaskStop() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10723, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // The stop event carries no task, so only the lesson status and the
                        // listener are updated.
                        lessonTask.setStatus(3);
                        if (listener != null) {
                            listener.onTaskStop();
                        }
                    }

                    @Override
                    public void onTaskSuccess(OffLineTaskInfo task) {
                        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 10717, new Class[]{OffLineTaskInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The lesson status is left unchanged here, so only the listener hears
                        // about a finished file; once every file is on disk, the lesson's video
                        // comes next.
                        if (listener != null) {
                            listener.onTaskSuccess(task);
                        }
                        // isAllCompleted rereads the disk, so the video starts only after a
                        // success that leaves every file present.
                        if (isAllCompleted()) {
                            downloadVideo();
                        }

                    }

                    @Override
                    public void onCdnSwitch(String primary, String backup) {
                        if (PatchProxy.proxy(new Object[]{primary, backup}, this, changeQuickRedirect, false, 10724, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            listener.onCdnSwitch(primary, backup);
                        }
                    }

                    @Override
                    public void onTaskPaused(OffLineTaskInfo task) {
                        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 10719, new Class[]{OffLineTaskInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        lessonTask.setStatus(4);
                        if (listener != null) {
                            listener.onTaskPaused(task);
                        }
                    }

                    @Override
                    public void onTaskFailed(OffLineTaskInfo task, Exception exception) {
                        if (PatchProxy.proxy(new Object[]{task, exception}, this, changeQuickRedirect, false, 10718, new Class[]{OffLineTaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        lessonTask.setStatus(6);
                        if (listener != null) {
                            listener.onTaskFailed(task, exception);
                            listener.onFailure(lessonId + "", null, exception);
                        }
                    }
                }
        );

        // 所有文件均已存在时直接停止服务并通知
        if (isAllCompleted()) {
            // When nothing is left to fetch, the service is stopped, the lesson gets status 4 and
            // the listener hears onTaskPaused(null), the same signal as an empty lesson in
            // enqueue, before the video starts; the return skips addTask.
            downloadManager.stopService();
            lessonTask.setStatus(4);
            if (listener != null) {
                listener.onTaskPaused(null);
            }
            downloadVideo();
            return;
        }
        // Only reached when at least one file is missing from the disk.
        downloadManager.addTask(lessonTask);
        // Status ends at 1 once the lesson is added to the service.
        lessonTask.setStatus(1);

    }


    @Override
    public void setTag(String taskTag) {
        if (PatchProxy.proxy(new Object[]{taskTag}, this, changeQuickRedirect, false, 10707, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tag is built from lessonTask.lessonId; with no lessonTask it is null, and
        // TextUtils.equals treats two nulls as equal, so setTag(null) then cancels. For lesson 42,
        // only "42" matches.
        String curTag = lessonTask == null ? null : lessonTask.lessonId + "";

        if (TextUtils.equals(taskTag, curTag)) {
            cancel();
            return;
        }
        // A tag that does not match only produces this log; nothing is stopped.
        logger.error("stopDownload", "暂停下载任务[ " + taskTag + " ]失败，当前任务[ " + curTag + " ]");
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // downloadManager is created only in startDownload, so it may still be null here.
        if (downloadManager != null) {
            // Stopping the service does not change lessonTask's status here; only the service's
            // own callbacks do.
            downloadManager.stopService();
        }
        if (videoDownloader != null) {
            videoDownloader.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        // The patched result arrives as an Object and is unboxed to a boolean.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10708, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // As in cancel: downloadManager exists only after startDownload.
        return (downloadManager != null && downloadManager.isRunning()) || (videoDownloader != null && videoDownloader.isRunning());
    }

    @Override
    public LessonDownloadGroup getSpec() {
        return this.taskHolder;
    }

    @Override
    public void enqueue(LessonDownloadGroup job, DownloadListener6 callback) {
        if (PatchProxy.proxy(new Object[]{job, callback}, this, changeQuickRedirect, false, 10704, new Class[]{LessonDownloadGroup.class, DownloadListener6.class}, Void.TYPE).isSupported) {
            return;
        }
        this.taskHolder = job;
        // The listener is replaced even when job is null.
        this.listener = (DownloadTaskListener) callback;
        if (job != null) {
            this.lessonTask = job.task;
        }

        if (lessonTask != null) {
            this.lessonId = lessonTask.lessonId;
            this.courseId = lessonTask.courseId;
            this.liveRoomId = lessonTask.liveRoomId;
        }

        // An empty or absent lesson is reported as paused with a null task and no service is
        // started; taskCount keeps its earlier value.
        if (lessonTask == null || lessonTask.isEmpty()) {
            if (this.listener != null) {
                this.listener.onTaskPaused(null);
            }
            return;
        }
        // taskCount must be set before startDownload, whose isAllCompleted check compares against
        // it.
        taskCount = lessonTask.taskInfos.size();
        startDownload();
    }

    public boolean isAllCompleted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10710, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The comparison uses a count refreshed from the disk, not earlier callback results; with
        // 3 files and 3 present, it returns true.
        refreshTaskStatus();
        return completedCount >= taskCount;
    }


}
