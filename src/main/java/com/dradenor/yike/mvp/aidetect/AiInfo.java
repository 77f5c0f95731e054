/*
 * Carries the identifiers AI detection needs beyond the base activity, course and lesson: the live
 * room, class and group ids, plus an upload config list stored as given. AiModel reads these
 * fields when it builds gesture submissions.
 */
package com.dradenor.yike.mvp.aidetect;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

import java.util.List;

public class AiInfo extends BaseInfo {

    public final List<Object> aiImgUploadConfig;
    public long mLiveRoomId;
    public long classId;
    public long groupId;

    public AiInfo(LiveBaseActivity activity, long courseId, long lessonId, long liveRoomId, long classId, long groupId, List<Object> aiImgUploadConfig) {
        super(activity, courseId, lessonId);
        this.mLiveRoomId = liveRoomId;
        this.classId = classId;
        this.groupId = groupId;
        this.aiImgUploadConfig = aiImgUploadConfig;
    }

}
