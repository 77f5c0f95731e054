/*
 * Keeps live-room signal messages in package-id order and fills gaps by fetching the missing
 * ranges from the server before handing messages on. Incoming messages go through
 * mergeMediaMessage to a MediaMessageAndDiffAssistant, which posts them to its own message loop
 * and stores them in a TreeMap keyed by packageId. Each exe_next step looks at the smallest key.
 * The next expected id is sent to the parent's moveMessageToWaitingDispatch, an older id is
 * dropped as a duplicate, and a later id starts a diff request that holds back dispatch until its
 * merge_diff result arrives. reset must run before messages are merged, because the assistant only
 * exists after it, and release tears the assistant down.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.dispatcher;

import android.os.Bundle;
import android.os.Message;

import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequest2;
import com.baidu.media.NetRequestSender;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.dradenor.yike.mvp.container.signal.v2.core.driver.ThreadDriver;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalDiffReq;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalDiffResp;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.video.message.MediaMessage;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

/**
 * 上课房补偿逻辑，如果信令断号，会去补拉取
 *
 */
public class LivingRoomSignalRecoverTrigger extends AbsSignalRecoverTrigger {
    /**
     * Id of the last message passed to moveMessageToWaitingDispatch. It is seeded from the cached
     * maxPackId on reset and cleared to 0 on release.
     */
    private long lastPackageId;
    private MediaMessageAndDiffAssistant andDiffAssistant;

    @Override
    public ISignalRecoverTrigger reset(LiveBaseActivity activity, long courseId, long lessonId) {
        super.reset(activity, courseId, lessonId);

        // 1、初始化上次处理的packageId
        lastPackageId = SignalCache.getInstance().getValue(courseId, lessonId).maxPackId;
        RecoverLog.d("Trigger", "reset， lastPackId " + lastPackageId);

        // 2、提前准备 异步线程队列
        if (andDiffAssistant != null) {
            andDiffAssistant.release();
        }
        andDiffAssistant = new MediaMessageAndDiffAssistant(this, lastPackageId);

        // 3、返回
        return this;
    }

    @Override
    public void mergeMediaMessage(MediaMessage mediaMessage) {
        // Before reset, or after release, the assistant is null and the message is silently
        // dropped.
        if (andDiffAssistant != null) {
            andDiffAssistant.mergeMediaMessage(mediaMessage, 0, null);
        }
    }

    @Override
    public void mergeMediaMessage(long packageId, String data) {
        if (andDiffAssistant != null) {
            andDiffAssistant.mergeMediaMessage(null, packageId, data);
        }
    }

    @Override
    public void moveMessageToWaitingDispatch(MediaMessage mediaMessage) {
        // 记录本次信令消息的  原始的packageId
        lastPackageId = mediaMessage.packageId;
        super.moveMessageToWaitingDispatch(mediaMessage);
    }

    @Override
    public void release() {
        super.release();
        lastPackageId = 0;
        if (andDiffAssistant != null) {
            andDiffAssistant.release();
            andDiffAssistant = null;
        }
    }

    /**
     * 上课房，信令消息块 与 diff消息块之间的整理对齐
     */
    public static class MediaMessageAndDiffAssistant extends ThreadDriver {

        /**
         * Pending messages sorted by packageId, holding both real messages and fake gap markers.
         * doNext always works on the lowest key, and a later put with the same id replaces the
         * earlier message.
         */
        private TreeMap<Long, MediaMessage> signalMap = new TreeMap<>();
        /**
         * Highest id counted as handled. A message is dispatched only when its id equals this
         * value plus one.
         */
        private long lastPackageId; // 上一次处理的消息id
        /**
         * True while a diff request is in flight. doNext does nothing in that state, but
         * merge_media keeps adding to the map, so messages pile up until merge_diff clears the
         * flag.
         */
        private boolean isInBlock = false;
        /**
         * Held weakly. Once the trigger is gone, real messages are no longer dispatched and no
         * diff request is sent.
         */
        private WeakReference<LivingRoomSignalRecoverTrigger> parentWR;
        private Call request;
        private NetRequest2 volleyRequest;

        public MediaMessageAndDiffAssistant(LivingRoomSignalRecoverTrigger parent, long lastId) {
            this.parentWR = new WeakReference<>(parent);
            this.lastPackageId = lastId;
        }

        /**
         * what codes for the messages posted to this driver and switched on in handleMessage.
         */
        public @interface Action {
            int merge_media = 3; // 合并流媒体消息
            int merge_diff = 2; // 合并diff消息
            int exe_next = 1; // 执行消息
            int block = 404; // 阻塞
        }

        @Override
        public String configThreadName() {
            return "signal-exec|diff";
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Action.merge_media:
                    // merge_media carries either a parsed message in obj or a Bundle holding
                    // packageId and data. The bundle form is converted here.
                    MediaMessage mediaMessageDC = (MediaMessage) msg.obj;
                    if (mediaMessageDC == null) {
                        Bundle bundle = msg.getData();
                        mediaMessageDC = SignalUtil.transfer2MediaMessage(bundle.getLong("packageId"), bundle.getString("data"));
                    }
                    SignalUtil.markMessage2MediaMessage(mediaMessageDC);
                    DurationTrace.traceSignal(mediaMessageDC, "merge-media");

                    signalMap.put(mediaMessageDC.packageId, mediaMessageDC);

                    RecoverLog.d("Trigger", "【merge流媒体消息 " + mediaMessageDC.packageId);
                    // Each stored message schedules one exe_next, which re-runs the ordering check
                    // on the lowest key.
                    triggerNext();
                    break;

                case Action.merge_diff:

                    Bundle reqData = msg.getData();
                    long reqStartPackId = reqData.getLong("req_startPackId", 0);
                    long reqEndPackId = reqData.getLong("req_endPackId", 0);


                    boolean isSuccess = reqData.getBoolean("resp_isSuccess", false);
                    try {
                        DurationTrace.traceSignal(signalMap.get(reqEndPackId), "diff-merge-start");
                    } catch (Exception e) {
                    }

                    // Default used when the diff returns nothing. After a successful but empty
                    // diff, lastPackageId becomes reqEndPackId - 1, so the message that triggered
                    // the diff goes out next and the gap is skipped. Example: last 10, waiting 16,
                    // empty diff gives last 15, then 16 is dispatched.
                    long lastPackId = reqEndPackId; // 校正为reqEndPackId

                    // On failure lastPackageId is left unchanged. The next doNext therefore sees
                    // the same gap and requests the same range again.
                    if (!isSuccess) {
                        RecoverLog.d("Trigger", "diff失败， 网络异常 ");
                    } else {
                        SignalDiffResp signalDiffResp = (SignalDiffResp) reqData.getSerializable("resp_model");
                        if (signalDiffResp != null && signalDiffResp.rangePackIds != null && !signalDiffResp.rangePackIds.isEmpty()) {
                            SignalItemBase firstSignal4Log = signalDiffResp.rangePackIds.get(0);
                            SignalItemBase lastSignal4Log = signalDiffResp.rangePackIds.get(signalDiffResp.rangePackIds.size() - 1);
                            // Resumes from the first returned id, so every returned item is
                            // dispatched in order.
                            lastPackId = firstSignal4Log.packId;
                            RecoverLog.d("Trigger", "diff成功， 有数据, size: " + signalDiffResp.rangePackIds.size() + " , " +
                                    "first: " + firstSignal4Log.packId + " , " +
                                    "last: " + lastSignal4Log.packId + " , ");
                            MediaMessage lastMediaMsg = null;
                            for (int i = 0; i < signalDiffResp.rangePackIds.size(); i++) {
                                SignalItemBase signalItemBase = signalDiffResp.rangePackIds.get(i);
                                MediaMessage mediaMessage = SignalUtil.transfer2MediaMessage(signalItemBase);
                                // 断号的部分，补充可优化的假信令
                                if (lastMediaMsg != null && mediaMessage.packageId - lastMediaMsg.packageId != 1) { // 发生断号
                                    MediaMessage fakeMarkMsg = new MediaMessage();
                                    fakeMarkMsg.packageId = lastMediaMsg.packageId + 1;
                                    fakeMarkMsg.sig_no = fakeSignalId;
                                    fakeMarkMsg.msg = String.valueOf(mediaMessage.packageId - 1);
                                    // add 假信令消息
                                    signalMap.put(fakeMarkMsg.packageId, fakeMarkMsg);
                                    RecoverLog.d("Trigger", "【merge diff消息 " +
                                            "-> 发现有间断信令，补充可优化的假信令 -> " +
                                            "packageId: " + fakeMarkMsg.packageId + " , " +
                                            "lastId: " + fakeMarkMsg.msg + " , " +
                                            "flag: " + fakeMarkMsg.sig_no);
                                }
                                lastMediaMsg = mediaMessage;
                                // add diff消息
                                signalMap.put(signalItemBase.packId, mediaMessage);
                                RecoverLog.d("Trigger", "【merge diff消息 " + signalItemBase.packId);
                            }
                        } else {
                            RecoverLog.d("Trigger", "diff成功， 没有数据 ,  , ");
                        }

                        RecoverLog.d("Trigger", "校正上次分发消息id , " + lastPackId + " , ");
                        // 这一次diff之后，更新一次 lastPackageId
                        lastPackageId = lastPackId - 1;

                        try {
                            DurationTrace.traceSignal(signalMap.get(reqEndPackId), "diff-merge-end");
                        } catch (Exception e) {
                        }
                    }

                    // 更新 阻塞标志位
                    isInBlock = false;

                    triggerNext();
                    break;

                case Action.exe_next:
                    doNext();
                    break;
            }
        }

        @Override
        public void release() {
            // Empties the queue and cancels any request that is not already canceled.
            super.release();
            signalMap.clear();

            if (request != null) {
                if (!request.isCanceled()) {
                    request.cancel();
                }
                request = null;
            }
            if (volleyRequest != null) {
                if (!volleyRequest.isCanceled()) {
                    volleyRequest.cancel();
                }
                volleyRequest = null;
            }
        }

        private void triggerNext() {
            RecoverLog.d("Trigger", "准备发送处理下条信令消息 triggerNext()");
            Message message = obtainMessage();
            message.what = Action.exe_next;
            sendMessage(message);
        }

        private void mergeMediaMessage(MediaMessage mediaMessage, long packageId, String data) {
            Message message = obtainMessage();
            message.what = Action.merge_media;
            if (mediaMessage != null) {
                message.obj = mediaMessage;
            } else {
                Bundle bundle = new Bundle();
                bundle.putLong("packageId", packageId);
                bundle.putString("data", data);
                message.setData(bundle);
            }
            sendMessage(message);
        }

        /**
         * Called from the network callbacks. It only packs the request range and the result into a
         * Bundle and posts merge_diff, so the map and flags are changed in handleMessage rather
         * than here.
         */
        private void mergeDiff(long startPackId, long endPackId, SignalDiffResp signalDiffResp, boolean isSuccess) {
            try {
                DurationTrace.traceSignal(signalMap.get(endPackId), "diff-end");
            } catch (Exception e) {
            }
            Message message = obtainMessage();
            message.what = Action.merge_diff;

            Bundle bundle = new Bundle();
            bundle.putLong("req_startPackId", startPackId);
            bundle.putLong("req_endPackId", endPackId);
            bundle.putSerializable("resp_model", signalDiffResp);
            bundle.putBoolean("resp_isSuccess", isSuccess);

            message.setData(bundle);
            sendMessage(message, 0);
        }

        /**
         * Marker stored in sig_no of the fake messages built in merge_diff. doNext checks for it
         * to recognise a gap to skip.
         */
        private static final int fakeSignalId = -8888888;

        private void doNext() {
            // Only the lowest key is examined per call. Each branch that removes an entry posts
            // another exe_next, so the map drains one entry per step.
            Iterator<Map.Entry<Long, MediaMessage>> iterator = signalMap.entrySet().iterator();
            if (iterator.hasNext()) {
                if (isInBlock) {
                    RecoverLog.e("Trigger", "oops >> 当前消息处于阻塞状态，等待中【正在diff】... ");
                    return;
                }
                Map.Entry<Long, MediaMessage> entry = iterator.next();
                Long curPackageId = entry.getKey();
                // The Long key is unboxed here, so this is a numeric comparison rather than a
                // reference comparison.
                if (curPackageId == (lastPackageId + 1)) {
                    RecoverLog.d("Trigger", "读取消息，读取id = " + curPackageId + " , 继续, 上次id = " + lastPackageId);
                    MediaMessage fakeMessage = signalMap.get(curPackageId);
                    boolean isFakeMessage = false;
                    if (fakeMessage != null && fakeMessage.sig_no == fakeSignalId) {
                        isFakeMessage = true;
                        // For a marker, nothing is dispatched; lastPackageId jumps to the id
                        // stored in msg.
                        lastPackageId = Long.parseLong(fakeMessage.msg);
                        RecoverLog.d("Trigger", "读取消息，读取id = " + curPackageId + " 是一条假信令，更新一下id，然后继续");
                    }

                    signalMap.remove(curPackageId);
                    if (!isFakeMessage) {
                        LivingRoomSignalRecoverTrigger parent = parentWR.get();
                        if (parent != null) {
                            lastPackageId = curPackageId;
                            parent.moveMessageToWaitingDispatch(entry.getValue());
                        }
                    }
                    // 触发下一次发送
                    triggerNext();
                } else {
                    // 如果当前包是 小于 上一几条，那么跳过（去重）
                    if (curPackageId < lastPackageId + 1) {
                        RecoverLog.d("Trigger", "读取消息，读取id = " + curPackageId + "，跳过, 上次id = " + lastPackageId);
                        signalMap.remove(entry.getKey());
                        // 触发下一次发送
                        SignalTraceCollectorAssistant.traceWrongOrder(entry.getValue(), lastPackageId);
                        triggerNext();
                    } else {
                        // 如果当前包号不连续，对这部分消失做diff
                        RecoverLog.d("Trigger", "读取消息，读取id = " + curPackageId + "，diff, 上次id = " + lastPackageId + " , range[" + (lastPackageId + 1) + ", " + curPackageId + "]");
                        // The entry stays in the map while the range from lastPackageId + 1 to
                        // curPackageId is requested. No exe_next is posted from here, so ordered
                        // dispatch waits for merge_diff.
                        AbsSignalRecoverTrigger absSignalRecoverTrigger = parentWR.get();
                        if (absSignalRecoverTrigger != null) {
                            fetchSignalDiff(absSignalRecoverTrigger.courseId, absSignalRecoverTrigger.lessonId, lastPackageId + 1, curPackageId);
                        }
                    }
                }
            }
        }

        private void fetchSignalDiff(long courseId, long lessonId, final long startPackId, final long endPackId) {
            final SignalDiffReq.Input input = SignalDiffReq.Input.buildInput(
                    String.valueOf(lessonId),
                    String.valueOf(courseId),
                    String.valueOf(startPackId),
                    String.valueOf(endPackId)
            );
            try {
                DurationTrace.traceSignal(signalMap.get(endPackId), "diff-start");
            } catch (Exception e) {
            }

            // 标记 阻塞标志位
            isInBlock = true;
            // Both callbacks go through mergeDiff, so success and failure alike end the blocked
            // state.
            volleyRequest = NetRequestSender.send(LiveCommonHelper.getApplication(), input, new Net.SuccessListener<SignalDiffResp>() {
                @Override
                public void onResponse(SignalDiffResp response) {
                    mergeDiff(startPackId, endPackId, response, true);
                }
            }, new Net.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {
                    RecoverLog.d("Trigger", "diff失败， 恢复线程 ");
                    mergeDiff(startPackId, endPackId, null, false);
                }
            });
        }
    }
}
