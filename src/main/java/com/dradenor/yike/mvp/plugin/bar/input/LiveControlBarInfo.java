/*
 * Input bundle for the live control bar. It passes the activity, course id and lesson id to
 * BaseInfo and adds course name, start and total times, video start time, room id, live type,
 * score, the showBpSwitch flag and a label URL. The constructor only assigns, with no checks or
 * conversions, so nulls and zeros pass straight through.
 */
package com.dradenor.yike.mvp.plugin.bar.input;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class LiveControlBarInfo extends BaseInfo {
    public String mCourseName;
    public String mLabelUrl;
    public long mStartTime;
    public long mTotalTime;
    public long mVideoStartTime;
    public long liveRoomId;
    public int liveType;
    public int score;
    public boolean showBpSwitch;

    public LiveControlBarInfo(LiveBaseActivity liveBaseActivity, int liveType, long courseId, long lessonId, String mCourseName, long mStartTime, long mTotalTime, int score, boolean showBpSwitch, long liveRoomId, long mVideoStartTime, String mLabelUrl) {
        super(liveBaseActivity, courseId, lessonId);
        this.liveType = liveType;
        this.mCourseName = mCourseName;
        this.mStartTime = mStartTime;
        this.mTotalTime = mTotalTime;
        this.score = score;
        this.showBpSwitch = showBpSwitch;
        this.liveRoomId = liveRoomId;
        this.mVideoStartTime = mVideoStartTime;
        this.mLabelUrl = mLabelUrl;
    }
}
