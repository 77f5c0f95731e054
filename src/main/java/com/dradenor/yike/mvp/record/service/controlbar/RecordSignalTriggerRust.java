/*
 * Drives record playback from the native signal layer through one shared instance. Call init
 * first: it sets the style flag, then puts a listener on the message dispatcher. That listener
 * turns each signal batch into MediaMessage objects, filters them and hands them to the executor,
 * or closes interactions. init also adds a player listener that closes interactions on completion,
 * on error and on some completed seeks, and passes every position to LcsNativeAPI. The player
 * listener writes lastSeekComplete and the signal listener reads it. onEndDrag separately maps a
 * dropped drag position to a seek target.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import com.baidu.media.ControllerProvider;
import com.baidu.media.EventReporter4;
import com.baidu.media.PlayerListener;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.api.LcsNativeAPI;
import com.syronix.arc.gate.Arc;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.interact.InteractAssistant;
import com.dradenor.yike.mvp.record.signals.InteractSignalWrapper;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalNonsupportInteract;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

public class RecordSignalTriggerRust {
    private static final String TAG = "RecordSignalTrigger";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Copied from the holder's field when this class initializes, so every getInstance call
     * returns the one object the holder created.
     */
    private static RecordSignalTriggerRust instance = RustTriggerInstanceHolder.instance;
    /**
     * Set only by initRustLiveTwoStyle. When true, a completed seek leaves interactions open
     * unless the native layer says that position closes them.
     */
    private boolean isOutFiveSecondRecoverRust = false;
    /**
     * Volatile because onTimeUpdate writes it and onMessage reads it, and the two callbacks may
     * run on different threads.
     */
    private volatile boolean lastSeekComplete = false;

    public static RecordSignalTriggerRust getInstance() {
        return instance;
    }

    public static class RustTriggerInstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final RecordSignalTriggerRust instance = new RecordSignalTriggerRust();

        private RustTriggerInstanceHolder() {
        }
    }

    private RecordSignalTriggerRust() {
    }

    /**
     * Starting a drag and moving it do nothing; only the end of a drag seeks.
     */
    public void onStartDrag(float pro, long timeMS) {
    }

    public void onDragProgressChanged(float pro, long timeMS) {
    }

    /**
     * Example with an interaction spanning 60000–90000 ms: a drop at 63000 is 3000 ms in, so it
     * seeks to 60000. A drop at 70000 seeks to 70000. A drop outside any interaction seeks to the
     * dropped time.
     */
    public void onEndDrag(float pro, long timeMS) {
        if (PatchProxy.proxy(new Object[]{new Float(pro), new Long(timeMS)}, this, changeQuickRedirect, false, 76483, new Class[]{float.class, long.class}, void.class).isSupported) {
            return;
        }
        String str;
        // Queries and parses the native interaction list again on each drag end, then takes the
        // first interaction whose inclusive range holds the time.
        InteractSignalWrapper interact = RustInteractUtil.findInteractByTime(timeMS);
        if (interact != null) {
            str = "需要seek到互动题区域内, 时间点: " + interact.startTimeM;
        } else {
            str = "需要seek到互动题区域外,当前位置时间点: " + timeMS;
        }
        RecoverLog.d(TAG, str);
        IPlayControllerComponentService playerService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        // Without a player service, the drop is only logged.
        if (playerService != null) {
            if (interact != null) {
                // Within 5s of the interaction's start, seek back to the start so it replays
                if (timeMS - interact.startTimeM <= 5000) {
                    playerService.seekTo(interact.startTimeM);
                } else {
                    playerService.seekTo(timeMS);
                }
            } else {
                playerService.seekTo(timeMS);
            }
            // Resumes after the seek, so playback continues even if it was paused before the drag.
            if (!playerService.isPlaying()) {
                playerService.resume();
            }
        }
    }

    /**
     * The style flag is computed before the listeners are registered, so the first time update
     * already sees its final value. The course and lesson ids are used only for that flag; signal
     * filtering uses containerManager's own ids.
     */
    public void init(final AbsSignalExecutor signalExecutor, final ContainerManager containerManager, long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{signalExecutor, containerManager, new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 76482, new Class[]{AbsSignalExecutor.class, ContainerManager.class, long.class, long.class}, void.class).isSupported) {
            return;
        }
        initRustLiveTwoStyle(courseId, lessonId);
        // These seven callbacks only pass their arguments, with this listener, to the matching
        // EventReporter4 method.
        MvpMessageDispather.getInstance().getDispatcher().setListener(new PlayerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onEveryMessageReceived(long j, boolean z) {
                EventReporter4.reportSeek(this, j, z);
            }

            @Override
            public void on5xMessageReceived(long j, boolean z) {
                EventReporter4.reportDuration(this, j, z);
            }

            @Override
            public void onMessageLost(long j, boolean z) {
                EventReporter4.reportResume(this, j, z);
            }

            @Override
            public void onSendPullMessageAction(long j, boolean z) {
                EventReporter4.reportPause(this, j, z);
            }

            @Override
            public void onStartConnectAction() {
                EventReporter4.reportEnd(this);
            }

            @Override
            public void onConnectOpen() {
                EventReporter4.reportStart(this);
            }

            @Override
            public void onConnectClose() {
                EventReporter4.reportStop(this);
            }

            // Type 0 asks Arc to upload logs under the "lcs_record" type, and type 1 writes the
            // message into that log. Every other type is only reported.
            @Override
            public void onLcsArcCall(int type, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(type), message}, this, changeQuickRedirect, false, 76486, new Class[]{int.class, String.class}, void.class).isSupported) {
                    return;
                }
                EventReporter4.reportEvent(this, type, message);
                if (type == 0) {
                    RecoverLog.e(RecordSignalTriggerRust.TAG, "onLcsArcCall 触发日志上传");
                    Arc.logWannaToCloudWithType("lcs_record");
                } else if (type == 1) {
                    RecoverLog.e(RecordSignalTriggerRust.TAG, "onLcsArcCall 触发日志写入");
                    Arc.writeLogWithType("lcs_record", -1, "", message, "", "", "");
                }
            }

            @Override
            public void onMessage(RustSignalType type, List list) {
                if (PatchProxy.proxy(new Object[]{type, list}, this, changeQuickRedirect, false, 76485, new Class[]{RustSignalType.class, List.class}, void.class).isSupported) {
                    return;
                }
                // Each converted message is tagged with the batch's signal type before any type is
                // filtered out, so ignored batches are tagged too.
                List<MediaMessage> media = SignalUtil.transferLcsMessage2MediaMessageRust(list);
                for (MediaMessage message : media) {
                    SignalUtil.markMessageChannelRust(message, type);
                }
                // AI-related batches stop here, before the switch.
                if (type == RustSignalType.AI_SIGNAL || type == RustSignalType.AI_PLAY || type == RustSignalType.AI_UN_LOCK) {
                    RecoverLog.e(RecordSignalTriggerRust.TAG, "lbp收到的AI课相关的信令，直接忽略");
                    return;
                }
                switch (type) {
                    case LCS_OLD:
                    case LBP_SIGNAL:
                    case RECOVER_SIGNAL:
                    case LCS_RUST:
                        RecoverLog.d(RecordSignalTriggerRust.TAG, "收到信令类型: " + type + "，直接发送");
                        // Builds the forwarded batch by skipping nulls, and skipping sig_no 36220
                        // while the last time update reported a completed seek. It also skips any
                        // message that checkNonsupportInteractForRust flags for the container's
                        // course and lesson.
                        List<MediaMessage> msgList = new ArrayList<>();
                        for (MediaMessage msgData : media) {
                            if (msgData != null) {
                                if (RecordSignalTriggerRust.this.lastSeekComplete && msgData.sig_no == 36220) {
                                    RecoverLog.d(RecordSignalTriggerRust.TAG, "seek恢复态跳过数字人切片起始信令重放 sigNo= " + msgData.sig_no + " , time= " + msgData.time);
                                } else if (!RecordSignalNonsupportInteract.checkNonsupportInteractForRust(msgData, containerManager.courseId, containerManager.lessonId)) {
                                    msgList.add(msgData);
                                    RecoverLog.d(RecordSignalTriggerRust.TAG, "发射信令-数据 -> time= " + msgData.time + " , sigNo= " + msgData.sig_no + " , size= " + msgList.size());
                                }
                            }
                        }
                        // The filtered list is merged as one batch, even when filtering left it
                        // empty.
                        signalExecutor.mergeMediaMessage(msgList);
                        return;
                    case CLOSE_INTERACT:
                        RecoverLog.d(RecordSignalTriggerRust.TAG, "收到关闭互动的操作");
                        // A close-interact batch does not forward its messages; it only
                        // force-finishes the open interaction.
                        InteractAssistant.forceFinishInteract(containerManager);
                        return;
                    case AI_SIGNAL:
                    case AI_PLAY:
                    case AI_UN_LOCK:
                        RecoverLog.d(RecordSignalTriggerRust.TAG, "收到信令类型: " + type + "，AI课相关直接忽略");
                        return;
                    default:
                        // Unknown types are only logged.
                        RecoverLog.w(RecordSignalTriggerRust.TAG, "未知的信令类型: " + type);
                        return;
                }
            }
        });
        // If no player service exists at this point, no player listener is added. Interactions are
        // then never closed by completion, error or seek, and the native layer gets no positions.
        final IPlayControllerComponentService playerService = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        if (playerService != null) {
            playerService.addVideoListener(new PlayerListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;
                // Read only by the time-update log line; it is captured once, when the first frame
                // arrives.
                private long durationMS;

                @Override
                public void onFirstVideoOrAudio() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76487, new Class[0], void.class).isSupported) {
                        return;
                    }
                    super.onFirstVideoOrAudio();
                    this.durationMS = playerService.getDurationOfMillionSecond();
                }

                @Override
                public void onCompleted() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76489, new Class[0], void.class).isSupported) {
                        return;
                    }
                    super.onCompleted();
                    requestForceFinishInteracts();
                }

                @Override
                public void onError(int errorType, String message) {
                    if (PatchProxy.proxy(new Object[]{new Integer(errorType), message}, this, changeQuickRedirect, false, 76490, new Class[]{int.class, String.class}, void.class).isSupported) {
                        return;
                    }
                    super.onError(errorType, message);
                    requestForceFinishInteracts();
                }

                // The seek flag is stored first, so signals that arrive after this tick see it.
                // With isOutFiveSecondRecoverRust false, every completed seek closes interactions.
                // With it true, a completed seek closes them only if
                // lbpIsSeekClosedInteractWrapper returns true for the new position.
                @Override
                public void onTimeUpdate(long currentPosition, boolean isSeekComplete) {
                    if (PatchProxy.proxy(new Object[]{new Long(currentPosition), new Byte(isSeekComplete ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76488, new Class[]{long.class, boolean.class}, void.class).isSupported) {
                        return;
                    }
                    super.onTimeUpdate(currentPosition, isSeekComplete);
                    RecordSignalTriggerRust.this.lastSeekComplete = isSeekComplete;
                    RecoverLog.d(RecordSignalTriggerRust.TAG, "playTime: " + currentPosition + " , isSeekComplete: " + isSeekComplete + " , currentPosition: " + currentPosition + " , duration: " + this.durationMS);
                    if (isSeekComplete) {
                        if (!RecordSignalTriggerRust.this.isOutFiveSecondRecoverRust || LcsNativeAPI.lbpIsSeekClosedInteractWrapper(currentPosition)) {
                            requestForceFinishInteracts();
                        } else {
                            RecoverLog.d(RecordSignalTriggerRust.TAG, "伪直播2.0seek后不关闭互动题");
                        }
                    }
                    // The native side receives every position, seek or not, after any closing
                    // above.
                    LcsNativeAPI.lbpSetSignalTimeWrapper(currentPosition, isSeekComplete);
                }

                // Uses the containerManager captured by init, the same one the signal listener
                // uses.
                private void requestForceFinishInteracts() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76491, new Class[0], void.class).isSupported) {
                        return;
                    }
                    InteractAssistant.forceFinishInteract(containerManager);
                }
            });
        }
    }

    /**
     * The flag starts false and becomes true only when the room's interaction-restored config has
     * type 1 and the player config does not forbid seek optimization.
     */
    private void initRustLiveTwoStyle(long courseId, long lessonId) {
        if (PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId)}, this, changeQuickRedirect, false, 76484, new Class[]{long.class, long.class}, void.class).isSupported) {
            return;
        }
        // A missing link anywhere in the config chain, or a null type, throws and is caught here,
        // leaving the flag false.
        this.isOutFiveSecondRecoverRust = false;
        try {
            StyleConfigDTO.InteractionFullyRestoredDTO interactionRestoredConf = InitRoomCache.getInstance().getValue(courseId, lessonId).studentTplConf.styleConfigDTO.interactionRestoredConf;
            if (interactionRestoredConf != null && interactionRestoredConf.type.intValue() == 1) {
                this.isOutFiveSecondRecoverRust = true;
                // Player config is loaded lazily when isUpdatePlayerConfig has not been set yet,
                // so getIsForbidSeekOpt reads loaded values.
                if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                    PlayerConfigUtil.setValue();
                }
                if (PlayerConfigUtil.getIsForbidSeekOpt()) {
                    // A forbid-seek-opt player setting overrides the style config.
                    this.isOutFiveSecondRecoverRust = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, so the shared instance keeps its flags until init runs again.
     */
    public void release() {
    }
}
