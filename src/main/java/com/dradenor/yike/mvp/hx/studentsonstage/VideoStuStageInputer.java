/*
 * Carries the inputs a student-stage plugin is built with: the activity and the course and lesson
 * ids, which go to BaseInfo, plus the live room id, a parent ViewGroup and a UserStatusManager.
 */
package com.dradenor.yike.mvp.hx.studentsonstage;

import android.view.ViewGroup;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;

public class VideoStuStageInputer extends BaseInfo{
    public long liveRoomId;
    private UserStatusManager userStatusManager;
    private ViewGroup pView;
    /**
     * The last three arguments are stored as given without checks, and the view and manager can be
     * swapped later through the setters.
     */
    public VideoStuStageInputer(LiveBaseActivity mActivity, ViewGroup mpView, long courseid, long lessonid, long liveRoomId, UserStatusManager userStatusManager) {
        super(mActivity,courseid,lessonid);
        this.liveRoomId = liveRoomId;
        pView = mpView;
        this.userStatusManager = userStatusManager;
    }

    public UserStatusManager getUserStatusManager() {
        return userStatusManager;
    }

    public ViewGroup getpView() {
        return pView;
    }

    public void setUserStatusManager(UserStatusManager userStatusManager) {
        this.userStatusManager = userStatusManager;
    }

    public void setpView(ViewGroup pView) {
        this.pView = pView;
    }
}
