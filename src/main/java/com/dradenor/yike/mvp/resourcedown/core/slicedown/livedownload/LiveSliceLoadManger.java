/*
 * Runs one classroom download session on top of DownloadManager4. Each load method releases the
 * manager, builds tasks through PreDownLoadModel, applies one of three startService configurations
 * and enqueues all or part of the tasks. taskInfoList keeps the full set for lookups by file name,
 * and slice mode holds later slices in lastTaskInfoList for loadSliceLastData. firstDownFile picks
 * one priority file and a web view, and the listener from addLiveSliceListener reports that file's
 * outcome to the page. isLive gates firstDownFile and both stopService overloads, which release
 * the manager and reset every shared field.
 */
package com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.media.TaskInfo;
import com.baidu.media.AppLogger;
import com.baidu.media.DebugSwitches;
import com.baidu.media.DownloadCallback5;
import com.baidu.media.DownloadListenerAdapter;
import com.baidu.media.DownloadManager4;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.FileDeleter;
import com.baidu.media.HostSwitcher;
import com.baidu.media.StatisticsLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TaskState;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.yike.mvp.container.util.ResSplitManager;
import com.dradenor.yike.mvp.dashvaderdownload.GuardDownloadInterface;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.plugin.ppt.util.WebViewJsControl;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.model.DownloadInfoCache;
import com.dradenor.yike.mvp.resourcedown.core.download.model.DownloadInfoList;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreDownLoadManger;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreDownLoadModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveSliceLoadManger implements GuardDownloadInterface {

    /**
     * When stopService(int) receives this value while startInClass is true, it returns without
     * stopping anything.
     */
    public static final int STOP_FROM_DOWNLOAD = 1;

    /**
     * Every task built by the latest load call. It is kept whole even when only part of it is
     * enqueued, so lookups by file name see all files; stopService nulls it.
     */
    private List<DownloadTaskInfo> taskInfoList = null;
    /**
     * Slice packages held back by loadSliceDownData (every flag-2 task after the first), enqueued
     * later by loadSliceLastData.
     */
    private List<DownloadTaskInfo> lastTaskInfoList = null;
    /**
     * The single-task list, or empty list, that loadDownSplitDataByTid enqueues.
     */
    private List<DownloadTaskInfo> taskInfoListForTid = null;

    public static final String TAG = "ERLog_down_slice ";

    public static final TaggedLogger L = new TaggedLogger("ERLog_slice_live", true);
    /**
     * File name of the current priority download set by firstDownFile; listener events for any
     * other file are only logged.
     */
    private String fileName;

    /**
     * Web view that receives jsCallback results; null until firstDownFile sets it and again after
     * stopService.
     */
    private CacheHybridWebView returnCallback;

    /**
     * Set true by every startService variant and false by stopService; volatile, so a write on one
     * thread is visible to reads on other threads.
     */
    private volatile boolean isLive = false;
    /**
     * Static start time in milliseconds of a restart or a remaining-slice batch; -1 means nothing
     * is being timed, and onComplete logs elapsed time only when it is positive.
     */
    private static long sliceStartTime = -1;

    /**
     * True after startServiceByHalfNum or startServiceByTid; it turns
     * stopService(STOP_FROM_DOWNLOAD) into a no-op.
     */
    private boolean startInClass = false;

    /**
     * Linear search for the first task whose file name matches; returns null when the list is
     * null, empty or has no match. TextUtils.equals treats two nulls as equal, so a null name
     * matches a task with a null file name.
     */
    private DownloadTaskInfo findTask(String fileName) {
        if (taskInfoList != null && !taskInfoList.isEmpty()) {
            for (DownloadTaskInfo taskInfo : taskInfoList) {
                if (TextUtils.equals(fileName, taskInfo.getFileName())) {
                    return taskInfo;
                }
            }
        }
        return null;
    }

    /**
     * Returns at most one task: the first in taskInfoList whose getStartTime equals tid, with its
     * status reset to TaskState.NORMAL before it is enqueued. Expects taskInfoList to be non-null.
     * For start times [5, 7, 7] and tid 7, only the second task is returned; no match gives an
     * empty list.
     */
    private List<DownloadTaskInfo> getTaskInfoListByTid(long tid) {
        List<DownloadTaskInfo> list = new ArrayList<>();
        for (int i = 0; i < taskInfoList.size(); i++) {
            if (taskInfoList.get(i).getStartTime() == tid) {
                DownloadTaskInfo taskInfo = taskInfoList.get(i);
                if (taskInfo != null) {
                    taskInfo.setStatus(TaskState.NORMAL);
                }
                list.add(taskInfo);
                return list;
            }
        }

        return list;
    }

    /**
     * Sends {"filename": fileName, "status": status} to the returnCallback page as the
     * JSZipDownloaded action. Callers in this class pass 1 for success and 10 for failure. If put
     * throws a JSONException, it is only printed and nothing is sent.
     */
    private void jsCallback(int status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("filename", fileName);
            jsonObject.put("status", status);
            WebViewJsControl.jsTouchFeAction(returnCallback, FeAction.JSZipDownloaded, jsonObject.toString());
            L.d(TAG, "jsCallback [ " + jsonObject + " ]");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-speed configuration: one thread per processor (8 cores gives 8 threads), three download
     * and three unzip retries, and a timeout of 1000*60*60*24 ms, which is 86,400,000 ms or 24
     * hours. The four flags map in order to stop-all-on-unzip-error, stop-all-on-error,
     * auto-release and CDN multi-path. It leaves startInClass unchanged.
     */
    private void startService(boolean enable_multiJustDir, boolean enable_multiSliceDown, boolean enableSliceDown, boolean wifi) {
        isLive = true;
        DebugSwitches.setSwitch("live_core_cpu_thread", false);
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int needThread = cpuCount;
        DownloadManager4.getInstance().getDownloadConfig()
                .setDownErrorRetryTimes(3)
                .setUnZipErrorRetryTimes(3)
                .setThreadCount(needThread)
                .setMaxPoolSize(needThread)
                .setTimeout(1000L * 60 * 60 * 24)
                .setStopAllOnUnzipError(enable_multiJustDir)
                .setStopAllOnError(enable_multiSliceDown)
                .setAutoReleaseEnabled(enableSliceDown)
                .setCdnMultiPathEnabled(wifi)
                .build()
                .setServiceRunning(false);

        L.d(TAG, "预加载，服务启动...");
        // Only this variant queues a network check against the courseware host that HostSwitcher
        // resolves.
        StatisticsLogger.PingQueue.submit(HostSwitcher.INSTANCE.resolveHost("courseware-cdn.example"), 2, null, "下载课件网络检测");
    }

    /**
     * Same configuration as startService, but with half the processors as threads, rounded down by
     * integer division (8 cores gives 4, 5 cores gives 2). It also marks the session as in-class.
     */
    private void startServiceByHalfNum(boolean enable_multiJustDir, boolean enable_multiSliceDown, boolean enableSliceDown, boolean wifi) {
        isLive = true;
        // Once set, this stays true until a stopService that stops the service clears it.
        startInClass = true;
        DebugSwitches.setSwitch("live_core_cpu_thread", false);
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int needThread = cpuCount / 2;
        DownloadManager4.getInstance().getDownloadConfig()
                .setDownErrorRetryTimes(3)
                .setUnZipErrorRetryTimes(3)
                .setThreadCount(needThread)
                .setMaxPoolSize(needThread)
                .setTimeout(1000L * 60 * 60 * 24)
                .setStopAllOnUnzipError(enable_multiJustDir)
                .setStopAllOnError(enable_multiSliceDown)
                .setAutoReleaseEnabled(enableSliceDown)
                .setCdnMultiPathEnabled(wifi)
                .build()
                .setServiceRunning(false);

        L.d(TAG, "教室内分包下载，服务启动...");
    }

    /**
     * Lightest configuration, used for a single tid task: a fixed two threads, one download and
     * one unzip retry, and the same 24-hour timeout. Unlike the other two variants, it leaves the
     * live_core_cpu_thread debug switch untouched.
     */
    private void startServiceByTid(boolean enable_multiJustDir, boolean enable_multiSliceDown, boolean enableSliceDown, boolean wifi) {
        isLive = true;
        startInClass = true;
        int needThread = 2;
        DownloadManager4.getInstance().getDownloadConfig()
                .setDownErrorRetryTimes(1)
                .setUnZipErrorRetryTimes(1)
                .setThreadCount(needThread)
                .setMaxPoolSize(needThread)
                .setTimeout(1000L * 60 * 60 * 24)
                .setStopAllOnUnzipError(enable_multiJustDir)
                .setStopAllOnError(enable_multiSliceDown)
                .setAutoReleaseEnabled(enableSliceDown)
                .setCdnMultiPathEnabled(wifi)
                .build()
                .setServiceRunning(false);

        L.d(TAG, "教室内分包下载，服务启动...startServiceByTid");
    }


    @Override
    public boolean isLive() {
        return isLive;
    }

    @Override
    public void addLiveSliceListener() {
        // Registers a new adapter instance on each call. Every callback drops a null task first,
        // then only logs events for files other than fileName. Only the priority file reaches
        // jsCallback, and only when a web view is set.
        DownloadManager4.getInstance().addListener(new DownloadListenerAdapter() {
            @Override
            public void onComplete(Boolean canceled) {
                // Elapsed time is logged only when a start time was recorded; the reset to -1
                // happens either way, so the next completion does not reuse it.
                if (sliceStartTime > 0) {
                    L.d(TAG, "下载剩余切片时间, time  [ " + (System.currentTimeMillis() - sliceStartTime) + " ]");
                }
                sliceStartTime = -1;
            }

            @Override
            public void onDownSuccess(TaskInfo taskInfo) {
                if (taskInfo == null) {
                    return;
                }

                if (!TextUtils.equals(fileName, taskInfo.getFileName())) {
                    L.d(TAG, "文件下载完成 file [ " + taskInfo.getFileName() + " ]");
                    return;
                }

                L.d(TAG, "优先下载的文件, 下载完成 file [ " + fileName + " ]");
                if (returnCallback != null) {
                    jsCallback(1);
                }
            }

            @Override
            public void onDownError(TaskInfo taskInfo, Exception e) {
                if (taskInfo == null) {
                    return;
                }

                if (!TextUtils.equals(fileName, taskInfo.getFileName())) {
                    L.e(TAG, "文件下载失败 file [ " + taskInfo.getFileName() + " ]");
                    return;
                }

                // A failure whose retry count is 3 or less is only logged. The page gets status 10
                // only once the count exceeds 3, for example at a count of 4.
                if (taskInfo.getDownErrorRetryTimes() <= 3) {
                    L.e(TAG, "优先下载的文件, 下载失败 " + taskInfo.getDownErrorRetryTimes() + "次 file [ " + fileName + " ]");
                    return;
                }

                L.e(TAG, "优先下载的文件, 下载失败, 超过3次 file [ " + fileName + " ]");
                if (returnCallback != null) {
                    jsCallback(10);
                }
            }

            @Override
            public void unZipSuccess(TaskInfo taskInfo) {
                // A finished unzip of the priority file reports the same status 1 as a finished
                // download.
                if (taskInfo == null) {
                    return;
                }
                if (!TextUtils.equals(fileName, taskInfo.getFileName())) {
                    L.d(TAG, "文件下载完成 file [ " + taskInfo.getFileName() + " ]");
                    return;
                }

                L.d(TAG, "优先下载的文件, 下载完成 file [ " + fileName + " ]");
                if (returnCallback != null) {
                    jsCallback(1);
                }
            }

            @Override
            public void unZipFail(TaskInfo taskInfo, Exception e) {
                if (taskInfo == null) {
                    return;
                }

                if (!TextUtils.equals(fileName, taskInfo.getFileName())) {
                    L.e(TAG, "文件解压失败 file [ " + taskInfo.getFileName() + " ]");
                    return;
                }

                // Uses the same threshold as download errors, but checks the unzip retry count.
                if (taskInfo.getUnZipErrorRetryTimes() <= 3) {
                    L.e(TAG, "优先下载的文件, 解压失败 " + taskInfo.getUnZipErrorRetryTimes() + "次 file [ " + fileName + " ]");
                    return;
                }

                L.e(TAG, "优先下载的文件, 解压失败, 超过3次 file [ " + fileName + " ]");
                if (returnCallback != null) {
                    jsCallback(10);
                }
            }
        });
    }

    @Override
    public void addSliceListener(DownloadCallback5 downloadListener) {
        // Passes the caller's listener straight to DownloadManager4, alongside any listeners added
        // by addLiveSliceListener.
        DownloadManager4.getInstance().addListener(downloadListener);
    }

    /**
     * The instance is created lazily through SingletonHolder.
     */
    public static LiveSliceLoadManger getInstance() {
        return SingletonHolder.subject;
    }

    /**
     * Marks fileName as the priority file and stores the web view to notify. Does nothing for an
     * empty name or when no session is live. If the manager reports its service dead, it restarts
     * it at full thread count, re-adds every task in taskInfoList, registers a fresh listener and
     * times the restart. A found task with fixDir set has its file deleted first; a name not in
     * taskInfoList is reported as failure status 10.
     */
    @Override
    public void firstDownFile(String fileName, boolean fixDir, CacheHybridWebView returnCallback) {
        L.d(TAG, "开始优先下载 fileName [ " + fileName + " ]");
        if (TextUtils.isEmpty(fileName) || !isLive) {
            return;
        }

        // Stored before the restart check, so the listener registered during a restart already
        // filters on the new name. A later call replaces the previous priority file.
        this.fileName = fileName;
        this.returnCallback = returnCallback;
        DownloadTaskInfo task = findTask(fileName);
        boolean isServiceAlive = DownloadManager4.getInstance().isServiceAlive();
        if (!isServiceAlive) {
            L.e(TAG, "任务已关闭，重新启动， fileName [ " + fileName + " ]");
            // Restart flags: only auto-release is enabled, and CDN multi-path is off whatever the
            // session's wifi value was.
            startService(false, false, true, false);
            DownloadManager4.getInstance().addTasks(taskInfoList);
            addLiveSliceListener();
            sliceStartTime = System.currentTimeMillis();
        }
        if (task != null) {
            if (fixDir) {
                FileDeleter.delete(fileName);
            }

            L.d(TAG, "开始优先下载 fileName [ " + fileName + " ]");
            DownloadManager4.getInstance().isTaskExist(fileName);
        } else {
            L.e(TAG, "任务查找失败 fileName [ " + fileName + " ]");
            jsCallback(10);
        }
    }

    /**
     * True only when the task is known, has a non-empty download path and something exists at that
     * path (File.exists also accepts a directory). Unknown names return false without touching the
     * disk.
     */
    @Override
    public boolean fileIsExist(String fileName) {
        L.d(TAG, "开始查找 fileName [ " + fileName + " ]");
        DownloadTaskInfo task = findTask(fileName);
        if (task != null && !TextUtils.isEmpty(task.getDownPath())) {
            //判断文件存不存在
            File file = new File(task.getDownPath());
            if (file.exists()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public List<DownloadTaskInfo> getTaskInfoList() {
        // A fresh ArrayList holding the same task objects, so callers can add or remove entries
        // without changing taskInfoList; it is empty when nothing is loaded.
        List<DownloadTaskInfo> list = new ArrayList<>();
        if (this.taskInfoList != null) {
            list.addAll(this.taskInfoList);
        }
        return list;
    }

    /**
     * Returns true only when the cached download info lists a type for tid and ResSplitManager
     * reports that tid's split resources incomplete. If the cache entry, the map or the tid key is
     * missing, it logs the resource as done and returns false.
     */
    @Override
    public boolean checkNeedDownInClass(long courseId, long sectionId, long tid) {
        DownloadInfoList data = DownloadInfoCache.getInstance().getValueForce(courseId, sectionId);
        if (data != null && data.tidTypeMap != null && data.tidTypeMap.containsKey(tid)) {
            boolean result = ResSplitManager.checkSplitResComplete(courseId, sectionId, data.tidTypeMap.get(tid).intValue(), tid);
            AppLogger.debugWithTag("DownInClass", "tid:" + tid + ",校验资源完整性:" + result);
            if (result) {
                return false;
            } else {
                return true;
            }
        }
        AppLogger.debugWithTag("DownInClass", "tid:" + tid + ",资源已经下载完成");
        return false;
    }

    /**
     * Tears the session down if it is live. It resets the timer, the flags, the priority file and
     * the web view, releases DownloadManager4, then empties and drops all three task lists. A
     * second call is a no-op because isLive is already false.
     */
    @Override
    public void stopService() {
        if (!isLive) {
            return;
        }
        L.d(TAG, "stopService 关闭服务");
        sliceStartTime = -1;
        isLive = false;
        startInClass = false;
        fileName = null;
        returnCallback = null;
        DownloadManager4.getInstance().release();
        if (taskInfoList != null) {
            taskInfoList.clear();
            taskInfoList = null;
        }
        if (lastTaskInfoList != null) {
            lastTaskInfoList.clear();
            lastTaskInfoList = null;
        }
        if (taskInfoListForTid != null) {
            taskInfoListForTid.clear();
            taskInfoListForTid = null;
        }
    }


    /**
     * Same teardown as stopService(), except that a STOP_FROM_DOWNLOAD request is ignored while an
     * in-class session runs; this check comes before the isLive check.
     */
    @Override
    public void stopService(int from) {
        if (from == STOP_FROM_DOWNLOAD && startInClass) {
            return;
        }
        if (!isLive) {
            return;
        }
        L.d(TAG, "stopService 关闭服务");
        sliceStartTime = -1;
        isLive = false;
        startInClass = false;
        fileName = null;
        returnCallback = null;
        DownloadManager4.getInstance().release();
        if (taskInfoList != null) {
            taskInfoList.clear();
            taskInfoList = null;
        }
        if (lastTaskInfoList != null) {
            lastTaskInfoList.clear();
            lastTaskInfoList = null;
        }
        if (taskInfoListForTid != null) {
            taskInfoListForTid.clear();
            taskInfoListForTid = null;
        }
    }

    /**
     * Releases the manager before rebuilding, so tasks from an earlier session are not kept. It
     * then builds split tasks (last argument 0), configures half the processors as threads and
     * enqueues every task.
     */
    @Override
    public void loadDownSplitData(long courseId, long sectionId, @NonNull List<DownloadInfo> downLoadList, boolean wifi) {
        DownloadManager4.getInstance().release();
        taskInfoList = PreDownLoadModel.createSplitTotalData(courseId, sectionId, downLoadList, wifi, 0);
        L.d(TAG, "loadDownSplitData 开始下载 taskInfoList.size=" + taskInfoList.size());
        startServiceByHalfNum(false, false, true, wifi);
        DownloadManager4.getInstance().addTasks(taskInfoList);
    }

    /**
     * Builds the full split list into taskInfoList but enqueues only the one task whose start time
     * matches tid, on two threads. The full list is kept so firstDownFile and fileIsExist can
     * still find the other files.
     */
    @Override
    public void loadDownSplitDataByTid(long courseId, long sectionId, @NonNull List<DownloadInfo> downLoadList,
                                       boolean wifi, long userId, long tid) {
        DownloadManager4.getInstance().release();
        taskInfoList = PreDownLoadModel.createSplitTotalData(courseId, sectionId, downLoadList, wifi, 0);
        taskInfoListForTid = getTaskInfoListByTid(tid);
        L.d(TAG, "loadDownSplitDataByTid 开始下载 taskInfoListForTid.size=" + taskInfoListForTid.size());
        startServiceByTid(false, false, true, wifi);
        DownloadManager4.getInstance().addTasks(taskInfoListForTid);
    }

    /**
     * Full-package mode: every task is enqueued at full thread count with both stop-all flags on.
     * The tid task is removed from the manager before the new tasks are added, and the same list
     * is handed to PreDownLoadManger.
     */
    @Override
    public void loadTotalDownData(long courseId, long sectionId, @NonNull List<DownloadInfo> downLoadList,
                                  boolean wifi, long tid, boolean newTaskScheduleMode) {
        DownloadManager4.getInstance().release();
        taskInfoList = PreDownLoadModel.createTotalData(courseId, sectionId, downLoadList, wifi, newTaskScheduleMode, false);
        L.d(TAG, "loadTotalDownData 开始下载 downLoadList.size=" + downLoadList.size());
        startService(true, true, true, wifi);
        DownloadManager4.getInstance().removeTask(tid);
        DownloadManager4.getInstance().addTasks(taskInfoList);
        PreDownLoadManger.getInstance().updateTaskInfo(taskInfoList);
    }

    /**
     * Enqueues every non-slice task plus the first task with flag 2 now, and defers every later
     * flag-2 task to lastTaskInfoList. Example: flags [1, 2, 2, 3, 2] enqueue tasks 0, 1 and 3 now
     * and defer tasks 2 and 4, keeping their original order.
     */
    @Override
    public void loadSliceDownData(long courseId, long sectionId, @NonNull List<DownloadInfo> downLoadList,
                                  @NonNull List<DownloadInfo> sliceList, boolean wifi, long tid) {
        DownloadManager4.getInstance().release();
        taskInfoList = new ArrayList<>();
        lastTaskInfoList = new ArrayList<>();

        List<DownloadTaskInfo> downLoadInnerList = new ArrayList();
        taskInfoList = PreDownLoadModel.createSliceData(courseId, sectionId, downLoadList, sliceList, wifi);
        boolean isFirstSlice = false;
        for (DownloadTaskInfo task : taskInfoList) {
            if (task.getTaskFlag() == 2) {
                if (!isFirstSlice) {
                    downLoadInnerList.add(task);
                    isFirstSlice = true;
                    L.d(TAG, "loadSliceDownData 添加第0个课件包 name [ " + task.getFileName() + " ]");
                } else {
                    lastTaskInfoList.add(task);
                }
            } else {
                L.d(TAG, "loadSliceDownData 添加非课件包 name [ " + task.getFileName() + " ]");
                downLoadInnerList.add(task);
            }
        }

        L.d(TAG, "loadSliceDownData 开始下载");
        // Unlike the other loaders, this one disables auto-release (third argument false).
        startService(true, true, false, wifi);
        DownloadManager4.getInstance().removeTask(tid);
        DownloadManager4.getInstance().addTasks(downLoadInnerList);
        // PreDownLoadManger receives the full list, including the deferred slices.
        PreDownLoadManger.getInstance().updateTaskInfo(taskInfoList);
    }

    /**
     * Second phase of slice mode. With nothing deferred, it ends the session. Otherwise it starts
     * timing, changes three flags on the existing config and adds the deferred slices to the
     * running manager without releasing it.
     */
    @Override
    public void loadSliceLastData() {
        L.e(TAG, "loadSliceLastData 下载剩余切片");
        if (lastTaskInfoList == null || lastTaskInfoList.isEmpty()) {
            L.d(TAG, "切片包 list为空, 关闭服务");
            stopService();
            return;
        }

        sliceStartTime = System.currentTimeMillis();
        DownloadManager4.getInstance().getDownloadConfig().setEnableMultiJustDir(false);
        DownloadManager4.getInstance().getDownloadConfig().setEnableMultiSliceDown(false);
        DownloadManager4.getInstance().getDownloadConfig().setEnableSliceDown(true);
        DownloadManager4.getInstance().addTasks(lastTaskInfoList);
    }

    /**
     * Stops the live session (a no-op when nothing is live), then always asks PreDownLoadManger to
     * resume its own downloads.
     */
    public void outOfClass() {
        L.d(TAG, "outOfClass 退出教室 ");
        sliceStartTime = -1;
        stopService();
        PreDownLoadManger.getInstance().recoverDown();
    }

    /**
     * Delegates to PreDownLoadManger; this class keeps no pre-loading state of its own.
     */
    @Override
    public void preLoadData(Activity activity) {
        PreDownLoadManger.getInstance().preLoadData(activity);
    }

    @Override
    public void stopPreLoadData(int from) {
        PreDownLoadManger.getInstance().stopPreLoadData(from);
    }


    /**
     * Holder idiom: the JVM initializes subject the first time getInstance touches this class, and
     * class initialization runs only once, under the JVM's lock.
     */
    public static class SingletonHolder {
        static LiveSliceLoadManger subject = new LiveSliceLoadManger();

        private SingletonHolder() {}
    }
}
