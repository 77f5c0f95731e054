/*
 * Manages lesson video downloads through one shared instance: it turns a lesson id into a
 * LessonDownloadGroup, lets at most maxConcurrentTasks groups download at once and queues the
 * rest. startTask(String, int, DownloadCallback2) fetches the lesson's files either through the
 * caller's callback (isRhLesson 1) or a playback-info request, merges them into a group and passes
 * it through startTask(group) and startDownloadTask to putTask. putTask either hands the group to
 * a new GuardDownloadTask wired to downloadCallback or adds it to taskQueue. downloadCallback
 * relays scheduler events to the single listener; on success or failure it frees the running slot
 * and polls the next queued group. Shared state lives in taskMap, taskList, runningTasks and
 * taskQueue, and each group's total and downloaded fields track session start time and accumulated
 * download milliseconds.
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
import com.baidu.homework.download.GuardDBConvert;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.service.LiveCommonService;
import com.syronix.airclass.services.in.IPlaybackCacheServie;
import com.dradenor.gson.GsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GuardDownloadImpl implements TaskManager {
    /**
     * Passed to every PatchProxy.proxy guard in this class; when a guard's result reports
     * isSupported, the method skips its own body and, where it returns a value, returns the
     * guard's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Prefix passed as the tag to every LOG call in this class, including those from the anonymous
     * callbacks.
     */
    static String logTag = "dash_vader_enter_guard: ";
    private static final TaggedLogger LOG = new TaggedLogger("GuardDownloadImpl", true);
    /**
     * Created eagerly and returned by getInstance. The constructor is package-private, so code in
     * this package can still create other instances with their own maps.
     */
    private static GuardDownloadImpl INSTANCE = new GuardDownloadImpl();
    /**
     * Only one listener is held; addListener replaces it. Most paths null-check it, but
     * startTask(String, int, DownloadCallback2) and the playback error path call it directly, so
     * addListener must run before those are used.
     */
    private DownloadListener3 listener;
    /**
     * putTask compares runningTasks.size() against this value. With 1, a second group is queued
     * until the first one succeeds, fails or is paused.
     */
    private int maxConcurrentTasks = 1;
    /**
     * Shared by showAddingDialog and hideWaitingDialog, so at most one waiting dialog is shown
     * while lesson info is being fetched.
     */
    DialogUtil waitingDialog = new DialogUtil();
    /**
     * Lesson id to group. putTask fills it, and loadTaskListFromDb rebuilds it keyed by each
     * task's label. The stat, duration and time-saving helpers all look groups up here.
     */
    private Hashtable<String, LessonDownloadGroup> taskMap = new Hashtable();
    /**
     * The same list object is returned by getTasks, so callers see later additions, moves and
     * removals made by putTask, clearTasks and removeTask.
     */
    private List<LessonDownloadGroup> taskList = new ArrayList();
    /**
     * Lesson id to the scheduler downloading it. Membership here is what hasTask reports, and
     * downloadCallback uses it to filter progress and retry events.
     */
    private Hashtable<String, TaskScheduler3> runningTasks = new Hashtable<>();
    /**
     * Groups waiting for a free slot; startNextTask polls it, and pause, stopAll and pauseAllTasks
     * remove or clear entries.
     */
    private ItemList taskQueue = new ItemList();
    /**
     * One callback instance is shared by every scheduler that putTask creates, so each event
     * carries the taskID used to find the group in taskMap and runningTasks.
     */
    public DownloadListener6 downloadCallback = new DownloadListener6() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onStart(String taskID, String url) {
            if (!PatchProxy.proxy(new Object[]{taskID, url}, this, changeQuickRedirect, false, 10436, new Class[]{String.class, String.class}, Void.TYPE).isSupported && GuardDownloadImpl.this.listener != null) {
                GuardDownloadImpl.this.listener.onDownloadStart(taskID);
            }
        }

        @Override
        public void onDownSpeed(long speed) {
            if (!PatchProxy.proxy(new Object[]{new Long(speed)}, this, changeQuickRedirect, false, 10435, new Class[]{Long.TYPE}, Void.TYPE).isSupported && GuardDownloadImpl.this.listener != null) {
                GuardDownloadImpl.this.listener.onDownSpeed(speed);
            }
        }

        @Override
        public void onProgress(String taskID, String url, long downloaded, long total, long allDownloaded, long allTotal, M3u8Task task, int count) {
            // The arguments are copied into locals only to fill the argument array the guard
            // needs; the listener receives the same values.
            String str = taskID;
            String str2 = url;
            long j = downloaded;
            long j2 = total;
            long j3 = allDownloaded;
            long j4 = allTotal;
            M3u8Task downloadTask = task;
            Object[] objArr = new Object[8];
            objArr[0] = str;
            objArr[1] = str2;
            objArr[2] = new Long(j);
            objArr[3] = new Long(j2);
            objArr[4] = new Long(j3);
            objArr[5] = new Long(j4);
            objArr[6] = downloadTask;
            objArr[7] = new Integer(count);
            // Progress is forwarded only while the task is still in runningTasks. A scheduler that
            // was paused or removed may still report, and those late events are dropped here.
            if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 10434, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, M3u8Task.class, Integer.TYPE}, Void.TYPE).isSupported && GuardDownloadImpl.this.listener != null && GuardDownloadImpl.this.runningTasks.containsKey(str)) {
                GuardDownloadImpl.this.listener.onDownloadProgress(str, str2, j, j2, j3, j4, downloadTask);
            }
        }

        @Override
        public void onSubTaskStart(String taskID, String url) {
            if (!PatchProxy.proxy(new Object[]{taskID, url}, this, changeQuickRedirect, false, 10430, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                // Sub-task starts raise no listener event; the call only queries the scheduler's
                // running flag.
                GuardDownloadImpl.this.isRunning2(url);
            }
        }

        @Override
        public void onSubTaskSuccess(String taskID, String url) {
            if (!PatchProxy.proxy(new Object[]{taskID, url}, this, changeQuickRedirect, false, 10432, new Class[]{String.class, String.class}, Void.TYPE).isSupported && GuardDownloadImpl.this.listener != null) {
                GuardDownloadImpl.this.listener.onSubTaskSuccess(taskID, url);
            }
        }

        @Override
        public void onSuccess(String taskID, String url) {
            if (!PatchProxy.proxy(new Object[]{taskID, url}, this, changeQuickRedirect, false, 10431, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                // Order matters: the time is saved while the group is still in taskMap, and
                // calcAndStoreTaskTime adds the last session to downloaded synchronously, so the
                // finish stat sent by load reports the full duration.
                GuardDownloadImpl.this.calcAndStoreTaskTime(GuardDownloadImpl.this.taskMap.get(taskID), true);
                GuardDownloadImpl.this.load(taskID);
                // The entry must leave runningTasks before startNextTask runs, otherwise putTask
                // would still see the slot as taken and queue the next group again.
                GuardDownloadImpl.this.runningTasks.remove(taskID);
                if (GuardDownloadImpl.this.listener != null) {
                    GuardDownloadImpl.this.listener.onDownloadSuccess(taskID);
                }
                GuardDownloadImpl.this.startNextTask();
            }
        }

        @Override
        public void onRetry(String taskID, int retry) {
            if (!PatchProxy.proxy(new Object[]{taskID, new Integer(retry)}, this, changeQuickRedirect, false, 10433, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported && GuardDownloadImpl.this.listener != null && GuardDownloadImpl.this.runningTasks.containsKey(taskID)) {
                // The retry count is reported through onMixZipProgress, and only for tasks still
                // in runningTasks.
                GuardDownloadImpl.this.listener.onMixZipProgress(taskID, retry);
            }
        }

        @Override
        public void onFailure(String taskID, List<M3u8Task> tasks, Throwable throwable) {
            String str = taskID;
            List<M3u8Task> list = tasks;
            Throwable th = throwable;
            if (!PatchProxy.proxy(new Object[]{str, list, th}, this, changeQuickRedirect, false, 10437, new Class[]{String.class, List.class, Throwable.class}, Void.TYPE).isSupported) {
                if (GuardDownloadImpl.this.listener != null) {
                    // The listener hears about the failure first. The time update is wrapped so
                    // that any exception there cannot stop the cleanup, the failure stat or the
                    // start of the next group below.
                    GuardDownloadImpl.this.listener.onDownloadError(str, list, th);
                }
                try {
                    GuardDownloadImpl.this.calcAndStoreTaskTime(GuardDownloadImpl.this.taskMap.get(str), true);
                } catch (Throwable th2) {
                }
                GuardDownloadImpl.this.runningTasks.remove(str);
                // Removing by name from the queue as well keeps a failed lesson from being started
                // again later by startNextTask.
                GuardDownloadImpl.this.taskQueue.removeByName(str);
                GuardDownloadImpl.this.reportErrorStat(str, th);
                GuardDownloadImpl.this.startNextTask();
            }
        }
    };

    /**
     * Reads the group type from the running scheduler's spec, so it must be called before the
     * entry is removed from runningTasks. With no entry, the resulting exception is swallowed and
     * no stat is sent.
     */
    private void reportPauseStat(String videoID) {
        String str = videoID;
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10401, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(runningTasks.get(str).getSpec().type);
                StatLogger.send(TrackingEvents.DownloadEvents.DOWNLOAD_PAUSE, "lessonID", str, "isMixRoom", sb.toString());
            } catch (Throwable th) {
            }
        }
    }

    GuardDownloadImpl() {
    }

    /**
     * isQueue is true only when called from startNextTask; every direct start passes false.
     */
    private void startDownloadTask(LessonDownloadGroup group, boolean isQueue) {
        LessonDownloadGroup lessonDownloadGroup = group;
        boolean z = isQueue;
        if (!PatchProxy.proxy(new Object[]{lessonDownloadGroup, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10407, new Class[]{LessonDownloadGroup.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // A null group, as when the queue is empty, or a group with no tasks ends the call
            // here, which also ends the chain of queued starts.
            if (lessonDownloadGroup == null || group.isEmpty()) {
                return;
            }
            LOG.verbose(logTag, "startDownloadTask，lessonId: " + group.lessonId + ", isQueue: " + z);
            // Only queued starts respect state 3. An explicit startTask or addGroup still runs
            // a paused group. The group has already been polled off the queue, so skipping it here
            // drops it.
            if (z && group.getState() == 3) {
                TaggedLogger taggedLogger = LOG;
                String str2 = logTag;
                taggedLogger.verbose(str2, "startDownloadTask" + group.lessonId + "此任务被手动暂停的，不执行下载: " + group.getState());
                return;
            }
            // Duplicate guard: a lesson id already in runningTasks is not started a second time.
            Set<String> keys = runningTasks.keySet();
            boolean isInList = keys.contains(group.lessonId);
            if (isInList) {
                LOG.verbose(logTag, "startDownloadTask 已在下载中: " + group.lessonId);
                return;
            }
            // The group is marked 2 and the listener is told it is pending before putTask, even
            // when putTask then starts it at once rather than queuing it.
            group.setState(2);
            if (listener != null) {
                listener.onDownloadPending(group.lessonId);
            }
            putTask(group);
        }
    }

    public static GuardDownloadImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing for null or for a path that is not an existing directory. Otherwise it makes
     * sure an empty .nomedia file exists inside, which tells the Android media scanner to skip the
     * folder; a failed create is only printed.
     */
    public static void createNoMediaDir(File directory) {
        if (!PatchProxy.proxy(new Object[]{directory}, null, changeQuickRedirect, true, 10413, new Class[]{File.class}, Void.TYPE).isSupported && directory != null && directory.isDirectory()) {
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File noMediaDir = new File(directory, ".nomedia");
            if (!noMediaDir.exists()) {
                try {
                    noMediaDir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the cancel stat unless the group's state is 4. A lesson missing from taskMap throws
     * inside the try, and no stat is sent.
     */
    private void reportCancelStat(String videoID) {
        if (!PatchProxy.proxy(new Object[]{videoID}, this, changeQuickRedirect, false, 10411, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                if (this.taskMap.get(videoID).getState() != 4) {
                    StringBuilder sb = new StringBuilder();
                    LessonDownloadGroup lessonDownloadGroup = this.taskMap.get(videoID);
                    sb.append(lessonDownloadGroup.type);
                    StatLogger.send(TrackingEvents.DownloadEvents.DOWNLOAD_CANCEL, "lessonID", videoID, "isMixRoom", sb.toString());
                    return;
                }
                LOG.verbose(logTag, "statCancel: 任务已完成，删除时不需要打点了");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Collects each task's key in order and passes that key list to the playback cache service
     * twice: first to cachePlaybackFiles, then to removePlaybackFiles together with the JSON of
     * the whole task list. Both fetch paths call it before starting the merged group.
     */
    private void get(String resourceId, List<M3u8Task> taskList2) {
        String resourceId2 = resourceId;
        List<M3u8Task> taskList3 = taskList2;
        if (!PatchProxy.proxy(new Object[]{resourceId2, taskList3}, this, changeQuickRedirect, false, 10396, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            ArrayList<String> keyList = new ArrayList<>(taskList2.size());
            for (M3u8Task t : taskList3) {
                keyList.add(t.key);
            }
            ServiceLocator2.getInstance().getService(IPlaybackCacheServie.class).cachePlaybackFiles(resourceId2, keyList);
            ServiceLocator2.getInstance().getService(IPlaybackCacheServie.class).removePlaybackFiles(resourceId2, keyList, GsonUtils.toJson(taskList3));
        }
    }

    /**
     * Makes sure each task in the group has a database row before downloading. A row found by task
     * id and label is left alone. Otherwise a row whose videoId equals the label is rebound to
     * this task. If neither exists, a new row is inserted.
     */
    private void updateLocalRecords(LessonDownloadGroup group) {
        String str;
        LessonDownloadGroup lessonDownloadGroup = group;
        if (!PatchProxy.proxy(new Object[]{lessonDownloadGroup}, this, changeQuickRedirect, false, 10409, new Class[]{LessonDownloadGroup.class}, Void.TYPE).isSupported) {
            // An empty group writes nothing; the loop below leaves only through the return when
            // the iterator is exhausted.
            if (!group.isEmpty()) {
                Iterator it = lessonDownloadGroup.tasks.iterator();
                String str2 = "";
                while (true) {
                    str = str2;
                    if (!it.hasNext()) {
                        return;
                    }
                    M3u8Task dashTask = (M3u8Task) it.next();
                    LOG.verbose(logTag, "dash下载前本地数据库Data是否存在查询" + str);
                    // A non-empty result means a row for this exact task already exists, so
                    // nothing is written for it.
                    List<VideoCacheModel> videoCacheModels = GuardDBConvert.queryVideosByRealVideoIdAndResourceId(dashTask.getTaskId(), dashTask.label);
                    if (videoCacheModels == null || videoCacheModels.isEmpty()) {
                        LOG.verbose(logTag, "dash下载前老数据兼容查找" + str);
                        // Fallback lookup that treats the task's label as a videoId.
                        videoCacheModels = GuardDBConvert.queryVideosByVideoId(dashTask.label);
                        if (videoCacheModels == null || videoCacheModels.isEmpty()) {
                            LOG.verbose(logTag, "dash下载前老数据兼容查找，未找到老版本数据" + str);
                            // Save the record as paused, then restore the task's own status
                            int state = dashTask.count;
                            dashTask.setStatus(3);
                            VideoCacheModel videoCacheModel = dashTask.toVideoCacheModel();
                            // The group's total is the session start time putTask just stamped, so
                            // the row's lastStartDownTimeStamp equals that start. extraPack stores
                            // the JSON of the group's LessonTask so loadTaskListFromDb can restore
                            // it.
                            videoCacheModel.lastStartDownTimeStamp = lessonDownloadGroup.total;
                            videoCacheModel.isRhLesson = lessonDownloadGroup.type;
                            videoCacheModel.extraPack = GsonUtils.toJson(lessonDownloadGroup.task);
                            GuardDBConvert.insertVideo(videoCacheModel);
                            dashTask.setStatus(state);
                        } else {
                            // Only the listed columns are written. The row is matched by its own
                            // videoId, so its other columns keep their stored values while it is
                            // pointed at this task's id and label.
                            String[] as = {"realVideoId", "resourceId", "liveRoomName", "liveStage", "videoUrls", "hardDecodeSwitch", "isRhLesson", "extraPack", "lastStartDownTimeStamp"};
                            VideoCacheModel videoCacheModel2 = videoCacheModels.get(0);
                            videoCacheModel2.realVideoId = dashTask.getTaskId();
                            videoCacheModel2.resourceId = dashTask.label;
                            videoCacheModel2.liveRoomName = dashTask.liveRoomName;
                            videoCacheModel2.liveStage = dashTask.liveStage;
                            videoCacheModel2.videoUrls = dashTask.videoUrls;
                            videoCacheModel2.hardDecodeSwitch = dashTask.hardDecodeSwitch;
                            videoCacheModel2.isRhLesson = lessonDownloadGroup.type;
                            videoCacheModel2.extraPack = GsonUtils.toJson(lessonDownloadGroup.task);
                            videoCacheModel2.lastStartDownTimeStamp = lessonDownloadGroup.total;
                            GuardDBConvert.updateVideo(videoCacheModel2, as, "videoId=?", videoCacheModel2.videoId);
                        }
                    }
                    str2 = str;
                }
            }
        }
    }

    /**
     * Shown over the current top activity only if no waiting dialog is already up. Each success
     * and error callback in startTask(String, int, DownloadCallback2) and requestPlaybackInfo
     * hides it again.
     */
    private void showAddingDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10393, new Class[0], Void.TYPE).isSupported) {
            if (!this.waitingDialog.isShowWaitingDialog()) {
                this.waitingDialog.showWaitingDialog(AppContext2.getTopActivity(), "添加至下载列表中");
            }
        }
    }

    private void cacheLesson(@NonNull LessonTask task, String openUrls, String packUrls) {
        if (!PatchProxy.proxy(new Object[]{task, openUrls, packUrls}, this, changeQuickRedirect, false, 10397, new Class[]{LessonTask.class, String.class, String.class}, Void.TYPE).isSupported) {
            // The numeric lessonId is turned into a string by concatenating it with an empty
            // string before being handed to the cache service with both URL strings.
            ServiceLocator2.getInstance().getService(IPlaybackCacheServie.class).cachePlaybackInfo(task.lessonId + "", openUrls, packUrls);
        }
    }

    /**
     * Sends the finish stat with the group type and getTaskDuration, the accumulated download
     * milliseconds. Any exception, such as a lesson missing from taskMap, is swallowed and the
     * stat is skipped.
     */
    private void load(String videoID) {
        String str = videoID;
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10415, new Class[]{String.class}, Void.TYPE).isSupported) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append(this.taskMap.get(str).type);
                StringBuilder sb2 = new StringBuilder();
                sb2.append(getTaskDuration(str));
                StatLogger.send(TrackingEvents.DownloadEvents.DOWNLOAD_FINISH, "lessonID", str, "isMixRoom", sb.toString(), "duration", sb2.toString());
            } catch (Throwable th) {
            }
        }
    }

    private void requestPlaybackInfo(LessonDownloadGroup group, final String videoId, final long requestTime) {
        final LessonDownloadGroup lessonDownloadGroup = group;
        if (!PatchProxy.proxy(new Object[]{lessonDownloadGroup, videoId, new Long(requestTime)}, this, changeQuickRedirect, false, 10395, new Class[]{LessonDownloadGroup.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
            // Playback path for lessons where isRhLesson is not 1. requestTime is the approximate
            // server time taken in startTask(String, int, DownloadCallback2), and it is passed back only to the response
            // stat.
            final InputBase input = Playback_getplaybackinfo.Input.buildInput(videoId, "", "0", ClientInfo.getClientParams());
            Net.post(BaseAppManager.getApplication().getBaseContext(), input, new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10428, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleResponse((Playback_getplaybackinfo) obj);
                    }
                }

                public void handleResponse(Playback_getplaybackinfo response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10427, new Class[]{Playback_getplaybackinfo.class}, Void.TYPE).isSupported) {
                        GuardDownloadImpl.this.hideWaitingDialog();
                        ServiceLocator3.getInstance().getService(LiveCommonService.class).onNLogNetResponseStat(input.toString(), null, requestTime);
                        // An empty playbackInfo only logs. The dialog is already hidden, and the
                        // listener is not told.
                        if (response.playbackInfo.isEmpty()) {
                            GuardDownloadImpl.LOG.error(GuardDownloadImpl.logTag, "jdoe-request-response_playbackInfo is null");
                            return;
                        }
                        // Merges the bare group (id, type, zeroed times) with the tasks built from
                        // the response; an empty merge result starts nothing.
                        LessonDownloadGroup dashGroup = LessonDownloadGroup.merge(lessonDownloadGroup, M3u8Task.fromPlaybackInfo(videoId, response));
                        if (!dashGroup.isEmpty()) {
                            GuardDownloadImpl.this.get(videoId, dashGroup.tasks);
                            GuardDownloadImpl.this.startTask(dashGroup);
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 10429, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        GuardDownloadImpl.this.hideWaitingDialog();
                        ServiceLocator3.getInstance().getService(LiveCommonService.class).onNLogNetResponseStat(input.toString(), error, requestTime);
                        // The listener expects a task list, so the error is reported with a
                        // one-element list holding a fresh M3u8Task whose key and label are both
                        // videoId.
                        List tasks = new ArrayList<>();
                        M3u8Task vt = new M3u8Task();
                        vt.key = videoId;
                        vt.label = videoId;
                        tasks.add(vt);
                        GuardDownloadImpl.this.listener.onDownloadError(videoId, tasks, error);
                    }
                }
            });
        }
    }

    /**
     * Sends the failure stat with the group type, the throwable's message, or fixed text when it
     * is null, and errorType 1 when NetUtils reports no connection, otherwise 2. A lesson missing
     * from taskMap throws inside the try, and the stat is skipped.
     */
    private void reportErrorStat(String videoID, Throwable error) {
        String errorMessage;
        String str = videoID;
        Throwable th = error;
        if (!PatchProxy.proxy(new Object[]{str, th}, this, changeQuickRedirect, false, 10414, new Class[]{String.class, Throwable.class}, Void.TYPE).isSupported) {
            try {
                int netState = !NetUtils.isNetworkConnected() ? 1 : 2;
                if (th != null) {
                    errorMessage = error.getMessage();
                } else {
                    errorMessage = "未知";
                }
                StringBuilder sb = new StringBuilder();
                LessonDownloadGroup lessonDownloadGroup = this.taskMap.get(str);
                sb.append(lessonDownloadGroup.type);
                StringBuilder sb2 = new StringBuilder();
                sb2.append(errorMessage);
                StringBuilder sb3 = new StringBuilder();
                sb3.append(netState);
                StatLogger.send(TrackingEvents.DownloadEvents.DOWNLOAD_FAIL, "lessonID", str, "isMixRoom", sb.toString(), "error", sb2.toString(), "errorType", sb3.toString());
            } catch (Throwable th2) {
            }
        }
    }

    /**
     * Returns the group's accumulated download milliseconds. It throws for a lesson not in
     * taskMap, which load catches.
     */
    private long getTaskDuration(String videoID) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoID}, this, changeQuickRedirect, false, 10416, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        return this.taskMap.get(videoID).downloaded;
    }

    private void hideWaitingDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10394, new Class[0], Void.TYPE).isSupported) {
            if (this.waitingDialog.isShowWaitingDialog()) {
                this.waitingDialog.dismissWaitingDialog();
            }
        }
    }

    /**
     * Polls one group and starts it as a queued start, so a group paused while waiting is dropped
     * here instead of being run.
     */
    private void startNextTask() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10390, new Class[0], Void.TYPE).isSupported) {
            startDownloadTask(this.taskQueue.poll(), true);
        }
    }

    /**
     * With an empty database, it prepares the Movies external files path ending in a dot, the
     * package name and VIDEO, plus its .nomedia file. If storage is not mounted or that path is
     * unavailable, it shows a toast instead. Either way it returns without touching taskMap or
     * taskList.
     */
    private void loadTaskListFromDb() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10388, new Class[0], Void.TYPE).isSupported) {
            List<VideoCacheModel> list = GuardDBConvert.queryAllVideos();
            if (list == null || list.isEmpty()) {
                // "mounted" is the value Environment.getExternalStorageState returns when external
                // storage is available for read and write.
                if ("mounted".equals(Environment.getExternalStorageState()) && BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES) != null) {
                    String str = BaseAppManager.getApplication().getBaseContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + "." + BaseAppManager.getApplication().getPackageName() + "/VIDEO/";
                    File dir = new File(str);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    // Called after mkdirs so the isDirectory check inside createNoMediaDir passes
                    // for a newly created folder.
                    createNoMediaDir(dir);
                } else {
                    LOG.verbose(logTag, "loadTaskList() movies filesDir is null");
                    DialogUtil.showToast("没有检测到下载目录");
                }
                return;
            }
            // Both collections are rebuilt from the rows; taskList is left empty so getTasks
            // refills it from taskMap values.
            this.taskList.clear();
            this.taskMap.clear();
            for (int i = 0; i < list.size(); i++) {
                VideoCacheModel videoCacheModel = list.get(i);
                M3u8Task task = M3u8Task.fromVideoCacheModel(videoCacheModel);
                // Tasks whose count is 4 get endTime equal to startTime. Every other task gets
                // endTime measured from the file at its filePath.
                if (task.count != 4) {
                    task.endTime = task.calcFileSize(task.filePath);
                } else {
                    task.endTime = task.startTime;
                }
                TaggedLogger taggedLogger = LOG;
                String str2 = logTag;
                StringBuilder sb = new StringBuilder();
                sb.append("课名：");
                StringBuilder sb2 = new StringBuilder();
                sb2.append(task.title);
                sb2.append("(");
                sb2.append(task.key);
                sb2.append(")");
                sb.append(sb2.toString());
                sb.append("下载的大小：" + task.endTime + " / " + task.startTime);
                taggedLogger.verbose(str2, sb.toString());
                // Rows whose task has startTime 0 or less are not put into any group and so never
                // appear in getTasks.
                if (task.startTime > 0) {
                    LessonDownloadGroup lessonDownloadGroup;
                    if (this.taskMap.containsKey(task.label)) {
                        lessonDownloadGroup = this.taskMap.get(task.label);
                        lessonDownloadGroup.addTask(task);
                    } else {
                        lessonDownloadGroup = LessonDownloadGroup.of(task);
                    }
                    // These group fields are overwritten by every row with the same label, so the
                    // last such row wins. For example, two rows labelled L1: the first creates the
                    // group through of, the second adds its task and replaces type, task, total
                    // and downloaded.
                    lessonDownloadGroup.type = videoCacheModel.isRhLesson;
                    lessonDownloadGroup.task = GsonUtils.fromJsonSafe(videoCacheModel.extraPack, LessonTask.class);
                    lessonDownloadGroup.total = videoCacheModel.lastStartDownTimeStamp;
                    lessonDownloadGroup.downloaded = videoCacheModel.totalDownLoadTime;
                    this.taskMap.put(task.label, lessonDownloadGroup);
                }
            }
        }
    }

    private void putTask(LessonDownloadGroup group) {
        if (!PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 10408, new Class[]{LessonDownloadGroup.class}, Void.TYPE).isSupported) {
            try {
                // Stamps the session start. calcAndStoreTaskTime later adds now minus this value
                // to downloaded; for example, total 1000 and a pause at 61000 add 60000 ms.
                group.total = System.currentTimeMillis();
                // infoTask is rebuilt from group's JSON after the stamp, and it, not group, is
                // what updateLocalRecords receives at the end, so its temporary status changes
                // touch infoTask rather than the group handed to the scheduler.
                final LessonDownloadGroup infoTask = (LessonDownloadGroup) GsonUtils.fromJsonSafe(GsonUtils.toJson(group), new TypeToken<LessonDownloadGroup>() {
                }.getType());
                // Slot check: with maxConcurrentTasks 1, this branch runs only when nothing is
                // downloading.
                if (this.runningTasks.size() < this.maxConcurrentTasks) {
                    LOG.verbose(logTag, "putTask：" + group.lessonId + "资源进入正在下载");
                    TaskScheduler3 scheduler = new GuardDownloadTask();
                    this.taskQueue.removeItem(group);
                    // The entry is registered before enqueue, so progress and retry events pass
                    // the runningTasks filter in downloadCallback even if the scheduler reports
                    // during enqueue.
                    this.runningTasks.put(group.lessonId, scheduler);
                    scheduler.enqueue(group, this.downloadCallback);
                    StatLogger.send(TrackingEvents.DownloadEvents.DOWNLOAD_START, "lessonID", group.lessonId, "type", "2", "isMixRoom", group.type + "");
                    LOG.verbose(logTag, "====== start downloading ===== " + group.lessonId);
                    // Putting the group in taskMap here lets the stat and time helpers find it for
                    // the rest of the download.
                    this.taskMap.put(group.lessonId, group);
                    // An already listed group is moved to the end of taskList, a new one is
                    // added to it; an empty list is filled from taskMap by getTasks.
                    if (this.taskList.contains(group)) {
                        this.taskList.remove(group);
                        this.taskList.add(group);
                    } else if (!this.taskList.isEmpty()) {
                        this.taskList.add(group);
                    }
                } else {
                    LOG.verbose(logTag, "putTask: " + group.lessonId + "资源去排队");
                    // A queued group still has its database rows written by updateLocalRecords
                    // below, just like a started one.
                    this.taskQueue.addIfAbsent(group);
                }
                updateLocalRecords(infoTask);
            } catch (Exception e) {
                LOG.error(logTag, "putTask" + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * isPause is true only from the success and failure callbacks; pause, stopAll and
     * pauseAllTasks pass false, so there the time counts only while the group's state is 1.
     */
    private void calcAndStoreTaskTime(final LessonDownloadGroup group, boolean isPause) {
        LessonDownloadGroup lessonDownloadGroup = group;
        boolean z = isPause;
        if (!PatchProxy.proxy(new Object[]{lessonDownloadGroup, new Byte(z ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 10417, new Class[]{LessonDownloadGroup.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            // A total of 0 or less means putTask never stamped the group (startTask(String, int, DownloadCallback2) creates
            // it with 0), so there is no start time to measure from.
            if (group == null || group.total <= 0) {
                LOG.error(logTag, "caclAndStoreTaskTime时间或任务不对，取消入库");
                return;
            }
            int state = group.getState();
            boolean downloading = state == 1;
            if (z || downloading) {
                // total is left unchanged here; downloaded grows by the time since the stamp
                // putTask set.
                lessonDownloadGroup.downloaded += System.currentTimeMillis() - lessonDownloadGroup.total;
                // The database write runs on a worker, and it reads group.downloaded when it runs.
                // For each task with a row, it updates totalDownLoadTime on all rows whose
                // resourceId is the lesson id.
                TaskUtils.doRapidWork(new Worker() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10438, new Class[0], Void.TYPE).isSupported) {
                            for (M3u8Task t : group.tasks) {
                                List<VideoCacheModel> videoCacheModels = GuardDBConvert.queryVideosByRealVideoIdAndResourceId(t.getTaskId(), t.label);
                                if (videoCacheModels != null && !videoCacheModels.isEmpty()) {
                                    String[] as = {"totalDownLoadTime"};
                                    VideoCacheModel videoCacheModel = videoCacheModels.get(0);
                                    videoCacheModel.totalDownLoadTime = group.downloaded;
                                    GuardDBConvert.updateVideo(videoCacheModel, as, "resourceId=?", group.lessonId);
                                }
                            }
                        }
                    }
                });
                return;
            }
            // Any other state leaves downloaded and the database unchanged.
            LOG.error(logTag, "caclAndStoreTaskTime当前下载状态不对，取消入库");
        }
    }

    @Override
    public void addListener(DownloadListener3 listener2) {
        // Replaces any earlier listener; there is no list of listeners and no removal method.
        this.listener = listener2;
    }

    @Override
    public void addGroup(LessonDownloadGroup group) {
        LessonDownloadGroup lessonDownloadGroup = group;
        if (!PatchProxy.proxy(new Object[]{lessonDownloadGroup}, this, changeQuickRedirect, false, 10398, new Class[]{LessonDownloadGroup.class}, Void.TYPE).isSupported) {
            TaggedLogger taggedLogger = LOG;
            String str = logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("重新开始任务LessonID:");
            sb.append(lessonDownloadGroup.lessonId);
            taggedLogger.verbose(str, sb.toString());
            startTask(lessonDownloadGroup);
        }
    }

    public void startTask(LessonDownloadGroup group) {
        if (!PatchProxy.proxy(new Object[]{group}, this, changeQuickRedirect, false, 10406, new Class[]{LessonDownloadGroup.class}, Void.TYPE).isSupported) {
            startDownloadTask(group, false);
        }
    }

    @Override
    public boolean hasTask(String lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 10405, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this.runningTasks == null || this.runningTasks.size() == 0) {
            return false;
        }
        return this.runningTasks.containsKey(lessonId);
    }

    @Override
    public List<LessonDownloadGroup> getTasks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10389, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (this.taskMap.isEmpty()) {
            loadTaskListFromDb();
        }
        if (this.taskList.isEmpty()) {
            this.taskList.addAll(this.taskMap.values());
        }
        TaggedLogger taggedLogger = LOG;
        String str = logTag;
        StringBuilder sb = new StringBuilder();
        sb.append("list.size:");
        sb.append(this.taskList.size());
        taggedLogger.verbose(str, sb.toString());
        return this.taskList;
    }

    @Override
    public void clearTasks() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10399, new Class[0], Void.TYPE).isSupported) {
            pauseAllTasks();
            this.taskMap.clear();
            this.taskList.clear();
        }
    }

    @Override
    public boolean isRunning2(String lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lessonId}, this, changeQuickRedirect, false, 10404, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        for (Map.Entry<String, TaskScheduler3> entry : this.runningTasks.entrySet()) {
            if (entry.getKey().equals(lessonId)) {
                return entry.getValue().isRunning();
            }
        }
        return false;
    }

    @Override
    public void startTask(final String videoId, final int isRhLesson, DownloadCallback2 callback) {
        if (!PatchProxy.proxy(new Object[]{videoId, new Integer(isRhLesson), callback}, this, changeQuickRedirect, false, 10392, new Class[]{String.class, Integer.TYPE, DownloadCallback2.class}, Void.TYPE).isSupported) {
            TaggedLogger taggedLogger = LOG;
            String str = logTag;
            StringBuilder sb = new StringBuilder();
            sb.append("videoId:");
            sb.append(videoId);
            sb.append("isRhLesson:");
            sb.append(isRhLesson);
            sb.append("开始准备下载！");
            taggedLogger.verbose(str, sb.toString());
            if (this.runningTasks.containsKey(videoId)) {
                TaggedLogger taggedLogger2 = LOG;
                String str2 = logTag;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("videoId:");
                sb2.append(videoId);
                sb2.append("isRhLesson:");
                sb2.append(isRhLesson);
                sb2.append("已在下载列表，正在下载！");
                taggedLogger2.verbose(str2, sb2.toString());
                this.listener.onDownloadStart(videoId);
            } else if (this.taskQueue.findByName(videoId) != null) {
                TaggedLogger taggedLogger3 = LOG;
                String str3 = logTag;
                StringBuilder sb3 = new StringBuilder();
                sb3.append("videoId:");
                sb3.append(videoId);
                sb3.append("isRhLesson:");
                sb3.append(isRhLesson);
                sb3.append("正在排队！");
                taggedLogger3.verbose(str3, sb3.toString());
                this.listener.onDownloadPending(videoId);
            } else {
                // Approximate server time taken before the request; only the playback path uses
                // it, for its response stat.
                long currentTime = DateUtils.getApproximateServerTimeMillis();
                final LessonDownloadGroup group = new LessonDownloadGroup();
                group.lessonId = videoId;
                group.type = isRhLesson;
                group.downloaded = 0;
                // total 0 makes calcAndStoreTaskTime refuse to store time until putTask stamps the
                // real session start.
                group.total = 0;
                showAddingDialog();
                if (isRhLesson == 1) {
                    callback.getRhLessonInfo(new DownloadCallback2.LessonInfoCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(@NonNull LessonTask task, String openUrls, String packUrl) {
                            LessonTask lessonTask = task;
                            if (!PatchProxy.proxy(new Object[]{lessonTask, openUrls, packUrl}, this, changeQuickRedirect, false, 10425, new Class[]{LessonTask.class, String.class, String.class}, Void.TYPE).isSupported) {
                                GuardDownloadImpl.this.hideWaitingDialog();
                                // The LessonTask is attached before the merge, so merge receives
                                // the group already carrying it.
                                group.task = task;
                                LessonDownloadGroup fullGroup = LessonDownloadGroup.merge(group, M3u8Task.fromLessonTask(task));
                                if (fullGroup.isEmpty()) {
                                    GuardDownloadImpl.LOG.error(GuardDownloadImpl.logTag, "下载任务为空，返回");
                                    return;
                                }
                                GuardDownloadImpl.this.get(videoId, fullGroup.tasks);
                                // Cache order is the file keys first, then the lesson info with
                                // its URLs, and only then the download start.
                                GuardDownloadImpl.this.cacheLesson(task, openUrls, packUrl);
                                GuardDownloadImpl.this.startTask(fullGroup);
                            }
                        }

                        @Override
                        public void onError(long lessonId, String message, Throwable error) {
                            // A failed lesson-info fetch only hides the dialog; the listener gets
                            // no error event on this path.
                            if (!PatchProxy.proxy(new Object[]{new Long(lessonId), message, error}, this, changeQuickRedirect, false, 10426, new Class[]{Long.TYPE, String.class, Throwable.class}, Void.TYPE).isSupported) {
                                GuardDownloadImpl.this.hideWaitingDialog();
                            }
                        }
                    });
                } else {
                    requestPlaybackInfo(group, videoId, currentTime);
                }
            }
        }
    }

    public void pauseAllTasks() {
        // For each running group, stores its time when its state is 1 and cancels its scheduler.
        // Only then are the running map and the queue cleared, so the loop never changes the map
        // it walks. Nothing is cleared when nothing is running, and no listener event or next
        // start follows.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10402, new Class[0], Void.TYPE).isSupported) {
            LOG.verbose(logTag, "暂停所有任务");
            if (this.runningTasks != null && this.runningTasks.size() > 0) {
                for (Map.Entry<String, TaskScheduler3> entry : this.runningTasks.entrySet()) {
                    TaskScheduler3 task = entry.getValue();
                    calcAndStoreTaskTime(task.getSpec(), false);
                    task.cancel();
                }
                this.runningTasks.clear();
                this.taskQueue.clear();
            }
        }
    }

    @Override
    public void pause(String videoID) {
        String str = videoID;
        // A null id is ignored. A queued lesson is marked 3 and dropped from the queue. A running
        // one stores its time, sends the pause stat while still in runningTasks, is removed and
        // frees its slot for the next queued group.
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 10400, new Class[]{String.class}, Void.TYPE).isSupported && str != null) {
            LessonDownloadGroup taskByName = this.taskQueue.findByName(str);
            LessonDownloadGroup task = taskByName;
            if (taskByName == null) {
                TaggedLogger taggedLogger = LOG;
                String str2 = logTag;
                StringBuilder sb = new StringBuilder();
                sb.append(str);
                sb.append("暂停下载中的任务");
                taggedLogger.verbose(str2, sb.toString());
                boolean startNext = false;
                if (this.runningTasks.get(str) != null) {
                    LOG.verbose(logTag, "pauseDown，暂停正在下载的任务：VideoID：" + str + "更新数据库表状态，删除listener，移除任务");
                    calcAndStoreTaskTime(this.runningTasks.get(str).getSpec(), false);
                    // The scheduler is tagged with the lesson id before it leaves runningTasks.
                    this.runningTasks.get(str).setTag(str);
                    reportPauseStat(str);
                    this.runningTasks.remove(str);
                    startNext = true;
                }
                // The listener is told before the next group starts, so a pause event precedes any
                // pending event for the group that takes the slot.
                if (this.listener != null) {
                    this.listener.onDownloadPause(str);
                    this.taskQueue.removeItem(task);
                }
                // A next group is started only when a running download was actually paused here.
                if (startNext) {
                    startNextTask();
                }
            } else {
                LOG.verbose(logTag, "pauseDown，暂停正在排队的任务：VideoID：" + str + "更新数据库表状态，删除listener，移除任务");
                // State 3 marks the group as paused. It is then removed from the queue, so
                // startNextTask will not pick it up.
                task.setState(3);
                if (this.listener != null) {
                    this.listener.onDownloadPause(str);
                    this.taskQueue.removeItem(task);
                }
            }
        }
    }

    @Override
    public void stopAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10403, new Class[0], Void.TYPE).isSupported) {
            Iterator it = this.taskQueue.getItems().iterator();
            while (true) {
                if (it.hasNext()) {
                    LessonDownloadGroup top = (LessonDownloadGroup) it.next();
                    if (top.getState() == 1 || top.getState() == 2) {
                        top.setState(3);
                    }
                } else {
                    this.taskQueue.clear();
                    if (this.runningTasks != null && this.runningTasks.size() > 0) {
                        for (Map.Entry<String, TaskScheduler3> entry : this.runningTasks.entrySet()) {
                            TaskScheduler3 task = entry.getValue();
                            calcAndStoreTaskTime(task.getSpec(), false);
                            task.cancel();
                            reportPauseStat(entry.getKey());
                        }
                        this.runningTasks.clear();
                        return;
                    }
                    LOG.error(logTag, "没有正在下载的任务，不需要暂停");
                    return;
                }
            }
        }
    }

    @Override
    public void removeTask(String videoID) {
        if (!PatchProxy.proxy(new Object[]{videoID}, this, changeQuickRedirect, false, 10410, new Class[]{String.class}, Void.TYPE).isSupported) {
            if (this.runningTasks.get(videoID) != null) {
                pause(videoID);
            }
            reportCancelStat(videoID);
            GuardDBConvert.deleteVideoByResourceId(videoID);
            // Rows are deleted both by resourceId and by videoId, so each row that one of these
            // columns ties to this lesson id is deleted.
            GuardDBConvert.deleteVideoByVideoId(videoID);
            this.taskMap.remove(videoID);
            // The removal builds a new group from the id, so it relies on
            // LessonDownloadGroup.equals matching that instance to the stored one.
            this.taskList.remove(new LessonDownloadGroup(videoID));
        }
    }
}
