/*
 * Runs lesson downloads through one shared manager. A lesson id becomes a LessonDownloadGroup:
 * type 1 lessons get their info from a caller-supplied callback, and other types from a
 * playback-info network request. putTask then either starts the group on a scheduler or parks it
 * in taskQueue, depending on maxConcurrent. Schedulers report back through downloadCallback, which
 * frees the running slot, stores accumulated download time, sends stats and pulls the next queued
 * group. taskMap, taskList, runningTasks and taskQueue are shared state, and taskMap is filled
 * from VideoCacheTable the first time getTasks finds it empty.
 */
package com.baidu.media;

import android.os.Environment;

import androidx.annotation.NonNull;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Playback_getplaybackinfo;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.common.work.TaskUtils;
import com.baidu.homework.common.work.Worker;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.db.table.VideoCacheTable;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.airclass.service.LiveCommonService;
import com.syronix.airclass.services.in.IPlaybackCacheServie;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.gson.GsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 播放器下载任务管理
 * 管理多个下载任务
 */
public class DownloadImpl implements TaskManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * putTask starts a scheduler only while runningTasks holds fewer entries than this. With 1, a
     * second group waits in taskQueue until the first succeeds, fails or is paused.
     */
    private int maxConcurrent = 1;
    private static final TaggedLogger logger = new TaggedLogger("DownloadImpl", true);
    /**
     * Built eagerly when the class loads, and getInstance always returns this object; the
     * package-private constructor still lets same-package code build others.
     */
    private static DownloadImpl instance = new DownloadImpl();
    // 下载回调
    private DownloadListener3 listener;
    //等待缓冲dialog
    DialogUtil waitingDialog = new DialogUtil();

    public static DownloadImpl getInstance() {
        return instance;
    }

    DownloadImpl() {
    }

    // 保存任务表 data: 任务标识和任务group
    private Hashtable<String, LessonDownloadGroup> taskMap = new Hashtable<>();
    // 任务列表，供界面显示
    private List<LessonDownloadGroup> taskList = new ArrayList<>();
    // data: 任务标识和正在运行的下载器
    private Hashtable<String, TaskScheduler3> runningTasks = new Hashtable<>();

    /**
     * 这是核心回调的实现
     */
    public DownloadTaskListener downloadCallback = new DownloadTaskListener() {
        @Override
        public void onSubTaskStart(String lessonId, String downloadUrl) {
            isRunning2(downloadUrl);
        }

        @Override
        public void onProgress(String lessonId, String downloadUrl, long downloaded, long total, long speed, long downSpeed, M3u8Task m3u8Task, int allm3u8Count) {
            // Progress is forwarded only while the lesson is still in runningTasks, so updates
            // that arrive after pause, stopAll or cancelAll removed the entry are dropped.
            if (listener != null && runningTasks.containsKey(lessonId)) {
                listener.onDownloadProgress(lessonId, downloadUrl, downloaded, total, speed, downSpeed, m3u8Task);
            }
        }

        @Override
        public void onStart(String lessonId, String downloadUrl) {
            if (listener != null) {
                listener.onDownloadStart(lessonId);
            }
        }

        @Override
        public void onFailure(String lessonId, List<M3u8Task> errorTasks, Throwable error) {
            // The listener hears of the failure first. The group's time is stored while it is
            // still in taskMap, and the lesson leaves runningTasks and the queue before
            // startQueuedTask runs, so the freed slot passes putTask's capacity check.
            if (listener != null) {
                listener.onDownloadError(lessonId, errorTasks, error);
            }

            // Any exception from storing time is swallowed, so the cleanup and the queue advance
            // below still run.
            try {
                calcAndStoreTaskTime(taskMap.get(lessonId),true);
            } catch (Throwable e) {

            }
            runningTasks.remove(lessonId);

            taskQueue.removeByName(lessonId);
            statError(lessonId, error);
            // 下载失败则继续下载下一个
            startQueuedTask();
        }

        @Override
        public void onSuccess(String lessonId, String downloadUrl) {
            // isComplete true skips the state check, and this update to group.downloaded has to
            // come before statSuccess, which reports that value as the duration.
            calcAndStoreTaskTime(taskMap.get(lessonId),true);
            statSuccess(lessonId);
            // Removing the entry before startQueuedTask frees the slot; with maxConcurrent 1 the
            // next group would otherwise be queued again.
            runningTasks.remove(lessonId);
            if (listener != null) {
                listener.onDownloadSuccess(lessonId);
            }
            // 下载完成则继续下载下一个
            startQueuedTask();
        }

        @Override
        public void onSubTaskSuccess(String lessonId, String downloadUrl) {
            if (listener != null) {
                listener.onSubTaskSuccess(lessonId, downloadUrl);
            }
        }
    };

    @Override
    public void addListener(DownloadListener3 listener) {
        // Only one listener is held; a later call replaces the earlier one.
        this.listener = listener;
    }

    @Override
    public void addGroup(LessonDownloadGroup task) {
        enqueue(task);
    }

    /**
     * 把任务添加到队列，开始下载
     */
    public void enqueue(LessonDownloadGroup task) {
        // dequeued is false here, so a group in the paused state 3 is still started when it is
        // added directly.
        startTask(task, false);
    }

    /**
     * 是否有该任务正在下载
     */
    @Override
    public boolean hasTask(String name) {
        // Only running downloads count here; groups still waiting in taskQueue return false.
        if (runningTasks == null || runningTasks.size() == 0) {
            return false;
        }
        return runningTasks.containsKey(name);
    }

    @Override
    public List<LessonDownloadGroup> getTasks() {
        // When the cache table is empty, loadTaskList leaves taskMap empty, so the load is
        // attempted again on every call.
        if (taskMap.isEmpty()) {
            // 第一次获取
            loadTaskList();
        }
        // taskList is filled from taskMap only while it is empty; after that, putTask and
        // removeTask keep it in step.
        if (taskList.isEmpty()) {
            //这里的tasklist是提供给界面显示用的
            taskList.addAll(taskMap.values());
        }
        return taskList;
    }

    @Override
    public void clearTasks() {
        // 先停止所有任务
        cancelAll();
        // cancelAll reads time data from each scheduler's own group, so it can run before the maps
        // are cleared.
        taskMap.clear();
        taskList.clear();
    }

    /**
     * 判断任务是否正在下载
     */
    @Override
    public boolean isRunning2(String name) {
        // Scans entries for a key equal to name and returns that scheduler's own isRunning result,
        // so an entry that exists but is not running gives false.
        Set<Map.Entry<String, TaskScheduler3>> entrys = runningTasks.entrySet();
        Map.Entry<String, TaskScheduler3> entry;
        Iterator<Map.Entry<String, TaskScheduler3>> iterator = entrys.iterator();
        while (iterator.hasNext()) {
            entry = iterator.next();
            if (entry.getKey().equals(name)) {
                return entry.getValue().isRunning();
            }
        }
        return false;
    }

    /**
     * 开始下载一个课程
     * RH课程通过回调获取课程信息，其他课程请求回放信息，获取成功后加入下载
     */
    @Override
    public void startTask(String lessonId, int type, DownloadCallback2 callback) {
        // A lesson already running only gets a start callback, and one already queued gets a
        // pending callback, so repeated taps do not send a second request.
        if (runningTasks.containsKey(lessonId)) {
            listener.onDownloadStart(lessonId);
            return;
        }
        if (taskQueue.findByName(lessonId) != null) {
            listener.onDownloadPending(lessonId);
            return;
        }

        // The start time is taken before the request so the network stat logged in
        // requestPlaybackInfo can measure the round trip.
        final long s = DateUtils.getApproximateServerTimeMillis();
        final LessonDownloadGroup group = new LessonDownloadGroup();
        group.lessonId = lessonId;
        group.type = type;
        group.downloaded = 0;
        group.total = 0;
        // Both the success and the error paths of either branch hide this dialog again, except
        // when playback info comes back with an error response.
        showAddingDialog();
        if (type == 1) {
            callback.getRhLessonInfo(new DownloadCallback2.LessonInfoCallback(){
                @Override
                public void onSuccess(@NonNull LessonTask task, String lessonName, String lessonUrl) {
                    hideWaitingDialog();
                    group.task = task;
                    // merge combines the new group with the tasks built from the LessonTask; if
                    // that yields no tasks, nothing is cached or enqueued.
                    LessonDownloadGroup g = LessonDownloadGroup.merge(group, M3u8Task.fromLessonTask(task));
                    if(g.isEmpty()){
                        DownloadImpl.logger.e("getRhLessonInfo", "下载任务为空，返回");
                        return;
                    }
                    // Playback files and lesson info are cached before enqueue, so they are stored
                    // even if the group only goes to the waiting queue.
                    cachePlaybackData(lessonId, g.tasks);
                    saveLessonInfo(task, lessonName, lessonUrl);
                    enqueue(g);
                }

                @Override
                public void onError(long code, String msg, Throwable e) {
                    hideWaitingDialog();
                }
            });

        } else {
            requestPlaybackInfo(group, lessonId, s);
        }
    }

    /**
     * 加入当前下载列表
     *
     * @param g
     */
    private void startTask(LessonDownloadGroup g, boolean dequeued) {
        // Also catches the null that startQueuedTask passes when the queue is empty.
        if (g == null || g.isEmpty()) {
            return;
        }
        // A group polled from the queue in state 3 (set by pause and stopAll) is dropped, so
        // automatic queue advance never resumes a paused lesson.
        OfflineDownloadConfig.OFFLINE_DOWN.e("startDownLoadTask", "lessonId: " + g.lessonId + ", isQueue: " + dequeued);

        // 手动暂停的课程  没必要再次去下载了
        if(dequeued && g.getState() == 3) {
            // 如果是出队, 并且之前是暂停状态, 则不恢复上次的下载到下载列表
            OfflineDownloadConfig.OFFLINE_DOWN.e("startDownloadTask", g.lessonId  + "此任务被手动暂停的，不执行下载: " + g.getState());
            return;
        }

        // 有可能已经在下载的队列中
        if (runningTasks.keySet().contains(g.lessonId)) {
            // A lesson already holding a scheduler is not registered a second time.
            OfflineDownloadConfig.OFFLINE_DOWN.e("startDownloadTask", "已在下载中: "+g.lessonId);
            return;
        }
        // State 2 and the pending callback come first even when putTask starts the group at once;
        // the start callback comes later through onStart.
        g.setState(2);
        if(listener != null) {
            listener.onDownloadPending(g.lessonId);
        }
        putTask(g);
    }

    /**
     * 停止所有任务
     */
    public void cancelAll() {
        // Time is stored from each scheduler's group before it is cancelled; with state check
        // false, only groups in state 1 are written. taskQueue is cleared only inside this branch.
        if (runningTasks != null && runningTasks.size() > 0) {
            for (Map.Entry<String, TaskScheduler3> entry : runningTasks.entrySet()) {
                TaskScheduler3 scheduler = entry.getValue();
                calcAndStoreTaskTime(scheduler.getSpec(), false);
                scheduler.cancel();
            }
            runningTasks.clear();
            taskQueue.clear();
        }
    }

    /**
     * 暂停一个.
     * 暂停的逻辑是在runningTasks中找到并停止,然后继续执行队列中排头的任务.
     * @param lessonId
     */
    @Override
    public void pause(String lessonId) {
        if(lessonId == null) return;
        // A group found in taskQueue is waiting; otherwise the lesson is treated as possibly
        // running.
        LessonDownloadGroup pauseGroup = taskQueue.findByName(lessonId);
        if(pauseGroup == null) {
            // 如果不在等待队列中
            OfflineDownloadConfig.OFFLINE_DOWN.e("pauseDown", lessonId + "暂停下载中的任务");
            boolean needNext = false;
            // The scheduler is not cancelled here; it is tagged with the lesson id and dropped
            // from runningTasks, so its later progress calls are filtered out. reportPauseStat
            // reads runningTasks, so it must run before the remove.
            if(runningTasks.get(lessonId) != null) {
                // 条件为true 就是runningTasks中有的 任务, 则为true
                calcAndStoreTaskTime(runningTasks.get(lessonId).getSpec(), false);
                runningTasks.get(lessonId).setTag(lessonId);
                needNext = true;
                reportPauseStat(lessonId);
                runningTasks.remove(lessonId);
            }
            if(listener != null) {
                listener.onDownloadPause(lessonId);
                // 队列中移除这个任务
                taskQueue.removeItem(pauseGroup);
            }
            // The next queued group starts only when a running slot was actually freed.
            if (needNext) {
                startQueuedTask();
            }
        } else {
            // 如果在下载队列中
            OfflineDownloadConfig.OFFLINE_DOWN.e("pauseDown", lessonId + "下载队列中无此任务");
            // State 3 makes startTask skip this group if it is ever polled from the queue.
            pauseGroup.setState(3);
            if(listener != null) {
                listener.onDownloadPause(lessonId);
                // 队列中移除这个任务
                taskQueue.removeItem(pauseGroup);
            }
        }
    }

    @Override
    public void stopAll() {
        // Waiting groups in state 1 or 2 are marked paused before the queue is emptied; unlike
        // cancelAll, this clears the queue even when nothing is running.
        for(LessonDownloadGroup group : taskQueue.getItems()) {
            if(group.getState() == 1 || group.getState() == 2) {
                group.setState(3);
            }
        }
        taskQueue.clear();
        if (runningTasks != null && runningTasks.size() > 0) {
            for (Map.Entry<String, TaskScheduler3> entry : runningTasks.entrySet()) {
                TaskScheduler3 scheduler = entry.getValue();
                calcAndStoreTaskTime(scheduler.getSpec(), false);
                scheduler.cancel();
                String lessonId = entry.getKey();
                // Reads runningTasks, so it runs before the clear below.
                reportPauseStat(lessonId);
            }
            runningTasks.clear();
        }else{
            OfflineDownloadConfig.OFFLINE_DOWN.e("pauseAllDownloading", "没有正在下载的任务，不需要暂停");
        }
    }

    private void reportPauseStat(String lessonId) {
        try {
            // The type comes from the running scheduler's group; any exception, such as a missing
            // entry, is swallowed so a stat never breaks a pause.
            String type = "" + runningTasks.get(lessonId).getSpec().type;
            StatSender2.send(TrackingEvents.DownloadEvents.DOWNLOAD_PAUSE,
                    "lessonID", lessonId,
                    "isMixRoom", type);
        }catch(Throwable e){

        }
    }

    /**
     * 开始下载任务，超过同时下载数时加入等待队列，并保存到视频缓存表
     *
     * @param group
     */
    private void putTask(LessonDownloadGroup group) {

        try {
            // total holds the start timestamp in milliseconds; calcAndStoreTaskTime later adds now
            // minus this to downloaded, for example 60000 when it ends at 1060000 after a start at
            // 1000000.
            group.total = System.currentTimeMillis();
            // task2 is produced by writing group to JSON and reading it back after the timestamp
            // is set, and only task2 is passed to saveVideoCache.
            LessonDownloadGroup task2 = (LessonDownloadGroup) GsonUtils.fromJsonSafe(GsonUtils.toJson(group), new TypeToken<LessonDownloadGroup>() {
            }.getType());
            if (runningTasks.size() < maxConcurrent) {
                OfflineDownloadConfig.OFFLINE_DOWN.e("putTask", group.lessonId + "资源进入正在下载");
                TaskScheduler3 scheduler;
                // Type 1 lessons use ZipDownloader and all others use M3u8DownloadTask.
                if (group.type == 1) {
                    scheduler = new ZipDownloader();
                } else {
                    scheduler = new M3u8DownloadTask();

                }

                // A group started from the queue must leave it so it is not polled again.
                taskQueue.removeItem(group);
                // The entry is registered before scheduler.enqueue, because onProgress forwards
                // updates only for lessons present in runningTasks.
                runningTasks.put(group.lessonId, scheduler);

                scheduler.enqueue(group, downloadCallback);

                // 上报开始下载
                StatSender2.send(TrackingEvents.DownloadEvents.DOWNLOAD_START,
                        "lessonID", group.lessonId,
                        "type", "2",
                        "isMixRoom", "" + group.type);
                M3u8Logger.debug("====== start downloading ===== " + group.lessonId);
                taskMap.put(group.lessonId, group);
                // A known group is moved to the end of the display list. A new one is appended
                // only when the list is already populated; otherwise getTasks fills it from
                // taskMap later.
                if (taskList.contains(group)) {
                    taskList.remove(group);
                    taskList.add(group);
                } else if (!taskList.isEmpty()) {
                    taskList.add(group);
                }
            }else{
                OfflineDownloadConfig.OFFLINE_DOWN.e("putTask", group.lessonId+"资源去排队");
                // addIfAbsent keeps a lesson from waiting in the queue twice.
                taskQueue.addIfAbsent(group);
            }

            // Rows are saved for started and queued groups alike.
            saveVideoCache(task2);
        } catch(Exception e) {
            OfflineDownloadConfig.OFFLINE_DOWN.e("putTask", e);
            e.printStackTrace();
        }
    }

    /**
     * 保存到视频缓存表
     *
     * @param task
     */
    private void saveVideoCache(LessonDownloadGroup task) {
        // Per sub-task: a row matching realVideoId and resourceId is left as is; otherwise a row
        // whose videoId equals the label is updated; otherwise a new row is inserted.
        if(task.isEmpty()) return;
        for (M3u8Task downloadTask : task.tasks) {
            List<VideoCacheModel> cacheModels = VideoCacheTable.query("realVideoId=? and resourceId=?", downloadTask.getTaskId(), downloadTask.label);
            if (cacheModels == null || cacheModels.isEmpty()) {
                cacheModels = VideoCacheTable.query("videoId=? ", downloadTask.label);
                if (cacheModels != null && !cacheModels.isEmpty()) {
                    // Only these columns are written by the update, so the row's other fields keep
                    // their stored values.
                    String[] columns = {"realVideoId", "resourceId", "liveRoomName", "liveStage", "videoUrls", "hardDecodeSwitch", "isRhLesson","extraPack","lastStartDownTimeStamp"};
                    VideoCacheModel updateModel = cacheModels.get(0);
                    updateModel.realVideoId = downloadTask.getTaskId();
                    updateModel.resourceId = downloadTask.label;
                    updateModel.liveRoomName = downloadTask.liveRoomName;
                    updateModel.liveStage = downloadTask.liveStage;
                    updateModel.videoUrls = downloadTask.videoUrls;
                    updateModel.hardDecodeSwitch = downloadTask.hardDecodeSwitch;
                    updateModel.isRhLesson = task.type;
                    updateModel.extraPack = GsonUtils.toJson(task.task);
                    updateModel.lastStartDownTimeStamp = task.total;
                    VideoCacheTable.update(updateModel, columns, "videoId=?", updateModel.videoId);
                }else{
                    int localStatus = downloadTask.getStatus();
                    // Status is set to 3 just long enough for toVideoCacheModel to write it into
                    // the new row, then restored on the task object.
                    downloadTask.setStatus(3);
                    VideoCacheModel model = downloadTask.toVideoCacheModel();
                    model.lastStartDownTimeStamp = task.total;
                    model.isRhLesson = task.type;
                    model.extraPack = GsonUtils.toJson(task.task);
                    VideoCacheTable.insert(model);
                    downloadTask.setStatus(localStatus);  //恢复状态
                }

            }
        }
    }



    /**
     * 自动下一个任务策略
     */
    private void startQueuedTask() {
        startTask(taskQueue.poll(), true);
    }

    /**
     * Groups waiting for a free slot, looked up and removed by lesson id.
     */
    private ItemList taskQueue = new ItemList();


    /**
     * 从数据库加载下载任务列表
     */
    private void loadTaskList() {
        // With no cached rows, this only makes sure the movies folder and its .nomedia file exist,
        // then returns with both collections untouched.
        List<VideoCacheModel> videoCacheModels = VideoCacheTable.queryAll();
        if (videoCacheModels == null || videoCacheModels.isEmpty()) {
            String status = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(status) && (BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES) != null)) {
                // Builds the path as the app's external Movies directory, then a folder named dot
                // plus package name, then VIDEO.
                String moviesPath = BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + "." + BaseAppManager.getApplication().getPackageName() + "/VIDEO/";
                File movies = new File(moviesPath);
                if (!movies.exists()) {
                    movies.mkdirs();
                }
                DownloadImpl.ensureNoMediaFile(movies);
            } else {
                OfflineDownloadConfig.OFFLINE_DOWN.e("DownloadImpl", "loadTaskList() movies filesDir is null");
                DialogUtil.showToast("没有检测到下载目录");
            }
            return;
        }

        // Both collections are rebuilt from the table, so earlier in-memory entries are discarded.
        taskList.clear();
        taskMap.clear();
        for (int i = 0; i < videoCacheModels.size(); i++) {
            VideoCacheModel videoCacheModel = videoCacheModels.get(i);
            M3u8Task m3u8Task = M3u8Task.fromVideoCacheModel(videoCacheModel);
            // Status 4 uses the stored total size (startTime). Any other status measures the file on disk.
            if (m3u8Task.getStatus() != 4) {
                m3u8Task.endTime = m3u8Task.calcFileSize(m3u8Task.filePath);
            } else {
                m3u8Task.endTime = m3u8Task.startTime;
            }
            OfflineDownloadConfig.OFFLINE_DOWN.e("getDownedFileSize", "课名：" + m3u8Task.title + "(" + m3u8Task.key + ")下载的大小：" + m3u8Task.endTime + " / " + m3u8Task.startTime);

            // 如果lessonID在taskMap中已经有记录啦，那么就说明同一个课程下有多个视频的下载，需要将这两个视频合并一下，保存到tasks中
            if (m3u8Task.startTime > 0) {
                // Only rows with startTime above 0 are kept, grouped by label; two rows labelled
                // L1 give one group with two tasks. type, task, total and downloaded are
                // overwritten by each row, so the last row for a label sets them.
                LessonDownloadGroup group = null;
                if (taskMap.containsKey(m3u8Task.label)) {
                    group = taskMap.get(m3u8Task.label);
                    group.addTask(m3u8Task);
                } else {
                    group = LessonDownloadGroup.of(m3u8Task);
                }
                group.type = videoCacheModel.isRhLesson;
                group.task = GsonUtils.fromJsonSafe(videoCacheModel.extraPack, LessonTask.class);
                group.total = videoCacheModel.lastStartDownTimeStamp;
                group.downloaded = videoCacheModel.totalDownLoadTime;
                //将这个任务存入map中
                taskMap.put(m3u8Task.label, group);
            }
        }
    }


    /**
     * Used only for type 1 lessons; the lesson name and URL are passed as the service's room-name
     * and stage arguments.
     */
    private void saveLessonInfo(@NonNull LessonTask task, String liveRoomName, String liveStage) {
        IPlaybackCacheServie service = ServiceLocator2.getInstance().getService(IPlaybackCacheServie.class);
        service.cachePlaybackInfo(task.lessonId + "", liveRoomName, liveStage);

    }
    /**
     * 缓存获取的视频信息
     *
     * @param lessonId
     * @param g
     */
    private void cachePlaybackData(String lessonId, List<M3u8Task> g) {
        // The same ordered list of task keys goes to both service calls, and removePlaybackFiles
        // also gets the tasks as JSON.
        ArrayList<String> tids = new ArrayList<>(g.size());
        for (M3u8Task downloadTask : g) {
            tids.add(downloadTask.key);
        }

        IPlaybackCacheServie service = ServiceLocator2.getInstance().getService(IPlaybackCacheServie.class);
        service.cachePlaybackFiles(lessonId, tids);

        String data = GsonUtils.toJson(g);
        service.removePlaybackFiles(lessonId, tids, data);
    }


    /**
     * 根据课程ID请求回放信息
     *
     * @param group
     * @param lessonId
     */
    private void requestPlaybackInfo(LessonDownloadGroup group, String lessonId, long s) {
        // The request is built from the lesson id and ClientInfo, plus fixed second and third
        // arguments.
        final InputBase input = Playback_getplaybackinfo.Input.buildInput(lessonId, "", "0", ClientInfo.get());
        Net.post(BaseAppManager.getApplication().getBaseContext(), input, new Net.SuccessListener<Playback_getplaybackinfo>() {
            @Override
            public void onResponse(Playback_getplaybackinfo response) {
                hideWaitingDialog();
                // The stat gets the start time captured in startTask, alongside the request text
                // and a null error.
                ServiceLocator3.getInstance().getService(LiveCommonService.class).onNLogNetResponseStat(input.toString(), null,s);

                if(response.playbackInfo.isEmpty()){
                    LogcatHelper.e("tester-request-response_playbackInfo is null");
                    return;
                }
                // Same path as the type 1 branch, except no lesson info is saved.
                LessonDownloadGroup g = LessonDownloadGroup.merge(group, M3u8Task.fromPlaybackInfo(lessonId, response));
                if(g.isEmpty()){
                    return;
                }
                cachePlaybackData(lessonId, g.tasks);
                enqueue(g);
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                hideWaitingDialog();
                ServiceLocator3.getInstance().getService(LiveCommonService.class).onNLogNetResponseStat(input.toString(), error,s);
                // The listener gets one M3u8Task whose key and label are both the lesson id, so
                // its error handler can find the lesson.
                List tasks = new ArrayList<>();
                KeyedItem task = new M3u8Task();
                task.key = task.label = lessonId;
                tasks.add(task);
                listener.onDownloadError(lessonId, tasks, error);
            }
        });
    }

    /**
     * Creates an empty .nomedia file in an existing directory, which Android's media scanner uses
     * as a sign to skip it; a null or non-directory argument returns at once, and an IOException
     * is printed and ignored.
     */
    public static void ensureNoMediaFile(File hideFolder) {
        if (hideFolder == null || !hideFolder.isDirectory()) {
            return;
        }
        if (!hideFolder.exists()) {
            hideFolder.mkdirs();
        }
        File noMedia = new File(hideFolder, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds elapsed time since the start stamp to group.downloaded and writes it to the database.
     * Calls with isComplete false only count groups in state 1. For example, downloaded 30000 with
     * a start 45000 ms ago becomes 75000.
     */
    private void calcAndStoreTaskTime(final LessonDownloadGroup group,boolean isComplete) {
        if (group == null || group.total <= 0) {
            logger.e("caclAndStoreTaskTime","时间或任务不对，取消入库");
            return;
        }
        if(!isComplete && group.getState() != 1){
            logger.e("caclAndStoreTaskTime","当前下载状态不对，取消入库");
            return;
        }
        group.downloaded += (System.currentTimeMillis() - group.total);
        // The database write runs through TaskUtils.doRapidWork, and only sub-tasks that already
        // have a cache row are updated, matched by resourceId equal to the lesson id.
        TaskUtils.doRapidWork(new Worker() {
            @Override
            public void work() {
                for (M3u8Task downloadTask : group.tasks) {
                    List<VideoCacheModel> cacheModels = VideoCacheTable.query("realVideoId=? and resourceId=?", downloadTask.getTaskId(), downloadTask.label);
                    if (cacheModels == null || cacheModels.isEmpty()) {
                        continue;
                    }
                    VideoCacheModel updateModel = cacheModels.get(0);
                    String[] columns = {"totalDownLoadTime"};
                    updateModel.totalDownLoadTime = group.downloaded;
                    VideoCacheTable.update(updateModel, columns, "resourceId=?", group.lessonId);
                }
            }
        });
    }

    private void statError(String lessonId, Throwable error) {
        try{
            // errorType is 2 when the network is connected and 1 otherwise; a null error is
            // reported with the message 未知.
            int errorType = NetUtils.isNetworkConnected() ? 2 : 1;
            String errorMsg = error == null ? "未知" : error.getMessage();
            String type = "" + taskMap.get(lessonId).type;
            StatSender2.send(TrackingEvents.DownloadEvents.DOWNLOAD_FAIL,
                    "lessonID", lessonId,
                    "isMixRoom", type,
                    "error", "" + errorMsg,
                    "errorType", "" + errorType);
        }catch(Throwable e){

        }
    }

    private void statSuccess(String lessonId) {
        try{
            // Duration is the group's accumulated downloaded milliseconds, which onSuccess updates
            // just before calling this.
            String duration = "" + getDuration(lessonId);
            String type = "" + taskMap.get(lessonId).type;
            StatSender2.send(TrackingEvents.DownloadEvents.DOWNLOAD_FINISH,
                    "lessonID", lessonId,
                    "isMixRoom", type,
                    "duration", duration);
        }catch(Throwable e){

        }
    }

    private long getDuration(String lessonId) {
        return taskMap.get(lessonId).downloaded;
    }

    private void statCancel(String lessonId) {
        try {
            // 完成的情况就不用记录了
            if(taskMap.get(lessonId).getState() == 4) {
                OfflineDownloadConfig.OFFLINE_DOWN.e("statCancel", "任务已完成，删除时不需要打点了");
                return;
            }
            String type = "" + taskMap.get(lessonId).type;
            StatSender2.send(TrackingEvents.DownloadEvents.DOWNLOAD_CANCEL,
                    "lessonID", lessonId,
                    "isMixRoom", type);
        }catch (Exception e) {

        }
    }

    private void showAddingDialog(){
        // Repeated startTask calls do not open a second dialog while one is showing.
        if(waitingDialog.isShowWaitingDialog()){
            return;
        }

        waitingDialog.showWaitingDialog(LiveCommonHelper.getTopActivity(),"添加至下载列表中");
    }

    private void hideWaitingDialog(){
        if(waitingDialog.isShowWaitingDialog()){
            waitingDialog.dismissWaitingDialog();
        }
    }


    @Override
    public void removeTask(String lessonId) {
        // A running lesson is paused first, so its time is stored and the next queued group can
        // start before the rows are deleted.
        if(runningTasks.get(lessonId) != null){
            pause(lessonId);
        }
        statCancel(lessonId);
        // Rows are deleted by resourceId and by videoId, covering both ways saveVideoCache keys a
        // lesson.
        VideoCacheTable.delete("resourceId=?", lessonId);
        VideoCacheTable.delete("videoId=?", lessonId);
        taskMap.remove(lessonId);
        // Removal from the display list depends on how LessonDownloadGroup defines equality for a
        // group built from only the lesson id.
        taskList.remove(new LessonDownloadGroup(lessonId));
    }

}
