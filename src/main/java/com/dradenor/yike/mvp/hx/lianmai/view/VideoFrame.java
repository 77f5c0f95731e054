/*
 * Builds a pair of rounded video panels, teacher and student, inflated from a layout and added at
 * the top-right of the caller's parent view, with a looping voice animation beside them. The
 * constructor sizes the views first, then stores the student info, teacher info, user manager and
 * requester, then fills both avatars. addSurfaceView later hands each panel its video surface, and
 * release undoes this and detaches the frame. Surfaces carry ln_multi_video_tag TRUE while this
 * frame holds them and FALSE after release. Each guarded method first asks the Robust PatchProxy
 * whether a patch installed in changeQuickRedirect handles the call, and returns early if so.
 */
package com.dradenor.yike.mvp.hx.lianmai.view;

import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.homework.common.net.model.v1.VideoMicUpLcs;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.welralix.lottie.LottieAnimationView;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.lianmai.VideoMicRequester;
import com.dradenor.yike.mvp.util.Size;
import com.dradenor.yike.mvp.util.TextureVideoViewOutlineProvider;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;
import com.dradenor.yike.mvp.view.TeacherVideoAvatarView;

/**
 * 相框（学生、老师）
 */
public class VideoFrame {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reference width and height that the caller's layout size is divided by to scale margins and
     * the voice animation; for example a width of 469 gives 469 * 5 / 234.5 = 10 px.
     */
    public static final float[] FRAME = new float[]{234.5f, 121f};
    public static final float[] TEACHER = new float[]{106, 111};
    FrameLayout mFlStuContaniner;
    FrameLayout mFlTeacherContaniner;
    private LinearLayout mMainView;
    private ViewGroup parentView;
    private TeacherVideoAvatarView mTeacherAvatar;

    private HxLiveUserAvatarView mStudentView;

    /**
     * Both types are fixed once in the constructor from the requester and reapplied in initData
     * and addSurfaceView.
     */
    private final HxLiveUserAvatarView.OtherStuType mStudentType;
    private final TeacherVideoAvatarView.TeacherType mTeacherType;

    private VideoMicUpLcs stuInfo;
    private UserStatusManager.TeacherInfo teacherInfo;

    private final UserStatusManager usersManger;
    private LottieAnimationView voiceAnim;

    private VideoMicRequester requester;

    public VideoFrame(ViewGroup parentView, FrameLayout.LayoutParams larams, VideoMicUpLcs userInfo,
                      UserStatusManager.TeacherInfo teacherInfo, Size player, UserStatusManager
                              usersManger, VideoMicRequester requester) {
        // initViews runs before any field is assigned, so it may use only its parameters; initData
        // must come last because it reads stuInfo, teacherInfo and both types.
        initViews(parentView, larams, player);
        this.stuInfo = userInfo;
        this.teacherInfo = teacherInfo;
        this.usersManger = usersManger;
        this.requester = requester;
        // userInfo must be non-null here, since its streamId picks the student type.
        this.mStudentType = requester.getStudentType(userInfo.streamId);
        this.mTeacherType = requester.getTeacherType();
        initData();
    }

    /**
     * Passes null to the same manager call that generateStudentItem makes with stuInfo; release
     * calls this.
     */
    private void clearMicingUser() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        usersManger.updateUserInfoMicOn(null);
    }

    /**
     * The student item is not built locally: it is whatever usersManger returns when given
     * stuInfo.
     */
    private UserStatusManager.UserItem generateStudentItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66115, new Class[0], UserStatusManager.UserItem.class);
        if (result.isSupported) {
            return (UserStatusManager.UserItem) result.result;
        }
        return usersManger.updateUserInfoMicOn(stuInfo);
    }

    /**
     * Built fresh from teacherInfo; the online status comes from the manager's liveStatus at the
     * moment this runs, so it is a snapshot.
     */
    private UserStatusManager.UserItem generateTeacherData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66116, new Class[0], UserStatusManager.UserItem.class);
        if (result.isSupported) {
            return (UserStatusManager.UserItem) result.result;
        }
        UserStatusManager.UserItem userItem;
        userItem = new UserStatusManager.UserItem();
        userItem.streamId = teacherInfo.streamId;
        userItem.avatar = teacherInfo.avatar;
        userItem.onlineStatus = RoomStatusConstant.convertRoomStatusToOnlineStatus(usersManger.liveStatus);
        userItem.nickName = teacherInfo.name;
        return userItem;
    }

    /**
     * Each avatar gets its data before changeStatus, and is tagged TRUE as part of this
     * multi-video frame.
     */
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTeacherAvatar.setLiveType(1);
        mTeacherAvatar.setMineAvatar(false);
        mTeacherAvatar.setData(generateTeacherData());
        mTeacherAvatar.changeStatus(mTeacherType);
        mTeacherAvatar.setTag(R.id.ln_multi_video_tag, Boolean.TRUE);

        mStudentView.setType(1);
        mStudentView.setData(generateStudentItem());
        mStudentView.setMicingStatus(2);
        mStudentView.changeStatus(mStudentType);
        mStudentView.setTag(R.id.ln_multi_video_tag, Boolean.TRUE);
    }

    private void initViews(ViewGroup parentView, FrameLayout.LayoutParams larams, Size player) {
        if (PatchProxy.proxy(new Object[]{parentView, larams, player}, this, changeQuickRedirect, false, 66117, new Class[]{ViewGroup.class, FrameLayout.LayoutParams.class, Size.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null root, so the layout root's own params are ignored; the caller's
        // larams are applied when the view is added below.
        mMainView = (LinearLayout) View.inflate(parentView.getContext(), R.layout.layout_hx_video_frame, null);
        this.parentView = parentView;
        mFlTeacherContaniner = mMainView.findViewById(R.id.fl_video_teacher_container);
        mFlStuContaniner = mMainView.findViewById(R.id.fl_video_stu_container);
        mTeacherAvatar = mMainView.findViewById(R.id.ll_hlt_live_view_teacher_new);
        voiceAnim = mMainView.findViewById(R.id.iv_video_frame_voice);

        // Both containers are clipped to a 10 dp rounded outline so the video inside follows the
        // corners.
        mFlTeacherContaniner.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(10.0f)));
        mFlStuContaniner.setOutlineProvider(new TextureVideoViewOutlineProvider(ScreenDensityUtil.dpToPx(10.0f)));
        mFlTeacherContaniner.setClipToOutline(true);
        mFlStuContaniner.setClipToOutline(true);

        //老师
        LinearLayout.LayoutParams teaLp = (LinearLayout.LayoutParams)mFlTeacherContaniner.getLayoutParams();
        // The teacher's right margin and the student's left margin are the same scaled value, so
        // the gap between panels is twice it; both panels take the player's exact size.
        teaLp.rightMargin = (int) (larams.width * 5 / FRAME[0]);
        teaLp.height = player.getHeight();
        teaLp.width = player.getWidth();
        mFlTeacherContaniner.setLayoutParams(teaLp);

        //学生
        LinearLayout.LayoutParams stuLp = (LinearLayout.LayoutParams)mFlStuContaniner.getLayoutParams();
        stuLp.leftMargin = (int) (larams.width * 5 / FRAME[0]);
        stuLp.height = player.getHeight();
        stuLp.width = player.getWidth();
        mFlStuContaniner.setLayoutParams(stuLp);
        // Unlike the teacher avatar, which comes from the layout, the student view is created in
        // code and fills its container.
        mStudentView = new HxLiveUserAvatarView(parentView.getContext());
        mStudentView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFlStuContaniner.addView(mStudentView);

        playAnim();
        ViewGroup.LayoutParams voiceLp = voiceAnim.getLayoutParams();
        // The animation width equals the panel margin, and its height scales by 105 / FRAME[1];
        // for example a height of 242 gives 242 * 105 / 121 = 210 px.
        voiceLp.width = (int) (larams.width * 5 / FRAME[0]);
        voiceLp.height = (int)(larams.height * 105 / FRAME[1]);
        voiceAnim.setLayoutParams(voiceLp);
        // This changes the caller's own params object before it is used to attach the frame.
        larams.gravity = Gravity.RIGHT | Gravity.TOP;
        parentView.addView(mMainView, larams);
    }

    /**
     * 播放Lottie动画
     */
    private void playAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66118, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The asset folder must be set before setAnimation so the animation can find its images; a
        // repeat count of -1 loops it until release pauses it.
        voiceAnim.setImageAssetsFolder("hx_lianmain_volume/"); // 设置图片加载路径
        voiceAnim.setAnimation(R.raw.boy_mulvoice);
        voiceAnim.setRepeatCount(-1);
        voiceAnim.playAnimation();
    }

    /**
     * Either surface may be null; a null one is neither shown nor tagged but is still passed to
     * its avatar, and each avatar's status is reapplied after the surface is added.
     */
    public void addSurfaceView(SurfaceView stu, SurfaceView tea) {
        if (PatchProxy.proxy(new Object[]{stu, tea}, this, changeQuickRedirect, false, 66119, new Class[]{SurfaceView.class, SurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        if(stu != null){
            stu.setVisibility(View.VISIBLE);
            stu.setTag(R.id.ln_multi_video_tag, Boolean.TRUE);
        }

        if(tea != null){
            tea.setVisibility(View.VISIBLE);
            tea.setTag(R.id.ln_multi_video_tag, Boolean.TRUE);
        }
        mStudentView.addSurfaceView(stu);
        mStudentView.changeStatus(mStudentType);

        mTeacherAvatar.addSurfaceView(tea);
        mTeacherAvatar.changeStatus(mTeacherType);
    }


    public HxLiveUserAvatarView getStudentAvatar() {
        return mStudentView;
    }

    public TeacherVideoAvatarView getTeacherAvatar() {
        return mTeacherAvatar;
    }

    /**
     * Surfaces are re-tagged FALSE while the avatars still hold them, before removeSurfaceView;
     * the frame leaves the parent view last.
     */
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66120, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mTeacherAvatar.surfaceView != null) {
            mTeacherAvatar.surfaceView.setTag(R.id.ln_multi_video_tag, Boolean.FALSE);
        }
        if (mStudentView.surfaceView != null) {
            mStudentView.surfaceView.setTag(R.id.ln_multi_video_tag, Boolean.FALSE);
        }
        if (voiceAnim != null) {
            voiceAnim.pauseAnimation();
        }
        clearMicingUser();
        mStudentView.removeSurfaceView();
        mStudentView.release();
        mTeacherAvatar.removeSurfaceView();
        mTeacherAvatar.release();
        parentView.removeView(mMainView);

    }
}
