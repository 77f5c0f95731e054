/*
 * Drives the student side of a video stage interaction: it shows a floating stage container when
 * an open signal arrives, moves the chosen student's video into it after the container's
 * countdown, takes it down on a stage-off or close signal, and shows praise afterwards. Signals
 * enter through the VideoSignalHandler methods, where openOrCloseStage leads to showOnStageFrame
 * or closeLittleStar. stuStageOn records the chosen uid, and the container's time-over callback
 * then passes that uid to realStuStageOn. The int stuStageState ties these together: 0 after
 * close, 1 once the frame is shown, 2 once the video is placed, and 3 after stage-off. The
 * requester supplies student data, video surfaces and encouragement views, while
 * StageStatusChecker watches the interaction between interactStart and interactEnd.
 */
package com.dradenor.yike.mvp.hx.studentsonstage;

import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.SignalModel;
import com.baidu.media.StatLogger;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ToastUtils;
import com.baidu.media.UserItem2;
import com.baidu.media.LittleStarUtils;
import com.baidu.media.SignalHandlerDefaults;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.common.net.model.v1.HxStuPlatformInfo;
import com.baidu.homework.common.net.model.v1.StuStageOnRecover;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.hx.studentsonstage.service.ILittleStarComponentService;
import com.dradenor.yike.mvp.mix.service.littlestar.plugin.VideoSignalHandler;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.InteractShowStat;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

/**
 * 视频互动学生上台端
 *
 */

public class VideoStuStagePlugin extends PluginPresenterV2 implements VideoSignalHandler {
    /**
     * 表扬信令BizType
     */
    public static final int CODE = 200;
    /**
     * Each method first passes this field and a fixed id to PatchProxy. When the result reports
     * the call as supported, the method returns at once (or returns the patched result) and its
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    VideoStuStageInputer inputer;
    StuStageRequester requester;
    LittleStarView containerView; // 小司天台顶层容器
    /**
     * Video surface of the student placed on stage, kept so stuStageOff can turn its media overlay
     * order back off.
     */
    SurfaceView surfaceView;
    /**
     * Only assigned by beginResultCountDownTime; release cancels it.
     */
    CountDownTimer timer;
    /**
     * Built by realStuStageOn and still set after stage-off, so stuStageOff reads the student type
     * from the last view built.
     */
    HxLiveUserAvatarView studentView;
    /**
     * Reset to 0 by showOnStageFrame and set by stuStageOn; realStuStageOn, stuStageOff,
     * isOwnMicING and onResume all act on it.
     */
    long stageUid;  //上台人的UID
    Animation stageFrameShowAnimation;
    private StageStatusChecker stageStatusChecker; //互动状态检测
    /**
     * realStuStageOn proceeds only from 1, closeOnStageFrame forces a stage-off only from 2, and
     * isOwnMicING and onResume test for 1 or 2.
     */
    private int stuStageState = 0; // 上台状态
    private HxLiveUserAvatarView.OtherStuType mStudentType;
    /**
     * Last open/close signal. The button requests read bizType and interactId from it, falling
     * back to -1 when it is null, and showEncourage requires it non-null and clears it after one
     * praise.
     */
    private HxStageONOFF hxStageONOFF;
    private long interactId; //互动id
    /**
     * elapsedRealtime at the moment this device's own user was placed on stage, otherwise 0; the
     * stage-off button uses it to report time on stage.
     */
    private long startTime;

    /**
     * The container and the checker are created once here and reused for every open and close. The
     * listener fields used below are already assigned, because field initializers run before the
     * constructor body even though they appear later in the class.
     */
    public VideoStuStagePlugin(VideoStuStageInputer inputer, StuStageRequester requester) {
        super(inputer.mActivity);
        this.inputer = inputer;
        this.requester = requester;
        containerView = new LittleStarView(inputer.mActivity);
        containerView.setOnResultTimeOverListener(timeOverListener);
        containerView.setOnSubmitBtnClickListener(submitBtnClickListener);
        stageStatusChecker = new StageStatusChecker(this, inputer.mActivity, inputer.mCourseId, inputer.mLessonId);
    }


    /**
     * 领取提交结果监听
     */
    private final LittleStarView.OnSubmitBtnClickListener submitBtnClickListener = new LittleStarView.OnSubmitBtnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPickBtnClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66277, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Pick request with action value 1; with no held signal, bizType and interactId fall
            // back to -1.
            HxStuPlatformInfo.Input input = HxStuPlatformInfo.Input.buildInput(inputer.mLessonId,
                    inputer.mCourseId,
                    hxStageONOFF == null ? -1 : hxStageONOFF.getBizType(),
                    inputer.liveRoomId + "",
                    hxStageONOFF == null ? -1L : hxStageONOFF.getInteractId(),
                    1,
                    LiveCommonHelper.getInstance().getUid3());

            // The pick response is ignored; an error shows the same toast as the stage-off
            // request.
            NetRequestSender.request(inputer.mActivity, input, new Net.SuccessListener<HxStuPlatformInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(HxStuPlatformInfo response) {
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    ToastUtils.showShortToast("网络异常，请重试！");
                }
            });
            //统计领取按钮上报
            StatLogger.log(MvpStat.YK_N294_122_2, "interact_id", interactId + "");
        }

        @Override
        public void onStageOffBtnClick() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66278, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Same request as the pick button, but with action value 2.
            HxStuPlatformInfo.Input input = HxStuPlatformInfo.Input.buildInput(inputer.mLessonId,
                    inputer.mCourseId,
                    hxStageONOFF == null ? -1 : hxStageONOFF.getBizType(),
                    inputer.liveRoomId + "",
                    hxStageONOFF == null ? -1L : hxStageONOFF.getInteractId(),
                    2,
                    LiveCommonHelper.getInstance().getUid3());

            NetRequestSender.request(inputer.mActivity, input, new Net.SuccessListener<HxStuPlatformInfo>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(HxStuPlatformInfo response) {
                    if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 66280, new Class[]{HxStuPlatformInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the container view switches to state 5 here; stuStageState and the
                    // requester are left for the stuStageOff signal.
                    containerView.upDataViewState(5);
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 66282, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ToastUtils.showShortToast("网络异常，请重试！");
                }
            });
            //统计下台按钮上报
            if (startTime != 0) {
                // startTime is non-zero only on the device whose own user was placed, so other
                // viewers log nothing. For example, placed at 120000 ms and clicked at 180000 ms
                // gives a duration of 60000.
                long duiHuaTime = SystemClock.elapsedRealtime() - startTime;
                StatLogger.log(MvpStat.YK_N294_123_2, "interact_id", interactId + "", "duration", duiHuaTime + "");
            }
        }
    };

    @Override
    public int getStuStageState() {
        return stuStageState;
    }

    /**
     * Both this and onNoBody defer to the shared VideoSignalHandler defaults.
     */
    @Override
    public boolean isRelease() {
        return SignalHandlerDefaults.isRelease(this);
    }

    @Override
    public void onNoBody(SignalModel signalModel) {
        SignalHandlerDefaults.onNoBody(this, signalModel);
    }

    /**
     * A null signal only clears the held signal. Otherwise the signal is kept for the button
     * requests and praise; state 1 opens and resets the frame, and any other state closes it.
     * Because the signal is replaced even on close, praise that arrives after a close is still
     * accepted.
     */
    @Override
    public void openOrCloseStage(HxStageONOFF data, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{data, signalModel}, this, changeQuickRedirect, false, 66258, new Class[]{HxStageONOFF.class, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            hxStageONOFF = null;
            return;
        }
        hxStageONOFF = data;
        interactId = data.getInteractId();
        if (data.getState() == 1) { //小讲台打开
            ILittleStarComponentService.L.e("openOrCloseStage", "收到小讲师打开的信令！" + data.toString() + ", stageStatus: " + stuStageState);
            InteractShowStat.statShow(interactId + "", "video_link_mic", 1);
            // showOnStageFrame resets stageUid and sets state 1 before any recovery request, so a
            // recovered stage-on lands on a fresh frame.
            showOnStageFrame();
            InteractShowStat.statShowSuccess(interactId + "", "video_link_mic");
            // 是信令恢复时获得信息，请求接口恢复上台状态
            if (data.isRec()) {
                ILittleStarComponentService.L.e("openOrCloseStage", "是从信令恢复中来的上台信息！, stageStatus: " + stuStageState);
                // The request is asynchronous; the checker below starts before its answer arrives.
                recoverState();
            }
            //开始监听互动状态
            stageStatusChecker.interactStart(data.getInteractId());
        } else { //小讲台关闭
            ILittleStarComponentService.L.e("openOrCloseStage", "收到小讲师关闭的信令！" + data.toString() + ", stageStatus: " + stuStageState);
            closeLittleStar();
        }
        //上报【消费层】用户处理信令结束
        try {
            // Tracing failures are swallowed so they cannot interrupt signal handling; every
            // signal method here ends with the same step.
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
        } catch (Exception ignored) {
        }
    }

    /**
     * 信令恢復狀態
     */
    private void recoverState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66260, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        long lessonId = inputer.mLessonId;
        // The third argument is 2 when RoomData.isHxType holds for the room's enter type and 1
        // otherwise.
        StuStageOnRecover.Input input = StuStageOnRecover.Input.buildInput(lessonId, inputer.liveRoomId, RoomData.isHxType(RoomData.getEnterType(inputer.mCourseId, lessonId)) ? 2 : 1, "");
        NetRequestSender.request(inputer.mActivity,
                input,
                new Net.SuccessListener<StuStageOnRecover>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(StuStageOnRecover response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 66283, new Class[]{StuStageOnRecover.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A null body, or an interactStatus other than 1 or 2, leaves the current
                        // state untouched.
                        if (response == null) return;
                        if (response.interactStatus == 2) {
                            ILittleStarComponentService.L.e("recoverState", "信令恢复小讲师已关闭! stageStatus: " + stuStageState);
                            // Only the frame is closed here; unlike closeLittleStar, this path
                            // does not tell the checker that the interaction ended.
                            closeOnStageFrame();
                        } else if (response.interactStatus == 1) {
                            if (response.extData != null && response.extData.participator != null) {
                                // 只处理第一个参与者
                                for (StuStageOnRecover.ExtData.ParticipatorItem item : response.extData.participator) {
                                    // Status 1 replays stage-on with the server's interactId,
                                    // which then waits for the container countdown like a live
                                    // signal; any other status replays stage-off. A replay has no
                                    // signal model, so null is passed.
                                    if (item.participatorStatus == 1) {
                                        ILittleStarComponentService.L.e("recoverState", "信令恢复上台, uid: " + item.participatorUid + ", selfUid: " + LiveCommonHelper.getInstance().getUid3() + ", stageStatus: " + stuStageState);
                                        stuStageOn(item.participatorUid, response.interactId, null);
                                    } else {
                                        ILittleStarComponentService.L.e("recoverState", "信令恢复下台, uid: " + item.participatorUid + ", selfUid: " + LiveCommonHelper.getInstance().getUid3() + ", stageStatus: " + stuStageState);
                                        stuStageOff(item.participatorUid, null);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                },
                new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError error) {
                        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 66285, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Failure is only logged; the frame opened from the recovered signal stays
                        // shown.
                        ILittleStarComponentService.L.e("recoverState", "信令恢复失败！");
                    }
                });
    }

    /**
     * A zero uid is ignored. This records the chosen uid and tells the container to show state 3
     * with the student's nickname (empty when the requester has no info) and whether it is this
     * device's own user. The video itself is placed later by realStuStageOn, when the container's
     * result countdown ends.
     */
    @Override
    public void stuStageOn(long uid, long interactId, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), new Long(interactId), signalModel}, this, changeQuickRedirect, false, 66265, new Class[]{Long.TYPE, Long.TYPE, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uid == 0) return;
        this.stageUid = uid;
        this.interactId = interactId;
        UserItem2 student = requester.getStudentInfoByUid(uid);
        containerView.upDataViewState(3, student == null ? "" : student.nickName, uid == LiveCommonHelper.getInstance().getUid3());

        //上报【消费层】用户处理信令结束
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
        } catch (Exception ignored) {
        }
    }


    /**
     * 结果倒计时结束监听
     */
    LittleStarView.ResultCountDownTimeOverListener timeOverListener = new LittleStarView.ResultCountDownTimeOverListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChoosingCountFinish() {
            LittleStarUtils.setTimeOverListener(this);
        }

        @Override
        public void onResultTimeOver() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66286, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // 倒计时结束后，真正上台
            ILittleStarComponentService.L.e("realStuStageOn", "真正上台时机，stageStatus: " + stuStageState);
            // Uses the uid stored by the latest stuStageOn; if none arrived since the frame
            // opened, stageUid is still 0.
            realStuStageOn(stageUid);
        }
    };

    /**
     * 真正上台
     */
    private void realStuStageOn(long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 66266, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a frame in state 1 may accept a video. A countdown that ends after placement (2),
        // after stage-off (3) or after close (0) is rejected.
        if (stuStageState != 1) {
            ILittleStarComponentService.L.e("realStuStageOn", "上台状态非法, stageStatus: " + stuStageState);
            return;
        }

        // Skips placement while the activity is finishing, so no views are added to a closing
        // screen.
        if (inputer == null || (inputer != null && inputer.mActivity.isFinishing())) {
            ILittleStarComponentService.L.e("realStuStageOn", "上台失败，activity退出了" + stuStageState);
            return;
        }

        // The type is captured before the view exists so changeStatus can apply it below and
        // stuStageOff can later read it back from the view.
        mStudentType = requester.getStudentType(uid);
        surfaceView = requester.getStuSurfaceView(uid);
        if (surfaceView != null) {
            // Media overlay order lets this surface draw above other video surfaces in the window;
            // stuStageOff switches it back off.
            surfaceView.setZOrderMediaOverlay(true);
        }

        if (surfaceView != null) {
            // The same tag is set on the surface here and on the avatar view below, marking both
            // as on stage.
            surfaceView.setTag(R.id.zuoge_video_is_on_stage, true);
        }
        // 构造学生上台View
        studentView = new HxLiveUserAvatarView(inputer.mActivity);
        //显示星星
        studentView.scoreShow(SwitchConfigs.isSwitchEnabled(inputer.mCourseId, inputer.mLessonId, ConfigKeys.SCORE_PERMISSION));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        studentView.setLayoutParams(params);
        studentView.addSurfaceView(surfaceView);
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
        studentView.setRadius(8);
        studentView.setType(1);
        studentView.setData(requester.getStudentInfoByUid(uid));
        studentView.setMicingStatus(2);
        studentView.setTag(R.id.zuoge_video_is_on_stage, true);
        studentView.requestLayout();
        studentView.changeStatus(mStudentType);
        // The avatar view goes into the container first, and only then is the requester told that
        // the uid is on stage with that view.
        containerView.addVideoView(studentView);
        requester.OnStuStageOn(uid, studentView);
        if (uid == LiveCommonHelper.getInstance().getUid3()) { //发送本端上台埋点
            StatLogger.log(MvpStat.YK_N294_121_1, "interact_id", interactId + "");
            startTime = SystemClock.elapsedRealtime();
        } else {
            startTime = 0;
        }
        // State 2 is set only after every step above has run; the early returns leave the state
        // unchanged.
        stuStageState = 2;
    }

    /**
     * The requester is told about stageUid, not the uid argument; the argument only serves the
     * type lookup when no avatar view exists. The container shows state 5 and the state becomes 3
     * from any prior state, so a stage-off for a student who was never placed still ends the
     * stage.
     */
    @Override
    public void stuStageOff(long uid, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{new Long(uid), signalModel}, this, changeQuickRedirect, false, 66267, new Class[]{Long.TYPE, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        HxLiveUserAvatarView.OtherStuType type;
        if (studentView != null) {
            type = (HxLiveUserAvatarView.OtherStuType) studentView.getStudenStatus();
        } else {
            type = requester.getStudentType(uid);
        }
        requester.OnStuStageOff(stageUid, type);

        if (surfaceView != null) {
            surfaceView.setZOrderMediaOverlay(false);
        }
        containerView.upDataViewState(5);
        StatLogger.log(MvpStat.YK_N294_124_1, "interact_id", interactId + "");
        stuStageState = 3;

        //上报【消费层】用户处理信令结束
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void showEncourage(HxStuCommonEncourage data, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{data, signalModel}, this, changeQuickRedirect, false, 66268, new Class[]{HxStuCommonEncourage.class, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            return;
        }
        // Praise is accepted only while a signal is held. It is cleared at the end, so a second
        // praise before the next open/close signal is dropped.
        if (hxStageONOFF == null) {
            return;
        }
        //不是表扬信令的BizType,不处理
        if (data.getBizType() != CODE) {
            return;
        }

        // Exactly one uid is required; an empty list or a list of two or more is ignored.
        if (data.getUidList() == null || data.getUidList().size() != 1) {
            return;
        }

        HxStuCommonEncourage.UidListBean item = data.getUidList().get(0);
        if (item.hasScore) { //展示打分表扬
            requester.showEncourageView1(item);
        } else { //展示文字表扬，不打分
            requester.showEncourageView2(item);
        }
        hxStageONOFF = null;
        //上报【消费层】用户处理信令结束
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns 0 between showOnStageFrame and the next stuStageOn.
     */
    public long getStageUid() {
        return stageUid;
    }


    /**
     * Null until the first placement; after that it keeps the last avatar view built, even after
     * stage-off.
     */
    public HxLiveUserAvatarView getStudentView() {
        return studentView;
    }

    @Override
    public void sendToPPt(String message, SignalModel signalModel) {
        if (PatchProxy.proxy(new Object[]{message, signalModel}, this, changeQuickRedirect, false, 66270, new Class[]{String.class, SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null message is dropped before the trace step, so tracing runs only for non-null
        // messages.
        if (message == null) return;
        requester.sendToPPt(message);
        //上报【消费层】用户处理信令结束
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
        } catch (Exception ignored) {
        }
    }

    /**
     * True while this device's own user is chosen or placed (state 1 or 2 with a matching
     * stageUid). In state 1 this needs a stuStageOn first, because showOnStageFrame resets
     * stageUid to 0.
     */
    public boolean isOwnMicING() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66274, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return (stuStageState == 2 || stuStageState == 1) && stageUid == LiveCommonHelper.getInstance().getUid3();
    }

    /**
     * 显示上台样式
     */
    private void showOnStageFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66262, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a parent view nothing is shown, and stuStageState and stageUid keep their
        // previous values.
        if (inputer.getpView() == null) {
            return;
        }

        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ScreenDensityUtil.dpToPx(216.5f));
        mParams.setMargins(0, ScreenDensityUtil.dpToPx(20), ScreenDensityUtil.dpToPx(10), 0);//设置间距
        mParams.gravity = Gravity.RIGHT;
        // The reused container is released first so each open starts from a cleared view.
        containerView.release();
        containerView.getLayout().setLayoutParams(mParams);
        //先移除之前的
        inputer.getpView().removeView(containerView.getLayout());
        // Removing first keeps a repeated open from adding a view that already has a parent, which
        // ViewGroup.addView rejects with an exception.
        inputer.getpView().addView(containerView.getLayout());
        //开启动画
        starStageFrameShowAnimation();
        containerView.upDataViewState(1);
        // With stageUid at 0, isOwnMicING and onResume treat no one as chosen until stuStageOn
        // arrives.
        stageUid = 0;
        stuStageState = 1;
        StatLogger.log(MvpStat.YK_N294_122_1, "interact_id", interactId + "");
    }

    /**
     * 上台样式动画
     */
    private void starStageFrameShowAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (containerView == null) {
            return;
        }
        // The animation is kept in a field so stopStageFrameShowAnimation can cancel it on close;
        // its listener callbacks do nothing.
        stageFrameShowAnimation = AnimationUtils.loadAnimation(inputer.mActivity, R.anim.video_stage_anim);
        stageFrameShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        containerView.getLayout().startAnimation(stageFrameShowAnimation);
    }

    /**
     * 停止上台样式动画
     */
    private void stopStageFrameShowAnimation() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (stageFrameShowAnimation != null) {
            stageFrameShowAnimation.cancel();
        }
    }


    /**
     * 关闭小讲台
     */
    public void closeLittleStar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeOnStageFrame();
        // The checker is ended only after the frame is torn down; the recovery close path calls
        // closeOnStageFrame alone and skips this.
        stageStatusChecker.interactEnd();
    }

    /**
     * 小司天台关闭,移除,状态归零
     */
    private void closeOnStageFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            // Closing while a student is still placed runs the full stage-off first, so the
            // requester gets its stage-off callback before the container is removed.
            if (stuStageState == 2) {
                //非自然下台
                ILittleStarComponentService.L.e("closeOnStageFrame", "关闭小讲师时还未下台！, stageStatus: " + stuStageState);
                stuStageOff(stageUid, null);
            }
            if (containerView != null) {
                stopStageFrameShowAnimation();
                containerView.release();
                inputer.getpView().removeView(containerView.getLayout());
            }
        } catch (Exception ignored) {
        }
        // Reached even after a caught exception in the teardown above, so the plugin returns to
        // state 0 in either case.
        stuStageState = 0;
    }

    /**
     * Frees the timer, container drawing and checker without removing the container from its
     * parent or changing stuStageState.
     */
    private void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66272, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        if (containerView != null) { // 释放view的绘制
            containerView.release();
        }
        if (stageStatusChecker != null) {
            stageStatusChecker.release();
        }
    }

    /**
     * The parent's teardown runs before this plugin's own release.
     */
    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        if (PatchProxy.proxy(new Object[]{lifecycleOwner}, this, changeQuickRedirect, false, 66271, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy(lifecycleOwner);
        release();
    }

    /**
     * Reopens the microphone when the screen resumes if this device's own user is chosen or
     * placed, using the same test as isOwnMicING.
     */
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66273, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((stuStageState == 2 || stuStageState == 1) && stageUid == LiveCommonHelper.getInstance().getUid3()) {
            if (requester != null) {
                requester.openMic();
            }
        }
    }

    private void beginResultCountDownTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66269, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A 3000 ms timer with 1000 ms ticks. The ticks do nothing and the finish dismisses the
        // requester's encouragement view; the timer is stored so release can cancel it.
        timer = new CountDownTimer(3000, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 66287, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (requester != null) {
                    requester.dismissEncourageView();
                }
            }
        };
        timer.start();
    }
}
