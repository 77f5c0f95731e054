/*
 * Coordinates a two-stage pre-class download through one process-wide instance: a framework batch
 * first, then resource and bundle batches, each queued on LiveSliceLoadManger with a listener that
 * records progress. Unzip callbacks fill resourceDownLoadMap, bundleDownLoadMap and programMd5Map,
 * while resourceBundleMap links a tid to its bundle id; a tid counts as ready only when its
 * resource and its linked bundle are both recorded. A caller whose tid is not ready registers a
 * callback through the Context overload of checkDownloadCompleteByTid, which also arms a
 * main-looper timeout. callbackForOpenCocos reports success once the tid is ready and the
 * container has signalled readiness, or failure on a download, unzip, container or timeout
 * failure, and then clears the pending request. A resource request made before the framework
 * finishes is parked and replayed when the framework completes.
 */
package com.dradenor.yike.mvp.resourcedown.preclass;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.baidu.media.AppLogger;
import com.baidu.media.DownloadListenerAdapter;
import com.baidu.media.TaskInfo;
import com.baidu.media.FileDeleter;
import com.dradenor.yike.mvp.container.preappImpl.IContainerReadyCallback;
import com.dradenor.yike.mvp.container.preappImpl.PreClassContainerManager;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.ResourcesType;
import com.dradenor.yike.mvp.resourcedown.core.download.path.PathConcatHelper;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.livedownload.LiveSliceLoadManger;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description 课前开始下载，下载cocos的framework、题目资源和题版包框架
 */
public class PreClassDownLoadManager {

    /********** 属性 *******************************************************************************************/

    private static final String Tag = "PreDown-cuotiben";
    /**
     * Created on first use by getInstance, so the maps and flags below are shared by every caller
     * in the process.
     */
    private static PreClassDownLoadManager downLoadManager;
    /**
     * Pending callback set by the Context overload of checkDownloadCompleteByTid;
     * callbackForOpenCocos answers it once and then nulls it, and release nulls it too.
     */
    private CocosResourceAndBundleDownCallback downCallback;
    // framework下载完成后待下载的列表
    private List<DownloadInfo> nextDownLoadList;
    /**
     * Kept with nextDownLoadList so the parked request can be replayed with the same arguments;
     * reset to 0 when a resource batch completes.
     */
    private int nextType;
    // 主线程handler（设置超时兜底策略）
    private Handler mainHandler;
    // 当前点击的子tid
    private long currentClickTid;
    // 单元和bundle的关联关系
    public Map<Long, Integer> resourceBundleMap = new ConcurrentHashMap<>();
    // 下载完成的bundle
    public Map<Integer, Boolean> bundleDownLoadMap = new ConcurrentHashMap<>();
    // 下载完成的资源包
    public Map<Long, Boolean> resourceDownLoadMap = new ConcurrentHashMap<>();
    // Framework和qte是否下载完成
    public boolean frameworkDownloadComplete;
    // 容器是否初始化完成
    private boolean containerReady;
    // 记录解压对应的md5(主要是记录解压的程序包解析后的md5)
    public Map<Integer, String> programMd5Map = new ConcurrentHashMap<>();
    /********** 静态方法 ***************************************************************************************/



    private PreClassDownLoadManager() {
    }

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two
     * threads that both passed the outer test from each creating an instance.
     */
    public static PreClassDownLoadManager getInstance() {
        if (downLoadManager == null) {
            synchronized (PreClassDownLoadManager.class) {
                if (downLoadManager == null) {
                    downLoadManager = new PreClassDownLoadManager();
                }
            }
        }
        return downLoadManager;
    }

    /********** 普通方法 ********************************************************************************************/
    /**
     * 设置容器初始化的回调
     */
    private void setInitCallback() {
        // containerReady is only ever set true here, so success cannot be reported until this
        // callback fires; both call sites register it before calling initCocosContainer.
        PreClassContainerManager.getInstance().setContainerReadyCallback(new IContainerReadyCallback() {
            @Override
            public void onContainerReady() {
                // 容器准备就绪
                containerReady = true;
                // Success with status 0 answers the pending request only if the clicked tid's
                // resource and bundle are also done; otherwise the request stays pending for a
                // later unzip.
                callbackForOpenCocos(true, 0);
            }
            // A container timeout fails the pending request with status 2, the same code the
            // resource stage and the click timeout use.
            @Override
            public void onContainerTimeOut() {
                // 容器超时
                callbackForOpenCocos(false, 2);
            }
        });
    }


    /**
     * 程序包和错题本md5不一致弹框
     */
    private void showExitDialog(Activity activity) {
        // Used when the framework is already downloaded but a newly supplied file of type 354 has
        // a different md5 from the one recorded at unzip; the only way out is confirm, which
        // finishes the activity.
        LiveRoomDialog dialog = new MvpExitDialogHelper();
        dialog.init(activity);
        String msg = "程序包更新了，有更好的体验，\n赶快退出重进体验吧?";
        String title = "程序包更新了";
        dialog.updateAttrs(msg, title, null, "我知道了");
        // Only confirm acts; cancel, close and dismiss do nothing, and the close button is hidden
        // below.
        dialog.setListener(new OnDialogBtnClickListener() {
            @Override
            public void onConfirmClick() {
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onCloseBtnClick() {
            }
        });

        dialog.setOndismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.setCancelable(false);//false点击dialog外部,不会消失
        dialog.setCloseBtnVisible(false);//隐藏叉叉按钮
        dialog.show();
    }
    /**
     * 课前下载完成回调前端
     *
     * @param isSuccess 是否成功
     * @param status 回调给前端的状态码
     */
    public void callbackForOpenCocos(boolean isSuccess, int status) {
        // 放到这里兜底回调
        if (currentClickTid > 0 && downCallback != null) {
            // Success needs all three at once: a success signal, the tid's resource and bundle
            // both unzipped, and containerReady. If the bundle unzips before the resource, nothing
            // happens here and the caller keeps waiting.
            if (isSuccess && checkDownloadCompleteByTid(currentClickTid) && containerReady) {
                downCallback.downLoadSuccess(status);
                // Clearing the tid and callback makes later signals no-ops until a new request is
                // registered, so each request is answered once.
                currentClickTid = 0;
                downCallback = null;
            } else if (!isSuccess) {
                // Failure needs no readiness check, so any failure signal ends the pending request
                // at once with its status.
                downCallback.downLoadFail(status);
                currentClickTid = 0;
                downCallback = null;
            }
        }
        // 终止掉超时的兜底策略
        if (mainHandler != null && downCallback == null) {
            // This runs once no callback is pending, and it cancels the timeout armed by
            // checkDownloadCompleteByTid.
            mainHandler.removeCallbacksAndMessages(null);
            // Nulling the handler lets the next request create a fresh one.
            mainHandler = null;
        }
    }

    /**
     * 检查当前的课程ID是否是下载完成的
     * @param tid 当前进入的课程tid
     * @return 是否下载完成
     */
    public boolean changeTaskCocosPage(long tid) {
        // 检查这个资源是否已下载完成
        if (checkDownloadCompleteByTid(tid)) {
            // Unlike the Context overload, this ignores containerReady and registers no callback
            // or timeout.
            return true;
        }
        return false;
    }

    /**
     * 检查资源包和题版包是否都下载完成
     * @param tid 当前课的Tid
     * @return 表示当前课的资源是否下载完成
     */
    public boolean checkDownloadCompleteByTid(long tid) {
        // Example: after setResourceAndBundle(5, 7), tid 5 is complete only when bundleDownLoadMap
        // has key 7 and resourceDownLoadMap has key 5; with no mapping for tid 5 the result is
        // false.
        Integer bundleId = resourceBundleMap.get(tid);
        // 未关联bundle时视为未下载完成
        boolean bundleResult = bundleId != null && bundleDownLoadMap.containsKey(bundleId);
        boolean resourceResult = resourceDownLoadMap.containsKey(tid);
        return bundleResult && resourceResult;
    }

    /**
     * 页面销毁时
     */
    public void release() {
        // frameworkDownloadComplete and programMd5Map are left as they are, so a later page skips
        // the framework download and can still compare md5s.
        bundleDownLoadMap.clear();
        resourceDownLoadMap.clear();
        resourceBundleMap.clear();
        downCallback = null;
        currentClickTid = 0;
        containerReady = false;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * Keyed by the same id that checkDownloadCompleteByTid receives as tid; a second call for the
     * same id overwrites the earlier bundle.
     */
    public void setResourceAndBundle(long resourceId, int bundleId) {
        resourceBundleMap.put(resourceId, bundleId);
    }

    /**
     * 课前开始下载Framework和QTE
     */
    public void startDownLoadFrameworkAndQte(final Activity activity, List<DownloadInfo> downloadInfoList, final boolean inExerciseBookAct) {
        // 如果已经下载过了，就不必重复下了
        if (!frameworkDownloadComplete) {
            // Once the framework has completed, later calls take the else branch: no download,
            // only a container re-init and an md5 check.
            AppLogger.debug(Tag + "课前framework开始下载");
            // 下载
            LiveSliceLoadManger.getInstance().loadDownSplitData(
                    102L,
                    101L,
                    downloadInfoList, true);
            // This listener's onComplete sets frameworkDownloadComplete, the flag that decides
            // whether startDownLoadRecourseAndBundle downloads or parks its request.
            LiveSliceLoadManger.getInstance().addSliceListener(new DownloadListenerAdapter() {
                @Override
                public synchronized void onDownStart(TaskInfo info) {
                    // 下载开始
                    super.onDownStart(info);
                }
                // The flag is set before the parked request is replayed, because
                // startDownLoadRecourseAndBundle would park it again while the flag is still
                // false.
                @Override
                public void onComplete(Boolean aBoolean) {
                    // 下载完成
                    super.onComplete(aBoolean);
                    AppLogger.debug(Tag + "课前framework下载完成");
                    // 标记为下载完成
                    frameworkDownloadComplete = true;
                    // 关闭下载
                    LiveSliceLoadManger.getInstance().stopService();
                    // The container is initialised when the framework completes inside the
                    // exercise book page.
                    if (inExerciseBookAct) {
                        // 可以开始触发框架初始化
                        AppLogger.debug(Tag + "framework下载完成，触发容器初始化");
                        setInitCallback();
                        // 初始化容器
                        PreClassContainerManager.getInstance().initCocosContainer();
                    }
                    // 判断有没有调用PreClassDownLoadManager.getInstance().startDownLoadRecourseAndBundle；如果有直接开始下载资源包和题版包
                    if (nextDownLoadList != null) {
                        // Replays the request parked while the framework was downloading;
                        // nextDownLoadList is cleared only by a resource batch's onComplete.
                        startDownLoadRecourseAndBundle(nextDownLoadList, nextType);
                    }
                }
                @Override
                public void onDownComplete() {
                    // 服务下载完成
                    super.onDownComplete();
                }
                // A null info skips both the log and the failure callback. Status 4 marks a
                // framework-stage failure, against 2 in the resource stage.
                @Override
                public synchronized void onDownError(TaskInfo info, Exception e) {
                    // 下载出现错误
                    super.onDownError(info, e);
                    if (info != null) {
                        AppLogger.debug(Tag + "课前framework下载失败，URL：" + info.getCurrentUrl() +",error:" + e.toString());
                        // 直接调用回调，快速失败
                        callbackForOpenCocos(false,4);
                    }
                }
                @Override
                public void onDownSuccess(TaskInfo info) {
                    // 单体下载成功
                    super.onDownSuccess(info);
                }
                @Override
                public void unZipSuccess(TaskInfo taskInfo) {
                    // 解压成功
                    super.unZipSuccess(taskInfo);
                    if (taskInfo != null) {
                        // Records each unzipped file's md5 by file type, overwriting any earlier
                        // value for that type; the else branch below reads the entry for type 354.
                        programMd5Map.put(taskInfo.getFileType(), taskInfo.getMd5());
                    }
                }
                @Override
                public void unZipFail(TaskInfo taskInfo, Exception e) {
                    // 解压失败
                    super.unZipFail(taskInfo, e);
                    if (taskInfo != null) {
                        AppLogger.debug(Tag + "课前framework解压失败，URL：" + taskInfo.getCurrentUrl() +",error:" + e.toString());
                        // 直接调用回调，快速失败
                        callbackForOpenCocos(false,4);
                    }
                }
            });
        } else {
            AppLogger.debug(Tag + "课前framework已经完成下载,避免重复下载");
            // release resets containerReady, so re-initialising the container here lets it become
            // ready again for the new page.
            if (inExerciseBookAct) {
                AppLogger.debug(Tag + "详情页已经下载完成时，收到程序包，校验Md5");
                setInitCallback();
                PreClassContainerManager.getInstance().initCocosContainer();
                // Only entries of file type 354 are compared, so a list without one shows nothing.
                // If no md5 was recorded for 354, get returns null, equals is false and the dialog
                // shows.
                for (DownloadInfo downloadInfo : downloadInfoList) {
                    if (downloadInfo.fileType == 354) {
                        if (!downloadInfo.md5.equals(programMd5Map.get(354))) {
                            showExitDialog(activity);
                        } else {
                            AppLogger.debug(Tag + "详情页已经下载完成时，收到程序包，MD5一致，不处理");
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载资源和bundle
     * @param downloadInfoList 待下载的资源列表
     */
    public void startDownLoadRecourseAndBundle(List<DownloadInfo> downloadInfoList, int type) {
        // 如果当前Framework没有下载完成，那需要先下载Framework再去下载资源和包
        if (!frameworkDownloadComplete) {
            AppLogger.debug(Tag + "正在下载程序包中，完成后下载资源包");
            // A second call before the framework finishes overwrites the first list and type, so
            // only the latest parked request is replayed.
            nextDownLoadList = downloadInfoList;
            nextType = type;
            return;
        }
        AppLogger.debug(Tag + "错题本开始下载资源包和题版包");
        // 下载
        LiveSliceLoadManger.getInstance().loadDownSplitData(
                102L,
                101L,
                downloadInfoList, true);
        // This listener turns each unzip into map entries and re-checks the pending request;
        // failures end it with status 2.
        LiveSliceLoadManger.getInstance().addSliceListener(new DownloadListenerAdapter() {
            @Override
            public synchronized void onDownStart(TaskInfo info) {
                // 下载开始
                super.onDownStart(info);
            }
            @Override
            public void onComplete(Boolean aBoolean) {
                // 下载完成
                super.onComplete(aBoolean);
                // Clears the parked request once a resource batch completes, so the framework's
                // onComplete will not replay it.
                nextDownLoadList = null;
                nextType = 0;
                AppLogger.debug(Tag + "课前cocos互动题目资源下载完成");
                // 关闭下载
                LiveSliceLoadManger.getInstance().stopService();
            }
            @Override
            public void onDownComplete() {
                // 服务下载完成
                super.onDownComplete();
            }
            @Override
            public synchronized void onDownError(TaskInfo info, Exception e) {
                // 下载出现错误
                super.onDownError(info, e);
                if (info != null) {
                    AppLogger.debug(Tag + "课前cocos互动题目资源下载失败，URL：" + info.getCurrentUrl() +",error:" + e.toString());
                    // 直接调用回调，快速失败
                    callbackForOpenCocos(false,2);
                }
            }
            @Override
            public void onDownSuccess(TaskInfo info) {
                // 单体下载成功
                super.onDownSuccess(info);
            }
            @Override
            public void unZipSuccess(TaskInfo taskInfo) {
                // 解压成功
                super.unZipSuccess(taskInfo);
                if (taskInfo != null) {
                    // File type 2 is recorded as a resource keyed by getStartTime(), which
                    // checkDownloadCompleteByTid looks up as the tid; other types count as bundles
                    // only when ResourcesType.isLbpBundleResource accepts them, keyed by the type,
                    // which is what resourceBundleMap stores as the bundle id.
                    if (taskInfo.getFileType() == 2) {
                        // 资源包下载完成
                        resourceDownLoadMap.put(taskInfo.getStartTime(), true);
                    } else if (ResourcesType.isLbpBundleResource(taskInfo.getFileType())) {
                        // bundle包下载完成
                        bundleDownLoadMap.put(taskInfo.getFileType(), true);
                    }
                    // Each successful unzip re-checks the pending tid, so the callback fires on
                    // whichever of the resource or bundle arrives last, provided the container is
                    // ready.
                    callbackForOpenCocos(true, 0);
                }
            }
            @Override
            public void unZipFail(TaskInfo taskInfo, Exception e) {
                // 解压失败
                super.unZipFail(taskInfo, e);
                if (taskInfo != null) {
                    AppLogger.debug(Tag + "课前cocos互动题目资源解压失败，URL：" + taskInfo.getCurrentUrl() +",error:" + e.toString());
                    // 直接调用回调，快速失败
                    callbackForOpenCocos(false,2);
                }
            }
        });
    }

    /**
     * Returns true at once when the tid is ready and the container is up, registering nothing.
     * Otherwise it arms an 11 second timeout and records the tid and callback, so a false result
     * means the answer comes later through the callback.
     */
    public boolean checkDownloadCompleteByTid(Context context, long currentTid, CocosResourceAndBundleDownCallback callback) {

        if (checkDownloadCompleteByTid(currentTid) && containerReady) {
            return true;
        } else {
            // 添加通用的超时
            if (mainHandler != null) {
                // Removes everything still queued on the earlier handler, so only the newest
                // request can time out.
                mainHandler.removeCallbacksAndMessages(null);
            }
            // The main looper makes the timeout, and the callback it triggers, run on the main
            // thread.
            mainHandler = new Handler(context.getMainLooper());
            // 添加超时策略
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 超时兜底回调
                    AppLogger.debug(Tag + "下载超时兜底回调FE，10秒没下载完成");
                    // Fails with status 2 when neither success nor failure has answered the
                    // request within 11 seconds.
                    callbackForOpenCocos(false,2);
                }
            },11 * 1000);
            // Any earlier pending callback is replaced here, so only the latest caller is
            // answered.
            currentClickTid = currentTid;
            downCallback = callback;
            return false;
        }
    }

    /**
     * 删除tid对应的文件
     */
    public static void deleteSourceByTid(long tid) {
        // Both path builders are configured identically from the parent path, PPT type, sub path
        // and tid; File.delete removes a plain file or an empty directory, and FileDeleter.delete
        // then receives the same path.
        PathConcatHelper patchQteAtlas = new PathConcatHelper();
        patchQteAtlas.addParentPath(true);
        patchQteAtlas.addPPTType().addSubPath(101L, 102L,"111").addTid(tid);
        String qteAtlas = patchQteAtlas.getTotalPath();
        File qteAtlasFile = new File(qteAtlas);
        qteAtlasFile.delete();

        PathConcatHelper patchQteSourceDB = new PathConcatHelper();
        patchQteSourceDB.addParentPath(true);
        patchQteSourceDB.addPPTType().addSubPath(101L, 102L,"111").addTid(tid);
        File qteFileList = new File(patchQteSourceDB.getTotalPath());
        FileDeleter.delete(qteFileList);
    }
}
