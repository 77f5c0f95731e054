/*
 * Tracks one user's hand-raise and mic state in a live lesson, and drives the HandsUpView
 * animations and MicPresenter calls from that state. init must be called with a LiveBaseActivity
 * context, and setHandsUpView must be called before the click, cancel and reset paths, which use
 * both without null checks. A click in state 0 goes through requestMic, then
 * ActivityLauncher2.launch, then an optional ConfirmDialog choice, and ends in startHandsUp.
 * startHandsUp sets state 1 and calls listener.raiseHand. External callers move the state on with
 * onConnected (2) and onTeacherRecording (3), and cancelHandsUp returns it to 0 and stops the mic.
 * startHandsUp and cancelCall share lastClickTime, so a recent raise also throttles a cancel.
 */
package com.baidu.media;

import android.content.Context;
import android.view.View;

import com.baidu.homework.common.net.model.v1.Courselessoncontent;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.syronix.airclass.live.plugin.mic.micmembers.handsup.HandsUpView;
import com.dradenor.streamplayer.StreamPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HandsUpPresenter {

    /**
     * Held weakly, so get() can return null once the activity is gone; requestMic and
     * cancelHandsUp check for that before going on.
     */
    private WeakReference<LiveBaseActivity> activityRef;

    private MicCancelAction micPresenter;
    private HandsUpView handsUpView;
    public StreamPlayer streamPlayer;

    public MicConfig getLessonInfo() {
        return lessonInfo;
    }

    private MicConfig lessonInfo;
    private MicPresenter listener;
    private Courselessoncontent.ScorePrivilegeInfo scorePrivilegeInfo;
    public long courseId;
    public long lessonId;
    public long studentId;
    public long sourceId;
    public int sourceType;

    /**
     * Time of the last accepted raise or shown cancel dialog, in epoch milliseconds. It starts at
     * 0, so the first raise always passes the 3000 ms gap check.
     */
    private long lastClickTime = 0;
    /**
     * Set by the privileged choice in requestMic. While it is true, cancelCall refuses to cancel a
     * connected call.
     */
    private boolean isUserPrivilege = false;
    /**
     * Read once here; updateVoiceSizes matches the keys of the volume map against it.
     */
    private final long userId;
    // 0 空闲，1 举手中，2 已连通，3 发言中
    private int state = 0;

    /**
     * Reads ids, teacherId and the stream player from lessonInfo, so lessonInfo must be non-null.
     * The activity reference and the cancel action are only created later, in init.
     */
    public HandsUpPresenter(MicConfig lessonInfo, MicPresenter listener, Courselessoncontent.ScorePrivilegeInfo scorePrivilegeInfo, int sourceType, long sourceId) {
        this.lessonInfo = lessonInfo;
        this.scorePrivilegeInfo = scorePrivilegeInfo;
        this.lessonId = lessonInfo.mLessonId;
        this.courseId = lessonInfo.mCourseId;
        this.studentId = lessonInfo.studentId;
        this.teacherId = lessonInfo.teacherId;
        this.streamPlayer = lessonInfo.streamPlayer;
        this.listener = listener;
        this.userId = LiveCommonHelper.getInstance().getUid();
        this.sourceId = sourceId;
        this.sourceType = sourceType;
    }

    public String teacherId;

    /**
     * Stops the animation that matches the current state, then returns to idle. State 2 cancels
     * the hand-raise animation, state 3 cancels the speaking animation, and any other value shows
     * the hand animation.
     */
    public void resetHandsUpState(String s) {
        switch (state) {
            case 2:
                handsUpView.cancelHandsUpAnim();
                break;
            case 3:
                handsUpView.cacelMicingAnim();
                break;
            default:
                handsUpView.showHandAnim();
                break;
        }
        state = 0;
    }

    public void init(Context context) {
        LiveLogger.log("HandsUpPresenter  init");
        // The cast throws ClassCastException if the context is not a LiveBaseActivity.
        activityRef = new WeakReference<>((LiveBaseActivity) context);
        // Created here rather than in the constructor, so cancelHandsUp fails if init has not run.
        micPresenter = new MicCancelAction(this);
    }


    /**
     * Reports the click, then acts on state: 0 starts a request, 2 opens the cancel flow and 3
     * only shows a toast. In state 1 nothing but the reports happens, so taps during a pending
     * raise are ignored.
     */
    public void onHandsUpClick() {
        //统计上报
        LessonStatReporter.reportWithIds("KZ_N51_39_2");
        ExerciseLog.sendLiveCount(lessonInfo, sourceType, sourceId);
        //根据状态判断，走哪个方法
        if (state == 0) {
            requestMic();
            ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "用户点击了举手，正在举手");
        } else if (state == 2) { // 取消连麦
            cancelCall();
            ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "用户点击了取消举手");
        } else if (state == 3) { // 正常发言中
            ToastUtils.showShortToast("你正在发言中哦~");
            ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "用户点击举手，但是当前正在发言");
        }
    }

    /**
     * type is passed on to listener.raiseHand; requestMic passes 1 for the privileged raise and 0
     * otherwise.
     */
    public void startHandsUp(int type) {
        if (!NetUtils.isNetworkConnected()) {
            ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "开始举手的时候，发现当前断网了，不能连麦");
            ToastUtils.showShortToast(LiveCommonHelper.getApplication().getText(2131821357));
            return;
        }
        if (state == 1) {
            ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "开始举手的时候，发现用户已经正在和老师建立连麦中，取消这次的连麦");
            return;
        }

        long now = System.currentTimeMillis();
        long time = now - lastClickTime;
        // Example: a raise accepted at t=10000 ms and another try at t=12500 ms gives 2500 < 3000,
        // so the second is dropped. lastClickTime stays 10000, so a try at 13000 passes.
        if (time < 3000) { // 距离上一次点击小于3秒不允许再次点击
            //举手过快处理
            ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "开始举手的时候，发现用户距离上次举手的时间小于3秒，不允许点击太快，取消本次连麦请求");
            ToastUtils.showShortToast("不要点太快哦");
            Logger11.sendMark("HandsUpPresenter user click too fast");
            return;
        }
        // Updated only after every check passes, so rejected taps don't extend the throttle
        // window.
        lastClickTime = now;
        state = 1;
        listener.raiseHand(type);
        handsUpView.startHandsUpAnimation();
    }

    /**
     * True for any non-idle state, including a raise that is still pending.
     */
    public boolean isBusy() {
        return state > 0;
    }


    /**
     * No range check and no animation change. A value outside 0–3 makes onHandsUpClick only
     * report, and makes resetHandsUpState show the hand animation.
     */
    public void setState(int state) {
        this.state = state;
    }

    public boolean isUserPrivilege() {
        return isUserPrivilege;
    }

    public void setUserPrivilege(boolean isUserPrivilege) {
        this.isUserPrivilege = isUserPrivilege;
    }

    public void setHandsUpView(HandsUpView handsUpView) {
        this.handsUpView = handsUpView;
    }

    public boolean isConnected() {
        return state == 2;
    }

    // 请求连麦
    public void requestMic() {
        // Stays 0 when lessonInfo is null, which skips the privilege dialog and starts a normal
        // raise.
        int hasMicPrivilege = 0;
        if (lessonInfo != null) {
            hasMicPrivilege = scorePrivilegeInfo.hasMicPrivilege;
            Logger11.sendMark("HandsUpPresenter user has Mic Privilege" + hasMicPrivilege);
        }
        // 判断当前是否有特权，有特权时候，弹窗选择
        Logger11.sendMark("HandsUpPresenter click to hang up and hasMicPrivilege = " + hasMicPrivilege);
        // With no activity there is nothing to host the launcher or the dialogs, so the request
        // ends here and state stays 0.
        if (activityRef.get() == null) {
            ExerciseLog.sendLiveFlag(lessonInfo, sourceType, sourceId, "用户要去连麦，但是失败（mContext=null）", true);
            return;
        }
        // A final copy, so the anonymous callback below can capture it.
        final int privilegeFlag = hasMicPrivilege;
        // onSuccess carries on with the raise. onFail shows the microphone permission dialog and
        // leaves state unchanged.
        ActivityLauncher2.launch(activityRef.get(), new ActivityLauncher2.Callback() {
            @Override
            public void onSuccess() {
                ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "检测用户有连麦权限，开始去连麦了");
                // With the privilege, the user chooses in ConfirmDialog: the first listener raises
                // normally (type 0), and the second uses the privilege (type 1).
                if (privilegeFlag == 1) {
                    Logger11.sendMark("HandsUpPresenter use hasMicPrivilege and pop a dialog");
                    ConfirmDialog.show(activityRef.get(), new View.OnClickListener() {// 启动连麦窗口，普通连麦，不使用特权
                                @Override
                                public void onClick(View v) {
                                    isUserPrivilege = false;
                                    startHandsUp(0);
                                }
                            },
                            new View.OnClickListener() {// 启动连麦窗口，使用特权
                                @Override
                                public void onClick(View v) {
                                    isUserPrivilege = true;
                                    Logger11.sendMark("HandsUpPresenter user click to use priviledge  isUserPrivilege=" + isUserPrivilege);
                                    startHandsUp(1);
                                    int lessonType = lessonInfo.lessonType;
                                    // The type field is "0" when lessonType is 2 and "1" for any
                                    // other value.
                                    StatisticsBase.onNlogStatEvent(
                                            "LIVE_VIOCE_PRIVILEGE_CLICK",
                                            "lesson_id", lessonInfo.mLessonId + "",
                                            "type", lessonType == 2 ? "0" : "1"
                                    );
                                }
                            });
                } else {
                    isUserPrivilege = false;
                    startHandsUp(0);
                }
            }

            @Override
            public void onFail() {
                ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "连麦的时候，检测到用户没有录音权限");
                Logger11.sendMark("HandsUpPresenter User dosen't have permission to record");
                MicPermissionDialogManager.getInstance().showMicPermissionDialog(activityRef.get(), lessonInfo.mLessonId, lessonInfo.mCourseId);
            }
        });
    }

    /**
     * The null check on the view lets this run even before setHandsUpView.
     */
    public void onConnected() {
        if (handsUpView != null) {
            handsUpView.iceSuccessConnected();
        }
        state = 2;
    }

    // 挂断连麦
    public void cancelCall() {
        // A connected, non-privileged cancel only shows a confirmation dialog here; the teardown
        // itself is in cancelHandsUp.
        if (state == 2) {//连麦状态
            LessonStatReporter.reportWithIds("YK_N157_123_2");
            long now = System.currentTimeMillis();
            // Shares lastClickTime with startHandsUp, so a cancel within 3000 ms of the last raise
            // or the last shown dialog is rejected.
            long time = now - lastClickTime;
            if (time < 3000) { // 距离上一次点击小于3秒不允许再次点击
                //举手过快处理
                Logger11.sendMark("HandsUpPresenter user click too fast cancel");
                ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "正在连麦中，不能取消举手");
                ToastUtils.showShortToast("不要点太快哦");
                return;
            }
            if (isUserPrivilege) {
                Logger11.sendMark("HandsUpPresenter user click can't cancel for use priliege");
                ToastUtils.showShortToast("已使用连麦特权，无法取消举手");
                ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "已使用连麦特权，无法取消举手");
                StatisticsBase.onNlogStatEvent("LIVE_VIOCE_PRIVILEGE_CANCLE_CLICK",
                        "lesson_id", lessonInfo.mLessonId + "");
                return;
            }
            // Stamped only when the dialog is actually shown.
            lastClickTime = now;
            // 非特权用户，弹出取消举手确认框
            Logger11.sendMark("HandsUpPresenter go to the call back cancel  onCancelVoiceCall");
            handsUpView.showCancelHandsUpDialog();
        } else if (state == 3) { // 老师在录音
            ExerciseLog.sendLiveTag(lessonInfo, sourceType, sourceId, "正在连麦中，不能取消举手");
            Logger11.sendMark("HandsUpPresenter go to hang off with teacher recording");
        }
    }

    // 取消举手
    public void cancelHandsUp(String flag) {
        LiveBaseActivity activity = activityRef.get();
        if (activity == null) {
            ExerciseLog.sendLiveFlag(lessonInfo, sourceType, sourceId, "取消举手的时候出现了错误（activity=null）", true);
            return;
        }
        // teacherId is concatenated into the event, so a null value is sent as "null".
        StatisticsBase.onNlogStatEvent("LIVE_MIC_USER_CANCEL",
                "course", courseId + "",
                "lesson", lessonId + "",
                "teacherId", teacherId + "",
                "userId", LiveCommonHelper.getInstance().getUid() + ""
        );
        // The view is reset and state set to 0 before the mic is stopped, so isBusy already
        // returns false while listener.stopMic runs.
        resetHandsUpState(flag);
        Logger11.sendMark("user cancel hands up to stop mic");
        listener.stopMic();
        micPresenter.cancelMic();
    }

    // 老师录音开始
    public void onTeacherRecording() {
        if (handsUpView != null) {
            handsUpView.showMicingAnim();
        }
        state = 3;
    }

    /**
     * Works only while speaking (state 3). It looks for this user's entry in a map of uid to
     * volume and passes the parsed volume to the view.
     */
    public void updateVoiceSizes(final HashMap<String, String> map) {
        if (state != 3) return;
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                String uid = entry.getKey();
                // A non-numeric uid or volume skips only that entry. The outer catch ends the
                // whole loop on any other exception, such as a null map.
                try {
                    // Example: with userId 42, the entry "42"→"17" calls updateVoiceSize(17),
                    // while "43"→"99" is ignored.
                    if (Long.parseLong(uid) == userId && handsUpView != null) {
                        int volumn = Integer.parseInt(entry.getValue());
                        handsUpView.updateVoiceSize(volumn);
                        Logger11.sendMark("HandsUpPresenter.setVoiceSize.uid=[" + uid + "] voiceSize=[" + volumn + "]");
                    }
                } catch (NumberFormatException e) {
                    Logger11.sendMark("HandsUpPresenter.setVoiceSize failed,NumberFormatException: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
