/*
 * Downloads one lesson's resources as a strict sequence: an optional package download when the
 * group's type is 1, then one m3u8 download per M3u8Task. enqueue stores the group and listener
 * and clears finished. startDownload then builds the pendingTasks queue, reports onStart and calls
 * processNextTask. processNextTask starts the head item, and each successful completion calls it
 * again until the queue is empty. The finished flag is the shared stop signal: cancel, any failure
 * and the empty queue set it, and it halts further steps.
 */
package com.baidu.media;

import android.text.TextUtils;

import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.download.GuardDBConvert;
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.syronix.guarddownloader.GuardDownLoadInfo;
import com.syronix.guarddownloader.GuardDownLoadParamConfig;
import com.syronix.guarddownloader.GuardDownloadCallBackInfo;
import com.syronix.guarddownloader.KDashVaderType;
import com.dradenor.gson.GsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuardDownloadTask implements TaskScheduler3 {
    private final static TaggedLogger logger = new TaggedLogger("GuardTaskOperation", true);
    static String logTag = "dash_vader_enter_guard: ";
    /**
     * Lesson group being downloaded; set by enqueue and read by the queue builders, the callbacks
     * and saveM3u8Result.
     */
    private LessonDownloadGroup task;
    DownloadListener6 callback;
    private int progressStart;
    private int progressEnd;
    private List<GuardDownloadManager> pendingTasks = new ArrayList<>();
    /**
     * Manager of the item most recently started; cancel stops it, and the empty-queue branch
     * reports its id and name as the lesson's success.
     */
    GuardDownloadManager currentTask;
    /**
     * Maps the path returned by each start call to its manager, because the m3u8 callbacks
     * identify their item only by path.
     */
    private Map<String, GuardDownloadManager> taskByPath = new HashMap<>();
    /**
     * Starts true, so startDownload and processNextTask do nothing until enqueue clears it;
     * cancel, a failure or an emptied queue set it back to true.
     */
    boolean finished = true;
    /**
     * Percent of overall progress per queued item: 20 until startDownload sets it to 100 divided
     * by the queue length, e.g. 3 items give 33.
     */
    private int progressScale = 20;
    /**
     * Sum of the size values (M3u8Task.startTime) of m3u8 items already saved; it is the base of
     * the byte progress reported for the next item.
     */
    private long downloadedBytes = 0;

    /**
     * Uses File.getParent, e.g. "/a/b/c.zip" gives "/a/b"; the result is null when the path has no
     * parent part.
     */
    public static String getParentPath(String path) {
        File file = new File(path);
        return file.getParent();
    }

    /**
     * Strips the .ts extension from every regular file directly inside the directory, e.g.
     * "seg1.ts" becomes "seg1"; subdirectories are not visited. A missing directory or a failed
     * rename is only logged, never raised.
     */
    private void renameTsFiles(String directoryPath) {
        File directory = new File(directoryPath);

        if (!directory.exists() || !directory.isDirectory()) {
            logger.verbose(logTag, "目录不存在或不是一个文件夹！");
            return;
        }

        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error, and then there is nothing to rename.
        if (files == null) return;

        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".ts")) {
                String oldName = file.getName();
                // The pattern is anchored to the end, so only the last extension goes: "a.ts.ts"
                // becomes "a.ts".
                String newName = oldName.replaceFirst("\\.ts$", "");

                File newFile = new File(file.getParent(), newName);
                if (file.renameTo(newFile)) {
                    logger.verbose(logTag, "重命名成功: " + oldName + " → " + newName);
                } else {
                    logger.verbose(logTag, "重命名失败: " + oldName);
                }
            }
        }
    }


    /**
     * Items with a paramConfig are the package and start through startGroupDownload; the rest are
     * m3u8 items and start through startSingleDownload. The chain continues only through the
     * success branch of each completion callback, so the next item never starts before the current
     * one finishes.
     */
    private void processNextTask() {
        // Also stops late completion callbacks from starting another item after cancel or a
        // failure.
        if(finished) return;
        if (pendingTasks.size() > 0) {
            logger.verbose(logTag, "开始下载zip包 LessonID" + task.lessonId);
            //下载zip包
            GuardDownloadManager nextTask = pendingTasks.remove(0);
            currentTask = nextTask;
            GuardDownLoadParamConfig guardDownLoadParamConfig = nextTask.paramConfig;
            if (guardDownLoadParamConfig != null) {
                String downloadPath = nextTask.startGroupDownload(guardDownLoadParamConfig, new DownloadCallback() {
                    @Override
                    public void progress(String path, float progress, long switchBytePerSecond, GuardDownloadCallBackInfo callBackInfo) {
                        if (callback != null) {
                            // Package progress is reported through onRetry as this item's share of
                            // the percentage, e.g. progressScale 33 and progress 0.5 give 16.
                            callback.onRetry(task.getLessonId(), (int) (progressScale * progress));
                            callback.onDownSpeed(switchBytePerSecond);
                        }
                    }

                    @Override
                    public void complete(String path, int status, GuardDownloadCallBackInfo callBackInfo) {
                        // Any non-success status fails the whole lesson: state 3 and onFailure,
                        // and finished drops the rest of the queue.
                        if (status != KDashVaderType.Success.getValue()) {
                            finished = true;
                            logger.verbose(logTag, "zip包下载失败 LessonID；" + task.lessonId);
                            task.setState(3);
                            if (callback != null) {
                                callback.onFailure(getLessonId(), null, new DownloadException(callBackInfo.getMessage()));
                            }
                            return;
                        }
                        logger.verbose(logTag, "zip包下载完成 LessonID" + task.lessonId);
                        processNextTask();
                    }
                });
                // Registered under the returned path; this branch's own callbacks do not read the
                // map.
                taskByPath.put(downloadPath, nextTask);
            } else {
                //下载m3u8
                logger.verbose(logTag, "开始M3U8资源下载 LessonID" + task.lessonId);
                String downloadPath = nextTask.startSingleDownload(nextTask.downloadInfo, new DownloadCallback() {
                    @Override
                    public void progress(String path, float progress, long switchBytePerSecond, GuardDownloadCallBackInfo callBackInfo) {
                        // Exceptions here, such as a path with no registered manager, are logged
                        // and swallowed.
                        try {
                            GuardDownloadManager manager = taskByPath.get(path);
                            taskByPath.size();
                            if (callback != null) {
                                callback.onDownSpeed(switchBytePerSecond);
                                long downloadSize = downloadedBytes;
                                long taskSize = 0;
                                M3u8Task gm = null;
                                long downVideoSize = 0;
                                // The matching task's startTime is used as its size and scaled by
                                // progress on top of the bytes of saved items. E.g. with sizes 100
                                // and 300, the first saved and the second at 0.5, the result is
                                // 250 of 400.
                                for (M3u8Task downloadTask : task.tasks) {
                                    if (TextUtils.equals(downloadTask.key, manager.fileName)) {
                                        downVideoSize = downloadTask.startTime;
                                        downloadSize = downloadSize + (long) (downVideoSize * progress);
                                        gm = downloadTask;
                                    }
                                    taskSize = taskSize + downloadTask.startTime;
                                }
                                // Nothing is reported when no M3u8Task key matches the manager's
                                // file name.
                                if (gm != null) {
                                    callback.onProgress(manager.savedTaskId,
                                            manager.fileName,
                                            (long) (downVideoSize * progress), downloadSize, downVideoSize, taskSize, gm, 80);
                                }
                            }
                        } catch (Exception e) {
                            logger.error("dash_vader", e);
                        }
                    }

                    @Override
                    public void complete(String path, int status, GuardDownloadCallBackInfo callBackInfo) {
                        // A failed m3u8 item fails the lesson with state 3 and passes all
                        // M3u8Tasks to onFailure; finished stops the queue.
                        if (status != KDashVaderType.Success.getValue()) {
                            logger.verbose(logTag, "M3U8资源下载失败 LessonID；" + task.lessonId);
                            task.setState(3);
                            if (callback != null) {
                                callback.onFailure(task.lessonId, task.tasks, new Throwable(callBackInfo.getMessage()));
                            }
                            finished = true;
                            return;
                        }
                        GuardDownloadManager manager = taskByPath.get(path);
                        String zipPath = manager.downloadInfo.getZipPath();
                        // The zip path is the same room directory the item was downloaded into, as
                        // set by createDownloadQueue.
                        renameTsFiles(zipPath);
                        for (M3u8Task downloadTask : task.tasks) {
                            if (TextUtils.equals(downloadTask.key, manager.fileName)) {
                                logger.verbose(logTag, "M3U8资源下载完成 LessonID；" + task.lessonId + "roomID:" + downloadTask.getTaskId());
                                callback.onSubTaskSuccess(task.lessonId, downloadTask.key);
                            }
                        }
                        // Saving adds this item's size to downloadedBytes, so it must run before
                        // processNextTask starts the next item and its progress reports.
                        saveM3u8Result(path);
                        processNextTask();
                    }
                });
                taskByPath.put(downloadPath, nextTask);
            }

        } else {
            // Queue exhausted: success is reported with the id and name of the last started item.
            if (callback != null) {
                callback.onSuccess(currentTask.savedTaskId, currentTask.fileName);
            }
            finished = true;
        }
    }

    /**
     * Turns each OffLineTaskInfo of the group's task into a package entry (downType 1) with size,
     * file type, digest, main url and one {"url": ...} map per CDN url. The download path is the
     * parent directory of the info's own down path, and the zip path is its unzip path.
     */
    private List<GuardDownLoadInfo> buildDownloadInfos() {
        List<GuardDownLoadInfo> resourceList = new ArrayList<>();
        for (OffLineTaskInfo taskInfos : task.task.taskInfos) {
            GuardDownLoadInfo downLoadInfos = new GuardDownLoadInfo();
            downLoadInfos.setDownType(1);
            downLoadInfos.setResourceSize(taskInfos.getTaskDownloadSize());
            downLoadInfos.setSourceType(taskInfos.getFileType());
            downLoadInfos.setDigest(taskInfos.getMd5());
            downLoadInfos.setUrl(taskInfos.getUrl());
            List<Map<String, Object>> list = new ArrayList<>();
            for (String videoUrl : taskInfos.cdnUrls) {
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("url", videoUrl);
                list.add(stringObjectMap);
            }
            downLoadInfos.setCdnUrlList(list);
            downLoadInfos.setZipPath(taskInfos.getUnZipPath());
            downLoadInfos.setDownPath(getParentPath(taskInfos.getDownPath()));
            resourceList.add(downLoadInfos);
        }
        return resourceList;
    }

    /**
     * Finalises a completed m3u8 item. It adds the item's size to downloadedBytes and reads the
     * playlist from the down path plus the file name. It then splits the decrypted playlist into
     * lines and writes the cache model to the database. A read error fails the lesson; with no
     * matching M3u8Task, nothing is stored.
     */
    private void saveM3u8Result(String path) {
        VideoCacheModel videoCacheModel = null;
        GuardDownloadManager manager = taskByPath.get(path);
        long downVideoSize = downloadedBytes;
        M3u8Task videoTask = null;
        for (M3u8Task downloadTask : task.tasks) {
            if (TextUtils.equals(downloadTask.key, manager.fileName)) {
                downVideoSize = downVideoSize + downloadTask.startTime;
                videoCacheModel = downloadTask.toVideoCacheModel();
                videoTask = downloadTask;
            }
        }
        // Stored before the file read, so the size counts even when the read then fails.
        downloadedBytes = downVideoSize;
        String path2 = manager.downloadInfo.getDownPath();
        String fileName = manager.downloadInfo.getFileName();
        // Plain concatenation, so the down path must end with a separator; the room path built in
        // createDownloadQueue does.
        fileName = path2 + fileName;
        StringBuilder m3u8content = null;
        StringBuilder content = new StringBuilder();
        // content is only used when the whole file was read and closed without error
        try {
            try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    content.append(line).append("\n");
                }
            }
            m3u8content = content;
        } catch (Exception e) {
            logger.error("dash_vader", e);
            finished = true;
            task.setState(3);
            if (callback != null) {
                callback.onFailure(task.lessonId, task.tasks, e);
            }
            return;
        }
        if (m3u8content == null || videoCacheModel == null || videoTask == null) {
            return;
        }
        M3u8Record m3u8Record = new M3u8Record();
        String m3u8Str = m3u8content.toString();
        // Segment lines come from the decrypted text, while the model keeps the raw file content
        // in m3u8content.
        String srcText = M3u8Cache.decryptM3u8(manager.downloadInfo.getFileName(), "", m3u8Str);
        String[] segments = srcText.split("\n");
        videoCacheModel.filePath = path2;
        videoCacheModel.m3u8content = m3u8Str;
        videoCacheModel.extraPack = GsonUtils.toJson(task.task);
        videoCacheModel.isRhLesson = task.type;
        videoCacheModel.downloadProgress = 100;
        videoCacheModel.downVideoSize = videoTask.getDownloadedSize();
        videoCacheModel.status = 4;
        videoTask.setListener(m3u8Record);
        videoTask.getListener().setFileName(fileName);
        videoTask.filePath = path2 + videoTask.getTaskId() + File.separator;
        videoTask.setStatus(4);
        VideoFileUtils.enqueueTsSegments(m3u8Record, segments, videoTask.key, videoTask.label);
        // Only the listed columns are written, for rows matching the model's realVideoId and
        // resourceId; fileNums and videoPlayKey keep the values toVideoCacheModel gave them.
        GuardDBConvert.updateVideo(videoCacheModel,
                new String[]{"status",
                        "fileNums",
                        "downVideoSize",
                        "downloadProgress",
                        "filePath",
                        "m3u8content",
                        "videoPlayKey"},
                "realVideoId=? and resourceId=?",
                videoCacheModel.realVideoId, videoCacheModel.resourceId);
    }

    /**
     * Fills pendingTasks in run order: for a type 1 group the package entry comes first, then one
     * m3u8 entry per M3u8Task in list order.
     */
    private void createDownloadQueue() {
        if (task.type == 1) {
            logger.verbose(logTag, "创建融合资源下载器 LessonID" + task.lessonId);
            List<GuardDownLoadInfo> infos = buildDownloadInfos();
            GuardDownLoadParamConfig guardDownLoadParamConfig = new GuardDownLoadParamConfig();
            guardDownLoadParamConfig.setPriorityType(2);
            guardDownLoadParamConfig.setSourceList(infos);
            GuardDownloadManager currentTask = new GuardDownloadManager();
            currentTask.paramConfig = guardDownLoadParamConfig;
            if (task.tasks.size() > 0) {
                // The package entry borrows the first M3u8Task's label and key as its id and name;
                // with no M3u8Tasks they stay unset.
                currentTask.savedTaskId = task.tasks.get(0).label;
                currentTask.fileName = task.tasks.get(0).key;
            }
            pendingTasks.add(currentTask);
        }

        for (M3u8Task downloadTask : task.tasks) {
            logger.verbose(logTag, "创建M3U8下载器 item:" + downloadTask.key);
            GuardDownLoadInfo info = new GuardDownLoadInfo();
            info.setDownType(2);
            info.setFileUnCheck(2);
            info.setUrl(downloadTask.videoUrl);

            List<Map<String, Object>> cdnList = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            // Every videoUrls entry is used when there are any, otherwise the single videoUrl; the
            // list is empty when both are missing.
            if(downloadTask.videoUrls != null && downloadTask.videoUrls.size() > 0){
                for (String cdnUrl : downloadTask.videoUrls) {
                    Map<String, Object> cdnMap = new HashMap<>();
                    cdnMap.put("url", cdnUrl);
                    cdnList.add(cdnMap);
                }
            }else if(downloadTask.videoUrl != null){
                map.put("url", downloadTask.videoUrl);
                cdnList.add(map);
            }
            info.setCdnUrlList(cdnList);
            info.setDecodeKey(downloadTask.videoPlayKey);
            info.setEncrypted(downloadTask.enabled);
            //构建下载路径
            String roomPath = VideoFileUtils.getVideoDir(task.lessonId) + downloadTask.getTaskId() + File.separator;
            // Download and zip path are the same room directory, videoDir(lessonId) + taskId +
            // separator.
            info.setDownPath(roomPath);
            info.setZipPath(roomPath);

            // Falls back to the first videoUrls entry and writes it into the task, so the file
            // name below can be cut from it.
            if (downloadTask.videoUrl == null || downloadTask.videoUrl.isEmpty()) {
                downloadTask.videoUrl = downloadTask.videoUrls.get(0);
            }
            int endIndex = downloadTask.videoUrl.indexOf(".m3u8");
            int startIndex = downloadTask.videoUrl.lastIndexOf(File.separator) + 1;
            info.setFileName(downloadTask.videoUrl.substring(startIndex, endIndex + ".m3u8".length()));
            GuardDownloadManager currentTask = new GuardDownloadManager();
            currentTask.downloadInfo = info;
            currentTask.savedTaskId = downloadTask.label;
            currentTask.fileName = downloadTask.key;
            pendingTasks.add(currentTask);
        }
    }

    /**
     * Builds the queue, sets the group state to 1, sends onStart with the task's liveRoomId as
     * text and starts the first item. The text is empty when there is no task, and exceptions are
     * only logged.
     */
    private void startDownload() {
        if(finished) return;
        try {
            logger.verbose(logTag, "开始创建下载器 LessonID" + task.lessonId);
            createDownloadQueue();
            task.setState(1);
            if (callback != null) {
                String descriptor = "";
                if (task.task != null) {
                    descriptor = "" + task.task.liveRoomId;
                }
                callback.onStart(task.getLessonId(), descriptor);
            }
            // Must come after createDownloadQueue, because the share depends on the queue length.
            progressScale = 100 / pendingTasks.size();
            processNextTask();
        } catch (Exception e) {
            logger.error("dash_vader", e);
        }
    }

    @Override
    public void setTag(String tag) {
        // A tag equal to this lesson's id cancels the download; any other tag is ignored.
        if (TextUtils.equals(tag, getLessonId())) {
            cancel();
        }
    }

    @Override
    public void cancel() {
        // Set first, so completion callbacks that arrive later stop instead of starting the next
        // item.
        finished = true;

        if (currentTask != null) {
            //当前下载任务 应停止
            currentTask.cancelDownload();
        }
    }

    @Override
    public boolean isRunning() {
        return !finished;
    }

    @Override
    public LessonDownloadGroup getSpec() {
        return task;
    }

    /**
     * Entry point: a null or empty group goes to onFailure with getLessonId's value, "" for a null
     * group, and no download starts.
     */
    @Override
    public void enqueue(LessonDownloadGroup task, DownloadListener6 callback) {
        this.task = task;
        this.callback = callback;
        if (task == null || task.isEmpty()) {
            this.callback.onFailure(getLessonId(), null, new Throwable("task is empty"));
            return;
        }
        progressStart = 20;
        progressEnd = 80;
        finished = false;
        startDownload();
    }

    public String getLessonId() {
        return task != null ? task.lessonId : "";
    }
}
