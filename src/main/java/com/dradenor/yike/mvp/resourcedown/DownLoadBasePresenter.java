/*
 * Runs the resource download step for a lesson, before the room's entry content loads. Subclasses
 * fill the file lists in initData and show the entry in loadEntryData. This base starts a sliced
 * or full download through the shared LiveSliceLoadManger singleton and turns its listener
 * callbacks into progress, speed, error codes and failure views on LiveDownManger. The retry
 * listener set up in the constructor picks a plain restart, a switch to the backup storage path,
 * or a return to the normal path, using the useBackupPath counter that download and unzip failures
 * move. isInit is true from construction until onDestroy, and callbacks check it before touching
 * managers that onDestroy nulls.
 */
package com.dradenor.yike.mvp.resourcedown;

import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.media.NamedValue;
import com.baidu.media.AppInitializer;
import com.baidu.media.FlowLogger;
import com.baidu.media.StatKey;
import com.baidu.media.TaskInfo;
import com.baidu.media.StepLogger;
import com.baidu.media.ClassInOptSwitch;
import com.baidu.media.DownloadEvent;
import com.baidu.media.LogEvent;
import com.baidu.media.StatEventGroup;
import com.baidu.media.DownloadListenerAdapter;
import com.baidu.media.LessonReporter;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.dradenor.yike.mvp.container.impl.cocos.CocosConfigManager;
import com.dradenor.yike.mvp.container.parser.AppParser;
import com.dradenor.yike.mvp.download.BackupPathConfig;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.resourcedown.cal.CalculateStrategy;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.input.BaseDownData;
import com.dradenor.yike.mvp.resourcedown.core.download.path.LecturePathManager;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownStatus;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.SpaceCheckStrategy;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.StorageSpaceChecker;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreDownLoadManger;
import com.dradenor.yike.mvp.resourcedown.live.DownData;
import com.dradenor.yike.mvp.resourcedown.util.AbsErrorCodeStrategy;
import com.dradenor.yike.mvp.resourcedown.util.DownErrorCodeStrategy;
import com.dradenor.yike.mvp.resourcedown.util.IpUtils;
import com.dradenor.yike.mvp.util.StatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * T supplies the activity, lesson and course ids and the server's total resource size. The
 * constructor reads downData.activity at once, so it must not be null.
 */
public abstract class DownLoadBasePresenter<T extends BaseDownData> extends LiveBasePresenter<LiveBaseActivity> {
    protected static final String TAG = "ERLog_down_presenter ";
    public LiveDownManger liveDownManger;
    public SpaceCheckStrategy spaceCheckStrategy;
    /**
     * Filled by the subclass in initData. startDownLoad shows the fail view instead of starting
     * when it is null or empty, and onDestroy clears it and sets it to null.
     */
    public List<DownloadInfo> downLoadList = new ArrayList<>();
    /**
     * Used twice: on the whole list before the start, for the initial error code, and on each
     * failure exception, for the code shown to the user.
     */
    public AbsErrorCodeStrategy codeStrategy = new DownErrorCodeStrategy();

    /**
     * 切片包信息
     */
    public List<DownloadInfo> lectureZipList = new ArrayList<>();
    /**
     * 切片开关
     **/
    public boolean lectureSwitch = false;
    /**
     * Set to null in onDestroy. onDownStart checks it directly, while most other callbacks rely on
     * isInit being false by then.
     */
    private T downData;

    /***
     * 下载失败重的的回调做一个容错处理。only one time
     */
    private volatile boolean isDownError = false;

    /**
     * 是否是复习课回放
     */
    public boolean isPlayBack = false;

    protected boolean isRecord = false;

    /**
     * Passed through to both loadSliceDownData and loadTotalDownData.
     */
    public boolean isCdnSupport = false;

    /**
     * Collects unzip start and end times keyed by task url. Its calculate() result becomes
     * unzip_duration in the success report unless useDashVader is 1.
     */
    protected CalculateStrategy calculateStrategy = new CalculateStrategy();
    /**
     * 是否是初始化过，做destory后的安全处理
     */
    public boolean isInit;

    /**
     * Reset to zero at each startDownLoad and raised by each file's size in onDownSuccess. It is
     * reported as courseware_size and logged when everything completes.
     */
    public long downloadTotalSize;

    /**
     * When 1, the success report uses dashUnzipDuration instead of the times measured in
     * calculateStrategy.
     */
    protected int useDashVader = 0;

    public long dashUnzipDuration = 0;

    /**
     * 是否使用了备用路径
     */
    public int useBackupPath = -1;

    /**
     * 是不是第一次下载  1 : 第一次,  0 : 不是第一次
     * 第一次定义标准 : 是否显示过 错误码的toast
     */
    public int isFirst;

    /**
     * liveDownManger must exist before spaceCheckStrategy, which takes it. isInit is set before
     * initData so that the first initialisation runs on a live presenter.
     */
    public DownLoadBasePresenter(final T downData, FrameLayout root) {
        super(downData.activity);
        this.downData = downData;

        isFirst = 1;
        liveDownManger = new LiveDownManger(downData, root, new LiveDownManger.ILiveDownListener() {
            @Override
            public void loadData() {
                // Retry to load data re-enters the subclass's entry loading with show set to true.
                loadEntryData(true);
            }

            @Override
            public void startLoad() {
                // The branch taken depends on useBackupPath: 0 moves to the backup path, above 0
                // goes back to the normal path, and -1 simply restarts the download.
                if (useBackupPath == 0) {
                    DownLoadFragment.L.e(TAG, "使用外部存储路径");
                    StatEventGroup.report(MvpStat.EBP_02);
                    LecturePathManager.setBackupPath(true);
                    useBackupPath++;
                    // initData runs again so the resource list is rebuilt under the newly chosen
                    // path, instead of restarting with the old list.
                    initData();
                } else if (useBackupPath > 0) {
                    DownLoadFragment.L.e(TAG, "备用路径也失败，恢复原下载路径，重新初始化");
                    LecturePathManager.setBackupPath(false);
                    initData();
                } else {
                    DownLoadFragment.L.e(TAG, "正常重试逻辑");
                    startDownLoad();
                }
            }
        });

        CocosConfigManager.resetLastSplitPreference(downData.lessonId);

        spaceCheckStrategy = new SpaceCheckStrategy(activity, liveDownManger, downData.courseId, downData.lessonId);
        isInit = true;
        initData();

        // The boolean is copied once, after initData has run, so a value set inside the first
        // initData is passed on but later changes to isPlayBack are not.
        spaceCheckStrategy.isplayBack = isPlayBack;
    }

    private void replaceAIRes() {
        if (downLoadList != null) {
            for (DownloadInfo info : downLoadList) {
                if (info.fileType == 5) {
                    info.md5 = "6196c7e509f55f7e6550f385fff2ee31";
                    info.url = "https://resource-bucket.example/classin_package.zip";
                    info.upgrade = 1;
                }
            }
        }
    }

    public abstract void initData();

    public abstract void loadEntryData(boolean show);

    /**
     * Default for the split flag given to loadTotalDownData in full mode. Subclasses can override
     * it to return true.
     */
    public boolean getResourceSplitConfig() {
        return false;
    }


    /**
     * Acts only on error code "103" with a non-null task. The host of the task's current url is
     * resolved through IpUtils, and the url, address and md5 are then logged and reported as an
     * MD5 check failure.
     */
    public void buryMD5Point(String code, final TaskInfo taskInfo) {
        if ("103".equals(code) && taskInfo != null) {
            IpUtils.getIpByUrl(taskInfo.getCurrentUrl(), ip -> {
                FlowLogger.info("MD5验证失败埋点:url=" + taskInfo.getCurrentUrl() + " 文件ip=" + ip.getHostAddress() + " error md5=" + taskInfo.getMd5());
                StatEventGroup.report(MvpStat.EOA_001, "url", taskInfo.getCurrentUrl(),
                        "ip", ip.getHostAddress(),
                        "md5", taskInfo.getMd5());
            });

        }
    }


    /**
     * Empty hook for subclasses. It is called on each file's download success, on unzip success,
     * and with a null task on download complete and on overall completion.
     */
    public void notifyDownloadStatus(DownloadEvent event, TaskInfo taskInfo) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        DownLoadFragment.L.d(TAG, "DownLoadBasePresenter onDestroy ");

        // Cleared first, so that listener callbacks arriving after destruction return early rather
        // than use the managers and lists nulled below.
        isInit = false;

        if (liveDownManger != null) {
            liveDownManger.release();
            liveDownManger = null;
        }

        if (spaceCheckStrategy != null) {
            spaceCheckStrategy.release();
            spaceCheckStrategy = null;
        }

        if (downLoadList != null) {
            downLoadList.clear();
            downLoadList = null;
        }

        if (lectureZipList != null) {
            lectureZipList.clear();
            lectureZipList = null;
        }

        downData = null;
    }

    public T getDownData() {
        return downData;
    }

    /**
     * Static, so it is shared by every presenter instance. Each startDownLoad overwrites it, and
     * the success report measures elapsed time from it.
     */
    public static long startTime = 0L;

    /**
     * Order: reset the totals and the timer, check the list, check the network, start the slice or
     * full load, switch the status to downloading, reset the failure flag, then register a fresh
     * listener on the singleton.
     */
    public void startDownLoad() {

        StepLogger.begin("下载过程");

        downloadTotalSize = 0L;
        FlowLogger.debug("startDownLoad 开始下载资源");

        startTime = System.currentTimeMillis();

        if (downLoadList == null || downLoadList.isEmpty()) {
            PreDownLoadManger.L.e(TAG, "资源为空,显示错误页 ");
            DebugUtil.debugToast("下载资源为空");
            liveDownManger.showDownFailView();
            return;
        }

        // On a mobile connection without permission to use it, the traffic reminder is shown and
        // the method returns before anything loads. A later retry goes through this check again.
        if (NetUtils.isNetworkConnected() && !NetUtils.isWifiConnected()) {
            DownLoadFragment.L.d(TAG, "开始下载, 是4G");

            if (!liveDownManger.isUse4gDownLoad()) {
                //小流量提醒 正在4G
                liveDownManger.show4gTrafficRemindView();
                DownLoadFragment.L.d(TAG, "开始下载, 是4G, 没有点允许,暂停下载,显示 4g提示");
                return;
            }
        }

        // Slice mode also needs lectureZipList. Full mode sends only downLoadList and the split
        // flag.
        if (lectureSwitch) {
            DownLoadFragment.L.d(TAG, "开始切片下载");
            if (lectureZipList == null || lectureZipList.isEmpty()) {
                PreDownLoadManger.L.e(TAG, "切片包为空,显示错误页 ");
                DebugUtil.debugToast("切片包list为空");
                liveDownManger.showDownFailView();
                return;
            }
            LiveSliceLoadManger.getInstance().loadSliceDownData(downData.lessonId, downData.courseId, downLoadList, lectureZipList, isCdnSupport,
                    downData.serverTotalResourceSize);
        } else {
            DownLoadFragment.L.d(TAG, "开始全量下载");

            LiveSliceLoadManger.getInstance().loadTotalDownData(downData.lessonId, downData.courseId, downLoadList, isCdnSupport,
                    downData.serverTotalResourceSize, getResourceSplitConfig());

        }

        liveDownManger.updateStatus(DownStatus.Status.DOWNLOAD);


        // Reset for each attempt, so the first failure of a new attempt is reported again even if
        // an earlier attempt failed.
        isDownError = false;

        String errCode = codeStrategy.getErrorCode(downLoadList);
        liveDownManger.setErrorCode(errCode);

        // A new adapter is registered at each start. onComplete passes null to detach it once
        // everything has finished.
        LiveSliceLoadManger.getInstance().addSliceListener(new DownloadListenerAdapter() {

            @Override
            public void onCdnSwitch(String failUrl, String nextUrl) {
                if (!isInit) {
                    return;
                }
                StatEventGroup.report(MvpStat.DU8_014,
                        "courseID", downData.courseId + "",
                        "lessonID", downData.lessonId + "",
                        "whether_playback", isPlayBack ? "1" : "0",
                        "failUrl", failUrl,
                        "nextUrl", nextUrl);
            }

            @Override
            public synchronized void onDownStart(TaskInfo taskInfo) {
                super.onDownStart(taskInfo);
                if (downData == null) {
                    return;
                }
                StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(downData.courseId, downData.lessonId);
                if (stepInfo != null) {
                    stepInfo.setIsFirstEnterRoom(1);
                    stepInfo.storeInfoOnly();
                }
            }

            @Override
            public void onDownProgress(TaskInfo taskInfo, int progress) {

                if (isInit) {
                    // Download progress is capped at 95, so 98 shows as 95. onComplete also sets
                    // 95, keeping the last part for loading the entry data.
                    if (progress > 95) {
                        progress = 95;
                    }

                    liveDownManger.setProgress(progress);
                }
            }

            @Override
            public void onDownError(TaskInfo taskInfo, Exception e) {
                if (isInit) {
                    String error = "null";
                    if (e != null) {
                        error = Log.getStackTraceString(e);
                    }

                    DebugUtil.debugToast("下载失败 e [ " + error + " ] ");
                    DownLoadFragment.L.e(TAG, " 下载失败ui,error=" + error);

                    // Only active when BackupPathConfig.isMatch is set. The full stack-trace text
                    // is searched for configured substrings. A match only moves the counter from -1
                    // to 0, and the loop stops at the first match.
                    List<String> matchErrors = BackupPathConfig.getConfigList();
                    if (BackupPathConfig.isMatch) {
                        DownLoadFragment.L.e(TAG, "命中备用路径开关，开始检测");
                        for (String matchError : matchErrors) {
                            if (error.contains(matchError)) {
                                DownLoadFragment.L.e(TAG, "检测到 " + matchError + " 错误");
                                if (useBackupPath < 0) {
                                    useBackupPath = 0;
                                }
                                StatEventGroup.report(MvpStat.EBP_01);
                                break;
                            }
                        }
                    }

                    // This code comes from the exception, not from the list. "103" also triggers
                    // the MD5 report. An empty code for a task with a group id above 0 leads to a
                    // storage check, which sets "104" when space is short.
                    String errCode = codeStrategy.getErrorCode(e);
                    buryMD5Point(errCode, taskInfo);

                    if (!TextUtils.isEmpty(errCode)) {
                        liveDownManger.setErrorCode(errCode);
                    } else {
                        if (taskInfo != null && taskInfo.getGroupId() > 0) {
                            boolean isNoSpace = !StorageSpaceChecker.checkStorageEnough(taskInfo);

                            if (isNoSpace) {
                                liveDownManger.setErrorCode("104");
                            }
                        }
                    }

                    // The fail view appears on every error, but the report below runs once per
                    // attempt, guarded by isDownError.
                    liveDownManger.showDownFailView();

                    if (!isDownError) {
                        isDownError = true;
                        if (downData instanceof DownData) {
                            DownData data = (DownData) downData;
                        }

                        // failure_type is 0 by default and 2 when the task has an empty current
                        // url. A null task leaves type 0 with a null url.
                        String failType = "0";
                        String failUrl = null;
                        if (taskInfo != null) {
                            failUrl = taskInfo.getCurrentUrl();
                            if (TextUtils.isEmpty(failUrl)) {
                                failType = "2";
                            }
                        }
                        buryPoint(MvpStat.YK_N298_6_1, e, failType, failUrl);
                        isFirst = 0;
                        DebugUtil.debugToast("下载失败：[" + errCode + "]" + (taskInfo != null ? taskInfo.getCurrentUrl() : "null"));
                    }
                }
            }

            @Override
            public void onDownSuccess(TaskInfo taskInfo) {
                super.onDownSuccess(taskInfo);
                notifyDownloadStatus(DownloadEvent.OnDownSuccess, taskInfo);
                if (taskInfo != null) {
                    FlowLogger.info("单个文件下载完成：" + taskInfo.getFileSize() + " 链接：" + taskInfo.getCurrentUrl());
                    // Added without an isInit check, so sizes are still counted after destruction.
                    // The sum covers every file that succeeds during this attempt.
                    downloadTotalSize += taskInfo.getFileSize();
                }
            }

            @Override
            public void onDownSpeed(long speed, String strDownloadSize) {
                if (!isInit) {
                    return;
                }
                super.onDownSpeed(speed, strDownloadSize);
                liveDownManger.updateSpeed(speed, strDownloadSize);
            }

            @Override
            public void unZipStart(TaskInfo taskInfo) {
                super.unZipStart(taskInfo);
                if (taskInfo != null) {
                    // Keyed by getUrl, which unZipSuccess also uses, so each start is paired with
                    // its own end.
                    calculateStrategy.addStart(taskInfo.getUrl(), System.currentTimeMillis());
                }
                DownLoadFragment.L.e(TAG, " 解压开始");
            }

            @Override
            public void unZipSuccess(TaskInfo taskInfo) {
                super.unZipSuccess(taskInfo);

                notifyDownloadStatus(DownloadEvent.UnzipSuccess, taskInfo);

                if (taskInfo != null) {
                    calculateStrategy.addEnd(taskInfo.getUrl(), System.currentTimeMillis());
                }
                DownLoadFragment.L.e(TAG, " 解压成功");
            }


            @Override
            public void unZipFail(TaskInfo taskInfo, Exception e) {
                if (!isInit) {
                    return;
                }

                String error = "null";
                if (e != null) {
                    error = Log.getStackTraceString(e);
                }
                DebugUtil.debugToast("解压失败 e [ " + error + " ] ");
                DownLoadFragment.L.e(TAG, " 解压失败:" + error);

                // When the backup switch is on, each unzip failure raises the counter: -1 becomes
                // 0, so the next retry uses the backup path, and 0 becomes 1, so the next retry
                // goes back to the normal path.
                if (BackupPathConfig.isMatch) {
                    DownLoadFragment.L.e(TAG, "解压失败准备使用外部存储路径");
                    useBackupPath++;
                    StatEventGroup.report(MvpStat.EBP_04);
                }

                // "105" appears only in the debug toast. Only the "104" case, found from the stack
                // trace text, is pushed to liveDownManger.
                String errCode = "105";//兜底

                if (StorageSpaceChecker.unzipNoSpace(error)) {
                    errCode = "104";
                    liveDownManger.setErrorCode(errCode);
                }
                // As with download errors, the fail view is shown on every unzip failure, while
                // the report with failure_type "1" runs once per attempt.
                liveDownManger.showUnZipFailView();

                if (!isDownError) {
                    isDownError = true;
                    buryPoint(MvpStat.YK_N298_6_1, e, "1", taskInfo != null ? taskInfo.getCurrentUrl() : null);
                    isFirst = 0;
                    DebugUtil.debugToast("解压失败[" + errCode + "]" + (taskInfo != null ? taskInfo.getCurrentUrl() : "null"));
                }
            }

            @Override
            public void onDownComplete() {
                super.onDownComplete();
                notifyDownloadStatus(DownloadEvent.OnDownComplete,null);
            }

            @Override
            public void onComplete(final Boolean alreadyGenHashMD5) {
                // On completion: report whether the hash was already generated, log the total
                // size, hold progress at 95, mark the resources as loaded, close the step timer,
                // then load the entry without showing it.
                if (isInit) {
                    notifyDownloadStatus(DownloadEvent.OnComplete,null);
                    LessonReporter.reportValue(downData.lessonId, StatKey.IS_DOWN, alreadyGenHashMD5 ? "1" : "0");
                    FlowLogger.info("所有文件下载并解压完成：" + downloadTotalSize);
                    liveDownManger.setProgress(95);
                    AppParser.initWhereResourceAlreadyLoad();
                    StepLogger.end("下载过程");

                    loadEntryData(false);

                    // The listener is detached in both cases. Slice mode then fetches the
                    // remaining slice data, while full mode stops the service.
                    if (lectureSwitch) {
                        DownLoadFragment.L.d(TAG, " 全部下载完成,开始下载切片 ");
                        LiveSliceLoadManger.getInstance().addSliceListener(null);
                        LiveSliceLoadManger.getInstance().loadSliceLastData();
                    } else {
                        LiveSliceLoadManger.getInstance().addSliceListener(null);
                        LiveSliceLoadManger.getInstance().stopService();
                        DownLoadFragment.L.d(TAG, " 全部下载完成,结束 ");
                    }

                    if (downData instanceof DownData) {
                        DownData data = (DownData) downData;
                    }
                }
            }
        });
    }

    /**
     * Lets callers reset or set the once-per-attempt failure flag that guards the failure reports.
     */
    public void updateIsDownError(boolean isDownError) {
        this.isDownError = isDownError;
    }

    public boolean getIsDownError() {
        return isDownError;
    }


    /**
     * Success report. It does nothing when stepInfo is null. The local isFirst comes from the step
     * info and hides the field. With startTime 1000 and a current time of 4500, both duration and
     * page_duration are 3500.
     */
    public void buryPoint(NamedValue logEvent, StepInfo stepInfo) {
        if (stepInfo == null) {
            return;
        }

        long useTime = System.currentTimeMillis() - startTime;
        String traceID = stepInfo.getTraceId();

        int id = StatUtil.INSTANCE.getWhetherPlayBackValue(isPlayBack, stepInfo.isMixRoom());

        int isFirst = stepInfo.getIsFirstEnterRoom();

        // Stays at -1 when the init cache has no room info for this lesson.
        int mixRoomTutorType = -1;
        TeachingInit teachingInit = InitCache.getInstance().getValue_2(downData.courseId, downData.lessonId);
        if (teachingInit != null && teachingInit.roomInfo != null) {
            mixRoomTutorType = teachingInit.roomInfo.mixRoomTutorType;
        }

        long unzipTime = 0;
        // The DASH path supplies its own unzip time, while other paths add up the start and end
        // pairs recorded in calculateStrategy.
        if (useDashVader == 1) {
            unzipTime = dashUnzipDuration;
        } else {
            unzipTime = calculateStrategy.calculate();
        }

        FlowLogger.info("下载解压完成：" +
                "isFirst, " + isFirst + ", " +
                "courseware_size, " + downloadTotalSize + ", " +
                "下载时长, " + useTime);

        //上课页面优化 开关
        String isNewClassInStep = ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0";


        StatEventGroup.report(logEvent,
                "courseID", downData.courseId + "",
                "lessonID", downData.lessonId + "",
                "download_type", lectureSwitch ? "1" : "0",//是否切片方式下载
                "courseware_size", downloadTotalSize + "",
                "duration", useTime + "",
                "isFirst", isFirst + "",
                "number", downLoadList.size() + "", //资源个数
                "page_duration", useTime + "",
                "whether_playback", String.valueOf(id),
                "unzip_duration", unzipTime + "",
                "traceID", traceID,
                "mixRoomTutorType", mixRoomTutorType + "",
                "isNewClassInStep", isNewClassInStep,
                "useDashVader", useDashVader + ""
        );
    }

    /**
     * Failure report. It allows a null exception and a null step info, which give empty text.
     * errorCode here is the exception's simple class name, for example "IOException", not the code
     * from codeStrategy.
     */
    public void buryPoint(NamedValue logEvent, Exception e, String failType, String failUrl) {
        String error = e == null ? "" : e.toString();

        int lecture = lectureSwitch ? 1 : 0;

        StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(downData.courseId, downData.lessonId);

        String traceID = stepInfo == null ? "" : stepInfo.getTraceId();


        // A missing step info counts as not a mixed room when the playback value is worked out.
        int id = StatUtil.INSTANCE.getWhetherPlayBackValue(isPlayBack, stepInfo != null && stepInfo.isMixRoom());

        String errCode = e == null ? "" : e.getClass().getSimpleName();

        //上课页面优化 开关
        String isNewClassInStep = ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0";


        StatEventGroup.report(logEvent,
                "courseID", downData.courseId + "",
                "lessonID", downData.lessonId + "",
                "whether_playback", String.valueOf(id),
                "download_type", lecture + "",//是否切片方式下载
                "failure_type", failType,// 0 下载失败 , 1 解压失败 , 2 加载不到地址
                "isFirst", isFirst + "",
                "traceID", traceID,
                "errorCode", errCode,
                "errorDescription", error,
                "failure_url", failUrl,
                "isNewClassInStep", isNewClassInStep,
                "useDashVader", useDashVader + ""
        );
    }
}
