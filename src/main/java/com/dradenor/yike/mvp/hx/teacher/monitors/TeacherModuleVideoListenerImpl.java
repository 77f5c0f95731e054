/*
 * Listens to playback events for the teacher's video stream, extending the common teacher
 * listener. Each callback first offers the call to a Robust patch, then runs the parent handling.
 * Only then, and only if validateTeacherVideoAvatarView accepts the event, does it add its own
 * step. On the first frame that step is a one-time enter-room success report. For play success,
 * play failure, room connection state and teacher camera state it is debug logging.
 */
package com.dradenor.yike.mvp.hx.teacher.monitors;

import android.content.Context;

import com.baidu.media.EnterRoomRateReporter;
import com.baidu.media.LivingRoomLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.common.videolistener.CommonTeacherVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;

public abstract class TeacherModuleVideoListenerImpl extends CommonTeacherVideoListenerImpl {

    private static final String TAG = "TeacherModuleVideoListenerImpl";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept separately from the parent's copy so the course and lesson ids can be read for the
     * enter-room report. If it is null, no report is sent.
     */
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    /**
     * Cleared after the first reported frame, so the enter-room success report goes out at most
     * once per listener instance, even if several first frames arrive.
     */
    private boolean isFirstFrame = true;

    public TeacherModuleVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter,
                                          UserStatusManager userStatusManager) {
        super(context, videoPlayerPresenter, userStatusManager);
        this.videoPlayerPresenter = videoPlayerPresenter;
    }

    @Override
    public void onFirstFrame(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 66329, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onFirstFrame(url);
        // Only frames that pass the URL check count. A first frame that fails the check leaves
        // isFirstFrame true, so a later accepted frame can still send the report.
        if (validateTeacherVideoAvatarView(url)) {
            if (videoPlayerPresenter != null && isFirstFrame) {
                EnterRoomRateReporter.reportEnterRoomSuccess(videoPlayerPresenter.getCourseId(),
                        videoPlayerPresenter.getLessonId(), 1, "老师头像拉流");
                isFirstFrame = false;
            }
        }
    }

    @Override
    public void onPlaySuccess(String info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 66330, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPlaySuccess(info);
        if (validateTeacherVideoAvatarView(info)) {
            LivingRoomLogger.debug(TAG, "课件-拉流成功 : " + info);
        }
    }

    @Override
    public void onPlayFail(int code, String info) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(code), info}, this, changeQuickRedirect, false, 66331, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPlayFail(code, info);
        if (validateTeacherVideoAvatarView(info)) {
            LivingRoomLogger.debug(TAG, "课件-拉流失败 : " + info + " , code: " + code);
        }
    }

    @Override
    public void onRoomConnectStateChange(int stat) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(stat)}, this, changeQuickRedirect, false, 66332, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onRoomConnectStateChange(stat);
        // Connection and camera events carry no URL, so the no-argument form of the check is used.
        if (validateTeacherVideoAvatarView()) {
            LivingRoomLogger.debug(TAG, "课件-RoomConnectStateChange : " + stat);
        }
    }

    @Override
    public void onTeacherCamerStatChange(boolean status) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(status ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66333, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onTeacherCamerStatChange(status);
        if (validateTeacherVideoAvatarView()) {
            LivingRoomLogger.debug(TAG, "课件-TeacherCameraState : " + status);
        }
    }
}
