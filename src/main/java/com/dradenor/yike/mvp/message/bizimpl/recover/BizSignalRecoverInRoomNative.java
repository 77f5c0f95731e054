/*
 * Works out the starting signal id for a live room and feeds recovered and live signals into
 * fast-channel playback. The constructor merges three sources into `maxSignalId`: the recover data
 * cached at room entry, the last item of its message list, and an id persisted per user and room.
 * `enterFastChannelRoom` creates the `MessageTimeAlign` from that id and installs a listener. The
 * listener merges incoming messages into the aligner and persists the last package id.
 * `registerForRecover` passes `messageTimeAlign` to the visibility monitor, so it gets null unless
 * `enterFastChannelRoom` ran first. It also replays the recovered list once business services
 * report installation, and `release` undoes each registration.
 */
package com.dradenor.yike.mvp.message.bizimpl.recover;

import com.baidu.media.ComponentServiceListener;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ReleasableLifecycleCallbacks;
import com.baidu.media.AppContext2;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.enterroom.netmodel.SignalRecover;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalRecoverCache;
import com.dradenor.yike.mvp.AbsLiveRoomActivity;
import com.dradenor.yike.mvp.container.monitor.OrderedLcsListener;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.AbsSignalExecutor;
import com.dradenor.yike.mvp.container.signal.v2.core.dispatcher.SignalSender;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalTransfer;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.message.MvpMessageDispather;
import com.dradenor.yike.mvp.message.bizimpl.recover.utils.LcsSignalIdCorrector;
import com.dradenor.yike.mvp.message.bizimpl.recover.utils.LiveRoomVisibilityDurationMonitor;
import com.dradenor.yike.mvp.message.bizimpl.recover.utils.MessageTimeAlign;
import com.dradenor.yike.mvp.message.recover.InteractSignalHelper;
import com.dradenor.yike.mvp.page.node.IBizServiceInstalledEndComponentService;
import com.dradenor.yike.mvp.plugin.plugin.livetest.LiveTestEntryPlugin;
import com.dradenor.yike.mvp.video.StreamPlayerController;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.lang.ref.WeakReference;
import java.util.List;

public class BizSignalRecoverInRoomNative {

    private static final String TAG = "cs-signal-driver";
    /**
     * Identify the room and key both the recover cache lookup and the persisted last-signal id.
     */
    public long courseId, lessonId, liveRoomId;
    public StreamPlayerController controller;

    private OrderedLcsListener orderedLcsNotifyListener;
    private MessageTimeAlign messageTimeAlign = null;
    private ReleasableLifecycleCallbacks lifecycleListener;
    /**
     * Starts at 0 and only grows in `initData`; it is read later by the aligner, the dispatcher
     * and the visibility monitor.
     */
    private long maxSignalId = 0;
    /**
     * Kept after `initData` so `registerForRecover` can replay its `msg_list` later; null when
     * nothing was cached for this course and lesson.
     */
    private SignalRecover signalRecover;
    private ComponentServiceListener componentServiceListener;

    public BizSignalRecoverInRoomNative(LiveBaseActivity activity, StreamPlayerController controller, long courseId, long lessonId, long liveRoomId) {
        this.activity = activity;
        this.controller = controller;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveRoomId = liveRoomId;

        // Runs in the constructor, so `maxSignalId` is final before any of the enter or register
        // calls read it.
        this.initData();

    }

    public LiveBaseActivity activity;


    private void initData() {
        SignalRecover signalRecoverNative = SignalRecoverCache.getInstance().getValue(courseId, lessonId);
        signalRecover = signalRecoverNative;
        //0-进教室，求出接口的最大值
        if (signalRecover != null) {
            maxSignalId = signalRecoverNative.max_signal_id;
            RecoverLog.d(TAG, "进教室获取的packId= " + maxSignalId);
            List<SignalRecover.MsgItem> list = signalRecover.msg_list;
            if (list != null && !list.isEmpty()) {
                //取list最后一个信令id与接口最大值中较大者
                int size = list.size();
                long lastPackId = list.get(size - 1).signal_id;
                // For example, with `max_signal_id` 100 and a last item whose `signal_id` is 120,
                // `maxSignalId` becomes 120.
                maxSignalId = lastPackId > maxSignalId ? lastPackId : maxSignalId;
                if (lastPackId > maxSignalId) {
                    //理论来说不会走进来
                    RecoverLog.e(TAG, "进教室恢复的maxId不一致问题，做校验");
                }
            }
        } else {
            RecoverLog.d(TAG, "signalRecover is null");
        }

        //1-读取缓存的最大信令id，在这里做校验
        long cachedMaxSignalId = LcsSignalIdCorrector.getLastSignalId(AppContext2.getInstance().getUid(), courseId, lessonId, liveRoomId);
        long recoverMaxSignalId = maxSignalId;
        // Continuing the example, a persisted id of 130 raises the result to 130, while a
        // persisted 90 leaves it at 120. With no recover data the persisted id alone decides.
        maxSignalId = Math.max(maxSignalId, cachedMaxSignalId);
        RecoverLog.d(TAG, "再次矫正后maxSignalId= " + maxSignalId + " , recoverMaxSignalId= " + recoverMaxSignalId + " , cachedMaxSignalId= " + cachedMaxSignalId);
    }

    public void enterFastChannelRoom(final AbsSignalExecutor signalExecutor) {
        // The lambda lets the aligner consume messages immediately whenever
        // `LiveTestEntryPlugin.canForceConsume()` is true.
        messageTimeAlign = new MessageTimeAlign(courseId, lessonId, maxSignalId, signalExecutor, controller,
                message -> LiveTestEntryPlugin.canForceConsume());
        MvpMessageDispather.getInstance().getDispatcher().setFastChannel(true);
        // The dispatcher receives the same corrected id as the aligner, so both start counting
        // from one point.
        MvpMessageDispather.getInstance().getDispatcher().setMaxSignalId(maxSignalId);

        class LcsIml extends OrderedLcsListener<AbsLiveRoomActivity> {
            /**
             * Holds the aligner only weakly. Once it is collected, incoming messages are still
             * converted and their ids persisted, but nothing is merged.
             */
            private WeakReference<MessageTimeAlign> alignRef;
            public LcsIml(AbsLiveRoomActivity outerObj, StreamPlayerController playerController, MessageTimeAlign align) {
                super(outerObj, playerController);
                this.alignRef = new WeakReference<>(align);
            }
            @Override
            public void onMessage(RustSignalType type, List lcsMessages) {
                // The superclass handling runs first, before any conversion or merging here.
                super.onMessage(type, lcsMessages);
                RecoverLog.e(TAG, "rust长连接，收到信令类型: " + type);
                // Unexpected types are only logged and are still processed below.
                if(type != RustSignalType.LCS_RUST && type != RustSignalType.LCS_OLD){
                    RecoverLog.e(TAG, "rust长连接，此处信令类型可能异常，需要关注底层返回");
                }
                List<MediaMessage> list = SignalUtil.transferLcsMessage2MediaMessage(lcsMessages);
                // -1 marks "no id found". An empty list or a null last element leaves it, and then
                // nothing is persisted.
                long lastPackId = -1;
                int size = list.size();
                try {
                    if (size > 0) {
                        MediaMessage lastMedia = list.get(size - 1);
                        if (lastMedia != null) {
                            // Only the last message of the batch is used as the new high-water id,
                            // not a maximum over the batch.
                            lastPackId = lastMedia.packageId;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(alignRef != null && alignRef.get() != null){
                    alignRef.get().mergeMediaMessage(list);
                }            // 回调合并
                if (lastPackId != -1){
                    try {
                        //缓存住最大值，暂时用最后一个包的id作为最大值存储
                        LcsSignalIdCorrector.updateSignalId(AppContext2.getInstance().getUid(), courseId, lessonId, liveRoomId, lastPackId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        orderedLcsNotifyListener = new LcsIml((AbsLiveRoomActivity)activity,controller,messageTimeAlign);
        MvpMessageDispather.getInstance().getDispatcher().setListener(orderedLcsNotifyListener);
    }

    public void registerForRecover() {
        // Receives `maxSignalId` and the aligner as they stand now, so it must be created after
        // `enterFastChannelRoom` for the aligner to be non-null.
        lifecycleListener = new LiveRoomVisibilityDurationMonitor(courseId, lessonId, maxSignalId, messageTimeAlign);
        AppContext2.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);

        componentServiceListener = new ComponentServiceListener() {
            @Override
            public void onComponentServiceInstalled(AbsComponentService service) {
                // Only installation of the service that marks the end of business-service setup
                // triggers the replay, so recovered signals reach installed handlers.
                if(service instanceof IBizServiceInstalledEndComponentService){
                    RecoverLog.d(TAG, "所有业务服务安装完毕");
                    List<SignalRecover.MsgItem> list = signalRecover == null ? null : signalRecover.msg_list;
                    if(list != null && !list.isEmpty()) {
                        RecoverLog.d(TAG, "开始直接消费进教室恢复的信令数据, size= " + list.size());
                        List<MediaMessage> mediaMessages = SignalTransfer.transferLcsRecoveryMessages2MediaMessages(list);
                        // Interact signals are filtered for the course and lesson before sending,
                        // so not every recovered item is fired.
                        mediaMessages = InteractSignalHelper.filterInteractForRecoverForMix(courseId, lessonId, mediaMessages);
                        // 额外标记一下信令场景
                        if(mediaMessages != null && !mediaMessages.isEmpty()) {
                            try {
                                for (MediaMessage mediaMessage : mediaMessages) {
                                    // Tags each replayed message with scene value "2" so
                                    // downstream code can tell recovered signals from live ones.
                                    mediaMessage.setExt("_l_NA_signalsScenesTag", "2");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Recovered messages bypass the aligner and go straight to `SignalSender`.
                        SignalSender.fireSignal(mediaMessages);
                    }else {
                        RecoverLog.d(TAG, "进教室无可恢复的信令数据");
                    }
                }
            }

            @Override
            public void onComponentServiceUnInstalled(AbsComponentService service) {

            }
        };
        ControllerProvider.getInstance().addListener(componentServiceListener);

    }

    /**
     * Releases the aligner, then the listener, then the component listener, then the lifecycle
     * monitor. The last two fields are nulled, so a second call skips their removal.
     */
    public void release() {

        if(messageTimeAlign != null) {
            messageTimeAlign.release();
        }

        if(orderedLcsNotifyListener != null){
            orderedLcsNotifyListener.release();
        }

        if(componentServiceListener != null) {
            ControllerProvider.getInstance().removeListener(componentServiceListener);
            componentServiceListener = null;
        }

        if(lifecycleListener != null){
            lifecycleListener.release();
            AppContext2.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
            lifecycleListener = null;
        }
    }

}
