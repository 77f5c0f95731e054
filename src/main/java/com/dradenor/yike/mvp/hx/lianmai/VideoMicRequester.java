/*
 * Callbacks VideoMicPlugin uses to get the teacher video size, surfaces, parent view, teacher info
 * and status manager when it builds a mic frame, and to report when a session starts and ends.
 */
package com.dradenor.yike.mvp.hx.lianmai;

import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseRequester;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

@Deprecated
public interface VideoMicRequester extends BaseRequester{
    /**
     * VideoMicPlugin passes the mic-up session id here, together with the frame's teacher and
     * student avatars.
     */
    void micOn(String streamId, TeacherVideoAvatarView teacher, HxLiveUserAvatarView student);

    /**
     * Receives either the stored mic-up message or, from micOff(VideoMicOffLcs), one rebuilt from
     * the off message, plus the avatar types read before release.
     */
    void micOff(VideoMicUpLcs bean, TeacherVideoAvatarView.TeacherType teacherType, HxLiveUserAvatarView.OtherStuType studentType);

    Size getTeacherVideoSize();

    boolean isCurGroup(String groupId);

    SurfaceView getStudentSurfaceView(String streamId, String sid);

    SurfaceView getTeacherSurfaceView();

    UserStatusManager.TeacherInfo getTeacherInfo();

    ViewGroup getParentView();

    UserStatusManager getStatusManager();

    HxLiveUserAvatarView.OtherStuType getStudentType(String status);

    TeacherVideoAvatarView.TeacherType getTeacherType();
}
