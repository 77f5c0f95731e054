/*
 * Drives the client side of a classroom video co-streaming session as a three-state machine held
 * in status: idle, waiting for the teacher to pick, and a student on stage. micingStudent names
 * whoever is on stage, and mVideoFrame is the on-screen frame, built lazily. Incoming signals such
 * as accept, showPickingResultView, showPickOffView, onUserStatusUpdate and onPlayFailed move the
 * state and then ask the IMCHxVideoFrame to redraw. The IVideoMicRequester does the stream work
 * through micOn, micOff, micStageOff, acceptVideoMic, getSurfaceView and changeMicStatus.
 * showWaitingPickView is where the frame is created and close releases it and returns to idle,
 * while score messages replay a pop-in animation over the frame for the on-stage student.
 */
package com.dradenor.yike.mvp.hx.lianmai.imc;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.PopupManager;
import com.baidu.media.StatLogger;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.common.net.model.v1.MathVideoMicConfirmLcsBean;
import com.baidu.homework.common.net.model.v1.MathVideoMicLcsBean;
import com.baidu.homework.common.net.model.v1.UserItem;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.dradenor.yike.mvp.hx.imc.receivescore.IMCReceiveScorePlugin;
import com.dradenor.yike.mvp.hx.imc.receivescore.IMCReceiveScoreRequest;
import com.dradenor.yike.mvp.hx.lianmai.second.IVideoMicRequester;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.base.BaseInfo;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;
import com.dradenor.yike.mvp.plugin.plugin.micing.MathVideoMicInputer;

/**
 * 描述：音视频连麦插件
 */
public class IMCVideoMicPlugin extends PluginPresenterV2 implements IApplyPermissionCallback {
    /**
     * Parent view group the video frame is built inside; it is passed straight to IMCHxVideoFrame
     * in showWaitingPickView.
     */
    protected ViewGroup container;
    private long mGroupId;

    /**
     * Source of the activity, the teacher's stream id and the lesson id; its mActivity is read
     * through a BaseInfo cast wherever the frame or posted work needs a host.
     */
    private MathVideoMicInputer inputer;
    /**
     * Null until showWaitingPickView first runs and again after close; most handlers check it
     * before drawing, because signals can arrive while no frame exists.
     */
    private IMCHxVideoFrame mVideoFrame;
    /**
     * Performs the stream side effects; most methods call it without a null check, so it needs to
     * be set from construction on.
     */
    private IVideoMicRequester requester;

    public static TaggedLogger L = new TaggedLogger("IMC", true);

    public static final String TAG = "IMC";

    /**
     * Values of the status field: DEFAULT means no session shown, WAITIING_PICING means the frame
     * is up with nobody on stage, STAGE_ON means micingStudent is on stage. isShowing and isMicing
     * are read directly from these.
     */
    public @interface Status{
        int DEFAULT = 0;  //默认状态
        int WAITIING_PICING = 1;  //等待选人
        int STAGE_ON = 2;  //已上麦
    }

    /**
     * Current state; showWaitingPickView and showPickOffView set WAITIING_PICING,
     * showPickingResultView sets STAGE_ON as its last step, and close resets it to DEFAULT.
     */
    private @IMCVideoMicPlugin.Status
    int status = Status.DEFAULT;

    /**
     * Student currently on stage, or null; assigned only in showPickingResultView and cleared by
     * showPickOffView and close. The getters below fall back to an empty string or 0 when it is
     * null.
     */
    private MathVideoMicLcsBean micingStudent;

    /**
     * Interaction id reported in stat events; latched from the first non-zero user value seen by
     * showWaitingPickView and not reset anywhere in this class.
     */
    private long interactId;

    /**
     * Wall-clock time the local user went on stage, or 0; showPickOffView uses it to log how long
     * the local user stayed on stage and then resets it.
     */
    private long startMicingTime = 0l;

    /**
     * The base presenter's activity comes from the inputer, so the inputer has to be non-null
     * here.
     */
    public IMCVideoMicPlugin(ViewGroup rootContainer, long groupId, MathVideoMicInputer inputer, IVideoMicRequester manager) {
        super(inputer.mActivity);
        this.container = rootContainer;
        this.mGroupId = groupId;

        this.inputer = inputer;
        this.requester = manager;
    }

    /**
     * 处理接受连麦信令
     */
    public void accept(final MathVideoMicConfirmLcsBean bean) {
        if (bean == null) {
            L.e("accept", "实体类为空");
            return;
        }
        // A confirmation while someone is on stage first takes that student off, which also
        // returns status to WAITIING_PICING and builds the frame if it is missing.
        if (isMicing()) {
            L.e("showWaitingPickView", "有人正在连麦中，收到接受连麦信令，先下掉此人,micingUser: " + (micingStudent == null ? null : micingStudent.toString()));
            showPickOffView(micingStudent);
        }

        // Builds the frame if the session was not shown yet; the confirm bean goes where a
        // MathVideoMicLcsBean is expected, so its interactId can seed the latched interaction id.
        if (mVideoFrame == null) {
            showWaitingPickView(bean, "accept接受连麦信令");
        }
        // Only a confirmation addressed to the local user acts here; for anyone else the waiting
        // view is simply left up. Status 1 accepts the session and shows the connecting view, and
        // any other status shows a toast and drops back to waiting with nobody on stage.
        if (bean.studentUid == LiveCommonHelper.getInstance().getUid3()){
            if (bean.status == 1) {
                requester.acceptVideoMic(bean.sessId);

                StatLogger.logEvent(MvpStat.YK_N355_0_1, "interact_id", "" + bean.interactId);

                // No null check is needed here: if the frame was missing, the pick-off or
                // waiting-view call above has already built it.
                mVideoFrame.showConnectingView();
            } else {
                ToastUtils.showShortToast("网络不给力，连麦失败了");
                StatLogger.logEvent(MvpStat.YK_N361_0_1, "interact_id", "" + bean.interactId);
                showPickOffView(null);
            }
        }
    }

    /**
     * 关闭连麦
     */
    public void close(String msg) {
        L.e("close()", "关闭连麦：" + msg);
        // Does nothing when already idle, so a repeated close has no effect.
        if (isShowing()) {
            if (requester != null) {
                // The on-stage student is taken off before the mic is turned off, so the requester
                // receives the stage-off for that student first.
                if (isMicing()) {
                    requester.micStageOff(micingStudent);
                }
                requester.micOff();
            }

            if (mVideoFrame != null) {
                // After releasing the frame, queued popups are shown again; showWaitingPickView
                // hid all popups when it built the frame.
                mVideoFrame.release();
                PopupManager.getInstance().showNextPopup(null);
                mVideoFrame = null;
            }

            micingStudent = null;
            status = Status.DEFAULT;
        }
    }


    /**
     * Session id of the on-stage student, or an empty string when nobody is on stage; the stream
     * id getter below follows the same rule.
     */
    public String getMicingSessionId() {
        if (micingStudent != null) {
            return micingStudent.sessId;
        }

        return "";
    }

    public String getMicingStreamId() {
        if (micingStudent != null) {
            return micingStudent.streamId;
        }

        return "";
    }

    /**
     * Returns 0 as the value for no student on stage.
     */
    public long getMicingUid() {
        if (micingStudent != null) {
            return micingStudent.studentUid;
        }

        return 0;
    }

    /**
     * True only in STAGE_ON, whereas isShowing is true in both WAITIING_PICING and STAGE_ON.
     */
    public boolean isMicing() {
        return status == Status.STAGE_ON;
    }

    public boolean isShowing() {
        return status != Status.DEFAULT;
    }

    /**
     * 延迟展示视频画面
     */
    public void onDelayShowSurfaceView(View surfaceView) {
        // Hands a late surface to the frame while someone is on stage; the false flag marks it as
        // not coming from a first-frame event, unlike onFirstFrame.
        if (isMicing()){
            if (mVideoFrame != null) {
               mVideoFrame.micingSuccess(surfaceView, false);
            }
        }
    }

    /**
     * Shows the rendered view once the first frame of the on-stage student's stream arrives;
     * frames for any other stream id, or frames arriving when nobody is on stage, are ignored. The
     * true flag passed to micingSuccess is what separates this path from the delayed and
     * status-update paths.
     */
    public void onFirstFrame(String streamId, View frameView) {

        L.e("onFirstFrame", "streamId: " + streamId);
        if (micingStudent != null && TextUtils.equals(streamId, micingStudent.streamId)) {
            if (isMicing()){
                if (mVideoFrame != null) {
                    mVideoFrame.micingSuccess(frameView, true);
                }
            }
        }

    }

    /**
     * 权限申请回调
     */

    @Override
    public void onPermissionSuccess() {
        // Permission results only matter while the frame is waiting for a pick; in DEFAULT or
        // STAGE_ON they are dropped, and the two failure callbacks below follow the same rule.
        if (status == Status.WAITIING_PICING && mVideoFrame != null) {
            mVideoFrame.onPermissionSuccess();
        }
    }

    @Override
    public void onPermissionFail() {
        if (status == Status.WAITIING_PICING && mVideoFrame != null) {
            mVideoFrame.onPermissionFail();
        }
    }

    @Override
    public void onHasAlwaysDeniedPermissionFail() {
        if (status == Status.WAITIING_PICING && mVideoFrame != null) {
            mVideoFrame.onHasAlwaysDeniedPermissionFail();
        }
    }

    /**
     * Cancelling the permission request starts another one with this plugin as the callback, so
     * the request is repeated each time it is cancelled.
     */
    @Override
    public void onPermissionCancel() {
        PermissionHelper2.applyPermission(this);
    }

    /**
     * 拉流失败
     */
    public void onPlayFailed(String streamId) {
        // 老师拉流失败，关闭连麦
        if (TextUtils.equals(streamId, inputer.teacherStreamId)) {
            // Losing the teacher's stream ends the whole session, not just the student's view.
            close("老师断流");
            return;
        }

        // 连麦学生拉流失败
        if (micingStudent != null && TextUtils.equals(streamId, micingStudent.streamId)) {
            // A failed student stream only switches the frame to its network-error view; status
            // and micingStudent are kept, so onUserStatusUpdate can bring the view back later.
            L.e("onPlayFailed", "拉流失败, streamId: " + streamId + ", micingUser:" + micingStudent);
            if (mVideoFrame != null) {
                mVideoFrame.netError();
            }
        }
    }

    /**
     * 自己在连麦中时重新显示连接中视图
     */
    public void onReload() {
        // Only the local user's own on-stage session gets the connecting view back; when another
        // student is on stage nothing changes.
        if (isMicing()) {
            if (micingStudent != null && micingStudent.studentUid == LiveCommonHelper.getInstance().getUid3()) {
                if (mVideoFrame != null) {
                    mVideoFrame.showConnectingView();
                }
            }
        }
    }

    /**
     * 连麦学生状态变化
     */
    public void onUserStatusUpdate(UserItem user) {
        if (user == null) {
            return;
        }
        // Only updates for the on-stage student matter. Both onlineStatus and streamStatus must be
        // 1 to re-attach the surface; any other combination, for example online 1 with stream 0,
        // shows the network-error view.
        if (micingStudent != null && user.uid == micingStudent.studentUid && mVideoFrame != null) {
            L.e("userStatusUpdate", "上麦学生状态变化, onlineStauts: " + user.onlineStatus + ", streamStatus: " + user.streamStatus + " score = " + user.score);
            if (user.onlineStatus == 1 && user.streamStatus == 1) {
                mVideoFrame.showConnectingView();

                // Fetches the surface and calls changeMicStatus in the same order as
                // showPickingResultView, then makes the surface visible before handing it to the
                // frame.
                View surface = requester.getSurfaceView(micingStudent);
                requester.changeMicStatus(micingStudent);

                if (surface != null) {
                    surface.setVisibility(View.VISIBLE);
                }

                if (mVideoFrame != null) {
                    mVideoFrame.micingSuccess(surface, false);
                }
            } else {
                mVideoFrame.netError();
            }
        }
    }

    /**
     * Runs onFirstFrame later through the post method of the inputer's mActivity, passing no view.
     * isMicing is checked again when the posted task runs because the student may have left the
     * stage in between, and onFirstFrame still ignores the call unless selfStreamId is the
     * on-stage student's stream.
     */
    public void postFirstFrame(final String selfStreamId) {
        if (inputer != null && ((BaseInfo) inputer).mActivity != null) {
            ((BaseInfo) inputer).mActivity.post(new Runnable() {
                @Override
                public void run() {
                    if (isMicing()) {
                        onFirstFrame(selfStreamId, null);
                    }
                }
            });

        }
    }

    /**
     * Runs the presenter's onDestroy with the inherited activity cast to LifecycleOwner; a null
     * activity makes it a no-op.
     */
    public void release() {
        if (activity != null) {
            onDestroy((LifecycleOwner) activity);
        }
    }

    /**
     * 下麦并显示等待选人视图
     */
    public void showPickOffView(MathVideoMicLcsBean coverStu) {
        // Status is set to WAITIING_PICING before showWaitingPickView may be called, so that
        // method does not take its on-stage branch and call back into this one; this order is what
        // keeps the two methods from recursing.
        status = Status.WAITIING_PICING;

        if (mVideoFrame == null) {
            showWaitingPickView(coverStu, "showPickingOffView显示下麦视图");
        }

        // The frame returns to the waiting view and drops the old surface before micStageOff is
        // sent for the current student, who may be null.
        if (mVideoFrame != null) {
            mVideoFrame.showWaitingConnectView();
            mVideoFrame.removeSurfaceView();

            //通知下麦
            requester.micStageOff(micingStudent);

            // Duration is logged only when the leaving student is the local user and a start time
            // was recorded: going on stage at 1000 ms and off at 4500 ms logs duration 3500. The
            // interaction id comes from coverStu, not from micingStudent.
            if (micingStudent != null && micingStudent.studentUid == LiveCommonHelper.getInstance().getUid3()) {

                long endTime = System.currentTimeMillis();

                if (startMicingTime != 0) {
                    StatLogger.logEvent(MvpStat.YK_N357_0_1, "interact_id", "" + coverStu.interactId, "endTime", "" + endTime, "duration", "" + (endTime - startMicingTime));
                }
            }

            // micingStudent is cleared while status stays WAITIING_PICING, so the getters report
            // no student from here on.
            micingStudent = null;

            mVideoFrame.setUser(null);
        }

        // Reset outside the frame check, so a later pick-off cannot log a second duration for the
        // same stint.
        startMicingTime = 0l;
    }

    /**
     * 显示选人结果视图，选中的学生上麦
     */
    public void showPickingResultView(MathVideoMicLcsBean answerStu) {
        if (answerStu == null) {
            return;
        }

        // micingStudent is assigned before the frame may be built, but status keeps its previous
        // value until the end, so showWaitingPickView here still sees the old state.
        micingStudent = answerStu;

        if (mVideoFrame == null) {
            showWaitingPickView(answerStu, "showPickingResultView显示选人结果");
        }

        if (mVideoFrame != null) {
            mVideoFrame.setUser(answerStu);
        }

        // The start time is recorded only for the local user, and that is what later enables the
        // duration event in showPickOffView.
        if (answerStu.studentUid == LiveCommonHelper.getInstance().getUid3()) {
            L.e("showPickingResultView", "是自己连麦成功");
            startMicingTime = System.currentTimeMillis();
            StatLogger.logEvent(MvpStat.YK_N356_0_1, "interact_id", "" + answerStu.interactId, "startTime", "" + startMicingTime);
        }

        // The requester supplies the student's render surface and is told the mic status changed;
        // a null surface is still passed on to micingSuccess.
        View surface = requester.getSurfaceView(answerStu);
        requester.changeMicStatus(answerStu);

        if (surface != null) {
            surface.setVisibility(View.VISIBLE);
        }

        if (mVideoFrame != null) {
            mVideoFrame.micingSuccess(surface, false);
        }
        // STAGE_ON is set last, after the frame shows the surface, so isMicing turns true only
        // once the student is fully set up.
        status = Status.STAGE_ON;
    }

    /**
     * 显示等待选人视图
     */
    public void showWaitingPickView(final MathVideoMicLcsBean user, String from) {
        L.e("showWaitingPickView", "from：" + from);
        // interactId is latched from the first call that sees a non-zero value; a null user leaves
        // it at 0, so a later call can still set it.
        if (interactId == 0l) {
            interactId = (null != user ? user.interactId : 0l);
        }

        // If someone is on stage, this only takes them off through showPickOffView, which ends in
        // the waiting view, and the frame build below is skipped.
        if (isMicing()) {
            L.e("showWaitingPickView", "有人正在连麦中，要展示选人中视图，先下掉此人,micingUser: " + (micingStudent != null ? micingStudent.toString() : null));
            showPickOffView(micingStudent);
            return;
        }

        status = Status.WAITIING_PICING;

        // An existing frame is reused by switching it to the waiting view; the creation stat,
        // popup hiding and micOn below run only when a new frame is built.
        if (mVideoFrame != null) {
            mVideoFrame.showWaitingConnectView();
            return;
        }

        StatLogger.logEvent(MvpStat.YK_N354_0_1, "interact_id", "" + interactId);

        // The frame's permission button goes through the requester's permission dialog, and each
        // dialog event logs a stat with the interaction id and a camera_status of 0 when camera
        // permission is held, 1 otherwise.
        mVideoFrame = new IMCHxVideoFrame(((BaseInfo) inputer).mActivity, container, user, new IMCHxVideoFrame.FrameEvent() {
            @Override
            public void onPermissionClicked() {
                requester.requestPermission(new ClickCallBack() {
                    @Override
                    public void onClickClose() {
                        StatLogger.logEvent(MvpStat.YK_N359_0_2, "interact_id", "" + interactId,
                                "camera_status", "" + (PermissionCheckUtil.hasCameraPermissions(((BaseInfo) inputer).mActivity) ? 0 : 1),
                                "mic_status", "" + (PermissionCheckUtil.hasCameraPermissions(((BaseInfo) inputer).mActivity) ? 0 : 1));
                    }

                    @Override
                    public void onClickConfirm() {
                        StatLogger.logEvent(MvpStat.YK_N360_0_2, "interact_id", "" + interactId,
                                "camera_status", "" + (PermissionCheckUtil.hasCameraPermissions(((BaseInfo) inputer).mActivity) ? 0 : 1),
                                "mic_status", "" + (PermissionCheckUtil.hasCameraPermissions(((BaseInfo) inputer).mActivity) ? 0 : 1));
                    }

                    @Override
                    public void onShow() {
                        StatLogger.logEvent(MvpStat.YK_N359_0_1, "interact_id", "" + interactId,
                                "camera_status", "" + (PermissionCheckUtil.hasCameraPermissions(((BaseInfo) inputer).mActivity) ? 0 : 1),
                                "mic_status", "" + (PermissionCheckUtil.hasCameraPermissions(((BaseInfo) inputer).mActivity) ? 0 : 1));
                    }
                });
            }
        });

        // Other popups are hidden while the frame is up; close shows the next popup again when it
        // releases the frame.
        PopupManager.getInstance().hideAllPopups(null);

        // micOn is sent once per frame creation, and close pairs it with micOff.
        requester.micOn();
    }


    /**
     * 加分
     */
    public void updateImcScore(HxStuCommonEncourage scores) {
        // Nothing is shown without an on-stage student; unlike updateScore there is no lesson,
        // hasScore or zero-total check, and the animation plays for the local user too.
        if (scores == null || micingStudent == null) {
            return;
        }

        for (final HxStuCommonEncourage.UidListBean data : scores.getUidList()) {
            if (data.uid == micingStudent.studentUid) {
                // A new IMCReceiveScorePlugin is built for each matching entry; it draws into the
                // frame's score layout chosen with true, and the parent is null when no frame
                // exists.
                IMCReceiveScorePlugin plugin = new IMCReceiveScorePlugin(activity, new IMCReceiveScoreRequest() {
                    @Override
                    public ViewGroup getParentView() {
                        if (mVideoFrame != null) {
                            return mVideoFrame.getScoreAnimationLayout(true);
                        }

                        return null;
                    }

                    @Override
                    public AnimatorSet getScoreAnimatorSet(View view) {
                        //创建属性动画
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.0f);
                        // The view pops in by scaling from 0 to 1 on both axes over 500 ms with an
                        // overshoot.
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.0f);
                        AnimatorSet scaleSet = new AnimatorSet();
                        scaleSet.setDuration(500);
                        scaleSet.setInterpolator(new OvershootInterpolator());
                        scaleSet.playTogether(scaleX, scaleY);

                        //创建属性动画
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                        alpha.setDuration(200);
                        ObjectAnimator transY = ObjectAnimator.ofFloat(view, "translationY", 0f, 20f);
                        ObjectAnimator transX = ObjectAnimator.ofFloat(view, "translationX", 0f, 20f);
                        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0f);
                        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0f);
                        // The hide phase starts 200 ms after the pop-in ends, and its setDuration
                        // of 500 ms applies to every child, replacing the alpha fade's own 200 ms,
                        // so the whole sequence runs about 500 + 200 + 500 = 1200 ms.
                        AnimatorSet hiddenSet = new AnimatorSet();
                        hiddenSet.setStartDelay(200);
                        hiddenSet.playTogether(alpha, transY, transX, scaleX1, scaleY1);
                        hiddenSet.setDuration(500);

                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.playSequentially(scaleSet, hiddenSet);
                        // When the sequence ends, the frame's total is set to the entry's
                        // totalScore and the score layout is emptied, so the next score starts in
                        // a clear layout.
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                if (mVideoFrame != null) {
                                    mVideoFrame.updateScore(data.totalScore);
                                }

                                if (mVideoFrame != null) {
                                    mVideoFrame.getScoreAnimationLayout(true).removeAllViews();
                                }
                            }
                        });

                        return animatorSet;
                    }

                    @Override
                    public int getScoreImageResource(int scoreRawValue) {
                        // Digits 0 to 9 each map to their own drawable; any other value returns 0,
                        // meaning no resource.
                        switch (scoreRawValue) {
                            case 0:
                                return R.drawable.live_right0;
                            case 1:
                                return R.drawable.live_right1;
                            case 2:
                                return R.drawable.live_right2;
                            case 3:
                                return R.drawable.live_right3;
                            case 4:
                                return R.drawable.live_right4;
                            case 5:
                                return R.drawable.live_right5;
                            case 6:
                                return R.drawable.live_right6;
                            case 7:
                                return R.drawable.live_right7;
                            case 8:
                                return R.drawable.live_right8;
                            case 9:
                                return R.drawable.live_right9;
                            default:
                                return 0;
                        }
                    }

                    @Override
                    public int getResoureLayoutId() {
                        return R.layout.live_imc_desk_score_item;
                    }

                    @Override
                    public boolean needPlayAudioEffect() {
                        return true;
                    }
                });

                // The animation shows the per-event score, while the end listener sets the running
                // total.
                plugin.play(data.score);
            }
        }
    }

    /**
     * 加分
     */
    public void updateScore(HxStuCommonEncourage scores) {
        if (scores == null || micingStudent == null) {
            return;
        }

        // Scores for another lesson are ignored.
        if (scores.getLessonId() != inputer.mLessonId) {
            return;
        }

        for (final HxStuCommonEncourage.UidListBean data : scores.getUidList()) {
            if (data.uid == micingStudent.studentUid) {
                // Entries with no score, or with a total of 0, show nothing.
                if (data.hasScore && data.totalScore != 0) {
                    IMCReceiveScorePlugin plugin = new IMCReceiveScorePlugin(activity, new IMCReceiveScoreRequest() {
                        @Override
                        public ViewGroup getParentView() {
                            if (mVideoFrame != null) {
                                // Uses the frame's score layout chosen with false, not the one
                                // updateImcScore uses.
                                return mVideoFrame.getScoreAnimationLayout(false);
                            }

                            return null;
                        }

                        @Override
                        public AnimatorSet getScoreAnimatorSet(View view) {
                            //创建属性动画
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1.0f);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1.0f);
                            AnimatorSet scaleSet = new AnimatorSet();
                            scaleSet.setDuration(500);
                            scaleSet.setInterpolator(new OvershootInterpolator());
                            scaleSet.playTogether(scaleX, scaleY);

                            //创建属性动画
                            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
                            alpha.setDuration(200);
                            ObjectAnimator transY = ObjectAnimator.ofFloat(view, "translationY", 0f, 20f);
                            ObjectAnimator transX = ObjectAnimator.ofFloat(view, "translationX", 0f, 20f);
                            ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0f);
                            ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0f);
                            AnimatorSet hiddenSet = new AnimatorSet();
                            hiddenSet.setStartDelay(200);
                            hiddenSet.playTogether(alpha, transY, transX, scaleX1, scaleY1);
                            hiddenSet.setDuration(500);

                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playSequentially(scaleSet, hiddenSet);
                            // The end listener is attached only for another student; for the local
                            // user the total is set right away below and this animation is never
                            // played.
                            if (data.uid != LiveCommonHelper.getInstance().getUid3()) {
                                animatorSet.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (mVideoFrame != null) {
                                            mVideoFrame.updateScore(data.totalScore);
                                        }
                                    }
                                });
                            }

                            return animatorSet;
                        }

                        @Override
                        public int getScoreImageResource(int scoreRawValue) {
                            switch (scoreRawValue) {
                                case 0:
                                    return R.drawable.live_right0;
                                case 1:
                                    return R.drawable.live_right1;
                                case 2:
                                    return R.drawable.live_right2;
                                case 3:
                                    return R.drawable.live_right3;
                                case 4:
                                    return R.drawable.live_right4;
                                case 5:
                                    return R.drawable.live_right5;
                                case 6:
                                    return R.drawable.live_right6;
                                case 7:
                                    return R.drawable.live_right7;
                                case 8:
                                    return R.drawable.live_right8;
                                case 9:
                                    return R.drawable.live_right9;
                                default:
                                    return 0;
                            }
                        }

                        @Override
                        public int getResoureLayoutId() {
                            return R.layout.live_imc_desk_score_item;
                        }

                        @Override
                        public boolean needPlayAudioEffect() {
                            return true;
                        }
                    });

                    // For the local user only the total is updated; the plugin built above is not
                    // played, so no animation or sound runs.
                    if (data.uid == LiveCommonHelper.getInstance().getUid3()) {
                        if (mVideoFrame != null) {
                            mVideoFrame.updateScore(data.totalScore);
                        }
                    } else {
                        // Other students get the animation for the event score, and the total
                        // updates when it ends.
                        plugin.play(data.score);
                    }
                }
            }
        }
    }
}
