/*
 * Runs the student side of an audio connect-mic interaction in a live room. Signalling arrives
 * through the IAudioMicService methods (start, micOn, choseed, micOff, end) and sets a signal
 * status and the current mic user. The player is driven through two stages: raising a hand with
 * startConnectMic, then publishing with startPublishMic. audioStatus records which stage has been
 * reached, and videoListener advances it from player callbacks, sending follow-up reports to the
 * backend. Both stages wait until the teacher stream has its first frame; if it has not, the work
 * is deferred to onFirstFrame. When the hand-raise switch reads 2, hand raising is simulated
 * locally with no player or network call.
 */
package com.dradenor.yike.mvp.plugin.audiomic;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.AppContext2;
import com.baidu.media.ConfigKeys;
import com.baidu.media.NamedValue;
import com.baidu.media.NetRequestSender;
import com.baidu.media.PermissionHelper2;
import com.baidu.media.StatEventGroup;
import com.baidu.media.SubscriptionState;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.router.service.IApplyPermissionCallback;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicBean;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicHandsUpNet;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicMemberBean;
import com.dradenor.yike.mvp.plugin.audiomic.model.MicSignalStatus;
import com.dradenor.yike.mvp.plugin.audiomic.model.PushStreamNet;
import com.dradenor.yike.mvp.plugin.audiomic.requester.AudioMicRequester;
import com.dradenor.yike.mvp.plugin.audiomic.view.AudioMicView;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.littlestar.MixLittleStarLog;
import com.dradenor.yike.mvp.plugin.permission.dialog.PermissionHelper;
import com.dradenor.yike.mvp.plugin.permission.util.PermissionCheckUtil;
import com.dradenor.yike.mvp.plugin.plugin.dialog.ClickCallBack;
import com.dradenor.yike.mvp.util.InteractShowStat;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

/**
 * 音频连麦主入口
 */
public class AudioMicPlugin extends PluginPresenterV2 implements IAudioMicService {
    /**
     * Static and public, so one tagged logger serves every instance; each log line in this class
     * goes through L.e.
     */
    public static final TaggedLogger L = new TaggedLogger("AudioMic", true);
    /**
     * Shown as the permission dialog content and as the toast whenever audio permission is
     * refused.
     */
    private static final String STR_AUDIO_VIDEO = "打开麦克风才能连麦哦！";
    /**
     * This container and courseWareView are only handed to AudioMicView when checkView creates the
     * view.
     */
    private ViewGroup interactViewParent;
    private ViewGroup courseWareView;

    /**
     * Created lazily by checkView and set back to null by end and forceEnd; most callbacks treat a
     * null view as "no interaction running" and skip their work.
     */
    AudioMicView micView;
    private int audioStatus = 0; //0 空状态 1 正在举手 2 举手成功 3 开始推流 4 推流成功

    /**
     * These four ids are fixed at construction; streamId goes into hand-up requests, and
     * teacherStreamId is what the player's stream status and onFirstFrame ids are compared with.
     */
    private final long lessonId;
    private final long courseId;
    private final String streamId;
    private final String teacherStreamId;
    /**
     * Changed only by updateInteractid (non-zero ids) and reset to 0 by end and forceEnd; it is
     * sent with every request and stat event.
     */
    private long interactId;
    /**
     * Member currently on the mic per signalling; comparing its uid with the own uid decides
     * whether this client publishes.
     */
    private AudioMicMemberBean micUser;

    /**
     * Last signalling state, null until start, micOn, choseed, micOff or end has run; MICON and
     * CHOSEN are the states that allow publishing.
     */
    private MicSignalStatus status = null;
    /**
     * Kept so the previous helper can be released before permissionCheck creates a new one.
     */
    private PermissionHelper mPermissionHelper;

    /**
     * Set when startHand or startPublishMic finds the teacher stream not yet at its first frame,
     * and cleared when either stage actually starts; onFirstFrame checks it to resume.
     */
    private boolean needPublishAfterTeacherStreamOk = false;

    private MvpVideoPlayerPresenter videoPlayerPresenter;

    /**
     * Negated hashCode of this instance, used as the key under which videoListener is registered
     * with the player presenter.
     */
    private int videoListenerKey = -hashCode();

    /**
     * Forwards the view's hand-up and cancel buttons into this presenter.
     */
    private AudioMicRequester viewRequester = new AudioMicRequester() {
        @Override
        public void onHandUpClick() {
            handUpClick();
        }

        @Override
        public void onCancelHandUpClick() {
            cancelHandUpClick();
        }
    };

    /**
     * Set by onReload while a view exists and cleared by end and forceEnd; onInitSuccess uses it
     * to decide whether to re-run refresh after the player comes back.
     */
    boolean reload = false;

    /**
     * Registered in the constructor; it turns player events into audioStatus changes and follow-up
     * requests.
     */
    private VideoListenerImpl videoListener = new VideoListenerImpl() {
        @Override
        public void onReload() {
            // The player is reloading, so any earlier hand-up or publish is gone; resetting to 0
            // means a later stopPublish will not call stopPublishMic.
            audioStatus = 0;
            super.onReload();
            if (micView != null) {
                //需要刷新，在网络恢复后
                reload = true;
            }
        }

        @Override
        public void onInitSuccess() {
            super.onInitSuccess();
            if (micView != null && reload) {
                L.e("onInitSuccess", "重新加载中...");
                // Refresh is posted to the main looper 500 ms later, not run inside the callback.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 500);
            }
        }

        @Override
        public void onInitError(int code, String msg) {
            super.onInitError(code, msg);
            // A failed init leaves nothing raised or published, so the stage drops back to 0
            // without calling stopPublishMic.
            audioStatus = 0;
        }

        @Override
        public void onMicHandSuccess() {
            super.onMicHandSuccess();
            // The view check ignores late callbacks after end or forceEnd has cleared the view.
            if (micView != null) {
                audioStatus = 2;
                L.e("onMicHandSuccess", "举手成功！");
                statEvent(MvpStat.F3J_003);
                // handSuccess either goes on to publish (own uid on the mic) or only reports the
                // raised hand.
                handSuccess();
            }
        }

        @Override
        public void onMicHandFailed(int code, String msg) {
            super.onMicHandFailed(code, msg);
            if (micView != null) {
                if (reload) {
                    L.e("onMicHandFailed", "重试举手失败！");
                } else {
                    L.e("onMicHandFailed", "举手失败！");
                }
                statEvent(MvpStat.F3J_004);
                // handFail shows the failure and, because audioStatus is at least 1, tells the
                // player to stop and resets the stage to 0.
                handFail();
            }
        }

        @Override
        public void onRestoreStudentState() {
            super.onRestoreStudentState();
            //从后台恢复
            if (micView != null) {
                L.e("onResume", "从后台恢复");
                // On return from the background, refresh runs only if audio permission is still
                // granted; no prompt is shown here.
                if (PermissionCheckUtil.hasAudioPermissions(activity)) {
                    refresh();
                } else {
                    L.e("onResume", "后台恢复时无权限");
                }
            }
        }

        @Override
        public void onFirstFrame(String streamId) {
            super.onFirstFrame(streamId);
            // 判断是否需要本地推流
            if (needPublishAfterTeacherStreamOk
                    && micUser != null
                    && micUser.uid == AppContext2.getInstance().getUid()
                    && (status == MicSignalStatus.MICON || status == MicSignalStatus.CHOSEN)
                    && streamId.equals(teacherStreamId)) {
                L.e("onFirstFrame", "老师流第一帧");
                realPublish(micUser);
            } else if (audioStatus == 2 && !isFakeHandUp()) {
                // 重置为还未推流状态, 【举手成功】状态需要重新推流
                L.e("onFirstFrame", "重置推流状态 startConnectMic");
                // The hand was raised but the stream restarted, so the hand-up is sent to the
                // player again; audioStatus stays 2.
                videoPlayerPresenter.startConnectMic();
            } else {
                L.e("onFirstFrame", "当前自己不在连麦中");
            }
        }

        @Override
        public void onMicPushSuccess() {
            super.onMicPushSuccess();
            if (micView != null) {
                statEvent(MvpStat.F3J_008);
                // 4 is the final stage; realPublish does nothing further from here.
                audioStatus = 4;

                //当前信令状态是选中时上报
                if (status == MicSignalStatus.CHOSEN) {
                    voicePushSuccessRequest();
                } else {
                    L.e("onMicPushSuccess", "当前信令状态为：" + status);
                }
            }
        }

        @Override
        public void onMicPushFail(int code, String msg) {
            super.onMicPushFail(code, msg);
            L.e("onMicPushFail", "推流失败");
            statEvent(MvpStat.F3J_009);
            // Since audioStatus is at least 1 here, stopPublish calls stopPublishMic and resets
            // the stage to 0.
            stopPublish();
        }
    };

    /**
     * Passed as the dialog click callback to the permission request in permissionCheck.
     */
    private ClickCallBack clickCallBack = new ClickCallBack() {
        @Override
        public void onClickConfirm() {

        }

        @Override
        public void onClickClose() {

        }

        @Override
        public void onShow() {

        }
    };


    /**
     * Registers videoListener right away, so videoPlayerPresenter must be non-null; player events
     * can arrive before any signalling.
     */
    public AudioMicPlugin(Activity activity
            , MvpVideoPlayerPresenter videoPlayerPresenter
            , long courseId
            , long lessonId
            , String streamId
            , String teacherStreamId
            , ViewGroup interactViewParent
            , ViewGroup courseWareView) {
        super(activity);

        this.interactViewParent = interactViewParent;
        this.courseWareView = courseWareView;

        this.videoPlayerPresenter = videoPlayerPresenter;

        this.lessonId = lessonId;
        this.courseId = courseId;
        this.streamId = streamId;
        this.teacherStreamId = teacherStreamId;

        videoPlayerPresenter.addListeners(videoListenerKey, videoListener);
    }

    /**
     * Ensures the view exists before showing it, so this also works after end or forceEnd has
     * cleared the view.
     */
    private void showMainView() {
        L.e("start", "展示主视图");
        checkView();
        micView.showMainView();
    }

    /**
     * After the view is nulled, the next call builds a fresh view with the same containers and
     * requester.
     */
    private void checkView() {
        if (micView == null) {
            micView = new AudioMicView(interactViewParent, courseWareView, viewRequester);
        }
    }

    /**
     * The view is updated only if it still exists, but publishing is always stopped.
     */
    private void handFail() {
        if (micView != null) {
            micView.handFailed();
        }
        stopPublish();
    }

    /**
     * 若是当前是连麦状态，调用推流代理方法
     * 若不是当前用户，请求接口
     */
    private void handSuccess() {
        // With audioStatus at 2 after a successful hand-up, realPublish goes on to
        // startPublishMic.
        if (micUser != null && micUser.uid == AppContext2.getInstance().getUid()
                && ((status == MicSignalStatus.MICON) || (status == MicSignalStatus.CHOSEN))) {
            L.e("handSuccess", "开始推流，当前自己在连麦，status: " + status);
            realPublish(micUser);
        } else {
            L.e("handSuccess", "当前连麦人不是自己，仅举手成功，上报后端举手成功，当前学生：\n" + micUser);
            handSuccessRequest();
        }
    }

    /**
     * Reports the raised hand with action value 1; the cancel paths send 2 to the same request
     * type. Without a view the interaction has ended, so nothing is sent.
     */
    private void handSuccessRequest() {
        if (micView == null) {
            return;
        }
        AudioMicHandsUpNet.Input input = AudioMicHandsUpNet.Input.buildInput(lessonId, courseId, interactId,
                1,streamId);
        NetRequestSender.sendRequest(activity
                , input
                , new Net.SuccessListener<AudioMicHandsUpNet>() {
                    @Override
                    public void onResponse(AudioMicHandsUpNet response) {
                        L.e("plugin", "举手接口请求成功！");
                        statEvent(MvpStat.F3J_005);
                        // Re-read from the field inside the callback, because end may have nulled
                        // the view while the request was in flight.
                        AudioMicView micView = AudioMicPlugin.this.micView;
                        if (micView != null) {
                            micView.handSuccess();
                        }
                    }
                }
                , new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        //网络异常，重置状态并停止推流
                        L.e("plugin", "举手接口请求失败！");
                        statEvent(MvpStat.F3J_006);
                        // A failed report undoes the local hand-up: the view shows failure and the
                        // player stops.
                        handFail();
                    }
                });
    }

    /**
     * In the fake hand-up mode only local state and the view change; otherwise the cancel request
     * is sent, and publishing stops only after the backend accepts it.
     */
    private void cancelHandUpClick() {
        if (isFakeHandUp()) {
            L.e("FakeHandUp", "伪直播假取消举手！");
            audioStatus = 0;
            AudioMicView micView = this.micView;
            if (micView != null) {
                micView.cancelHandUpSuccess();
            }
        } else {
            AudioMicHandsUpNet.Input input = AudioMicHandsUpNet.Input.buildInput(lessonId, courseId, interactId,
                    2,streamId);
            NetRequestSender.sendRequest(activity
                    , input
                    , new Net.SuccessListener<AudioMicHandsUpNet>() {
                        @Override
                        public void onResponse(AudioMicHandsUpNet response) {
                            L.e("plugin", "取消举手接口请求成功！");
                            // The stage is reset only on success; on failure the view shows the
                            // error and the player keeps its state.
                            stopPublish();
                            AudioMicView micView = AudioMicPlugin.this.micView;
                            if (micView != null) {
                                micView.cancelHandUpSuccess();
                            }
                        }
                    }
                    , new Net.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetError error) {
                            L.e("plugin", "取消举手接口请求失败！");
                            AudioMicView micView = AudioMicPlugin.this.micView;
                            if (micView != null) {
                                micView.cancelHandUpFailed();
                            }
                        }
                    });
        }
    }

    /**
     * A granted permission goes straight to the hand-up; otherwise the dialog flow runs first and
     * a refusal only shows the toast.
     */
    private void handUpClick() {
        if (PermissionCheckUtil.hasAudioPermissions(activity)) {
            realHandUp();
        } else {
            L.e("permCheck", "点击举手按钮请求权限");
            permissionCheck(new PermCallback() {
                @Override
                public void onSuccess() {
                    L.e("permSuccess", "点击举手按钮请求权限成功的回调");
                    realHandUp();
                }

                @Override
                public void onFail() {
                    L.e("permFail", "点击举手按钮请求权限失败的回调");
                    ToastUtils.showShortToast(STR_AUDIO_VIDEO);
                }
            });
        }
    }

    /**
     * stopPublish comes first so any earlier stage is torn down. For example, audioStatus 3 calls
     * stopPublishMic and drops to 0, then startHand raises again and sets 1.
     */
    private void realHandUp() {
        checkView();
        micView.handing();
        stopPublish();
        startHand();
    }

    /**
     * Only one helper is alive at a time; the previous one is released before a new request
     * starts.
     */
    private void permissionCheck(PermCallback callback) {
        if (this.mPermissionHelper != null) {
            this.mPermissionHelper.release();
        }

        this.mPermissionHelper = new PermissionHelper(this.activity);
        MixLittleStarLog.L.e("requestPermission", "权限检查");
        mPermissionHelper.applyAudioPermissionWithDialogWithContent(
                activity,
                STR_AUDIO_VIDEO,
                new IApplyPermissionCallback() {
                    @Override
                    public void onPermissionSuccess() {
                        // Success is ignored if the activity is gone or finishing, so the callback
                        // never runs against a dead screen.
                        if (!checkContextNull()) {
                            callback.onSuccess();

                            // The activity is cast to FragmentActivity to reach the shared room
                            // view model, and both the mic and camera flags are switched on after
                            // the grant.
                            LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) activity);
                            if (!livingRoomViewModel.micOn.getValue()) {
                                livingRoomViewModel.micOn.setValue(true);
                            }
                            if (!livingRoomViewModel.cameraOn.getValue()) {
                                livingRoomViewModel.cameraOn.setValue(true);
                            }
                        }
                    }

                    @Override
                    public void onPermissionFail() {
                        L.e("onPermissionFail", "请求失败");
                        callback.onFail();
                    }

                    @Override
                    public void onPermissionCancel() {
                        // A cancelled dialog starts a new permission request with this same
                        // callback object, so its outcome still reaches the methods above.
                        PermissionHelper2.applyPermission(this);
                    }

                    @Override
                    public void onHasAlwaysDeniedPermissionFail() {
                        L.e("onHasAlwaysDeniedPermissionFail", "点击过拒绝了");
                        callback.onFail();
                    }
                },
                clickCallBack);
    }

    /**
     * Clears the view, mic user, stage, reload flag and interaction id like end does, but leaves
     * status unchanged and records no stat; with no view it does nothing.
     */
    public void forceEnd() {
        if (micView == null) {
            return;
        }
        L.e("forceEnd", "强制结束");
        micView.close();
        micView = null;
        micUser = null;
        stopPublish();
        reload = false;
        interactId = 0;
    }

    /**
     * stopPublishMic is called only when a hand-up or publish was started (stage 1 to 4); at stage
     * 0 this is a no-op.
     */
    private void stopPublish() {
        if (audioStatus >= 1) {
            videoPlayerPresenter.stopPublishMic();
            audioStatus = 0;
        }
    }

    private boolean checkContextNull() {
        return activity == null || activity.isFinishing();
    }

    /**
     * A null bean or zero id keeps the previous interaction id, so later signals without an id
     * still report the right one.
     */
    private void updateInteractid(AudioMicBean bean) {
        if (bean != null && bean.interactId != 0) {
            interactId = bean.interactId;
        }
    }


    /**
     * A new round: micUser is cleared and any leftover hand-up or publish is stopped before the
     * main view is shown.
     */
    @Override
    public void start(AudioMicBean bean) {
        status = MicSignalStatus.START;
        micUser = null;
        updateInteractid(bean);
        statEvent(MvpStat.F3J_001);
        stopPublish();

        // The show and show-success stats are recorded only with a bean, around showMainView.
        if(bean != null) {
            InteractShowStat.statShow(bean.interactId + "", "audio_link_mic", 1);
        }
        showMainView();
        if(bean != null) {
            InteractShowStat.statShowSuccess(bean.interactId + "", "audio_link_mic");
        }
    }

    /**
     * 连麦人下发：若连麦人是自己，检查权限后推流；否则只更新UI展示
     */
    @Override
    public void micOn(AudioMicMemberBean bean) {
        // Status and micUser are set before the null check, so a null bean clears micUser but
        // leaves the UI alone.
        status = MicSignalStatus.MICON;
        updateInteractid(bean);
        micUser = bean;

        if (bean == null) {
            return;
        }
        checkView();
        statEvent(MvpStat.F3J_012);
        micView.micOn(bean);
        // Only the member whose uid matches this user publishes; other members are just shown in
        // the view.
        if (bean.uid == AppContext2.getInstance().getUid()) {
            statEvent(MvpStat.F3J_013);
            if (PermissionCheckUtil.hasAudioPermissions(activity)) {
                realPublish(bean);
            } else {
                L.e("permCheck", "下发连麦结果时的请求权限");
                permissionCheck(new PermCallback() {
                    @Override
                    public void onSuccess() {
                        L.e("permSuccess", "下发连麦结果请求权限的回调");
                        realPublish(bean);
                    }

                    @Override
                    public void onFail() {
                        L.e("permFail", "下发连麦结果请求权限的回调，不做任何事情");
                        ToastUtils.showShortToast(STR_AUDIO_VIDEO);
                    }
                });
            }
        } else {
            statEvent(MvpStat.F3J_014);
        }
    }

    @Override
    public void micOff(AudioMicMemberBean bean) {
        // Acts only when the member leaving matches the current micUser; any other member is
        // ignored, though the stat below is still recorded.
        if (bean != null && micUser != null && bean.uid == micUser.uid) {
            L.e("micoff", "下麦执行");
            status = MicSignalStatus.MICOFF;
            micUser = null;
            updateInteractid(bean);
            checkView();
            micView.micOff(bean);
            if (bean.uid == AppContext2.getInstance().getUid()) {
                L.e("micoff", "下麦是自己，停止推流");
                stopPublish();
            }
        } else {
            L.e("micoff", "下麦人不为当前用户或者用户为空，不处理，micUser = " + micUser);
        }
        // Recorded for every micOff call, whether or not it matched.
        statEvent(MvpStat.F3J_015);
    }

    /**
     *
     * 明确，choseed是选中我，此处开始请求权限，并进行连麦
     */
    @Override
    public void choseed(AudioMicMemberBean bean) {
        // The view is always created, but only a bean with this user's uid changes micUser or
        // status, or starts publishing.
        checkView();
        if (bean.uid == AppContext2.getInstance().getUid()) {
            micUser = bean;
            status = MicSignalStatus.CHOSEN;
            if (PermissionCheckUtil.hasAudioPermissions(activity)) {
                realPublish(bean);
            } else {
                // Shows the main view so the user sees the interaction behind the permission
                // dialog.
                showMainView();
                L.e("permCheck", "自己被选中时的请求权限");
                permissionCheck(new PermCallback() {
                    @Override
                    public void onSuccess() {
                        L.e("permSuccess", "自己连麦请求权限的回调");
                        realPublish(bean);
                    }

                    @Override
                    public void onFail() {
                        L.e("permFail", "自己连麦请求权限的回调");
                        ToastUtils.showShortToast(STR_AUDIO_VIDEO);
                    }
                });
            }
        }
    }

    /**
     * 连麦开始，根据当前推流通道状态，进行举手或推流的操作。
     * @param bean 连麦人信息
     */
    private void realPublish(AudioMicMemberBean bean) {
        // The next step follows the current stage: 0 calls startHand; 1 or 2 calls
        // startPublishMic; 3 or 4 are already publishing, so nothing happens.
        checkView();
        if (status == MicSignalStatus.CHOSEN) {
            micView.choseed(bean);
        }

        if (audioStatus < 1) {
            startHand();
        } else if (audioStatus < 3) {
            startPublishMic();
        }
    }

    /**
     * 开始举手操作；
     * StartConnectMic 前有状态判定
     */
    private void startHand() {
        // The fake mode skips the player entirely and jumps straight to stage 2; real mode needs
        // the teacher stream at first frame.
        if (!isFakeHandUp()) {
            if (videoPlayerPresenter.getStreamStatus(teacherStreamId) == SubscriptionState.SUBSCRIBED_FIRST_FRAME) {
                L.e("realPublish", "当前还未举手，先举手");
                videoPlayerPresenter.startConnectMic();
                needPublishAfterTeacherStreamOk = false;
                statEvent(MvpStat.F3J_002);
                audioStatus = 1;
            } else {
                needPublishAfterTeacherStreamOk = true;
                L.e("realPublish", "当前已举手且老师流状态不对，不去推流");
            }
        } else {
            // The next realPublish call sees stage 2 and goes to startPublishMic.
            audioStatus = 2;
            L.e("FakeHandUp", "伪直播假举手成功！");
            AudioMicView micView = this.micView;
            if (micView != null) {
                micView.handSuccess();
            }
        }
    }

    /**
     * 开始连麦推流；
     * StartPublishMic 前有状态判定
     */
    private void startPublishMic() {
        // Follows the same first-frame rule as startHand; otherwise the flag defers this step to
        // onFirstFrame.
        if (videoPlayerPresenter.getStreamStatus(teacherStreamId) == SubscriptionState.SUBSCRIBED_FIRST_FRAME) {
            L.e("realPublish", "当前还未举手，先举手");
            videoPlayerPresenter.startPublishMic();
            needPublishAfterTeacherStreamOk = false;
            statEvent(MvpStat.F3J_007);
            audioStatus = 3;
        } else {
            needPublishAfterTeacherStreamOk = true;
            L.e("realPublish", "当前已举手且老师流状态不对，不去推流");
        }
    }

    /**
     * Only when this user is the current micUser; it restarts from the hand-up stage, and the
     * player callbacks carry the flow on from there.
     */
    private void refresh() {
        //从后台或网络重连恢复
        if (micUser != null && micUser.uid == AppContext2.getInstance().getUid()) {
            startHand();
        }
    }

    /**
     * 关闭
     */
    @Override
    public void end(AudioMicBean bean) {
        // The view is closed before stopPublish, and the reload flag and interaction id are reset
        // after the id was updated from the bean.
        status = MicSignalStatus.END;
        micUser = null;
        updateInteractid(bean);
        if (micView != null) {
            micView.close();
            micView = null;
        }
        stopPublish();
        reload = false;
        interactId = 0;
        statEvent(MvpStat.F3J_016);
    }

    /**
     * 上报推流状态
     */
    private void voicePushSuccessRequest() {
        L.e("pubishSuccessRequest", "推流成功请求接口开始");
        // Reports the successful push with value 1 for the current interaction.
        PushStreamNet.Input input = PushStreamNet.Input.buildInput(lessonId, courseId, interactId,1);
        NetRequestSender.sendRequest(activity
                , input
                , new Net.SuccessListener<PushStreamNet>() {
                    @Override
                    public void onResponse(PushStreamNet response) {
                        L.e("voicePushSuccessRequest", "上报推流状态成功！");
                        statEvent(MvpStat.F3J_010);
                    }
                }
                , new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        L.e("voicePushSuccessRequest", "上报推流状态失败！");
                        statEvent(MvpStat.F3J_011);
                    }
                });
    }

    /**
     * When the app goes to the background at stage 1 or 2, a cancel is sent with no listeners and
     * the view shows the hand lowered. Every stage from 1 up is then stopped.
     */
    @Override
    public void onStop(LifecycleOwner owner) {
        super.onStop(owner);

        if (audioStatus > 0 && audioStatus < 3) {
            L.e("onStop", "压后台时为举手或举手状态就上报举手状态为非举手");
            NetRequestSender.sendRequest(activity
                    , AudioMicHandsUpNet.Input.buildInput(lessonId, courseId, interactId,2,streamId)
                    , null
                    , null);

            AudioMicView micView = this.micView;
            if (micView != null) {
                micView.cancelHandUpSuccess();
            }

        }
        stopPublish();
    }

    /**
     * 打点统计
     */
    private void statEvent(NamedValue event) {
        // Every stat carries the interaction id as a string, so events from one interaction can be
        // grouped.
        StatEventGroup.record(event
                , "interactId"
                , interactId + "");
    }


    /**
     * 举手开关为2时走伪直播假举手
     */
    private boolean isFakeHandUp() {
        // The switch is read again on every call, so a change in the config takes effect at the
        // next hand-up or cancel.
        int raiseSwitch = SwitchConfigs.getSwitchStatus(courseId,
                lessonId, ConfigKeys.HAND_RAISE);
        L.e("FakeHandUp", "raiseSwitch = " + raiseSwitch);
        return raiseSwitch == 2;
    }

    /**
     * Outcome of permissionCheck; onFail covers both refusal and "always denied".
     */
    public interface PermCallback {
        void onSuccess();

        void onFail();
    }
}
