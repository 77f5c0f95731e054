/*
 * Drives guarded downloads of courseware task lists for a class session through one shared
 * instance. Each load method builds DownloadTaskInfo lists with PreDownLoadModel, stores them in
 * taskInfoList, converts them with GuardTransformUtils and starts a GuardDownloadManager in group
 * or single mode. Downloader callbacks map a finished item back to its task by md5 digest in
 * taskInfoList and forward progress, speed, unzip and error events to the one DownloadCallback5
 * set by addSliceListener, so the listener must be set before a load or those events are dropped.
 * stopService cancels both downloaders and, only while isLive is set, releases DownloadManager4
 * and clears the stored lists.
 */
package com.dradenor.yike.mvp.dashvaderdownload;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.media.DownloadCallback;
import com.baidu.media.TaskState;
import com.baidu.media.TaggedLogger;
import com.baidu.media.GuardDownloadManager;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.DownloadManager4;
import com.baidu.media.StatisticsLogger;
import com.baidu.media.DownloadTaskInfo;
import com.baidu.media.ArgHelper;
import com.baidu.media.DownloadCallback5;
import com.google.gson.reflect.TypeToken;
import com.syronix.airclass.services.in.ai.IAIModelDownloadService;
import com.syronix.guarddownloader.DownloadStatistic;
import com.syronix.guarddownloader.GuardDownLoadInfo;
import com.syronix.guarddownloader.GuardDownLoadParamConfig;
import com.syronix.guarddownloader.GuardDownloadCallBackInfo;
import com.syronix.guarddownloader.SingleCallBack;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.model.DownloadInfoCache;
import com.dradenor.yike.mvp.resourcedown.core.download.model.DownloadInfoList;
import com.dradenor.yike.mvp.resourcedown.core.slicedown.predownload.PreDownLoadModel;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements GuardDownloadInterface; all state lives in fields of the single instance returned by
 * getInstance, and every load call replaces part of it.
 */
public class GuardSliceLoadManager implements GuardDownloadInterface{
    private static final String TAG = "dash_ERLog_down_slice ";
    public static final TaggedLogger L = new TaggedLogger("Guard_ERLog_slice_live",true);

    /**
     * Current task list, replaced by every load method and searched by findTask,
     * getTaskInfoListByTid and findCurrentTask; stopService clears and nulls it only when isLive
     * is true.
     */
    private List<DownloadTaskInfo> taskInfoList = null;
    /**
     * Course package slices held back by loadSliceDownData, downloaded later by loadSliceLastData.
     */
    private List<DownloadTaskInfo> lastTaskInfoList = null;
    /**
     * Set by loadDownSplitDataByTid, loadTotalDownData and loadSliceDownData but not by
     * loadDownSplitData; it gates the cleanup part of stopService, and volatile makes a write from
     * one thread visible to readers on others.
     */
    private volatile boolean isLive = false;
    /**
     * Sum of the speed values reported by the single downloader's progress callback; complete only
     * tests whether it is above zero, and resetSingleDownloader zeroes it.
     */
    private long singledownLoadTotalLength;
    private DownloadCallback5 businessCallback;
    /**
     * Set by loadDownSplitDataByTid so that stopService(STOP_FROM_DOWNLOAD) does nothing until
     * stopService() clears it again.
     */
    private boolean startInClass = false;
    /**
     * Records which builder the last load used, so checkNeedDownInClass rebuilds its task list the
     * same way: true after loadTotalDownData, false after loadDownSplitData.
     */
    private boolean useTotalDaown = false;
    /**
     * Split flag from the last loadTotalDownData call, reused by checkNeedDownInClass when it
     * calls createTotalData.
     */
    private boolean isResourceSplit = false;


    //下载资源包分包组任务
    GuardDownloadManager groupDownloader;

    //下载分包单任务
    GuardDownloadManager singleDownloader;


    /**
     * The holder idiom creates the instance when SingletonHolder is first initialized, and the JVM
     * runs that class initialization once.
     */
    public static GuardSliceLoadManager getInstance() {
        return GuardSliceLoadManager.SingletonHolder.subject;
    }

    //通过文件名,获取到 DownloadTaskInfo
    private DownloadTaskInfo findTask(String fileName){
        if(taskInfoList == null || taskInfoList.isEmpty()){
            return null;
        }

        for(DownloadTaskInfo taskInfo : taskInfoList){
            if (TextUtils.equals(fileName,taskInfo.getFileName())) {
                //使用同名文件
                return taskInfo;
            }
        }

        return null;
    }

    //通过 tid 找到任务,并将其状态置为 NORMAL
    private DownloadTaskInfo getTaskInfoListByTid(long tid) {
        for (int i = 0; i < taskInfoList.size(); i++) {
            if (taskInfoList.get(i).getStartTime() == tid) {
                DownloadTaskInfo taskInfo = taskInfoList.get(i);
                if (taskInfo != null) {
                    taskInfo.setTaskState(TaskState.NORMAL);
                }
                return taskInfo;
            }
        }
        return null;
    }



    /**
     * Empty body, so calls through the interface have no effect.
     */
    @Override
    public void firstDownFile(String fileName, boolean isSafeMode, CacheHybridWebView cacheHybridWebView) {


    }




    @Override
    public void loadDownSplitData(long tid, long courseId, @NonNull List<DownloadInfo> downLoadList, boolean isPay) {
        // Clearing both flags makes checkNeedDownInClass rebuild with createSplitTotalData
        // afterwards; isLive is left as it was, so stopService clears these lists only if another
        // load set it.
        useTotalDaown = false;
        isResourceSplit = false;

        // Cancels any running group download before the task list is replaced, so only one group
        // downloader is held.
        resetGroupDownloader();
        //默认任务均为 课件任务
        taskInfoList = PreDownLoadModel.createSplitTotalData(tid,courseId,downLoadList,isPay,0L);
        L.d(TAG,"分包loadDownSplitData 开始下载 taskInfoList.size="+taskInfoList.size());

        //开始分包组任务
        startSplitDownloadWithSourceList(taskInfoList);

        System.out.println("分包组任务开始");
    }



    @Override
    public void loadDownSplitDataByTid(long resId, long courserId, @NonNull List<DownloadInfo> downLoadList, boolean isPay, long tid, long taskInfoListByTidId) {
        // Only the single downloader is cancelled here; a running group download keeps going.
        resetSingleDownloader();

        //资源包分包
        taskInfoList = PreDownLoadModel.createSplitTotalData(resId,courserId,downLoadList,isPay,0L);
        // The chosen task is the one whose start time equals taskInfoListByTidId, and it is reset
        // to NORMAL before being downloaded on its own.
        DownloadTaskInfo info = getTaskInfoListByTid(taskInfoListByTidId);
        L.d(TAG,"分包单任务开始info="+info);

        // Both flags are set before the download starts, so from now on a stop of type
        // STOP_FROM_DOWNLOAD is ignored.
        isLive = true;
        startInClass = true;

        // 单开一个下载器去下载单个文件
        startSingleDownload(info);

        System.out.println("分包单任务开始info=");
    }


    @Override
    public void loadTotalDownData(long tid, long courseId, @NonNull List<DownloadInfo> downLoadList, boolean isPay, long courserId, boolean isResourceSplit) {
        // Remembering the builder choice and split flag lets checkNeedDownInClass produce the same
        // kind of task list later.
        useTotalDaown = true;
        this.isResourceSplit = isResourceSplit;

        resetGroupDownloader();
        isLive = true;

        //网络检测
        StatisticsLogger.PingQueue.submit(ArgHelper.INSTANCE.resolveHost("courseware-cdn.example"), 2, null, "下载课件网络检测");

        //默认任务均为 课件任务
        taskInfoList = PreDownLoadModel.createTotalData(tid,courseId,downLoadList,isPay,isResourceSplit,false);

        L.d(TAG,"进教室下载 loadTotalDownData 开始下载 downLoadList.size="+downLoadList.size());

        //开始进教室组任务
        startDownloadWithSourceList(taskInfoList);
    }




    //上课是分包 替换 原有的分包数据
    @Override
    public void loadSliceDownData(long tid, long courserId, @NonNull List<DownloadInfo> downLoadList, @NonNull List<DownloadInfo> lastDownLoadList, boolean isPay, long liveStartTime) {

        // Cancels the running group download, then splits the slice data into a batch started now
        // and a deferred batch kept for loadSliceLastData.
        resetGroupDownloader();

        taskInfoList = (new ArrayList<>());
        // A fresh deferred list keeps slices from an earlier session from being started by
        // loadSliceLastData.
        lastTaskInfoList = (new ArrayList<>());

        List<DownloadTaskInfo> downloadTaskInfoList = new ArrayList<>();
        //分包数据
        taskInfoList = PreDownLoadModel.createSliceData(tid, courserId, downLoadList, lastDownLoadList, isPay);

        // Tasks with flag 2 are course package slices: only the first joins the immediate batch
        // and the rest are deferred, while every other task starts now. Example: flags [1,2,2,3,2]
        // give an immediate batch of items 1, 2 and 4 and a deferred list of items 3 and 5, both
        // in list order.
        boolean isAddFirstSlice = false;//是否加了第一个切片
        for (DownloadTaskInfo taskInfo : taskInfoList) {
            if (taskInfo.getTaskFlag() == 2) {
                // 资源包切片
                //先确保下载一个课件包
                if (!isAddFirstSlice) {
                    isAddFirstSlice = true;
                    downloadTaskInfoList.add(taskInfo);
                    L.d(TAG, "loadSliceDownData 添加第0个课件包 name [ " + taskInfo.getFileName() + " ]");
                } else {
                    lastTaskInfoList.add(taskInfo);
                }
            } else {
                L.d(TAG, "loadSliceDownData 添加非课件包 name [ " + taskInfo.getFileName() + " ]");
                downloadTaskInfoList.add(taskInfo);
            }
        }

        L.d(TAG,"loadSliceDownData 开始下载");
        isLive = true;

        startDownloadWithSourceList(downloadTaskInfoList);

    }



    //继续分包 下载剩余分包
    @Override
    public void loadSliceLastData() {
        L.e(TAG,"loadSliceLastData 下载剩余切片");
        // With nothing deferred the whole service stops, which, since the slice load set isLive,
        // also releases DownloadManager4 and clears both lists.
        if (lastTaskInfoList == null || lastTaskInfoList.isEmpty()) {
            L.d(TAG,"切片包 list为空, 关闭服务");
            stopService();
        } else {
            startDownloadWithSourceList(lastTaskInfoList);
        }
    }

    //进教室组任务下载
    private void startDownloadWithSourceList(List<DownloadTaskInfo> list){
        GuardPreDownLoadManger.L.d(TAG,"进教室组任务下载infos="+GsonUtils.toJson(list));
        List<GuardDownLoadInfo> downLoadInfoList =  GuardTransformUtils.transformWithSourceArray(list);


        GuardDownLoadParamConfig downLoadParamConfig = new GuardDownLoadParamConfig();
        downLoadParamConfig.setSourceList(downLoadInfoList);
        downLoadParamConfig.setPriorityType(3);

        groupDownloader = new GuardDownloadManager();
        groupDownloader.startGroupDownload(downLoadParamConfig, new DownloadCallback() {
            @Override
            public void progress(String task_id, float progress, long speed, GuardDownloadCallBackInfo info) {
                if(businessCallback == null){
                    return;
                }


                // Progress is a fraction scaled to a whole percent with truncation, and anything
                // under 0.03 is raised to it, so the bar starts at 3. Example: 0.01 reports 3 and
                // 0.456 reports 45.
                if(progress<0.03){
                    progress=0.03f;
                }

                businessCallback.onDownProgress(null, (int) (progress * 100));
                 // Info type 1 signals the unzip step, so unZipStart is sent instead of a speed;
                 // any other type reports speed as bytes plus convertFileSize text.
                 if(info.getInfoType() == 1){
                     businessCallback.unZipStart(null);
                 }else{
                     String desc = convertFileSize(speed);
                     businessCallback.onDownSpeed(speed,desc);
                }
            }

            @Override
            public void complete(String task_id, int status, GuardDownloadCallBackInfo info) {
                L.d(TAG,"任务结束code="+status+"task_id="+task_id+"info="+GsonUtils.toJson(info));
                // The digest picks the task out of taskInfoList, and load(status) records the
                // outcome on it; a null or unknown digest leaves taskInfo null for the callbacks
                // below.
                DownloadTaskInfo taskInfo = findCurrentTask(info.getDigest());

                if (taskInfo != null) {
                    taskInfo.load(status);
                }

                boolean handle = false;
                // A positive summed download size means bytes were actually fetched, so
                // onDownStart is sent even at completion and onComplete later receives true.
                long downLoadTotalLength = getTotalSizeWithStatistics(info.getDownloadStatistics());
                if (downLoadTotalLength > 0 && businessCallback != null) {
                    businessCallback.onDownStart(taskInfo);
                }

                // Status 42 is the success path, but it is marked handled only when a callback is
                // set; statistics are sent first, then unzip success, download complete and
                // completion.
                if (status == 42) {
                    if (businessCallback != null) {
                        handle = true;
                        handleDownloadStatistic(info.getDownloadStatistics(), downLoadTotalLength);
                        businessCallback.unZipSuccess(taskInfo);
                        businessCallback.onDownComplete();
                        businessCallback.onComplete(downLoadTotalLength > 0);

                    }
                    //下载失败时 切换下载链接
                } else {
                    // On any other status a non-empty failure URL replaces the task's URL, so a
                    // later download built from this task uses it.
                    if (taskInfo != null && info.getFailureUrl() != null && !info.getFailureUrl().isEmpty()) {
                        taskInfo.setUrl(info.getFailureUrl());
                    }
                }

                if (!handle) {

                    // Each unhandled status maps to one event: 600 becomes unZipFail with a
                    // no-space message, 101 unZipFail, 401 onDownError with an md5 message, and
                    // any other onDownError; info.getMessage() must be non-null since isEmpty is
                    // called on it.
                    if (status == 600) {
                        if (businessCallback != null) {
                            Exception exception = new Exception("No space left on device");
                            businessCallback.unZipFail(taskInfo, exception);
                        }

                    } else if (status == 101) {
                        if (businessCallback != null) {
                            String tips = info.getMessage().isEmpty() ? "解压失败" : info.getMessage();
                            Exception exception = new Exception(tips);
                            businessCallback.unZipFail(taskInfo, exception);
                        }

                    }else if (status == 401) {
                        if (businessCallback != null) {
                            Exception exception = new Exception("md5值校验失败");
                            businessCallback.onDownError(taskInfo, exception);
                        }

                    } else {
                        if (businessCallback != null) {
                            String tips = info.getMessage().isEmpty() ? "下载失败" : info.getMessage();
                            Exception exception = new Exception(tips);
                            businessCallback.onDownError(taskInfo, exception);
                        }
                    }
                }
            }

        });
    }

    /**
     * onDownStart is sent before the single download begins; no percentage progress is reported,
     * only the speed sum is kept for the completion check.
     */
    private void startSingleDownload(DownloadTaskInfo taskInfo) {
        GuardDownLoadInfo downLoadInfo =  GuardTransformUtils.transformWithSourceModel(taskInfo);

        singleDownloader = new GuardDownloadManager();

        if (businessCallback != null) {
            businessCallback.onDownStart(taskInfo);
        }

        singleDownloader.startSingleDownload(downLoadInfo, new DownloadCallback() {

            @Override
            public void progress(String task_id, float v, long speed, GuardDownloadCallBackInfo info) {
                // Adds each reported speed to the running total; the value is only compared with
                // zero when the download completes.
                singledownLoadTotalLength += speed;
            }

            @Override
            public void complete(String task_id, int status, GuardDownloadCallBackInfo info) {
                L.d(TAG, "分包单任务结束code=" + status + "task_id=" + task_id + "info=" + GsonUtils.toJson(taskInfo));

                long downLoadTotalLength = singledownLoadTotalLength;

                // A positive total sends onDownStart a second time, with null as the task.
                if (downLoadTotalLength > 0 && businessCallback != null) {
                    businessCallback.onDownStart(null);
                }

                //分包单任务 不回调下载进度
                if (status == 42) {

                    if (businessCallback != null) {
                        businessCallback.unZipSuccess(taskInfo);
                        businessCallback.onComplete(downLoadTotalLength > 0);
                    }

                } else {
                    if (businessCallback != null) {
                        // 101 and 600 both count as unzip failures here, and every other non-42
                        // status is a download error.
                        if (status == 101 || status == 600) {
                            String tips = info.getMessage().isEmpty() ? "解压失败" : info.getMessage();
                            Exception exception = new Exception(tips);
                            businessCallback.unZipFail(taskInfo, exception);
                        } else {
                            String tips = info.getMessage().isEmpty() ? "下载失败" : info.getMessage();
                            Exception exception = new Exception(tips);
                            businessCallback.onDownError(taskInfo, exception);
                        }
                    }
                }
            }
        });
    }

    //利用进教室, 分包的进度条回调,
    private void startSplitDownloadWithSourceList(List<DownloadTaskInfo> list){
        GuardPreDownLoadManger.L.d(TAG,"开始分包组任务下载infos="+GsonUtils.toJson(list));
        List<GuardDownLoadInfo> downLoadInfoList =  GuardTransformUtils.transformWithSourceArray(list);
        for(GuardDownLoadInfo info:downLoadInfoList){
            info.setNeedCallBack(1);
        }
        GuardDownLoadParamConfig downLoadParamConfig = new GuardDownLoadParamConfig();
        downLoadParamConfig.setSourceList(downLoadInfoList);
        downLoadParamConfig.setPriorityType(4);

        groupDownloader = new GuardDownloadManager();
        groupDownloader.startGroupDownload(downLoadParamConfig, new DownloadCallback() {
            @Override
            public void progress(String task_id, float progress, long speed, GuardDownloadCallBackInfo info) {

                //分包组任务 不含解压进度
                if(businessCallback == null){
                    return;
                }

                //分包单任务,在组任务中回调,通知进教室更新进度
                if(info.getInfoType() == 2){
                    trackWithInfo(info.getSingleCallBack());
                }
            }

            @Override
            public void complete(String task_id, int status, GuardDownloadCallBackInfo info) {
                L.d(TAG,"分包组任务结束code="+status+"task_id="+task_id+"info="+GsonUtils.toJson(info));

                //分包组任务 不回调下载进度
                DownloadTaskInfo taskInfo = findCurrentTask(info.getDigest());

                if (taskInfo != null) {
                    taskInfo.load(status);
                }

                // Only 42, 101 and 600 reach the business callback; other statuses are just logged
                // and recorded on the task through load().
                if (status == 42) {
                    if (businessCallback != null) {
                        long downLoadTotalLength = getTotalSizeWithStatistics(info.getDownloadStatistics());
                        businessCallback.onComplete(downLoadTotalLength > 0);
                    }
                } else if (status == 101 || status == 600) {
                    if (businessCallback != null) {
                        String tips = info.getMessage().isEmpty() ? "解压失败" : info.getMessage();
                        Exception exception = new Exception(tips);
                        businessCallback.unZipFail(taskInfo, exception);
                    }

                }
            }

        });
    }

    //分包组任务进度回调
    private void trackWithInfo(SingleCallBack callBack){
        // Callback type 1 maps to onDownStart, 2 to unZipSuccess and 3 to onDownError with a fixed
        // message, while other types are ignored; businessCallback must be non-null, which the
        // progress callback checks before calling here.
        DownloadTaskInfo taskInfo = findCurrentTask(callBack.getDigest());
        //进教室增加分包进度回调
        if(callBack.getCallbackType() == 1){
            businessCallback.onDownStart(taskInfo);
        }else if(callBack.getCallbackType() == 2){
            businessCallback.unZipSuccess(taskInfo);
        }else if(callBack.getCallbackType() == 3){
            Exception exception = new Exception("guard.download.error");
            businessCallback.onDownError(taskInfo, exception);
        }

    }




    /**
     * Holds one listener and replaces any previous one; passing null stops forwarding because
     * every callback path checks it first.
     */
    @Override
    public void addSliceListener(DownloadCallback5 sliceCallback) {
        businessCallback = sliceCallback;
    }

    /**
     * Empty body; no listener is registered.
     */
    @Override
    public void addLiveSliceListener() {

    }

    /**
     * Any other type, or STOP_FROM_DOWNLOAD before a single in-class download has started, goes
     * straight to a full stop.
     */
    @Override
    public void stopService(int type) {
        // Once a single in-class download has started, stops of type STOP_FROM_DOWNLOAD are
        // ignored. stopService() sets startInClass back to false.
        if (type == STOP_FROM_DOWNLOAD && startInClass) {
            return;
        }
        stopService();

    }

    @Override
    public void stopService() {
        // Cancelling both downloaders and clearing startInClass happens on every call; releasing
        // and clearing below happen only while isLive is set.
        resetGroupDownloader();
        resetSingleDownloader();
        startInClass = false;

        if (isLive) {
            L.d(TAG, "stopService 关闭服务");
            isLive = false;

            // Releases the shared DownloadManager4 instance, not just this class's downloaders.
            DownloadManager4.getInstance().release();

            if (taskInfoList != null) {
                taskInfoList.clear();
                taskInfoList = null;
            }

            if (lastTaskInfoList != null) {
                lastTaskInfoList.clear();
                lastTaskInfoList = null;
            }
        }
    }

    @Override
    public boolean isLive() {
        return isLive;
    }


    /**
     * Starts the pre-download manager, then asks the AI model download service, when
     * ServiceLocator2 has one, to download if needed; a missing service is skipped.
     */
    @Override
    public void preLoadData(Activity activity) {
        GuardPreDownLoadManger.getInstance().preLoadData(activity);

        //IAI模型下载
        IAIModelDownloadService aiService = ServiceLocator2.getInstance().getService(IAIModelDownloadService.class);
        if (aiService != null) {
            aiService.downloadIfNeeded(true);
        }

    }



    /**
     * Mirrors preLoadData: stops pre-downloading with the given type and cancels the AI model
     * download when that service exists.
     */
    @Override
    public void stopPreLoadData(int type) {
        GuardPreDownLoadManger.getInstance().stopPreLoadData(type);
        //IAI模型下载取消
        IAIModelDownloadService aiService = ServiceLocator2.getInstance().getService(IAIModelDownloadService.class);
        if (aiService != null) {
            aiService.cancelDownload();
        }
    }


    /**
     * Cancels and drops the group downloader; with none held it only logs.
     */
    private void resetGroupDownloader(){
        L.d(TAG,"resetGroupDownloader");
        if (groupDownloader != null) {
            groupDownloader.cancelDownload();
            groupDownloader = null;
        }
    }

    /**
     * Zeroing the counter first makes the next single download count its speed total from zero.
     */
    private void resetSingleDownloader() {
        L.d(TAG, "resetSingleDownloader");
        singledownLoadTotalLength = 0;
        if (singleDownloader != null) {
            singleDownloader.cancelDownload();
            singleDownloader = null;
        }
    }

    @Override
    public boolean checkNeedDownInClass(long courseId, long lessionId, long cwId) {
        // The cache is read with a forced lookup; the answer is false unless the cached entry's
        // tidTypeMap contains cwId.
        DownloadInfoList info = DownloadInfoCache.getInstance().getValueForce(courseId,lessionId);
        if(info == null || info.tidTypeMap == null || !info.tidTypeMap.containsKey(cwId)){
            return false;
        }

        List<DownloadTaskInfo> taskInfoList;
        // Rebuilds with the same builder as the last load and isPay true, into a local list that
        // leaves the taskInfoList field untouched.
        if(useTotalDaown){
            taskInfoList = PreDownLoadModel.createTotalData(lessionId,courseId, info.downloadInfoList, true,isResourceSplit, false);
        }else{
            taskInfoList = PreDownLoadModel.createSplitTotalData(lessionId, courseId, info.downloadInfoList, true,0L);
        }

        if(taskInfoList == null || taskInfoList.isEmpty()){
            return false;
        }

        DownloadTaskInfo  taskInfo = null;
        // The loop has no break, so when several tasks share the start time cwId the last one
        // wins.
        for (DownloadTaskInfo task : taskInfoList) {
            if(task.getStartTime() == cwId){
                taskInfo = task;
            }
        }

        if(taskInfo == null){
            return false;
        }

        // The final answer comes from GuardDownloadManager.canDownload for that task converted to
        // a GuardDownLoadInfo.
        GuardDownLoadInfo downLoadInfo =  GuardTransformUtils.transformWithSourceModel(taskInfo);
        return GuardDownloadManager.canDownload(downLoadInfo);
    }



    @Override
    public boolean fileIsExist(String fileName) {
        L.d(TAG, "开始查找 fileName [ " + fileName + " ]");

        // True only when a task with this name exists, has a non-empty download path, and a file
        // exists at that path.
        DownloadTaskInfo taskInfo = findTask(fileName);
        if (taskInfo == null || TextUtils.isEmpty(taskInfo.getDownPath())) {
            return false;
        }

        return new File(taskInfo.getDownPath()).exists();
    }

    //通过 md5 摘要,找到  DownloadTaskInfo
    public DownloadTaskInfo findCurrentTask(String digest){
        if(digest == null || digest.isEmpty()){
            return null;
        }

        for (DownloadTaskInfo taskInfo : taskInfoList) {
            if(taskInfo.getMd5().equals(digest)){
                return taskInfo;
            }
        }

        return null;

    }

    /**
     * Sums getDownloadSize over the statistics; instanceof also skips null entries. Example: sizes
     * 100, 0 and 250 give 350, and a null or empty list gives 0.
     */
    public long getTotalSizeWithStatistics(List<DownloadStatistic> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }

        long size = 0;
        for (Object object : list){
            if(object instanceof DownloadStatistic){
                DownloadStatistic data = (DownloadStatistic)object;
                size += data.getDownloadSize();
            }
        }
        return size;
    }


    /**
     * The DownloadTaskInfo objects in the returned list are the stored ones, so changing one of
     * them changes the stored task.
     */
    @Override
    public List<DownloadTaskInfo> getTaskInfoList() {
        List<DownloadTaskInfo> downloadTaskInfoList = new ArrayList<>();
        // Callers get a new list, so adding to or removing from it does not change taskInfoList.
        // An unset taskInfoList gives an empty list.
        if (taskInfoList != null) {
            downloadTaskInfoList.addAll(taskInfoList);
        }
        return downloadTaskInfoList;
    }

    /**
     * Sends a map with keys tasks, statistic and downLoadTotalLength, the first two as JSON of
     * Gson round-trip copies; businessCallback must be non-null, which the caller checks.
     */
    private void handleDownloadStatistic(List<DownloadStatistic> downloadStatistics, long downLoadTotalLength) {
        String tasks = GsonUtils.toJson(deepCopy(taskInfoList,new TypeToken<List<DownloadTaskInfo>>() {}.getType()));
        String statistic = GsonUtils.toJson(deepCopy(downloadStatistics,new TypeToken<List<DownloadStatistic>>() {}.getType()));
        Map<String, String> downLoadInfo = new HashMap<>();
        downLoadInfo.put("tasks", tasks);
        downLoadInfo.put("statistic", statistic);
        downLoadInfo.put("downLoadTotalLength", String.valueOf(downLoadTotalLength));
        businessCallback.onReceiveDownloadStatistics(downLoadInfo);
    }

    /**
     * Copies by serializing to JSON and parsing back with the given Type, which a TypeToken
     * supplies so generic element types survive; fields Gson skips are lost in the copy.
     */
    public <T> T deepCopy(T src, Type type) {
        String json = GsonUtils.toJson(src);
        return GsonUtils.fromJsonSafe(json, type);
    }

    /**
     * Picks a unit by 1024-based thresholds: 3145728 gives "3.0M" and 2048 gives "2K", while
     * anything below 1024, including zero and negative values, gives "0b"; String.format uses the
     * default locale, so the decimal separator can differ.
     */
    public String convertFileSize(long size) {
        if (size >= 1024 * 1024 * 1024) {
            //按照进制1024*1024*1024算出来的结果是以GB为单位的
            float result = (float) size / (1024 * 1024 * 1024);
            return String.format("%.1fG", result);
        } else if (size >= 1024 * 1024) {
            //按照进制1024*1024算出来的结果是以MB为单位的
            float result = (float) size / (1024 * 1024);
            return String.format("%.1fM", result);
        } else if (size >= 1024) {
            float result = (float) size / (1024);
            return String.format("%.0fK", result);
        }
        return "0b";
    }
    /**
     * Holder class for the lazily created instance; its private constructor keeps it from being
     * instantiated.
     */
    public static class SingletonHolder {
        static GuardSliceLoadManager subject = new GuardSliceLoadManager();

        private SingletonHolder() {
        }
    }



    /**
     * Stop type that stopService(int) compares against to decide whether startInClass blocks the
     * stop.
     */
    public final static int STOP_FROM_DOWNLOAD = 1;


}
