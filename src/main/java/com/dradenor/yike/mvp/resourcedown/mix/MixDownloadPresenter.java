/*
 * Prepares a mixed lesson's resources and then opens its classroom. initData runs the space check,
 * records skin files already on disk, and schedules loadData on the activity after a short delay.
 * loadData either downloads the lesson files or skips straight to loadEntryData. loadEntryData
 * enters the room at once for mixed-screen lessons; otherwise it first runs the integrity check,
 * the decrypt-and-skin step and the install step. Each successful route ends in the shared
 * enterCallBack, which builds an Init and hands it to MixPageDispatcher. The offline local-mix
 * flag is read at several points to skip network work, and onDestroy clears data, which the
 * delayed and asynchronous callbacks test before going on.
 */
package com.dradenor.yike.mvp.resourcedown.mix;

import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.baidu.media.ToastUtils;
import com.baidu.media.FlowLogger;
import com.baidu.media.StatKey;
import com.baidu.media.StatPhase;
import com.baidu.media.OfflineMixLocalStore;
import com.baidu.media.GsonHolder;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.ClassInOptSwitch;
import com.baidu.media.StatEventGroup;
import com.baidu.media.EnterClassFlow;
import com.baidu.media.KeyValueStore;
import com.baidu.media.ResultCallback16;
import com.baidu.media.LessonReporter;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Init;
import com.baidu.homework.common.net.model.v1.PageRecovery;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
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
import com.dradenor.yike.mvp.resourcedown.DownLoadFragment;
import com.dradenor.yike.mvp.resourcedown.IFileCallBack;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownStatus;
import com.dradenor.yike.mvp.resourcedown.core.download.view.LiveDownManger;
import com.dradenor.yike.mvp.resourcedown.live.PageRecoveryStorage;
import com.dradenor.yike.mvp.util.StatUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Download presenter for mixed lessons, driving the base presenter's download manager, activity
 * and flags with MixDownData as its input.
 */
public class MixDownloadPresenter extends DownLoadBasePresenter<MixDownData> {
    /**
     * Target handed to every PatchProxy.proxy guard in this class and its anonymous callbacks;
     * when a guard reports the call as supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned from getDownData() in initData and set to null in onDestroy, so a null value tells
     * pending callbacks that the presenter has been torn down.
     */
    private MixDownData data;
    /**
     * Built in enterCallBack.onResult from the lesson's room data and passed on to
     * MixPageDispatcher together with data.
     */
    private Init init;

    /**
     * Uses the parameter rather than the field because the data field is only assigned later, in
     * initData.
     */
    public MixDownloadPresenter(MixDownData data, FrameLayout downGroup) {
        super(data, downGroup);
        LessonReporter.reportValue(data.lessonId, StatKey.NEW_DOWN, "0");
    }

    /**
     * Decides whether any download is needed, and builds the download lists from data.downInfoList
     * when it is. It is run only from the delayed runnable in initData, which checks that data is
     * still set.
     */
    private void loadData() {
        // Guard ids differ per method, so each method's guard is independent.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77142, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LessonReporter.reportPhase(this.data.lessonId, StatPhase.DOWN_START);
        FlowLogger.debug("loadData执行");
        // With no valid items there is nothing to fetch, so the bar jumps to 95 and the entry step
        // runs directly.
        if (this.data.downInfoList.getValidInfoList().size() == 0) {
            LiveDownManger liveDownManger = this.liveDownManger;
            if (liveDownManger != null) {
                liveDownManger.setProgress(95);
            }
            FlowLogger.debug("loadData执行-->loadEntryData()");
            loadEntryData(false);
            return;
        }
        // In local-mix mode the files are taken as already on disk, so the download is skipped the
        // same way.
        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
            LiveDownManger liveDownManger2 = this.liveDownManger;
            if (liveDownManger2 != null) {
                liveDownManger2.setProgress(95);
            }
            loadEntryData(false);
            return;
        }
        // Clears the old list before replacing it.
        List<DownloadInfo> list = this.downLoadList;
        if (list != null) {
            list.clear();
        }
        // Fills the inherited download fields before startDownLoad reads them. CDN support is on
        // only when coursewareCdnUrlListSwitch is exactly 1.
        this.downLoadList = DownloadInfo.createData(this.data.downInfoList, true);
        lectureZipList = DownloadInfo.createLectureData(this.data.downInfoList);
        lectureSwitch = this.data.downInfoList.getLectureSwitch();
        isCdnSupport = this.data.downInfoList.coursewareCdnUrlListSwitch == 1;
        startDownLoad();
    }

    /**
     * Entry point of the chain. Without data or downInfoList it shows a toast, logs, and finishes
     * the activity instead of continuing.
     */
    @Override // com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileStrategy.getInstance().startCheckFile();
        this.data = getDownData();
        MixDownData mixDownData = this.data;
        if (mixDownData != null && mixDownData.downInfoList != null) {
            // Size passed to the space check: the zip total, or 50 when that total is exactly 0.
            float allDownZipSize = this.data.downInfoList.getAllDownZipSize() == 0.0f ? 50.0f : this.data.downInfoList.getAllDownZipSize();
            // A positive server size overrides the value above, divided by 1024; for example, 2048
            // becomes 2.0.
            if (this.data.downInfoList.serverTotalResourceSize > 0) {
                DownLoadFragment.L.d("ERLog_down_presenter ", "服务器大小为：" + this.data.downInfoList.serverTotalResourceSize);
                allDownZipSize = (float) (this.data.downInfoList.serverTotalResourceSize / 1024.0d);
            }
            // Everything after the space check, including loadData, runs only inside this
            // callback.
            spaceCheckStrategy.checkSpaceAndClean(allDownZipSize, new ResultCallback16() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void callback(Integer num) {
                    // A result of 3 stops the chain here: no skin paths are stored and loadData is
                    // not scheduled.
                    if (!PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 77146, new Class[]{Integer.class}, Void.TYPE).isSupported && num.intValue() != 3) {
                        FlowLogger.debug("checkSpaceAndClean callback执行 type=" + num);
                        // Remember the paths of pre-downloaded skin files that already exist
                        for (RoomDownInfoList.RoomDownInfo roomDownInfo : MixDownloadPresenter.this.data.downInfoList.getValidInfoList()) {
                            List<SourceListItem> list = roomDownInfo.sourceList;
                            if (list != null && list.size() > 0) {
                                for (SourceListItem sourceListItem : roomDownInfo.sourceList) {
                                    // Only source types 12 and 15 with a non-empty url are looked
                                    // at. The file name is the item's digest.
                                    if ((sourceListItem.sourceType == 12 || sourceListItem.sourceType == 15) && !TextUtils.isEmpty(sourceListItem.url)) {
                                        PathConcatHelper pathConcatHelper = new PathConcatHelper();
                                        pathConcatHelper.addParentPath(false);
                                        pathConcatHelper.addPreSkinType();
                                        // The path must be fully built here, since getTotalPath is
                                        // read next.
                                        pathConcatHelper.checkExist();
                                        String str = pathConcatHelper.getTotalPath() + File.separator + sourceListItem.digest;
                                        File file = new File(str);
                                        // Type 12 is stored under TYPE_PRE_SKIN_PATH and type 15
                                        // under TYPE_PRE_CURRENCY_SKIN_PATH. Nothing is written
                                        // when the file is absent, so any earlier stored value
                                        // stays.
                                        String str2 = sourceListItem.sourceType == 12 ? "TYPE_PRE_SKIN_PATH" : "TYPE_PRE_CURRENCY_SKIN_PATH";
                                        if (file.exists()) {
                                            Log.e("changeSkin", "pre skin exit");
                                            KeyValueStore.putString(str2, str);
                                        }
                                    }
                                }
                            }
                        }
                        MixDownloadPresenter.this.liveDownManger.showLoadingView(false);
                        // Delay before loadData: 100 ms, 200 ms when the result is 2, and 0 in
                        // local-mix mode, which wins even over a result of 2.
                        long j = 100;
                        if (num.intValue() == 2) {
                            j = 200;
                        }
                        if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                            j = 0;
                        }
                        MixDownloadPresenter.this.activity.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // java.lang.Runnable
                            public void run() {
                                // The presenter may have been destroyed during the delay, and
                                // loadData reads data without a null check, so it runs only while
                                // data is set.
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77148, new Class[0], Void.TYPE).isSupported && MixDownloadPresenter.this.data != null) {
                                    MixDownloadPresenter.this.loadData();
                                }
                            }
                        }, j);
                    }
                }

                // Untyped entry point of ResultCallback16; it casts the result to Integer and
                // forwards it to the typed overload above.
                @Override // com.baidu.media.ResultCallback16
                public void callback(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 77147, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        callback((Integer) obj);
                    }
                }
            });
            // The stat event is reported only when a StepInfo is cached for this course and
            // lesson.
            StepInfo value = StepInfoCache.getInstance().getValue_2(this.data.courseId, this.data.lessonId);
            if (value != null) {
                String traceId = value.getTraceId();
                int whetherPlayBackValue = StatUtil.INSTANCE.getWhetherPlayBackValue(this.isPlayBack, value.isMixRoom());
                // Reported as download_type: 1 when the lecture switch is on, else 0.
                int i = this.data.downInfoList.getLectureSwitch() ? 1 : 0;
                String str = ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0";
                StatEventGroup.reportEvent(MvpStat.YK_N298_0_1, "courseID", this.data.courseId + "", "lessonID", this.data.lessonId + "", "whether_playback", String.valueOf(whetherPlayBackValue), "download_type", i + "", "traceID", traceId, "isNewClassInStep", str);
                return;
            }
            return;
        }
        ToastUtils.showShortToast("数据异常,请重新进入");
        FlowLogger.error("数据异常,请重新进入");
        this.activity.finish();
    }

    /**
     * Final step after files are ready; the flag argument is not read here.
     */
    @Override // com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter
    public void loadEntryData(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77143, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LessonReporter.reportPhase(this.data.lessonId, StatPhase.DOWN_END);
        // The total is cast to int, so any fraction is dropped; 12.9 is reported as "12".
        LessonReporter.reportValue(this.data.lessonId, StatKey.TOTAL_REAL_SIZE, (int) downloadTotalSize + "");
        StepInfoCache stepInfoCache = StepInfoCache.getInstance();
        MixDownData mixDownData = this.data;
        // Captured by the callbacks below and passed to enterRoom, which may receive null when
        // nothing is cached.
        StepInfo value = stepInfoCache.getValue_2(mixDownData.courseId, mixDownData.lessonId);
        buryPoint(MvpStat.YK_N298_5_1, value);
        MixDownData mixDownData2 = this.data;
        // Mixed-screen lessons skip the integrity, decrypt and install steps entirely.
        if (RoomData.isMixScreen(mixDownData2.courseId, mixDownData2.lessonId)) {
            FlowLogger.debug("loadEntryData 调用ENTER接口");
            if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                FlowLogger.debug("loadEntryData 本地播放1");
                // Local playback needs no enter request; onResult is called with null, and its
                // local-mix branch returns before the response is read.
                this.enterCallBack.onResult(null);
                return;
            }
            EnterClassFlow.enterRoom(value, new WeakReference(this.activity), this.enterCallBack);
            return;
        }
        FlowLogger.debug("loadEntryData 文件完整性检查开始");
        // The other lessons chain the steps: integrity check, then decrypt and skin, then install,
        // then entering the room. A failure at any step shows a failure view and stops the chain.
        ExtractMethodHelper.checkFileIntegrity(this.data, new IFileCallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.dradenor.yike.mvp.resourcedown.IFileCallBack
            public void onError(int i, String str) {
                if (!PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect, false, 77150, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    FlowLogger.error("文件完整性检查失败, errorNo: " + i + ", errorMsg: " + str);
                    // In local-mix mode the toast also tells the user to delete and download the
                    // cache again.
                    MixDownloadPresenter.this.liveDownManger.showDownFailView();
                    if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                        ToastUtils.showTextToastLayout("缓存文件已损坏，请退出删除后重新下载");
                    }
                }
            }

            @Override // com.dradenor.yike.mvp.resourcedown.IFileCallBack
            public void onSuccess() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77149, new Class[0], Void.TYPE).isSupported) {
                    FlowLogger.debug("loadEntryData 文件完整性检查成功");
                    ExtractMethodHelper.doAiDecryptAndSkin(MixDownloadPresenter.this.data, new ResultCallback16<Object>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.baidu.media.ResultCallback16
                        public void callback(Object obj) {
                            if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 77151, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                // Local-mix mode enters without the install step or a network
                                // call.
                                if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                                    MixDownloadPresenter.this.enterCallBack.onResult(null);
                                } else if (MixDownloadPresenter.this.data == null) {
                                    FlowLogger.debug("已经执行了onDestroy，直接return");
                                } else {
                                    ExtractMethodHelper.doCocosInstall(MixDownloadPresenter.this.data, new ExtractMethodHelper.CocosInstallCallback() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override // com.dradenor.yike.mvp.resourcedown.mix.ExtractMethodHelper.CocosInstallCallback
                                        public void onSuccess() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77152, new Class[0], Void.TYPE).isSupported) {
                                                // Reuses the StepInfo looked up before the checks
                                                // began.
                                                EnterClassFlow.enterRoom(value, new WeakReference(MixDownloadPresenter.this.activity), MixDownloadPresenter.this.enterCallBack);
                                            }
                                        }

                                        @Override // com.dradenor.yike.mvp.resourcedown.mix.ExtractMethodHelper.CocosInstallCallback
                                        public void onError() {
                                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77153, new Class[0], Void.TYPE).isSupported) {
                                                MixDownloadPresenter.this.liveDownManger.showUnZipFailView();
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared result handler for every route into the room. The base flag isInit gates all UI
     * updates, so callbacks that arrive while it is false are logged and dropped.
     */
    EnterRoomCallback<EnterRoomEnter> enterCallBack = new EnterRoomCallback<EnterRoomEnter>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // com.baidu.media.EnterRoomCallback
        public void onError(String str, NetError netError) {
            if (!PatchProxy.proxy(new Object[]{str, netError}, this, changeQuickRedirect, false, 77156, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                if (!MixDownloadPresenter.this.isInit) {
                    FlowLogger.debug("onError:!isInit --> return");
                    return;
                }
                // Shows the retry view. The debug toast is left to DebugUtil to decide when it
                // appears.
                MixDownloadPresenter.this.liveDownManger.showNetRequestFailView();
                DebugUtil.debugToast("Error:出错啦，请重试一下吧");
            }
        }

        @Override // com.baidu.media.EnterRoomCallback
        public void onStart() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77154, new Class[0], Void.TYPE).isSupported) {
                if (!MixDownloadPresenter.this.isInit) {
                    FlowLogger.debug("onStart:!isInit --> return");
                } else {
                    MixDownloadPresenter.this.liveDownManger.updateStatus(DownStatus.Status.REQUEST);
                }
            }
        }

        @Override // com.baidu.media.EnterRoomCallback
        public void onResult(EnterRoomEnter enterRoomEnter) {
            if (!PatchProxy.proxy(new Object[]{enterRoomEnter}, this, changeQuickRedirect, false, 77155, new Class[]{EnterRoomEnter.class}, Void.TYPE).isSupported) {
                // Conversion errors are logged and not rethrown; a null init is then sent through
                // onError below.
                try {
                    MixDownloadPresenter mixDownloadPresenter = MixDownloadPresenter.this;
                    mixDownloadPresenter.init = DataAdaptUtil.transFormHxRoomData(mixDownloadPresenter.data.courseId, MixDownloadPresenter.this.data.lessonId);
                } catch (Exception e) {
                    FlowLogger.error("onResult Exception:" + e.getMessage());
                    e.printStackTrace();
                }
                if (MixDownloadPresenter.this.init == null) {
                    onError("init数据转化失败", null);
                    return;
                }
                // The conversion above still runs and sets init even when the callback is dropped
                // here.
                if (!MixDownloadPresenter.this.isInit) {
                    FlowLogger.debug("onResult:!isInit --> return");
                    return;
                }
                // Marks the bar complete before moving on to the classroom page.
                MixDownloadPresenter.this.liveDownManger.setProgress(100);
                // Checked before the response is read, so the null response from the local paths
                // is never touched.
                if (OfflineMixLocalStore.Companion.getLazyInstance().isMixLocal()) {
                    FlowLogger.debug("离线本地播放，直接进教室");
                    MixPageDispatcher.getInstance().downloadPageNextGo(MixDownloadPresenter.this.activity, MixDownloadPresenter.this.data, MixDownloadPresenter.this.init, MixDownloadPresenter.this.liveDownManger);
                    return;
                }
                // A missing signal block is treated as an error, and the page is not opened.
                Signalrestore signalrestore = enterRoomEnter.signalrestore;
                if (signalrestore == null) {
                    onError("信令数据为空 -- return", null);
                    return;
                }
                MixDownloadPresenter.this.init.cantalk = signalrestore.featureStatus.canTalk;
                // Copies the signal data into a PageRecovery by serializing it to JSON and parsing
                // it back, so only fields with matching names carry over.
                PageRecoveryStorage.storePageData(GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(signalrestore), PageRecovery.class));
                FlowLogger.debug("调用downloadPageNextGo");
                MixPageDispatcher.getInstance().downloadPageNextGo(MixDownloadPresenter.this.activity, MixDownloadPresenter.this.data, MixDownloadPresenter.this.init, MixDownloadPresenter.this.liveDownManger);
            }
        }
    };

    /**
     * Runs the base teardown, then clears data so the delayed and asynchronous callbacks above
     * stop.
     */
    @Override // com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77144, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            this.data = null;
        }
    }
}
