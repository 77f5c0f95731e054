/*
 * Pre-downloads resources for upcoming lessons in the background, one lesson at a time, through
 * one shared instance. preLoadData checks a remote switch, Wi-Fi and that no live room is active,
 * then fetches the lesson list through PreDownLoadModel. loadListData takes the first lesson, asks
 * the model for its download tasks and hands them to DownloadManager4, starting the service first.
 * The listener registered in startService moves on to the next lesson after each batch completes,
 * and saves unfinished tasks into taskInfoList when the service stops, so recoverDown can queue
 * them again. stopPreLoadData ends or resets the run, and callbacks still in flight check status
 * and context to notice the stop.
 */
package com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.media.ClassInOptSwitch;
import com.baidu.media.DownloadListenerAdapter;
import com.baidu.media.DownloadManager4;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ResultCallback16;
import com.baidu.media.RoomSwitchUtils;
import com.baidu.media.TaggedLogger;
import com.baidu.media.TaskDownloadService;
import com.baidu.media.TaskState;
import com.baidu.homework.common.net.model.v1.PreloadLessonlist;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.yike.mvp.container.impl.cocos.CocosSwitchUtil;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * @Desc 预加载管理器
 */
public class PreDownLoadManger {
    /**
     * Checked by the methods below through PatchProxy.proxy; when the result reports isSupported,
     * the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by preLoadData and cleared by stopPreLoadData; loadListData and the task callback
     * treat null as a signal to stop.
     */
    private Activity context;
    /**
     * loadListData removes lessons from the front of futureLessonList, so the list shrinks by one
     * per lesson handled; stopService sets it to null, so no further lesson is started.
     */
    PreloadLessonlist lessonList;

    /**
     * Copy of the download manager's tasks, taken in onTaskStop; created lazily, so it may still
     * be null when recoverDown, realComplete or updateTaskInfo read it.
     */
    private LinkedList<DownloadTaskInfo> taskInfoList = null;

    /**
     * True once no lessons remain; onTaskStop then skips saving tasks. preLoadData resets it, and
     * so does stopService when the manager has no tasks.
     */
    private boolean isComplete = false;

    private PreDownLoadManger() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM runs that
     * initialisation once, so every caller gets the same instance.
     */
    public static class SingletonHolder {
        static PreDownLoadManger subject = new PreDownLoadManger();

        private SingletonHolder() {
        }
    }

    public static PreDownLoadManger getInstance() {
        return SingletonHolder.subject;
    }

    private static final String TAG = "ERLog_down_pre_load";

    public static final TaggedLogger L = new TaggedLogger("slice_down", true);

    /**
     * DEFAULT before a run or after stop event 2, START_1 once the lesson list arrives, START_2
     * after startService, STOP after stop event 1 or an empty fetch; only STOP is tested.
     */
    private static final int DEFAULT = 0;
    private static final int START_1 = 1;
    private static final int START_2 = 2;
    private static final int STOP = 3;

    private int status = DEFAULT;

    /**
     * Bound to the main looper, so the delayed runnables run on the main thread; stopService
     * removes every pending one.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Blocks a second preLoadData run; only stopPreLoadData(2) resets it.
     */
    private boolean preloadStarted = false;

    private PreDownLoadModel loadModel = new PreDownLoadModel();

    /**
     * 判断是否直播
     *
     * @return true 可以预加载 false 不能预加载
     */
    private boolean canPreload() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77045, new Class[0], Boolean.TYPE);
        // Preloading is allowed exactly when isLive reports false.
        return proxyResult.isSupported ? ((Boolean) proxyResult.result).booleanValue() : !isLive();
    }

    private boolean isLive() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77044, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Live means the process named by YKPocess.getProcessName is running, or
        // StepManager.hasEnterRoom is set.
        return YKPocess.isProessRunning(LiveCommonHelper.getApplication(), YKPocess.getProcessName()) || StepManager.hasEnterRoom;
    }

    private void loadListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (status == STOP) {
            L.d(TAG, "预加载: 任务停止了,不再继续拉取数据...");
            return;
        }
        // Needs a context and at least one lesson left; otherwise control falls through to the end
        // and marks the run complete.
        if (context != null && lessonList != null && lessonList.futureLessonList != null && !lessonList.futureLessonList.isEmpty()) {
            // stopPreLoadData sets loadModel to null, so it is created again here.
            if (loadModel == null) {
                loadModel = new PreDownLoadModel();
            }
            if (status == STOP) {
                L.d(TAG, "预加载: 任务停止了,不再继续拉取数据...");
                return;
            }
            // Takes the head lesson for good: with three lessons queued, two remain after this
            // call, and this lesson is not put back if its load yields nothing.
            final PreloadLessonlist.FutureLessonListItem item = this.lessonList.futureLessonList.remove(0);
            // The Throwable is created only so the log records the caller's stack trace.
            L.d(TAG, "lessonId: " + item.lessonId + "---------  预加载: 开始依次拉取数据 ------------" + Log.getStackTraceString(new Throwable("下载开始")));
            // The result decides what happens next: after a stop or a lost context nothing
            // happens; with no tasks the next lesson is tried at once; otherwise the tasks are
            // queued, and their completion later calls loadListData again through onComplete.
            this.loadModel.loadPreloadingData(this.context, item, new ResultCallback16() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(Object o) {
                    if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 77059, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Casts and forwards to the typed overload; a result of any other type throws
                    // ClassCastException.
                    callback((PreDownLoadModel.DownLoad) o);
                }

                public void callback(PreDownLoadModel.DownLoad downLoad) {
                    if (PatchProxy.proxy(new Object[]{downLoad}, this, changeQuickRedirect, false, 77058, new Class[]{PreDownLoadModel.DownLoad.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (PreDownLoadManger.this.status == PreDownLoadManger.STOP || PreDownLoadManger.this.context == null) {
                        PreDownLoadManger.L.d(PreDownLoadManger.TAG, "预加载: 任务停止了,不再继续拉取数据...");
                    } else if (downLoad == null || downLoad.taskList == null || downLoad.taskList.size() <= 0) {
                        PreDownLoadManger.this.loadListData();
                    } else {
                        // The service is started before the tasks are added, so the listener is
                        // registered when they run.
                        PreDownLoadManger.this.startService();
                        DownloadManager4.getInstance().addTasks(downLoad.taskList);
                    }
                }
            });
            return;
        }
        // Reached when the lesson list is used up, empty or null, or context is null.
        this.isComplete = true;
        L.d(TAG, "---------  预加载: 数据为空,结束了 ------------");
    }

    /**
     * True only if the list holds at least one task and every task is COMPLETE; null or empty
     * gives false. With [COMPLETE, NORMAL], the loop stops at the second entry and returns false.
     */
    private boolean realComplete() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77042, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        boolean flag = true;
        if (this.taskInfoList == null || this.taskInfoList.isEmpty()) {
            return false;
        }
        Iterator<DownloadTaskInfo> it2 = this.taskInfoList.iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            } else if (it2.next().getStatus() != TaskState.COMPLETE) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    public void preLoadData(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 77043, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The config and Cocos value are refreshed before the preDownload switch is read with zero
        // ids.
        ClassInOptSwitch.loadConfig();
        CocosSwitchUtil.setValue();
        boolean open = RoomSwitchUtils.getSwitch(0L, 0L, RoomSwitchUtils.SwitchType.preDownload);
        L.d(TAG, "预加载: 开关是否打开: " + open);
        if (open) {
            if (this.preloadStarted) {
                L.d(TAG, "已经开始预下载过了");
                return;
            }
            // The context is stored before the network checks, so it is kept even when this call
            // returns early for lack of Wi-Fi.
            this.context = context;
            // Requires both a network connection and Wi-Fi.
            if (!NetUtils.isNetworkConnected() || !NetUtils.isWifiConnected()) {
                L.d(TAG, "wifi未连接，不下载");
                return;
            } else if (!canPreload()) {
                L.d(TAG, "已经进入直播页面了，不再预下载");
                return;
            } else {
                L.d(TAG, "预加载: 开始拉取数据...");
                if (this.loadModel == null) {
                    this.loadModel = new PreDownLoadModel();
                }
                // Reset so that onTaskStop saves unfinished tasks during this new run.
                this.isComplete = false;
                this.loadModel.loadPreData(this.context, new ResultCallback16() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void callback(Object o) {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 77057, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        callback((PreloadLessonlist) o);
                    }

                    public void callback(PreloadLessonlist lessonlist) {
                        if (PatchProxy.proxy(new Object[]{lessonlist}, this, changeQuickRedirect, false, 77056, new Class[]{PreloadLessonlist.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null result sets STOP, so later loadListData calls return at once.
                        PreDownLoadManger.this.lessonList = lessonlist;
                        if (PreDownLoadManger.this.lessonList != null) {
                            PreDownLoadManger.this.status = PreDownLoadManger.START_1;
                            PreDownLoadManger.L.d(PreDownLoadManger.TAG, "预加载: 数据 size [ " + (PreDownLoadManger.this.lessonList.futureLessonList == null ? 0 : PreDownLoadManger.this.lessonList.futureLessonList.size()) + " ] list [ " + PreDownLoadManger.this.lessonList + " ] ");
                            // Drops tasks saved in an earlier run, so recoverDown cannot queue
                            // them again.
                            if (PreDownLoadManger.this.taskInfoList != null && !PreDownLoadManger.this.taskInfoList.isEmpty()) {
                                PreDownLoadManger.this.taskInfoList.clear();
                            }
                            PreDownLoadManger.this.loadListData();
                            return;
                        }
                        PreDownLoadManger.L.d(PreDownLoadManger.TAG, "预加载: 拉取数据为空，开始停止服务...");
                        PreDownLoadManger.this.status = PreDownLoadManger.STOP;
                    }
                });
                // Set as soon as the request is issued, not when it succeeds, so even after a null
                // result further calls return early until stopPreLoadData(2).
                this.preloadStarted = true;
                return;
            }
        }
    }

    /**
     * Queues the saved tasks again. For example, with one COMPLETE task whose file exists, one
     * COMPLETE task whose file is gone and one in another state, the last two become NORMAL,
     * isDownload becomes true and all three are queued again.
     */
    public void recoverDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.d(TAG, "预加载: 开始恢复下载");
        boolean isDownload = false;
        if (this.taskInfoList == null || this.taskInfoList.isEmpty()) {
            L.d(TAG, "预加载: 不需要恢复.");
            return;
        }
        for (DownloadTaskInfo task : this.taskInfoList) {
            // The first branch has already set NORMAL, so the second check also matches the same
            // task, which only sets NORMAL again.
            if (task.getStatus() == TaskState.COMPLETE && !new File(task.getDownPath()).exists()) {
                TaskDownloadService.logger.d(TAG, "预加载: 已完成任务，但是文件不存在， taskNum [ " + task.getTaskNum() + " ] 更新为 normal ");
                task.setStatus(TaskState.NORMAL);
                isDownload = true;
            }
            if (task.getStatus() != TaskState.COMPLETE) {
                task.setStatus(TaskState.NORMAL);
                isDownload = true;
            }
        }
        // Nothing to resume, so the saved list is dropped.
        if (!isDownload) {
            L.d(TAG, "预加载: 没有需要下载, 清除任务");
            this.taskInfoList.clear();
            return;
        }
        L.d(TAG, "预加载: 有未完成，恢复下载");
        startService();
        if (this.handler != null) {
            // The runnable reads taskInfoList when it runs, after 800 ms; a stopService in that
            // window removes the runnable through removeCallbacksAndMessages.
            this.handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77060, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    DownloadManager4.getInstance().addTasks(PreDownLoadManger.this.taskInfoList);
                }
            }, 800L);
        }
    }

    /**
     * Does nothing if the service is alive; otherwise it configures and starts the service and
     * registers a new listener.
     */
    public void startService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DownloadManager4.getInstance().isServiceAlive()) {
            L.d(TAG, "预加载: 服务器已经启动了...");
            return;
        }
        L.d(TAG, "预加载: 服务器启动...");
        // Download and unzip errors are each retried 3 times; there are 3 threads and a pool of 3;
        // the timeout is 86,400,000 ms, which is 24 hours; errors do not stop the other tasks;
        // auto-release is off.
        DownloadManager4.getInstance().getDownloadConfig().setDownErrorRetryTimes(3).setUnZipErrorRetryTimes(3).setThreadCount(3).setMaxPoolSize(3).setTimeout(86400000L).setStopAllOnUnzipError(false).setStopAllOnError(false).setAutoReleaseEnabled(false).setCdnMultiPathEnabled(false).build().setServiceRunning(true);
        DownloadManager4.getInstance().addListener(new DownloadListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onComplete(Boolean isStop) {
                if (PatchProxy.proxy(new Object[]{isStop}, this, changeQuickRedirect, false, 77054, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onComplete(isStop);
                PreDownLoadManger.this.realComplete();
                // The finished batch is dropped, so recoverDown will not queue it again.
                if (PreDownLoadManger.this.taskInfoList != null) {
                    PreDownLoadManger.this.taskInfoList.clear();
                }
                PreDownLoadManger.L.d(PreDownLoadManger.TAG, "预加载: 所有任务完成...");
                // If lessons remain, the next one is loaded 500 ms later; otherwise the run is
                // marked complete.
                if (PreDownLoadManger.this.context != null && PreDownLoadManger.this.lessonList != null && PreDownLoadManger.this.lessonList.futureLessonList != null && !PreDownLoadManger.this.lessonList.futureLessonList.isEmpty()) {
                    PreDownLoadManger.this.handler.postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77055, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Clears every other pending runnable on this handler, including a
                            // delayed recoverDown queueing, before the next lesson is loaded.
                            PreDownLoadManger.this.handler.removeCallbacksAndMessages(null);
                            PreDownLoadManger.this.loadListData();
                        }
                    }, 500L);
                    return;
                }
                PreDownLoadManger.this.isComplete = true;
                PreDownLoadManger.L.d(PreDownLoadManger.TAG, "---------  预加载: 数据为空,结束了 ------------");
            }

            @Override
            public void onTaskStop() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77053, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onTaskStop();
                // With no lessons left there is nothing to resume, so no tasks are saved.
                if (PreDownLoadManger.this.isComplete) {
                    PreDownLoadManger.L.d(PreDownLoadManger.TAG, "预加载: 任务都完成,不记录...");
                    return;
                }
                PreDownLoadManger.L.d(PreDownLoadManger.TAG, "预加载: 任务未完成,服务停止了,开始存储任务...");
                if (PreDownLoadManger.this.taskInfoList == null) {
                    PreDownLoadManger.this.taskInfoList = new LinkedList();
                }
                // Replaces the saved list with the manager's current tasks, the same objects that
                // recoverDown later queues again.
                PreDownLoadManger.this.taskInfoList.clear();
                List<DownloadTaskInfo> tasks = DownloadManager4.getInstance().getTasks();
                PreDownLoadManger.this.taskInfoList.addAll(tasks);
            }
        });
        // Set only when this call actually started the service.
        this.status = START_2;
    }

    /**
     * Always drops lessonList so no further lesson is loaded; it releases the manager and clears
     * the saved tasks and handler only when the manager holds no tasks, and otherwise leaves the
     * running tasks alone.
     */
    private void stopService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.d(TAG, "预加载: 服务器关闭...");
        this.lessonList = null;
        List<DownloadTaskInfo> list = DownloadManager4.getInstance().getTasks();
        if (list == null || list.size() <= 0) {
            DownloadManager4.getInstance().release();
            if (this.taskInfoList != null) {
                this.taskInfoList.clear();
            }
            if (this.handler != null) {
                this.handler.removeCallbacksAndMessages(null);
            }
            this.isComplete = false;
        }
    }

    /**
     * Event 2 resets everything so preLoadData can run again; event 1 sets STOP but leaves
     * preloadStarted true; other values only clear the model and context.
     */
    public void stopPreLoadData(int event) {
        if (PatchProxy.proxy(new Object[]{new Integer(event)}, this, changeQuickRedirect, false, 77050, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stopService();
        if (event == 2) {
            this.preloadStarted = false;
            this.status = DEFAULT;
        } else if (event == 1) {
            this.status = STOP;
        }
        this.loadModel = null;
        // A null context makes pending model callbacks and loadListData stop.
        this.context = null;
    }

    /**
     * Sets mode 0 on each saved task that equals some task in taskList, comparing every pair; null
     * saved entries are skipped. Nothing happens if either list is null or empty.
     */
    public void updateTaskInfo(List<DownloadTaskInfo> taskList) {
        if (PatchProxy.proxy(new Object[]{taskList}, this, changeQuickRedirect, false, 77048, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.taskInfoList == null || this.taskInfoList.isEmpty() || taskList == null || taskList.isEmpty()) {
            L.w(TAG, "预加载: updateTaskInfo task is null ");
            return;
        }
        for (DownloadTaskInfo download : this.taskInfoList) {
            for (DownloadTaskInfo task : taskList) {
                if (download != null && download.equals(task)) {
                    TaggedLogger taggedLogger = L;
                    taggedLogger.d(TAG, "预加载: 更新任务状态：" + download);
                    download.setMode(0);
                }
            }
        }
    }
}
