/*
 * Runs the PK stage for a live room. onStage stores the stage-on bean, sets
 * MvpController.publishVoice, calls the audio strategy's before() and hands the bean to a
 * MixPkPlugin. That plugin's requester waits 1500 ms per uid, then starts the own push or a remote
 * pull, unmutes the stream and applies the stage volume. offStage cancels waiting stage-on work,
 * mutes, stops only the pushes and pulls that mStatusMap marks as started here, and resets played
 * volume to 100. Between the two calls, a video listener registered under STAGE_ON_LISTER_KEY
 * follows remote publish changes and restores state after backgrounding.
 */
package com.dradenor.yike.mvp.plugin.audio;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ServiceDesc;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.PkStageOffActionBean;
import com.baidu.homework.common.net.model.v1.PkStageOnActionBean;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.interact1vn.InteractInputer;
import com.dradenor.yike.mvp.hx.interact1vn.service.I1vsNVideoPkComponentService;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

import java.util.HashMap;
import java.util.Map;

@ServiceDesc(name = "pk互动")
public class MixPkServiceImpl extends AbsComponentService implements I1vsNVideoPkComponentService {
    public static ChangeQuickRedirect changeQuickRedirect = null;
    /**
     * The negated hash of the class name; the same value is passed to addListeners and to
     * removeListernr.
     */
    private static final int STAGE_ON_LISTER_KEY = (-MixPkServiceImpl.class.getName().hashCode());
    /**
     * The last bean given to onStage, which offStage does not clear. The delayed stage-on work,
     * the listener callbacks and both volume methods read it, and they do nothing when it is null.
     */
    PkStageOnActionBean pkStageOnActionBean;
    /**
     * Built once in init. After onDestroy sets it to null, onStage and offStage skip the plugin
     * step and the listener change.
     */
    MixPkPlugin plugin;
    private final long lessonId;
    private final long courseId;
    final UserStatusManager userStatusManager;
    final MvpVideoPlayerPresenter videoPlayerPresenter;
    /**
     * Every delayed stage-on and remote-publish task is posted on this view, and pending stage-on
     * tasks are cancelled through it, so both must use the same view.
     */
    final ViewGroup container;
    public TaggedLogger L = new TaggedLogger("mixPk", true);
    // streamId -> 1 when the push or pull was started for the PK
    Map<String, Integer> mStatusMap = new HashMap();
    // uid -> stage-on work still waiting for its delay
    private final Map<Long, Runnable> mPendingStageOn = new HashMap<>();

    /**
     * courseId and lessonId are assigned before init because init builds the inputer from them.
     */
    public MixPkServiceImpl(ComponentHost host, MvpVideoPlayerPresenter videoPlayerPresenter, ViewGroup placeholder, UserStatusManager userStatusManager, long courseId, long lessonId) {
        super(host);
        // Full-size child. Its handler runs the delayed stage work.
        this.container = new FrameLayout(placeholder.getContext());
        placeholder.addView(this.container, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.videoPlayerPresenter = videoPlayerPresenter;
        this.userStatusManager = userStatusManager;
        this.courseId = courseId;
        this.lessonId = lessonId;
        init();
    }

    /**
     * Maps the bean's 0..1 volume to the player's 0..100 scale. For example, -0.2 clamps to 0,
     * 0.456 gives 45.6 and rounds to 46, and 1.7 clamps to 1 and gives 100. A NaN volume fails
     * both comparisons, and Math.round turns it into 0. The uid appears only in the log.
     */
    final void applyStreamVolumeForUid(long uid, String streamId) {
        if (!PatchProxy.proxy(new Object[]{new Long(uid), streamId}, this, changeQuickRedirect, false, 70093, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported && this.videoPlayerPresenter != null && this.pkStageOnActionBean != null && !TextUtils.isEmpty(streamId)) {
            float fe = this.pkStageOnActionBean.volume;
            if (fe < 0.0f) {
                fe = 0.0f;
            }
            if (fe > 1.0f) {
                fe = 1.0f;
            }
            int vol = Math.round(fe * 100.0f);
            this.videoPlayerPresenter.setPlayVolume(streamId, vol);
            this.L.i("englishPk", "setPlayVolume uid=" + uid + " streamId=" + streamId + " volume=" + vol + " (fe=" + this.pkStageOnActionBean.volume + ")");
        }
    }

    private void init() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70089, new Class[0], Void.TYPE).isSupported) {
            // The inputer wraps the host context, cast to LiveBaseActivity, with the course and
            // lesson ids. The anonymous requester below holds all the per-uid stage logic.
            this.plugin = new MixPkPlugin(new InteractInputer((LiveBaseActivity) this.controllerProvider.getContext(), this.courseId, this.lessonId), new MixPkRequester() {

                @Override
                public void OnStudentStageOff(final long uid, final boolean isAudioOnly) {
                    if (!PatchProxy.proxy(new Object[]{new Long(uid), new Byte(isAudioOnly ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 70099, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // Cancels stage-on work still waiting for this uid, so a stage-on quickly
                        // followed by a stage-off does not push or pull the stream later.
                        Runnable pendingStageOn = MixPkServiceImpl.this.mPendingStageOn.remove(uid);
                        if (pendingStageOn != null) {
                            MixPkServiceImpl.this.container.removeCallbacks(pendingStageOn);
                        }
                        // With no stream id for the uid, nothing is muted or stopped.
                        String streamIdOffPk = MixPkServiceImpl.this.userStatusManager.queryStreamIdByUid(uid);
                        if (TextUtils.isEmpty(streamIdOffPk)) {
                            MixPkServiceImpl.this.L.i("englishPk", "streamIdOffPk为空,uid= " + uid);
                            return;
                        }
                        // The stream is muted whether or not it was started for the PK.
                        MixPkServiceImpl.this.videoPlayerPresenter.muteId(true, streamIdOffPk, 1);
                        MixPkServiceImpl.this.L.i("englishPk", "用户下台:" + uid + " isAudioOnly:" + isAudioOnly + " streamId:" + streamIdOffPk);
                        // Only streams already seen by a stage-on task are in the map. A value of
                        // 1 means this service started the push or pull, so a stream that was live
                        // beforehand stays running and is only muted.
                        if (MixPkServiceImpl.this.mStatusMap.containsKey(streamIdOffPk)) {
                            boolean pushed = false;
                            try {
                                // A null value would throw here; the exception is caught and
                                // pushed stays false.
                                if (MixPkServiceImpl.this.mStatusMap.get(streamIdOffPk).intValue() == 1) {
                                    pushed = true;
                                }
                            } catch (Exception e) {
                            }
                            // The status is reset to 0 before stopping, so a second stage-off for
                            // the same stream mutes again but stops nothing.
                            MixPkServiceImpl.this.mStatusMap.put(streamIdOffPk, 0);
                            if (pushed) {
                                // For the own uid, fast-mode publishing is stopped and the method
                                // returns. For any other uid, the stream was pulled for the PK and
                                // is unsubscribed.
                                if (uid == LiveCommonHelper.getInstance().getUid()) {
                                    MixPkServiceImpl.this.L.i("englishPk", "取消自己的推流");
                                    MixPkServiceImpl.this.videoPlayerPresenter.stopFastModePublish();
                                    return;
                                }
                                MixPkServiceImpl.this.L.i("englishPk", "取消因为PK的拉流");
                                MixPkServiceImpl.this.videoPlayerPresenter.unsubscribeStreamId(streamIdOffPk);
                            }
                        }
                    }
                }

                @Override
                public void OnStudentStageOn(final long uid, final boolean isAudioOnly) {
                    if (!PatchProxy.proxy(new Object[]{new Long(uid), new Byte(isAudioOnly ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 70098, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // The stream id is looked up when the task runs, 1500 ms after the call,
                        // not when it is queued.
                        Runnable stageOnTask = () -> {
                            if (!PatchProxy.proxy(new Object[]{new Long(uid), new Byte(isAudioOnly ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 70100, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                                String streamIdOnPk = MixPkServiceImpl.this.userStatusManager.queryStreamIdByUid(uid);
                                if (TextUtils.isEmpty(streamIdOnPk)) {
                                    MixPkServiceImpl.this.L.i("englishPk", "streamIdOnPk为空,uid= " + uid);
                                    return;
                                }
                                // A first sighting is recorded as 0, meaning the stream is live
                                // already or was not started here. Only a start below sets it to
                                // 1.
                                if (!MixPkServiceImpl.this.mStatusMap.containsKey(streamIdOnPk)) {
                                    MixPkServiceImpl.this.mStatusMap.put(streamIdOnPk, 0);
                                }
                                MixPkServiceImpl.this.L.i("englishPk", "用户上台:" + uid + " isAudioOnly:" + isAudioOnly + " streamId:" + streamIdOnPk);
                                // For the own uid, publishing starts unless a push is already
                                // active. For other uids, the stream is subscribed unless it is
                                // already pulled. In every case the stream is then unmuted and
                                // given the stage volume.
                                if (uid == LiveCommonHelper.getInstance().getUid()) {
                                    if (MixPkServiceImpl.this.videoPlayerPresenter.isStreamStatusInPush()) {
                                        MixPkServiceImpl.this.L.i("englishPk", "已经在推流中，不需要重复推流");
                                    } else {
                                        MixPkServiceImpl.this.mStatusMap.put(streamIdOnPk, 1);
                                        MixPkServiceImpl.this.videoPlayerPresenter.startPublish(true);
                                    }
                                } else if (MixPkServiceImpl.this.videoPlayerPresenter.isStreamStatusInPull(streamIdOnPk)) {
                                    MixPkServiceImpl.this.L.i("englishPk", "流当前已经被拉过了,此刻不需要重新拉流");
                                } else {
                                    MixPkServiceImpl.this.mStatusMap.put(streamIdOnPk, 1);
                                    MixPkServiceImpl.this.videoPlayerPresenter.subscribeStreamId(streamIdOnPk, "");
                                }
                                MixPkServiceImpl.this.videoPlayerPresenter.muteId(false, streamIdOnPk, 1);
                                MixPkServiceImpl.this.applyStreamVolumeForUid(uid, streamIdOnPk);
                            }
                        };
                        // put returns any earlier task for this uid, and cancelling it means two
                        // stage-on calls within 1500 ms run the work once. The entry stays after
                        // the task runs; a later removeCallbacks on it has no effect.
                        Runnable previousStageOn = MixPkServiceImpl.this.mPendingStageOn.put(uid, stageOnTask);
                        if (previousStageOn != null) {
                            MixPkServiceImpl.this.container.removeCallbacks(previousStageOn);
                        }
                        MixPkServiceImpl.this.container.postDelayed(stageOnTask, 1500);
                    }
                }
            });
        }
    }

    private void registerStageOnListener() {
        // Without a presenter, no listener is registered.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70095, new Class[0], Void.TYPE).isSupported && this.videoPlayerPresenter != null) {
            this.videoPlayerPresenter.addListeners(STAGE_ON_LISTER_KEY, new VideoListenerImpl() {

                @Override
                public void onRemoteUserPublish(final String streamId) {
                    if (!PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 70102, new Class[]{String.class}, Void.TYPE).isSupported) {
                        super.onRemoteUserPublish(streamId);
                        // The check runs 1500 ms later, against whatever bean is stored at that
                        // time.
                        MixPkServiceImpl.this.container.postDelayed(() -> {
                            if (!PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 70104, new Class[]{String.class}, Void.TYPE).isSupported && MixPkServiceImpl.this.pkStageOnActionBean != null) {
                                boolean serviceUser = false;
                                // The loop does not stop at a match: serviceUser is true if the
                                // uid of any position maps to this stream id.
                                for (PkStageOnActionBean.PositionBean bean : MixPkServiceImpl.this.pkStageOnActionBean.positions) {
                                    if (streamId.equals(MixPkServiceImpl.this.userStatusManager.queryStreamIdByUid(bean.uid))) {
                                        serviceUser = true;
                                    }
                                }
                                MixPkServiceImpl.this.L.i("englishPk", "有用户推流了:" + streamId + " 是否上台用户：" + serviceUser);
                                if (serviceUser) {
                                    // The stream is subscribed and unmuted here without changing
                                    // mStatusMap.
                                    MixPkServiceImpl.this.videoPlayerPresenter.subscribeStreamId(streamId, "");
                                    MixPkServiceImpl.this.videoPlayerPresenter.muteId(false, streamId, 1);
                                }
                            }
                        }, 1500);
                    }
                }

                @Override
                public void onRemoteUserUnpublish(String streamId) {
                    // Unpublish is handled at once, with no delay, and a staged stream is only
                    // muted; nothing is unsubscribed.
                    if (!PatchProxy.proxy(new Object[]{streamId}, this, changeQuickRedirect, false, 70103, new Class[]{String.class}, Void.TYPE).isSupported && MixPkServiceImpl.this.pkStageOnActionBean != null) {
                        super.onRemoteUserUnpublish(streamId);
                        boolean serviceUser = false;
                        for (PkStageOnActionBean.PositionBean bean : MixPkServiceImpl.this.pkStageOnActionBean.positions) {
                            if (streamId.equals(MixPkServiceImpl.this.userStatusManager.queryStreamIdByUid(bean.uid))) {
                                serviceUser = true;
                            }
                        }
                        MixPkServiceImpl.this.L.i("englishPk", "有用户关流了:" + streamId + " 是否上台用户：" + serviceUser);
                        if (serviceUser) {
                            MixPkServiceImpl.this.videoPlayerPresenter.muteId(true, streamId, 1);
                        }
                    }
                }

                @Override
                public void onRestoreStudentState() {
                    // Re-sends the stored bean through the plugin, which queues a fresh 1500 ms
                    // stage-on for each position. Pushes and pulls that are already active are not
                    // restarted but are unmuted again, and the volume is reapplied.
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70101, new Class[0], Void.TYPE).isSupported && MixPkServiceImpl.this.pkStageOnActionBean != null) {
                        MixPkServiceImpl.this.L.i("englishPk", "从后台恢复");
                        MixPkServiceImpl.this.plugin.studentStageOn(MixPkServiceImpl.this.pkStageOnActionBean);
                    }
                }
            });
        }
    }

    private void restoreStreamVolume() {
        // For each stored position whose stream is currently pulled, played volume is reset to
        // 100. Positions with no stream id or no active pull are skipped.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70094, new Class[0], Void.TYPE).isSupported && this.videoPlayerPresenter != null && this.pkStageOnActionBean != null) {
            for (PkStageOnActionBean.PositionBean positionBean : this.pkStageOnActionBean.positions) {
                String streamId = this.userStatusManager.queryStreamIdByUid(positionBean.uid);
                if (!TextUtils.isEmpty(streamId) && this.videoPlayerPresenter.isStreamStatusInPull(streamId)) {
                    int vol = 100;
                    this.videoPlayerPresenter.setPlayVolume(streamId, 100);
                    this.L.i("englishPk", "restorePlayVolume uid=" + positionBean.uid + " streamId=" + streamId + " volume=" + vol);
                }
            }
        }
    }

    private void unRegisterStageOnListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70096, new Class[0], Void.TYPE).isSupported && this.videoPlayerPresenter != null) {
            this.videoPlayerPresenter.removeListernr(STAGE_ON_LISTER_KEY);
        }
    }

    @Override
    public void offStage(PkStageOffActionBean bean, HybridWebView.ReturnCallback callback) {
        if (!PatchProxy.proxy(new Object[]{bean, callback}, this, changeQuickRedirect, false, 70091, new Class[]{PkStageOffActionBean.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            // Clears publishVoice and calls the audio strategy's after(), mirroring the before()
            // in onStage.
            MvpController.publishVoice = false;
            if (this.userStatusManager != null) {
                this.userStatusManager.getAudioStrategy().after();
            }
            if (this.plugin != null) {
                // The stage-off calls run before the listener is removed.
                this.plugin.studentStageOff(bean);
                unRegisterStageOnListener();
            }
            // This runs even when the plugin is null, using the positions from the last onStage.
            restoreStreamVolume();
            // The callback, when given, always receives an empty string.
            if (callback != null) {
                callback.call("");
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (!PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 70092, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            super.onDestroy(owner);
            // From here on, onStage and offStage still set flags and answer callbacks, but skip
            // the stage work and the listener change.
            this.plugin = null;
        }
    }

    @Override
    public void onStage(PkStageOnActionBean pkStageOnActionBean, HybridWebView.ReturnCallback callback) {
        if (!PatchProxy.proxy(new Object[]{pkStageOnActionBean, callback}, this, changeQuickRedirect, false, 70090, new Class[]{PkStageOnActionBean.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            // Stored first because the plugin's delayed tasks, the listener and
            // applyStreamVolumeForUid all read this field.
            this.pkStageOnActionBean = pkStageOnActionBean;
            setServiceStatus(1);
            MvpController.publishVoice = true;
            if (this.userStatusManager != null) {
                this.userStatusManager.getAudioStrategy().before();
            }
            if (this.plugin != null) {
                // The plugin queues one delayed task per position. The listener is then registered
                // to follow remote publish and unpublish events for the staged streams.
                this.plugin.studentStageOn(pkStageOnActionBean);
                registerStageOnListener();
            }
            if (callback != null) {
                callback.call("");
            }
        }
    }
}
