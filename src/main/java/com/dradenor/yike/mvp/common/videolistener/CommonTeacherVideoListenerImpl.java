/*
 * Drives one teacher avatar view from video engine callbacks. The teacher's stream id is captured
 * once at construction, and stream callbacks act only when validateTeacherVideoAvatarView confirms
 * that the view is a TeacherVideoAvatarView bound to that id and that the callback's stream is
 * that id. Publish, init success and restore subscribe to the stream and attach its SurfaceView;
 * the first frame and a front camera set MAIN_VIEW, a play failure sets ERROR_VIEW, and join,
 * unpublish, offline and a state change set DEFAULT_VIEW. Init success and restore subscribe only
 * when liveStatus maps to online status 1; room state 2 and logout remove the surface under the
 * same gate.
 */
package com.dradenor.yike.mvp.common.videolistener;

import android.content.Context;
import android.view.SurfaceView;

import com.baidu.media.LivingRoomLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView.TeacherType;

/**
 * <p>
 * function:
 * 老师视频流回调处理器
 */
public abstract class CommonTeacherVideoListenerImpl extends VideoListenerImpl {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isOriginalStatus = true;
    private static final String TAG = "CommonTeacherVideoListenerImpl";
    protected Context context;
    protected MvpVideoPlayerPresenter videoPlayerPresenter;
    protected BaseVideoAvatarView teacherVideoAvatarView; // 目标老师头像

    protected UserStatusManager userStatusManager; // 在线用户信息
    /**
     * Read once from the teacher info in the constructor and never reassigned, so every stream
     * filter below compares against the teacher stream known at construction.
     */
    private String teacherStreamId;

    /**
     * The abstract queryTeacherAvatarView runs here, before any subclass field initializers;
     * userStatusManager and its teacher info are dereferenced and must be non-null.
     */
    public CommonTeacherVideoListenerImpl(Context context, MvpVideoPlayerPresenter mvpVideoPlayerPresenter,
                                          UserStatusManager unatempUserStatusManager) {
        this.context = context;
        this.videoPlayerPresenter = mvpVideoPlayerPresenter;
        this.userStatusManager = unatempUserStatusManager;

        teacherStreamId = userStatusManager.getTeacherInfo().streamId;
        // 头像视频流视图绑定
        teacherVideoAvatarView = queryTeacherAvatarViewInner();
    }

    /**
     * 老师头像视图，在构造时进行初始化
     *
     * @return 老师头像视图
     */
    public abstract BaseVideoAvatarView queryTeacherAvatarView();

    /**
     * Caches the subclass's view once it is non-null; while the hook keeps returning null each
     * call asks again, which lets the validation checks pick up a view that appears after
     * construction.
     */
    private BaseVideoAvatarView queryTeacherAvatarViewInner() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63580, new Class[0],
                BaseVideoAvatarView.class);
        if (result.isSupported) {
            return (BaseVideoAvatarView) result.result;
        }
        if (teacherVideoAvatarView == null) {
            teacherVideoAvatarView = queryTeacherAvatarView();
        }
        return teacherVideoAvatarView;
    }

    @Override
    public void onRemoteUserPublish(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63567, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        super.onRemoteUserPublish(streamId);
        // Every published stream is passed on; pullUserStream itself drops all but the teacher's
        // stream.
        pullUserStream(streamId);
    }

    @Override
    public void onRemoteUserUnpublish(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63568, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        super.onRemoteUserUnpublish(streamId);
        // 下线的是老师的流
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onRemoteUserJoined(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63565, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        super.onRemoteUserJoined(streamId);
        // Join, unpublish and offline all return the view to DEFAULT_VIEW; only onFirstFrame and a
        // front camera move it to MAIN_VIEW.
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onRemoteUserOffLine(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63569, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        super.onRemoteUserOffLine(streamId);
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onInitSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63562, new Class[0], void.class).isSupported) {
            return;
        }
        super.onInitSuccess();
        // Subscribes at once only when the room status maps to online status 1; otherwise the
        // teacher stream is picked up later through onRemoteUserPublish.
        if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
            LivingRoomLogger.debug(TAG, "onInitSuccess");
            pullUserStream(teacherStreamId);
        }
    }

    /**
     * Subscribe-and-attach step shared by publish, init success and restore; the attached view
     * shows DEFAULT_VIEW until onFirstFrame switches it. Example: with teacherStreamId "t1",
     * pullUserStream("s2") does nothing while pullUserStream("t1") subscribes and attaches.
     */
    public void pullUserStream(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63576, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // 订阅老师流
        if (validateTeacherVideoAvatarView(streamId)) {
            SurfaceView surfaceView = subscribeStreamOnly(streamId);
            teacherVideoAvatarView.addSurfaceView(surfaceView);
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        }
    }

    @Override
    public void onRestoreStudentState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63570, new Class[0], void.class).isSupported) {
            return;
        }
        super.onRestoreStudentState();
        // Same online-status gate as onInitSuccess, so restoring state resubscribes the teacher
        // only when the status maps to 1.
        if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
            pullUserStream(teacherStreamId);
        }
    }

    @Override
    public void onRoomConnectStateChange(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 63566,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        super.onRoomConnectStateChange(state);
        // Only state 2 clears the teacher surface; other states go to the base class alone.
        if (state == 2) {
            resetStreamStatus(false);
        }
    }

    /**
     * Removes the teacher's SurfaceView and returns the view to DEFAULT_VIEW, only under the
     * online-status 1 gate; no stream id is checked, and teacherVideoAvatarView is dereferenced
     * directly, so it must be non-null when this runs.
     */
    public void resetStreamStatus(boolean isLogout) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isLogout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63575,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
            teacherVideoAvatarView.removeSurfaceView();
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
        }
    }

    /**
     * True only when the view passes the no-argument check and the argument equals
     * teacherStreamId; with teacherStreamId "t1" and a valid view, "t1" gives true and "s2" gives
     * false. A null streamId throws NullPointerException from equals.
     */
    public boolean validateTeacherVideoAvatarView(String streamId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63578,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (validateTeacherVideoAvatarView() && streamId.equals(teacherStreamId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs a resolved view of type TeacherVideoAvatarView whose own streamId equals
     * teacherStreamId; if the subclass supplies any other BaseVideoAvatarView, this stays false
     * and every stream callback does nothing.
     */
    public boolean validateTeacherVideoAvatarView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63579, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (queryTeacherAvatarViewInner() == null || !(this.teacherVideoAvatarView instanceof TeacherVideoAvatarView) || !this.teacherVideoAvatarView.streamId.equals(teacherStreamId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 仅订阅视频流，返回用于渲染的 SurfaceView
     *
     * @return 渲染视图
     */
    public SurfaceView subscribeStreamOnly(String streamId) {
        // Only subscribes and returns the presenter's render view; attaching it and changing the
        // view status are left to the caller.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63577,
                new Class[]{String.class}, SurfaceView.class);
        if (result.isSupported) {
            return (SurfaceView) result.result;
        }
        return videoPlayerPresenter.subscribeStreamId(streamId, "");
    }

    @Override
    public void onFirstFrame(String streamId) {
        if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 63563, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        super.onFirstFrame(streamId);
        // The first-frame callback is what moves the teacher view to MAIN_VIEW.
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.MAIN_VIEW);
        }
    }

    @Override
    public void onTeacherCamerStatChange(boolean isFrontCamera) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFrontCamera ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63572,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onTeacherCamerStatChange(isFrontCamera);
        // Checks only the view, not a stream id: a front camera shows MAIN_VIEW, otherwise
        // DEFAULT_VIEW.
        if (validateTeacherVideoAvatarView()) {
            if (isFrontCamera) {
                teacherVideoAvatarView.changeStatus(TeacherType.MAIN_VIEW);
            } else {
                teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            }
        }
    }

    @Override
    public void onPlayFail(int reason, String streamId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(reason), streamId}, this, changeQuickRedirect, false, 63564,
                new Class[]{int.class, String.class}, void.class).isSupported) {
            return;
        }
        super.onPlayFail(reason, streamId);
        // A failure on the teacher stream shows ERROR_VIEW, which stays until another callback
        // changes the status.
        if (validateTeacherVideoAvatarView(streamId)) {
            LivingRoomLogger.debug(TAG, "onPlayFail streamId:" + streamId);
            teacherVideoAvatarView.changeStatus(TeacherType.ERROR_VIEW);
        }
    }

    @Override
    public void onLogout(boolean needReJoinRoom) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needReJoinRoom ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 63574,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.onLogout(needReJoinRoom);
        // 移除视频视图并恢复默认状态
        resetStreamStatus(true);
    }

    @Override
    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63573, new Class[0], void.class).isSupported) {
            return;
        }
        super.resetView();
        // This path checks the view but not the online status, the reverse of resetStreamStatus.
        if (validateTeacherVideoAvatarView()) {
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            teacherVideoAvatarView.removeSurfaceView();
        }
    }

    @Override
    public void onLcsStateChanged(String streamId, int status) {
        if (PatchProxy.proxy(new Object[]{streamId, Integer.valueOf(status)}, this, changeQuickRedirect, false, 63571,
                new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onLcsStateChanged(streamId, status);
        // Any status change on the teacher stream triggers a resubscribe; the status value itself
        // only goes to the base class.
        if (validateTeacherVideoAvatarView(streamId)) {
            teacherVideoAvatarView.changeStatus(TeacherType.DEFAULT_VIEW);
            // 取消订阅后重新订阅老师流
            videoPlayerPresenter.unsubscribeStreamId(streamId);
            // Unsubscribing before subscribing again attaches a fresh SurfaceView; the view stays
            // DEFAULT_VIEW until onFirstFrame fires for it.
            teacherVideoAvatarView.addSurfaceView(subscribeStreamOnly(streamId));
        }
    }
}
