/*
 * Keeps an in-memory list of playback lessons (VideoInfo entries in tableList) in step with the
 * download provider from ProviderSelector and with the PlaybackScheduleTable database. Commands
 * such as startTask, pause, removeTask and removeTasks write the database and pass the request to
 * the provider. The provider reports back through onDownloadListenter, which updates the state and
 * sizes of matching tableList entries and then posts a notification to the one DownloadListener
 * through TaskScheduler2. getVideoInfoList fills tableList lazily from the provider's groups
 * joined with their schedule rows, and clearMemoryList empties it. setDownloadListener is the only
 * place here that registers onDownloadListenter with the provider, so it must run before provider
 * events can reach this class.
 */
package com.baidu.homework.livecommon.util.playback;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.media.ChatLog2;
import com.baidu.media.AppContext2;
import com.baidu.media.DownloadCallback2;
import com.baidu.media.DownloadListener3;
import com.baidu.media.GsonHolder;
import com.baidu.media.LessonDownloadGroup;
import com.baidu.media.Logger10;
import com.baidu.media.M3u8Task;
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
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.db.model.PlayRecordModel;
import com.db.model.PlaybackScheduleModel;
import com.db.table.PlaybackScheduleTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Eager singleton reached through getInstance. Most public methods implement
 * GuardVideoInfoInterface; the pre.json and enter.json file helpers at the end do not. Most
 * methods first call PatchProxy.proxy and return at once when it reports the call as supported.
 * Value-returning methods then return the proxy's result, so their bodies run only when no
 * supported redirect is found.
 */
public class VideoInfoManager implements GuardVideoInfoInterface {
    /**
     * Redirect hook handed to every PatchProxy.proxy call in the outer class; the anonymous
     * classes declare their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the class loads, so getInstance needs no locking. The constructor is
     * package-private, so other code in this package can still create separate instances.
     */
    private static VideoInfoManager ourInstance = new VideoInfoManager();
    /**
     * Shared by provider callbacks, UI calls and the background thread in removeTasks. The
     * copy-on-write list makes adding and removing entries safe to run next to index loops. The
     * state and size fields of the entries are still changed in place.
     */
    public CopyOnWriteArrayList<VideoInfo> tableList = new CopyOnWriteArrayList<>();
    /**
     * Provider groups keyed by lessonId. loadVideoInfoList fills it, and loadVideoInfoList and
     * clearMemoryList clear it.
     */
    public HashMap<String, LessonDownloadGroup> taskInfos = new HashMap<>();
    /**
     * Receiver of all UI-facing notifications. setDownloadListener sets it. Each posted task
     * checks it again when it runs, so a listener cleared to null after posting is not called.
     */
    private DownloadListener listener;

    // time of the last posted progress update, per resource id
    HashMap<String, Long> progressStragdy = new HashMap<>();

    /**
     * Minimum gap in milliseconds between two onProgress notifications for one resource id.
     * onDownloadProgress compares it against System.currentTimeMillis differences.
     */
    private static final int PROGRESS_PERIOD = 300;
    /**
     * Provider-facing callbacks. Most of them first write a state number into every tableList
     * entry whose resourceId matches and into each of that entry's parts, then post one listener
     * call. Only onDownloadProgress and onSubTaskSuccess use the taskId to touch a single part.
     */
    public DownloadListener3 onDownloadListenter = new DownloadListener3() {
        public static ChangeQuickRedirect changeQuickRedirect;

        // Sets state 1 on the lesson and all its parts, then posts onPrepare. onDownloadPending
        // posts the same listener call but writes 2.
        public void onDownloadPrepare(String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15131,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The loop does not stop at the first match, so every entry with this resourceId is
            // updated.
            for (int i = 0; i < tableList.size(); i++) {
                if (tableList.get(i).resourceId.equals(resourceId)) {
                    tableList.get(i).state = 1;
                    for (TaskInfo taskInfo : tableList.get(i).videoInfoList) {
                        taskInfo.state = 1;
                    }

                }
            }
            if (listener != null) {
                // The listener call is posted rather than made directly, so it runs on whatever
                // thread TaskScheduler2 uses and not on the provider's callback thread.
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15140, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // listener may have changed between posting and running, so it is checked
                        // again before use.
                        if (listener != null) {
                            Logger10.error("onPrepare", "lessonid: " + resourceId);
                            listener.onPrepare(resourceId);
                        }
                    }
                });
            }
        }

        // Writes state 4 to the lesson and all parts, reports completion to the server through
        // downloadSucess, then posts onFinish.
        @Override
        public void onDownloadSuccess(String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15126,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < tableList.size(); i++) {
                if (tableList.get(i).resourceId.equals(resourceId)) {
                    tableList.get(i).state = 4;
                    for (TaskInfo taskInfo : tableList.get(i).videoInfoList) {
                        taskInfo.state = 4;
                    }
                }
            }
            // resourceId must be a decimal int. A non-numeric id throws NumberFormatException
            // here, after the states are written but before onFinish is posted.
            downloadSucess(Integer.parseInt(resourceId));
            if (listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15136, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            Logger10.error("onFinish", "lessonid: " + resourceId);
                            listener.onFinish(resourceId);
                        }
                    }
                });
            }
        }

        // Writes state 3 to the lesson and its parts, then posts onStop. onDeleteFail writes the
        // same value.
        @Override
        public void onDownloadPause(String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15128,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < tableList.size(); i++) {
                if (tableList.get(i).resourceId.equals(resourceId)) {
                    tableList.get(i).state = 3;
                    for (TaskInfo taskInfo : tableList.get(i).videoInfoList) {
                        taskInfo.state = 3;
                    }
                }
            }
            if (listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15137, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            Logger10.error("onStop", "lessonid: " + resourceId);
                            listener.onStop(resourceId);
                        }
                    }
                });
            }
        }

        // Same update as onDownloadPrepare (state 1), but it posts onStart instead of onPrepare.
        @Override
        public void onDownloadStart(String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15125,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < tableList.size(); i++) {
                if (tableList.get(i).resourceId.equals(resourceId)) {
                    tableList.get(i).state = 1;
                    for (TaskInfo taskInfo : tableList.get(i).videoInfoList) {
                        taskInfo.state = 1;
                    }
                }
            }
            if (listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15135, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            Logger10.error("onStart", "lessonid: " + resourceId);
                            listener.onStart(resourceId);
                        }
                    }
                });
            }
        }

        // Writes state 2 and posts onPrepare, so the listener cannot tell pending from prepare by
        // the callback alone.
        @Override
        public void onDownloadPending(String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15129,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < tableList.size(); i++) {
                if (tableList.get(i).resourceId.equals(resourceId)) {
                    tableList.get(i).state = 2;
                    for (TaskInfo taskInfo : tableList.get(i).videoInfoList) {
                        taskInfo.state = 2;
                    }

                }
            }
            if (listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15138, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            Logger10.error("onPrepare", "lessonid: " + resourceId);
                            listener.onPrepare(resourceId);
                        }
                    }
                });
            }
        }

        // Writes state 6 and posts onError. The list and throwable are not used here;
        // errorInNetport also reaches this method, with a null list.
        @Override
        public void onDownloadError(String resourceId, List<M3u8Task> list, Throwable e) {
            if (PatchProxy.proxy(new Object[]{resourceId, list, e}, this, changeQuickRedirect, false, 15132,
                    new Class[]{String.class, List.class, Throwable.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < tableList.size(); i++) {
                if (tableList.get(i).resourceId.equals(resourceId)) {
                    tableList.get(i).state = 6;
                    for (TaskInfo taskInfo : tableList.get(i).videoInfoList) {
                        taskInfo.state = 6;
                    }
                }
            }
            // hasTask is checked both before posting and inside the task. If the entry is removed
            // from tableList in between, for example by removeTask, onError is not delivered.
            if (listener != null && hasTask(resourceId)) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15141, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null && hasTask(resourceId)) {
                            Logger10.error("onError", "lessonid: " + resourceId);
                            listener.onError(resourceId);
                        }
                    }
                });
            }

        }

        // Stores byte counts on the matching lesson and part and marks both with state 1. It posts
        // onProgress at most once per PROGRESS_PERIOD for each resource id.
        @Override
        public void onDownloadProgress(String resourceId, String taskId, long curTaskLength, long curTotalLength,
                                       long flieTaskSize, long fileTotalLength, M3u8Task m3u8Task) {
            if (PatchProxy.proxy(new Object[]{resourceId, taskId, new Long(curTaskLength), new Long(curTotalLength),
                            new Long(flieTaskSize), new Long(fileTotalLength), m3u8Task}, this, changeQuickRedirect,
                    false, 15130,
                    new Class[]{String.class, String.class, Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE,
                            M3u8Task.class}, Void.TYPE).isSupported) {
                return;
            }
            // flieTaskSize and fileTotalLength only appear in this log line; only the two cur
            // lengths are stored.
            LogcatHelper.e("zhangsan-Progress, resourceId=[" + resourceId + "] taskId=[" + taskId + "] " +
                    "curTaskLength=["
                    + curTaskLength + "]" + " curTotalLength=[" + curTotalLength + "] flieTaskSize=[" + flieTaskSize + "]"
                    + " fileTotalLength=[" + fileTotalLength + "]");
            for (int i = 0; i < tableList.size(); i++) {
                VideoInfo videoInfo = tableList.get(i);
                if (videoInfo.resourceId.equals(resourceId)) {
                    // The lesson gets the running total, curTotalLength. Only the part whose
                    // taskId equals the given taskId gets curTaskLength. TextUtils.equals also
                    // matches when both ids are null.
                    videoInfo.downloadSize = curTotalLength;
                    videoInfo.state = 1;
                    for (TaskInfo taskInfo : videoInfo.videoInfoList) {
                        if (TextUtils.equals(taskInfo.taskId, taskId)) {
                            taskInfo.downloadSize = curTaskLength;
                            taskInfo.state = 1;
                        }
                    }
                }
            }
            if (listener != null) {

                Long time;
                // progressStragdy is a plain HashMap. It is read here on the provider thread and
                // written in the posted task, so both sides lock it.
                synchronized (progressStragdy) {
                    time = progressStragdy.get(resourceId);
                }
                // Example: if the last recorded time for this id is 1000 ms, a report at 1250
                // gives 250, which is not above 300, so nothing is posted. A report at 1301 gives
                // 301 and posts onProgress. The first report for an id always posts, because time
                // is null.
                if (time == null || ((System.currentTimeMillis() - time) > PROGRESS_PERIOD)) {//  毫秒
                    TaskScheduler2.post(new Task() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void work() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15139, new Class[0],
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            if (listener != null) {
                                // The timestamp is written when the posted task runs, not when it
                                // is posted. Reports that arrive before the task runs still
                                // compare against the older time.
                                synchronized (progressStragdy) {
                                    progressStragdy.put(resourceId, System.currentTimeMillis());
                                }
                                listener.onProgress(resourceId);
                            }
                        }
                    });
                }
            }
        }

        // Does not touch tableList state. It only posts onDelete; the entry was already taken out
        // by removeTasks before delete ran.
        @Override
        public void onDeleteSuccess(String resourceId) {
            if (PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15133,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15142, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null){
                            Logger10.error("onDelete", "lessonid: " + resourceId);
                            listener.onDelete(resourceId);
                        }
                    }
                });
            }
        }

        // Writes state 3 to the lesson and its parts. It still posts onDelete, the same listener
        // call as onDeleteSuccess, and errorMsg is not used.
        @Override
        public void onDeleteFail(String resourceId, String errorMsg) {
            if (PatchProxy.proxy(new Object[]{resourceId, errorMsg}, this, changeQuickRedirect, false, 15134,
                    new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < tableList.size(); i++) {
                if (tableList.get(i).resourceId.equals(resourceId)) {
                    tableList.get(i).state = 3;
                    for (TaskInfo taskInfo : tableList.get(i).videoInfoList) {
                        taskInfo.state = 3;
                    }
                }
            }
            if (listener != null) {
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15143, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null){
                            Logger10.error("onDelete", "lessonid: " + resourceId);
                            listener.onDelete(resourceId);
                        }
                    }
                });
            }
        }

        // No listener call is posted for a finished part; the listener only hears about it through
        // the later onDownloadSuccess.
        @Override
        public void onSubTaskSuccess(String resourceId, String taskId) {
            if (PatchProxy.proxy(new Object[]{resourceId, taskId}, this, changeQuickRedirect, false, 15127,
                    new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            for (int i = 0; i < tableList.size(); i++) {
                if (tableList.get(i).resourceId.equals(resourceId)) {
                    // The part with this taskId is set to 4, and the lesson's own state is left
                    // unchanged.
                    for (TaskInfo taskInfo : tableList.get(i).videoInfoList) {
                        if (TextUtils.equals(taskInfo.taskId, taskId)) {
                            taskInfo.state = 4;
                        }
                    }
                }
            }
        }
    };

    /**
     * Package-private so code outside this package goes through getInstance.
     */
    VideoInfoManager() {
    }


    /**
     * Returns the instance created at class load; it never returns null.
     */
    public static VideoInfoManager getInstance() {
        return ourInstance;
    }

    /**
     * Stops all provider downloads first. It then sets state 3 on every entry whose state is not
     * 6, 4 or 5, and posts one onStop per changed entry. The parts' states are not changed here.
     */
    @Override
    public void pauseAllDownload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15102, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        Logger10.error("pauseAllDownload", "暂停缓存服务");
        ProviderSelector.getProvider().stopAll();
        for (VideoInfo videoInfo : tableList) {
            // Entries that already hold 6, 4 or 5 keep their state and get no onStop.
            if (videoInfo.state != 6
                    && videoInfo.state != 4
                    && videoInfo.state != 5) {
                videoInfo.state = 3;
                // The outer code does not check listener; each posted task checks it when it runs.
                TaskScheduler2.post(new Task() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void work() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15121, new Class[0],
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (listener != null) {
                            Logger10.error("onStop", "lessonid: " + videoInfo.resourceId);
                            listener.onStop(videoInfo.resourceId);
                        }
                    }
                });

            }
        }
    }

    /**
     * Drops both in-memory maps and the provider's task list. Database rows and files are kept, so
     * the next getVideoInfoList call finds tableList empty and rebuilds it.
     */
    @Override
    public void clearMemoryList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15108, new Class[0], Void.TYPE)
                .isSupported) {
            return;
        }
        Logger10.error("clearMemoryList", "清理下载服务数据");
        tableList.clear();
        taskInfos.clear();
        ProviderSelector.getProvider().clearTasks();
    }

    /**
     * Appends info unless an equal entry is already present; duplicates are decided by VideoInfo
     * equality.
     */
    public void addTask(VideoInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15103, new Class[]{VideoInfo.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (!tableList.contains(info)) {
            tableList.add(info);
        }
    }


    /**
     * Removes one lesson from tableList, deletes its schedule row for the current user, and tells
     * the provider to drop the task. Downloaded files are not deleted and no onDelete is posted,
     * unlike removeTasks. An id with no entry does nothing.
     */
    @Override
    public void removeTask(String removeId) {
        if (PatchProxy.proxy(new Object[]{removeId}, this, changeQuickRedirect, false, 15105,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        VideoInfo task = getTask(removeId);
        if (tableList != null && task != null) {
            if (tableList.contains(task)) {
                StatisticsBase.onNlogStatEvent("LIVE_DOWNLOAD_REMOVE_TASK",
                        new String[]{"resourceId", "" + task.resourceId, "task",
                                task.toString()});
                ChatLog2.log("TaskListManager.removeTask task = [" + task + "]");
                tableList.remove(task);
                try {
                    // A database failure is only logged; the provider is still told to remove the
                    // task afterwards.
                    PlaybackScheduleTable.delete("videoId = ? and userid = ?", task.resourceId, AppContext2.getInstance()
                            .getUid());
                } catch (Exception e) {
                    ChatLog2.log("PlaybackScheduleTable delete error =" + e);
                }

                ProviderSelector.getProvider().removeTask(removeId + "");
            }
        }
    }

    /**
     * Removes the matched ids from tableList and the provider on the calling thread. It then
     * deletes schedule rows and lesson folders on a new thread. The thread keeps reading resourses
     * after this method returns, so the caller must not change that list afterwards.
     */
    @Override
    public void removeTasks(Activity activity, List<String> resourses) {
        if (PatchProxy.proxy(new Object[]{activity, resourses}, this, changeQuickRedirect, false, 15106,
                new Class[]{Activity.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (final String removeId : resourses) {
            VideoInfo task = getTask(removeId);
            if (tableList == null || task == null) {
                // An id with no entry is skipped, and the remaining ids are still removed.
                continue;
            } else if (tableList.contains(task)) {
                StatisticsBase.onNlogStatEvent("LIVE_DOWNLOAD_REMOVE_TASK",
                        new String[]{"resourceId", "" + task.resourceId, "task",
                                task.toString()});
                ChatLog2.log("TaskListManager.removeTask task = [" + task + "]");
                tableList.remove(task);

                ProviderSelector.getProvider().removeTask(removeId);
            } else {
                // Reached only when getTask finds an entry but contains reports it absent, because
                // the two use different comparisons (resourceId equals versus VideoInfo equality).
                // Such ids are dropped from the list, so their rows and folders are left alone.
                resourses.remove(removeId);
            }
        }

        // The database delete and the folder deletion run off the calling thread, so the caller is
        // not blocked by disk work. The results come back through onDownloadListenter's delete
        // callbacks.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15122, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                try {
                    PlaybackScheduleTable.delete(resourses, AppContext2.getInstance().getUid());
                } catch (Exception e) {
                    ChatLog2.log("PlaybackScheduleTable delete error =" + e);
                }
                // Runs after the row delete, even if that delete threw. Ids that the loop skipped
                // because they had no entry are still in resourses, so their folders are deleted
                // too.
                delete(resourses);

            }

        }).start();
    }

    /**
     * Deletes the folder of each id and reports each result through the provider callbacks.
     * Success and failure both post onDelete to the listener.
     */
    private void delete(List<String> resourses) {
        if (PatchProxy.proxy(new Object[]{resourses}, this, changeQuickRedirect, false, 15107, new Class[]{List.class},
                Void.TYPE).isSupported) {
            return;
        }
        for (String resourceId : resourses) {
            // The folder is the video root directory joined with the id and a trailing slash.
            File courseFlag = new File(VideoFileUtils.getVideoRootDir() + resourceId + "/");
            boolean success = VideoFileUtils.deleteFile(courseFlag);
            // Calling the provider callbacks directly reuses their state update and posting, so a
            // failed delete leaves the entry marked 3.
            if (onDownloadListenter != null) {
                if (success) {
                    onDownloadListenter.onDeleteSuccess(resourceId);
                } else {
                    onDownloadListenter.onDeleteFail(resourceId, "");
                }
            }
        }
    }


    /**
     * Tells the server that the lesson finished downloading. Both the response and any error are
     * ignored, so a failed report is not retried here.
     */
    private void downloadSucess(long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(lessonId)}, this, changeQuickRedirect, false, 15110,
                new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Studentdonedownload.Input input = Studentdonedownload.Input.buildInput(lessonId);
        // Both listeners have empty bodies.
        Net.post(AppContext2.getApplication(), input, new Net.SuccessListener<Studentdonedownload>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Studentdonedownload response) {
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
            }
        });
    }

    /**
     * True when tableList holds an entry equal to a new VideoInfo built from resourceId. The
     * answer therefore depends on VideoInfo equality rather than the field scan that getTask uses.
     */
    private boolean hasTask(String resourceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resourceId}, this, changeQuickRedirect, false, 15111,
                new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (tableList != null) {
            return tableList.contains(new VideoInfo(resourceId));
        }
        return false;
    }

    /**
     * Attaches extraPack to the entry for its lessonId. A null pack, or a lesson not in tableList,
     * is ignored.
     */
    @Override
    public void updateExtraPack(LessonTask extraPack) {
        if (PatchProxy.proxy(new Object[]{extraPack}, this, changeQuickRedirect, false, 15117,
                new Class[]{LessonTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != extraPack) {
            VideoInfo videoInfo = new VideoInfo();
            // lessonId is turned into a string because entries are keyed by string resourceId.
            videoInfo.resourceId = extraPack.lessonId + "";
            if (tableList.contains(videoInfo)) {
                tableList.get(tableList.indexOf(videoInfo)).extraPack = extraPack;
            }
        }
    }

    /**
     * Linear scan that returns the first entry whose resourceId equals id, or null. A null id
     * finds nothing. Every entry needs a non-null resourceId, or the scan throws.
     */
    @Override
    public VideoInfo getTask(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 15104,
                new Class[]{String.class}, VideoInfo.class);
        if (result.isSupported) {
            return (VideoInfo) result.result;
        }
        for (int i = 0; i < tableList.size(); i++) {
            if (tableList.get(i).resourceId.equals(id)) {
                return tableList.get(i);
            }
        }
        return null;
    }

    /**
     * Stores the two JSON strings on the matching entry. An empty taskId or an unknown lesson is
     * ignored, and null strings are stored as given.
     */
    @Override
    public void updateTableInfo(final String taskId, final String preJson, final String enterJson) {
        if (PatchProxy.proxy(new Object[]{taskId, preJson, enterJson}, this, changeQuickRedirect, false, 15116,
                new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(taskId)) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.resourceId = taskId;
            if (tableList.contains(videoInfo)) {
                VideoInfo info = tableList.get(tableList.indexOf(videoInfo));
                info.preJson = preJson;
                info.enterJson = enterJson;
            }
        }
    }

    /**
     * Replaces the part list and, when taskJson is present, the M3U8 task list of the matching
     * entry. An empty id, a null or empty part list, or an unknown lesson leaves everything
     * unchanged.
     */
    @Override
    public void updateTableListInfo(final String taskId, final ArrayList<String> videoPartList, final String taskJson) {
        if (PatchProxy.proxy(new Object[]{taskId, videoPartList, taskJson}, this, changeQuickRedirect, false, 15101,
                new Class[]{String.class, ArrayList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(taskId) && videoPartList != null && !videoPartList.isEmpty()) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.resourceId = taskId;
            if (tableList.contains(videoInfo)) {
                VideoInfo info = tableList.get(tableList.indexOf(videoInfo));
                // The part list is replaced before the JSON is parsed. A parse failure is only
                // printed, and it leaves the new parts in place with the old M3U8 list.
                info.videoPartList = videoPartList;
                if (!TextUtils.isEmpty(taskJson)) {
                    try {
                        // The TypeToken keeps the element type, so Gson builds M3u8Task objects
                        // instead of generic maps.
                        info.updateM3U8List((List<M3u8Task>) new Gson().fromJson(taskJson,
                                new TypeToken<List<M3u8Task>>() {}.getType()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Registers onDownloadListenter with the provider each time it is called, then stores the UI
     * listener. Posted notifications pick up the new listener, since they read the field when they
     * run.
     */
    @Override
    public void setDownloadListener(DownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 15095,
                new Class[]{DownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ProviderSelector.getProvider().addListener(onDownloadListenter);
        this.listener = listener;
    }

    /**
     * Loads from the provider and database only when the list is empty. So after clearMemoryList,
     * or when nothing was found, each call tries again.
     */
    @Override
    public List<VideoInfo> getVideoInfoList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15097,
                new Class[0], List.class);
        if (result.isSupported) {
            return (List<VideoInfo>) result.result;
        }
        if (tableList.isEmpty()) {
            loadVideoInfoList();
        }
        // Returns the shared list itself, so the caller sees later changes to it.
        return tableList;
    }

    /**
     * Turns a network error for lesson l into the same path as a provider error: state 6 on the
     * entry and an onError post if it is still listed.
     */
    @Override
    public void errorInNetport(long l, String s, Throwable e) {
        if (PatchProxy.proxy(new Object[]{new Long(l), s, e}, this, changeQuickRedirect, false, 15112,
                new Class[]{Long.TYPE, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (onDownloadListenter != null) {
            onDownloadListenter.onDownloadError("" + l, null, e);
        }
    }

    /**
     * Rebuilds tableList from the provider's groups. A group becomes an entry only when the
     * current user has a schedule row for its lessonId; metadata comes from the first row.
     */
    private void loadVideoInfoList() {
        // Inverted form of the usual guard: the body runs only when the proxy does not take the
        // call.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15096, new Class[0],
                Void.TYPE).isSupported) {
            // Both collections are cleared before the provider is asked. An empty or null provider
            // result therefore leaves them empty.
            tableList.clear();
            taskInfos.clear();
            List<LessonDownloadGroup> availableLesson = ProviderSelector.getProvider().getTasks();
            if (availableLesson == null || availableLesson.size() == 0) {
                return;
            }
            int size = availableLesson.size();
            try {
                for (int i = 0; i < size; i++) {
                    LessonDownloadGroup task = availableLesson.get(i);
                    // Null or empty groups are skipped entirely and are not put into taskInfos.
                    if (task != null && !task.isEmpty()) {
                        VideoInfo videoInfo = VideoInfo.convertInfo(task);
                        videoInfo.resourceId = task.lessonId;
                        // taskInfos gets every non-empty group, even one later dropped for having
                        // no schedule row, so it can hold more lessons than tableList.
                        taskInfos.put(videoInfo.resourceId, task);
                        // The provider's group state is the starting value; the schedule row's
                        // expDateState can replace it below.
                        videoInfo.state = task.getState();
                        // Looked up per user, so rows saved by another uid do not produce entries.
                        List<PlaybackScheduleModel> playModelList = PlaybackScheduleTable.query("userid=? and videoId=? ",
                                AppContext2.getInstance().getUid(), task.lessonId);
                        if (playModelList != null && !playModelList.isEmpty()) {
                            PlaybackScheduleModel playModel = playModelList.get(0);
                            videoInfo.expDate = playModel.expDate;
                            videoInfo.videoName = playModel.videoName;
                            List<String> videoPartList = playModel.videoPartList;
                            // 该课程的所有视频id
                            if (videoPartList == null || videoPartList.isEmpty()) {
                                videoPartList = new ArrayList<>();
                            }
                            // The row's own videoId is always added to the parts, so the divisor
                            // below is at least 1.
                            videoPartList.add(playModel.videoId);
                            // 计算播放的进度
                            int playPercent = 0;
                            for (String videoId : videoPartList) {
                                // Each part id must be a decimal int, or parseInt throws.
                                // NumberFormatException is not caught by the
                                // IndexOutOfBoundsException handler.
                                PlayRecordModel playRecordModel = PlayProgressManager.queryVideoPlayRecord(Integer
                                        .parseInt(videoId), 0);
                                if (playRecordModel != null && playRecordModel.duration > 0) {
                                    // Each video adds its own percentage, and the sum is averaged
                                    // over all videos below. Videos with no record or a zero
                                    // duration add nothing.
                                    playPercent += playRecordModel.playDuration * 100 / playRecordModel.duration;
                                }
                            }
                            // 设置当前的播放进度
                            videoInfo.playProgress = playPercent / videoPartList.size();
                            // Only an expDateState of 5 overrides the provider state; any other
                            // value leaves it as it is.
                            if (playModel.expDateState == 5) {
                                videoInfo.state = playModel.expDateState;
                            }
                            videoInfo.courseTag = playModel.courseTag;
                            videoInfo.courseName = playModel.courseName;
                            videoInfo.courseId = playModel.courseId;
                            videoInfo.jmpUrlForPlayback = playModel.jmpUrlForPlayback;
                            videoInfo.jmpUrlForCourseIndex = playModel.jmpUrlForCourseIndex;
                            videoInfo.lessonIndex = playModel.lessonIndex;
                            videoInfo.subTitle = playModel.subTitle;
                            videoInfo.teacherName1 = playModel.teacherName1;
                            videoInfo.teacherName2 = playModel.teacherName2;
                            videoInfo.teacherName3 = playModel.teacherName3;
                            videoInfo.teacherAvatar1 = playModel.teacherAvatar1;
                            videoInfo.teacherAvatar2 = playModel.teacherAvatar2;
                            videoInfo.teacherAvatar3 = playModel.teacherAvatar3;
                            videoInfo.courseDateTitle = playModel.courseDateTitle;
                            videoInfo.courseType = playModel.courseType;
                            videoInfo.isRhLesson = playModel.isRhLesson;
                            videoInfo.preJson = playModel.preJson;
                            videoInfo.enterJson = playModel.enterJson;
                            // The row stores teacherInfo as JSON and it is parsed back into
                            // VideoTeacherInfo here. A null or empty string gives null.
                            videoInfo.teacherInfo = GsonHolder.getGson().fromJson(playModel.teacherInfo,
                                    VideoTeacherInfo.class);
                            // 下载进度
                            videoInfo.downloadSize = task.getTotalProgress();
                            // Equal entries are added once, so a lesson listed twice by the
                            // provider yields one entry.
                            if (!tableList.contains(videoInfo)) {
                                tableList.add(videoInfo);
                            }
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // An index error ends the loop early; entries already added stay in tableList and
                // taskInfos.
                e.printStackTrace();
            }
        }
    }

    /**
     * Does not read taskInfos. The group is built from info by convertVideoTask, and a null info
     * returns null.
     */
    @Override
    public LessonDownloadGroup getVideoTaskFromTaskInfos(VideoInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15100,
                new Class[]{VideoInfo.class}, LessonDownloadGroup.class);
        if (result.isSupported) {
            return (LessonDownloadGroup) result.result;
        }
        if (info == null) {
            return null;
        }
        return info.convertVideoTask();
    }

    /**
     * Builds a new entry from the given metadata, adds it to tableList, and saves a schedule row
     * if this user has none. It then starts the provider task and sends a start statistic. A
     * repeated start for a listed lesson is not added again, because of the equality check in
     * addTask.
     */
    @Override
    public void startTask(String resourceId, long fileSize, String videoName, long expDate, long courseId, int
            lessonIndex, String
                                  courseName, String courseTag, String jmpUrlForPlayBack, String
                                  jmpUrlForCourseIndex, String subTitle, String courseDateTitle,
                          int
                                  courseType, int isRhLesson, TeacherInfo teacherInfo, DownloadCallback2 callback2) {
        if (PatchProxy.proxy(new Object[]{resourceId, new Long(fileSize), videoName, new Long(expDate),
                        new Long(courseId), new Integer(lessonIndex), courseName, courseTag, jmpUrlForPlayBack,
                        jmpUrlForCourseIndex, subTitle, courseDateTitle, new Integer(courseType), new Integer
                        (isRhLesson),
                        teacherInfo, callback2}, this, changeQuickRedirect, false, 15098, new Class[]{String.class,
                        Long.TYPE,
                        String.class, Long.TYPE, Long.TYPE, Integer.TYPE, String.class, String.class,
                        String.class,
                        String.class, String.class, String.class, Integer.TYPE, Integer.TYPE, TeacherInfo.class,
                        DownloadCallback2.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("zhangsan", resourceId + "点开始");
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.resourceId = resourceId + "";
        videoInfo.videoName = videoName;
        videoInfo.fileSize = fileSize;
        videoInfo.expDate = expDate;
        videoInfo.courseId = courseId;
        videoInfo.courseName = courseName;
        videoInfo.lessonIndex = lessonIndex;
        videoInfo.courseTag = courseTag;
        videoInfo.jmpUrlForPlayback = jmpUrlForPlayBack;
        videoInfo.jmpUrlForCourseIndex = jmpUrlForCourseIndex;
        videoInfo.subTitle = subTitle;
        videoInfo.courseDateTitle = courseDateTitle;
        videoInfo.courseType = courseType;
        videoInfo.isRhLesson = isRhLesson;

        // A new entry has one part, the lesson id itself; updateTableListInfo can replace this
        // list later.
        ArrayList<String> videoPartList = new ArrayList<>();
        videoPartList.add(videoInfo.resourceId);
        videoInfo.videoPartList = videoPartList;
        if (teacherInfo != null) {
            // Serialising to JSON and parsing back converts TeacherInfo into VideoTeacherInfo by
            // matching field names. A null teacherInfo leaves the field unset.
            videoInfo.teacherInfo = GsonHolder.getGson().fromJson(GsonHolder.getGson()
                    .toJson(teacherInfo), VideoTeacherInfo.class);
        }
        // The entry is in tableList before the provider starts, so the early provider callbacks
        // find it by resourceId.
        addTask(videoInfo);
        // 保存到数据库
        List<PlaybackScheduleModel> playModelList = PlaybackScheduleTable.query("videoId=? and userid = ?",
                resourceId, AppContext2.getInstance().getUid());
        // An existing row is kept, so a restart does not overwrite its stored metadata with the
        // new arguments.
        if (playModelList == null || playModelList.isEmpty()) {
            PlaybackScheduleModel playModel = videoInfo.transferVideoInfoModel();
            PlaybackScheduleTable.insert(playModel);
        }
        // isRhLesson is passed to the provider and also sent as the isMixRoom statistic field.
        ProviderSelector.getProvider().startTask(resourceId + "", isRhLesson, callback2);
        String isMixRoom = isRhLesson + "";
        StatSender2.send(TrackingEvents.DownloadEvents.DOWNLOAD_START, new String[]{"lessonID",  videoInfo.resourceId, "type", "1", "isMixRoom",
                isMixRoom});
    }

    /**
     * Asks the provider to pause and posts onStop at once. tableList state is not changed here;
     * onDownloadPause writes 3 when the provider reports it.
     */
    @Override
    public void pause(String id) {
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 15109, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        Log.e("zhangsan", id + "点暂停");
        ProviderSelector.getProvider().pause(id + "");
        // The outer check skips posting when no listener is set; the inner check covers a listener
        // cleared before the task runs.
        if (listener != null) {
            TaskScheduler2.post(new Task() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void work() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15123, new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    if (listener != null) {
                        listener.onStop(id);
                    }
                }
            });
        }
    }

    /**
     * Hands an existing group back to the provider. A null or empty group, or a call taken by the
     * proxy, does nothing.
     */
    @Override
    public void restartTask(LessonDownloadGroup task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 15099,
                new Class[]{LessonDownloadGroup.class}, Void.TYPE).isSupported || task == null || task.isEmpty()) {
            return;
        }
        ProviderSelector.getProvider().addGroup(task);
    }

    /**
     * Reads pre.json from the playback folder built from courseId and lessonId.
     */
    public String getPreResp(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this,
                changeQuickRedirect, false, 15114, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte readject[] = FileUtils.readFile(new File(OffLineTaskInfo.PlaybackPath
                .buildPlaybackPath(courseId, lessonId, "pre.json")));
        // The bytes are decoded with the platform default charset, matching how
        // storePreAndEnterResp hands strings to FileUtils.writeFile.
        return new String(readject);
    }

    /**
     * Reads enter.json from the same folder that getPreResp uses.
     */
    public String getEnterResp(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this,
                changeQuickRedirect, false, 15115, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        byte readject[] = FileUtils.readFile(new File(OffLineTaskInfo.PlaybackPath
                .buildPlaybackPath(courseId, lessonId, "enter.json")));
        return new String(readject);
    }

    /**
     * Writes the two responses to pre.json and enter.json under the playback folder for courseId
     * and lessonId. getPreResp and getEnterResp read them back.
     */
    public void storePreAndEnterResp(final long courseId, final long lessonId, final String preResp, final String
            enterResp) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), preResp, enterResp}, this,
                        changeQuickRedirect,
                        false, 15113, new Class[]{Long.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        String prePath = OffLineTaskInfo.PlaybackPath.buildPlaybackPath(courseId, lessonId, "pre.json");
        String enterPath = OffLineTaskInfo.PlaybackPath.buildPlaybackPath(courseId, lessonId, "enter.json");
        // pre.json is written before enter.json; the two writes are independent, and no result is
        // checked.
        FileUtils.writeFile(prePath, preResp);
        FileUtils.writeFile(enterPath, enterResp);
    }

}
