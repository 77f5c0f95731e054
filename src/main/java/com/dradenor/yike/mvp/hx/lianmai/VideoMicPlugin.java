/*
 * Runs the video mic session between the teacher and one student. micUp builds a VideoFrame with
 * the student and teacher surfaces and reports it through the requester; micOff releases that
 * frame and reports the end. State lives in isMicing, the last mic-up message and the current
 * frame, and micOff depends on bean and mVideoFrame being set by a prior micUp. onStop ends any
 * active session, and onDestroy clears the static flag that VideoMicParser sets on mic-up.
 */
package com.dradenor.yike.mvp.hx.lianmai;

import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.VideoMicOffLcs;
import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.hx.lianmai.second.BaseVideoMicParser;
import com.dradenor.yike.mvp.hx.lianmai.view.VideoFrame;
import com.dradenor.yike.mvp.util.InteractShowStat;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

@Deprecated
public class VideoMicPlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public VideoMicInputer inputer;
    private VideoMicRequester requester;
    private VideoFrame mVideoFrame;
    /**
     * The last mic-up message. micOff does not clear it, so transOffBeanToUpBean and the toast
     * check keep reading it.
     */
    private VideoMicUpLcs bean;
    private boolean isMicing = false;

    public VideoMicPlugin(VideoMicInputer inputer, VideoMicRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
    }

    public void micUp(VideoMicUpLcs message) {

        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 65882, new Class[]{VideoMicUpLcs.class}, Void.TYPE).isSupported) {
            return;
        }

        isMicing = true;
        bean = message;
        Size videoSize = requester.getTeacherVideoSize();

        if(message != null){
            // The show stat sends interacId as a string; message is dereferenced without a guard
            // further down, so callers must pass a non-null message.
            InteractShowStat.statShow(message.interacId + "", "video_link_mic", 1);
        }
        // The multiplication runs before the division, so each side is the teacher video size
        // scaled by the FRAME/TEACHER ratio and then truncated by the int cast.
        FrameLayout.LayoutParams mSurfaceParams = new FrameLayout.LayoutParams(
            (int) (videoSize.getWidth() * VideoFrame.FRAME[0] / VideoFrame.TEACHER[0]),
            (int) (videoSize.getHeight() * VideoFrame.FRAME[1] / VideoFrame.TEACHER[1]));


        // Records the micing user in the status manager before the frame is built; both micOff
        // variants reset it to null.
        requester.getStatusManager().updateMicingUserEnglish(message);
        mVideoFrame = new VideoFrame(requester.getParentView(), mSurfaceParams, message,
            requester.getTeacherInfo(), videoSize, requester.getStatusManager(), requester);

        mVideoFrame.addSurfaceView(requester.getStudentSurfaceView(message.streamId, message.sessionId),
            requester.getTeacherSurfaceView());
        InteractShowStat.statShowSuccess(message.interacId + "", "video_link_mic");
        // The session id goes in as micOn's first argument, together with the frame's teacher and
        // student avatars.
        requester.micOn(message.sessionId, mVideoFrame.getTeacherAvatar(), mVideoFrame.getStudentAvatar());
    }

    private VideoMicUpLcs transOffBeanToUpBean(VideoMicOffLcs offBean){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{offBean}, this, changeQuickRedirect, false, 65885, new Class[]{VideoMicOffLcs.class}, VideoMicUpLcs.class);
        if (result.isSupported) {
            return (VideoMicUpLcs) result.result;
        }
        // Routing fields (roomId, toDissRoomId, interacId, groupId, streamId) come from the off
        // message; identity, score and audio and video status come from the stored mic-up bean,
        // which must be non-null.
        VideoMicUpLcs upLcs = new VideoMicUpLcs();
        upLcs.roomId = offBean.roomId;
        upLcs.toDissRoomId = offBean.toDissRoomId;
        upLcs.interacId = offBean.interacId;
        upLcs.groupId = offBean.groupId;
        upLcs.streamId = offBean.streamId;
        upLcs.bizType = bean.bizType;
        upLcs.studentUid = bean.studentUid;
        upLcs.nickName = bean.nickName;
        upLcs.score = bean.score;
        upLcs.audiostatus = bean.audiostatus;
        upLcs.videostatus = bean.videostatus;
        return upLcs;
    }

    public void micOff(VideoMicOffLcs offBean) {
        if (PatchProxy.proxy(new Object[]{offBean}, this, changeQuickRedirect, false, 65883, new Class[]{VideoMicOffLcs.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike micOff(), this variant has no isMicing or null guards, so it needs a frame from a
        // prior micUp; the avatar types are read before release().
        TeacherVideoAvatarView.TeacherType teacherType = (TeacherVideoAvatarView.TeacherType) mVideoFrame.getTeacherAvatar().currentType;
        HxLiveUserAvatarView.OtherStuType studentType = (HxLiveUserAvatarView.OtherStuType) mVideoFrame.getStudentAvatar().currentType;
        mVideoFrame.release();
        requester.micOff(transOffBeanToUpBean(offBean), teacherType, studentType);
        requester.getStatusManager().updateMicingUserEnglish(null);
        isMicing = false;
    }

    public void micOff() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no active session or no frame there is nothing to release, but the flag is still
        // forced to false.
        if (!isMicing || mVideoFrame == null) {
            isMicing = false;
            return;
        }
        BaseVideoAvatarView teacher = mVideoFrame.getTeacherAvatar();
        BaseVideoAvatarView student = mVideoFrame.getStudentAvatar();
        // If either avatar is missing, release and the requester callback are skipped, but the
        // status manager and the flag are still reset.
        if (teacher != null && student != null) {
            TeacherVideoAvatarView.TeacherType teacherType = (TeacherVideoAvatarView.TeacherType) teacher.currentType;
            HxLiveUserAvatarView.OtherStuType studentType = (HxLiveUserAvatarView.OtherStuType) student.currentType;
            mVideoFrame.release();
            requester.micOff(bean, teacherType, studentType);
        }
        requester.getStatusManager().updateMicingUserEnglish(null);
        isMicing = false;
        // The toast shows only when the stored bean's studentUid equals the current user's uid.
        if(bean != null && bean.studentUid == LiveCommonHelper.getInstance().getUid()){
            ToastUtils.showShortToast("老师已与你结束连麦");
        }
    }

    public HxLiveUserAvatarView getMicingStudentAvatarView(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65886, new Class[0], HxLiveUserAvatarView.class);
        if (result.isSupported) {
            return (HxLiveUserAvatarView) result.result;
        }
        // Returns null outside a session; micOff does not clear mVideoFrame, so isMicing is what
        // keeps a stale frame from being returned.
        if (isMicing() && mVideoFrame != null) {
            return mVideoFrame.getStudentAvatar();
        }
        return null;
    }

    public boolean isMicing() {
        return isMicing;
    }

   @Override
    public void onStop(LifecycleOwner lifecycleOwner) {
       if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65887, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
           return;
       }
       super.onStop(lifecycleOwner);
       // An active session is ended when the lifecycle stops, through the guarded micOff().
       if (isMicing()) {
           micOff();
       }
   }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 65888, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        // Clears the static flag that VideoMicParser sets on mic-up messages.
        BaseVideoMicParser.oldVideoMicLcsCode = false;
    }
}
