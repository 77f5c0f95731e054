/*
 * Downloads a lesson group of M3u8 tasks one at a time, as playlist first and then its TS segments
 * in parallel, and reports progress, per-task completion and failure to a DownloadListener6.
 * enqueue makes a Gson copy of the group, drops finished tasks and polls the first one.
 * downloadM3u8 fetches the playlist through DownloadManager3, then a separate thread queues every
 * segment not already on disk into a fixed pool and waits for the pool to terminate. Completion
 * and failure are posted as messages to a main-looper handler; on completion it polls the next
 * task through tryResume, and once none remain it reports success or failure based on failedTasks.
 * Pool threads, the waiting thread and the main thread all share running, currentTask,
 * downloadedBytes, failCount and pendingSegments, and any error path goes through load, which
 * cancels the pool.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Request;

import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.baidu.homework.db.table.VideoCacheTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syronix.common.logger.LogcatHelper;
import com.dradenor.gson.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

public class M3u8DownloadTask implements TaskScheduler3 {

    private DownloadListener6 listener;
    private ExecutorService executor;
    private int maxRetries = 3; // 下载线程池大小
    private int readTimeout = 10000; // 读超时时间
    private int connectTimeout = 10000; // 连接超时时间
    private String saveDir;
    /**
     * Gson copy of rootTask, from which tasks are polled and removed; rootTask keeps the full
     * list, used for the size totals and the group state.
     */
    private LessonDownloadGroup task;
    private LessonDownloadGroup rootTask;
    /**
     * Reset to true for each task in startDownloadTs; the first successful segment response of
     * that task sets the group state to 1 and the task status to 1.
     */
    private volatile boolean firstTs = true;
    /**
     * Byte count for the current task only, reset in startDownloadTs and seeded from segments
     * already cached on disk; pool threads add to it through addDownloadedBytes.
     */
    private long downloadedBytes = 0;
    private boolean running = false;
    /**
     * Counts consecutive segment failures across all pool threads; any successful segment sets it
     * back to zero, and the third failure in a row aborts the task.
     */
    private int failCount = 0;
    private M3u8Task currentTask;
    private List<M3u8Task> failedTasks = new ArrayList<>();
    /**
     * Segments still to fetch for the current task, ordered by TsSegment's natural ordering;
     * failed segments are offered back to it.
     */
    private PriorityBlockingQueue<TsSegment> pendingSegments = new PriorityBlockingQueue<>();

    /**
     * Runs on the main looper, so the listener callbacks for codes 1001, 1002 and 1003 arrive on
     * the main thread.
     */
    private MessageDispatcher eventHandler = new MessageDispatcher(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 下载失败
                case 1001:
                    if (currentTask != null) {
                        currentTask.setStatus(6);
                        LogcatHelper.e("xiaoming-downloadError, res=["+currentTask.videoUrl+"] urls=["+currentTask.videoUrls+"]");
                        if (failedTasks == null) {
                            failedTasks = new ArrayList<>();
                        }
                        failedTasks.add(currentTask);
                    }
                    if (rootTask != null) {
                        rootTask.setState(6);
                    }
                    if (currentTask != null) {
                        String[] values = {"status"};
                        VideoCacheModel videoCacheModel = currentTask.toVideoCacheModel();
                        videoCacheModel.status = 6;
                        // Only the status column is written, for the row matched by realVideoId
                        // and resourceId.
                        VideoCacheTable.update(videoCacheModel, values, "realVideoId=? and resourceId=?", videoCacheModel.realVideoId, videoCacheModel.resourceId);
                    }
                    if (listener != null) {
                        // msg.obj is the Throwable that load attached to the message.
                        listener.onFailure(task == null ? "" : task.lessonId, failedTasks, (Throwable) msg.obj);
                    }
                    break;
                // 子任务下载完成
                case 1003:
                    String taskId = currentTask == null ? "" : currentTask.key;
                    LogcatHelper.e("xiaoming-success-00000, resourceId=["+task.lessonId+"] taskId=["+taskId+"]");
                    if (listener != null) {
                        listener.onSubTaskSuccess(task.lessonId, taskId);
                    }
                    // tryResume returns false once the copied group has no tasks left; when it
                    // returns true, the next task's playlist download has already started, so the
                    // group is not finished yet.
                    if (!tryResume()) {
                        if (failedTasks == null || failedTasks.isEmpty()) {
                            LogcatHelper.e("xiaoming-success-success, resourceId=["+task.lessonId+"] taskId=["+taskId+"]");
                            // Stops the pool and clears running before the group is marked with
                            // state 4.
                            cancel();
                            rootTask.setState(4);
                            if (listener != null) {
                                listener.onSuccess(task.lessonId, taskId);
                            }
                        } else {
                            LogcatHelper.e("xiaoming-success-error1, resourceId=["+task.lessonId+"] taskId=["+taskId+"]");
                            rootTask.setState(3);
                            if (listener != null) {
                                // This message was sent empty, so msg.obj is null and the listener
                                // gets a null Throwable here.
                                listener.onFailure(task.lessonId, failedTasks, (Throwable) msg.obj);
                            }
                        }
                    } else {
                        LogcatHelper.e("xiaoming-success-error2, resourceId=["+task.lessonId+"] taskId=["+taskId+"]");
                    }
                    break;
                // 子任务进度更新
                case 1002:
                    // Sent after every segment attempt, successful or not, so this fires once per
                    // attempt.
                    String id = task == null ? "" : task.lessonId;
                    if (listener != null) {
                        listener.onSubTaskStart(id, currentTask == null ? "" : currentTask.key);
                    }
                    break;
            }

            return true;
        }
    });
    /**
     * 从待下载队列中取出一个 TS 分段并下载，失败时重新入队
     */
    Runnable segmentDownloader = new Runnable() {
        @Override
        public void run() {
            // Each submission handles one segment; another pool thread may already have emptied
            // the queue.
            if (pendingSegments == null || pendingSegments.isEmpty()) {
                return;
            }
            TsSegment segment = pendingSegments.poll();
            FileOutputStream fos = null;
            InputStream is = null;
            String url = "";
            boolean requeued = false;
            try {
                File file = new File(saveDir + File.separator + segment.getName());
                url = segment.getPath();
                // Only the scheme prefix is swapped; the rest of the URL is kept as it is.
                if (url.startsWith("http://")) {
                    url = url.replaceFirst("http://", "https://");
                }
                Request.Builder newBuilder = new Request.Builder();
                newBuilder.url(url);
                OkHttpExecutor.SyncResponse response = OkHttpExecutor.executeSyncRequest(newBuilder, connectTimeout, readTimeout, "");
                if (!response.success) {
                    OfflineDownloadConfig.OFFLINE_DOWN.e("downTs", "ts请求返回状态码不对, taskId: " + currentTask.key + ", url: " + url);
                    throw new IOException("error response  ");
                }
                if (firstTs) {
                    firstTs = false;
                    rootTask.setState(1);
                    currentTask.setStatus(1);
                }
                okhttp3.ResponseBody body = response.response.body();
                if (body == null) {
                    throw new IOException("error response 响应头为空");
                }
                is = body.byteStream();
                fos = new FileOutputStream(file);

                byte[] buffer = new byte[8192];
                int len;
                // Bytes are counted as they are read, so progress includes a segment that is only
                // partly written.
                while ((len = is.read(buffer)) != -1) {
                    addDownloadedBytes(len);
                    fos.write(buffer, 0, len);
                }

                // After the file is fully written, it goes to VideoFileUtils.moveFolder with
                // saveDir/key as the target.
                VideoFileUtils.moveFolder(file.getAbsolutePath(), saveDir + File.separator + currentTask.key);
                OfflineDownloadConfig.OFFLINE_DOWN.d("downTs", "ts片下载成功，url：" + url);
                failCount = 0;
            } catch (Exception e) {
                OfflineDownloadConfig.OFFLINE_DOWN.e("downTsError", e.getMessage());
                HttpDns.logApplyFailure(e, url, "");

                // The counter is raised under the same monitor as addDownloadedBytes, so exactly
                // one thread sees the value 3. For example, failures 1, 2 and 3 in a row make the
                // third thread call load; later failures see 4 and beyond and do not call it
                // again.
                boolean abort;
                synchronized (M3u8DownloadTask.this) {
                    failCount++;
                    abort = failCount == 3;
                }
                if (abort) {
                    load(e);
                }
                // The segment is queued again even after an abort; by then cancel has cleared
                // running, so the retry below is skipped.
                pendingSegments.offer(segment);
                requeued = true;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                eventHandler.sendEmptyMessage(1002);
                // Called directly on the pool thread, unlike the message above, which is handled
                // on the main thread.
                listener.onProgress(task.lessonId, currentTask.key, downloadedBytes, getDownloadedSize(), currentTask.startTime, getTotalSize(), currentTask, 0);
                // Retries on the same pool thread by polling the queue again, which may hand it a
                // different segment; each retry adds a stack frame.
                if (requeued && isRunning()) {
                    run();
                }
            }
        }
    };

    /**
     * 获取总大小
     */
    private long getTotalSize() {
        // Sums each task's startTime field, which this class passes to onProgress as the total
        // size, after the lesson's packs.
        long totalSize = getPackSize();
        List<M3u8Task> tasks = rootTask.tasks;
        if (tasks != null) {
            for (M3u8Task task : tasks) {
                totalSize += task.startTime;
            }
        }
        return totalSize;
    }

    /**
     * 获取已下载大小，并把当前任务的进度同步进去
     */
    private long getDownloadedSize() {
        // The current task counts as downloadedBytes and has that value written into its endTime;
        // other tasks add their stored endTime, after the lesson's packs. Example: stored 100 and
        // 200 plus 50 in progress gives 350.
        long totalSize = getPackSize();
        List<M3u8Task> tasks = rootTask.tasks;
        if (tasks != null) {
            for (M3u8Task task : tasks) {
                if (!TextUtils.equals(task.key, currentTask.key)) {
                    totalSize += task.endTime;
                } else {
                    totalSize += downloadedBytes;
                    // The value is also written into rootTask's entry, because currentTask is a
                    // Gson copy and not the same object; later totals then keep this task's bytes
                    // after currentTask moves on.
                    task.endTime = downloadedBytes;
                    currentTask.endTime = downloadedBytes;
                }
            }
        }
        return totalSize;
    }


    /**
     * A recorded lesson's packs (the group's LessonTask, on disk before its video): their bytes
     * count in the lesson's with its video's.
     */
    private long getPackSize() {
        long packSize = 0;
        if (rootTask.task != null) {
            for (OffLineTaskInfo pack : rootTask.task.taskInfos) {
                packSize += pack.getTaskDownloadSize();
            }
        }
        return packSize;
    }

    /**
     * 通过 Gson 序列化复制任务
     */
    private M3u8Task copyTask(M3u8Task task) {
        // Returns a deep copy made by a JSON round trip, so only fields that Gson serializes are
        // carried over.
        if (task == null) return null;
        M3u8Task newTask = new M3u8Task();
        Gson gson = new Gson();
        String json = gson.toJson(task);
        M3u8Task fromJson = gson.fromJson(json, new TypeToken<M3u8Task>() {
        }.getType());
        return fromJson;
    }

    private void downloadM3u8() {
        // onStart runs when the playlist fetch begins, reportEvent runs with the parsed task on
        // success, and reportError runs on failure.
        DownloadManager3.getInstance().download(currentTask, new ErrorReporter() {
            @Override
            public void onStart(String videoId) {
                listener.onStart(task.lessonId, videoId);
                currentTask.setStatus(3);
                String[] values = {"status"};
                VideoCacheModel videoCacheModel = currentTask.toVideoCacheModel();
                videoCacheModel.isRhLesson = rootTask.type;
                videoCacheModel.extraPack = GsonUtils.toJson(rootTask.task);
                // Although isRhLesson and extraPack are set on the model, only the status column
                // is listed for the update.
                VideoCacheTable.update(videoCacheModel, values, "realVideoId=? and resourceId=?", videoCacheModel.realVideoId, videoCacheModel.resourceId);
            }

            @Override
            public void reportEvent(String key, M3u8Task task) {
                // A cancel that arrives while the playlist is downloading stops the task here,
                // before any segment is queued.
                if (!isRunning()) {
                    OfflineDownloadConfig.OFFLINE_DOWN.e("downM3u8", "下载完成m3u8后任务暂停了");
                    cancel();
                    return;
                }
                OfflineDownloadConfig.OFFLINE_DOWN.e("downloadM3u8File", "下载m3u8文件成功, ts片数为: " + task.getListener().segments.size() + key + ", url: " + task.videoUrl);
                // The manager's task replaces currentTask; its listener carries the parsed segment
                // map used by startDownloadTs.
                currentTask = task;
                // The wait below sleeps in five-second steps, so it runs on its own thread rather
                // than on the callback's thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            if (!isRunning()) {
                                OfflineDownloadConfig.OFFLINE_DOWN.e("downM3u8", "ts任务开始里任务暂停了");
                                cancel();
                                return;
                            }
                            currentTask.filePath = saveDir + File.separator + currentTask.getTaskId() + File.separator;
                            VideoCacheModel model = currentTask.toVideoCacheModel();
                            String[] values = {"filePath", "m3u8content", "videoPlayKey"};
                            VideoCacheTable.update(model, values, "realVideoId=? and resourceId=?", model.realVideoId, model.resourceId);

                            startDownloadTs();
                            // shutdown still runs the runnables already submitted, and their
                            // retries happen inside those runnables, so queued segments still
                            // finish.
                            if (executor != null) {
                                executor.shutdown();
                            }
                            // 等待所有 ts 下载线程结束
                            while (executor != null && !executor.isTerminated()) {
                                // A cancel seen here calls shutdownNow, which interrupts the
                                // workers so the loop can end.
                                if(!isRunning()) {
                                    cancel();
                                }
                                Thread.sleep(5 * 1000L);
                            }
                            M3u8Task task = null;
                            // When the task was cancelled, no completion message is posted and no
                            // row is written.
                            if (running) {
                                File realKey = new File(saveDir );
                                currentTask.getListener().setLocalPath(realKey.getPath());
                                currentTask.filePath = saveDir + File.separator + currentTask.getTaskId() + File.separator;
                                currentTask.setStatus(4);
                                // The snapshot is taken before 1003 is posted, because the
                                // handler's tryResume replaces currentTask on the main thread.
                                task = copyTask(currentTask);
                                eventHandler.sendEmptyMessage(1003);
                            }
                            if (task != null) {
                                String[] types = {"status", "fileNums", "downVideoSize", "downloadProgress", "filePath", "m3u8content", "videoPlayKey"};
                                VideoCacheModel model1 = task.toVideoCacheModel();
                                model1.isRhLesson = rootTask.type;
                                model1.extraPack = GsonUtils.toJson(rootTask.task);
                                VideoCacheTable.update(model1, types, "realVideoId=? and resourceId=?", model1.realVideoId, model1.resourceId);
                            }
                        } catch (InterruptedException e) {
                            load(e);
                        } catch (Exception e) {
                            load(e);
                        }
                    }
                }.start();

            }

            @Override
            public void reportError(String key, Throwable otherReason) {
                OfflineDownloadConfig.OFFLINE_DOWN.e("downloadM3u8File", "下载m3u8文件失败， taskId: " + key + ", errorMsg: " + otherReason.getStackTrace());
                load(otherReason);
            }
        });
    }

    private void load(Throwable t) {
        // An interruption with this exact message only cancels; any other error also posts 1001
        // with the Throwable, so the handler records the current task as failed.
        if ("thread interrupted".equals(t.getMessage())) {
            cancel();
            return;
        }
        cancel();
        Message msg = Message.obtain();
        msg.obj = t;
        msg.what = 1001;
        eventHandler.sendMessage(msg);
    }

    /**
     * Synchronized on this, the same monitor the failure counter uses in segmentDownloader.
     */
    private synchronized long addDownloadedBytes(int len) {
        return downloadedBytes += len;
    }

    private void startDownloadTs() {
        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (executor != null) {
            // Any pool left from an earlier task is stopped before a new pool is created.
            executor.shutdownNow();
        }
        firstTs = true;
        executor = null;
        downloadedBytes = 0;
        failCount = 0;
        // maxRetries is used as the thread count, so three segments download at once.
        executor = Executors.newFixedThreadPool(maxRetries);
        int size = currentTask.getListener().segments.size();
        // 跳过本地已存在的 ts 片，并计入已下载字节数
        Map<String, TsSegment> listFiles = VideoFileUtils.listFilesMap(new File(currentTask.getListener().getCacheDir() + File.separator));
        Set<Map.Entry<String, TsSegment>> entrySet = listFiles.entrySet();
        for (Map.Entry<String, TsSegment> entry : entrySet) {
            currentTask.getListener().segments.remove(entry.getKey());
            downloadedBytes += entry.getValue().duration;
        }
        // Reports the seeded count before any network work starts.
        listener.onProgress(task.lessonId, currentTask.key, downloadedBytes, getDownloadedSize(), currentTask.startTime, getTotalSize(), currentTask, 0);

        pendingSegments.clear();
        Map<String, TsSegment> segmentsByKey = currentTask.getListener().getPendingSegments();
        for (Map.Entry<String, TsSegment> entry1 : segmentsByKey.entrySet()) {
            pendingSegments.offer(entry1.getValue());
        }
        OfflineDownloadConfig.OFFLINE_DOWN.e("tsFilter", "过滤后未下载的ts有: " + pendingSegments.size() + " / " + size);
        int size1 = pendingSegments.size();
        // One submission per pending segment; when running is cleared, each remaining iteration
        // calls cancel instead of submitting.
        for (int i = 0; i < size1; i++) {
            if (isRunning()) {
                executor.execute(segmentDownloader);
            } else {
                cancel();
            }
        }
    }

    /**
     * Sets running before polling, so it also restarts a group that was cancelled when it
     * completed; returns true only when another task's playlist download was started.
     */
    public boolean tryResume() {
        if (task == null || task.isEmpty()) {
            return false;
        }
        running = true;
        currentTask = task.pollTask();
        if (!isRunning()) {
            return false;
        }
        downloadM3u8();
        return true;
    }

    @Override
    public void setTag(String tag) {
        // Cancels only when the tag equals this group's lessonId.
        if (this.task.lessonId.equals(tag)) {
            cancel();
        }
    }

    @Override
    public void cancel() {
        // The flag is checked by the segment runnables and the waiting thread; shutdownNow
        // interrupts the running downloads.
        running = false;
        if (executor != null) {
            executor.shutdownNow();
            Log.e("xiaoming", task.lessonId + "关闭线程池");
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public LessonDownloadGroup getSpec() {
        return rootTask;
    }


    @Override
    public void enqueue(LessonDownloadGroup body, DownloadListener6 listener) {
        OfflineDownloadConfig.OFFLINE_DOWN.e("startdownloadm3u8", "开始下载m3u8");
        // For an empty group the listener is stored first, so the 1001 failure that load posts can
        // reach it.
        if (body == null || body.isEmpty()) {
            this.listener = listener;
            load(new Throwable("task is empty"));
            return;
        }
        if (failedTasks == null) {
            failedTasks = new ArrayList<>();
        }
        failedTasks.clear();
        running = true;
        saveDir = VideoFileUtils.getVideoDir(body.lessonId);
        this.rootTask = body;
        // A deep copy, so removeFinished and pollTask do not change the caller's group, which
        // stays whole in rootTask.
        Gson gson = new Gson();
        String json = gson.toJson(rootTask);
        task = gson.fromJson(json, new TypeToken<LessonDownloadGroup>() {
        }.getType());
        this.listener = listener;
        task.removeFinished();
        currentTask = task.pollTask();
        // When every task has already finished, 1003 is posted directly; the handler then finds
        // nothing to resume and reports success.
        if (currentTask == null) {
            eventHandler.sendEmptyMessage(1003);
            return;
        } else if (!isRunning()) {
            cancel();
            currentTask.setStatus(2);
            return;
        } else {
            downloadM3u8();
        }
    }
}
