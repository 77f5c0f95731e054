/*
 * Drives a mixed-resource lesson from download to room entry through a chain of guard items
 * registered with RoomEntryGuardAndroid. initData, a reload in loadEntryData and startDownLoad
 * each rebuild that chain with a different GuardType. The items check temporary data and the
 * network, start the downloader, build the entry task list in MixEntryTaskManager and finally
 * enter the room. Room entry waits for two separate signals that may come in either order: the
 * download's OnComplete event and the task manager's onDone. doEnterRoom and mAlreadyStartMixRoom
 * keep the dispatch to MixPageDispatcher to one until onDestroy resets it. Guard work runs on
 * lightExecutor and shares the completion flags, task manager and log manager with the download
 * callbacks, and onDestroy tears all of these down.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.baidu.media.ClassInOptSwitch;
import com.baidu.media.DownloadEvent;
import com.baidu.media.GsonHolder;
import com.baidu.media.LessonReporter;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.StatEventGroup;
import com.baidu.media.StatKey;
import com.baidu.media.StatPhase;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchKey;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TaskInfo;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.PageRecovery;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.welralix.room_entry_guard.RoomEntryGuardAndroid;
import com.dradenor.yike.mvp.data.DataAdaptUtil;
import com.dradenor.yike.mvp.enterroom.MixPageDispatcher;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownStatus;
import com.dradenor.yike.mvp.resourcedown.live.PageRecoveryStorage;
import com.dradenor.yike.mvp.resourcedown.util.ResourceTypeAccessUtils;
import com.dradenor.yike.mvp.util.StatUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 混合资源下载-V3版本
 */
public class MixDownloadPresenterV3 extends DownLoadBasePresenter<MixDownData> {
    /**
     * Download data taken from getDownData in initData and nulled in onDestroy; most methods here
     * dereference it directly, so they expect to run between those two calls.
     */
    MixDownData data;
    /**
     * Replaced by each initTask call; while it is null, notifyDownloadStatus passes download
     * events to the base class and nothing more.
     */
    MixEntryTaskManager taskManager;
    Handler handler;
    /**
     * Created by the first startEnterRoomGuard call and kept across later guard runs; onDestroy
     * uploads and nulls it, after which the guard workers skip their log calls.
     */
    GuardLogManager logM;
    ResourceTypeHelper resourceTypeHelper;
    /**
     * Set by doEnterRoom just before dispatching to MixPageDispatcher; it turns away a second
     * dispatch, and the end-download guard item reports its value.
     */
    boolean mAlreadyStartMixRoom;
    private TaskAiDecryptAndSkin aiTask;
    private TaskCocosInstall cocosTask;
    private TaskEnterRequest enterTask;
    private TaskFileIntegration fileTask;
    private Init init;
    /**
     * Counts doEnterRoom calls for the log, including calls turned away; reset in onDestroy.
     */
    private int mEnterRoomCount;
    /**
     * Room entry needs both flags: isDownloadComplete comes from the OnComplete download event,
     * isTaskComplete from the task manager's onDone. If OnComplete is second, it calls doEnterRoom
     * itself; if onDone is second, it reports success to the waiting guard item.
     */
    boolean isDownloadComplete = false;
    boolean isTaskComplete = false;
    /**
     * Set by onDestroy; the init-task guard item checks it and does nothing once it is set.
     */
    boolean isPresenterDestroy = false;
    /** Cleared once the lesson's temporary data is updated; nothing of the tree reads it. */
    boolean shouldChangeBattery = false;
    static String TAG = "dash_vader_enter_guard: ";
    public static long startUnzipTime = 0;
    static final TaggedLogger L = new TaggedLogger("MixDownloadPresenterV3", true);
    /**
     * 打印子文件夹名字
     */
    private void printSubFileNameByPath(String path){
        // 路径为空时不处理
        if(TextUtils.isEmpty(path)) return;
        L.d(TAG, "printSubFileNameByPath:"+path);
        // Logs the names of the direct children of an unzip directory, comma-joined with a
        // trailing comma; children a and b give 子文件包含:a,b,. A missing path, a plain file or an
        // empty directory each end early with their own log line.
        File file = new File(path);
        if(!file.exists()){
            L.d(TAG, "文件或者目录不存在");
            return;
        }
        // 文件还是目录
        if(!file.isDirectory()){
            L.d(TAG, "路径是一个文件，文件存在");
            return;
        }
        // 遍历子文件
        File[] files = file.listFiles();
        // listFiles returns null when the path cannot be listed, so null is handled like an empty
        // directory.
        if(files == null || files.length == 0){
            L.d(TAG, "没有子文件");
            return;
        }

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < files.length; i++) {
            File n = files[i];
            buffer.append(n.getName() +",");
        }
        L.d(TAG, "子文件包含:" + buffer.toString());

    }
    public MixDownloadPresenterV3(MixDownData downData, FrameLayout bottomLayout) {
        // Only forwards to the base presenter; the fields here are filled later by initData.
        super(downData, bottomLayout);
    }

    @Override
    public boolean getResourceSplitConfig() {
        // Returns false when data or its downInfoList is null, which includes any call after
        // onDestroy has nulled data.
        if (data != null && data.downInfoList != null) {
            return data.downInfoList.resourceSplitConfig;
        }
        return false;
    }

    @Override
    public void initData() {
        handler = new Handler(Looper.getMainLooper());
        // data must be set before startEnterRoomGuard, which reads data.lessonId and data.courseId
        // for the log manager and the temporary-data item.
        data = getDownData();
        LessonReporter.reportValue(data.lessonId, StatKey.NEW_DOWN, "2");
        resourceTypeHelper = new ResourceTypeHelper(data);
        useDashVader = 1;
        // The common chain registers all six guard items, starting with the disk and
        // temporary-data items.
        startEnterRoomGuard(GuardType.common);
        // The statistics event is sent only when a StepInfo is cached for this course and lesson;
        // without one nothing is reported here.
        StepInfo info = StepInfoCache.getInstance().getValue_2(data.courseId, data.lessonId);
        if (info != null) {
            String traceId = info.getTraceId();
            //是否是回放0-否，1-是
            int whetherPlayBackValue = StatUtil.INSTANCE.getWhetherPlayBackValue(isPlayBack, info.isMixRoom());
            //下载类型，downInfoList.getLectureSwitch()为true时为1，否则为0
            int downloadType = (data.downInfoList.getLectureSwitch() == true) ? 1 : 0;
            //是否是新整班开课逻辑
            String newClassInOpt = ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0";
            StatEventGroup.onEvent(MvpStat.YK_N298_0_1,
                    "courseID", data.courseId +"",
                    "lessonID", data.lessonId + "",
                    "whether_playback", String.valueOf(whetherPlayBackValue),
                    "download_type",downloadType+"",
                    "traceID",traceId,
                    "isNewClassInStep", newClassInOpt);
        }
    }

    @Override
    public void loadEntryData(boolean isReload) {
        // Every call logs the request point and shows the REQUEST status; only a reload also
        // restarts the guard, using the retry chain, which leaves out the disk item.
        StepInfo info = StepInfoCache.getInstance().getValue_2(data.courseId, data.lessonId);
        buryPoint(MvpStat.YK_N298_5_1, info);
        liveDownManger.updateStatus(DownStatus.Status.REQUEST);
        if (isReload) {
            startEnterRoomGuard(GuardType.retry);
        }
    }

    @Override
    public void startDownLoad() {
        // The agree chain has four items and starts at the network check, so here guard_service_1
        // is the network item.
        startEnterRoomGuard(GuardType.agree);
    }

    @Override
    public void notifyDownloadStatus(DownloadEvent event, TaskInfo info) {
        // The base class sees the event first; the rest runs only while a task manager exists, so
        // events before the first initTask or after onDestroy go no further.
        super.notifyDownloadStatus(event, info);
        if (taskManager != null) {
            taskManager.notifyDownloadStatus(event, info);
            // Subfolder logging needs three things at once: an UnzipSuccess event, the
            // printUnzipSubFile switch matching 1, and a task whose file type is 2.
            if (event == DownloadEvent.UnzipSuccess
                    && SwitchConfig2.getSwitch(SwitchKey.printUnzipSubFile).match == 1
                    && (info != null && info.getFileType() == 2)){
                printSubFileNameByPath(info.getUnzipPath());
            }
            if (event == DownloadEvent.OnComplete) {
                resourceTypeHelper.statInfo();
                LessonReporter.reportPhase(data.lessonId,StatPhase.DOWN_END);
                LessonReporter.reportValue(data.lessonId, StatKey.TOTAL_REAL_SIZE, (int) downloadTotalSize + "");
                // Set before the check below, so an onDone that arrives later sees the download as
                // complete and calls its guard callback with 1.
                isDownloadComplete = true;
                L.e(TAG, "下载完成，isTaskComplete = " + isTaskComplete);
                // If the tasks finished first, this event enters the room; otherwise onDone and
                // the end-download guard item carry on from here.
                if (isTaskComplete) {
                    doEnterRoom();
                }
            }
        }
    }

    final void doEnterRoom() {
        // Reached from OnComplete in notifyDownloadStatus and from the end-download guard item.
        // Every failure path returns before mAlreadyStartMixRoom is set, so a later call can try
        // again.
        mEnterRoomCount++;
        L.e(TAG, "下载和任务都完成，开始进教室,count:" + mEnterRoomCount);
        if (mAlreadyStartMixRoom) {
            L.e(TAG, "已经开始进直播间了，避免重复调用");
            return;
        }

        try {
            // Builds the room Init from the course and lesson; an exception is only logged, and a
            // null result shows the network failure view below.
            init = DataAdaptUtil.transFormHxRoomData(data.courseId, data.lessonId);
        } catch (Exception e) {
            L.e(TAG, "onResult Exception:" + e.getMessage());
            e.printStackTrace();
        }
        if (init == null) {
            liveDownManger.showNetRequestFailView();
            return;
        }
        // Progress is set to 100 only once an Init exists.
        liveDownManger.setProgress(100);
        // Outside offline mix mode, entry needs the enter-request task's result: its signalrestore
        // supplies canTalk and the page-recovery data. In offline mix mode initTask never queues
        // that task, so this step is skipped.
        if (!OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            if (enterTask.getResult() == null || enterTask.getResult().signalrestore == null) {
                liveDownManger.showNetRequestFailView();
                return;
            }
            Signalrestore dd = enterTask.getResult().signalrestore;
            init.cantalk = dd.featureStatus.canTalk;
            // The Gson round-trip turns Signalrestore into PageRecovery: fields whose JSON names
            // match are copied, and any others keep PageRecovery's defaults.
            String json = GsonHolder.getGson().toJson(dd);
            PageRecovery pageRecovery = GsonHolder.getGson().fromJson(json, PageRecovery.class);
            PageRecoveryStorage.storePageData(pageRecovery);
            L.e(TAG, "调用downloadPageNextGo");
        }
        // Set just before dispatch, so later OnComplete events and guard runs see the room as
        // already started.
        mAlreadyStartMixRoom = true;
        MixPageDispatcher.getInstance().downloadPageNextGo(activity, data, init, liveDownManger);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the presenter destroyed, so the init-task guard item stops acting. It then
        // releases the tasks and clears entry state, uploads the logs before logM is dropped, and
        // stops and unregisters the guard last.
        isPresenterDestroy = true;
        if (taskManager != null) {
            L.e(TAG, "onDestroy，manager release");
            taskManager.release();
            taskManager = null;
        }
        data = null;
        mAlreadyStartMixRoom = false;
        mEnterRoomCount = 0;
        if (logM != null) {
            logM.uploadLogData();
            logM = null;
        }
        RoomEntryGuardAndroid.stopGuard();
        RoomEntryGuardAndroid.unregisterService();
    }

    /**
     * 写下载和进教室 过程中的任务
     *
     * @param callback
     */
    final void initTask(ResultCallback16<Integer> callback) {
        // Resets the resource-type helper, then replaces any existing task manager. isTaskComplete
        // is cleared only when an older manager is released, so the new run's onDone is not taken
        // as already done.
        resourceTypeHelper.reset();

        if (taskManager != null) {
            L.e(TAG, "初始化任务，需要release,isTaskComplete=" + isTaskComplete);
            isTaskComplete = false;
            taskManager.release();
            taskManager = null;
        }
        // All four tasks are created on every call, even those not queued, so enterTask is
        // replaced with one built from the current data each time.
        aiTask = new TaskAiDecryptAndSkin(data);
        cocosTask = new TaskCocosInstall(data);
        enterTask = new TaskEnterRequest(data);
        fileTask = new TaskFileIntegration(data);
        List<EntryTask> downTasks = new ArrayList<>();
        // A mix-screen lesson queues only TaskEnterRequest, or nothing in offline mix mode. An
        // offline mix lesson that is not mix-screen queues TaskAiDecryptAndSkin and
        // TaskFileIntegration. Any other lesson queues all four, in the order AI, file, Cocos,
        // enter request.
        if (RoomData.isMixScreen(data.courseId, data.lessonId)) {
            if (!OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                downTasks.add(enterTask);
            }
        } else if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            //离线混合模式
            downTasks.add(aiTask);
            downTasks.add(fileTask);
        } else {
            downTasks.add(aiTask);
            downTasks.add(fileTask);
            downTasks.add(cocosTask);
            downTasks.add(enterTask);
        }
        L.e(TAG, "任务列表 = " + downTasks);
        // The callback gets 1 when the tasks are done and the download had already finished, and 0
        // when any task fails.
        taskManager = new MixEntryTaskManager(downTasks, new MixEntryTaskManager.TaskManagerListener() {
            @Override
            public void onDone() {
                // Repeated onDone calls are ignored once the flag is set, so the callback is
                // reached at most once per manager.
                if (isTaskComplete) {
                    L.e(TAG, "任务状态已经同步，isTaskComplete=" + isTaskComplete);
                    return;
                }
                isTaskComplete = true;
                L.e(TAG, "任务完成，isDownloadComplete = " + isDownloadComplete);

                // If the download is still running, the callback is not called here; the later
                // OnComplete event enters the room directly instead.
                if (isDownloadComplete) {
                    if (callback != null) {
                        callback.callback(1);
                    }
                }
            }

            @Override
            public void onFail(EntryTask taskInfo, String failMsg) {
                L.e(TAG, "任务失败，清理任务，taskInfo = " + taskInfo + ", failMsg = " + failMsg);
                // A failed enter request shows the network failure view; a failure in any other
                // task shows the unzip failure view.
                if (taskInfo instanceof TaskEnterRequest) {
                    liveDownManger.showNetRequestFailView();
                } else {
                    liveDownManger.showUnZipFailView();
                }
                // The released manager stays in taskManager, so notifyDownloadStatus keeps
                // forwarding events to it until initTask or onDestroy replaces it.
                taskManager.release();
                if (callback != null) {
                    callback.callback(0);
                }
            }
        });
        // Starts the queued tasks; the listener above receives their outcome.
        taskManager.continueExecute();
    }

    // Dash vader
    public enum GuardType {
        common,
        retry,
        agree;
    }

    /**
     * 启动进教室守护流程，按类型依次注册各依赖服务
     */
    private void startEnterRoomGuard(GuardType guardType) {
        // The log manager is created once and reused by later guard runs, keeping the offline mix
        // flag read when it was created.
        if (logM == null) {
            logM = new GuardLogManager(data.lessonId, data.courseId, OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal());
            logM.logType(GuardLogManager.KEntryGuardType.Init, true, "");
            L.e(TAG, "guard点位日志：logManager初始化完成");
        }

        int ret;

        //Prepare watchdog
        //1. cleanup exsiting services
        RoomEntryGuardAndroid.stopGuard();
        RoomEntryGuardAndroid.unregisterService();

        //2. generate guard list config json and prepare guard
        ret = RoomEntryGuardAndroid.prepareGuard();
        System.out.println("Prepare service result: " + ret);

        //Register service
        int offset = 0;
        // offset is the order of the last item registered before the network check, and each later
        // item takes the next order. Common gives disk 1, temporary data 2, network 3, start
        // download 4, init task 5, end download 6; retry gives temporary data 1 and then 2 to 5;
        // agree gives 1 to 4. Item names follow the order, so guard_service_4 is a different item
        // in each chain.
        if (guardType == GuardType.common) {
            offset = 2;
            guardDiskSpaceCheckDependent(0);
            guardTemporaryDataUpdateDependent(1);
        } else if (guardType == GuardType.retry) {
            offset = 1;
            guardTemporaryDataUpdateDependent(0);
        }

        // When the access check applies to the download list, the access dialog is shown. The
        // method returns before the remaining items are registered and before startGuard is
        // called.
        if (ResourceTypeAccessUtils.canCheckCocos() && ResourceTypeAccessUtils.isNewSourceType(downLoadList)) {
            ResourceTypeAccessUtils.showAccessDialog(activity);
            return;
        }

        // The remaining four items are registered in chain order, each passing the previous item's
        // order as its beforeServiceId.
        guardNetworkCheckDependent(offset);
        guardStartDownLoadDependent(++offset);
        guardInitTaskDependent(++offset);
        guardEndDownLoadDependent(++offset);
        // The start result is only logged; nothing branches on ret.
        ret = RoomEntryGuardAndroid.startGuard();
        L.e(TAG, "Start service result: " + ret);
    }

    /**
     * 依赖服务1：磁盘空间检测
     */
    private void guardDiskSpaceCheckDependent(int beforeServiceId) {
        // Each item's order is its predecessor's order plus one, and its name is built from that
        // order. beforeServiceId 0 gives order 1, name guard_service_1 and extra
        // guard_service_1_extra.
        int serviceOrder = beforeServiceId + 1;
        String itemName = "guard_service_" + serviceOrder;
        String configJson = RoomEntryGuardAndroid.createEntryItemConfigJson(itemName, serviceOrder, 1, beforeServiceId,
                0, String.format("%s_extra", itemName));
        int ret;
        ret = RoomEntryGuardAndroid.registerService(configJson, new RoomEntryGuardAndroid.RoomEntryGuardListener() {
            @Override
            public void onStart(String itemName, String configJson) {
                // onStart logs its thread and hands the work to lightExecutor; the result reaches
                // the guard later through onItemLaunchResult under the same item name. Every item
                // here follows this pattern.
                judgeMainThreadLog("onStart");
                //4.1 generate launch callback json
                ExecutorHolder.lightExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 5. launch guard callback
                        if (logM != null) {
                            logM.logType(GuardLogManager.KEntryGuardType.Ser1, true, "");
                        }

                        // This item reports success whenever it runs, after logging Ser1.
                        String launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(),
                                "SubService1 launched successfully（guardDiskSpaceCheck）");
                        L.e(TAG, "guard点位日志：ser_1初始化完成");
                        RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                    }
                });
            }
        });
        L.e(TAG, "Register service result: " + itemName + ": " + ret);
    }

    /**
     * 依赖服务2：临时文件夹更新
     */
    private void guardTemporaryDataUpdateDependent(int beforeServiceId) {
        int serviceOrder = beforeServiceId + 1;
        String itemName = "guard_service_" + serviceOrder;
        String configJson = RoomEntryGuardAndroid.createEntryItemConfigJson(itemName, serviceOrder, 1, beforeServiceId,
                0, String.format("%s_extra", itemName));
        int ret;
        final boolean haveFirstLoadPage = GuardTemporaryDataUpdate.haveFirstLoadPage(data.lessonId);
        ret = RoomEntryGuardAndroid.registerService(configJson, new RoomEntryGuardAndroid.RoomEntryGuardListener() {
            @Override
            public void onStart(String itemName, String configJson) {
                judgeMainThreadLog("onStart");
                ExecutorHolder.lightExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (logM != null) {
                            logM.logType(GuardLogManager.KEntryGuardType.Ser2, true, "");
                        }
                        // When no update is needed, the item succeeds at once. When an update is
                        // needed but the temporary file is missing, it fails with TmpUpdateFail
                        // and marks the download as timed out, without starting the update.
                        if (GuardTemporaryDataUpdate.shouldUpdate()) {
                            if (!GuardTemporaryDataUpdate.tempFileExist()) {
                                if (logM != null) {
                                    logM.logType(GuardLogManager.KEntryGuardType.Ser2, false, EntryGuardMsgCode.TIMEOUT);
                                }
                                liveDownManger.setDownTimeout();
                                String launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.TmpUpdateFail.getValue(),
                                        "onStart SubService2(guardTemporaryDataUpdate) launched exit（!haveFirstLoadPage）");
                                L.e(TAG, "guard点位日志： ser_2初始化失败");
                                RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                                return;
                            }

                            // A UUID with its four dashes removed gives a 32-character hex id,
                            // used for both id arguments below.
                            String traceId = UUID.randomUUID().toString().replace("-", "");
                            // The interaction context gets the server time twice, an offset of 0
                            // and cacheReady true.
                            double servoTime = MvpPlayServerTime.getServoTime();
                            double offset = 0;
                            boolean cacheReady = true;
                            InteractCtx interactCtx = RoomEntryGuardAndroid.createInteractCtx(traceId, traceId, servoTime, "", servoTime, offset, cacheReady);
                            // The update answers asynchronously through this callback, which
                            // reports the item's result.
                            GuardTemporaryDataUpdate.guardTemporaryDataUpdateStart(traceId, cacheReady, offset, servoTime, traceId, interactCtx, new GuardTemporaryDataUpdate.GuardTemporaryCallback() {
                                @Override
                                public void guardTemporaryCallback(long code, String msg) {
                                    String launchJsonResult;
                                    // A code of 0 is the only success; it also clears useDashVader
                                    // (set by initData) and shouldChangeBattery.
                                    if (code == 0) {
                                        shouldChangeBattery = false;
                                        useDashVader = 0;
                                        launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(),
                                                "SubService2 launched successfully（guardTemporaryDataUpdate）");
                                    } else {
                                        // Any non-zero code is handled like the missing-file case:
                                        // a timeout log, the download timeout view and
                                        // TmpUpdateFail.
                                        if (logM != null) {
                                            logM.logType(GuardLogManager.KEntryGuardType.Ser2, false, EntryGuardMsgCode.TIMEOUT);
                                        }
                                        liveDownManger.setDownTimeout();
                                        launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(false, KRoomGuardCodeType.TmpUpdateFail.getValue(),
                                                "SubService2 launched exit（guardTemporaryDataUpdate）");
                                    }
                                    L.e(TAG, "guard点位日志： ser_2初始化完成");
                                    RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                                }
                            });
                        } else {
                            String launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(),
                                    "SubService2 launched successfully（guardTemporaryDataUpdate）");
                            L.e(TAG, "guard点位日志： ser_2初始化完成");
                            RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                        }
                    }
                });
            }
        });
        L.e(TAG, "Register service result: " + itemName + ": " + ret);
    }

    /**
     * 依赖服务3：网络检测
     */
    private void guardNetworkCheckDependent(int beforeServiceId) {
        int serviceOrder = beforeServiceId + 1;
        String itemName = "guard_service_" + serviceOrder;
        String configJson = RoomEntryGuardAndroid.createEntryItemConfigJson(itemName, serviceOrder, 1, beforeServiceId,
                0, String.format("%s_extra", itemName));
        int ret;
        ret = RoomEntryGuardAndroid.registerService(configJson, new RoomEntryGuardAndroid.RoomEntryGuardListener() {
            @Override
            public void onStart(String itemName, String configJson) {
                judgeMainThreadLog("onStart");
                ExecutorHolder.lightExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (logM != null) {
                            logM.logType(GuardLogManager.KEntryGuardType.Ser3, true, "");
                        }

                        String launchJsonResult = "";
                        // Only CANT_CONNECT fails the item, with NetFail and a NO_NET log; every
                        // other state counts as connected.
                        NetConnectState state = NetWorkUtils.getNetWorkState(LiveCommonHelper.getApplication());
                        String msg;
                        KRoomGuardCodeType type;
                        if (state == NetConnectState.CANT_CONNECT) {
                            msg = "SubService3 launched exit（guardNetworkCheck）";
                            type = KRoomGuardCodeType.NetFail;
                            launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(false, type.getValue(), msg);
                            if (logM != null) {
                                logM.logType(GuardLogManager.KEntryGuardType.Ser3, false, EntryGuardMsgCode.NO_NET);
                            }
                        } else {
                            msg = "SubService3 launched successfully（guardNetworkCheck）";
                            launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(), msg);
                        }
                        L.e(TAG, "guard点位日志： ser_3初始化完成");
                        RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                    }
                });
            }
        });
        L.e(TAG, "Register service result: " + itemName + ": " + ret);
    }

    /**
     * 依赖服务4：调用下载器启动下载过程
     */
    private void guardStartDownLoadDependent(int beforeServiceId) {
        int serviceOrder = beforeServiceId + 1;
        String itemName = "guard_service_" + serviceOrder;
        String configJson = RoomEntryGuardAndroid.createEntryItemConfigJson(itemName, serviceOrder, 1, beforeServiceId,
                0, String.format("%s_extra", itemName));
        int ret;
        ret = RoomEntryGuardAndroid.registerService(configJson, new RoomEntryGuardAndroid.RoomEntryGuardListener() {
            @Override
            public void onStart(String itemName, String configJson) {
                judgeMainThreadLog("onStart");
                ExecutorHolder.lightExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (logM != null) {
                            logM.logType(GuardLogManager.KEntryGuardType.Ser4, true, "");
                        }
                        // Downloading starts before the task list is rebuilt, and the service
                        // result comes from the task callback: 0 gives UnzipFail, any other value
                        // gives success. Without a task manager it reports success at once.
                        liveDownManger.startDownLoad();
                        // When a manager exists from an earlier run, initTask here releases it and
                        // rebuilds the task list; the init-task item may then rebuild it again.
                        if (taskManager != null) {
                            initTask(new ResultCallback16<Integer>() {
                                @Override
                                public void callback(Integer value) {
                                    String launchJsonResult;
                                    KRoomGuardCodeType type;
                                    String msg;
									// value comes from the task manager listener: 0 after onFail,
									// 1 after onDone once the download has finished.
									if (value == 0) {
										msg = "SubService4 launched exit（guardStartDownLoad)";
										type = KRoomGuardCodeType.UnzipFail;
										if (logM != null) {
											logM.logType(GuardLogManager.KEntryGuardType.Ser4, false, EntryGuardMsgCode.UNZIP_FAIL);
										}
										launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(false, type.getValue(), msg);
									} else {
										msg = "SubService4 launched successfully（guardStartDownLoad)";
										type = KRoomGuardCodeType.Success;

										launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(true, type.getValue(), msg);
									}
                                    // 4. launch guard callback
                                    L.e(TAG, "guard点位日志： ser_4初始化完成");
                                    RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                                }
                            });
                        } else {
                            String launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(),
                                    "SubService4 launched successfully（guardStartDownLoad)");
                            L.e(TAG, "guard点位日志： ser_4初始化完成");
                            RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                        }
                    }
                });
            }
        });

        L.e(TAG, "Register service result: " + itemName + ": " + ret);
    }

    /**
     * 依赖服务5：各个请求接口就绪
     */
    private void guardInitTaskDependent(int beforeServiceId) {
        int serviceOrder = beforeServiceId + 1;
        String itemName = "guard_service_" + serviceOrder;
        String configJson = RoomEntryGuardAndroid.createEntryItemConfigJson(itemName, serviceOrder, 1, beforeServiceId,
                0, String.format("%s_extra", itemName));
        int ret;
        ret = RoomEntryGuardAndroid.registerService(configJson, new RoomEntryGuardAndroid.RoomEntryGuardListener() {
            @Override
            public void onStart(String itemName, String configJson) {
                judgeMainThreadLog("onStart");
                ExecutorHolder.lightExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (logM != null) {
                            logM.logType(GuardLogManager.KEntryGuardType.Ser5, true, "");
                        }
                        // Once onDestroy has run, the item neither rebuilds tasks nor reports a
                        // result.
                        if (!isPresenterDestroy) {
                            String launchJsonResult;
                            KRoomGuardCodeType type;
                            String msg;
                            // checkEnable on the current enter request decides whether tasks are
                            // rebuilt. If it returns false, the item fails with InitTaskFail and
                            // TASK_INIT_FAIL and leaves the task manager as it is.
                            if (enterTask.checkEnable()) {
                                initTask(new ResultCallback16<Integer>() {
                                    @Override
                                    public void callback(Integer value) {
                                        String launchJsonResult;
                                        KRoomGuardCodeType type;
                                        String msg;
										if (value == 0){
											msg = "SubService5 launched exit(guardInitTask)";
											type = KRoomGuardCodeType.UnzipFail;
											if (logM != null) {
												logM.logType(GuardLogManager.KEntryGuardType.Ser5, false, EntryGuardMsgCode.UNZIP_FAIL);
											}
										} else {
											msg = "SubService5 launched successfully(guardInitTask)";
											type = KRoomGuardCodeType.Success;
										}

                                        // Here the success flag is passed as value != 0, so value
                                        // 0 yields a failed result with UnzipFail.
                                        launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(value != 0, type.getValue(), msg);
                                        // 4. launch guard callback
                                        L.e(TAG, "guard点位日志： ser_5初始化完成");
                                        RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                                    }
                                });
                            } else {
								msg = "SubService5 launched exit(guardInitTask)";
								type = KRoomGuardCodeType.InitTaskFail;
								if (logM != null) {
									logM.logType(GuardLogManager.KEntryGuardType.Ser5, false, EntryGuardMsgCode.TASK_INIT_FAIL);
								}
								launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(false, type.getValue(), msg);
								L.e(TAG, "guard点位日志： ser_5初始化失败");
								RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                            }
                        }
                    }
                });
            }
        });

        L.e(TAG, "Register service result: " + itemName + ": " + ret);
    }

    /**
     * 依赖服务6：下载完成且进教室流程就绪
     */
    private void guardEndDownLoadDependent(int beforeServiceId) {
        int serviceOrder = beforeServiceId + 1;
        String itemName = "guard_service_" + serviceOrder;
        String configJson = RoomEntryGuardAndroid.createEntryItemConfigJson(itemName, serviceOrder, 1, beforeServiceId,
                0, String.format("%s_extra", itemName));
        int ret;
        ret = RoomEntryGuardAndroid.registerService(configJson, new RoomEntryGuardAndroid.RoomEntryGuardListener() {
            @Override
            public void onStart(String itemName, String configJson) {
                judgeMainThreadLog("onStart");
                ExecutorHolder.lightExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (logM != null) {
                            logM.logType(GuardLogManager.KEntryGuardType.Ser6, true, "");
                        }
                        // Shows the unzip state, then enters the room only if both the tasks and
                        // the download are already complete.
                        liveDownManger.showUnZip();
                        if (isTaskComplete && isDownloadComplete) {
                            ResultCallback16<Integer> valueCallback3 = new ResultCallback16<Integer>() {
                                @Override
                                public void callback(Integer value) {
                                    String launchJsonResult;
                                    KRoomGuardCodeType type;
                                    String msg;
									if (value == 0){
										msg = "SubService6 launched exit(guardEndDownLoad)";
										type = KRoomGuardCodeType.EnterRoomFail;
										if (logM != null) {
											logM.logType(GuardLogManager.KEntryGuardType.Ser6, false, EntryGuardMsgCode.ENTER_ROOM_FAIL);
										}
									} else {
										msg = "SubService6 launched successfully(guardEndDownLoad)";
										type = KRoomGuardCodeType.Success;
									}
                                    launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(true, type.getValue(), msg);
                                    // 5. launch guard callback
                                    L.e(TAG, "guard点位日志： ser_6初始化完成");
                                    RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                                }
                            };
                            doEnterRoom();
                            // doEnterRoom may return without entering, so the flag decides the
                            // value: 1 if the room was started now or earlier, 0 otherwise. A 0
                            // picks EnterRoomFail and the ENTER_ROOM_FAIL log.
                            valueCallback3.callback(mAlreadyStartMixRoom ? 1 : 0);

                        } else {
                            String launchJsonResult;
                            // While either part is pending, the item reports success without
                            // entering; entry is then left to the OnComplete event or to a later
                            // run of this item.
                            launchJsonResult = RoomEntryGuardAndroid.createItemLaunchResultJson(true, KRoomGuardCodeType.Success.getValue(),
                                    "SubService6 launched successfully（guardEndDownLoad）");
                            // 5. launch guard callback
                            L.e(TAG, "guard点位日志： ser_6初始化完成");
                            RoomEntryGuardAndroid.onItemLaunchResult(itemName, launchJsonResult);
                        }
                    }
                });
            }
        });

        L.e(TAG, "Register service result: " + itemName + ": " + ret);
    }


    /**
     * guard 回调（onStart）所在线程的日志
     * @param itemName 服务名称
     */
    final void judgeMainThreadLog(String itemName) {
        // Compares the main looper's thread with the current thread to log whether the guard
        // called onStart on the main thread; callers pass onStart as the name.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            //is mainThread
            L.e(TAG, "RoomEntryGuard launch callback: " + itemName + ": 主线程执行任务");
        } else {
            //is NotMainThread
            L.e(TAG, "RoomEntryGuard launch callback: " + itemName + ": 异步线程执行任务");
        }
    }

}
