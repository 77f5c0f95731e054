/*
 * Looks up locally stored video data for a lesson. getVideoCacheList returns cached video rows
 * with status 4, choosing its query by lesson kind. hasVideoPartList reads the current user's
 * first matching lesson row and copies its part list into the caller's list. It returns true only
 * when a stored part list was actually copied.
 */
package com.db.model;

import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.db.model.VideoCacheModel;
import com.baidu.homework.download.GuardDBConvert;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断是否查询本地有没有视频分段的列表信息
 */
public class HasPlaybackSchedulePartListHelper {

    /*
    获取该视频已缓存的视频列表
     */
    public static List<VideoCacheModel> getVideoCacheList(String serialId, String videoId, boolean isRhLesson) {

        if (isRhLesson) {
            // For this lesson kind, the query uses both videoId and serialId; the other branch
            // ignores serialId entirely.
            return GuardDBConvert.queryVideosByRealVideoIdResourceIdStatus(videoId, serialId, 4);
        } else {
            return GuardDBConvert.queryVideosByVideoIdAndStatus(videoId, 4);
        }
    }

    /*
    * 判断是否有该视频的列表信息
    * @param videoId 当前正在缓存的视频id
    * @param videoPartList  返回参数，有该videoId的videoPartList则赋值
    * */
    public static boolean hasVideoPartList(String videoId, List<String> videoPartList) {

        // Rows are filtered by the logged-in user's id, so another user's lessons never supply
        // parts; only the first row returned is used below.
        List<PlaybackScheduleModel> lessonsModels = GuardDBConvert.queryLessonsByVideoIdAndUserId(videoId, LiveCommonHelper.getInstance().getUid3());

        if (lessonsModels != null && lessonsModels.size() != 0) {
            // A null argument is replaced by a local list, so a caller passing null gets only the
            // boolean result and never sees the parts.
            if (videoPartList == null) {
                videoPartList = new ArrayList<>();
            }

            PlaybackScheduleModel lessonsModel = lessonsModels.get(0);
            // When isRhLesson is 1, the method returns false without touching the list.
            if ( lessonsModel.isRhLesson == 1){
                return false;
            } else if (lessonsModel.videoPartList != null && lessonsModel.videoPartList.size() > 0){
                videoPartList.addAll(lessonsModel.videoPartList);
                return true;
            }else {
                // With no stored parts, the videoId itself is added as the only entry but false is
                // still returned; for example, stored ["a","b"] appends a and b and returns true,
                // while an empty store appends videoId and returns false.
                videoPartList.add(videoId);
                return false;
            }
        } else {
            return false;
        }
    }
}
