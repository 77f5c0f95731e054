/*
 * Turns playback progress of a recorded lesson into signal dispatch. init stores the executor and
 * container manager, reads the seek-recovery setting, and registers a player listener. That
 * listener's time updates collect MediaMessage lists from RecordSignalManager and pass them
 * through fireSignals to the executor. Ordinary updates emit signals between the previous and
 * current position, while a completed seek first force-finishes open interactions and replays
 * signals only when it lands within 5 seconds of an interaction's start. Banned-speak signals
 * follow every update, and onEndDrag snaps a drag ending near an interaction start back to that
 * start before seeking.
 */
package com.dradenor.yike.mvp.record.service.controlbar;

import com.baidu.media.ControllerProvider;
import com.baidu.media.PlayerListenerAdapter;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.playback.data.read.AbsInteractItem;
import com.dradenor.yike.mvp.plugin.player.IPlayControllerComponentService;
import com.dradenor.yike.mvp.record.interact.InteractAssistant;
import com.dradenor.yike.mvp.record.signals.BannedSpeakBean;
import com.dradenor.yike.mvp.record.signals.InteractSignalWrapper;
import com.dradenor.yike.mvp.record.signals.RecordSignalManager;
import com.dradenor.yike.mvp.record.signals.utils.RecordPlaybackWhiteListSignal;
import com.dradenor.yike.mvp.record.signals.utils.RecordSignalNonsupportInteract;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 录播信令回调触发器
 */

public class RecordSignalTrigger {
    private static final String TAG = "RecordSignalTrigger";
    /**
     * Receives every filtered message list; null until init, and while null fireSignals drops
     * everything.
     */
    private AbsSignalExecutor signalExecutor;
    /**
     * Passed to InteractAssistant when open interactions are force-finished; the listener reads
     * this field at each call, so after release it passes null.
     */
    private ContainerManager containerManager;
    //true表示seek后仍在seek前的同一互动题内时不关闭该互动题
    private boolean isOutFiveSecondRecover = false;

    private RecordSignalTrigger() {
    }

    /**
     * The static field below reads this holder when RecordSignalTrigger is initialized, so the
     * single instance is created then.
     */
    public static class InstanceHolder {
        private static final RecordSignalTrigger instance = new RecordSignalTrigger();

        private InstanceHolder() {
        }
    }

    private static RecordSignalTrigger instance = InstanceHolder.instance;

    /**
     * Returns the shared instance; init must be called on it before playback can fire any signal.
     */
    public static RecordSignalTrigger getInstance() {
        return instance;
    }

    /**
     * Binds collaborators, re-reads the recovery flag for this course, then registers a player
     * listener; if no player controller component is found, no listener is registered and playback
     * fires nothing.
     */
    public void init(AbsSignalExecutor signalExecutor, ContainerManager containerManager, long courseId, long stuCouId) {
        this.signalExecutor = signalExecutor;
        this.containerManager = containerManager;
        // Runs before the listener exists, so every update sees the flag for this course.
        initLiveTwoStyleConfig(courseId, stuCouId);
        IPlayControllerComponentService component = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        if (component != null) {
            component.addVideoListener(new PlayerListenerAdapter() {

                //上一次记录的播放位置
                private long lastTime = -1;
                //视频总时长
                private long durationMS;
                //上一次记录的禁言/解禁吐信令时间
                private long lastBannedTime = 0;
                //seek时是否大于5s
                private boolean isOut5sToStart = false;

                @Override
                public void onFirstVideoOrAudio() {
                    super.onFirstVideoOrAudio();
                    // Duration is only read here and used for logging.
                    durationMS = component.getDurationOfMillionSecond();
                }


                @Override
                public void onTimeUpdate(long currentPosition, boolean isSeekComplete) {
                    super.onTimeUpdate(currentPosition, isSeekComplete);
                    RecoverLog.d(TAG, "playTime: " + currentPosition + " , isSeekComplete: " + isSeekComplete + " , currentPosition: " + currentPosition + " , duration: " + durationMS + " lastTime= " + lastTime);
                    // seek前后处于同一互动题内时，不按seek处理，互动题不关闭
                    if (dealLiveTwoSeek(currentPosition, isSeekComplete, lastTime)) {
                        // The seek stayed inside the same interaction: clear replay-only mode and
                        // treat this update as normal playback, so signals between lastTime and
                        // currentPosition are emitted and the interaction is not force-finished.
                        isOut5sToStart = false;
                        isSeekComplete = false;
                    }
                    // seek 回调
                    if (isSeekComplete) {
                        RecoverLog.d(TAG, "seek动作后的信令回调");
                        // Every real seek closes open interactions before deciding what to replay.
                        requestForceFinishInteracts();
                        InteractSignalWrapper signalWrapper = RecordSignalManager.getInstance().checkIsInInteractRange(currentPosition);
                        if (signalWrapper != null) {
                            RecoverLog.d(TAG, "[信令回调]seek后落到了互动题区域内, time: " + signalWrapper.startTimeM);
                            // Example: an interaction starts at 60000 ms; landing at 63000 gives
                            // 3000, not over 5000, so its signals are replayed; landing at 66000
                            // gives true, nothing is replayed, and later updates emit only
                            // whitelisted signals until playback leaves the interaction.
                            isOut5sToStart = currentPosition - signalWrapper.startTimeM > 5 * 1000;
                        } else {
                            RecoverLog.d(TAG, "[信令回调]seek后落到了互动题区域外, time: " + currentPosition);
                            isOut5sToStart = false;
                        }
                        // 发射进入互动题之前累积的信令
                        List<MediaMessage> listOfSignalsToFire = signalWrapper == null ? null :
                                isOut5sToStart ? null : RecordSignalManager.getInstance().collectSignalsFromLatestStartInteractToSpecifyTime(currentPosition);
                        // Null when the seek landed outside any interaction or more than 5 s past
                        // its start.
                        if (listOfSignalsToFire != null) {
                            fireSignals(listOfSignalsToFire);
                        }
                    } else {
                        List<MediaMessage> listOfSignalsToFire;
                        // 正常吐
                        if (lastTime <= 0) {
                            // First update after init or after completion: lastTime is -1 or 0, so
                            // signals are gathered from the most recent interaction end up to now
                            // instead of from a previous position.
                            listOfSignalsToFire = RecordSignalManager.getInstance().collectSignalsFromLatestEndInteractToSpecifyTime(currentPosition);
                        } else {
                            if (isOut5sToStart) {
                                // Leaving the interaction range ends whitelist-only mode from the
                                // next update on; this update is still filtered.
                                if (RecordSignalManager.getInstance().checkIsInInteractRange(currentPosition) == null) {
                                    isOut5sToStart = false;
                                }
                                //只取白名单内的信令
                                listOfSignalsToFire = RecordPlaybackWhiteListSignal.getMMInWhiteList(
                                        RecordSignalManager.getInstance().collectSignalsBetween(lastTime, currentPosition));
                                RecoverLog.d(TAG, "isOut5sToStart == true " + "signals = " + (listOfSignalsToFire != null ? listOfSignalsToFire.size() : 0));
                            } else {
                                // Incremental window from the previously reported position to now.
                                listOfSignalsToFire = RecordSignalManager.getInstance().collectSignalsBetween(lastTime, currentPosition);
                            }
                        }
                        RecoverLog.d(TAG, "正常吐信令, range[" + lastTime + " , " + currentPosition + "], size: " + (listOfSignalsToFire != null ? listOfSignalsToFire.size() : 0));
                        if (listOfSignalsToFire != null) {
                            fireSignals(listOfSignalsToFire);
                        }
                    }
                    // Must come after the branches above, which read the previous value.
                    lastTime = currentPosition;
                    // 发射禁言、解禁信令
                    dispatchBannedSignals(currentPosition, isSeekComplete);
                }

                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Zero sends the next update down the lastTime <= 0 path; zero lastBannedTime
                    // lets the first banned-speak entry after a restart be sent unless its time is
                    // also 0.
                    lastTime = 0;
                    lastBannedTime = 0;
                    requestForceFinishInteracts();
                }

                @Override
                public void onError(int errCode, String description) {
                    super.onError(errCode, description);
                    // Playback errors also close any open interaction.
                    requestForceFinishInteracts();
                }

                private void requestForceFinishInteracts() {
                    // 关闭所有进行中的互动题
                    InteractAssistant.forceFinishInteract(containerManager);
                }

                /**
                 * 分发禁言、解禁信令
                 *
                 * @param currentPosition 回放播放进度，单位：毫秒
                 * @param isSeekComplete  是否为seek后的回调
                 */
                private void dispatchBannedSignals(long currentPosition, boolean isSeekComplete) {
                    // 取当前时间点对应的禁言/解禁信令
                    BannedSpeakBean bannedSpeakBean = RecordSignalManager.getInstance().collectBannedSpeakSignalBySpecifyTime(currentPosition);

                    // 判断是否需要重复处理
                    if (!isSeekComplete) {
                        // On ordinary updates a banned-speak entry is sent once, tracked by its
                        // time; e.g. updates at 10000 and 11000 that both resolve to time 8000
                        // fire only on the first. After a seek this check is skipped and
                        // lastBannedTime is left unchanged, so the entry for the new position is
                        // sent again when its list is non-empty.
                        RecoverLog.d(TAG, "禁言/解禁吐信令, 上次禁言/解禁时间: " + lastBannedTime + " , 本次禁言/解禁时间: " + bannedSpeakBean.getTime());
                        // 与上次相同则不重复发送
                        if (lastBannedTime == bannedSpeakBean.getTime()) {
                            return;
                        }
                        lastBannedTime = bannedSpeakBean.getTime();
                    }
                    // 禁言/解禁信令不为空
                    if (!bannedSpeakBean.getBannedSpeakList().isEmpty()) {
                        RecoverLog.d(TAG, "发送禁言/解禁信令,信令size: " + bannedSpeakBean.getBannedSpeakList().size());
                        fireSignals(bannedSpeakBean.getBannedSpeakList());
                    }
                }
            });
        }
    }

    /**
     * 判断seek前后是否处于同一互动题内
     *
     * @return true表示不关闭该互动题
     */
    private boolean dealLiveTwoSeek(long currentPosition, boolean isSeekComplete, long lastTime) {
        // All three are required: the recovery setting, a completed seek, and a known previous
        // position.
        if (isOutFiveSecondRecover && isSeekComplete && lastTime > 0) {
            AbsInteractItem lastInteractWrapper = RecordSignalManager.getInstance().checkIsInInteractRange(currentPosition);
            if (lastInteractWrapper != null) {
                AbsInteractItem inFiveInteractItem = RecordSignalManager.getInstance().checkIsInInteractRange(lastTime);
                // Sameness is judged by equal startTime of the items found at both positions; e.g.
                // lastTime 62000 and a seek to 70000 both inside one interaction starting at 60000
                // yield true.
                if (inFiveInteractItem != null && inFiveInteractItem.startTime == lastInteractWrapper.startTime) {
                    RecoverLog.d(TAG, "不关闭该互动题playLastTime= " + lastTime);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops null messages and those RecordSignalNonsupportInteract flags, then hands the rest to
     * the executor in one merge call, even when nothing is left.
     */
    private void fireSignals(List<MediaMessage> messages) {
        if (signalExecutor == null) return;
        if (null != messages) {
            messages.size();
        }
        List<MediaMessage> messageList = new ArrayList<>();
        for (MediaMessage message : messages) {
            if (message == null) continue;
            if (RecordSignalNonsupportInteract.checkNonsupportInteract(message)) continue;
            messageList.add(message);
            RecoverLog.d(TAG, "发射信令-数据 -> time= " + message.time + " , sigNo= " + message.sig_no + " , size= " + messageList.size());
        }
        signalExecutor.mergeMediaMessage(messageList);
    }

    /**
     * Only logs; dragging itself triggers no signal work.
     */
    public void onStartDrag(float drag, long currentPosition) {
        RecoverLog.d(TAG, "开始拖动");
    }

    public void onDragProgressChanged(float drag, long currentPosition) {

    }

    /**
     * Seeks to the drag's end, or to the start of the interaction it falls in when within 5 s of
     * that start; the seek callback then replays or skips that interaction's signals.
     */
    public void onEndDrag(float drag, long currentPosition) {
        IPlayControllerComponentService component = ControllerProvider.getInstance().getManager(IPlayControllerComponentService.class);
        InteractSignalWrapper signalWrapper = RecordSignalManager.getInstance().checkIsInInteractRange(currentPosition);
        if (signalWrapper != null) {
            RecoverLog.d(TAG, "需要seek到互动题区域内, 时间点: " + signalWrapper.startTimeM);
        } else {
            RecoverLog.d(TAG, "需要seek到互动题区域外,当前位置时间点: " + currentPosition);
        }
        if (component != null) {
            if (signalWrapper != null) {
                long startTime = signalWrapper.startTimeM;
                // Example: interaction start 60000, drag ends at 63000, 3000 is not over 5000, so
                // playback seeks to 60000; ending at 66000 seeks to 66000 unchanged.
                boolean isOut5sToStart = currentPosition - signalWrapper.startTimeM > 5 * 1000;
                if (!isOut5sToStart) {
                    currentPosition = startTime;
                }
            }
            component.seekTo(currentPosition);
            // Resumes a paused player so playback continues after the drag.
            if (!component.isPlaying()) {
                component.resume();
            }
        }
    }

    /**
     * 读取seek后互动题恢复配置
     */
    private void initLiveTwoStyleConfig(long courseId, long stuCouId) {
        // Reset first so an exception below leaves recovery off.
        isOutFiveSecondRecover = false;
        try {
            // Any missing link in this chain throws. The exception is caught and the flag stays
            // false.
            StyleConfigDTO.InteractionFullyRestoredDTO configDTO = InitRoomCache.getInstance().getValue(courseId, stuCouId).studentTplConf.styleConfigDTO.interactionRestoredConf;
            //type 1表示进入seek时5s内的互动题可恢复
            if (configDTO != null && configDTO.type == 1) {
                isOutFiveSecondRecover = true;
                // Calls setValue when isUpdatePlayerConfig is still null, before the
                // seek-optimization switch is read.
                if (PlayerConfigUtil.isUpdatePlayerConfig == null) {
                    PlayerConfigUtil.setValue();
                }
                //true 表示禁止seek优化
                if (PlayerConfigUtil.getIsForbidSeekOpt()) {
                    // A forbidden seek optimization overrides the type 1 setting, so recovery
                    // stays off.
                    isOutFiveSecondRecover = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        // Only the container manager is cleared; the executor and the registered listener remain.
        containerManager = null;
    }
}
