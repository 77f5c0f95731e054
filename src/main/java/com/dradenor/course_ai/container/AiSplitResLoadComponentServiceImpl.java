/*
 * Downloads a lesson's split resource packages during class and reports loading and error states
 * to the room loading service. One path is startDownByTid, which downloads only the package for
 * one tid. It holds the pending signal model and its callback, and hands the model back once that
 * tid's package has unzipped. When that targeted download completes, it chains into startDown,
 * which downloads the lesson's full split list and marks downloadComplete when done. onResume
 * schedules startDown five seconds later unless a targeted download is running, with the
 * startDownByTidStart flag shared between these paths. checkNeedDownInClass decides up front
 * whether a tid's resources are missing.
 */
package com.dradenor.course_ai.container;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.LiveSpaceCleaner;
import com.baidu.media.ControllerProvider;
import com.baidu.media.AppLogger;
import com.baidu.media.ComponentHost;
import com.baidu.media.TaskInfo;
import com.baidu.media.SignalModel;
import com.baidu.media.LiveDownloadInfo;
import com.baidu.media.DownloadHelper2;
import com.baidu.media.DownloadListenerAdapter;
import com.baidu.media.ValueCallback;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.model.SourceListItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.download.util.LiveAiDownloadDataUtil;
import com.dradenor.course_ai.service.IRoomLoadingService;
import com.dradenor.yike.mvp.container.util.ResSplitManager;
import com.dradenor.yike.mvp.container.util.RuntimeStatUtils;
import com.dradenor.yike.mvp.event.RecordEvent;
import com.dradenor.yike.mvp.plugin.ppt.callback.ILoadSuccessCallback;
import com.dradenor.yike.mvp.plugin.ppt.service.IMixSplitResLoadComponentService;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.StorageSpaceChecker;

import java.util.List;

//这个类是针对课中下载的，在分包下载指定tid资源时，需要处理的逻辑不同
public class AiSplitResLoadComponentServiceImpl extends AbsComponentService implements
        IMixSplitResLoadComponentService {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the proxy result reports
     * isSupported, the method returns at once, with the proxy's result where it has one, and skips
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long courseId;
    private long lessonId;
    /**
     * Set only by startDown's onComplete listener; once true, startDown returns immediately and
     * the delayed restart in onResume is no longer posted.
     */
    private boolean downloadComplete;
    private static final String Tag="AiSplitResLoad";

    /**
     * Status codes handed to loading and on to showStatus; the dismiss methods use 0 instead.
     */
    private static final int NETERROR = 1;
    private static final int STORAGEERROR = 2;

    /**
     * Signal held while its tid package downloads; continueDispatchSignal delivers it and clears
     * it afterwards.
     */
    private SignalModel lastModel;
    private ILoadSuccessCallback loadSuccessCallback;
    /**
     * Tid of the most recent targeted download; the listener registered in startDownByTid compares
     * task start times against the tid passed to that call.
     */
    private long tid;
    /**
     * True from the moment a targeted download starts until its package unzips or the component is
     * destroyed; while true, the delayed startDown posted by onResume does nothing.
     */
    private boolean startDownByTidStart = false;

    /**
     * prepareHandler runs before any other work here, and loading and onResume later post
     * Runnables to handler.
     */
    public AiSplitResLoadComponentServiceImpl(ComponentHost controllerProvider, long courseId, long lessonId) {
        super(controllerProvider);
        prepareHandler();
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    /**
     * A null task counts as having enough space, so the caller falls back to reporting a network
     * error. Otherwise the group id is divided by 1024 with integer division, so 3000 becomes 2,
     * before the space check.
     */
    private boolean checkStorageEnough(TaskInfo taskInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 46629, new Class[]{TaskInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (taskInfo != null) {
            return StorageSpaceChecker.spaceSubDownLoadIsEnough(taskInfo.getGroupId() / 1024);
        } else {
            return true;
        }
    }

    /**
     * The model, tid and callback are stored before the lookup. If no download info or an empty
     * list is found, the method logs and returns with startDownByTidStart unchanged and the
     * callback never called.
     */
    @Override
    public void startDownByTid(long tid, SignalModel model, int signalType, ILoadSuccessCallback loadSuccessCallback) {
        if (PatchProxy.proxy(new Object[]{new Long(tid), model, new Integer(signalType), loadSuccessCallback}, this, changeQuickRedirect, false, 46628, new Class[]{Long.TYPE, SignalModel.class, Integer.TYPE, ILoadSuccessCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        lastModel = model;
        this.tid = tid;
        this.loadSuccessCallback = loadSuccessCallback;
        AppLogger.debug(Tag+" startDownByTid:" + tid);
        LiveDownloadInfo liveDownloadInfo = LiveAiDownloadDataUtil.getLiveDownloadInfoByTid(courseId, lessonId, tid);
        if (liveDownloadInfo == null || liveDownloadInfo.getDownLoadList() == null || liveDownloadInfo.getDownLoadList().size() <= 0) {
            AppLogger.logError(Tag+" liveDownloadInfo和liveDownloadInfo.getDownLoadList()无数据");
            return;
        }
        // Set before the download starts, so an onResume timer firing during this download will
        // not start the full download on top of it.
        startDownByTidStart = true;
        DownloadHelper2.startDownload(liveDownloadInfo, true);
        DownloadHelper2.addCallback(new DownloadListenerAdapter() {
            // Stops the helper and drops the callback before chaining into startDown for the
            // remaining packages. With the callback gone, a later continueDispatchSignal will not
            // deliver anything.
            public void onComplete(Boolean complete) {
                if (PatchProxy.proxy(new Object[]{complete}, this, changeQuickRedirect, false, 46647, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onComplete(complete);
                AppLogger.debug(Tag+" onComplete 教室内分包指定tid资源下载完成，tid:" + tid);
                DownloadHelper2.stopDownload();
                AiSplitResLoadComponentServiceImpl.this.loadSuccessCallback = null;
                startDown();
            }

            @Override
            public void onDownComplete() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46645, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onDownComplete();
                AppLogger.debug(Tag+" onDownComplete，tid:" + tid);
            }

            @Override
            public synchronized void onDownError(TaskInfo taskInfo, Exception e) {
                if (PatchProxy.proxy(new Object[]{taskInfo, e}, this, changeQuickRedirect, false, 46648, new Class[]{TaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDownError(taskInfo, e);
                AppLogger.debug(Tag+" onDownError 教室内分包下载失败，URL：" + taskInfo.getCurrentUrl() + ",error:" + e.toString());
                if (taskInfo.getStartTime() == tid) {
                    // A failed download where space is short is reported as a storage error rather
                    // than a network error.
                    if (!checkStorageEnough(taskInfo)) {
                        AppLogger.debug(Tag+" onDownError 教室内分包下载失败，URL：" + taskInfo.getCurrentUrl() + ",error:" + "空间不足");
                        showError(STORAGEERROR);
                    } else {
                        showError(NETERROR);
                    }
                    RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_004(), courseId, lessonId, taskInfo.getStartTime());
                }
            }

            @Override
            public synchronized void onDownStart(TaskInfo taskInfo) {
                if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 46644, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDownStart(taskInfo);
                AppLogger.debug(Tag+" onDownStart:" + taskInfo);
                if (taskInfo != null) {
                    RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_002(), courseId, lessonId, taskInfo.getStartTime());
                }


            }


            @Override
            public void onDownSuccess(TaskInfo taskInfo) {
                if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 46646, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onDownSuccess(taskInfo);
                AppLogger.debug(Tag+" onDownSuccess，taskInfo:" + taskInfo);


            }

            @Override
            public void unZipFail(TaskInfo taskInfo, Exception e) {
                if (PatchProxy.proxy(new Object[]{taskInfo, e}, this, changeQuickRedirect, false, 46650, new Class[]{TaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.unZipFail(taskInfo, e);
                if (taskInfo == null || taskInfo.getStartTime() != tid) {
                    return;
                }
                AppLogger.debug(Tag+" unZipFail 教室内分包解压失败，URL：" + taskInfo.getCurrentUrl() + ",error:" + e.toString());
                showError(STORAGEERROR);
            }

            @Override
            public void unZipSuccess(TaskInfo taskInfo) {
                if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 46649, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.unZipSuccess(taskInfo);
                if (taskInfo == null || taskInfo.getStartTime() != tid) {
                    return;
                }

                AppLogger.debug(Tag+" unZipSuccess tid:" + tid + ",解压完成继续发题");

                RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_003(), courseId, lessonId, taskInfo.getStartTime());

                // Dispatch happens before the flag is cleared. Clearing it afterwards lets a later
                // onResume timer start the full download again.
                continueDispatchSignal();

                startDownByTidStart = false;

            }
        });
    }

    /**
     * Delivers only when both a held model and a callback exist. The model is cleared only after
     * delivery, so a second call does nothing, while a call with no callback keeps the model for
     * later.
     */
    private void continueDispatchSignal() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46632, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (lastModel != null) {
            AppLogger.debug(Tag+" continueDispatchSignal");
            if (loadSuccessCallback != null) {
                loadSuccessCallback.onLoadSuccess(lastModel);
                lastModel = null;
            }
        }
    }

    /**
     * Clears the lesson's files, then reruns startDownByTid with the same tid, model and type and
     * the current callback field. The host context must be a LiveBaseActivity for the cast to
     * succeed.
     */
    private void cleanAndReload(final long tid, final SignalModel model, final int signalType) {
        if (PatchProxy.proxy(new Object[]{new Long(tid), model, new Integer(signalType)}, this, changeQuickRedirect, false, 46630, new Class[]{Long.TYPE, SignalModel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        } else {
            new LiveSpaceCleaner(((LiveBaseActivity) controllerProvider.getContext()), courseId, lessonId).cleanLessonFiles(
                    new ValueCallback<Object>() {
                        @Override
                        public void call(Object flag) {

                            if (PatchProxy.proxy(new Object[]{flag}, this, changeQuickRedirect, false, 46651, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            } else {
                                startDownByTid(tid, model, signalType, loadSuccessCallback);
                            }
                        }
                    },
                    courseId, true);
        }
    }

    @Override
    public void dismissAllView() {
    }

    /**
     * Sends status 0 through loading.
     */
    @Override
    public void dismissLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46622, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            loading(0);
        }
    }

    /**
     * Sends the same status 0 as dismissLoading.
     */
    @Override
    public void dismissErrorView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46624, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            loading(0);
        }
    }

    /**
     * Sends status 1 through loading.
     */
    @Override
    public void showLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46621, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            loading(NETERROR);
        }
    }

    @Override
    public void showError(int errorType) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorType)}, this, changeQuickRedirect, false, 46623, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        loading(STORAGEERROR);
    }

    @Override
    public boolean getDownloadComplete() {
        return this.downloadComplete;
    }

    /**
     * Clearing the callback stops any listener event that arrives later from delivering a signal.
     * Clearing the flag resets the guard used by the delayed startDown.
     */
    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46633, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(owner);
        loadSuccessCallback = null;
        startDownByTidStart = false;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 46631, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onResume(owner);
        // 分包未下载完成时，5秒后若未在按tid下载则startDown
        if (!downloadComplete) {
           // The flag is read when the Runnable runs, not when it is posted, so a targeted
           // download started within the 5000 ms still suppresses startDown. startDown also
           // rechecks downloadComplete itself.
           handler.postDelayed(new Runnable() {


                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46652, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else if (!startDownByTidStart) {
                        AppLogger.debug(Tag+" onResume 5000毫秒后开始startDown");
                        startDown();
                    }
                }
            }, 5000);


        }

    }

    /**
     * Fetches the lesson's split download info fresh on each call. When the list is null or empty,
     * nothing starts and downloadComplete stays false, so each onResume schedules another attempt.
     */
    @Override
    public void startDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.downloadComplete) {
            AppLogger.debug(Tag+"startDown分包已经完成下载");
            return;
        }
        boolean hasData;

        LiveDownloadInfo liveDownloadInfo = LiveAiDownloadDataUtil.getLiveDownloadInfo(courseId, lessonId, true);
        List<TaskInfo> downloadTaskInfos = liveDownloadInfo.getDownLoadList();
        hasData = downloadTaskInfos != null && !downloadTaskInfos.isEmpty();
        AppLogger.debug(Tag+"教室内分包下载开始 是否有数据需要下载:" + hasData);

        if (hasData) {
            DownloadHelper2.startDownload(liveDownloadInfo, true);
            DownloadHelper2.addCallback(new DownloadListenerAdapter() {
                public void onComplete(Boolean complete) {
                    if (PatchProxy.proxy(new Object[]{complete}, this, changeQuickRedirect, false, 46640, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onComplete(complete);

                    AppLogger.debug(Tag+"教室内分包下载完成");
                    // Set before stopping the helper; from then on startDown and onResume skip
                    // further downloads.
                    downloadComplete = true;
                    DownloadHelper2.stopDownload();
                }

                @Override
                public void onDownComplete() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46638, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    super.onDownComplete();

                    AppLogger.debug(Tag+" onDownComplete");
                }

                @Override
                public synchronized void onDownError(TaskInfo taskInfo, Exception e) {
                    if (PatchProxy.proxy(new Object[]{taskInfo, e}, this, changeQuickRedirect, false, 46641, new Class[]{TaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onDownError(taskInfo, e);
                    if (taskInfo != null) {


                        RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_007(), courseId, lessonId, taskInfo.getStartTime());
                        AppLogger.debug(Tag+"教室内分包下载失败，URL：" + taskInfo.getCurrentUrl() + ",error:" + e.toString());

                    }

                }

                @Override
                public synchronized void onDownStart(TaskInfo taskInfo) {
                    if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 46637, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onDownStart(taskInfo);
                    AppLogger.debug(Tag+" onDownStart = " + taskInfo);
                    if (taskInfo != null) {
                        // Start, unzip and error stats for the full download use the GGG_005,
                        // GGG_006 and GGG_007 events, kept apart from the targeted download's
                        // GGG_002 to GGG_004.
                        RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_005(), courseId, lessonId, taskInfo.getStartTime());
                    }
                }


                @Override
                public void onDownSuccess(TaskInfo taskInfo) {
                    if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 46639, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    super.onDownSuccess(taskInfo);
                    AppLogger.debug(Tag+" onDownSuccess：" + taskInfo);


                }

                @Override
                public void unZipFail(TaskInfo taskInfo, Exception e) {
                    if (PatchProxy.proxy(new Object[]{taskInfo, e}, this, changeQuickRedirect, false, 46643, new Class[]{TaskInfo.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.unZipFail(taskInfo, e);
                    if (taskInfo != null) {
                        AppLogger.debug(Tag+"教室内分包解压失败，URL：" + taskInfo.getCurrentUrl() + ",error:" + e.toString());
                    }

                }

                @Override
                public void unZipSuccess(TaskInfo taskInfo) {
                    if (PatchProxy.proxy(new Object[]{taskInfo}, this, changeQuickRedirect, false, 46642, new Class[]{TaskInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.unZipSuccess(taskInfo);
                    if (taskInfo != null) {
                        RuntimeStatUtils.statSplit(RecordEvent.INSTANCE.getGGG_006(), courseId, lessonId, taskInfo.getStartTime());
                    }

                }
            });

        }
    }

    /**
     * Posts to handler so showStatus runs on the handler's thread even when called from download
     * callbacks. The service is looked up on every post and skipped if it is not registered, and
     * the first argument is always 1.
     */
    private void loading(final int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 46625, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        handler.post(new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46636, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                IRoomLoadingService loadingService = ControllerProvider.getInstance().getManager(IRoomLoadingService.class);
                if (loadingService != null) {
                    loadingService.showStatus(1, status);
                }
            }
        });
    }

    /**
     * Returns true only when the lesson's split list holds an item for this tid whose resources
     * fail checkSplitResComplete. A null or empty list, or no item with that tid, returns false.
     * The first item whose tid matches decides the result: for tid 7 whose check returns false,
     * the method returns true.
     */
    @Override
    public boolean checkNeedDownInClass(long courseId, long lessonId, long tid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(tid)}, this, changeQuickRedirect, false, 46627, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        AppLogger.debugWithTag(Tag," checkNeedDownInClass 检查是否需要课中下载 ai tid:" + tid);
        List<SourceListItem> sourceList = LiveAiDownloadDataUtil.getSplitResourcePackageData(courseId, lessonId, true);
        if (sourceList == null || sourceList.isEmpty()) {
            AppLogger.debugWithTag("checkNeedDownInClass", "ai 教室内不存在要下载的数据 tid:" + tid);
            return false;
        }
        for (SourceListItem source : sourceList) {
            if (source.tid == tid) {
                boolean checkSplitResComplete = ResSplitManager.checkSplitResComplete(courseId, lessonId, source.sourceType, tid);
                AppLogger.debugWithTag("checkNeedDownInClass", "ai tid:" + tid + ",校验资源完整性:" + checkSplitResComplete + ",是否要下载：" + !checkSplitResComplete);
                return !checkSplitResComplete;
            }
        }
        return false;
    }
}
