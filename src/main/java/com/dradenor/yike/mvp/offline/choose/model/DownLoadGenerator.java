/*
 * Builds offline download work for one lesson. gernerate starts a task in
 * GuardVideoInfoDispatcher, and its callback runs getLessonInfo, which chains two requests. The
 * pre-enter request's init and preloading parts are cached, then the enter request follows, and
 * the result becomes a LessonTask of per-file OffLineTaskInfo entries from createTotalData. Each
 * failure path shown is reported both to the optional callback and, through dealError, to the
 * dispatcher. PlaybackResourceDir builds local storage paths from lesson and course ids.
 */
package com.dradenor.yike.mvp.offline.choose.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.TeacherInfo;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.download.zip.control.task.OffLineTaskInfo;
import com.baidu.homework.download.zip.offline.LessonTask;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomEnter;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.EnterRoomPre;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.PreloadingCache;
import com.baidu.homework.livecommon.baseroom.model.RoomDownInfoList;
import com.baidu.homework.livecommon.util.playback.GuardVideoInfoDispatcher;
import com.baidu.media.AppContext2;
import com.baidu.media.DownloadCallback2;
import com.baidu.media.GsonUtil2;
import com.baidu.media.HostSwitcher;
import com.baidu.media.LcsConfigHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.TaggedLogger;
import com.baidu.media.UrlNetworkException;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.container.util.ContainerUtil;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.resourcedown.core.download.DownloadInfo;
import com.dradenor.yike.mvp.resourcedown.core.download.OfflineDownPathConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadGenerator {
    private static final String TAG = "DownLoadGen";
    private static final TaggedLogger logger = new TaggedLogger("Offline_down", true);

    /**
     * Forwards a failure with the lesson id and the URL of the request that failed; getLessonInfo
     * calls it whether or not a callback exists.
     */
    static void dealError(long lessonId, String fromUrl, Throwable throwable) {
        GuardVideoInfoDispatcher.getInstance().errorInNetport(lessonId, fromUrl, throwable);
    }

    /**
     * Only downloadLevel 1 gets a callback that fetches lesson info; any other level starts the
     * task with a null callback. Callers pass the lesson id first and the course id fifth.
     */
    public static final void gernerate(final Context context, long lessonId, long liveRoomId, String roomType, long userId,
                                 long courseId, int curPeiodID, String userName,
                                 String userAvatar, String userWechat, String userRole, String stuCouId, String recordId,
                                 int flag, String session, int downloadLevel, TeacherInfo teacherInfo) {
        // The lesson id goes in as a String, and each call creates its own callback, which runs
        // getLessonInfo for this lesson when asked.
        GuardVideoInfoDispatcher.getInstance().startTask(String.valueOf(lessonId), liveRoomId, roomType, userId,
        courseId, curPeiodID, userName, userAvatar, userWechat, userRole, stuCouId, recordId, flag, downloadLevel,
                teacherInfo,
                downloadLevel == 1 ? new DownloadCallback2(courseId, lessonId, session) {
                    @Override
                    public void getRhLessonInfo(final LessonInfoCallback callBack) {
                        // lessonId, courseId and appRouter are the fields inherited from DownloadCallback2
                        getLessonInfo(lessonId, courseId, appRouter, callBack);
                    }
                } : null);
    }

    /**
     * Works asynchronously: the pre request must succeed with both init and preloading before the
     * enter request can be built from init's room info. callBack may be null; failures then still
     * reach dealError, but no LessonTask is handed out.
     */
    public static void getLessonInfo(final long lessonId, final long courseId, String session, final DownloadCallback2.LessonInfoCallback callBack) {
        // 获取课前数据
        final EnterRoomPre.Input input = EnterRoomPre.Input.buildInput(courseId, lessonId, 1,
                LcsConfigHelper.CONFIG_FLAG, LcsConfigHelper.SUBJECT_TYPE, LcsConfigHelper.buildLessonParams(courseId, lessonId),
                System.currentTimeMillis(), LcsConfigHelper.TIMEOUT_SECONDS, 0, "", 1,
                "https://" + HostSwitcher.INSTANCE.resolveHost("www.courseweb.example") + "/live/native/lbk/video?a=1&playbackDownload=1", 0);

        NetRequestSender.sendRequest(AppContext2.getApplication(), input, new Net.SuccessListener<EnterRoomPre>() {
            @Override
            public void onResponse(final EnterRoomPre response) {
                // A response missing either part cannot drive the second request, so it counts as
                // a failure and the chain stops.
                if (response == null || response.preloading == null || response.init == null) {
                    if (callBack != null) {
                        callBack.onError(lessonId, input.__url, new UrlNetworkException(input.__url, "pre接口中preloading为空或init为空"));
                    }
                    DownLoadGenerator.dealError(lessonId, input.__url, new UrlNetworkException(input.__url, "pre接口中preloading为空或init为空"));
                    return;
                }
                // Both parts are stored under the course and lesson id pair before the enter
                // request is sent.
                InitCache.getInstance().storeValue(courseId, lessonId, response.init);
                PreloadingCache.getInstance().storeValue(courseId, lessonId, response.preloading);
                // 获取最终课上数据
                final EnterRoomEnter.Input input = EnterRoomEnter.Input.buildInput(courseId, lessonId, response.init.roomInfo.liveRoomId,
                        response.init.isNm() ? "" : GsonUtil2.getInstance().toJson2(response.init.policy), 1, "" + response.init.roomInfo.liveStage,
                        response.init.classCommonData, LcsConfigHelper.CONFIG_FLAG, LcsConfigHelper.SUBJECT_TYPE,
                        LcsConfigHelper.buildLessonParams(courseId, lessonId), LcsConfigHelper.TIMEOUT_SECONDS, response.init.roomInfo.roomType, response.init.roomInfo.roomMode,
                        "https://" + HostSwitcher.INSTANCE.resolveHost("www.courseweb.example") + "/live/native/lbk/video?a=1&playbackDownload=1", 0);
                // The enter input shadows the pre input, so this request's error listener reports
                // the enter URL while the outer listener reports the pre URL; when init.isNm() is
                // true, the policy is sent as an empty string instead of JSON.
                NetRequestSender.sendRequest(AppContext2.getApplication(), input, new Net.SuccessListener<EnterRoomEnter>() {
                    @Override
                    public void onResponse(EnterRoomEnter response1) {
                        // Only a null enter response is rejected here.
                        if (response1 == null) {
                            if (callBack != null) {
                                callBack.onError(lessonId, input.__url, new UrlNetworkException(input.__url, "pre接口中返回为空"));
                            }

                            DownLoadGenerator.dealError(lessonId, input.__url, new UrlNetworkException(input.__url, "pre接口中返回为空"));
                            return;
                        }
                        // Resources come from the course and lesson id pair and become
                        // DownloadInfo entries, then tasks with ignoreWifi false.
                        RoomDownInfoList list = RoomDownInfoConverter.createPreloadData(courseId, lessonId);
                        List<DownloadInfo> downLoadInfoList = DownloadInfo.createData(list, ContainerUtil.isUseContainer(list));
                        List<OffLineTaskInfo> offLineTaskInfos = createTotalData(lessonId, courseId, downLoadInfoList, false);
                        LessonTask lessonTask = new LessonTask(lessonId, courseId, offLineTaskInfos);
                        // Video address and size come from the pre response's preloading; the live
                        // room id and lesson name come from the enter response.
                        lessonTask.m3u8Url = response.preloading.mixRoomVideoInfo.videoAddress;
                        lessonTask.videoSize = response.preloading.mixRoomVideoInfo.videoSize;
                        lessonTask.liveRoomId = response1.initroom.courseInfo.curLiveRoomId;
                        lessonTask.lessonName = response1.initroom.courseInfo.lessonName;

                        // Without a callback the built task is discarded. With one, the
                        // dispatcher's extra pack is updated first, then onSuccess gets the task
                        // and both responses as JSON.
                        if (callBack != null) {
                            GuardVideoInfoDispatcher.getInstance().updateExtraPack(lessonTask);
                            callBack.onSuccess(lessonTask, GsonUtils.toJson(response), GsonUtils.toJson(response1));
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        if (callBack != null) {
                            callBack.onError(lessonId, input.__url, error);
                        }

                        DownLoadGenerator.dealError(lessonId, input.__url, error);
                    }
                });
            }

        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
                // Failure of the first request, so the enter request is never sent.
                if (callBack != null) {
                    callBack.onError(lessonId, input.__url, error);
                }

                DownLoadGenerator.dealError(lessonId, input.__url, error);
            }
        });
    }

    /**
     * Maps each DownloadInfo to one OffLineTaskInfo in the same order, and an empty list gives an
     * empty result. The zip path and unzip dir both derive from course, lesson, file type, file
     * id, md5 and version, so two entries sharing all six resolve to the same paths.
     */
    public static List<OffLineTaskInfo> createTotalData(long lessonId, long courseId, List<DownloadInfo> data, boolean ignoreWifi) {
        List<OffLineTaskInfo> offLineTaskInfoList = new ArrayList<>();
        for (DownloadInfo downloadInfo : data) {
            String zipPath = OfflineDownPathConfig.getDownPath(courseId, lessonId, downloadInfo.fileType, downloadInfo.fileId, downloadInfo.md5, downloadInfo.getVersion());
            String dir = OfflineDownPathConfig.getUnZipPath(courseId, lessonId, downloadInfo.fileType, downloadInfo.fileId, downloadInfo.md5, downloadInfo.getVersion());
            OffLineTaskInfo offLineTaskInfo = new OffLineTaskInfo(downloadInfo.url, downloadInfo.md5, zipPath, dir);
            offLineTaskInfo.courseId = courseId;
            offLineTaskInfo.lessonId = lessonId;
            offLineTaskInfo.setFileType(downloadInfo.fileType);
            // ignoreWifi travels with the CDN list; getLessonInfo passes false.
            offLineTaskInfo.setCdnUrls(DownloadInfo.convertCdnUrlList(downloadInfo.cdnUrlList), ignoreWifi);
            offLineTaskInfo.setUpgrade(downloadInfo.upgrade);
            // Entries of type 1 are flagged to clean their path; other types keep the task's
            // default.
            if (downloadInfo.fileType == 1) {
                offLineTaskInfo.setCleanPath(true);
            }
            offLineTaskInfoList.add(offLineTaskInfo);
        }
        return offLineTaskInfoList;
    }


    public static class PlaybackResourceDir {

        public static String DIR_SIMPLENAME = "RhPlayback";
        /**
         * Computed once when the class loads, from the DIR_SIMPLENAME value at that moment;
         * assigning DIR_SIMPLENAME later does not change it.
         */
        public static String BASE_PATH = new File(DirectoryManager.getDirectory(DirectoryManager.DIR.DATA), DIR_SIMPLENAME).getAbsolutePath();

        public static String getBaseDir(long lessonId, long courseId) {
            // Lesson id comes before course id, with two separators after the base: lesson 12,
            // course 34 gives BASE_PATH + "//12/34" where the separator is "/".
            return BASE_PATH + File.separator + File.separator + lessonId + File.separator + courseId;
        }

        public static String getSrcFileName(long lessonId, long courseId, @NonNull DownloadInfo downloadInfo) {
            // One file per md5 under the lesson's base dir, e.g. BASE_PATH + "//12/34/" + md5.
            return getBaseDir(lessonId, courseId) + File.separator + downloadInfo.md5;
        }

    }
}
