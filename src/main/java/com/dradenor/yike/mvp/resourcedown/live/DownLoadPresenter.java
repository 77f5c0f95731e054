/*
 * Drives the live-room download screen from the intent data to entering the room. initData checks
 * free space for the expected download size and, unless the check reports 3, schedules loadData
 * after a short delay. loadData either goes straight to loadEntryData when nothing needs
 * downloading, or builds the download and lecture lists and calls startDownLoad. loadEntryData
 * reports timing statistics, decrypts the common resources in a TaskScheduler2 work step, then
 * asks LiveEnterRoomCheck to enter the room, and the request's progress comes back through
 * NetRequestImpl. onDestroy nulls data, and the delayed callbacks check it so they stop once the
 * screen is gone.
 */
package com.dradenor.yike.mvp.resourcedown.live;

import android.widget.FrameLayout;

import com.baidu.media.ClassInOptSwitch;
import com.baidu.media.StatEventGroup;
import com.baidu.media.TaskScheduler2;
import com.baidu.media.ToastUtils;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.ai.download.ModelManager;
import com.dradenor.yike.mvp.container.impl.cocos.CocosInstallManager;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.cache.FileStrategy;
import com.dradenor.yike.mvp.resourcedown.DownLoadBasePresenter;
import com.dradenor.yike.mvp.resourcedown.DownLoadFragment;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.INetRequestListener;
import com.dradenor.yike.mvp.resourcedown.core.download.view.DownStatus;

public class DownLoadPresenter extends DownLoadBasePresenter<DownData> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from getDownData() in initData, not from the constructor argument. It is null before
     * initData and after onDestroy, and the delayed callbacks return early when it is null.
     */
    private DownData data;
    private LiveEnterRoomCheck enterRoomCheck;
    private CocosInstallManager cocosInstallManager;

    public DownLoadPresenter(DownData data, FrameLayout rootView) {
        super(data, rootView);
        // NetRequestImpl is an inner class, so the room check's request callbacks update this
        // presenter's liveDownManger and respect its isInit flag.
        enterRoomCheck = new LiveEnterRoomCheck(data, new NetRequestImpl());
        cocosInstallManager = new CocosInstallManager(data.activity);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77089, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        DownLoadFragment.L.d("ERLog_down_presenter ", " 初始化数据 ");
        data = getDownData();

        //初始化文件清理策略
        FileStrategy.getInstance().startCheckFile();
        //先判断空间是否充足
        if (data != null && data.preload != null) {

            float fileSize;
            //预加载返回的下载文件大小
            fileSize = data.preload.getAllDownZipSize() + 0;

            if (data.preload.serverTotalResourceSize > 0) {
                DownLoadFragment.L.d("ERLog_down_presenter ", "服务器大小为：" + data.preload.serverTotalResourceSize);
                fileSize = (float) (data.preload.serverTotalResourceSize / 1024.0);
            }

            // loadData runs only from this callback, so the space check always comes before any
            // download list is built.
            spaceCheckStrategy.checkSpaceAndClean(fileSize, new ResultCallback16<Integer>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Integer integer) {
                    if (PatchProxy
                            .proxy(new Object[]{integer}, this, changeQuickRedirect, false, 77097,
                                    new Class[]{Integer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A result of 3 ends the flow here without hiding the loading view. A result
                    // of 2 waits 200 ms before loading, and any other value waits 100 ms.
                    if (integer == 3) {
                        return;
                    } else {
                        liveDownManger.showLoadingView(false);
                        long delay = 100;
                        if (integer == 2) {
                            delay = 200;
                        }
                        activity.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                // data is nulled in onDestroy, so a delayed run after the screen
                                // is destroyed does nothing.
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                        77099, new Class[0], Void.TYPE).isSupported || data == null) {
                                    return;
                                }
                                loadData();//先计算空间，再加载数据
                            }
                        }, delay);
                    }
                }
            });
            // Live rooms are never playback here, and the statistic below reports whether_playback
            // as 0 to match.
            isPlayBack = false;

            // The trace id comes from the cached step info for this course and lesson, and stays
            // empty when none is cached. lectureSwitch is sent as 1 or 0.
            StepInfo info = StepInfoCache.getInstance().getValue_2(data.courseId, data.lessonId);
            String traceId = "";
            if (info != null) {
                traceId = info.getTraceId();
            }
            int lectureSwitch = data.preload.getLectureSwitch() ? 1 : 0;

            // 是否进课优化的标识
            String isNewClassInStep = ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0";
            StatEventGroup.report(MvpStat.YK_N298_0_1,
                    "courseID", data.courseId + "", "lessonID", data.lessonId + "",
                    "whether_playback", "0", "download_type", lectureSwitch + "",
                    "traceID", traceId,
                    "isNewClassInStep", isNewClassInStep);
        } else {
            ToastUtils.showShortToast("数据异常,请重新进入");
            activity.finish();
        }
    }

    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77090, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // With no valid download items, progress jumps to 95 and room entry starts at once with
        // silence false. Otherwise the old list is cleared and rebuilt from the preload data.
        if (data.preload.getValidInfoList().size() == 0) {//无下载资源情况
            if (liveDownManger != null) {
                liveDownManger.setProgress(95);
            }
            loadEntryData(false);
        } else {
            if (downLoadList != null) {
                downLoadList.clear();
            }

            // The container flag decides how the download items are built, and CDN support is on
            // only when coursewareCdnUrlListSwitch equals 1. All of these fields are set before
            // startDownLoad is called.
            downLoadList =
                    DownloadInfo.createData(data.preload, ContainerUtil.isUseContainer(data.preload));
            lectureZipList = DownloadInfo.createLectureData(data.preload);
            lectureSwitch = data.preload.getLectureSwitch();
            isCdnSupport = data.preload.coursewareCdnUrlListSwitch == 1;

            startDownLoad();

        }
    }

    @Override public void loadEntryData(boolean silence) {
        if (PatchProxy.proxy(new Object[]{new Byte(silence ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 77091, new Class[]{Boolean.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // The time since startTime in milliseconds is sent as both duration and page_duration, so
        // a start 3,500 ms ago reports 3500 for both.
        long speedTime = System.currentTimeMillis() - startTime;//页面总耗时
        StepInfo info = StepInfoCache.getInstance().getValue_2(data.courseId, data.lessonId);
        String traceId = "";
        int isFirstEnterRoom = 0;
        if (info != null) {
            traceId = info.getTraceId();
            isFirstEnterRoom = info.getIsFirstEnterRoom();
        }

        // The statistic below also records the lecture switch, the zip size, the number of
        // download items, and the value of calculateStrategy.calculate() as unzip_duration.
        String isNewClassInStep = ClassInOptSwitch.isClassInOptEnabled() ? "1" : "0";

        // 上报课件统计
        StatEventGroup.report(MvpStat.YK_N298_5_1,
                "courseID", data.courseId + "", "lessonID", data.lessonId + "",
                "download_type", lectureSwitch ? "1" : "0",
                "courseware_size", data.preload.getAllDownZipSize() + "",
                "duration", speedTime + "",
                "isFirst", isFirstEnterRoom + "",
                "number", downLoadList.size() + "",
                "page_duration", speedTime + "",
                "whether_playback", "0",
                "unzip_duration", calculateStrategy.calculate() + "",
                "traceID", traceId,
                "isNewClassInStep", isNewClassInStep);

        DownLoadFragment.L.d("ERLog_down_presenter ", "下载解压 speedTime [ " + speedTime + " ] ");
        DownLoadFragment.L.d("ERLog_down_presenter ", "开始请求接口，进入教室.. ");
        // The work step decrypts the common resources by their path and expected MD5, then returns
        // null. post then picks installCpkIfNeed or entryRoom from the runtime switch for this
        // course and lesson.
        TaskScheduler2.doRapidWork(new TaskScheduler2.RapidWork<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object work() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77100,
                        new Class[0], Object.class);
                if (result.isSupported) {
                    return result.result;
                }
                ModelManager.deDcryptFile(DownPathConfig.getCommonResourcesPath(),
                        DownPathConfig.getCommonResourcesMD5());
                return null;
            }

            @Override
            public void post(Object o) {
                if (PatchProxy
                        .proxy(new Object[]{o}, this, changeQuickRedirect, false, 77101,
                                new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // post can run after onDestroy has nulled data, so it logs and stops instead of
                // entering the room.
                if (data == null) {
                    DownLoadFragment.L
                            .d("ERLog_down_presenter ", "TaskUtils.doRapidWork异步执行后post时data数据=null");
                    return;
                }
                boolean isUseRuntime = ContainerUtil.isUseRuntime(data.courseId, data.lessonId);
                DownLoadFragment.L.d("ERLog_down_presenter ", "keyan-isUseRuntime开关：" + isUseRuntime);
                if (isUseRuntime) {
                    installCpkIfNeed();
                } else {
                    // 获取到下载资源就可以进入房间了
                    entryRoom();
                }

            }
        });
    }

    private void installCpkIfNeed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77092, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Both branches of post end in entryRoom, because this method only forwards to it.
        entryRoom();
    }

    /**
     * 进入房间
     */
    private void entryRoom() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77093, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }

        // enterRoomCheck is null after onDestroy, so a late call does nothing.
        if (enterRoomCheck != null) {
            DownLoadFragment.d(" 文件下载完成，开始请求进入教室接口... ");
            enterRoomCheck.startEntryLiveRoom();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77094, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        // The base class is destroyed first. Then the room check is torn down and released, data
        // is nulled so pending callbacks bail out, and the Cocos install manager's resources are
        // cleared.
        super.onDestroy();
        DownLoadFragment.d(" onDestroy ");
        if (enterRoomCheck != null) {
            enterRoomCheck.onDestroy();
            enterRoomCheck = null;
        }

        if (data != null) {
            data = null;
        }
        if (cocosInstallManager != null) {
            cocosInstallManager.clearResource();
            cocosInstallManager = null;
        }
    }

    /**
     * Passed to LiveEnterRoomCheck in the constructor. A request start shows the REQUEST status,
     * success sets progress to 100, and failure shows the request-failure view.
     */
    public class NetRequestImpl implements INetRequestListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override public void netStartRequest() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77102, new Class[0], Void.TYPE)
                    .isSupported) {
                return;
            }
            // Each callback is ignored while the inherited isInit flag is false, leaving the view
            // untouched.
            if (!isInit) {
                return;
            }
            DownLoadFragment.d(" 开始请求接口");
            liveDownManger.updateStatus(DownStatus.Status.REQUEST);
        }

        @Override public void netRequestSuccess(Object respone) {
            if (PatchProxy
                    .proxy(new Object[]{respone}, this, changeQuickRedirect, false, 77103,
                            new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            if (!isInit) {
                return;
            }
            DownLoadFragment.d(" 接口请求成功");
            liveDownManger.setProgress(100);
        }

        @Override public void netRequestFail() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77104, new Class[0], Void.TYPE)
                    .isSupported) {
                return;
            }
            if (!isInit) {
                return;
            }
            DownLoadFragment.e(" 接口请求失败");
            liveDownManger.showNetRequestFailView();
        }
    }
}
