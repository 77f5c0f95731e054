/*
 * Routes every lesson and video cache operation either to a separate downloader process through
 * DashVaderProcessClient or to the local PlaybackScheduleTable and VideoCacheTable.
 * DashSwitchLog.isDashSwitchOn() decides which, and each public call checks it again, so calls
 * made before and after the switch changes reach different stores. On the process path, writes
 * first turn the model into JSON: null string fields are blanked, then the client builds the JSON.
 * A write counts as successful only if the client's result code matches SUCCESS_CODE. Reads take a
 * JSON string from the client and parse it with Gson into Guard* models, which are then converted
 * to the app's own models.
 */
package com.baidu.homework.download;

import android.os.Build;

import com.baidu.media.DashSwitchLog;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.db.table.VideoCacheTable;
import com.db.model.GuardScheduleModel;
import com.db.model.GuardVideoCacheModel;
import com.db.model.PlaybackScheduleModel;
import com.db.table.PlaybackScheduleTable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welralix.dashvader.DashVaderProcessClient;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public class GuardDBConvert  {
    /**
     * Passed as the first argument of every logger.v call here, so all log lines of this class
     * carry it; it is not final and can be reassigned.
     */
    static String logPrefix = "dash_vader_enter_guard\u2014\u2014db: ";
    private static final TaggedLogger logger = new TaggedLogger("GuardDBConvert", true);
    // 下载器进程操作成功时返回的结果码
    private static final int SUCCESS_CODE = 42;
    // 将对象序列化为 Base64 字符串
    private static String serializeToBase64(Object obj) {
        // Uses Java serialization, so obj and everything it refers to must be Serializable; if
        // writeObject throws, the exception is caught and "" is returned, which callers receive in
        // the same way as an encoded value.
        try {
            // 创建一个输出流来存储序列化的数据
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            // close flushes the object stream's internal block buffer into byteArrayOutputStream;
            // reading toByteArray before this could miss the last written bytes.
            objectOutputStream.close();

            // 将字节数组编码为 Base64 字符串
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String base64String = "";
            // java.util.Base64 exists only from API 26 (O). Older devices use android.util.Base64
            // with NO_WRAP, which also uses the standard alphabet with padding and no line breaks,
            // so both branches yield the same text for the same bytes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                base64String = Base64.getEncoder().encodeToString(byteArray);
            } else {
                base64String = android.util.Base64.encodeToString(byteArray, android.util.Base64.NO_WRAP);
            }
            return base64String;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Blanks each null or empty String field in place, so the caller's model is changed too: a
     * null videoName is "" after this returns. Numeric and boolean fields are passed unchanged.
     */
    private static String toVideoInfoJson(VideoCacheModel videoCacheModel) {
        if (videoCacheModel.extraPack == null || videoCacheModel.extraPack.isEmpty()) {
            videoCacheModel.extraPack = "";
        }
        if (videoCacheModel.filePath == null || videoCacheModel.filePath.isEmpty()) {
            videoCacheModel.filePath = "";
        }
        if (videoCacheModel.liveRoomName == null || videoCacheModel.liveRoomName.isEmpty()) {
            videoCacheModel.liveRoomName = "";
        }
        if (videoCacheModel.m3u8content == null || videoCacheModel.m3u8content.isEmpty()) {
            videoCacheModel.m3u8content = "";
        }
        if (videoCacheModel.realVideoId == null || videoCacheModel.realVideoId.isEmpty()) {
            videoCacheModel.realVideoId = "";
        }
        if (videoCacheModel.resourceId == null || videoCacheModel.resourceId.isEmpty()) {
            videoCacheModel.resourceId = "";
        }
        if (videoCacheModel.videoId == null || videoCacheModel.videoId.isEmpty()) {
            videoCacheModel.videoId = "";
        }
        if (videoCacheModel.videoName == null || videoCacheModel.videoName.isEmpty()) {
            videoCacheModel.videoName = "";
        }
        if (videoCacheModel.videoPlayKey == null || videoCacheModel.videoPlayKey.isEmpty()) {
            videoCacheModel.videoPlayKey = "";
        }
        if (videoCacheModel.videoUrl == null || videoCacheModel.videoUrl.isEmpty()) {
            videoCacheModel.videoUrl = "";
        }

        
        // videoUrls is sent as Base64 text of its Java-serialized bytes, not as JSON; a null list
        // and a list that fails to serialize are both sent as "".
        String videoUrlsJson = videoCacheModel.videoUrls != null ? serializeToBase64(videoCacheModel.videoUrls) : "";

        // Arguments are passed by position, so adding, removing or moving a field here must follow
        // the parameter order of createVideoInfoJson exactly.
        String jsonStr = DashVaderProcessClient.getInstance().createVideoInfoJson(
                videoCacheModel.avatarHeight,
                videoCacheModel.avatarWidth,
                videoCacheModel.downVideoSize,
                videoCacheModel.downloadProgress,
                videoCacheModel.extraPack,
                videoCacheModel.fileNums,
                videoCacheModel.filePath,
                videoCacheModel.hardDecodeSwitch,
                videoCacheModel.isEncrpytion,
                videoCacheModel.isRhLesson,
                videoCacheModel.lastStartDownTimeStamp,
                videoCacheModel.liveRoomName,
                videoCacheModel.liveStage,
                videoCacheModel.m3u8content,
                videoCacheModel.realVideoId,
                videoCacheModel.resourceId,
                videoCacheModel.splitScreenSwitch,
                videoCacheModel.status,
                videoCacheModel.totalDownLoadTime,
                videoCacheModel.videoId,
                videoCacheModel.videoName,
                videoCacheModel.videoPlayKey,
                videoCacheModel.videoSize,
                videoCacheModel.videoTyped,
                videoCacheModel.videoUrl,
                videoUrlsJson
        );
        return jsonStr;
    }
    /**
     * Works like toVideoInfoJson for a lesson: it blanks null or empty String fields in the
     * caller's model, then has the process client build the lesson JSON.
     */
    private static String toLessonInfoJson(PlaybackScheduleModel lessonModel) {
        if (lessonModel.courseDateTitle == null || lessonModel.courseDateTitle.isEmpty()) {
            lessonModel.courseDateTitle = "";
        }
        if (lessonModel.courseName == null || lessonModel.courseName.isEmpty()) {
            lessonModel.courseName = "";
        }
        if (lessonModel.courseTag == null || lessonModel.courseTag.isEmpty()) {
            lessonModel.courseTag = "";
        }
        if (lessonModel.enterJson == null || lessonModel.enterJson.isEmpty()) {
            lessonModel.enterJson = "";
        }
        if (lessonModel.jmpUrlForCourseIndex == null || lessonModel.jmpUrlForCourseIndex.isEmpty()) {
            lessonModel.jmpUrlForCourseIndex = "";
        }
        if (lessonModel.jmpUrlForPlayback == null || lessonModel.jmpUrlForPlayback.isEmpty()) {
            lessonModel.jmpUrlForPlayback = "";
        }
        if (lessonModel.preJson == null || lessonModel.preJson.isEmpty()) {
            lessonModel.preJson = "";
        }
        if (lessonModel.subTitle == null || lessonModel.subTitle.isEmpty()) {
            lessonModel.subTitle = "";
        }
        if (lessonModel.teacherAvatar1 == null || lessonModel.teacherAvatar1.isEmpty()) {
            lessonModel.teacherAvatar1 = "";
        }
        if (lessonModel.teacherAvatar2 == null || lessonModel.teacherAvatar2.isEmpty()) {
            lessonModel.teacherAvatar2 = "";
        }
        if (lessonModel.teacherAvatar3 == null || lessonModel.teacherAvatar3.isEmpty()) {
            lessonModel.teacherAvatar3 = "";
        }
        if (lessonModel.teacherInfo == null || lessonModel.teacherInfo.isEmpty()) {
            lessonModel.teacherInfo = "";
        }
        if (lessonModel.teacherName1 == null || lessonModel.teacherName1.isEmpty()) {
            lessonModel.teacherName1 = "";
        }
        if (lessonModel.teacherName2 == null || lessonModel.teacherName2.isEmpty()) {
            lessonModel.teacherName2 = "";
        }
        if (lessonModel.teacherName3 == null || lessonModel.teacherName3.isEmpty()) {
            lessonModel.teacherName3 = "";
        }
        if (lessonModel.videoId == null || lessonModel.videoId.isEmpty()) {
            lessonModel.videoId = "";
        }
        if (lessonModel.videoName == null || lessonModel.videoName.isEmpty()) {
            lessonModel.videoName = "";
        }
        // A null part list is replaced in the model by an empty ArrayList, so the client receives
        // an empty list instead of null.
        if (lessonModel.videoPartList == null || lessonModel.videoPartList == null) {
            lessonModel.videoPartList = new ArrayList<>();
        }

        // Positional like the video call: the field order here must match the parameters of
        // createLessonInfoJson.
        String jsonStr = DashVaderProcessClient.getInstance().createLessonInfoJson(
                lessonModel.courseDateTitle,
                lessonModel.courseId,
                lessonModel.courseName,
                lessonModel.courseTag,
                lessonModel.courseType,
                lessonModel.downloadVideoByte,
                lessonModel.enterJson,
                lessonModel.expDate,
                lessonModel.expDateState,
                lessonModel.isRhLesson,
                lessonModel.jmpUrlForCourseIndex,
                lessonModel.jmpUrlForPlayback,
                lessonModel.lessonIndex,
                lessonModel.preJson,
                lessonModel.subTitle,
                lessonModel.teacherAvatar1,
                lessonModel.teacherAvatar2,
                lessonModel.teacherAvatar3,
                lessonModel.teacherInfo,
                lessonModel.teacherName1,
                lessonModel.teacherName2,
                lessonModel.teacherName3,
                lessonModel.userid,
                lessonModel.videoId,
                lessonModel.videoName,
                lessonModel.videoPartList
        );

        return jsonStr;
    }

    /**
     * A null or empty result yields an empty list. Otherwise the text must be a JSON array of
     * GuardVideoCacheModel objects, each converted with toVideoCacheModel. A Gson parse error is
     * not caught here, so it propagates to the public query method.
     */
    private static List<VideoCacheModel> parseVideoList(String queryResult) {
        logger.v(logPrefix, "dash_vader_数据库Video query结果:" + queryResult);
        List<VideoCacheModel> result = new ArrayList<>();
        if (queryResult != null && !queryResult.isEmpty()) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type at runtime; parsing
            // with a raw List would give Gson map objects instead of GuardVideoCacheModel
            // instances.
            Type type = new TypeToken<List<GuardVideoCacheModel>>(){}.getType();

            List<GuardVideoCacheModel> orangeList = gson.fromJson(queryResult, type);
            for (GuardVideoCacheModel orig : orangeList) {
                result.add(orig.toVideoCacheModel());
            }
        }
        return result;
    }
    /**
     * Same flow as parseVideoList, but elements are GuardScheduleModel and are converted with
     * toOrangeModel into PlaybackScheduleModel.
     */
    private static List<PlaybackScheduleModel> parseLessonSchedules(String queryResult) {
        logger.v(logPrefix, "dash_vader_数据库Lesson query结果:" + queryResult);
        List<PlaybackScheduleModel> result = new ArrayList<>();
        if (queryResult != null && !queryResult.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<GuardScheduleModel>>(){}.getType();

            List<GuardScheduleModel> orangeList = gson.fromJson(queryResult, type);
            for (GuardScheduleModel orig : orangeList) {
                result.add(orig.toOrangeModel());
            }
        }
        return result;
    }

    /**
     * Not cached: every public method calls this on entry, so a switch change applies to the very
     * next call.
     */
    private static boolean isDashVaderEnabled() {
        return DashSwitchLog.isDashSwitchOn();
    }
    //------------------------------------------增删改查--------------------------------------------------------

////lesson////


    public static boolean insertLesson(PlaybackScheduleModel lessonModel) {
        // Only a code equal to SUCCESS_CODE counts as success; any other value from addLessonInfo
        // returns false.
        if (isDashVaderEnabled()) {
            String dashLessonJson = toLessonInfoJson(lessonModel);
            int code = DashVaderProcessClient.getInstance().addLessonInfo(dashLessonJson);
            logger.v(logPrefix, "dash_vader_数据库Lesson insert结果:" + code);
            return (code == SUCCESS_CODE);
        }
        return PlaybackScheduleTable.insert(lessonModel);
    }
    public static boolean updateLesson(PlaybackScheduleModel lessonModel, String[] updateKeys, String key,
                                       Object... args) {
        // The process path sends every field of the model and ignores updateKeys, key and args,
        // which only the local table update uses.
        if (isDashVaderEnabled()) {

            String dashLessonJson = toLessonInfoJson(lessonModel);
            int code = DashVaderProcessClient.getInstance().modifyLessonInfo(dashLessonJson);
            logger.v(logPrefix, "dash_vader_数据库Lesson update结果:" + code);
            return (code == SUCCESS_CODE);
        }
        return PlaybackScheduleTable.update(lessonModel, updateKeys, key, args);
    }
    // 根据videoId与uid查询对应的lesson表信息
    public static List<PlaybackScheduleModel> queryLessonsByVideoIdAndUserId(String videoId, long uid) {
        if (isDashVaderEnabled()) {
            // The user id goes across as decimal text, e.g. 12345L becomes "12345".
            String res = DashVaderProcessClient.getInstance().getLessonInfoByVideoIDandUserID(videoId, String.valueOf(uid));

            List<PlaybackScheduleModel> list = parseLessonSchedules(res);
            logger.v(logPrefix, "videoID：" + videoId + "UID：" + uid + " lesson表查询结果:" + list.size());
            return list;

        }
        // The placeholders are bound in order: videoId first, then uid.
        return PlaybackScheduleTable.query("videoId=? and userid = ?", videoId, uid);
    }

    // 删除
    public static int deleteLessonByVideoIdAndUserId(String videoId, long uid) {
        if (isDashVaderEnabled()) {
            // Unlike insert and update, the value from the process is returned as a count and is
            // not compared with SUCCESS_CODE.
            int affectCount = DashVaderProcessClient.getInstance().removeLessonInfoByVideoIDandUserID(videoId, String.valueOf(uid));

            logger.v(logPrefix, "dash_vader_数据库Lesson delete结果:" + affectCount);
            return affectCount;
        }
        return PlaybackScheduleTable.delete("videoId = ? and userid = ?", videoId, uid);
    }

    /**
     * Each string in playbackScheduleIds is treated as a videoId and deleted one at a time for
     * userId on the process path. The first exception, including one from a null list, ends the
     * loop and is swallowed, so deletions already done stay done and the caller gets no signal.
     */
    public static void deleteLessonsForUser(List<String> playbackScheduleIds, long userId) {
        if (isDashVaderEnabled()) {
            try {
                for (String videoId: playbackScheduleIds) {
                    deleteLessonByVideoIdAndUserId(videoId, userId);
                }
            } catch (Exception e)  {

            }
            return;
        } else {
            // The local path hands the whole id list to the table in one call.
            PlaybackScheduleTable.delete(playbackScheduleIds, userId);
        }
    }



////video////

    // 插入
    public static boolean insertVideo(VideoCacheModel cacheModel) {
        // As with insertLesson, only a code equal to SUCCESS_CODE from addVideoInfo is reported as
        // true.
        if (isDashVaderEnabled()) {
            String dashVideoJson = toVideoInfoJson(cacheModel);
            int code = DashVaderProcessClient.getInstance().addVideoInfo(dashVideoJson);
            logger.v(logPrefix, "dash_vader_数据库Video insert结果:" + code);
            return (code == SUCCESS_CODE);
        }
        return VideoCacheTable.insert(cacheModel);
    }
    // 查询videoid对应video表信息
    public static List<VideoCacheModel> queryVideosByVideoId(String videoID) {
        if (isDashVaderEnabled()) {
            // The reply is parsed by parseVideoList, so a null or empty reply yields an empty list
            // rather than null.
            String allVideoInfoJson = DashVaderProcessClient.getInstance().getVideoInfo(videoID);
            List<VideoCacheModel> dashList = parseVideoList(allVideoInfoJson);
            logger.v(logPrefix, "VideoID（room+lesson）:" + videoID + "对应查询Video数量：" + dashList.size());
            return dashList;

        }
        return VideoCacheTable.query("videoId=? ", videoID);
    }
    // 查询lessonid对应video表信息
    public static List<VideoCacheModel> queryVideosByResourceId(String resourceId) {
        if (isDashVaderEnabled()) {
            // Same flow as queryVideosByVideoId, but it looks up rows by resourceId through the
            // client's resource-id query.
            String allVideoInfoJson = DashVaderProcessClient.getInstance().getVideoInfoByResourceID(resourceId);
            List<VideoCacheModel> dashList = parseVideoList(allVideoInfoJson);
            logger.v(logPrefix, "LessonID:" + resourceId + "对应查询Video数量：" + dashList.size());
            return dashList;

        }
        return VideoCacheTable.query("resourceId=? ", resourceId);
    }
    // 查询videoid与status对应video表信息
    public static List<VideoCacheModel> queryVideosByVideoIdAndStatus(String videoID, int status) {
        if (isDashVaderEnabled()) {
            // Status is sent as decimal text, e.g. 2 becomes "2", while the local query below
            // binds it as an int.
            String allVideoInfoJson = DashVaderProcessClient.getInstance().getVideoInfoByVideoIDandStatus(videoID, String.valueOf(status));
            List<VideoCacheModel> dashList = parseVideoList(allVideoInfoJson);
            logger.v(logPrefix, "videoId:" + videoID + "status:" + status +" 对应查询Video数量：" + dashList.size());
            return dashList;

        }
        return VideoCacheTable.query("videoId=? and status=? ", videoID, status);
    }

    // 查询realvideoid、resourceId与status对应video表信息
    public static List<VideoCacheModel> queryVideosByRealVideoIdResourceIdStatus(String realVideoID, String resourceId, int status) {
        if (isDashVaderEnabled()) {
            // All three filters go to the process as strings; status is converted with
            // String.valueOf like the other status queries.
            String allVideoInfoJson = DashVaderProcessClient.getInstance().getVideoInfoByRealvideoIDandResourceIDandStatus(realVideoID, resourceId,String.valueOf(status));
            List<VideoCacheModel> dashList = parseVideoList(allVideoInfoJson);

            logger.v(logPrefix, "roomID:" + realVideoID + "lessonID:" + resourceId + "status:" + status +" 对应查询Video数量：" + dashList.size());
            return dashList;
        }
        return VideoCacheTable.query("realVideoId=? and resourceId=? and status=? ", realVideoID, resourceId, status);
    }

    // 查询All所有的video表数据
    public static List<VideoCacheModel> queryAllVideos() {
        if (isDashVaderEnabled()) {
            // Uses the same client call as queryVideosByVideoId, with an empty id in place of a
            // video id.
            String allVideoInfoJson = DashVaderProcessClient.getInstance().getVideoInfo("");
            List<VideoCacheModel> dashList = parseVideoList(allVideoInfoJson);
            logger.v(logPrefix, "queryAll 查询Video总数量：" + dashList.size());
            return dashList;

        }
        return VideoCacheTable.queryAll();
    }

    // 查询 realVideoId与resourceId对应video表信息
    public static List<VideoCacheModel> queryVideosByRealVideoIdAndResourceId(String realVideoID, String resourceId) {
        if (isDashVaderEnabled()) {
            // Filters on both ids at once; the result goes through parseVideoList like the other
            // video queries.
            String allVideoInfoJson = DashVaderProcessClient.getInstance().getVideoInfoByRealvideoIDandResourceID(realVideoID, resourceId);
            List<VideoCacheModel> dashList = parseVideoList(allVideoInfoJson);

            logger.v(logPrefix, "roomID:" + realVideoID + "lessonID:" + resourceId + " 对应查询Video数量：" + dashList.size());
            return dashList;

        }
        return VideoCacheTable.query("realVideoId=? and resourceId=? ", realVideoID, resourceId);
    }
    /**
     * Like updateLesson: on the process path the whole model is sent and updateKeys, key and args
     * are ignored.
     */
    public static boolean updateVideo(VideoCacheModel cacheModel, String[] updateKeys, String key, Object... args) {
        if (isDashVaderEnabled()) {
            String dashVideoJson = toVideoInfoJson(cacheModel);
            int code = DashVaderProcessClient.getInstance().modifyVideoInfo(dashVideoJson);
            logger.v(logPrefix, "dash_vader_数据库Video update结果:" + code);
            return (code == SUCCESS_CODE);
        }
        return VideoCacheTable.update(cacheModel, updateKeys, key, args);
    }

    // 删除
    public static int deleteVideoByVideoId(String videoID) {
        if (isDashVaderEnabled()) {
            // Returns the process's value as the affected count without checking it against
            // SUCCESS_CODE.
            int affectCount = DashVaderProcessClient.getInstance().removeVideoInfo(videoID);

            logger.v(logPrefix, "dash_vader_数据库Video delete结果:" + affectCount);
            return affectCount;
        }
        return VideoCacheTable.delete("videoId=?", videoID);
    }
    // 删除
    public static int deleteVideoByResourceId(String resourceId) {
        if (isDashVaderEnabled()) {
            // The downloader process removes videos by video id only, so each video of the resource
            // is removed by its own id.
            int affectCount = 0;
            // Each deletion goes through deleteVideoByVideoId, so the total is the sum of its
            // per-id results: three videos each reporting 1 give 3. That method checks the switch
            // again on each call.
            for (VideoCacheModel video : queryVideosByResourceId(resourceId)) {
                affectCount += deleteVideoByVideoId(video.videoId);
            }
            logger.v(logPrefix, "dash_vader_数据库Video delete结果:" + affectCount);
            return affectCount;
        }
        // Locally, one statement deletes every row with this resourceId and returns the table's
        // count.
        return VideoCacheTable.delete("resourceId=?", resourceId);
    }
}
