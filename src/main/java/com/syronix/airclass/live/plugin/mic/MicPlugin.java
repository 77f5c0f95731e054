/*
 * Runs the student side of voice connection ("mic") in a live lesson. It turns incoming teacher
 * signals into hands-up UI changes, mic-list updates, and start or stop calls on the shared
 * StreamPlayer. onSignalReceived is the main entry: it dispatches on the signal number, stores
 * signo and msgId for tagging, and calls helpers such as startMic, hangupMic and showHandsUpView.
 * Most handlers only act while micActive is true; inBackground, toggled by onStop and onResume,
 * decides whether an offer is refused and whether live playback restarts. The hands-up view, its
 * presenter and the member panel are built lazily on first use, and release stops the mic, clears
 * the activity reference and unregisters from EventBus.
 */
package com.syronix.airclass.live.plugin.mic;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.media.EventBus;
import com.baidu.media.ToastUtils;
import com.baidu.media.MicPresenter;
import com.baidu.media.AnnounceTextEvent;
import com.baidu.media.HandsUpPresenter;
import com.baidu.media.HandsUpListener;
import com.baidu.media.ConnectDialog;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.LessonStatReporter;
import com.baidu.media.MicConfig;
import com.baidu.media.ParentViewProvider2;
import com.baidu.media.SoundPlayer;
import com.baidu.media.TraceLogger;
import com.baidu.media.MicMemberPresenter;
import com.baidu.media.MicMembersPanel;
import com.baidu.media.NetRequestSender;
import com.baidu.media.LiveRoomCallbacks;
import com.baidu.media.WeakCompletionListener;
import com.baidu.media.MicLogger;
import com.baidu.media.SignalModel;
import com.baidu.media.Subscribe;
import com.baidu.media.SheetDialogFactory;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.Logger11;
import com.baidu.media.NumberParser;
import com.baidu.media.MicPermissionDialogManager;
import com.baidu.homework.common.net.model.v1.MicMemberModel;
import com.baidu.homework.common.net.model.v1.SignNoMemberModel;
import com.baidu.homework.common.net.model.v1.StdudentRefuseHangUp;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.eventbus.ThreadMode;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.syronix.airclass.live.plugin.mic.micmembers.handsup.HandsUpView;
import com.dradenor.streamplayer.MicPlayer;
import com.dradenor.streamplayer.StreamPlayer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class MicPlugin extends BasePluginPresenter {
    /**
     * Passed to every PatchProxy.proxy call in this class. Each method first asks PatchProxy
     * whether an installed patch handles it. When the result is supported, the method returns at
     * once, or returns the patched result, without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares it; this class only writes it, setting it back to 0 in
     * release.
     */
    public static int micState = 0;
    /**
     * Held weakly so the plugin does not keep a closed activity alive. Every use goes through
     * get() and has to handle null, and release clears the reference so later calls take their
     * null paths.
     */
    private WeakReference<LiveBaseActivity> activityRef;
    /**
     * Builds and dismisses the message and sheet dialogs. dismissViewDialog is called on a new
     * offer, when a mic starts and when a session ends, so a leftover loading dialog does not stay
     * on screen.
     */
    public SheetDialogFactory dialogHelper = new SheetDialogFactory();
    // 麦序presenter，控制 add/delete/update 列表状态
    private MicMemberPresenter memberPresenter;
    // 麦序view，控制整体麦序页面显示逻辑.
    private MicMembersPanel memberViewHost;

    /**
     * Copied once from the MicConfig in the constructor. userId is compared with ids in
     * member-leave signals and in onConnectionLost to tell whether an event concerns this student.
     */
    private long userId;
    private long lessonId;
    private long classId; // 班级id
    private long courseId;

    /**
     * Set through setTraceId and passed as the first argument of every TraceLogger.logTrace call
     * here.
     */
    private String traceId;

    private String sessionToken;

    /**
     * Wraps the stream player; report records a reason together with course id, a
     * "lessonId_roomId" string, class id and teacher uid.
     */
    private MicLogger micLogger;
    // 是否支持举手的标志位
    private boolean handsUpEnabled = false;
    // 学生举手view
    private HandsUpView handsUpView;

    // 播放器实例
    private StreamPlayer streamPlayer;
    // 老师uid
    private String teacherUid;

    /**
     * Created lazily by showConnectView or showFinishView and then reused; release() on it is how
     * the connecting, success or finish view is closed.
     */
    private ConnectDialog connectDialog;

    /**
     * Wall-clock milliseconds stored by onMicSuccess; 0 means no successful connection is being
     * timed. recordSpeakDuration sets it back to 0 after reporting.
     */
    private long micStartTime;

    /**
     * While true, a teacher offer is answered with a refusal, hangupMic does not restart live
     * playback, and checkMicStatus skips the presenter refresh.
     */
    private boolean inBackground = false; // 学生是否离开课堂（后台熄灭屏幕或退出）

    /**
     * Built in initHandsUpView together with the view, so it stays null until that view exists.
     * Its isBusy() decides whether an incoming offer is accepted.
     */
    private HandsUpPresenter handsUpPresenter;

    /**
     * Set by the start-hands-up signal and by showHandsUpView, and cleared by the end-hands-up
     * signal. While it is false, hangupMic and onMicConnectFailed return at once, and offers,
     * member joins and member leaves are ignored.
     */
    private boolean micActive = false;

    /**
     * Shared session config, handed to every presenter, view, dialog and router call in this
     * class.
     */
    MicConfig sessionParams;
    /**
     * Host callbacks: they supply the member-panel parent view, the stream URL, lesson status,
     * logout state and privilege info, and they receive privilege changes and finish-mic notices.
     */
    LiveRoomCallbacks micHost;

    /**
     * Copies the ids, the player and the teacher uid out of the config, then registers on EventBus
     * so removeConnectFragment receives events. Only release unregisters it.
     */
    public MicPlugin(MicConfig sessionParams, LiveRoomCallbacks micHost) {
        super(sessionParams.mActivity);
        this.sessionParams = sessionParams;
        this.micHost = micHost;

        activityRef = new WeakReference<LiveBaseActivity>(sessionParams.mActivity);
        userId = sessionParams.uid;
        lessonId = sessionParams.mLessonId;
        classId = sessionParams.classId;
        courseId = sessionParams.mCourseId;
        streamPlayer = sessionParams.streamPlayer;
        teacherUid = sessionParams.teacherUid;
        handsUpEnabled = sessionParams.handsUpEnabled;

        sessionToken = sessionParams.sessionToken;

        EventBus.register(this);

        micLogger = new MicLogger(streamPlayer);
    }

    /**
     * Forwards a mute flag for one uid to the member list; callers pass 1 for muted and 0 for
     * unmuted. Does nothing before the member presenter exists.
     */
    private void setUserMuted(int isMute, long uid) {
        if (PatchProxy.proxy(new Object[]{new Integer(isMute), new Long(uid)}, this, changeQuickRedirect, false, 20687, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported || memberPresenter == null) {
            return;
        }
        memberPresenter.updateStatus(uid, isMute);
    }

    /**
     * Inserts one member into the mic list; does nothing when the list has not been built yet.
     */
    private void addMicMember(MicMemberModel micMemberModel) {
        if (PatchProxy.proxy(new Object[]{micMemberModel}, this, changeQuickRedirect, false, 20688, new Class[]{MicMemberModel.class}, Void.TYPE).isSupported || memberPresenter == null) {
            return;
        }
        memberPresenter.insertItem(micMemberModel);
    }

    /**
     * Builds the member panel and its presenter and links them. The panel's anonymous parent
     * provider asks micHost.getMicMemberViewParentView each time it is called. With a null
     * activity neither object is created.
     */
    private void initMemberViews(Activity hostActivity) {
        if (PatchProxy.proxy(new Object[]{hostActivity}, this, changeQuickRedirect, false, 20680, new Class[]{Activity.class}, Void.TYPE).isSupported || hostActivity == null) {
            return;
        }
        Logger11.log("MultiPlayerPresenter-----is going to initialized mic MemberView");

        // 麦序view，挂到上层提供的父view中
        memberViewHost = new MicMembersPanel(sessionParams, new ParentViewProvider2() {
            @Override
            public FrameLayout getParentView() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20716, new Class[0], FrameLayout.class);
                if (result.isSupported) {
                    return (FrameLayout) result.result;
                }
                return micHost.getMicMemberViewParentView();
            }
        });

        // 获取支持Activity的Presenter对象
        Logger11.log("MultiPlayerPresenter-----begin to init mic memberView presenter");
        // Created after the panel so setPresenter can link the two. ensureMemberPresenter and
        // showHandsUpView read a non-null memberPresenter as "already initialised".
        memberPresenter = new MicMemberPresenter(sessionParams, hostActivity);

        // 绑定麦序presenter到view
        memberViewHost.setPresenter(memberPresenter);
    }

    // 发送拒绝信令
    private void sendRefuseMic(String message, String tag) {
        // Logs the refusal with its source tag when a player exists, then sends the refuse message
        // for this lesson and user. The request is sent with no callbacks, so its result is never
        // seen here.
        if (PatchProxy.proxy(new Object[]{message, tag}, this, changeQuickRedirect, false, 20701, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (streamPlayer != null) {
            streamPlayer.logMicAction("mic_refuse", "[from=" + tag + "]");
        }
        NetRequestSender.send(LiveCommonHelper.getApplication(), StdudentRefuseHangUp.Input.buildWebSocketInput(lessonId, userId, message), null, null);
    }

    /**
     * The parameter is a duration in milliseconds, not a clock time, because callers pass now
     * minus micStartTime. With a recorded start and a duration under one hour (3,600,000 ms), it
     * is reported in whole seconds: 95,400 ms reports "95", and a trace entry is added. Longer
     * durations are not reported by the first branch. micStartTime is cleared after either branch,
     * so the same session cannot be reported twice.
     */
    private void recordSpeakDuration(long currentTime, boolean reportMic) {
        if (PatchProxy.proxy(new Object[]{new Long(currentTime), new Byte(reportMic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20706, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (micStartTime != 0 && currentTime < 60 * 60 * 1000) {
            StatisticsBase.onNlogStatEvent("LIVE_SPEAK_DURATION",
                    "value", currentTime / 1000 + "", "lesson_id", lessonId + "");
            TraceLogger.logTrace(traceId, 20030, "connect mic time is: " + currentTime, userId, lessonId);
        } else if (micStartTime == 0 && reportMic) {
            StatisticsBase.onNlogStatEvent("LIVE_SPEAK_DURATION",
                    "value", currentTime / 1000 + "", "lesson_id", lessonId + "");
        }
        micStartTime = 0;
    }

    /**
     * Releases the dialog but keeps the reference, so showConnectView and showFinishView reuse the
     * same instance later.
     */
    private void dismissConnectDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20695, new Class[0], Void.TYPE).isSupported || connectDialog == null) {
            return;
        }
        connectDialog.release();
    }

    // 首次拉取列表或麦序拉取更新
    private void ensureMemberPresenter() {
        // Runs at the start of every signal so the member list exists before any add, remove or
        // mute case touches it. Once memberPresenter is set, it does nothing. If the activity is
        // gone, nothing is built and later calls try again.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20681, new Class[0], Void.TYPE).isSupported || memberPresenter != null) {
            return;
        }
        LiveBaseActivity host = activityRef.get();
        initMemberViews(host);
    }

    /**
     * Handles an accepted teacher offer. It shows the connecting view, then either switches the
     * player from live playback to the mic using the offer's sdp, or ends the session and logs the
     * hangup if the player already reports being on mic.
     */
    private void startMic(String sdp) {
        if (PatchProxy.proxy(new Object[]{sdp}, this, changeQuickRedirect, false, 20700, new Class[]{String.class}, Void.TYPE).isSupported || activityRef.get() == null) {
            return;
        }
        LiveBaseActivity liveActivity = activityRef.get();
        // 开始连麦，关闭上次连麦维持的loading dialog
        dialogHelper.dismissViewDialog();

        Logger11.log("MultiPlayerPresenter-----mic connect view is going to show");
        showConnectView();

        // 关闭低分屏暂停按钮
        micHost.closeLowestLevel(true);

        /*
            如果当前没有在连麦, 开启连麦流程
        */
        if (streamPlayer != null && !streamPlayer.isOnMic()) {
            Logger11.log("start play mic");
            /*
             *
             * 1.停止直播
             * 2.更新sdp以连麦
             *
             */
            Logger11.log("MultiPlayerPresenter-----going to call start mic");
            TraceLogger.logTrace(traceId, 20004, "", userId, lessonId);
            // Live playback is stopped before the sdp is applied. hangupMic restarts live with
            // startLive when its tag is "hangup".
            streamPlayer.stopLive();
            streamPlayer.updateSdp(sdp);

        } else {
            /*
             * 如果当前已经在连麦
             * 通知老师下麦
             */
            Logger11.log("MultiPlayerPresenter-----call mic off interface for teacher client");
            // An empty message makes endMicSession close the dialogs without switching to the
            // finish view.
            endMicSession("");
            micLogger.report("receive mic offer from teacher but student is on mic so hangup", courseId, lessonId + "_" + sessionParams.roomId, classId, teacherUid);
        }
    }

    private boolean isConnectDialogShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20696, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when no dialog has ever been created.
        return connectDialog != null && connectDialog.isDialogShowing();
    }

    /**
     * Creates the dialog on first use and puts it in its connecting state; onMicSuccess later
     * moves the same instance to success.
     */
    private void showConnectView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20691, new Class[0], Void.TYPE).isSupported || activityRef.get() == null) {
            return;
        }
        if (connectDialog == null) {
            Logger11.log("init connecting dialog");
            connectDialog = new ConnectDialog(activityRef.get(), sessionParams);
        }
        Logger11.log("show connect view ");
        connectDialog.showConnectDialog();
    }

    /**
     * Builds the hands-up view and then its presenter, and binds them. The listener sends
     * split-screen views to the host, closes view dialogs and runs the cancel confirmation. For a
     * null or finishing activity it does nothing, so handsUpView stays null.
     */
    private void initHandsUpView(final LiveBaseActivity host) {
        if (PatchProxy.proxy(new Object[]{host}, this, changeQuickRedirect, false, 20679, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported || host == null || host.isFinishing()) {
            return;
        }
        /*
            1.创建HandsUpView 传入成员变量对应值
            2. 创建presenter
        */
        MicPresenter micPresenter = new MicPresenter(this, sessionParams, host);

        handsUpView = new HandsUpView(sessionParams, handsUpEnabled, new HandsUpListener() {
            @Override
            public void addSplitScreenHandsView(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20711, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                micHost.addSplitScreenHandsView(view);
            }

            @Override
            public void onDismissDialog() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20712, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                dialogHelper.dismissViewDialog();
            }

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20710, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LessonStatReporter.reportWithIds("YK_N157_47_1");
                BaseDialogModifier modifier = new BaseDialogModifier();
                modifier.addModify(new BaseDialogModifier.IDialogModify() {

                    @Override
                    public void modify(AlertController controller, View parentView) {
                        if (PatchProxy.proxy(new Object[]{controller, parentView}, this, changeQuickRedirect, false, 20713, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Restyles the dialog's right-hand button with the cancel background
                        // before it is shown.
                        CustomDialogButton cancleButton = (CustomDialogButton) parentView.findViewById(R.id.ntb_builder_btn_right);
                        cancleButton.setBackgroundResource(R.drawable.live_waiting_dialog_cancel);
                    }
                });
                // The left button only reports a stat. The right button tags the cancel against
                // the current signal, cancels hands-up through handsUpPresenter, reports and
                // closes the dialog.
                dialogHelper.messageDialog(host).message("取消后再次抢麦需要重新排队哦～").modifier(modifier).title("是否要“取消举手”").leftButton("我再想想").rightButton("取消举手").clickListener(new DialogUtil.ButtonClickListener() {

                    @Override
                    public void OnLeftButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20714, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LessonStatReporter.reportWithIds("KZ_N51_40_2");
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20715, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        LiveLessonRouter.sendLiveTag(sessionParams, signo, msgId, "用户点击了取消举手");
                        handsUpPresenter.cancelHandsUp("点击取消举手");
                        LessonStatReporter.reportWithIds("KZ_N51_41_2");
                        dialogHelper.dismissDialog();
                    }
                }).show();
            }
        });

        Logger11.log("MultiPlayerPresenter-----hands up view begin init handsUp presenter");
        // Receives the current signo and msgId when created; showHandsUpView later overwrites
        // sourceType and sourceId with newer values.
        handsUpPresenter = new HandsUpPresenter(sessionParams, micPresenter, micHost.getPrivilegeInfo(), signo, msgId);
        handsUpView.setPresenter(handsUpPresenter);

        Logger11.log("MultiPlayerPresenter-----hands up view begin to show while has initialized");
    }

    /**
     * Deletion is by uid: the model passed to deleteItem has only its uid set.
     */
    private void removeMicMember(long uid) {
        if (PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 20689, new Class[]{Long.TYPE}, Void.TYPE).isSupported || memberPresenter == null) {
            return;
        }
        MicMemberModel model = new MicMemberModel();
        model.uid = uid;
        memberPresenter.deleteItem(model);
    }

    // 清空麦序中的成员
    private void clearMicMembers() {
        // Does nothing before the member list exists; the 15019 signal is its only caller.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20690, new Class[0], Void.TYPE).isSupported || memberPresenter == null) {
            return;
        }
        memberPresenter.deleteAll();
    }

    /**
     * Creates the dialog if needed, switches it to the finish state and cancels the hands-up
     * view's on-mic animation.
     */
    private void showFinishView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (connectDialog == null) {
            Logger11.log("init connecting dialog");
            connectDialog = new ConnectDialog(activityRef.get(), sessionParams);
        }
        Logger11.log("show finish view ");
        connectDialog.showFinish();
        handsUpView.cacelMicingAnim();
    }

    /**
     * Closes the connect dialog and any view dialog. Only a non-empty message then reopens the
     * dialog in its finish state. hangupMic supplies default text to get the finish view, while
     * startMic passes an empty string to skip it.
     */
    private void endMicSession(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 20699, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        dismissConnectDialog();
        dialogHelper.dismissViewDialog();
        if (!TextUtils.isEmpty(message)) {
            showFinishView();
        }
    }

    /**
     * 被移除麦序(15007)时的提示
     */
    private void showRemovedDialog() {
        // Despite its name, it plays the removed sound instead of showing a dialog. It does
        // nothing once the activity is gone.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20683, new Class[0], Void.TYPE).isSupported || activityRef.get() == null) {
            return;
        }
        SoundPlayer player = SoundPlayer.getInstance(activityRef.get(), R.raw.be_removed, false);

        /**********************************
         *                                *
         *   为避免内存泄露的WeakListener    *
         *                                *
         **********************************/
        player.setCompletionListener(new WeakCompletionListener(player));

        player.play();
    }

    /**
     * Builds the view on first request; it can still return null when the activity is gone or
     * finishing.
     */
    public HandsUpView getHandsUpView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20684, new Class[0], HandsUpView.class);
        if (result.isSupported) {
            return (HandsUpView) result.result;
        }
        if (handsUpView == null) {
            initHandsUpView(activityRef.get());
        }
        return handsUpView;
    }

    /**
     * Synchronized writer for the trace id used in trace logs.
     */
    public synchronized void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /*
        重置举手按钮和麦序状态
    */
    public void resetMicState(boolean resetList) {
        // Hides the hands-up view only when it is visible. With resetList true it also empties the
        // member list and shows its empty state. It then dismisses and releases the shared
        // mic-permission dialog manager.
        if (PatchProxy.proxy(new Object[]{new Byte(resetList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20686, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handsUpView != null && handsUpView.getVisibility() == View.VISIBLE) {
            Logger11.log("MultiPlayerPresenter-----remove hands up view hide and cancel");
            handsUpView.hideHandsUp();
        }
        if (memberPresenter != null && resetList) {
            Logger11.log("MultiPlayerPresenter-----delete all users on mic");
            memberPresenter.deleteAll();
            memberPresenter.showEmptyState();
        }
        /*
            取消正在进行的麦克风权限相关提示
         */
        MicPermissionDialogManager.getInstance().dismiss();
        MicPermissionDialogManager.getInstance().release();
    }

    public StreamPlayer getStreamPlayer() {
        return streamPlayer;
    }

    public void onSelfOnMic() {
        // Forwards to handsUpPresenter.onTeacherRecording only when both the member list and the
        // hands-up presenter exist; otherwise it only logs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20694, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("self go to on mic ");
        if (memberPresenter != null) {
            Logger11.log("self go to on mic");
            if (handsUpPresenter != null) {
                handsUpPresenter.onTeacherRecording();
            }
        }
    }

    @Override
    public void onResume() {
        // Marks the student as back in class, so offers are accepted again and hangups can restart
        // live playback.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setInBackground(false);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
        // Marks the student as away. onPause is empty, so only stopping counts as leaving.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20678, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setInBackground(true);
    }

    public long getCurrentMediaTimeStamp() {
        // Returns an approximate server time in milliseconds from DateUtils, not a player
        // position.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20709, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return DateUtils.getApproximateServerTimeMillis();
    }

    /**
     * 上麦成功：上报并显示连麦成功view
     */
    public void onMicSuccess() {
        // Tags the success, starts the clock that recordSpeakDuration reads, and switches an
        // existing connect dialog to success. Without a dialog, only the tag and the clock change.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LiveLessonRouter.sendLiveTag(sessionParams, signo, msgId, "上麦成功");
        micStartTime = System.currentTimeMillis();
        if (connectDialog != null) {
            Logger11.log("show success view ");
            connectDialog.showSuccess();
        }
    }

    /**
     * 连麦失败处理
     */
    public void onMicConnectFailed(int code, String message, MicPlayer.MicPlayerState state) {
        // Ignored outside an active hands-up round. With an activity and a player it reports the
        // failure, toasts only when the state was still connecting, closes the connect dialog,
        // hangs up and cancels the hands-up animation.
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, state}, this, changeQuickRedirect, false, 20697, new Class[]{Integer.TYPE, String.class, MicPlayer.MicPlayerState.class}, Void.TYPE).isSupported || !micActive) {
            return;
        }
        LiveLessonRouter.sendLiveNote(sessionParams, signo, msgId, message + "\t code=[" + code + "]");
        Logger11.log("MultiPlayerPresenter-----mic connect failed: " + message);
        final LiveBaseActivity hostActivity = activityRef.get();
        if (hostActivity != null && streamPlayer != null) {
            StatisticsBase.onNlogStatEvent("LIVE_PLAYER_CONNECT_FAIL",
                    "lesson_id", lessonId + "", "uid", userId + "", "cdn", micHost.getStreamUrl());
            TraceLogger.logTrace(traceId, code, message, userId, lessonId);

            /*
                只有在连麦链接建立之前的失败才提示网络错误，已经连麦过程中的失败不会提示，统一回到听课流程
            */
            if (state == MicPlayer.MicPlayerState.MicPlayerStateConnecting) {
                ToastUtils.showShortToast("网络问题，重新举手试试吧～");
            }

            if (connectDialog != null && connectDialog.isDialogShowing()) {
                connectDialog.release();
            }

            // isForceOnMic true makes hangupMic re-show the hands-up view; the "hangup" tag lets
            // it restart live playback when the conditions allow.
            hangupMic("结束连麦", "hangup", true);
            if (handsUpView != null) {
                handsUpView.cancelHandsUpAnim();
            }
        }
    }

    /**
     * 停止播放并清理环境
     */
    public void stopMic(String msg) {
        // Needs both the player and the logger. The reason is reported only when a round is active
        // and the player is on mic. A busy hands-up is cancelled with the same text. The player's
        // mic is then stopped whatever micActive is.
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 20708, new Class[]{String.class}, Void.TYPE).isSupported || streamPlayer == null || micLogger == null) {
            return;
        }

        if (micActive && streamPlayer.isOnMic()) {
            micLogger.report(msg, courseId, lessonId + "_" + sessionParams.roomId, classId, teacherUid);
        }
        if (handsUpPresenter != null && handsUpPresenter.isBusy()) {
            handsUpPresenter.cancelHandsUp(msg);
        }
        streamPlayer.stopMic();
        streamPlayer.logMicAction("mic_stop", msg);
    }

    public void load(HashMap<String, String> evaluation) {
        // Pushes a map of voice levels to the member list and the hands-up presenter; it is
        // dropped unless the map and both presenters exist.
        if (PatchProxy.proxy(new Object[]{evaluation}, this, changeQuickRedirect, false, 20698, new Class[]{HashMap.class}, Void.TYPE).isSupported || evaluation == null || memberPresenter == null || handsUpPresenter == null) {
            return;
        }
        memberPresenter.setVoiceSize(evaluation);
        handsUpPresenter.updateVoiceSizes(evaluation);
    }

    public void checkMicStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger11.log("test mic status update view");
        // The tick for the current signal is sent even in the background; only the presenter
        // refresh after it is skipped there.
        LiveLessonRouter.sendLiveTick(sessionParams, signo, msgId);
        // 在后台时不更新
        if (handsUpPresenter != null && !inBackground) {
            handsUpPresenter.onConnected();
        }
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If the player still reports on mic, the speak duration is recorded with reportMic false
        // before stopMic is called with a quit reason. Then micState is reset and the view's and
        // panel's pending work is stopped.
        if (streamPlayer != null) {
            // 根据播放器状态判断是否是退出时正在连麦，计算时长并上报统计
            if (streamPlayer.isOnMic()) {
                recordSpeakDuration(System.currentTimeMillis() - micStartTime, false);
            }
            stopMic("student quit classroom release and hangup");
            // 重置状态符
            micState = 0;

            if (handsUpView != null) {
                handsUpView.onStop();
            }

            if (memberViewHost != null) {
                memberViewHost.cancelPendingHide();
            }
        }

        if (activityRef != null) {
            // After this, activityRef.get() returns null, so any later calls take their
            // null-activity paths.
            activityRef.clear();
        }

        if (connectDialog != null && isConnectDialogShowing()) {
            dismissConnectDialog();
        }

        // Pairs with the register call in the constructor; without it the bus would keep
        // delivering events to this instance.
        EventBus.unregister(this);
    }

    @Subscribe(eventId = 25, threadMode = ThreadMode.MAIN)
    public void removeConnectFragment(final AnnounceTextEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 20707, new Class[]{AnnounceTextEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (connectDialog != null && connectDialog.isDialogShowing()) {
            endMicSession("结束连麦");
        }
    }

    /**
     * 处理连麦相关信令
     */
    public void onSignalReceived(SignalModel message) {
        // Most cases first store the signal number and message id in signo and msgId, so later
        // tags and the hands-up presenter refer to the triggering signal. Cases that end a flow
        // reset both to 0. Every exception, including JSON errors, is caught at the end and only
        // logged, so a bad payload stops that case part way.
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 20682, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ensureMemberPresenter();
            int signNo = message.sigNo;
            switch (signNo) {
                // 老师发起连麦
                case 15003: {
                    signo = signNo;
                    msgId = message.msgId;
                    // The offer is handled only during an active round. In the background a
                    // refusal is sent instead. Otherwise the sdp and sender uid are read, and the
                    // mic starts only when the hands-up presenter is busy; any other offer is
                    // logged as cancelled.
                    if (activityRef != null && micActive) {
                        StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE",
                                "signNo", "15003", "sign", "SIGN_NO_NOTIFY_SDP_OFFER", "lesson", lessonId + "", "uid", userId + "");
                        // 学生在后台时拒绝连麦
                        if (inBackground) {
                            sendRefuseMic(String.format("学生%1$s已经离开教室", LiveCommonHelper.getUser().getUserName()), "student in background");
                            return;
                        }
                        if (activityRef.get() != null) {
                            dialogHelper.dismissViewDialog();
                            // optString returns an empty string for a missing key. teacherUid is
                            // replaced by fromUid, which later micLogger reports include.
                            JSONObject data = new JSONObject(message.data);
                            String sdp = data.optString("sdp");
                            teacherUid = data.optString("fromUid");
                            streamPlayer.logMicAction("mic_offer_receive", "[msgid=" + message.msgId + "]");
                            if (handsUpPresenter.isBusy()) {
                                Logger11.log("MultiPlayerPresenter-----is going to start mic");
                                startMic(sdp);
                            } else {
                                streamPlayer.logMicAction("mic_cancel_offer", "");
                            }
                        }
                    }
                    break;
                }
                // 连麦权限变化
                case 31033: {
                    signo = signNo;
                    msgId = message.msgId;
                    // getString throws when hasMicPrivilege is missing, and the outer catch
                    // absorbs that. If parsing throws NumberFormatException, the host is given
                    // privilege 0 and the error is logged.
                    String hasPrivilege = new JSONObject(message.data).getString("hasMicPrivilege");
                    Logger11.log("MultiPlayerPresenter-----notify user privilege status");
                    if (activityRef.get() != null) {
                        LiveBaseActivity activity = activityRef.get();
                        try {
                            micHost.privilegeChange(NumberParser.parseInt(hasPrivilege));
                        } catch (NumberFormatException e) {
                            micHost.privilegeChange(0);
                            Logger11.error(e.toString(), e);
                        }
                    }
                    break;
                }
                // 其他同学上麦
                case 15011: {
                    signo = signNo;
                    msgId = message.msgId;
                    // Gson maps the payload into SignNoMemberModel. During a round the fields are
                    // copied into a MicMemberModel, which is added to the list and passed to
                    // handsUpView.otherSaying.
                    SignNoMemberModel member = new Gson().fromJson(message.data, SignNoMemberModel.class);
                    Log.e("15011", "msg_id: " + message.msgId + ", pandentImgUrl:  " + member.pandentImgUrl + ", data: " + message.data);
                    Logger11.log("MultiPlayerPresenter-----unmic others is going to be added on mic uid is :" + member.userId);
                    if (micActive) {
                        MicMemberModel micMember = new MicMemberModel();
                        micMember.uid = member.userId;
                        micMember.avatar = member.avatar;
                        micMember.micPrivilege = member.micPrivilege;
                        micMember.uname = member.uname;
                        micMember.pandentImgUrl = member.pandentImgUrl;
                        micMember.pandentData = member.pandentData;
                        addMicMember(micMember);
                        handsUpView.otherSaying(micMember);
                    }
                    break;
                }
                // 同学下麦
                case 15012: {
                    signo = signNo;
                    msgId = message.msgId;
                    // During a round the uid leaves the list. When it is this student's own uid
                    // and the payload carries msg, the mic is hung up without re-showing the
                    // hands-up view. otherSayed runs for any uid.
                    JSONObject data = new JSONObject(message.data);
                    Logger11.log("MultiPlayerPresenter-----unmic others is going to be removes from mic list uid is :" + data.optLong("userId"));
                    if (micActive) {
                        removeMicMember(data.optLong("userId"));
                        if (data.optLong("userId") == userId) {
                            if (data.has("msg")) {
                                streamPlayer.logMicAction("mic_receive_others_stop_mic", "[msgid=" + message.msgId + "]");
                                hangupMic(data.optString("msg"), "hangup", false);
                            }
                        }
                        handsUpView.otherSayed();
                    }
                    break;
                }
                // 老师挂断连麦
                case 15007: {
                    signo = signNo;
                    msgId = message.msgId;
                    // msg stays empty when absent; hangupMic then uses its default end text if the
                    // player is on mic. signo and msgId are cleared only after hangupMic, so
                    // showHandsUpView inside it stamps the presenter with this signal.
                    JSONObject data = new JSONObject(message.data);
                    String msg = "";
                    if (data.has("msg")) {
                        msg = data.optString("msg");
                    }
                    if (streamPlayer != null && activityRef.get() != null) {
                        streamPlayer.logMicAction("mic_hangup_from_teacher", "[msgid=" + message.msgId + "]");
                    }
                    hangupMic(msg, "hangup", true);
                    showRemovedDialog();
                    signo = 0;
                    msgId = 0L;
                    break;
                }
                // 开始举手
                case 15008: {
                    signo = signNo;
                    msgId = message.msgId;
                    // micActive is set first so the hangupMic call further on is not skipped.
                    // showHandsUpView(false) shows the view and rebinds and resets the member
                    // list. A msg in the payload ends any connection in progress before teacherUid
                    // is read.
                    micActive = true;
                    if (memberViewHost != null) {
                        memberViewHost.tipEnabled = true;
                    }
                    if (handsUpView != null) {
                        handsUpView.clearAnimation();
                    }
                    StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE",
                            "signNo", "15008", "sign", "SIGN_NO_NOTIFY_START_MIC", "lesson", lessonId + "", "uid", userId + "");
                    Logger11.log("MultiPlayerPresenter-----receive msg to show hands up view, lessonId=" + lessonId);
                    StatisticsBase.onNlogStatEvent("LIVE_CLASSROOM_VIOCE_CLICKED",
                            "course_id", courseId + "", "lesson_id", lessonId + "", "uid", userId + "");
                    Logger11.log("MultiPlayerPresenter-----receive msg to hands up newVersion is1");
                    if (handsUpView != null) {
                        handsUpView.isMicing = true;
                    }
                    showHandsUpView(false);
                    micHost.closeLowestLevel(true);
                    streamPlayer.logMicAction("mic_hands_show", "[msgid=" + message.msgId + "]");
                    JSONObject data = new JSONObject(message.data);
                    if (data.has("msg")) {
                        hangupMic(data.optString("msg"), "hangup", false);
                    }
                    // getString throws when teacherUid is absent. The outer catch then logs it,
                    // and sendLiveTick is not reached.
                    teacherUid = data.getString("teacherUid");
                    LiveLessonRouter.sendLiveTick(sessionParams, message.sigNo, message.msgId);
                    break;
                }
                // 结束举手
                case 15009: {
                    signo = signNo;
                    msgId = message.msgId;
                    Logger11.log("MicPlugin 15009");
                    Logger11.log("MultiPlayerPresenter-----receive remove hands sign no ");
                    if (micHost != null) {
                        // finishMic is told whether a hands-up was pending before anything is
                        // reset. During a round, the mic flags are cleared, the list and view are
                        // reset and hangupMic runs, and only after that is micActive cleared.
                        micHost.finishMic(handsUpPresenter != null && handsUpPresenter.isBusy());
                    }
                    if (micActive) {
                        if (handsUpView != null) {
                            handsUpView.isMicing = false;
                        }
                        if (memberViewHost != null) {
                            memberViewHost.tipEnabled = false;
                        }
                        resetMicState(true);
                        streamPlayer.logMicAction("mic_hands_dismiss", "[msgid=" + message.msgId + "]");
                        hangupMic("", "hangup", false);
                        micActive = false;
                    }
                    signo = 0;
                    msgId = 0L;
                    break;
                }
                // 其他同学解除禁言
                case 15015: {
                    signo = signNo;
                    msgId = message.msgId;
                    JSONObject data = new JSONObject(message.data);
                    Logger11.log("MultiPlayerPresenter-----unmic user being to unmute uid is :" + data.optLong("uid"));
                    // Flag 0 clears the muted mark for the uid in the payload; a missing uid reads
                    // as 0 through optLong.
                    setUserMuted(0, data.optLong("uid"));
                    break;
                }
                // 自己解除禁言
                case 15016: {
                    signo = signNo;
                    msgId = message.msgId;
                    Logger11.log("MultiPlayerPresenter-----tell the user to unmute self");
                    // Unmutes the local microphone, tells the student, and clears the muted mark
                    // on the student's own list entry.
                    if (streamPlayer != null) {
                        streamPlayer.muteMic(false);
                    }
                    ToastUtils.showShortToast("禁言结束，请继续发言");
                    setUserMuted(0, userId);
                    break;
                }
                // 其他同学被禁言
                case 15017: {
                    signo = signNo;
                    msgId = message.msgId;
                    // Flag 1 sets the muted mark for the uid in the payload; the local microphone
                    // is untouched.
                    JSONObject data = new JSONObject(message.data);
                    Logger11.log("MultiPlayerPresenter-----unmic user begin to be muted uid is :" + data.optLong("uid"));
                    setUserMuted(1, data.optLong("uid"));
                    break;
                }
                // 自己被禁言
                case 15018: {
                    signo = signNo;
                    msgId = message.msgId;
                    Logger11.log("MultiPlayerPresenter-----tell the user to mute self");
                    // Mutes the local microphone, logs a trace, tells the student and marks the
                    // student's own list entry as muted.
                    if (streamPlayer != null) {
                        streamPlayer.muteMic(true);
                    }
                    TraceLogger.logTrace(traceId, 20026, "", userId, lessonId);
                    ToastUtils.showShortToast("老师禁言中，请稍后");
                    setUserMuted(1, userId);
                    break;
                }
                // 清空麦序
                case 15019: {
                    signo = signNo;
                    msgId = message.msgId;
                    Logger11.log(" MultiPlayerPresenter-----is going to remove all from mic list uid is ");
                    // Empties the list if it exists, then resets signo and msgId because the flow
                    // ends here.
                    clearMicMembers();
                    signo = 0;
                    msgId = 0L;
                    break;
                }
                // 更新sdp
                case 15020: {
                    signo = signNo;
                    msgId = message.msgId;
                    // A new sdp is applied only while the player is on mic; otherwise the signal
                    // only updates signo and msgId.
                    if (streamPlayer != null && streamPlayer.isOnMic()) {
                        JSONObject data = new JSONObject(message.data);
                        Logger11.log("MultiPlayerPresenter-----is going to update the sdp sdp is " + data.optString("sdp"));
                        streamPlayer.updateSdp(data.optString("sdp"));
                    }
                    break;
                }
                default:
                    // Unknown signals only cause ensureMemberPresenter to run.
                    break;
            }
        } catch (Exception e) {
            Logger11.log("接收信令异常: " + e.toString());
        }
    }

    public void setInBackground(boolean mInBackground) {
        // Called by onStop with true and by onResume with false.
        this.inBackground = mInBackground;
    }

    /**
     * 连麦过程中连接中断：若是自己断开则上报，并关闭连麦提示框
     *
     * @param reason
     * @param uid
     */
    public void onConnectionLost(String reason, String uid) {
        if (PatchProxy.proxy(new Object[]{reason, uid}, this, changeQuickRedirect, false, 20704, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // uid arrives as a decimal string. A tag is sent only when it is this student's uid, but
        // the connect dialog closes whichever user was lost.
        if (Long.parseLong(uid) == userId) {
            LiveLessonRouter.sendLiveTag(sessionParams, signo, msgId, "网络可能不好，连麦断掉了");
        }
        if (connectDialog != null && connectDialog.isDialogShowing()) {
            connectDialog.release();
        }

    }

    /**
     * 挂断连麦
     *
     * @param message       webrtc中断消息
     * @param tag           影响轨迹上报的标志
     * @param isForceOnMic  是否强制判断onMic与否
     */
    public void hangupMic(String message, String tag, boolean isForceOnMic) {
        // Returns at once unless micActive is true, so callers that want to hang up must do so
        // before clearing micActive (see the end-hands-up case in onSignalReceived).
        if (PatchProxy.proxy(new Object[]{message, tag, new Byte(isForceOnMic ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20705, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported || !micActive) {
            return;
        }
        // Re-shows the hands-up view in list mode before the teardown, so the student can raise a
        // hand again.
        if (isForceOnMic) {
            showHandsUpView(true);
        }
        Logger11.log("MultiPlayerPresenter-----remove all the members and retry to get list of on mic");
        // The student's own entry leaves the list even when the activity or player is gone.
        removeMicMember(userId);

        if (activityRef.get() != null && streamPlayer != null) {
            // 停止播放
            Activity activity = activityRef.get();
            Logger11.log("MultiPlayerPresenter-----stop mic after teacher remove hands");

            // 移除提示框
            Logger11.log("MultiPlayerPresenter-----remove fragment from connect");
            // 只在连麦中时记录上麦时长
            if (streamPlayer.isOnMic()) {
                if (TextUtils.isEmpty(message)) {
                    endMicSession("结束连麦");
                } else {
                    endMicSession(message);
                }
                recordSpeakDuration(System.currentTimeMillis() - micStartTime, false);
            } else {
                if (connectDialog != null && connectDialog.isDialogShowing()) {
                    connectDialog.release();
                }
            }
            TraceLogger.logTrace(traceId, 20023, "stop mic from: " + tag, userId, lessonId);
            Logger11.log("MultiPlayerPresenter-----user stop mic and start live");
            // The tag doubles as the stopMic reason, so reports and cancellations carry it.
            stopMic(tag);

            if (tag.equals("hangup")) {
                // Live playback restarts only when the activity is not finishing, the user is not
                // logged out, lesson status is 1 and the student is in the foreground.
                if (!activity.isFinishing() && !micHost.judgeIsLogout() && micHost.getLessonStatus() == 1 && !inBackground) {
                    streamPlayer.startLive(micHost.getStreamUrl());
                }
            }
        }
    }

    /**
     * 显示举手view并初始化麦序
     */
    public void showHandsUpView(boolean isMicList) {
        // isMicList true is the hangup path: showHandsUp receives false, and a first build calls
        // fetchMicMembers. false is the start-of-round path, which rebinds and resets the list.
        if (PatchProxy.proxy(new Object[]{new Byte(isMicList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20685, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handsUpView == null) {
            Logger11.log("MultiPlayerPresenter-----begin to init hands up view");
            initHandsUpView(activityRef.get());
        }
        if (handsUpView != null) {
            if (handsUpView.getVisibility() != View.VISIBLE) {
                // Only a hidden view is shown and reported, so repeated calls do not repeat the
                // stat.
                handsUpView.isMicing = true;
                handsUpView.showHandsUp(!isMicList);
                LessonStatReporter.reportWithIds("KZ_N51_39_1");
            }
        }
        // 更新handsUpPresenter的信令来源
        if (handsUpPresenter != null) {
            // Records which signal last showed the view.
            handsUpPresenter.sourceType = signo;
            handsUpPresenter.sourceId = msgId;
        }

        // Marks the round active even if the view could not be built, so later signals during it
        // are handled.
        micActive = true;
        Logger11.log("MultiPlayerPresenter-----hands up view show after initialized ");

        // First build of the member list; the tip flag is turned on only here and by the
        // start-hands-up signal.
        if (memberPresenter == null) {
            initMemberViews(activityRef.get());
            if (memberViewHost != null) {
                memberViewHost.tipEnabled = true;
            }
            if (isMicList) {
                memberPresenter.fetchMicMembers();
            } else {
                memberPresenter.resetView();
            }
        }

        // On the start-of-round path the existing list is bound and reset on every call, not only
        // on the first build.
        if (memberPresenter != null && !isMicList) {
            memberPresenter.bind();
            memberPresenter.resetView();
        }
    }

    public String getTraceId() {
        return traceId;
    }
}
