/*
 * Pauses business-level signal dispatch while the live-room screen is hidden and resumes it when
 * the screen returns, with an optional full recovery. onActivityStopped records the stop time and
 * pauses consumption on the shared MessageTimeAlign. onActivityStarted measures the time spent in
 * the background and either resumes at once or first fetches missed signals through
 * SignalRecoverConstructor. A successful fetch can advance the persisted signal id through
 * LcsSignalIdCorrector, reset the aligner's start pack id, and re-fire recovered messages through
 * SignalSender before consumption resumes. Only AbsLiveRoomActivity lifecycle events change this
 * state.
 */
package com.dradenor.yike.mvp.message.bizimpl.recover.utils;

import android.app.Activity;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.AppContext2;
import com.baidu.media.ActivityLifecycleAdapter;
import com.baidu.media.EnterRoomCallback;
import com.baidu.media.LiveLog2;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.enterroom.constructor.SignalRecoverConstructor;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.StepInfo;
import com.baidu.homework.livecommon.baseroom.flow.cache.StepInfoCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.SignalSender;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalTransfer;
import com.dradenor.yike.mvp.message.recover.InteractSignalHelper;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryPlugin;
import com.dradenor.yike.mvp.record.interact.InteractAssistant;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveRoomVisibilityDurationMonitor extends ActivityLifecycleAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long courseId;
    /**
     * Highest signal id known at construction. A recovered id must exceed it before the stored id
     * and the time aligner are moved forward.
     */
    private long lastMaxPackId;
    private long lessonId;
    private long liveRoomId;
    /**
     * Wall-clock milliseconds of the last live-room stop. The constructor's -1 and the 0 set by
     * release both fail the > 0 check in onActivityStarted, so no recovery runs until a stop is
     * recorded.
     */
    private long stoppedTime;
    private static final long STOP_DURATION = 300000;
    private static final String TAG = "DurationMonitor";
    /**
     * Shared with the message pipeline; its pause flag gates consumption. It is null after
     * release, and the dispatch and recovery paths check for that.
     */
    private MessageTimeAlign timeAlign;

    @Deprecated
    private SignalRecover mockRecover() {
        SignalRecover signalRecover = new SignalRecover();
        signalRecover.max_signal_id = ((int) this.timeAlign.getMaxPackIdOfCurrentMessageForTest()) + 100;
        ArrayList msgList = new ArrayList();
        for (int i = 30; i >= 4; i--) {
            SignalRecover.MsgItem msgItem = new SignalRecover.MsgItem();
            msgItem.signal_id = signalRecover.max_signal_id - i;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("sig_v", 1);
                jsonObject.put("time_produce", System.currentTimeMillis());
                jsonObject.put("sig_no", -1);
                jsonObject.put("trace_id", -1);
                jsonObject.put("extra", null);
                jsonObject.put("data", new JSONObject());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgItem.msg_data = jsonObject.toString();
            msgList.add(msgItem);
        }
        signalRecover.msg_list = msgList;
        return signalRecover;
    }

    // A full recovery is needed only after more than five minutes in the background.
    private boolean needRecover(long duration) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(duration)}, this, patchRedirect, false, 66767, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The test plugin's force-consume switch overrides the time check, so no full recovery
        // runs while it is on.
        if (LiveTestEntryPlugin.canForceConsume()) {
            RecoverLog.d(TAG, "强制消费时间，不执行信令恢复逻辑");
            return false;
        }
        // The comparison is strict: exactly 300000 ms in the background returns false, and 300001
        // ms returns true.
        return duration > 300000;
    }

    /**
     * Maps start onto the aligner's pause flag inverted: true resumes consumption (pause false)
     * and false pauses it. With no aligner, only the log line is written.
     */
    private void triggerSignalConsumeLogic(boolean start) {
        if (PatchProxy.proxy(new Object[]{new Byte(start ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 66770, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DurationMonitor -> triggerSignalConsumeLogic() ");
        sb.append(start ? "触发开始信令分发" : "触发暂停信令分发");
        sb.append(" , timAlign= ");
        sb.append(this.timeAlign);
        LiveLog2.info(TAG, sb.toString());
        MessageTimeAlign messageTimeAlign = this.timeAlign;
        if (messageTimeAlign != null) {
            messageTimeAlign.setPauseSignalConsume(!start);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 66768, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityStarted(activity);
        // Non-live-room activities, and starts with no recorded stop, pass through untouched.
        if ((activity instanceof AbsLiveRoomActivity) && this.stoppedTime > 0) {
            LiveLog2.info(TAG, "onActivityStarted, 融合直播间界面可见");
            // Without cached step info for this course and lesson, no recovery request can be
            // built, so consumption simply resumes.
            StepInfo stepInfo = StepInfoCache.getInstance().getStepInfo(this.courseId, this.lessonId);
            if (stepInfo == null) {
                RecoverLog.d(TAG, "stepInfo is null, 不执行恢复逻辑, 开始恢复业务层信令分发");
                triggerSignalConsumeLogic(true);
                return;
            }
            // For example, a stop at 1000000 and a start at 1400000 give 400000 ms, above the
            // threshold, so a full recovery follows.
            long backgroundDuration = System.currentTimeMillis() - this.stoppedTime;
            if (!needRecover(backgroundDuration)) {
                RecoverLog.d(TAG, "在后台时间未超过阈值或者特殊互动中, 不进行全量恢复rest= " + backgroundDuration);
                triggerSignalConsumeLogic(true);
                return;
            }
            RecoverLog.d(TAG, "在后台时间超过阈值, 进行全量恢复 rest= " + backgroundDuration);
            // Consumption stays paused until the callback resumes it in handleResult or onError.
            new SignalRecoverConstructor(activity, stepInfo, new EnterRoomCallback<SignalRecover>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(SignalRecover signalRecover) {
                    if (PatchProxy.proxy(new Object[]{signalRecover}, this, changeQuickRedirect, false, 66774, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleResult(signalRecover);
                }

                @Override
                public void onError(String message, NetError netError) {
                    if (PatchProxy.proxy(new Object[]{message, netError}, this, changeQuickRedirect, false, 66773, new Class[]{String.class, NetError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Resuming on failure keeps dispatch from staying paused after a failed fetch.
                    LiveRoomVisibilityDurationMonitor.this.triggerSignalConsumeLogic(true);
                }

                @Override
                public void onStart() {
                }

                public void handleResult(SignalRecover signalRecover) {
                    ChangeQuickRedirect patchRedirect2 = changeQuickRedirect;
                    // If the activity has finished by the time the result arrives, nothing is
                    // applied and consumption is not resumed here.
                    if (PatchProxy.proxy(new Object[]{signalRecover}, this, patchRedirect2, false, 66772, new Class[]{SignalRecover.class}, Void.TYPE).isSupported || ActivityUtils2.isActivityFinished(activity)) {
                        return;
                    }
                    if (signalRecover != null) {
                        List<SignalRecover.MsgItem> list = signalRecover.msg_list;
                        boolean hasMessages = list != null && !list.isEmpty();
                        // Takes the larger of the last listed item's signal_id and max_signal_id.
                        // For example, a last item of 120 and a max_signal_id of 118 give 120, and
                        // a null or empty list gives max_signal_id.
                        long max = Math.max(hasMessages ? list.get(list.size() - 1).signal_id : signalRecover.max_signal_id, signalRecover.max_signal_id);
                        RecoverLog.d(LiveRoomVisibilityDurationMonitor.TAG, "信令恢复获取到数据 -> maxSignalId= " + max + " , 上次maxSignalId= " + LiveRoomVisibilityDurationMonitor.this.lastMaxPackId + " , 信令数= " + (hasMessages ? list.size() : 0));
                        // Only a newer id moves the persisted id and the aligner forward. The
                        // aligner also drops messages it has not yet consumed, so dispatch
                        // continues from max.
                        if (max > LiveRoomVisibilityDurationMonitor.this.lastMaxPackId) {
                            LcsSignalIdCorrector.updateSignalId(AppContext2.getInstance().getUid(), LiveRoomVisibilityDurationMonitor.this.courseId, LiveRoomVisibilityDurationMonitor.this.lessonId, LiveRoomVisibilityDurationMonitor.this.liveRoomId, max);
                            if (LiveRoomVisibilityDurationMonitor.this.timeAlign != null) {
                                LiveRoomVisibilityDurationMonitor.this.timeAlign.updateStartPackId(max);
                                LiveRoomVisibilityDurationMonitor.this.timeAlign.clearAllUnConsumedMessages();
                            }
                        }
                        // Any running interaction is force-finished whether or not messages were
                        // recovered, before recovered signals are replayed.
                        InteractAssistant.forceFinishInteract(null);
                        if (hasMessages) {
                            // Recovered items are converted to MediaMessage, filtered by
                            // InteractSignalHelper for this course and lesson, tagged, then fired.
                            // fireSignal receives the filtered list even when it is null or empty.
                            List<MediaMessage> mediaMessages = SignalTransfer.transferLcsRecoveryMessages2MediaMessages(list);
                            List<MediaMessage> filteredMessages = InteractSignalHelper.filterInteractForRecoverForMix(LiveRoomVisibilityDurationMonitor.this.courseId, LiveRoomVisibilityDurationMonitor.this.lessonId, mediaMessages);
                            if (filteredMessages != null && !filteredMessages.isEmpty()) {
                                try {
                                    // Mark the messages as coming from recovery
                                    for (MediaMessage mediaMessage : filteredMessages) {
                                        mediaMessage.setExt("_l_NA_signalsScenesTag", "2");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            SignalSender.fireSignal(filteredMessages);
                        }
                    }
                    // This is also reached for a null result, so consumption resumes after every
                    // result that arrives while the activity is alive.
                    LiveRoomVisibilityDurationMonitor.this.triggerSignalConsumeLogic(true);
                }
            }).start();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ChangeQuickRedirect patchRedirect = changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{activity}, this, patchRedirect, false, 66769, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityStopped(activity);
        if (activity instanceof AbsLiveRoomActivity) {
            // The stop time is recorded before pausing so the next live-room start can measure how
            // long the screen was in the background.
            this.stoppedTime = System.currentTimeMillis();
            LiveLog2.info(TAG, "onActivityStopped, 融合直播间界面不可见, 暂停业务层信令分发逻辑");
            triggerSignalConsumeLogic(false);
        }
    }

    @Override
    public void release() {
        // Zeroing stoppedTime disables recovery on later starts, and dropping timeAlign leaves
        // dispatch calls doing nothing but logging.
        this.stoppedTime = 0L;
        this.courseId = 0L;
        this.lessonId = 0L;
        this.timeAlign = null;
    }

    /**
     * stoppedTime starts at -1 so the first start, which has no earlier stop, skips recovery.
     * liveRoomId is derived once from course and lesson through RoomData.
     */
    public LiveRoomVisibilityDurationMonitor(long courseId, long lessonId, long lastMaxPackId, MessageTimeAlign timeAlign) {
        this.stoppedTime = -1L;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = RoomData.getLiveRoomId(courseId, lessonId);
        this.timeAlign = timeAlign;
        this.lastMaxPackId = lastMaxPackId;
    }
}
