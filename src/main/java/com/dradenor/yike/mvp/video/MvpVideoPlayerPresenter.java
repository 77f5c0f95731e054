/*
 * Adds classroom-specific reactions to StreamPlayerController's player events. On construction it
 * registers a listener that sends init, pull and publish results as statistics, reloads when the
 * room connection state is 2, and warns the user when the SDK reports AUDIO_PLAY_ERROR. onResume
 * and onNetChange run a throttled mobile-network toast, onExit stops preview and publishing, and
 * onDestroy releases the voice evaluation controller and unregisters the listener. Speech
 * evaluation calls are forwarded to VoiceEvaluateController, which receives this presenter at
 * construction. Each method first offers the call to the Robust PatchProxy and returns early when
 * a patch claims it.
 */
package com.dradenor.yike.mvp.video;

import com.baidu.media.DialogActions;
import com.baidu.media.StatLogger;
import com.baidu.media.NamedValue;
import com.baidu.media.PlayerListener2;
import com.baidu.media.SettingsStore;
import com.baidu.media.SdkConfig;
import com.baidu.media.MediaCallback2;
import com.baidu.media.StreamSource;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.UnionPlayerUtil;
import com.baidu.media.BaseUserStatusManager;
import com.baidu.media.PublishStat;
import com.baidu.homework.common.utils.NetUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.arc.gate.Arc;
import com.syronix.model.RecordVideoViewModel;
import com.dradenor.yike.mvp.dialog.NoWifiDialogHelper;
import com.dradenor.yike.mvp.inter.control.IController;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerDialogHelper;
import com.dradenor.yike.mvp.video.voice.VoiceEvaluateController;

public class MvpVideoPlayerPresenter extends StreamPlayerController {
    /**
     * onSdkError compares against the literal -9972, so this constant and that literal have to
     * stay equal.
     */
    public static final int AUDIO_PLAY_ERROR = -9972;
    public static NamedValue FMG_033;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Five minutes in milliseconds (5 × 60 × 1000 = 300000); checkIf4G and its Runnable repeat the
     * literal rather than reading this constant.
     */
    private static final long TOAST_DURATION = 300000;
    private NoWifiDialogHelper dialogHelper;
    /**
     * Wall-clock time of the last Wi-Fi toast; 0 means none yet, so the first check always passes
     * the five-minute gap.
     */
    private long lastRecommend = 0;
    private TaggedLogger log = new TaggedLogger("mvp_video_player_presenter", true);
    private PlayerListener2 mVideoListener;
    private VideoRequester requester;
    private VoiceEvaluateController voiceEvaluateController;

    static {
        // Stat key that onSdkError sends when it sees the audio error.
        FMG_033 = new NamedValue("流黑屏后自动刷新", "FMG_033", StatLogger.DEFAULT_CATEGORY);
    }

    /**
     * Builds the listener, stores the requester, registers the listener with the base class,
     * creates the voice controller with this presenter, and then sends the creation stat E8A_031.
     */
    public MvpVideoPlayerPresenter(LiveBaseActivity activity, IController iController, long courseId, long lessonId, SdkConfig config, BaseUserStatusManager<?> callbackMediator, VideoRequester videoRequester, MediaCallback2 mediaCallback) {
        super(activity, courseId, lessonId, config, callbackMediator, mediaCallback);
        this.mVideoListener = new VideoListenerDefaultImpl() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInitError(int status, String errMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(status), errMsg}, this, changeQuickRedirect, false, 78570, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The finish dialog appears only while the network is connected, so an init
                // failure while offline only sends stats.
                if (NetUtils.isNetworkConnected()) {
                    MvpDevPerDialogHelper.showFinishDialog(MvpVideoPlayerPresenter.this.activity);
                }
                StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(MvpVideoPlayerPresenter.this.courseData.courseId, MvpVideoPlayerPresenter.this.courseData.lessonId);
                // Falls back to an empty trace id when no step info is cached for this course and
                // lesson, so the stat is still sent.
                String traceId = stepInfo == null ? "" : stepInfo.getTraceId();
                // Mixed rooms skip this stat; "success" is "0" here and "1" in onInitSuccess.
                if (!RoomData.isMixRoom(MvpVideoPlayerPresenter.this.getCourseId(), MvpVideoPlayerPresenter.this.getLessonId())) {
                    StatLogger.sendStat(MvpStat.YK_N325_17_1, "success", "0", "traceID", traceId);
                }
                StatLogger.sendStat(MvpStat.E8A_033, "version", MvpVideoPlayerPresenter.this.getVersion());
            }

            @Override
            public void onInitSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78569, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StepInfo stepInfo = StepInfoCache.getInstance().getValue_2(MvpVideoPlayerPresenter.this.courseData.courseId, MvpVideoPlayerPresenter.this.courseData.lessonId);
                String traceId = stepInfo == null ? "" : stepInfo.getTraceId();
                if (!RoomData.isMixRoom(MvpVideoPlayerPresenter.this.getCourseId(), MvpVideoPlayerPresenter.this.getLessonId())) {
                    StatLogger.sendStat(MvpStat.YK_N325_17_1, "success", "1", "traceID", traceId);
                }
                StatLogger.sendStat(MvpStat.E8A_032, "version", MvpVideoPlayerPresenter.this.getVersion());
                // Forwards the player SDK's log output to Arc
                UnionPlayerUtil.clearListener(new UnionPlayerUtil.ListenerCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void writeLog(int logLevel, String TAG, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(logLevel), TAG, msg}, this, changeQuickRedirect, false, 78577, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Lowers the SDK level by 2 before handing it to Arc; for example, SDK
                        // level 4 is written as level 2.
                        Arc.writeLogWithType("rtc", logLevel - 2, TAG, msg, "-", "", "0");
                    }
                });
            }

            @Override
            public void onPlayFail(int errorCode, String streamId, int playMode) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), streamId, new Integer(playMode)}, this, changeQuickRedirect, false, 78572, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs the default listener behaviour before logging the failed pull.
                super.onPlayFail(errorCode, streamId, playMode);
                MvpVideoPlayerPresenter.this.log.e("MvpVideoPlayerPresenter", "拉流失败, errorCode = " + errorCode + ", streamId = " + streamId);
            }

            @Override
            public void onPlaySuccess(String streamId) {
                if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 78571, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPlaySuccess(streamId);
                MvpVideoPlayerPresenter.this.log.e("MvpVideoPlayerPresenter", "拉流成功streamId = " + streamId);
            }

            @Override
            public void onPublishFailed(String streamId, int errorCode) {
                if (PatchProxy.proxy(new Object[]{streamId, new Integer(errorCode)}, this, changeQuickRedirect, false, 78575, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPublishFailed(streamId, errorCode);
                // errorCode + "" turns the int into a string for the stat's key/value arguments.
                StatLogger.sendStat(MvpStat.E8A_039, "errorCode", errorCode + "", "version", MvpVideoPlayerPresenter.this.getVersion(), "isAsync", PlayerConfigUtil.getAsyncPoint());
            }

            @Override
            public void onPublishSuccess(String streamId) {
                if (PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 78574, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPublishSuccess(streamId);
                StatLogger.sendStat(MvpStat.E8A_038, "version", MvpVideoPlayerPresenter.this.getVersion(), "isAsync", PlayerConfigUtil.getAsyncPoint());
                StatLogger.sendStat(PublishStat.PUBLISH_SUCCESS, "version", MvpVideoPlayerPresenter.this.getVersion());
                // Copied into a local and null-checked; once the activity reference is null, the
                // recording start state is not posted.
                LiveBaseActivity activity = MvpVideoPlayerPresenter.this.activity;
                if (activity != null) {
                    RecordVideoViewModel.of(activity).getStartState().postValue(true);
                }
            }

            @Override
            public void onRoomConnectStateChange(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 78573, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only state 2 triggers a reload; any other state is ignored.
                if (state == 2) {
                    MvpVideoPlayerPresenter.this.reload();
                }
            }

            // Empty override: media info is neither logged nor passed to the default
            // implementation.
            @Override
            public void onMediaInfo(String streamId, long width, String MediaInfo) {
            }

            @Override
            public void onSdkError(int errorCode, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), message}, this, changeQuickRedirect, false, 78576, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSdkError(errorCode, message);
                // Matches AUDIO_PLAY_ERROR; the presenter only logs, shows a toast and sends
                // FMG_033, and does not reload or rebuild the player itself.
                if (errorCode == -9972) {
                    MvpVideoPlayerPresenter.this.log.e("onSdkError", "检测到音频卡死问题，触发重建");
                    ToastUtils.showShortToast("检测到您的扬声器有异常，请退出重进教室恢复");
                    StatLogger.sendStat(MvpVideoPlayerPresenter.FMG_033, "version", MvpVideoPlayerPresenter.this.getVersion());
                }
            }
        };
        this.requester = videoRequester;
        // The same listener reference is removed in onDestroy, which is why it is kept in a field.
        addVideoListener(this.mVideoListener);
        this.voiceEvaluateController = new VoiceEvaluateController(iController, this);
        StatLogger.sendStat(MvpStat.E8A_031, "version", getVersion());
    }

    // Recommends Wi-Fi at most once per TOAST_DURATION while on a mobile network
    private void checkIf4G() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns early when fewer than five minutes have passed since the last toast, there is no
        // activity, there is no network, or Wi-Fi is on. With lastRecommend 0 it passes; with
        // lastRecommend = now − 100000 it returns.
        if (System.currentTimeMillis() - this.lastRecommend < 300000 || getActivity() == null
                || !NetUtils.isNetworkConnected() || NetUtils.isWifiConnected()) {
            return;
        }
        if (this.mHandler != null) {
            // The toast is delayed 200 ms and the gap is checked again inside, so a resume
            // followed quickly by a network change shows one toast; only this path updates
            // lastRecommend.
            this.mHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78578, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (System.currentTimeMillis() - MvpVideoPlayerPresenter.this.lastRecommend < 300000) {
                        return;
                    }
                    ToastUtils.showLongResToast(2131821347);
                    MvpVideoPlayerPresenter.this.lastRecommend = System.currentTimeMillis();
                }
            }, 200);
        } else {
            // Without mHandler the toast is shown at once, with no second check.
            ToastUtils.showLongResToast(2131821347);
        }
    }

    private void showNoWifiWarmingDialog(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 78563, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity == null) {
            return;
        }
        // A new NoWifiDialogHelper is built on each call unless the previous one is still showing,
        // which keeps dialogs from stacking.
        if (this.dialogHelper != null && this.dialogHelper.isShowing()) {
            return;
        }
        this.dialogHelper = new NoWifiDialogHelper();
        this.dialogHelper.init(activity);
        this.dialogHelper.setListener(new OnDialogBtnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCloseBtnClick() {
                // Closing delegates to DialogActions, passing this listener.
                DialogActions.onCloseBtnClick(this);
            }

            @Override
            public void onCancelClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78579, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Cancelling leaves the room through the requester, but only when one was
                // supplied.
                if (MvpVideoPlayerPresenter.this.requester != null) {
                    MvpVideoPlayerPresenter.this.requester.exitRoom();
                }
            }

            @Override
            public void onConfirmClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78580, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                StatLogger.sendStat(MvpStat.YK_N294_64_2, "whether_playback", String.valueOf(0));
                // Confirming stores the acceptance for this course and lesson through
                // SettingsStore.
                SettingsStore.saveConfirmState(MvpVideoPlayerPresenter.this.courseData.courseId, MvpVideoPlayerPresenter.this.courseData.lessonId);
            }
        });
        this.dialogHelper.show();
        // The exposure stat is sent after show, with whether_playback "0", the same value the
        // confirm stat sends.
        StatLogger.sendStat(MvpStat.YK_N294_63_1, "whether_playback", String.valueOf(0));
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Base teardown runs first; then the controller is released and the listener removed.
        // Nulling both makes a second onDestroy skip them.
        super.onDestroy();
        if (this.voiceEvaluateController != null) {
            this.voiceEvaluateController.release();
            this.voiceEvaluateController = null;
        }
        if (this.mVideoListener != null) {
            removeVideoListener(this.mVideoListener);
            this.mVideoListener = null;
        }
    }

    @Override
    public void onExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the preview before publishing; both are base-class operations.
        stopPreview();
        stopPublish();
    }

    @Override
    public void onNetChange() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkIf4G();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78561, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        checkIf4G();
    }

    @Override
    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78565, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds nothing beyond the patch check; the listener's state-2 handler reaches the base
        // reload through here.
        super.reload();
    }

    public void starSpeedEvaluation(boolean record, String specialKey) {
        if (PatchProxy.proxy(new Object[]{new Byte(record ? (byte) 1 : (byte) 0), specialKey}, this, changeQuickRedirect, false, 78559, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored once onDestroy has released the controller.
        if (this.voiceEvaluateController != null) {
            this.voiceEvaluateController.starSpeedEvaluation(record, specialKey);
        }
    }

    @Override
    public void startPublish(StreamSource streamSource, boolean isStartAudio, boolean isStartVideo) {
        if (PatchProxy.proxy(new Object[]{streamSource, new Byte(isStartAudio ? (byte) 1 : (byte) 0), new Byte(isStartVideo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78566, new Class[]{StreamSource.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.startPublish(streamSource, isStartAudio, isStartVideo);
        // Sent after the base call returns, so it records the request; the result arrives through
        // onPublishSuccess or onPublishFailed.
        StatLogger.sendStat(MvpStat.E8A_037, "version", getVersion(), "isAsync", PlayerConfigUtil.getAsyncPoint());
    }

    public void stopSpeedEvaluation(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 78560, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignored once onDestroy has released the controller.
        if (this.voiceEvaluateController != null) {
            this.voiceEvaluateController.stopSpeedEvaluation(success);
        }
    }
}
