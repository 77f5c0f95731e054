/*
 * Drives the download page for a mixed-mode lesson and decides when to open the room. The base
 * presenter downloads the resources, while a MixEntryTaskManager runs a chosen set of entry tasks
 * alongside it. The download path sets isDownloadComplete and the task path sets isTaskComplete,
 * and whichever finishes second calls doEnterRoom. When the lesson is marked as locally cached
 * (isMixLocal), no download runs: the download is marked complete at once and only the tasks
 * decide the timing. initData starts the flow through a storage check and then preDownload, and
 * onDestroy releases the task manager and clears data so pending callbacks stop.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.media.TaskInfo;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.FlowLogger;
import com.baidu.media.StatKey;
import com.baidu.media.StatPhase;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.GsonHolder;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.ClassInOptSwitch;
import com.baidu.media.SwitchKey;
import com.baidu.media.DownloadEvent;
import com.baidu.media.StatEventGroup;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.KeyValueStore;
import com.baidu.media.ResultCallback16;
import com.baidu.media.LessonReporter;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.PageRecovery;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.cache.FileStrategy;
import com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadResourceUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownStatus;
import com.dradenor.yike.mvp.resourcedown.live.PageRecoveryStorage;
import com.dradenor.yike.mvp.resourcedown.util.ResourceTypeAccessUtils;
import com.dradenor.yike.mvp.util.StatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MixDownloadPresenterV2 extends DownLoadBasePresenter<MixDownData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared logger for this presenter; its output goes under the "MixDownNew" tag, and the TAG
     * constant is passed as each message's first argument.
     */
    public static TaggedLogger L = new TaggedLogger("MixDownNew", true);


    private static final String TAG = "MixDownloadPresenterV2";

    /**
     * Rebuilt by initTask on every download start; null before the first start and after
     * onDestroy, and notifyDownloadStatus skips all of its own handling while it is null.
     */
    private MixEntryTaskManager taskManager;
    /**
     * The two completion flags form a handshake: each path sets its own flag and enters the room
     * only if the other flag is already true. preDownload resets both to false.
     */
    private boolean isDownloadComplete = false;
    private boolean isTaskComplete = false;
    private Init init;
    /**
     * Stays null until initData reads it from getDownData, and is set back to null by onDestroy,
     * which the delayed runnable in initData checks.
     */
    private MixDownData data;
    private TaskAiDecryptAndSkin aiTask;
    private TaskCocosInstall cocosTask;
    private TaskEnterRequest enterTask;
    private TaskFileIntegration fileTask;

    private ResourceTypeHelper resourceTypeHelper;

    /**
     * Guards doEnterRoom so the room is dispatched once per download start. It is set true only
     * just before a dispatch, and cleared by startDownLoad and onDestroy.
     */
    private boolean mAlreadyStartMixRoom;

    /**
     * Counts every doEnterRoom call, including calls blocked by the guard, and is used only in log
     * output.
     */
    private int mEnterRoomCount;

    public MixDownloadPresenterV2(MixDownData data, FrameLayout container) {
        super(data, container);
        // The constructor does not assign the data field; only the helper receives the constructor
        // argument.
        LessonReporter.reportValue(data.lessonId, StatKey.NEW_DOWN, "1");
        resourceTypeHelper = new ResourceTypeHelper(data);
    }

    /**
     * Builds the room Init and hands it to MixPageDispatcher. Each failure shows the
     * network-failure view and returns with the guard still false, so a later call can try again.
     */
    private void doEnterRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The count rises before the guard check, so a repeated call still shows up in the log as
        // count 2, 3 and so on.
        mEnterRoomCount += 1;
        L.e(TAG, "下载和任务都完成，开始进教室,count:" + mEnterRoomCount);
        if (mAlreadyStartMixRoom) {
            L.e(TAG, "已经开始进直播间了，避免重复调用");
            return;
        }
        // In local mode there is no enter request, so no Signalrestore is needed; only the
        // transformed room data has to be non-null.
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            //实例数据信息
            try {
                init = DataAdaptUtil.transFormHxRoomData(data.courseId, data.lessonId);
            } catch (Exception e) {
                FlowLogger.error("onResult Exception:" + e.getMessage());
                e.printStackTrace();
            }
            // A transform that throws is only logged here, and a null init afterwards ends the
            // attempt.
            if (init == null) {
                liveDownManger.showNetRequestFailView();
                return;
            }
            liveDownManger.setProgress(100);
            mAlreadyStartMixRoom = true;
            MixPageDispatcher.getInstance().downloadPageNextGo(this.activity, this.data, init, liveDownManger);

        } else {
            //实例数据信息
            try {
                init = DataAdaptUtil.transFormHxRoomData(data.courseId, data.lessonId);
            } catch (Exception e) {
                FlowLogger.error("onResult Exception:" + e.getMessage());
                e.printStackTrace();
            }
            if (init == null) {
                liveDownManger.showNetRequestFailView();
                return;
            }
            liveDownManger.setProgress(100);
            // This branch needs the enter task's server response. A missing result or a missing
            // signalrestore stops entry even though progress was already set to 100.
            if (enterTask.getResult() == null || enterTask.getResult().signalrestore == null) {
                liveDownManger.showNetRequestFailView();
                return;
            }
            Signalrestore restore = enterTask.getResult().signalrestore;
            init.cantalk = restore.featureStatus.canTalk;
            // Converts a Signalrestore into a PageRecovery by turning it into JSON and parsing it
            // back, so fields with matching JSON names carry over and any others are dropped.
            String pageRecoveryStr = GsonHolder.getGson().toJson(restore);
            PageRecoveryStorage.storePageData(GsonHolder.getGson().fromJson(pageRecoveryStr, PageRecovery.class));
            FlowLogger.debug("调用downloadPageNextGo");
            mAlreadyStartMixRoom = true;
            MixPageDispatcher.getInstance().downloadPageNextGo(this.activity, this.data, init, liveDownManger);

        }
    }

    /**
     * Builds a fresh task list for the current lesson and starts it. Any previous manager is
     * released first and isTaskComplete is cleared, so a stale onDone from an old run cannot count
     * for this one.
     */
    private void initTask() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resourceTypeHelper.reset();
        if (taskManager != null) {
            L.e(TAG, "初始化任务，需要release,isTaskComplete=" + isTaskComplete);
            isTaskComplete = false;
            taskManager.release();
            taskManager = null;
        }
        aiTask = new TaskAiDecryptAndSkin(data);
        cocosTask = new TaskCocosInstall(data);
        enterTask = new TaskEnterRequest(data);
        fileTask = new TaskFileIntegration(data);

        List<EntryTask> tasks = new ArrayList<>();
        // Which tasks run: mixed-screen and local gives an empty list; mixed-screen and not local
        // gives [enterTask]; other lessons that are local get [aiTask, fileTask]; all remaining
        // cases get all four tasks.
        if (RoomData.isMixScreen(data.courseId, data.lessonId)) {
            if (!OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                tasks.add(enterTask);
            }
        } else if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            tasks.add(aiTask);
            tasks.add(fileTask);
        } else {
            tasks.add(aiTask);
            tasks.add(fileTask);
            tasks.add(cocosTask);
            tasks.add(enterTask);
        }
        L.e(TAG, "任务列表 = " + tasks);
        taskManager = new MixEntryTaskManager(tasks, new MixEntryTaskManager.TaskManagerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFail(EntryTask taskInfo, String failMsg) {
                if (PatchProxy.proxy(new Object[]{taskInfo, failMsg}, this, changeQuickRedirect, false, 77173, new Class[]{EntryTask.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "任务失败，清理任务，taskInfo = " + taskInfo + ", failMsg = " + failMsg);
                // A failed enter request shows the network-failure view, and any other failed task
                // shows the unzip-failure view. The manager is released either way.
                if (taskInfo instanceof TaskEnterRequest) {
                    liveDownManger.showNetRequestFailView();
                } else {
                    liveDownManger.showUnZipFailView();
                }
                taskManager.release();
            }

            @Override
            public void onDone() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77172, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only the first onDone of a run counts. Later calls are logged and ignored, so
                // doEnterRoom is not triggered twice from this side.
                if (isTaskComplete) {
                    L.e(TAG, "任务状态已经同步，isTaskComplete=" + isTaskComplete);
                } else {
                    isTaskComplete = true;
                    L.e(TAG, "任务完成，isDownloadComplete = " + isDownloadComplete);
                    if (isDownloadComplete) {
                        doEnterRoom();
                    }
                }
            }
        });
        taskManager.continueExecute();
    }

    /**
     * Resets both completion flags, then either takes the local shortcut or builds the download
     * lists from downInfoList and calls startDownLoad.
     */
    private void preDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LessonReporter.reportPhase(data.lessonId, StatPhase.DOWN_START);
        FlowLogger.debug("loadData执行");

        isDownloadComplete = false;
        isTaskComplete = false;
        L.e(TAG, "preDownload, 重置状态");
        // In local mode initTask must run before the synthetic OnComplete. Otherwise taskManager
        // would still be null and notifyDownloadStatus would skip the branch that marks the
        // download complete and may enter the room.
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            L.e(TAG, "preDownload, 离线缓存逻辑 isDownloadComplete = true");
            if (liveDownManger != null) {
                liveDownManger.setProgress(95);
            }
            // Passing false only reports the stat point and sets the REQUEST status; true would
            // call preDownload again.
            loadEntryData(false);
            initTask();
            isDownloadComplete = true;
            notifyDownloadStatus(DownloadEvent.OnComplete, null);
            return;
        }
        //初始化下载列表
        if (this.downLoadList != null) {
            this.downLoadList.clear();
        }
        //设置资源分包

        DownloadResourceUtil.setResourceSplitConfig(data.lessonId, data.downInfoList.resourceSplitConfig);
        L.e(TAG, "是否开启资源分包：" + data.downInfoList.resourceSplitConfig);

        // With split resources on, the split list is downloaded and serverTotalResourceSize is
        // replaced with the split total. Otherwise the full list is built with createData(…,
        // true).
        if (data.downInfoList.resourceSplitConfig) {
            downLoadList = DownloadInfo.createSplitData(data.downInfoList);
            data.serverTotalResourceSize = data.downInfoList.serverSplitTotalResourceSize;
        } else {
            downLoadList = DownloadInfo.createData(data.downInfoList, true);
        }

        lectureZipList = DownloadInfo.createLectureData(data.downInfoList);
        lectureSwitch = data.downInfoList.getLectureSwitch();
        //是否进入cdn优先模式
        isCdnSupport = data.downInfoList.coursewareCdnUrlListSwitch == 1;
        L.e(TAG, "preDownload, 开始下载");
        startDownLoad();
    }

    /**
     * Debug helper that logs what is at a path. For a directory it lists the child names, each
     * followed by a comma (children a and b log as "a,b,"). An empty path returns at once.
     */
    private void printSubFileNameByPath(String path) {
        if (PatchProxy.proxy(new Object[]{path}, this, changeQuickRedirect, false, 77166, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(path)) {
            return;
        }
        L.d(TAG, "printSubFileNameByPath:" + path);
        File tempDirFile = new File(path);
        if (tempDirFile.exists()) {
            if (tempDirFile.isDirectory()) {
                File[] files = tempDirFile.listFiles();
                if (files == null || files.length == 0) {
                    L.d(TAG, "没有子文件");
                    return;
                }
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < files.length; i++) {
                    sb.append(files[i].getName() + ",");
                }
                L.d(TAG, "子文件包含:" + sb.toString());
            } else {
                L.d(TAG, "路径是一个文件，文件存在");

            }
        } else {
            L.d(TAG, "文件或者目录不存在");
        }
    }

    @Override
    public boolean getResourceSplitConfig() {
        // False whenever data or its downInfoList is missing, so callers do not need their own
        // null checks.
        return data != null && data.downInfoList != null && data.downInfoList.resourceSplitConfig;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //播放缓存清理
        FileStrategy.getInstance().startCheckFile();

        // If data or downInfoList is missing, the page shows a toast and closes, and no download
        // starts.
        data = getDownData();
        if (data != null && data.downInfoList != null) {
            // A total zip size of 0.0 falls back to 50.0 for the storage check; a size of 120.5 is
            // passed on as it is.
            float size = data.downInfoList.getAllDownZipSize() == 0.0f ? 50.0f : data.downInfoList.getAllDownZipSize();

            //获取到资源大小
            long totalSize = data.downInfoList.serverTotalResourceSize;
            LessonReporter.reportValue(data.lessonId, StatKey.TOTAL_SIZE, totalSize + "");

            spaceCheckStrategy.checkSpaceAndClean(size, new ResultCallback16<Integer>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Integer result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 77169, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    // A result of 3 ends the callback here, so no skin scan runs and preDownload
                    // is never scheduled.
                    if (result == 3) {
                        return;
                    }
                    FlowLogger.debug("checkSpaceAndClean callback执行 type=" + result);
                    //检测是否有预皮肤缓存包
                    List<RoomDownInfoList.RoomDownInfo> listInfo = data.downInfoList.getValidInfoList();
                    for (RoomDownInfoList.RoomDownInfo roomDownInfo : listInfo) {
                        if (roomDownInfo.sourceList != null && roomDownInfo.sourceList.size() > 0) {
                            for (SourceListItem itemInfo : roomDownInfo.sourceList) {
                                // Only source items of type 12 or 15 that have a URL are checked.
                                // Type 12 stores its path under "TYPE_PRE_SKIN_PATH" and type 15
                                // under "TYPE_PRE_CURRENCY_SKIN_PATH". Each path is the pre-skin
                                // directory plus the item's digest, and it is saved only if that
                                // file already exists.
                                if(itemInfo.sourceType == 12 || itemInfo.sourceType == 15){
                                    if(!TextUtils.isEmpty(itemInfo.url)){
                                        PathConcatHelper pathContacts = new PathConcatHelper();
                                        pathContacts.addParentPath(false);
                                        pathContacts.addPreSkinType();
                                        pathContacts.checkExist();
                                        String path = pathContacts.getTotalPath() + File.separator + itemInfo.digest ;
                                        File file = new File(path);
                                        String key = itemInfo.sourceType == 12? "TYPE_PRE_SKIN_PATH":"TYPE_PRE_CURRENCY_SKIN_PATH";
                                        if(file.exists()){
                                            Log.e("changeSkin","pre skin exit");
                                            KeyValueStore.putString(key,path);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    liveDownManger.showLoadingView(false);
                    // The start delay is 200 ms when the result is 2, 100 ms for other results,
                    // and 0 in local mode.
                    long delay = result == 2 ? 200 : 100;
                    if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                        delay = 0;
                    }
                    activity.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            // data is checked again when the runnable fires because onDestroy may
                            // have cleared it during the delay; in that case preDownload is
                            // skipped.
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77171, new Class[0], Void.TYPE).isSupported || data == null) {
                                return;
                            }
                            preDownload();
                        }
                    }, delay);
                }
            });

            // This stat event is sent right after the storage check is requested, without waiting
            // for its callback, and only when a StepInfo is cached for this course and lesson.
            StepInfoCache stepInfoCache = StepInfoCache.getInstance();
            StepInfo stepInfo = stepInfoCache.getValue_2(data.courseId, data.lessonId);
            if (stepInfo != null) {
                String traceId = stepInfo.getTraceId();
                int playBackValue = StatUtil.INSTANCE.getWhetherPlayBackValue(isPlayBack, stepInfo.isMixRoom());
                // 进教室前获取下载信息
                int lectureSwitch = data.downInfoList.getLectureSwitch() ? 1 : 0;
                StatEventGroup.report(MvpStat.YK_N298_0_1, "courseID", data.courseId + "",
                        "lessonID", data.lessonId + "",
                        "whether_playback", String.valueOf(playBackValue),
                        "download_type", lectureSwitch + "",
                        "traceID", traceId,
                        "isNewClassInStep", ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0");
            }
        } else {
            ToastUtils.showShortToast("数据异常,请重新进入");
            FlowLogger.error("数据异常,请重新进入");
            activity.finish();
        }
    }

    @Override
    public void loadEntryData(boolean startDownload) {
        if (PatchProxy.proxy(new Object[]{new Byte(startDownload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77164, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        StepInfoCache stepInfoCache = StepInfoCache.getInstance();
        StepInfo stepInfo = stepInfoCache.getValue_2(data.courseId, data.lessonId);
        buryPoint(MvpStat.YK_N298_5_1, stepInfo);


        liveDownManger.updateStatus(DownStatus.Status.REQUEST);

        if (startDownload) {
            preDownload();
        }
    }


    @Override
    public void notifyDownloadStatus(DownloadEvent event, TaskInfo taskInfo) {
        if (PatchProxy.proxy(new Object[]{event, taskInfo}, this, changeQuickRedirect, false, 77162, new Class[]{DownloadEvent.class, TaskInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handles every event first. The task manager and the completion handshake
        // see an event only while taskManager exists.
        super.notifyDownloadStatus(event, taskInfo);

        if (taskManager != null) {
            //下载监听回叫
            taskManager.notifyDownloadStatus(event, taskInfo);

            // Listing the unzipped contents requires the printUnzipSubFile switch to match 1 and a
            // non-null task whose file type is 2.
            if (event == DownloadEvent.UnzipSuccess && SwitchConfig2.getSwitch(SwitchKey.printUnzipSubFile).match == 1) {
                if (taskInfo != null && taskInfo.getFileType() == 2) {
                    printSubFileNameByPath(taskInfo.getUnzipPath());
                }
            }
            // 记录单个下载任务
            if (event == DownloadEvent.OnDownSuccess) {
                resourceTypeHelper.recordTask(taskInfo);
            }
            //下载完成
            if (event == DownloadEvent.OnComplete) {
                resourceTypeHelper.statInfo();
                LessonReporter.reportPhase(data.lessonId, StatPhase.DOWN_END);
                // The real downloaded size is cast to int for the report, so any fractional part
                // is dropped (1234.9 becomes "1234").
                LessonReporter.reportValue(data.lessonId, StatKey.TOTAL_REAL_SIZE, ((int) downloadTotalSize) + "");
                isDownloadComplete = true;
                L.e(TAG, "下载完成，isTaskComplete = " + isTaskComplete);
                if (isTaskComplete) {
                    doEnterRoom();
                }
            }

        }
    }

    /**
     * Releases the task manager and clears data, the guard and the counter, so a callback or
     * delayed runnable that arrives later has nothing to continue.
     */
    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();

        if (taskManager != null) {
            L.e(TAG, "onDestroy，manager release");
            taskManager.release();
            taskManager = null;
        }

        data = null;
        mAlreadyStartMixRoom = false;
        mEnterRoomCount = 0;
    }

    /**
     * 下载
     */
    @Override
    public void startDownLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When the access check applies and the list holds a new source type, a dialog is shown
        // and nothing else runs: no download and no entry tasks.
        if (ResourceTypeAccessUtils.canCheckCocos() && ResourceTypeAccessUtils.isNewSourceType(downLoadList)) {
            ResourceTypeAccessUtils.showAccessDialog(activity);
            return;
        }
        // Clearing the guard here lets each download start enter the room again once. initTask
        // then rebuilds the tasks for this run.
        mAlreadyStartMixRoom = false;
        super.startDownLoad();
        initTask();
    }
}
