/*
 * Keeps an in-memory table of offline lesson downloads in step with a download provider from
 * ProviderSelector, and passes provider events on to one registered DownloadListener. The table is
 * tableList, which holds VideoInfo entries, and each entry holds TaskInfo parts. Calls such as
 * startTask, pause, removeTask and removeTasks act on the provider, on the lesson rows reached
 * through GuardDBConvert, and on the table. The provider reports back through onDownloadListenter,
 * whose handlers rewrite state and byte counts in the table before posting a listener call on
 * TaskScheduler2. setDownloadListener is the call here that registers onDownloadListenter with the
 * provider, and the table is filled lazily on the first getVideoInfoList call that finds it empty.
 */
package com.baidu.homework.livecommon.util.playback;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.AppContext2;
import com.baidu.media.ChatLog2;
import com.baidu.media.DownloadCallback2;
import com.baidu.media.DownloadListener3;
import com.baidu.media.GsonHolder;
import com.baidu.media.LessonDownloadGroup;
import com.baidu.media.M3u8Task;
import com.baidu.media.OfflineDownloadConfig;
import com.baidu.media.ProviderSelector;
import com.baidu.media.StatSender2;
import com.baidu.media.Task;
import com.baidu.media.TaskScheduler2;
import com.baidu.media.TrackingEvents;
import com.baidu.media.VideoFileUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Studentdonedownload;
import com.baidu.homework.common.net.model.v1.TeacherInfo;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.download.GuardDBConvert;
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.db.model.PlayRecordModel;
import com.db.model.PlaybackScheduleModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reached through getInstance. The table, the provider and the listener all address a lesson by
 * its string resourceId, which for lessons loaded from the provider is the group's lessonId.
 */
public class GuardVideoInfoManager implements GuardVideoInfoInterface {
    /**
     * When the PatchProxy.proxy guard at the top of a method reports isSupported, the method
     * returns at once, using the guard's result as its return value where it has one; otherwise
     * the body below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value as the 300 ms window that onDownloadProgress and onMixZipProgress apply before
     * posting another onProgress for one resource.
     */
    private static final int PROGRESS_PERIOD = 300;
    /**
     * Created eagerly when the class loads. The constructor is package-private, so code outside
     * the package gets the instance through getInstance.
     */
    private static GuardVideoInfoManager ourInstance = new GuardVideoInfoManager();
    /**
     * Copy-on-write, so the provider callbacks, the scheduled tasks and callers of
     * getVideoInfoList can iterate it from different threads without
     * ConcurrentModificationException. addTask and loadVideoInfoList skip an entry the list
     * already contains.
     */
    public CopyOnWriteArrayList<VideoInfo> tableList = new CopyOnWriteArrayList<>();
    /**
     * Provider group for each lesson, keyed by lessonId. Filled only by loadVideoInfoList and
     * emptied by it and by clearMemoryList.
     */
    public HashMap<String, LessonDownloadGroup> taskInfos = new HashMap<>();
    /**
     * Time in milliseconds of the last onProgress delivered for each resource. It is read on the
     * callback thread and written inside scheduled tasks, so every access locks on the map itself.
     * Download progress and mix-zip progress for one id share an entry and therefore one window.
     */
    HashMap<String, Long> progressStragdy = new HashMap<>();
    /**
     * The single consumer of events, replaced by each setDownloadListener call. Posted tasks read
     * it again when they run, because it may have changed since the post.
     */
    private DownloadListener listener;
    /**
     * Receives provider events. Most handlers first update the matching tableList entry and its
     * TaskInfo parts, then post the listener call through TaskScheduler2, so the table already
     * holds the new state when the listener reads it.
     */
    public DownloadListener3 onDownloadListenter = new DownloadListener3() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onDownloadPrepare(final String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15053, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Every matching entry and all of its parts are set to state 1, the same value that
            // onDownloadStart and onDownloadProgress write.
            for (int i = 0; i < GuardVideoInfoManager.this.tableList.size(); i++) {
                if (TextUtils.equals(GuardVideoInfoManager.this.tableList.get(i).resourceId, resourceId)) {
                    GuardVideoInfoManager.this.tableList.get(i).state = 1;
                    Iterator<TaskInfo> it = GuardVideoInfoManager.this.tableList.get(i).videoInfoList.iterator();
                    while (it.hasNext()) {
                        it.next().state = 1;
                    }
                }
            }
            // The listener is checked here to avoid posting needless tasks, and again inside work
            // because it may be replaced or cleared before the task runs.
            if (GuardVideoInfoManager.this.listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.media.Task
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15066, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                            return;
                        }
                        OfflineDownloadConfig.OFFLINE_DOWN.e("onPrepare", "lessonid: " + resourceId);
                        GuardVideoInfoManager.this.listener.onPrepare(resourceId);
                    }
                });
            }
        }

        @Override
        public void onDownloadProgress(final String resourceId, final String taskId, final long taskDownloadSize, final long totalDownloadSize, final long taskFileSize, final long fileSize, M3u8Task m3u8Task) {
            if (PatchProxy.proxy(new Object[]{resourceId, taskId, new Long(taskDownloadSize), new Long(totalDownloadSize), new Long(taskFileSize), new Long(fileSize), m3u8Task}, this, changeQuickRedirect, false, 15051, new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, M3u8Task.class}, Void.TYPE).isSupported) {
                return;
            }
            LogcatHelper.e("gongkuan-Progress, resourceId=[" + resourceId + "] taskId=[" + taskId + "] curTaskLength=[" + taskDownloadSize + "] curTotalLength=[" + totalDownloadSize + "] flieTaskSize=[" + taskFileSize + "] fileTotalLength=[" + fileSize + "]");
            for (int i = 0; i < GuardVideoInfoManager.this.tableList.size(); i++) {
                VideoInfo videoInfo = GuardVideoInfoManager.this.tableList.get(i);
                if (videoInfo.resourceId.equals(resourceId)) {
                    // The entry gets the whole-lesson byte counts, while each TaskInfo gets only
                    // the count for its own taskId.
                    videoInfo.downloadSize = totalDownloadSize;
                    videoInfo.state = 1;
                    for (TaskInfo taskInfo : videoInfo.videoInfoList) {
                        if (TextUtils.equals(taskInfo.taskId, taskId)) {
                            taskInfo.downloadSize = taskDownloadSize;
                            taskInfo.state = 1;
                        }
                    }
                    // fileSize is the whole-lesson size, matching totalDownloadSize above.
                    // taskFileSize is only logged, not stored.
                    videoInfo.fileSize = fileSize;
                }
            }
            if (GuardVideoInfoManager.this.listener != null) {
                Long lastTime;
                // The map is only read here. The posted task stores the new timestamp, so the
                // window counts from the last onProgress actually delivered, and events that
                // arrive before that task runs can each post another one.
                synchronized (GuardVideoInfoManager.this.progressStragdy) {
                    lastTime = GuardVideoInfoManager.this.progressStragdy.get(resourceId);
                }
                // For example, say the last delivery was at 1000 ms. An event at 1250 ms gives
                // 250, which is not above 300, so nothing is posted; one at 1301 ms gives 301 and
                // posts. A resource with no entry yet is posted whenever a listener is set.
                if (lastTime == null || System.currentTimeMillis() - lastTime.longValue() > 300) {
                    TaskScheduler2.post(new Task() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.baidu.media.Task
                        public void work() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15064, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                                return;
                            }
                            synchronized (GuardVideoInfoManager.this.progressStragdy) {
                                GuardVideoInfoManager.this.progressStragdy.put(resourceId, Long.valueOf(System.currentTimeMillis()));
                            }
                            GuardVideoInfoManager.this.listener.onProgress(resourceId);
                        }
                    });
                }
            }
        }

        @Override
        public void onDownloadStart(final String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15045, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Sets state 1 on the entry and every part, as onDownloadPrepare does, but reports
            // onStart instead of onPrepare.
            for (int i = 0; i < GuardVideoInfoManager.this.tableList.size(); i++) {
                if (GuardVideoInfoManager.this.tableList.get(i).resourceId.equals(resourceId)) {
                    GuardVideoInfoManager.this.tableList.get(i).state = 1;
                    Iterator<TaskInfo> it = GuardVideoInfoManager.this.tableList.get(i).videoInfoList.iterator();
                    while (it.hasNext()) {
                        it.next().state = 1;
                    }
                }
            }
            if (GuardVideoInfoManager.this.listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.media.Task
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15057, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                            return;
                        }
                        OfflineDownloadConfig.OFFLINE_DOWN.e("onStart", "lessonid: " + resourceId);
                        GuardVideoInfoManager.this.listener.onStart(resourceId);
                    }
                });
            }
        }

        @Override
        public void onDownloadSuccess(final String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15046, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // State 4 written here is one of the three values, with 5 and 6, that pauseAllDownload
            // leaves unchanged.
            for (int i = 0; i < GuardVideoInfoManager.this.tableList.size(); i++) {
                if (GuardVideoInfoManager.this.tableList.get(i).resourceId.equals(resourceId)) {
                    GuardVideoInfoManager.this.tableList.get(i).state = 4;
                    Iterator<TaskInfo> it = GuardVideoInfoManager.this.tableList.get(i).videoInfoList.iterator();
                    while (it.hasNext()) {
                        it.next().state = 4;
                    }
                }
            }
            // Reports the finished lesson to the server before the listener is told. resourceId
            // must parse as an int; a non-numeric id throws NumberFormatException here, and the
            // onFinish post below is not reached.
            GuardVideoInfoManager.this.downloadSucess(Integer.parseInt(resourceId));
            if (GuardVideoInfoManager.this.listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.media.Task
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15060, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                            return;
                        }
                        OfflineDownloadConfig.OFFLINE_DOWN.e("onFinish", "lessonid: " + resourceId);
                        GuardVideoInfoManager.this.listener.onFinish(resourceId);
                    }
                });
            }
        }

        @Override
        public void onDeleteSuccess(final String resourceId) {
            // A successful delete changes nothing in tableList, and with no listener the event is
            // dropped entirely. When the call comes from delete(), removeTasks has already taken
            // any entry for the id out of the table.
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15055, new Class[]{String.class}, Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                return;
            }
            TaskScheduler2.post(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.media.Task
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15058, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                        return;
                    }
                    OfflineDownloadConfig.OFFLINE_DOWN.e("onDelete", "lessonid: " + resourceId);
                    GuardVideoInfoManager.this.listener.onDelete(resourceId);
                }
            });
        }

        @Override
        public void onDeleteFail(final String resourceId, String message) {
            if (PatchProxy.proxy(new Object[]{resourceId, message}, this, changeQuickRedirect, false, 15056, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // A failed directory delete sets the entry and its parts to state 3, the value the
            // pause handlers use. It still reports onDelete, the same callback a successful delete
            // gives.
            for (int i = 0; i < GuardVideoInfoManager.this.tableList.size(); i++) {
                if (GuardVideoInfoManager.this.tableList.get(i).resourceId.equals(resourceId)) {
                    GuardVideoInfoManager.this.tableList.get(i).state = 3;
                    Iterator<TaskInfo> it = GuardVideoInfoManager.this.tableList.get(i).videoInfoList.iterator();
                    while (it.hasNext()) {
                        it.next().state = 3;
                    }
                }
            }
            if (GuardVideoInfoManager.this.listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.media.Task
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15059, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                            return;
                        }
                        OfflineDownloadConfig.OFFLINE_DOWN.e("onDelete", "lessonid: " + resourceId);
                        GuardVideoInfoManager.this.listener.onDelete(resourceId);
                    }
                });
            }
        }

        @Override
        public void onDownloadPause(final String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15048, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Provider-reported pause sets state 3 and reports onStop. pause() also posts onStop
            // itself, so one user pause reaches the listener twice if the provider also fires this
            // event.
            for (int i = 0; i < GuardVideoInfoManager.this.tableList.size(); i++) {
                if (GuardVideoInfoManager.this.tableList.get(i).resourceId.equals(resourceId)) {
                    GuardVideoInfoManager.this.tableList.get(i).state = 3;
                    Iterator<TaskInfo> it = GuardVideoInfoManager.this.tableList.get(i).videoInfoList.iterator();
                    while (it.hasNext()) {
                        it.next().state = 3;
                    }
                }
            }
            if (GuardVideoInfoManager.this.listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.media.Task
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15061, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                            return;
                        }
                        OfflineDownloadConfig.OFFLINE_DOWN.e("onStop", "lessonid: " + resourceId);
                        GuardVideoInfoManager.this.listener.onStop(resourceId);
                    }
                });
            }
        }

        @Override
        public void onDownloadError(final String resourceId, List<M3u8Task> tasks, Throwable error) {
            if (PatchProxy.proxy(new Object[]{resourceId, tasks, error}, this, changeQuickRedirect, false, 15054, new Class[]{String.class, List.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            // errorInNetport also arrives here, with a null task list. This handler uses neither
            // the list nor the Throwable.
            for (int i = 0; i < GuardVideoInfoManager.this.tableList.size(); i++) {
                if (GuardVideoInfoManager.this.tableList.get(i).resourceId.equals(resourceId)) {
                    GuardVideoInfoManager.this.tableList.get(i).state = 6;
                    Iterator<TaskInfo> it = GuardVideoInfoManager.this.tableList.get(i).videoInfoList.iterator();
                    while (it.hasNext()) {
                        it.next().state = 6;
                    }
                }
            }
            // Errors for a resourceId no longer in tableList, such as one just removed, are not
            // reported. The check is repeated inside work because the entry may be removed between
            // the post and the run.
            if (GuardVideoInfoManager.this.listener == null || !GuardVideoInfoManager.this.hasTask(resourceId)) {
                return;
            }
            TaskScheduler2.post(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.media.Task
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15067, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null || !GuardVideoInfoManager.this.hasTask(resourceId)) {
                        return;
                    }
                    OfflineDownloadConfig.OFFLINE_DOWN.e("onError", "lessonid: " + resourceId);
                    GuardVideoInfoManager.this.listener.onError(resourceId);
                }
            });
        }

        @Override
        public void onSubTaskSuccess(String resourceId, String taskId) {
            if (PatchProxy.proxy(new Object[]{resourceId, taskId}, this, changeQuickRedirect, false, 15047, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Sets the TaskInfo with this taskId to 4. The VideoInfo's own state is not changed
            // here.
            for (int i = 0; i < GuardVideoInfoManager.this.tableList.size(); i++) {
                if (GuardVideoInfoManager.this.tableList.get(i).resourceId.equals(resourceId)) {
                    for (TaskInfo taskInfo : GuardVideoInfoManager.this.tableList.get(i).videoInfoList) {
                        if (TextUtils.equals(taskInfo.taskId, taskId)) {
                            taskInfo.state = 4;
                        }
                    }
                }
            }
        }

        @Override
        public void onDownloadPending(final String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15049, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Pending sets state 2 on the entry and its parts, but the listener hears onPrepare,
            // the same callback onDownloadPrepare sends after setting state 1.
            for (int i = 0; i < GuardVideoInfoManager.this.tableList.size(); i++) {
                if (GuardVideoInfoManager.this.tableList.get(i).resourceId.equals(resourceId)) {
                    GuardVideoInfoManager.this.tableList.get(i).state = 2;
                    Iterator<TaskInfo> it = GuardVideoInfoManager.this.tableList.get(i).videoInfoList.iterator();
                    while (it.hasNext()) {
                        it.next().state = 2;
                    }
                }
            }
            if (GuardVideoInfoManager.this.listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.media.Task
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15062, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                            return;
                        }
                        OfflineDownloadConfig.OFFLINE_DOWN.e("onPrepare", "lessonid: " + resourceId);
                        GuardVideoInfoManager.this.listener.onPrepare(resourceId);
                    }
                });
            }
        }

        @Override
        public void onMixZipProgress(final String lessonId, int progress) {
            // Mix-zip progress changes nothing in the table and is only forwarded. It passes
            // through the same 300 ms window, keyed by lessonId, that onDownloadProgress applies
            // to its resourceId.
            if (PatchProxy.proxy(new Object[]{lessonId, new Integer(progress)}, this, changeQuickRedirect, false, 15050, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                return;
            }
            Long lastTime;
            synchronized (GuardVideoInfoManager.this.progressStragdy) {
                lastTime = GuardVideoInfoManager.this.progressStragdy.get(lessonId);
            }
            if (lastTime == null || System.currentTimeMillis() - lastTime.longValue() > 300) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.media.Task
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15063, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                            return;
                        }
                        synchronized (GuardVideoInfoManager.this.progressStragdy) {
                            GuardVideoInfoManager.this.progressStragdy.put(lessonId, Long.valueOf(System.currentTimeMillis()));
                        }
                        GuardVideoInfoManager.this.listener.onProgress(lessonId);
                    }
                });
            }
        }

        @Override
        public void onDownSpeed(final long netWorkSpeed) {
            // Speed reports are not throttled: each one posts a task, and the listener null check
            // happens only inside that task.
            if (PatchProxy.proxy(new Object[]{new Long(netWorkSpeed)}, this, changeQuickRedirect, false, 15052, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            TaskScheduler2.post(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.media.Task
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15065, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                        return;
                    }
                    GuardVideoInfoManager.this.listener.onSpeed(netWorkSpeed);
                }
            });
        }
    };

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public LessonDownloadGroup getVideoTaskFromTaskInfos(VideoInfo videoInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 15020, new Class[]{VideoInfo.class}, LessonDownloadGroup.class);
        if (result.isSupported) {
            return (LessonDownloadGroup) result.result;
        }
        // A null entry gives null. Otherwise convertVideoTask rebuilds the group from the entry
        // rather than reading it from taskInfos.
        if (videoInfo == null) {
            return null;
        }
        return videoInfo.convertVideoTask();
    }

    /**
     * Runs on the worker thread started by removeTasks, after the database rows are deleted. Each
     * id's directory under the video root is deleted, and the result goes through
     * onDownloadListenter's delete handlers, so the table and the listener update as they do for
     * any provider event.
     */
    private void delete(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 15027, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String resourceId : list) {
            boolean deleted = VideoFileUtils.deleteFile(new File(VideoFileUtils.getVideoRootDir() + resourceId + "/"));
            DownloadListener3 downloadListener = this.onDownloadListenter;
            if (downloadListener != null) {
                if (deleted) {
                    downloadListener.onDeleteSuccess(resourceId);
                } else {
                    downloadListener.onDeleteFail(resourceId, "");
                }
            }
        }
    }

    public static GuardVideoInfoManager getInstance() {
        return ourInstance;
    }

    GuardVideoInfoManager() {
    }

    /**
     * Rebuilds the table from the provider's task groups joined with the current user's lesson
     * rows. Both collections are cleared first, so a provider that returns no groups leaves the
     * table empty. A group with no database row for the current uid gets a taskInfos entry but no
     * tableList entry.
     */
    private void loadVideoInfoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.tableList.clear();
        this.taskInfos.clear();
        List<LessonDownloadGroup> groups = ProviderSelector.getProvider().getTasks();
        if (groups == null || groups.size() == 0) {
            return;
        }
        int size = groups.size();
        for (int i = 0; i < size; i++) {
            // An IndexOutOfBoundsException stops the whole load and keeps the entries built so
            // far. Other exceptions, such as NumberFormatException from a non-numeric part id,
            // propagate to the caller.
            try {
                LessonDownloadGroup lessonDownloadGroup = groups.get(i);
                // Null or empty groups are skipped, so they appear in neither collection.
                if (lessonDownloadGroup != null && !lessonDownloadGroup.isEmpty()) {
                    VideoInfo convertInfo = VideoInfo.convertInfo(lessonDownloadGroup);
                    convertInfo.resourceId = lessonDownloadGroup.lessonId;
                    this.taskInfos.put(convertInfo.resourceId, lessonDownloadGroup);
                    // The initial state comes from the provider group and is overridden below when
                    // the lesson row's expDateState is 5.
                    convertInfo.state = lessonDownloadGroup.getState();
                    List<PlaybackScheduleModel> lessons = GuardDBConvert.queryLessonsByVideoIdAndUserId(lessonDownloadGroup.lessonId, AppContext2.getInstance().getUid());
                    if (lessons != null && !lessons.isEmpty()) {
                        // When several rows exist for the lesson and user, only the first is used.
                        PlaybackScheduleModel playbackScheduleModel = lessons.get(0);
                        convertInfo.expDate = playbackScheduleModel.expDate;
                        convertInfo.videoName = playbackScheduleModel.videoName;
                        // The lesson's own videoId is appended to the part list, so a lesson with
                        // no parts still averages over one item.
                        List<String> list = playbackScheduleModel.videoPartList;
                        if (list == null || list.isEmpty()) {
                            list = new ArrayList<>();
                        }
                        list.add(playbackScheduleModel.videoId);
                        // Sum of the play percentages of all parts
                        int progress = 0;
                        for (String partId : list) {
                            // Each part id must parse as an int. A part whose record is missing or
                            // has zero duration adds nothing to the sum but still counts in the
                            // divisor.
                            PlayRecordModel record = PlayProgressManager.queryVideoPlayRecord(Integer.parseInt(partId), 0);
                            if (record != null && record.duration > 0) {
                                // Integer division per part. For example, 30 of 120 gives 25 and
                                // 45 of 90 gives 50, so the sum is 75, averaged over all parts below.
                                progress += (record.playDuration * 100) / record.duration;
                            }
                        }
                        // Continuing the example above, the sum of 75 over two parts gives 37,
                        // because the division is on ints. A lesson none of whose parts has a
                        // record gets 0.
                        convertInfo.playProgress = progress / list.size();
                        // expDateState 5 replaces the provider state. Value 5 is one of the states
                        // pauseAllDownload leaves unchanged.
                        if (playbackScheduleModel.expDateState == 5) {
                            convertInfo.state = playbackScheduleModel.expDateState;
                        }
                        convertInfo.courseTag = playbackScheduleModel.courseTag;
                        convertInfo.courseName = playbackScheduleModel.courseName;
                        convertInfo.courseId = playbackScheduleModel.courseId;
                        convertInfo.jmpUrlForPlayback = playbackScheduleModel.jmpUrlForPlayback;
                        convertInfo.jmpUrlForCourseIndex = playbackScheduleModel.jmpUrlForCourseIndex;
                        convertInfo.lessonIndex = playbackScheduleModel.lessonIndex;
                        convertInfo.subTitle = playbackScheduleModel.subTitle;
                        convertInfo.teacherName1 = playbackScheduleModel.teacherName1;
                        convertInfo.teacherName2 = playbackScheduleModel.teacherName2;
                        convertInfo.teacherName3 = playbackScheduleModel.teacherName3;
                        convertInfo.teacherAvatar1 = playbackScheduleModel.teacherAvatar1;
                        convertInfo.teacherAvatar2 = playbackScheduleModel.teacherAvatar2;
                        convertInfo.teacherAvatar3 = playbackScheduleModel.teacherAvatar3;
                        convertInfo.courseDateTitle = playbackScheduleModel.courseDateTitle;
                        convertInfo.courseType = playbackScheduleModel.courseType;
                        convertInfo.isRhLesson = playbackScheduleModel.isRhLesson;
                        convertInfo.preJson = playbackScheduleModel.preJson;
                        convertInfo.enterJson = playbackScheduleModel.enterJson;
                        // teacherInfo is kept in the row as JSON and parsed into VideoTeacherInfo
                        // with the shared Gson instance.
                        convertInfo.teacherInfo = GsonHolder.getGson().fromJson(playbackScheduleModel.teacherInfo, VideoTeacherInfo.class);
                        // downloadSize starts from the group's total progress, so the entry shows
                        // what the group has already counted before any progress event arrives.
                        convertInfo.downloadSize = lessonDownloadGroup.getTotalProgress();
                        // If an equal entry is already in the table, the new one is not added, so
                        // the first entry built wins.
                        if (!this.tableList.contains(convertInfo)) {
                            this.tableList.add(convertInfo);
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Adds an entry unless an equal one is already present. In that case the existing entry stays,
     * the argument is dropped, and its fields are not merged.
     */
    public void addTask(VideoInfo videoInfo) {
        if (PatchProxy.proxy(new Object[]{videoInfo}, this, changeQuickRedirect, false, 15023, new Class[]{VideoInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.tableList.contains(videoInfo)) {
            return;
        }
        this.tableList.add(videoInfo);
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void startTask(final String resourceId, long fileSize, String videoName, long expDate, long courseId, int lessonIndex, String courseName, String courseTag, String jmpUrlForPlayback, String jmpUrlForCourseIndex, String subTitle, String courseDateTitle, int courseType, int isRhLesson, TeacherInfo teacherInfo, DownloadCallback2 downloadCallback) {
        Object[] args = {resourceId, new Long(fileSize), videoName, new Long(expDate), new Long(courseId), new Integer(lessonIndex), courseName, courseTag, jmpUrlForPlayback, jmpUrlForCourseIndex, subTitle, courseDateTitle, new Integer(courseType), new Integer(isRhLesson), teacherInfo, downloadCallback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class longType = Long.TYPE;
        Class intType = Integer.TYPE;
        if (PatchProxy.proxy(args, this, redirect, false, 15018, new Class[]{String.class, longType, String.class, longType, longType, intType, String.class, String.class, String.class, String.class, String.class, String.class, intType, intType, TeacherInfo.class, DownloadCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("gongkuan", resourceId + "点开始");
        // The entry is built entirely from the arguments; fileSize and the course fields come from
        // the caller, not from the provider.
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.resourceId = "" + resourceId;
        videoInfo.videoName = videoName;
        videoInfo.fileSize = fileSize;
        videoInfo.expDate = expDate;
        videoInfo.courseId = courseId;
        videoInfo.courseName = courseName;
        videoInfo.lessonIndex = lessonIndex;
        videoInfo.courseTag = courseTag;
        videoInfo.jmpUrlForPlayback = jmpUrlForPlayback;
        videoInfo.jmpUrlForCourseIndex = jmpUrlForCourseIndex;
        videoInfo.subTitle = subTitle;
        videoInfo.courseDateTitle = courseDateTitle;
        videoInfo.courseType = courseType;
        videoInfo.isRhLesson = isRhLesson;
        // The part list starts as just the lesson's own id; updateTableListInfo can later replace
        // it with the real parts.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(videoInfo.resourceId);
        videoInfo.videoPartList = arrayList;
        if (teacherInfo != null) {
            // A round trip through JSON copies TeacherInfo into VideoTeacherInfo by matching field
            // names, so the two types need not share a class.
            videoInfo.teacherInfo = GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(teacherInfo), VideoTeacherInfo.class);
        }
        // The entry goes into the table before the provider starts, so state and progress
        // callbacks triggered by startTask find an entry to update.
        addTask(videoInfo);
        // A row is written only when none exists for this lesson and the current uid, so starting
        // a lesson again keeps the row it already has.
        List<PlaybackScheduleModel> lessons = GuardDBConvert.queryLessonsByVideoIdAndUserId(resourceId, AppContext2.getInstance().getUid());
        if (lessons == null || lessons.isEmpty()) {
            GuardDBConvert.insertLesson(videoInfo.transferVideoInfoModel());
        }
        ProviderSelector.getProvider().startTask("" + resourceId, isRhLesson, downloadCallback);
        // The start is counted with type "1" and the isRhLesson flag as text.
        StatSender2.send(TrackingEvents.DownloadEvents.DOWNLOAD_START, new String[]{"lessonID", videoInfo.resourceId, "type", "1", "isMixRoom", isRhLesson + ""});
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void restartTask(LessonDownloadGroup lessonDownloadGroup) {
        // Null or empty groups are ignored. The group goes back to the provider unchanged and
        // tableList is not touched, so an entry must already exist for the callbacks to update.
        if (PatchProxy.proxy(new Object[]{lessonDownloadGroup}, this, changeQuickRedirect, false, 15019, new Class[]{LessonDownloadGroup.class}, Void.TYPE).isSupported || lessonDownloadGroup == null || lessonDownloadGroup.isEmpty()) {
            return;
        }
        ProviderSelector.getProvider().addGroup(lessonDownloadGroup);
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void clearMemoryList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15028, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OfflineDownloadConfig.OFFLINE_DOWN.e("clearMemoryList", "清理下载服务数据");
        // The table and taskInfos are cleared along with the provider's tasks. The next
        // getVideoInfoList call then finds the table empty and reloads it through
        // loadVideoInfoList.
        this.tableList.clear();
        this.taskInfos.clear();
        ProviderSelector.getProvider().clearTasks();
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void pause(String taskId) {
        if (PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 15029, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("gongkuan", taskId + "点暂停");
        // The entry's state is not changed here; only a later provider onDownloadPause sets it to
        // 3. The listener is told onStop straight away, without waiting for the provider.
        ProviderSelector.getProvider().pause("" + taskId);
        if (this.listener != null) {
            TaskScheduler2.post(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.baidu.media.Task
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15043, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                        return;
                    }
                    GuardVideoInfoManager.this.listener.onStop(taskId);
                }
            });
        }
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void removeTask(String resourceId) {
        if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15025, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens for an id that is not in the table. Otherwise the order is table, then
        // database row, then provider. A database error is logged and does not stop the provider
        // removal. Unlike removeTasks, this deletes no directory.
        VideoInfo task = getTask(resourceId);
        if (this.tableList != null && task != null && this.tableList.contains(task)) {
            StatisticsBase.onNlogStatEvent("LIVE_DOWNLOAD_REMOVE_TASK", new String[]{"resourceId", "" + task.resourceId, "task", task.toString()});
            ChatLog2.log("TaskListManager.removeTask task = [" + task + "]");
            this.tableList.remove(task);
            try {
                GuardDBConvert.deleteLessonByVideoIdAndUserId(task.resourceId, AppContext2.getInstance().getUid());
            } catch (Exception e) {
                ChatLog2.log("PlaybackScheduleTable delete error =" + e);
            }
            ProviderSelector.getProvider().removeTask("" + resourceId);
        }
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void removeTasks(Activity activity, final List<String> resourceIds) {
        if (PatchProxy.proxy(new Object[]{activity, resourceIds}, this, changeQuickRedirect, false, 15026, new Class[]{Activity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids with no table entry are skipped here but stay in resourceIds, so the worker thread
        // still deletes their database rows and directories.
        for (String resourceId : resourceIds) {
            VideoInfo task = getTask(resourceId);
            if (this.tableList == null || task == null) {
                continue;
            }
            if (this.tableList.contains(task)) {
                StatisticsBase.onNlogStatEvent("LIVE_DOWNLOAD_REMOVE_TASK", new String[]{"resourceId", "" + task.resourceId, "task", task.toString()});
                ChatLog2.log("TaskListManager.removeTask task = [" + task + "]");
                this.tableList.remove(task);
                ProviderSelector.getProvider().removeTask(resourceId);
            } else {
                resourceIds.remove(resourceId);
            }
        }
        // Database and directory deletion run on a new plain thread, so the calling thread does
        // not wait for disk work. The worker reads the same resourceIds list the caller passed in.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15042, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // A database error is logged, and the directories are still deleted
                    // afterwards.
                    GuardDBConvert.deleteLessonsForUser(resourceIds, AppContext2.getInstance().getUid());
                } catch (Exception e) {
                    ChatLog2.log("PlaybackScheduleTable delete error =" + e);
                }
                GuardVideoInfoManager.this.delete(resourceIds);
            }
        }).start();
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public VideoInfo getTask(String resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15024, new Class[]{String.class}, VideoInfo.class);
        if (result.isSupported) {
            return (VideoInfo) result.result;
        }
        // Linear scan that returns the first entry whose resourceId matches, or null when none
        // does.
        for (int i = 0; i < this.tableList.size(); i++) {
            if (this.tableList.get(i).resourceId.equals(resourceId)) {
                return this.tableList.get(i);
            }
        }
        return null;
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public List<VideoInfo> getVideoInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15017, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // An empty table triggers loadVideoInfoList, so a lesson set that really is empty is
        // reloaded on every call. The live list is returned, so callers see later changes to it.
        if (this.tableList.isEmpty()) {
            loadVideoInfoList();
        }
        return this.tableList;
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void setDownloadListener(DownloadListener downloadListener) {
        if (PatchProxy.proxy(new Object[]{downloadListener}, this, changeQuickRedirect, false, 15015, new Class[]{DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // onDownloadListenter is handed to the provider on every call, before the new listener is
        // stored.
        ProviderSelector.getProvider().addListener(this.onDownloadListenter);
        this.listener = downloadListener;
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void errorInNetport(long resourceId, String errorMsg, Throwable error) {
        if (PatchProxy.proxy(new Object[]{new Long(resourceId), errorMsg, error}, this, changeQuickRedirect, false, 15032, new Class[]{Long.TYPE, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Network-side failures go through the same handler as provider errors. They set state 6
        // on the entry and reach onError only if the lesson is still in the table.
        DownloadListener3 downloadListener = this.onDownloadListenter;
        if (downloadListener != null) {
            downloadListener.onDownloadError("" + resourceId, null, error);
        }
    }

    /**
     * Tells the server the lesson finished downloading. Both the success and the error callbacks
     * ignore what they receive, so a failed report is neither retried nor surfaced.
     */
    private void downloadSucess(long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId)}, this, changeQuickRedirect, false, 15030, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Net.post(AppContext2.getApplication(), Studentdonedownload.Input.buildInput(lessonId), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // The response is not used
            public void onResponse(Studentdonedownload studentdonedownload) {
            }

            // Passes the untyped callback on to the typed overload above by casting the response.
            @Override // com.baidu.homework.common.net.Net.SuccessListener
            public void onResponse(Object response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 15044, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((Studentdonedownload) response);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.Net.ErrorListener
            public void onErrorResponse(NetError netError) {
            }
        });
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void updateExtraPack(LessonTask lessonTask) {
        if (PatchProxy.proxy(new Object[]{lessonTask}, this, changeQuickRedirect, false, 15037, new Class[]{LessonTask.class}, Void.TYPE).isSupported || lessonTask == null) {
            return;
        }
        // Finds the entry through a probe VideoInfo that carries only the lesson id. If the lesson
        // is not in the table, the pack is dropped.
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.resourceId = "" + lessonTask.lessonId;
        if (this.tableList.contains(videoInfo)) {
            this.tableList.get(this.tableList.indexOf(videoInfo)).extraPack = lessonTask;
        }
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void pauseAllDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OfflineDownloadConfig.OFFLINE_DOWN.e("pauseAllDownload", "暂停缓存服务");
        // The whole provider is stopped first. Then each entry not in state 6, 4 or 5 is set to 3
        // and gets its own onStop post; entries in those three states keep their state and get no
        // post.
        ProviderSelector.getProvider().stopAll();
        Iterator<VideoInfo> it = this.tableList.iterator();
        while (it.hasNext()) {
            final VideoInfo next = it.next();
            int state = next.state;
            if (state != 6 && state != 4 && state != 5) {
                next.state = 3;
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override // com.baidu.media.Task
                    public void work() {
                        // The listener is checked only inside the task here, so tasks are posted
                        // even when no listener is set.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15041, new Class[0], Void.TYPE).isSupported || GuardVideoInfoManager.this.listener == null) {
                            return;
                        }
                        OfflineDownloadConfig.OFFLINE_DOWN.e("onStop", "lessonid: " + next.resourceId);
                        GuardVideoInfoManager.this.listener.onStop(next.resourceId);
                    }
                });
            }
        }
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void updateTableListInfo(String resourceId, ArrayList<String> videoPartList, String m3u8Json) {
        // A missing id or an empty part list leaves the table unchanged.
        if (PatchProxy.proxy(new Object[]{resourceId, videoPartList, m3u8Json}, this, changeQuickRedirect, false, 15021, new Class[]{String.class, ArrayList.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(resourceId) || videoPartList == null || videoPartList.isEmpty()) {
            return;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.resourceId = resourceId;
        if (this.tableList.contains(videoInfo)) {
            VideoInfo target = this.tableList.get(this.tableList.indexOf(videoInfo));
            // The part list is replaced even when m3u8Json is empty or fails to parse, so after a
            // parse failure the parts and the M3U8 list can disagree.
            target.videoPartList = videoPartList;
            if (TextUtils.isEmpty(m3u8Json)) {
                return;
            }
            try {
                // TypeToken keeps the List<M3u8Task> element type that erasure would drop, so Gson
                // builds M3u8Task objects instead of maps. A parse failure is printed and
                // otherwise ignored.
                target.updateM3U8List((List) new Gson().fromJson(m3u8Json, new TypeToken<List<M3u8Task>>() {
                }.getType()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override // com.baidu.homework.livecommon.util.playback.GuardVideoInfoInterface
    public void updateTableInfo(String resourceId, String preJson, String enterJson) {
        if (PatchProxy.proxy(new Object[]{resourceId, preJson, enterJson}, this, changeQuickRedirect, false, 15036, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(resourceId)) {
            return;
        }
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.resourceId = resourceId;
        // Null pre and enter values are stored as given, and a lesson not in the table is ignored.
        if (this.tableList.contains(videoInfo)) {
            VideoInfo target = this.tableList.get(this.tableList.indexOf(videoInfo));
            target.preJson = preJson;
            target.enterJson = enterJson;
        }
    }

    /**
     * Writes the two responses to pre.json and enter.json at paths built from the course and
     * lesson ids; getPreResp and getEnterResp read the same paths back.
     */
    public void storePreAndEnterResp(long courseId, long lessonId, String preResp, String enterResp) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), preResp, enterResp}, this, changeQuickRedirect, false, 15033, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String prePath = OffLineTaskInfo.PlaybackPath.buildPlaybackPath(courseId, lessonId, "pre.json");
        String enterPath = OffLineTaskInfo.PlaybackPath.buildPlaybackPath(courseId, lessonId, "enter.json");
        FileUtils.writeFile(prePath, preResp);
        FileUtils.writeFile(enterPath, enterResp);
    }

    public String getPreResp(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 15034, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the whole file at the path storePreAndEnterResp wrote for the same course and
        // lesson ids and turns its contents into a String.
        return new String(FileUtils.readFile(new File(OffLineTaskInfo.PlaybackPath.buildPlaybackPath(courseId, lessonId, "pre.json"))));
    }

    public String getEnterResp(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 15035, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return new String(FileUtils.readFile(new File(OffLineTaskInfo.PlaybackPath.buildPlaybackPath(courseId, lessonId, "enter.json"))));
    }

    /**
     * True only when the table holds an entry equal to a probe built from resourceId. The error
     * handler uses it to drop events for lessons no longer listed.
     */
    private boolean hasTask(String resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15031, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        CopyOnWriteArrayList<VideoInfo> list = this.tableList;
        if (list != null) {
            return list.contains(new VideoInfo(resourceId));
        }
        return false;
    }
}
