/*
 * Listens to video and room events and sets the teacher avatar view's display state for the
 * teacher's stream. The teacher stream id is read once from UserStatusManager at construction. A
 * per-stream event acts only when the view is a TeacherVideoAvatarView bound to that id and the
 * event's stream matches it. A first frame switches to the main view and a play failure to the
 * error view, while joins, departures and LCS changes return to the default view. Logout and room
 * connect status 2 go through resetStreamStatus, and each override calls the superclass first.
 */
package com.dradenor.yike.mvp.plugin.teacher;

import android.content.Context;

import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView.TeacherType;

/**
 * @Desc 负责老师音视频状态显示
 */

public class CommonTeacherStreamListener extends VideoListenerImpl {

    private static final String TAG = "CommonTeacherStreamListener";
    /**
     * Protected so subclasses can reach the status manager, context and view.
     */
    protected UserStatusManager userStatusManager;
    protected Context context;
    protected BaseVideoAvatarView teacherVideoAvatarView;
    /**
     * Copied once in the constructor, so later changes to the teacher info are not seen here.
     */
    private String teacherStreamId;

    public CommonTeacherStreamListener(Context context, UserStatusManager userStatusManager, BaseVideoAvatarView baseVideoAvatarView) {
        this.context = context;
        this.userStatusManager = userStatusManager;
        // getTeacherInfo() must be non-null when the listener is built, or construction throws.
        teacherStreamId = userStatusManager.getTeacherInfo().streamId;
        this.teacherVideoAvatarView = baseVideoAvatarView;
    }


    @Override
    public void onFirstFrame(String streamId) {
        super.onFirstFrame(streamId);

        // Only the first frame of the teacher's own stream promotes the view to the main state.
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.MAIN_VIEW);
        }
    }

    @Override
    public void onLcsStateChanged(String streamId, int status) {
        super.onLcsStateChanged(streamId, status);

        // The status value is not inspected, so every LCS change for the teacher stream resets to
        // the default view.
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onLogout(boolean networkAvailable) {
        super.onLogout(networkAvailable);
        // Logout resets through the same online-status check as a reconnect.
        resetStreamStatus(true);
    }

    @Override
    public void onPlayFail(int errorCode, String streamId) {
        super.onPlayFail(errorCode, streamId);
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.ERROR_VIEW);
        }
    }

    @Override
    public void onRemoteUserJoined(String streamId) {
        super.onRemoteUserJoined(streamId);
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onRemoteUserOffLine(String streamId) {
        super.onRemoteUserOffLine(streamId);
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onRoomConnectStateChange(int status) {
        super.onRoomConnectStateChange(status);
        // Only connect status 2 triggers a reset; other values reach just the superclass.
        if (status == 2) {
            resetStreamStatus(false);
        }
    }

    public void resetStreamStatus(boolean isRetry) {
        // Unlike the event handlers, this skips the view type and stream checks and acts only when
        // the live status maps to online status 1.
        if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
            teacherVideoAvatarView.removeSurfaceView();
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        }

    }

    @Override
    public void resetView() {
        super.resetView();
        // Uses the check without a stream id, because a reset carries no stream.
        if (validateTeacherVideoAvatarView()) {
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            teacherVideoAvatarView.removeSurfaceView();
        }
    }

    public boolean validateTeacherVideoAvatarView(String streamId) {
        // The view check runs first, so a null or mismatched view short-circuits before the
        // comparison; streamId must be non-null or equals throws. Example: with teacher id "t1"
        // and the view bound to "t1", event "t1" gives true and "s2" gives false.
        return validateTeacherVideoAvatarView() && streamId.equals(teacherStreamId);
    }

    public boolean validateTeacherVideoAvatarView() {
        // Also requires the view's own streamId to equal the teacher's, so a view bound to another
        // stream is left alone.
        return (teacherVideoAvatarView != null && teacherVideoAvatarView instanceof TeacherVideoAvatarView && teacherVideoAvatarView.streamId.equals(teacherStreamId));
    }

}
