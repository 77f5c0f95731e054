/*
 * Keeps one local playback record per lesson for the current user and play type in
 * PlayRecordTable, and reads single fields from it. Each public getter runs a query and returns
 * one field, or a default when no row matches. The save methods insert a row the first time and
 * then update a fixed set of columns. Progress updates also push a 0–100 percentage onto the
 * matching in-memory VideoInfo. The uid is read from AppContext2 on every call, and a uid or
 * lessonId of 0 makes the queries return null.
 */
package com.baidu.homework.livecommon.util.playback;

import com.baidu.media.AppContext2;
import com.baidu.media.ChatLog2;
import com.db.model.PlayRecordModel;
import com.db.table.PlayRecordTable;

import java.util.List;

public class PlayProgressManager {

    /**
     * Whole-percent threshold for "finished". For example, 590 of 600 seconds gives 98, which
     * shows as "已看完".
     */
    public static final int COMPLETE_RANGE = 98;

    /**
     * Deletes only when queryVideoPlayRecord finds a row, so a uid or lessonId of 0 deletes
     * nothing.
     */
    public static void delPlayProgress(long lessonId,int playType) {
        long uid = AppContext2.getInstance().getUid();
        PlayRecordModel model = queryVideoPlayRecord(lessonId, playType);
        if (model != null) {
            PlayRecordTable.delete("lessonId=? and userid=? and playType=?", lessonId, uid,playType);
        }
    }

    /**
     * Uses queryPlayRecord, which also filters on liveRoomId, so a row saved under another room id
     * returns 0.
     */
    public static long getPlayCurPos(long lessonId, String liveRoomId,int playType) {
        PlayRecordModel model = queryPlayRecord(lessonId, liveRoomId, playType);
        return model != null ? model.playDuration : 0;
    }

    public static long getPlayDuration(long lessonId,int playType) {
        PlayRecordModel model = queryVideoPlayRecord(lessonId,playType);
        return model != null ? model.duration : 0;
    }

    /**
     * A stored position of 0 counts as finished because resetPlayProgress writes 0. For example,
     * playDuration 300 with duration 1000 gives 30 and "上一次看到30%". A row with no positive duration
     * gives an empty string. With no row, playType 2 reads "未学" and any other type reads "未观看".
     */
    public static String getPlayStatusText(long lessonId, int playType) {
        PlayRecordModel model = queryVideoPlayRecord(lessonId,playType);
        if(model != null){
            int playDuration = model.playDuration;
            if(playDuration == 0){
                return "已看完";
            }
            int duration = model.duration;
            if(duration > 0){
                int per = (playDuration * 100) / duration;
                if(per >= COMPLETE_RANGE){
                    return "已看完";
                }
                return "上一次看到"+ per +"%";
            }
            return "";
        }
        if(playType == 2){
            return "未学";
        }
        return "未观看";
    }

    public static boolean getPlaybackStatus(long lessonId,int playType) {
        PlayRecordModel model = queryVideoPlayRecord(lessonId,playType);
        return model != null ? model.notCanWatch : false;
    }

    public static String getPlaybackToast(long lessonId,int playType) {
        PlayRecordModel model = queryVideoPlayRecord(lessonId,playType);
        return model != null ? model.toast : null;
    }

    /**
     * Only rewrites an existing row with a positive duration. It keeps the duration and sets the
     * position to 0.
     */
    public static void resetPlayProgress(long lessonId, String liveRoomId,int playType) {
        long uid = AppContext2.getInstance().getUid();
        PlayRecordModel model = queryVideoPlayRecord(lessonId,playType);
        if (model != null) {
            int duration = model.duration;
            if (duration > 0) {
                updateVideoPlayProgress(uid, lessonId, duration, 0, liveRoomId,playType);
            }
        }
    }

    /**
     * Inserts a row on the first save, then always runs the progress update, so a new row gets its
     * position written a second time through the same threshold rule.
     */
    public static void savePlayProgress(String name, long curTime, long duration, long lessonId, String liveRoomId, int playType) {
        long uid = AppContext2.getInstance().getUid();
        PlayRecordModel model = queryVideoPlayRecord(lessonId,playType);
        if (model == null) { // 首次存播放记录 插入数据库
            model = new PlayRecordModel();
            model.baseUrl = "";
            model.userid = uid;
            model.duration = (int) duration;
            model.playDuration = (int) curTime;
            model.name = name;
            model.lessonId = lessonId;
            model.liveRoomId = liveRoomId;
            model.playType = playType;
            ChatLog2.log("插入播放进度：" + " lessonId = " + lessonId + ", duration = " + duration + ", curTime = " + curTime);
            insertVideoPlayRecord(model,playType);
        }
        // This is an integer percentage of the position. For example, curTime 25 of 1000 gives 2,
        // which is not above 2, so 0 is stored. A curTime of 30 gives 3, so 30 is kept.
        if((100 * curTime) / duration > 2) { // 本地存播放进度，进度不超过2%时记为0
            updateVideoPlayProgress(uid, lessonId, (int) duration, (int) curTime, liveRoomId,playType);
        } else {
            updateVideoPlayProgress(uid, lessonId, (int) duration, 0, liveRoomId,playType);
        }
    }

    /**
     * A new row gets only the status fields set here. An existing row has only its status columns
     * changed, so its saved progress is left alone.
     */
    public static void savePlayStatus(long lessonId, boolean notCanWatch, String toast, int playType) {
        long uid = AppContext2.getInstance().getUid();
        PlayRecordModel model = queryVideoPlayRecord(lessonId,playType);
        if (model == null) {
            model = new PlayRecordModel();
            model.baseUrl = "";
            model.userid = uid;
            model.lessonId = lessonId;
            model.notCanWatch = notCanWatch;
            model.toast = toast;
            model.playType = playType;
            insertVideoPlayRecord(model,playType);
        } else {
            updatePlaybackStatus(uid, lessonId, notCanWatch, toast,playType);
        }
    }

    //更新字段
    private static synchronized void updatePlaybackStatus(long userid, long lessonId, boolean notCanWatch, String toast,int playType) {
        // These are the columns the update writes. The row is matched by lessonId, the current uid
        // and playType; playType is in the match but not in this list.
        String[] fields = {"userid", "notCanWatch", "toast", "lessonId"};
        PlayRecordModel model = new PlayRecordModel();
        model.userid = userid;
        model.lessonId = lessonId;
        model.notCanWatch = notCanWatch;
        model.toast = toast;
        // The match uses the uid from AppContext2 again rather than the userid argument.
        PlayRecordTable.update(model, fields, "lessonId=? and userid=? and playType = ?",
                lessonId, AppContext2.getInstance().getUid(),playType);
    }

    //更新播放进度 只更新播放进度相关字段
    private static synchronized void updateVideoPlayProgress(long userid, long lessonId, int duration, int curTime,
                                                             String liveRoomId,int playType) {
        // Only progress-related columns are written, so notCanWatch and toast set by
        // updatePlaybackStatus stay untouched.
        String[] fields = {"userid", "duration", "playDuration", "lessonId", "liveRoomId"};
        PlayRecordModel model = new PlayRecordModel();
        model.userid = userid;
        model.lessonId = lessonId;
        model.duration = duration;
        model.playDuration = curTime;
        model.liveRoomId = liveRoomId;
        PlayRecordTable.update(model, fields, "lessonId=? and userid=? and playType = ?",
                lessonId, AppContext2.getInstance().getUid(),playType);
        ChatLog2.log("更新播放记录纪录： lessonId = "
                + lessonId
                + ", duration = "
                + duration
                + ", curTime = "
                + curTime
                + ",liveRoomId = "
                + liveRoomId);
        // Looks up the dispatcher task keyed by the lessonId as a string. For example, curTime 300
        // of 1000 sets playProgress to 30.
        VideoInfo videoInfo = GuardVideoInfoDispatcher.getInstance().getTask(lessonId + "");
        if (videoInfo != null)
            videoInfo.playProgress = curTime * 100 / duration;
    }

    /**
     * Returns the row already stored for this lesson and type without writing the given model.
     * Callers that need new values must update afterwards, as savePlayProgress does.
     */
    private static synchronized PlayRecordModel insertVideoPlayRecord(PlayRecordModel model,int playType) {
        if (model == null || model.lessonId == 0) {
            return null;
        }
        PlayRecordModel exsitModel = queryVideoPlayRecord(model.lessonId,playType);
        if (exsitModel != null)  //视频播放记录已经存在，无需重复插入
            return exsitModel;
        return PlayRecordTable.insertAndGet(model);
    }


    /**
     * Matches on liveRoomId as well as lessonId, uid and playType, and takes only the first row
     * found. The log line is written only when that row's userid and lessonId agree with the
     * request.
     */
    public static synchronized PlayRecordModel queryPlayRecord(long lessonId, String liveRoomId,int playType){
        long uid = AppContext2.getInstance().getUid();
        if (uid == 0 || lessonId == 0) {
            return null;
        }
        List<PlayRecordModel> list = PlayRecordTable.query("lessonId=? and userid=? and liveRoomId=? and playType=?",
                Long.valueOf(lessonId), Long.valueOf(uid), liveRoomId,playType);
        PlayRecordModel model = null;
        if (list != null && !list.isEmpty()) {
            model = list.get(0);
        }
        if (model != null && model.userid == uid && model.lessonId == lessonId) {
            ChatLog2.log("查询播放进度：" + " videoId = " + model.lessonId + ", duration = " + model.duration
                    + ", curTime = " + model.playDuration+", playType = "+model.playType);
        }
        return model;
    }

    public static synchronized PlayRecordModel queryVideoPlayRecord(long lessonId,int playType) {
        long uid = AppContext2.getInstance().getUid();
        if (uid == 0 || lessonId == 0) {
            return null;
        }
        List<PlayRecordModel> list = PlayRecordTable.query("lessonId=? and userid=? and playType=? ",
                Long.valueOf(lessonId), Long.valueOf(uid),playType);
        PlayRecordModel model = null;
        if (list != null && !list.isEmpty()) {
            model = list.get(0);
        }
        if (model != null && model.userid == uid && model.lessonId == lessonId) {
            ChatLog2.log("查询播放进度：" + " videoId = " + model.lessonId + ", duration = " + model.duration
                    + ", curTime = " + model.playDuration+", playType = "+model.playType);
        }
        return model;
    }

    /**
     * Acts as an existence check. It returns the requested liveRoomId when a row for this lesson,
     * user, room and type is found, and null otherwise, never the record itself.
     */
    public static synchronized String queryVideoPlayRecord(long lessonId,String liveRoomId,int playType) {
        long uid = AppContext2.getInstance().getUid();
        if (uid == 0 || lessonId == 0) {
            return null;
        }
        List<PlayRecordModel> list = PlayRecordTable.query("lessonId=? and userid=? and liveRoomId=? and playType=? ",
                Long.valueOf(lessonId), Long.valueOf(uid), liveRoomId,playType);
        PlayRecordModel model = null;
        if (list != null && !list.isEmpty()) {
            model = list.get(0);
        }
        if (model != null && model.userid == uid && model.lessonId == lessonId && model.liveRoomId.equals(liveRoomId)) {
            ChatLog2.log("查询播放进度：" + " videoId = " + model.lessonId + ", duration = " + model.duration
                    + ", curTime = " + model.playDuration+", playType = "+model.playType);
            return liveRoomId;
        }
        return null;
    }
}
