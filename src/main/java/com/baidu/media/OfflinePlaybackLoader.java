/*
 * Loads the video list for one lesson, either from the server or from the local download cache,
 * and reports results to a PlaybackListener on the main thread. start5 must run first: it stores
 * the resolution and listener, resets the result list, and picks the online or offline path. The
 * online path posts a request, may filter the entries by live stage, and dispatches them. The
 * offline path walks the lesson's child videos on a worker thread and stops with a status message
 * on the first unusable cache. resolveUrls and tryDownloadUrl choose a URL list by resolution and
 * try each URL in turn until one yields a local m3u8 path.
 */
package com.baidu.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.PlaybackInfo;
import com.baidu.homework.common.net.model.v1.Playback_getplaybackinfo;
import com.baidu.homework.common.net.model.v1.UrlItem;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.download.GuardDBConvert;
import com.db.model.HasPlaybackSchedulePartListHelper;
import com.syronix.airclass.service.LiveCommonService;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields set by the constructor and by start5 are read later on a worker thread and in network
 * callbacks.
 */
public class OfflinePlaybackLoader {

    private boolean isOnline;
    private String lessonId;
    private Context context;
    private String resolution;
    private String studentId;
    private int liveStage;
    private PlaybackListener listener;
    /**
     * Every listener and callback call is posted here, so callers are notified on the main thread
     * even though loading runs elsewhere.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Reset to an empty list by start5; the offline path appends to it from its worker thread,
     * while the online path replaces it with the response list.
     */
    private List<PlaybackInfo> playbackInfos;

    public OfflinePlaybackLoader(Context context, String lessonId, boolean isOnline, String studentId, int liveStage) {
        this.context = context;
        this.lessonId = lessonId;
        this.isOnline = isOnline;
        this.studentId = studentId;
        this.liveStage = liveStage;
    }

    /**
     * The listener must be non-null because dispatch and status calls invoke it; resolution must
     * be set before resolveUrls uses it; liveRoomId is only used by the online request.
     */
    public void start5(String resolution, PlaybackListener listener, String liveRoomId) {
        this.resolution = resolution;
        this.listener = listener;
        this.playbackInfos = new ArrayList<>();
        if (isOnline) {
            loadOnlinePlayback(liveRoomId);
        } else {
            loadOfflinePlayback();
        }
    }

    /**
     * Entries that are not three-screen get their avatar size zeroed before the whole list object
     * is posted to the listener.
     */
    private void dispatchPlaybackInfos() {
        for (PlaybackInfo info : playbackInfos) {
            if (!info.is3Screen) {
                info.avatarWidth = 0;
                info.avatarHeight = 0;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlaybackInfo(playbackInfos);
            }
        });

    }

    private void loadOfflinePlayback() {
        LogUtil3.startLog(lessonId, false, null);
        LogUtil3.log("离线播放开始");
        // 找子视频
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> childLessonIdList = new ArrayList<>();

                // 查询子视频列表
                boolean success = HasPlaybackSchedulePartListHelper.hasVideoPartList(lessonId, childLessonIdList);

                // When no child videos are found the loop is skipped and an empty list is
                // dispatched.
                for (String childLessonId : childLessonIdList) {
                    // 查询子视频的缓存信息
                    List<VideoCacheModel> videoCacheModels = HasPlaybackSchedulePartListHelper.getVideoCacheList(lessonId, childLessonId, success);

                    // 没有查到时再从GuardDBConvert查询
                    if (videoCacheModels == null) {
                        // The success flag from the part-list query is passed on; this second
                        // lookup only runs when the first returns null, not when it returns an
                        // empty list.
                        videoCacheModels = GuardDBConvert.queryVideosByRealVideoIdAndResourceId(childLessonId, lessonId);
                    }

                    if (videoCacheModels != null && !videoCacheModels.isEmpty()) {
                        LogUtil3.log("offline：找到了数据" + videoCacheModels.get(0).toString());
                    }

                    if (videoCacheModels == null || videoCacheModels.isEmpty()) {
                        continue;
                    }

                    // Only the first cache record of each child video is used.
                    final M3u8Task task = M3u8Task.fromVideoCacheModel(videoCacheModels.get(0));

                    // 下载未完成的任务，播放时需要重新下载
                    boolean isCompleted = task.isComplete()
                            || (int) ((Math.abs(task.endTime) * 100L) / task.startTime) >= 95;
                    // A task counts as complete when it reports complete or when endTime is at
                    // least 95 percent of startTime: endTime 96 with startTime 100 gives 96 and
                    // passes, endTime 94 gives 94 and fails.
                    if (!isCompleted) {
                        // Status 3 is written to the stored record, updating only the status
                        // column, and the whole load stops: the remaining children are skipped and
                        // no list is dispatched.
                        videoCacheModels.get(0).status = 3;
                        String where = "realVideoId=? and resourceId=?";
                        String[] whereArgs = {task.key, task.label};
                        String[] condition = new String[]{"status"};
                        GuardDBConvert.updateVideo(videoCacheModels.get(0), condition, where, whereArgs);
                        notifyStatus("local", 0, "下载内容不完整，请重新下载后观看");
                        return;
                    }

                    final PlaybackInfo info = new PlaybackInfo();
                    // An empty local m3u8 path ends the load with a decrypt status instead of
                    // adding the entry.
                    String oldLocalPath = M3u8Cache.getLocalM3u8Path(task);
                    if (!TextUtils.isEmpty(oldLocalPath)) {
                        info.resolutionType = "";
                        info.avatarHeight = task.avatarHeight;
                        info.avatarWidth = task.avatarWidth;
                        info.is3Screen = task.splitScreen;
                        info.fileName = task.title;
                        info.videoUrl = oldLocalPath;
                        info.liveRoomId = childLessonId;
                        info.liveStage = task.liveStage;
                        info.hardDecodeSwitch = task.hardDecodeSwitch;
                        info.liveRoomName = task.liveRoomName;
                        info.videoId = task.key;
                        info.videoType = task.type;
                        // videoSize takes task.startTime, the same value used as the denominator
                        // of the completion check above.
                        info.videoSize = task.startTime;
                        info.isEncryption = task.enabled;
                        playbackInfos.add(info);
                    } else {
                        notifyStatus("decrypt", 0, "视频文件解密保存失败,请删除任务后重新缓存");
                        return;
                    }
                }

                // 派发消息
                dispatchPlaybackInfos();
            }
        }).start();



    }

    /**
     * Filtering only happens when mixRoomTutorType is 1 and keeps entries whose liveStage equals
     * this loader's; with liveStage 2, entries of stages 1, 2 and 2 leave two. Otherwise the list
     * is unchanged.
     */
    private void filterByLiveStage(Playback_getplaybackinfo bizResponse) {
        Log.e("playback", "mixRoomTutorType=" + bizResponse.mixRoomTutorType + " liveStage=" + liveStage);
        if (bizResponse.mixRoomTutorType == 1) {
            List<PlaybackInfo> filterInfos = new ArrayList<>();
            for (PlaybackInfo info : bizResponse.playbackInfo) {
                if (info.liveStage == liveStage) {
                    filterInfos.add(info);
                }
            }
            bizResponse.playbackInfo = filterInfos;
        }
    }

    private void loadOnlinePlayback(String liveRoomId) {
        LogUtil3.startLog(lessonId, true, null);
        LogUtil3.log("online：在线回放开始");

        InputBase input = Playback_getplaybackinfo.Input.buildInput(lessonId, liveRoomId, studentId, ClientInfo.getClientParams());
        // Captured before the request so the stat call can receive it in both the success and the
        // error path.
        final long startTime = DateUtils.getApproximateServerTimeMillis();
        Net.post(context, input, new Net.SuccessListener<Playback_getplaybackinfo>() {
            @Override
            public void onResponse(Playback_getplaybackinfo response) {
                // Filtering comes before the assignment so the dispatched list is already narrowed
                // to this live stage.
                filterByLiveStage(response);
                ServiceLocator3.instance().getService(LiveCommonService.class).onNLogNetResponseStat(input.toString(), null, startTime);
                playbackInfos = response.playbackInfo;
                dispatchPlaybackInfos();
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                ServiceLocator3.instance().getService(LiveCommonService.class).onNLogNetResponseStat(input.toString(), error, startTime);
                // An empty type makes notifyStatus skip its status log and only notify the
                // listener.
                notifyStatus("", 0, "资源请求失败，请重试");
            }
        });
    }

    /**
     * An exact resolution match wins; otherwise the first item's URLs are used. Either way the
     * chosen resolution is written to p.resolutionType, and the result is null when p.url is
     * empty.
     */
    public List<String> resolveUrls(PlaybackInfo p) {
        List<String> urls = null;
        for (UrlItem i : p.url) {
            if (resolution.equals(i.resolution)) {
                urls = i.urlList;
                p.resolutionType = resolution;
                break;
            }
        }
        if (urls == null && p.url.size() > 0) {
            p.resolutionType = p.url.get(0).resolution;
            urls = p.url.get(0).urlList;
        }
        return urls;
    }

    /**
     * Called with index 0, it tries urls.get(index); an "error" result or an empty path moves on
     * to the next index. Once every URL has failed, the errorType of the last attempt selects the
     * log type, and callback.onError is posted to the main thread.
     */
    public void tryDownloadUrl(final boolean isOnline, final String cacheName, final int index, final List<String> urls, final String errorType, final StringCallback callback) {
        if (index >= urls.size()) {
            // An "error" result is logged with an empty type; any other failure is logged as
            // "download".
            if ("error".equals(errorType)) {
                LogUtil3.logStatus(lessonId, this.isOnline, "", 0, "文件下载失败", 0, 0);
            } else {
                LogUtil3.logStatus(lessonId, this.isOnline, "download", 0, "文件下载失败", 0, 0);
            }

            // 所有 URL 都尝试过但都失败了,切回到主线程
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("文件下载失败");
                }
            });
            return;
        }

        // 尝试当前 URL
        M3u8Cache.fetchM3u8Async(isOnline, cacheName, urls.get(index), new PairCallback<String, String>() {
            @Override
            public void onComplete(final String localPath, String errorType) {
                if ("error".equals(errorType)) {
                    tryDownloadUrl(isOnline, cacheName, index + 1, urls, errorType, callback);

                } else if ((localPath) != null && !TextUtils.isEmpty(localPath)){
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(localPath);
                        }
                    });
                } else {
                    tryDownloadUrl(isOnline, cacheName, index + 1, urls, errorType, callback);
                }
            }
        });
    }

    /**
     * The listener is always told through onPlaybackStart. A log entry is only written for a
     * non-empty type, and a "download" failure only when the network is connected, so "local" is
     * always logged but "download" is not logged while offline.
     */
    private void notifyStatus(final String type, final int errorId, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPlaybackStart(lessonId, type, message);
                if (!"".equals(type) && (NetUtils.isNetworkConnected() || !"download".equals(type))) {
                    // 类型不为空，且网络已连接或不是下载错误时，提交日志
                    LogUtil3.logStatus(lessonId, isOnline, type, errorId, message, 0, 0);
                }
            }
        });
    }

    /**
     * 没有子视频、任一子视频查不到缓存或查询异常时返回true，全部查到时返回false
     */
    public static boolean hasCompleteOfflineCache(String lessonId) {
        // Unlike the loading path, the fallback query here also requires status 4, and only a null
        // result counts as missing, so an empty list passes.
        List<String> videoPartList = new ArrayList<>();
        try {
            // 查询子视频列表
            boolean success = HasPlaybackSchedulePartListHelper.hasVideoPartList(lessonId, videoPartList);
            if (videoPartList.size() == 0) { //没有视频
                return true;
            }
            for (String childLessonId : videoPartList) {
                // 查询子视频的缓存信息
                List<VideoCacheModel> videoCacheModels = HasPlaybackSchedulePartListHelper.getVideoCacheList(lessonId, childLessonId, success);
                // 没有查到时再从GuardDBConvert查询
                if (videoCacheModels == null) {
                    videoCacheModels = GuardDBConvert.queryVideosByRealVideoIdResourceIdStatus(childLessonId, lessonId, 4);
                }
                if (videoCacheModels == null) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            //do nothing
        }
        // Reached only when a query throws, and in that case the cache is reported as incomplete.
        return true;
    }
}
