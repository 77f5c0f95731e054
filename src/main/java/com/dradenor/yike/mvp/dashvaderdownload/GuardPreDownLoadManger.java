/*
 * Preloads resources for later lessons over Wi-Fi when canPreload finds no live session.
 * preLoadData checks the preDownload switch and fetches the lesson list through PreDownLoadModel.
 * loadListData then takes lessons one at a time from the front of futureLessonList and asks the
 * model for each lesson's task list. Non-empty task lists go to startPreDownloadWithSourceList,
 * and each group download's completion posts the next loadListData 500 ms later on the main-thread
 * handler. The chain ends when the list is empty or status is STOP, and stopPreLoadData clears the
 * shared singleton state.
 */
package com.dradenor.yike.mvp.dashvaderdownload;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.media.ClassInOptSwitch;
import com.baidu.media.DownloadCallback;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.GuardDownloadManager;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ResultCallback16;
import com.baidu.media.RoomSwitchUtils;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.PreloadLessonlist;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.baseroom.flow.StepManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.guarddownloader.GuardDownLoadInfo;
import com.syronix.guarddownloader.GuardDownLoadParamConfig;
import com.syronix.guarddownloader.GuardDownloadCallBackInfo;
import com.dradenor.communication.core.YKPocess;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.container.impl.cocos.CocosSwitchUtil;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreDownLoadModel;

import java.util.List;

/**
 * 预加载后续课次的资源
 */
public class GuardPreDownLoadManger {
    private static final String TAG = "dash_down_pre_load";
    public static final TaggedLogger L = new TaggedLogger("guard_slice_down", true);
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * START_1 is recorded when the lesson list arrives, START_2 when a group download starts, STOP
     * halts the lesson chain, and DEFAULT is the initial state that stopPreLoadData(2) restores.
     */
    private static final int START_1 = 1;
    private static final int START_2 = 2;
    private static final int STOP = 3;
    private static final int DEFAULT = 0; // 初始化

    /**
     * Only STOP is ever tested; the other values are just recorded.
     */
    private int status = DEFAULT;
    /**
     * At most one group download is held at a time; resetDownloader cancels it before a new one
     * replaces it.
     */
    private GuardDownloadManager downloader;
    private Activity context;
    /**
     * Bound to the main looper, so the delayed next-lesson step runs on the UI thread; stopService
     * clears everything pending on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Its futureLessonList is consumed from the front by loadListData, and clearing the field ends
     * the chain.
     */
    PreloadLessonlist lessonList;
    /**
     * Makes preLoadData run once; only stopPreLoadData(2) resets it.
     */
    private boolean preloadStarted = false;
    /**
     * Set to null by stopPreLoadData, and recreated when missing by loadListData and preLoadData.
     */
    private PreDownLoadModel loadModel = new PreDownLoadModel();

    /**
     * Preloading is allowed exactly when isLive is false.
     */
    private boolean canPreload() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65276, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return !isLive();
    }

    private GuardPreDownLoadManger() {
    }

    /**
     * Holder idiom: the instance is built the first time SingletonHolder is touched, and the JVM's
     * class initialisation makes that happen once across threads.
     */
    public static GuardPreDownLoadManger getInstance() {
        return SingletonHolder.subject;
    }

    public static class SingletonHolder {
        static GuardPreDownLoadManger subject = new GuardPreDownLoadManger();

        private SingletonHolder() {
        }
    }

    /**
     * True if YKPocess.isProessRunning reports the process named by YKPocess.getProcessName as
     * running; otherwise it falls back to StepManager.hasEnterRoom.
     */
    private boolean isLive() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65275, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (YKPocess.isProessRunning(LiveCommonHelper.getApplication(), YKPocess.getProcessName())) {
            return true;
        }
        return StepManager.hasEnterRoom;
    }

    /**
     * 拉取列表数据，逐个课次依次拉取
     */
    private void loadListData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65277, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After stopPreLoadData(1) or an empty list response, no further lesson is fetched.
        if (status == STOP) {
            L.d(TAG, "\u9884\u52a0\u8f7d: \u4efb\u52a1\u505c\u6b62\u4e86,\u4e0d\u518d\u7ee7\u7eed\u62c9\u53d6\u6570\u636e...");
            return;
        }
        // An exhausted list ends the chain without changing status.
        if (context == null || lessonList == null || lessonList.futureLessonList == null || lessonList.futureLessonList.isEmpty()) {
            L.d(TAG, "---------  \u9884\u52a0\u8f7d: \u6570\u636e\u4e3a\u7a7a,\u7ed3\u675f\u4e86 ------------");
            return;
        }
        if (loadModel == null) {
            loadModel = new PreDownLoadModel();
        }

        // remove(0) consumes the lesson so each one is fetched once; with 3 lessons queued, 2
        // remain after this call.
        PreloadLessonlist.FutureLessonListItem futureLessonListItem = lessonList.futureLessonList.remove(0);
        // The Throwable is only created to log the current call path; nothing is thrown.
        L.d(TAG, "lessonId: " + futureLessonListItem.lessonId + "---------  \u9884\u52a0\u8f7d: \u5f00\u59cb\u4f9d\u6b21\u62c9\u53d6\u6570\u636e ------------" + Log.getStackTraceString(new Throwable("\u4e0b\u8f7d\u5f00\u59cb")));
        loadModel.loadPreloadingData(context, futureLessonListItem, new ResultCallback16<PreDownLoadModel.DownLoad>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(PreDownLoadModel.DownLoad downLoad) {
                if (PatchProxy.proxy(new Object[]{downLoad}, this, changeQuickRedirect, false, 65286, new Class[]{PreDownLoadModel.DownLoad.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The model answers asynchronously, so the stop state and context are checked again here.
                if (status == STOP || context == null) {
                    L.d(TAG, "\u9884\u52a0\u8f7d: \u4efb\u52a1\u505c\u6b62\u4e86,\u4e0d\u518d\u7ee7\u7eed\u62c9\u53d6\u6570\u636e...");
                    return;
                }
                // A lesson without tasks moves straight to the next lesson, without the 500 ms
                // delay used after a download.
                if (downLoad == null || downLoad.taskList == null || downLoad.taskList.size() <= 0) {
                    loadListData(); // 继续加载
                    return;
                }
                startPreDownloadWithSourceList(downLoad.taskList);
            }
        });
    }

    /**
     * 重置下载器
     */
    private void resetDownloader() {
        // A no-op when no download is held.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65281, new Class[0], Void.TYPE).isSupported || downloader == null) {
            return;
        }
        // The old group is cancelled before its reference is dropped so it does not keep running
        // unseen.
        downloader.cancelDownload(); // 停止目标任务
        downloader = null;
    }

    /**
     * 下载资源列表, 开始预下载
     *
     * @param downInfos 下载资源列表
     */
    private void startPreDownloadWithSourceList(List<DownloadTaskInfo> downInfos) {
        if (PatchProxy.proxy(new Object[]{downInfos}, this, changeQuickRedirect, false, 65278, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        L.d(TAG, "\u9884\u4e0b\u8f7d\uff0c\u5f00\u59cb\u4e0b\u8f7dinfos=" + GsonUtils.toJson(downInfos));
        // START_2 is not STOP, so the lesson chain keeps going.
        status = START_2;
        resetDownloader(); // 下载新任务
        // taskList was checked non-empty, so this returns a list, though it can be empty if every
        // task is rejected.
        List<GuardDownLoadInfo> infos = GuardTransformUtils.transformWithSourceArray(downInfos);
        GuardDownLoadParamConfig downLoadConfig = new GuardDownLoadParamConfig();
        downLoadConfig.setSourceList(infos);
        downLoadConfig.setPriorityType(1);
        downloader = new GuardDownloadManager();
        downloader.startGroupDownload(downLoadConfig, new DownloadCallback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            //完成
            @Override
            public void complete(String task_id, int state, GuardDownloadCallBackInfo callbackInfo) {
                if (PatchProxy.proxy(new Object[]{task_id, new Integer(state), callbackInfo}, this, changeQuickRedirect, false, 65289, new Class[]{String.class, Integer.TYPE, GuardDownloadCallBackInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                L.d(TAG, "\u4efb\u52a1\u7ed3\u675fcode=" + state + "task_id=" + task_id + "info=" + GsonUtils.toJson(callbackInfo));

                // The state code is only logged, so the next lesson follows whatever the outcome;
                // an empty or cleared list ends the chain here.
                if (context == null || lessonList == null || lessonList.futureLessonList == null || lessonList.futureLessonList.isEmpty()) {
                    L.d(TAG, "---------  \u9884\u52a0\u8f7d: \u6570\u636e\u4e3a\u7a7a,\u7ed3\u675f\u4e86 ------------");
                    return;
                }

                // 拉取下一轮数据
                handler.postDelayed(new Runnable() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65290, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // 当前课次执行完毕
                        handler.removeCallbacksAndMessages(null);
                        loadListData();
                    }
                }, 500);
            }

            //进度
            @Override
            public void progress(String task_id, float progress, long speed, GuardDownloadCallBackInfo callbackInfo) {
                if (PatchProxy.proxy(new Object[]{task_id, new Float(progress), new Long(speed), callbackInfo}, this, changeQuickRedirect, false, 65288, new Class[]{String.class, Float.TYPE, Long.TYPE, GuardDownloadCallBackInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Progress is only printed to standard output and affects nothing else.
                System.out.println("+++\u9884\u52a0\u8f7dprogress=" + progress);
            }
        });
    }

    /**
     * 结束下载, 停止服务
     */
    private void stopService() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65279, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        L.d(TAG, "\u9884\u52a0\u8f7d: \u7ed3\u675f\u4e0b\u8f7d...");
        // Nulling the list makes both loadListData and the complete callback stop at their
        // empty-data checks.
        lessonList = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 预加载入口
     */
    public void preLoadData(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 65274, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Configuration is loaded before the preDownload switch is read; with the switch off, the
        // method returns without touching any state.
        ClassInOptSwitch.loadConfig();
        CocosSwitchUtil.setValue();
        boolean guardPreDown = RoomSwitchUtils.getSwitch(0L, 0L, RoomSwitchUtils.SwitchType.preDownload);
        L.d(TAG, "\u9884\u52a0\u8f7d: \u5f00\u5173\u662f\u5426\u6253\u5f00: " + guardPreDown);
        if (!guardPreDown) {
            return;
        }
        // A second call after a successful start returns here until stopPreLoadData(2) resets the
        // flag.
        if (preloadStarted) {
            L.d(TAG, "\u5df2\u7ecf\u5f00\u59cb\u9884\u4e0b\u8f7d\u8fc7\u4e86");
            return;
        }
        // The context is stored before the network check, so it stays set even when Wi-Fi is off
        // and nothing starts.
        this.context = context;
        // Requires both a connection and Wi-Fi; mobile data alone skips preloading.
        if (NetUtils.isNetworkConnected() && NetUtils.isWifiConnected()) {
            if (!canPreload()) {
                L.d(TAG, "\u5df2\u7ecf\u8fdb\u5165\u76f4\u64ad\u9875\u9762\u4e86\uff0c\u4e0d\u518d\u9884\u4e0b\u8f7d");
                return;
            }

            L.d(TAG, "\u9884\u52a0\u8f7d: \u5f00\u59cb\u62c9\u53d6\u6570\u636e...");
            if (loadModel == null) {
                loadModel = new PreDownLoadModel();
            }
            loadModel.loadPreData(this.context, new ResultCallback16<PreloadLessonlist>() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void callback(PreloadLessonlist t) {
                    if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 65284, new Class[]{PreloadLessonlist.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    lessonList = t;
                    if (lessonList != null) {
                        // A null response sets STOP instead, and because preloadStarted stays
                        // true, nothing restarts until stopPreLoadData(2).
                        status = START_1;
                        L.d(TAG, "\u9884\u52a0\u8f7d: \u6570\u636e size [ " + (lessonList.futureLessonList == null ? 0 : lessonList.futureLessonList.size()) + " ] list [ " + lessonList + " ] ");
                        loadListData();
                    } else {
                        L.d(TAG, "\u9884\u52a0\u8f7d: \u62c9\u53d6\u6570\u636e\u4e3a\u7a7a\uff0c\u5f00\u59cb\u505c\u6b62\u670d\u52a1...");
                        status = STOP;
                    }
                }
            });
            // Set as soon as the request is sent, before its callback, so a repeat call during the
            // fetch returns early.
            preloadStarted = true;
        } else {
            L.d(TAG, "wifi\u672a\u8fde\u63a5\uff0c\u4e0d\u4e0b\u8f7d");
        }
    }

    /**
     * 停止下载
     */
    public void stopPreLoadData(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 65280, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pending delayed steps are cleared and the list dropped before the download is
        // cancelled, so its completion cannot schedule another lesson.
        stopService();
        resetDownloader();
        // With type 2 everything is reset and preLoadData may start again; with type 1 status
        // becomes STOP and preloadStarted stays true; any other value leaves both fields as they
        // were.
        if (type == 2) {
            preloadStarted = false;
            status = DEFAULT;
        } else if (type == 1) {
            status = STOP;
        }

        // With context null, any model callback still pending stops at its context check.
        loadModel = null;
        context = null;
    }

}
