/*
 * Handles the download and unzip callbacks of one guarded mix download and turns each into
 * presenter state, UI updates, stat events and a RoomEntryGuard launch result. Every callback
 * reaches the shared presenter through parentTask.owner.presenter, and most of them return at once
 * while presenter.isInit is false. Progress is capped at 95 and only onComplete moves it on.
 * onComplete, onDownError and unZipFail each end by reporting a result for
 * parentTask.owner.itemName. The presenter's isDownError flag lets one failure per download run
 * record its bury point until the runnable clears the flag again. onReceiveDownloadStatistics
 * fills downloadTotalSize, which onComplete logs, and unZipStart sets the static startUnzipTime
 * that unZipSuccess reads.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import static com.dradenor.yike.mvp.resourcedown.mix.MixDownloadPresenterV3.L;
import static com.dradenor.yike.mvp.resourcedown.mix.MixDownloadPresenterV3.TAG;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.AppInitializer;
import com.baidu.media.DownloadEvent;
import com.baidu.media.DownloadListenerAdapter;
import com.baidu.media.StatKey;
import com.baidu.media.LessonReporter;
import com.baidu.media.StatLogger;
import com.baidu.media.StepLogger;
import com.baidu.media.TaskInfo;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;
import com.syronix.guarddownloader.DownloadStatistic;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.dashvaderdownload.GuardDownLoadDispatcher;
import com.dradenor.yike.mvp.download.BackupPathConfig;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.resourcedown.DownLoadFragment;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownStatus;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.StorageSpaceChecker;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Listener registered with GuardDownLoadDispatcher by the launch runnable it holds, which gives it
 * the presenter and the guard item name.
 */
public class MixDownloadPresenterV3$5$1$1 extends DownloadListenerAdapter {
    /**
     * Robust patch hook: when PatchProxy reports a patch as supported for a method, that method
     * returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Launch runnable that created this listener; parentTask.owner gives access to the presenter
     * and itemName.
     */
    final MixDownloadPresenterV3$5$1 parentTask;

    MixDownloadPresenterV3$5$1$1(MixDownloadPresenterV3$5$1 task) {
        this.parentTask = task;
    }

    /**
     * 切换 CDN 时调用
     *
     * @param originUrl  下载失败的链接
     * @param newUrl     切换后的下载链接
     */
    @Override
    public void onCdnSwitch(String originUrl, String newUrl) {
        if (PatchProxy.proxy(new Object[]{originUrl, newUrl}, this, changeQuickRedirect, false, 77222, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Callbacks that arrive before the presenter has initialised, or after it is torn down,
        // are ignored.
        if (!this.parentTask.owner.presenter.isInit) {
            return;
        }
        // Records the failed and replacement CDN URLs together with the course, the lesson and
        // whether the session is a playback.
        StatLogger.logEvent(MvpStat.DU8_014,
                "courseID", parentTask.owner.presenter.getDownData().courseId + "",
                "lessonID", parentTask.owner.presenter.getDownData().lessonId + "",
                "whether_playback", parentTask.owner.presenter.isPlayBack ? "1" : "0",
                "failUrl", originUrl,
                "nextUrl", newUrl);
    }

    /**
     * 下载任务执行返回结果时调用该方法，ISSUCCESS为true，则证明下载成功
     */
    @Override
    public void onComplete(Boolean ISSUCCESS) {
        if (PatchProxy.proxy(new Object[]{ISSUCCESS}, this, changeQuickRedirect, false, 77220, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!parentTask.owner.presenter.isInit) {
            return;
        }
        //下载结束上报
        LessonReporter.reportValue(parentTask.owner.presenter.getDownData().lessonId, StatKey.IS_DOWN, ISSUCCESS ? "1" : "0");
        // downloadTotalSize comes from the last onReceiveDownloadStatistics call, or is 0 if none
        // has arrived or its value did not parse.
        L.e(TAG, "所有文件下载并解压完成：" + parentTask.owner.presenter.downloadTotalSize);
        // Moves the bar to the same 95 ceiling that onDownProgress enforces, leaving the rest of
        // the range for entry loading.
        parentTask.owner.presenter.liveDownManger.setProgress(95);
        AppParser.initWhereResourceAlreadyLoad();
        //准备进行入口数据
        StepLogger.logStep("下载过程");
        // Entry data is prepared only after the resources are on disk, so it can read them.
        parentTask.owner.presenter.loadEntryData(false);
        // Both branches first call addSliceListener with null. With the lecture switch on, slice
        // loading continues through loadSliceLastData; otherwise the dispatcher service is
        // stopped.
        if (parentTask.owner.presenter.lectureSwitch) {
            L.e(TAG, " 全部下载完成,开始下载切片 ");
            GuardDownLoadDispatcher.getInstance().addSliceListener(null);
            GuardDownLoadDispatcher.getInstance().loadSliceLastData();
        } else {
            GuardDownLoadDispatcher.getInstance().addSliceListener(null);
            GuardDownLoadDispatcher.getInstance().stopService();
            L.e(TAG, " 全部下载完成,结束 ");
        }
        // The success result is reported to RoomEntryGuard last, after the Ser4 entry is logged
        // when logM is present.
        String resultStr = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(), "SubService4 launched successfully（下载成功）");
        if (parentTask.owner.presenter.logM != null)
            parentTask.owner.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser4, true, "");
        RoomEntryGuardAndroid.onItemLaunchResult(parentTask.owner.itemName, resultStr);
    }

    /**
     * 下载完成
     */
    @Override
    public void onDownComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77223, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike most callbacks here, this one has no isInit check; it forwards the event to the
        // presenter with no task info.
        super.onDownComplete();
        parentTask.owner.presenter.notifyDownloadStatus(DownloadEvent.OnDownComplete, null);
    }

    /**
     * 下载失败
     */
    @Override
    public void onDownError(TaskInfo taskInfo, Exception exception) {
        if (PatchProxy.proxy(new Object[]{taskInfo, exception}, this, changeQuickRedirect, false, 77219, new Class[]{TaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!parentTask.owner.presenter.isInit) {
            return;
        }
        // Using the text "null" for a missing exception keeps the contains checks below free of
        // null checks.
        String error = exception == null ? "null" : Log.getStackTraceString(exception);
        if (exception != null) {
            exception.toString();
        }
        DebugUtil.debugToast("下载失败 e [ " + error + " ] ");
        L.e(TAG, " 下载失败ui,error=" + error);
        List<String> configList = BackupPathConfig.getConfigList();
        // 命中备用路径配置的错误时，改用备用存储路径
        if (BackupPathConfig.isMatch) {
            for (String config : configList) {
                if (error.contains(config)) {
                    DownLoadFragment.L.e(TAG, "检测到 " + config + " 错误");
                    if (parentTask.owner.presenter.useBackupPath < 0) {
                        parentTask.owner.presenter.useBackupPath = 0;
                    }
                    StatLogger.logEvent(MvpStat.EBP_01);
                    break;
                }
            }
        }
        // A code from codeStrategy takes precedence. 104 is set only when that code is empty, the
        // task has a positive size and checkStorageEnough returns false.
        String errorCode = parentTask.owner.presenter.codeStrategy.getErrorCode(exception);
        // The MD5 bury point receives the code even when it is empty.
        parentTask.owner.presenter.buryMD5Point(errorCode, taskInfo);
        if (!TextUtils.isEmpty(errorCode)) {
            parentTask.owner.presenter.liveDownManger.setErrorCode(errorCode);
        } else if (taskInfo != null && taskInfo.getFileSize() > 0 && !StorageSpaceChecker.checkStorageEnough(taskInfo)) {
            parentTask.owner.presenter.liveDownManger.setErrorCode("104");//存储空间异常
        }
        // The fail view is shown on every error, but the burying block below is guarded.
        parentTask.owner.presenter.liveDownManger.showDownFailView();
        // The first error after the runnable resets the flag records the bury point and debug
        // toast; later errors skip them until the next reset.
        if (!parentTask.owner.presenter.getIsDownError()) {
            parentTask.owner.presenter.updateIsDownError(true);
            // failType is "0" by default, or "2" when a task exists but has no current URL; a null
            // task keeps "0" and passes a null URL.
            String failType = "0";
            String currentUrl;
            if (taskInfo != null) {
                currentUrl = taskInfo.getCurrentUrl();
                if (TextUtils.isEmpty(currentUrl)) {
                    failType = "2";
                }
            } else {
                currentUrl = null;
            }
            parentTask.owner.presenter.buryPoint(MvpStat.YK_N298_6_1, exception, failType, currentUrl);
            parentTask.owner.presenter.isFirst = 0;
            // The toast shows the task's load state when a task exists and no error code was
            // found; otherwise it shows errorCode, which may be null.
            String shownCode = taskInfo != null && (errorCode == null || errorCode.isEmpty()) ? String.valueOf(taskInfo.getLoadState()) : errorCode;
            DebugUtil.debugToast("下载失败：[" + shownCode + "]" + (taskInfo != null ? taskInfo.getCurrentUrl() : "null"));
        }

        // The failure result for the item is reported whether or not this was the first error.
        String resultStr = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.DLError.getValue(), "SubService4 launched failed（下载失败）");
        if (parentTask.owner.presenter.logM != null)
            parentTask.owner.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser4, false, "下载失败 e [ " + error + " ] ");
        RoomEntryGuardAndroid.onItemLaunchResult(parentTask.owner.itemName, resultStr);
    }

    /**
     * 下载过程的进度
     */
    @Override
    public void onDownProgress(TaskInfo taskInfo, int progress) {
        if (PatchProxy.proxy(new Object[]{taskInfo, new Integer(progress)}, this, changeQuickRedirect, false, 77215, new Class[]{TaskInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!parentTask.owner.presenter.isInit) {
            return;
        }
        // Example: a reported 100 becomes 95, so the bar can reach 100 only after onComplete and
        // the later entry steps.
        if (progress > 95) {
            progress = 95;//最高到达95
        }
        L.e(TAG, "guard+++++dv allTaskProgress=" + progress);
        parentTask.owner.presenter.liveDownManger.setProgress(progress);
    }

    /**
     * 下载速度
     */
    @Override
    public void onDownSpeed(long speed, String totalSpeed) {
        if (PatchProxy.proxy(new Object[]{new Long(speed), totalSpeed}, this, changeQuickRedirect, false, 77221, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!parentTask.owner.presenter.isInit) {
            return;
        }
        // The raw speed and the formatted total are both passed through to the download manager
        // for display.
        super.onDownSpeed(speed, totalSpeed);
        parentTask.owner.presenter.liveDownManger.updateSpeed(speed, totalSpeed);
    }

    /**
     * 下载任务刚开始准备下载时回调
     */
    @Override
    public synchronized void onDownStart(TaskInfo taskInfo) {
        if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 77214, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // No isInit check here; a null download data is the only early exit.
        super.onDownStart(taskInfo);
        if (parentTask.owner.presenter.getDownData() == null) {
            return;
        }
        // The step info for this course and lesson is marked as a first room entry and saved.
        StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(
                parentTask.owner.presenter.getDownData().courseId, parentTask.owner.presenter.getDownData().lessonId);
        if (stepInfo != null) {
            stepInfo.setIsFirstEnterRoom(1);
            stepInfo.storeInfoOnly();
        }
    }

    /**
     * 下载统计信息回调
     */
    @Override
    public void onReceiveDownloadStatistics(Map<String, String> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 77224, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceiveDownloadStatistics(data);
        // The three values are read by fixed keys; any of them may be missing.
        String tasksJson = data.get("tasks");
        String statistic = data.get("statistic");
        String downsize = data.get("downLoadTotalLength");

        try {
            // A missing length parses as "0". A non-numeric value such as "abc" throws
            // NumberFormatException and also yields 0.
            parentTask.owner.presenter.downloadTotalSize = Long.parseLong(downsize != null ? downsize : "0");
        } catch (NumberFormatException e) {
            L.e(TAG, "真实下载大小为为空" + downsize);
            parentTask.owner.presenter.downloadTotalSize = 0;
        }

        // 安全的JSON解析，避免崩溃
        List<TaskInfo> tasks = GsonUtils.fromJsonSafe(tasksJson, new TypeToken<List<TaskInfo>>(){}.getType());
        List<DownloadStatistic> statisticsToken = GsonUtils.fromJsonSafe(statistic, new TypeToken<List<DownloadStatistic>>(){}.getType());

        // 检查解析结果是否为null，使用默认空列表避免崩溃
        if (tasks == null) {
            L.w(TAG, "tasksJson 解析失败，使用空列表");
            tasks = Collections.emptyList();
        }
        if (statisticsToken == null) {
            L.w(TAG, "statisticsToken 解析失败，使用空列表");
            statisticsToken = Collections.emptyList();
        }

        try {
            // A failure while recording size info is logged and swallowed, so a statistics problem
            // cannot break the download flow.
            parentTask.owner.presenter.resourceTypeHelper.recordDownloadSizeInfo(tasks, statisticsToken);
        } catch (Exception e) {
            L.e(TAG, "recordDownloadSizeInfo异常");
        }
    }

    /**
     * 解压失败
     */
    @Override
    public void unZipFail(TaskInfo taskInfo, Exception exception) {
        if (PatchProxy.proxy(new Object[]{taskInfo, exception}, this, changeQuickRedirect, false, 77216, new Class[]{TaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!parentTask.owner.presenter.isInit) {
            return;
        }
        String error = exception == null ? "null" : Log.getStackTraceString(exception);
        DebugUtil.debugToast("解压失败 e [ " + error + " ] ");
        L.e(TAG, " 解压失败:" + error);
        // Each unzip failure that matches increments useBackupPath, so 0 becomes 1 and then 2,
        // whereas onDownError only lifts a negative value to 0.
        if (BackupPathConfig.isMatch) {
            DownLoadFragment.L.e(TAG, "解压失败准备使用外部存储路径");
            parentTask.owner.presenter.useBackupPath++;
            StatLogger.logEvent(MvpStat.EBP_04);
        }
        String errorCode;
        // The no-space check reads the stack trace text. Only code 104 is pushed to the download
        // manager; 105 is used just for the toast.
        if (StorageSpaceChecker.unzipNoSpace(error)) {
            errorCode = "104";//存储空间异常
            parentTask.owner.presenter.liveDownManger.setErrorCode("104");
        } else {
            errorCode = "105";//解压失败
        }
        parentTask.owner.presenter.liveDownManger.showUnZipFailView();
        if (!parentTask.owner.presenter.getIsDownError()) {
            parentTask.owner.presenter.updateIsDownError(true);
            // failType "1" marks an unzip failure in the shared bury point.
            parentTask.owner.presenter.buryPoint(MvpStat.YK_N298_6_1, exception,
                    "1", taskInfo != null ? taskInfo.getCurrentUrl() : null);
            parentTask.owner.presenter.isFirst = 0;
            if (taskInfo != null && errorCode.isEmpty()) {
                errorCode = String.valueOf(taskInfo.getLoadState());
            }
            DebugUtil.debugToast("解压失败[" + errorCode + "]" + (taskInfo != null ? taskInfo.getCurrentUrl() : "null"));
        }

        // The failure result is reported even when the bury block was skipped.
        String resultStr = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.DLError.getValue(),  "SubService4 launched failed（解压失败）");
        if (parentTask.owner.presenter.logM != null)
            parentTask.owner.presenter.logM.logType(GuardLogManager.KEntryGuardType.Ser4, false, "解压失败 e [ " + error + " ] ");
        RoomEntryGuardAndroid.onItemLaunchResult(parentTask.owner.itemName, resultStr);
    }

    /**
     * 解压开始
     */
    @Override
    public void unZipStart(TaskInfo taskInfo) {
        if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 77217, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!parentTask.owner.presenter.isInit) {
            return;
        }
        super.unZipStart(taskInfo);
        // startUnzipTime is static, so it is shared with every other listener instance and read
        // later by unZipSuccess.
        MixDownloadPresenterV3.startUnzipTime = System.currentTimeMillis();
        parentTask.owner.presenter.liveDownManger.updateStatus(DownStatus.Status.UNZIP);
        L.e(TAG, " 解压开始");
    }

    /**
     * 解压成功
     */
    @Override
    public void unZipSuccess(TaskInfo taskInfo) {
        if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 77218, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!parentTask.owner.presenter.isInit) {
            return;
        }
        super.unZipSuccess(taskInfo);
        L.e(TAG, " 解压成功");

        // The presenter is notified before the duration is taken, and it receives the task that
        // finished unzipping.
        parentTask.owner.presenter.notifyDownloadStatus(DownloadEvent.UnzipSuccess, taskInfo);
        // 记录解压成功耗时
        if (MixDownloadPresenterV3.startUnzipTime > 0) {
            // The duration is recorded only when a start time was set; for example, a start at
            // 1000 and success at 1450 stores 450 ms.
            parentTask.owner.presenter.dashUnzipDuration = (System.currentTimeMillis() - MixDownloadPresenterV3.startUnzipTime);
        }

    }
}
