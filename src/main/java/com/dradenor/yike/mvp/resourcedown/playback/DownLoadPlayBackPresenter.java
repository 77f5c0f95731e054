/*
 * Drives the download-then-enter flow for a playback lesson on top of DownLoadBasePresenter.
 * initData runs a storage check, and its callback schedules loadData, which either builds the
 * download lists and calls startDownLoad or, with no sources, jumps straight to loadEntryData.
 * loadEntryData runs at most once per presenter and prepares the playback index either in this
 * process through IndexFileManager or in another process over IPC; both routes end in enterRoom,
 * which hands off to PlayBackEnterRoomCheck. The IPC route registers its listener in
 * CallBackInstance and retries the remote call once per second. onDestroy clears the shared
 * listener and the data, so a delayed loadData or a late remote result is dropped.
 */
package com.dradenor.yike.mvp.resourcedown.playback;

import android.os.BaseBundle;
import android.os.RemoteException;
import android.widget.FrameLayout;

import com.baidu.media.StatLogger;
import com.baidu.media.ClassInOptSwitch;
import com.baidu.media.ResultCallback16;
import com.baidu.media.TaskScheduler2;
import com.baidu.media.Task;
import com.baidu.media.ToastUtils;
import com.baidu.media.MultiProcessConfig;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.communication.core.connect.IPCInvoker;
import com.dradenor.communication.core.transact.MethodInvoker;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.dialog.MvpHelpCenterDialogHelper;
import com.dradenor.yike.mvp.playback.data.read.IndexFileManager;
import com.dradenor.yike.mvp.playback.process.InitFileData;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.cache.FileStrategy;
import com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter;
import com.dradenor.yike.mvp.resourcedown.DownLoadFragment;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.util.DebugUtil;

public class DownLoadPlayBackPresenter extends DownLoadBasePresenter<DownPlayBackData> {
    /**
     * PatchProxy.proxy reports isSupported when a replacement registered here has handled the
     * call; each method body below runs only otherwise.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same object passed to super, refreshed from getDownData in initData and set to null in
     * onDestroy, which the delayed loadData runnable checks.
     */
    private DownPlayBackData data;
    /**
     * Null after onDestroy; enterRoom then skips the hand-off.
     */
    private PlayBackEnterRoomCheck enterRoomCheck;
    /**
     * One-shot guard for loadEntryData; it is never reset, so every call after the first returns
     * early.
     */
    private boolean isLoadData = false;
    /**
     * Counts failed remote attempts for the whole presenter and is never reset.
     */
    private int retryTimes = 0;


    public DownLoadPlayBackPresenter(DownPlayBackData downData, FrameLayout frameLayout) {
        super(downData, frameLayout);
        this.data = downData;
        this.enterRoomCheck = new PlayBackEnterRoomCheck();
    }

    /**
     * Asks the other process to build the playback index through InitFileData, after checking the
     * IPC connection for that method id. A RemoteException, or a returned bundle whose
     * remoteException flag is true, goes to retryInvoke; a null bundle or a false flag ends the
     * attempt without a retry, leaving entry to the CallBackInstance listener.
     */
    private void delayInvoke(String basePath, String streamIndexPath, String fileId) {
        if (!PatchProxy.proxy(new Object[]{basePath, streamIndexPath, fileId}, this, changeQuickRedirect, false, 77287, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            try {
                IPCInvoker.getInstance().check(MethodInvoker.getMethodId(InitFileData.class));
                BaseBundle initFileData = InitFileData.initFileData(basePath, streamIndexPath, fileId);
                if (initFileData != null) {
                    boolean remoteException = initFileData.getBoolean("remoteException");
                    DownLoadFragment.L.e("ERLog_down_presenter ", "独立进程创建没完成");
                    if (remoteException) {
                        retryInvoke(basePath, streamIndexPath, fileId);
                    }
                }
            } catch (RemoteException e) {
                retryInvoke(basePath, streamIndexPath, fileId);
            }
        }
    }

    /**
     * Marks progress complete and passes the data to PlayBackEnterRoomCheck; after onDestroy the
     * checker is null, so only the progress update runs.
     */
    private void enterRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77286, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.liveDownManger != null) {
            this.liveDownManger.setProgress(100);
        }
        if (this.enterRoomCheck != null) {
            DownLoadFragment.d(" 文件下载完成，开始请求进入教室接口... ");
            this.enterRoomCheck.entryRoom(this.data);
        }
    }

    /**
     * Schedules another delayInvoke one second later. The counter is incremented before the check,
     * so failures one through five each schedule a retry and the sixth gives up: six remote
     * attempts in total, about five seconds of waiting, then a toast and the activity is closed.
     */
    private void retryInvoke(final String basePath, final String streamIndexPath, final String fileId) {
        if (PatchProxy.proxy(new Object[]{basePath, streamIndexPath, fileId}, this, changeQuickRedirect, false, 77288, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (++this.retryTimes > 5) {
            DownLoadFragment.L.e("ERLog_down_presenter ", "独立进程创建异常!!!");
            ToastUtils.showShortToast("请稍后再试");
            this.activity.finish();
            return;
        }
        DownLoadFragment.L.d("ERLog_down_presenter ", "等待独立进程创建完成");
        TaskScheduler2.postDelayed(new Task() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void work() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77298, new Class[0], Void.TYPE).isSupported) {
                    DownLoadPlayBackPresenter.this.delayInvoke(basePath, streamIndexPath, fileId);
                }
            }
        }, 1000);
    }

    /**
     * Starts the flow: it refreshes data, starts FileStrategy's file check, then asks
     * spaceCheckStrategy about the playback zip size before anything downloads. The stat event at
     * the end is logged whatever the check's result.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DownLoadFragment.L.d("ERLog_down_presenter ", " 初始化数据 ");
        this.data = getDownData();
        FileStrategy.getInstance().startCheckFile();
        this.spaceCheckStrategy.checkSpaceAndClean(this.data.playback.zipSize, new ResultCallback16<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Integer num) {
                // A result of 3 stops the flow here, so loadData is never scheduled.
                if (!PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 77292, new Class[]{Integer.class}, Void.TYPE).isSupported && num.intValue() != 3) {
                    DownLoadPlayBackPresenter.this.liveDownManger.showLoadingView(false);
                    // Result 2 waits 200 ms before loading; any other result that is not 3 waits
                    // 100 ms.
                    long delay = num.intValue() == 2 ? 200L : 100L;
                    DownLoadPlayBackPresenter.this.activity.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            // data is null once onDestroy has run, so a load posted before destroy
                            // is dropped.
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77294, new Class[0], Void.TYPE).isSupported && DownLoadPlayBackPresenter.this.data != null) {
                                DownLoadPlayBackPresenter.this.loadData();
                            }
                        }
                    }, delay);
                }
            }
        });
        isPlayBack = true;
        // Reported as download_type: 1 when the lecture switch is on, else 0.
        int downloadType = this.data.playback.lectureSwitch ? 1 : 0;
        StepInfo value_2 = StepInfoCache.getInstance().getValue_2(this.data.courseId, this.data.lessonId);
        // traceID falls back to an empty string when no step info is cached for this course and
        // lesson.
        String traceId = value_2 == null ? "" : value_2.getTraceId();
        StatLogger.logEvent(MvpStat.YK_N298_0_1, "courseID", this.data.courseId + "", "lessonID", this.data.lessonId + "", "whether_playback", "1", "download_type", downloadType + "", "traceID", traceId, "isNewClassInStep", ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0");
    }

    /**
     * Chooses between downloading and going straight to entry. With no playback or an empty source
     * list it skips the download, sets progress to 95 and calls loadEntryData itself; otherwise it
     * rebuilds downLoadList and lectureZipList from downInfoList and starts the base class
     * download.
     */
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77284, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.data.playback == null || this.data.playback.sourceList == null || this.data.playback.sourceList.isEmpty()) {
            DownLoadFragment.d("下载资源异常为空,直接进入教室...");
            DebugUtil.debugToast("下载资源为空，直接进入教室");
            if (this.liveDownManger != null) {
                this.liveDownManger.setProgress(95);
            }
            loadEntryData(false);
            return;
        }
        if (this.downLoadList != null) {
            this.downLoadList.clear();
        }
        // The flag passed is true when coursewareDisasterFlag is 1 or the help center helper
        // selects the online lecture for this lesson.
        this.downLoadList = DownloadInfo.createDataPlayback(this.data.downInfoList, this.data.playback.coursewareDisasterFlag == 1 || MvpHelpCenterDialogHelper.useOnlineLecture(this.data.lessonId));
        lectureZipList = DownloadInfo.createLectureDataPlayback(this.data.downInfoList);
        lectureSwitch = this.data.playback.lectureSwitch;
        startDownLoad();
    }

    /**
     * Prepares the downloaded files for playback and leads on to entering the room. The elapsed
     * time is measured from DownLoadBasePresenter.startTime, and the flag argument is not used by
     * the body.
     */
    @Override
    public void loadEntryData(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77285, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() - DownLoadBasePresenter.startTime;
        DownLoadFragment.L.d("ERLog_down_presenter ", "下载解压 speedTime [ " + currentTimeMillis + " ] ");
        DownLoadFragment.L.d("ERLog_down_presenter ", "开始请求接口，进入教室.. ");
        // The guard comes after the two logs, so a repeated call still logs before it returns.
        if (this.isLoadData) {
            DownLoadFragment.d("loadEntryData is true return ");
            return;
        }
        this.isLoadData = true;
        int downloadType = this.data.playback.lectureSwitch ? 1 : 0;
        StepInfo value_2 = StepInfoCache.getInstance().getValue_2(this.data.courseId, this.data.lessonId);
        String traceId = value_2 == null ? "" : value_2.getTraceId();
        // isFirst is reported as 0 when no step info exists.
        int isFirstEnterRoom = value_2 != null ? value_2.getIsFirstEnterRoom() : 0;
        StatLogger.logEvent(MvpStat.YK_N298_5_1, "courseID", this.data.courseId + "", "lessonID", this.data.lessonId + "", "whether_playback", "1", "duration", currentTimeMillis + "", "isFirst", isFirstEnterRoom + "", "number", this.downLoadList.size() + "", "courseware_size", this.data.playback.zipSize + "", "download_type", downloadType + "", "traceID", traceId, "unzip_duration", calculateStrategy.calculate() + "", "isNewClassInStep", ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0");
        // Both paths are derived from lesson, course and the playback fileId; currentFileId comes
        // from RoomDownInfoConverter for the course and lesson.
        String playBackDataPath = DownPathConfig.getPlayBackDataPath(this.data.lessonId, this.data.courseId, this.data.playback.fileId);
        String playBackMediaFilePath = DownPathConfig.getPlayBackMediaFilePath(this.data.lessonId, this.data.courseId, this.data.playback.fileId);
        String currentFileId = RoomDownInfoConverter.getCurrentFileId(this.data.courseId, this.data.lessonId);
        // In-process route: IndexFileManager builds the index, its callback calls enterRoom
        // directly, and the IPC route below is skipped.
        if (!MultiProcessConfig.isPlaybackMultiProcess(true)) {
            IndexFileManager.getInstance().setInfo(playBackDataPath, playBackMediaFilePath, currentFileId);
            IndexFileManager.getInstance().generateData(new ResultCallback16() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 77295, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        DownLoadPlayBackPresenter.this.enterRoom();
                    }
                }
            });
            return;
        }
        // The listener is registered before the remote call, so a result delivered through
        // CallBackInstance.call any time after delayInvoke finds it; it posts enterRoom as a
        // TaskScheduler2 task rather than running it in the caller's thread.
        CallBackInstance.init(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 77296, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    TaskScheduler2.post(new Task() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void work() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77297, new Class[0], Void.TYPE).isSupported) {
                                DownLoadPlayBackPresenter.this.enterRoom();
                            }
                        }
                    });
                }
            }
        });
        // First remote attempt; its failures feed retryInvoke.
        delayInvoke(playBackDataPath, playBackMediaFilePath, currentFileId);
    }

    /**
     * Runs the base teardown, releases the checker and clears the static CallBackInstance listener
     * so a later remote result cannot reach this presenter, then sets data to null for the pending
     * loadData runnable to see.
     */
    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77289, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            DownLoadFragment.d(" onDestroy ");
            if (this.enterRoomCheck != null) {
                this.enterRoomCheck.onDestroy();
                this.enterRoomCheck = null;
            }
            CallBackInstance.clear();
            this.data = null;
        }
    }
}
