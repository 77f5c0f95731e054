/*
 * Keeps one ordered message channel. Incoming pull results are split into signals, queued as
 * what=2 messages, and merged into a map sorted by signal id, with pinned placeholder signals
 * filling gaps. Each what=1 step looks at the smallest pending id and consumes it only when it
 * equals lastPackageId + 1, firing real signals to the listener on the main thread. A larger id
 * pauses consumption and schedules a rate-limited diff pull from lastPackageId, while a repeating
 * poll task pulls from getPosition() whenever nothing has arrived for a configured period. start()
 * only runs after setActive(true), and release() cancels the tasks and resets the cursor and
 * queue.
 */
package com.baidu.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.homework.imsdk.LcsManager;
import com.baidu.homework.imsdk.PullMessageModel;
import com.baidu.homework.imsdk.common.net.model.rust.RustSignalType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * 新的有序消息通道，充当核心消息管理中转器
 * 用于有序化管理新的通道消息：按信令id顺序消费，发现间断时触发diff拉取
 */
public class OrderedMessageChannel extends ThreadDriver2 implements PlaybackControl {
    /**
     * Passed to the PatchProxy.proxy calls in this class's own methods; when a call reports
     * isSupported, the method returns early with that call's result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the single instance held by ChannelHolder, which the private constructor keeps from
     * being duplicated elsewhere.
     */
    public static PlaybackControl getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12106, new Class[0], PlaybackControl.class);
        if (result.isSupported) {
            return (PlaybackControl) result.result;
        }
        return OrderedMessageChannel.ChannelHolder.INSTANCE;
    }

    public static class ChannelHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Created by class initialization of ChannelHolder, which the JVM runs at most once, on
         * first access.
         */
        private static PlaybackControl INSTANCE = new OrderedMessageChannel();
    }

    /**
     * 所有需要回调的信号都放到主线程
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 上次已消费的消息id
     */
    private long lastPackageId;
    /**
     * 缓存最新未处理的信令队列
     * 把信令id作为键, 保证信令id主键排序
     */
    private TreeMap<Long, ImSignal> pendingMessages = new TreeMap<>();

    /**
     * 上次主动拉取消息的streamId
     */
    private String streamId;

    /**
     * 是否启用新的有序消息通道
     */
    private boolean enabled = false;

    /**
     * 是否已经初始化构建了定时器了
     */
    private volatile boolean initializing = false;

    /**
     * 定时轮询任务
     */
    private Runnable pollRunnable = null;

    /**
     * 上次主动拉取或收到消息的时间
     */
    private long lastActivityTime = System.currentTimeMillis();

    /**
     * 等待执行的diff拉取任务
     */
    private Runnable diffRunnable = null;

    /**
     * 上次diff拉取任务执行时间
     */
    private long lastDiffTime = 0;

    /**
     * 已安排的diff拉取起始id, 避免重复diff
     */
    private long pendingDiffId = -1;

    /**
     * 开启定时轮询任务
     */
    private void startPolling() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12114, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Polling needs the inherited handler; without it nothing is scheduled and pollRunnable is
        // not even built.
        if (handler == null) {
            LcsLogger.logLcsDebug("[\u957f\u94fe\u63a5\u8f6e\u8be2]\u9996\u6b21handler=null, return. ");
            return;
        }

        // Built once and reused, so a start() after release() reposts the same object and
        // removeCallbacks(pollRunnable) can still find it.
        if (pollRunnable == null) {
            pollRunnable = new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12123, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }

                    // 轮询周期
                    long delay = TimeoutConfig2.getInstance().getMinDelay();

                    // 距离上次活动超过轮询周期时主动拉取
                    long now = System.currentTimeMillis();
                    long diffInMs = now - lastActivityTime;
                    // Idle time is cut down to whole seconds before comparing: 5400 ms idle gives
                    // 5000, which meets a 5000 ms period, while 4900 ms gives 4000 and skips the
                    // pull.
                    long diffInSec = ((System.currentTimeMillis() - lastActivityTime) / 1000) * 1000;
                    if (diffInSec >= delay) {

                        LcsLogger.logLcsDebug("[\u957f\u94fe\u63a5\u8f6e\u8be2]\u5f00\u59cb\u89e6\u53d1\u957f\u94fe\u63a5\u62c9\u53d6, \u8ddd\u4e0a\u6b21\u95f4\u9694= "
                                + diffInMs
                                + " , "
                                + diffInSec
                                + ", \u5468\u671f= "
                                + delay);
                        // Pulls from the end of the contiguous run with no stream id, so
                        // pullLongLink falls back to the reporter's or the saved stream id.
                        pullLongLink(getPosition(), null);
                    }

                    // 继续下一轮轮询
                    if (handler != null) {
                        // Re-arms itself 150 ms past the period on each run, so the loop continues
                        // until release() removes it or handler becomes null.
                        handler.postDelayed(pollRunnable, delay + 150);
                    }
                }
            };
        }

        // The first run waits one full period; later runs wait that period plus 150 ms.
        long interval = TimeoutConfig2.getInstance().getMinDelay();
        handler.postDelayed(pollRunnable, interval);
        LcsLogger.logLcsDebug("[\u957f\u94fe\u63a5\u8f6e\u8be2]\u5b9a\u65f6\u8f6e\u8be2\u5468\u671f interval= " + interval);
    }

    /**
     * 触发处理下一条信令
     */
    private void triggerNext2() {
        // Queues a what=1 message that onMessage2 turns into consumeNextMessage, so each consumed
        // or dropped signal leads to the next check as a separate queued step rather than a loop.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12116, new Class[0], Void.TYPE).isSupported) {
            LcsLogger.logLcsDebug("\u51c6\u5907\u53d1\u9001\u5904\u7406\u4e0b\u6761\u4fe1\u4ee4\u6d88\u606f triggerNext()");
            LcsLogger.TimeTrace2.lcsTrace("\u51c6\u5907\u53d1\u9001\u5904\u7406\u4e0b\u6761\u4fe1\u4ee4\u6d88\u606f triggerNext()");
            Message message = obtainMessage2();
            message.what = 1;
            enqueueMessage(message);
        }
    }

    /**
     * Looks only at the smallest pending id: lastPackageId + 1 is consumed, a smaller id is
     * dropped, and a larger id is treated as a gap.
     */
    private void consumeNextMessage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12118, new Class[0], Void.TYPE).isSupported) {
            Iterator<Map.Entry<Long, ImSignal>> iterator = pendingMessages.entrySet().iterator();
            // An empty map ends the chain of what=1 steps until mergeMessages queues another.
            if (iterator.hasNext()) {
                long prev = lastPackageId;
                Map.Entry<Long, ImSignal> entry = iterator.next();
                Long signalId = entry.getKey();
                ImSignal value = entry.getValue();
                // The boxed key is unboxed for the comparison. Example: with lastPackageId 10, key
                // 11 is consumed, key 9 is dropped, and key 13 waits for a diff pull from 10.
                if (signalId == prev + 1) {
                    LcsLogger.logLcsDebug("\u8bfb\u53d6\u6d88\u606f\uff0c\u8bfb\u53d6id = " + signalId + " , \u7ee7\u7eed, \u4e0a\u6b21id = " + prev + " , \u5f85\u5904\u7406\u6d88\u606f = " + pendingMessages.size());

                    // 假信令要更新消息id
                    ImSignal signal = pendingMessages.get(signalId);
                    // A pinned signal is a placeholder that mergeMessages added for a missing id;
                    // it advances the cursor and reports onMessageLost on the main thread instead
                    // of delivering a payload.
                    if (signal != null && signal.pinned) {
                        lastPackageId = signal.signalId;

                        LcsLogger.logLcsDebug("\u6d88\u606fid = " + signalId + " \u662f\u4e00\u6761\u5047\u4fe1\u4ee4\uff0c\u66f4\u65b0\u4e00\u4e0bid\uff0c\u7136\u540e\u7ee7\u7eed");
                        if (mainHandler != null) {
                            mainHandler.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12125, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The listener is read when the runnable runs, not when it is
                                    // posted, and its exceptions are caught so the main thread
                                    // carries on.
                                    Listener callback = LcsManager.getInstance().connectListener;
                                    if (callback != null) {
                                        try {
                                            callback.onMessageLost(signal.signalId, false);
                                        } catch (Exception e) {
                                            LcsLogger.logLcsDebug("\u56de\u8c03\u5f02\u5e38\u4e86\u4e00\u70b9\u70b9");
                                        }
                                    }
                                }
                            });
                        }
                    }

                    // 移除已完成消息
                    pendingMessages.remove(signalId);

                    // 假的信令就不要回传业务层了
                    if (signal != null && !signal.pinned) {
                        // The cursor moves before the post, so later steps on this side already
                        // see the new position while delivery happens afterwards on the main
                        // thread.
                        lastPackageId = signalId;

                        fireMessageToBiz(entry.getValue());
                    }

                    // 触发下一个事件
                    triggerNext2();

                } else if (signalId < prev + 1) {
                    // Ids at or below the cursor were already consumed or skipped by seek(), so
                    // they are removed without being delivered.
                    LcsLogger.logLcsDebug("\u8bfb\u53d6\u6d88\u606f\uff0c\u8bfb\u53d6id = " + signalId + "\uff0c\u8df3\u8fc7, \u4e0a\u6b21id = " + prev + " , \u5f85\u5904\u7406\u6d88\u606f = " + pendingMessages.size());

                    // 移除，继续输出
                    pendingMessages.remove(signalId);

                    // 移除后，继续检测
                    triggerNext2();
                } else {
                    // 暂停消费，除非被主动触发
                    LcsLogger.logLcsDebug("\u8bfb\u53d6\u6d88\u606f\uff0c\u8bfb\u53d6id = " + signalId + "\uff0cdiff, \u4e0a\u6b21id = " + prev + " , range[" + prev + ", ~~] , \u5f85\u5904\u7406\u6d88\u606f = " + pendingMessages.size());

                    // 启动拉取
                    if (LcsManager.getInstance().isLcsEnabled()) {
                        // Pulls from the cursor using the waiting signal's stream id; the entry
                        // stays in the map and no triggerNext2 is queued, so consumption halts
                        // until the next mergeMessages.
                        scheduleDiffPull(prev, value.message.streamId);
                    } else {
                        // With the connection disabled no diff can fill the gap, so a signal whose
                        // message has needSave is delivered anyway and the cursor jumps to its id;
                        // any other signal stays waiting.
                        if (entry.getValue().message.needSave) {
                            // 长链接未连接时，直接消费该消息
                            LcsLogger.logLcsDebug("\u5f53\u524d\u957f\u94fe\u63a5\u901a\u9053\u672a\u94fe\u63a5\uff0c\u6d88\u606fid = " + signalId + "\uff0c\u76f4\u63a5\u6d88\u8d39");
                            pendingMessages.remove(signalId);

                            lastPackageId = signalId;

                            fireMessageToBiz(entry.getValue());

                            triggerNext2();
                        }
                    }
                }
            }
        }
    }

    /**
     * 在主线程把消息发射给业务层
     */
    private void fireMessageToBiz(final ImSignal message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 12120, new Class[]{ImSignal.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null signals are dropped without posting anything.
        if (mainHandler != null && message != null) {
            mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12127, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LcsLogger.logLcsDebug("fire message to biz-layer -> " + message.signalId);
                    LcsLogger.TimeTrace2.lcsTrace("fire message to biz-layer -> " + message.signalId);

                    if (LcsManager.getInstance().connectListener != null) {
                        // 只把原始信令包传给业务层
                        LcsManager
                                .getInstance()
                                .connectListener
                                .onMessage(
                                        RustSignalType.LCS_RUST,
                                        (java.util.List) new ArrayList<String>(1) {
                                            {
                                                // Only payload.toString() is passed, wrapped in a
                                                // one-element list tagged RustSignalType.LCS_RUST;
                                                // the signal id and the placeholder flag stay inside
                                                // this class.
                                                add(message.payload.toString());
                                            }
                                        });
                    }
                }
            });
        }
    }

    /**
     * Arranges one diff pull starting at packageId, keeping at least getBatchThreshold() between
     * pulls and keeping only the latest queued request.
     */
    private void scheduleDiffPull(long packageId, String streamId) {
        if (!PatchProxy.proxy(new Object[]{new Long(packageId), streamId}, this, changeQuickRedirect, false, 12115, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            // Because pendingDiffId keeps the last scheduled start id, repeated what=1 checks
            // stuck on the same gap schedule only one pull for it.
            if (packageId == pendingDiffId) {
                // 已经在等待同一id的diff, 本次不执行, 避免重复操作
                LcsLogger.logLcsDebug("[diff] " + packageId + " , \u5df2\u7ecf\u5728\u7b49\u5f85diff, \u672c\u6b21\u4e0d\u6267\u884c, \u907f\u514d\u91cd\u590d\u64cd\u4f5c");
                return;
            }

            if (handler == null) {
                LcsLogger.logLcsInfo("[diff] handler==null, return.");
                return;
            }

            long now = System.currentTimeMillis();

            // 两次diff拉取之间的最小间隔
            long interval = TimeoutConfig2.getInstance().getBatchThreshold();
            // handler上删除等待中的diff任务
            if (diffRunnable != null) {
                // Replacing the queued task means only the newest start id is pulled when several
                // gaps are reported within one interval.
                handler.removeCallbacks(diffRunnable);
            }

            // Inside this local class streamId is the method parameter, which shadows the field,
            // so the pull uses the stream id of the signal that exposed the gap.
            class DiffPullTask implements Runnable {
                public static ChangeQuickRedirect changeQuickRedirect;

                // 拉取起始位置
                private long packageId;

                public DiffPullTask(long packageId) {
                    this.packageId = packageId;
                    // Recorded at construction, before posting, so the duplicate check sees it
                    // even before the task runs.
                    pendingDiffId = this.packageId;
                }

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12124, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    LcsLogger.logLcsDebug("[diff]\u5f00\u59cb\u89e6\u53d1\u957f\u94fe\u63a5\u62c9\u53d6 " + (System.currentTimeMillis() - lastDiffTime) + " , " + packageId);
                    // Stamped when the pull actually runs, which is the moment the interval check
                    // measures from.
                    lastDiffTime = System.currentTimeMillis();
                    pullLongLink(packageId, streamId);
                }
            }

            // 距上次diff不足最小间隔时延后执行
            if (now - lastDiffTime < interval) {
                handler.postDelayed(diffRunnable = new DiffPullTask(packageId), interval - (now - lastDiffTime));
            } else {
                handler.post(diffRunnable = new DiffPullTask(packageId));
            }
        }

    }

    /**
     * 把收到的消息合并到待处理队列, 对间断处补充假信令
     *
     * @param imSignalList
     */
    private void mergeMessages(ArrayList<ImSignal> imSignalList) {
        // Null or empty lists do nothing, not even queue a what=1 check.
        if ((!PatchProxy.proxy(new Object[]{imSignalList}, this, changeQuickRedirect, false, 12119, new Class[]{ArrayList.class}, Void.TYPE).isSupported) && imSignalList != null && !imSignalList.isEmpty()){

            try {
                LcsLogger.logLcsDebug("\u3010merge\u6d88\u606f - \u6536\u5230\u6d88\u606f " + imSignalList.size() + " , \u901a\u9053\u4fe1\u4ee4= " + imSignalList.get(0).message.sigNo);
            } catch (Exception e) {
            }

            // Only the first element's sigNo picks the branch; a value other than 60005 or 60004
            // merges nothing but still queues a what=1 check.
            int sigNo = imSignalList.get(0).message.sigNo;
            if (sigNo == 60005) {

                // Only the first signal of a 60005 list is stored, and it replaces any entry
                // already held under the same id.
                ImSignal imSignal = imSignalList.get(0);

                // 单条消息直接入队
                pendingMessages.put(imSignal.signalId, imSignal);

                LcsLogger.logLcsDebug("\u3010merge\u6d88\u606f " + imSignal.signalId);
                LcsLogger.TimeTrace2.lcsTrace("\u6765\u6d88\u606f\uff0cmerge, packId= " + imSignal.signalId);

            } else if (sigNo == 60004) {

                // 先排序, 确保id自增
                Collections.sort(imSignalList, new Comparator() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int compare(Object o, Object t1) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{o, t1}, this, changeQuickRedirect, false, 12126, new Class[]{Object.class, Object.class}, Integer.TYPE);
                        return result.isSupported ? ((Integer) result.result) : compareSignalIds((ImSignal) o, (ImSignal) t1);
                    }

                    public int compareSignalIds(ImSignal k1, ImSignal k2) {
                        // An explicit comparison avoids the int overflow that subtracting two long
                        // ids and casting the result could cause.
                        return k1.signalId < k2.signalId ? -1 : k1.signalId > k2.signalId ? 1 : 0; // k1 == k2
                    }
                });

                // After sorting, m0 holds the lowest id and m1 the highest.
                ImSignal m0 = imSignalList.get(0);
                ImSignal m1 = imSignalList.get(imSignalList.size() - 1);

                LcsLogger.logLcsDebug("\u3010merge\u6d88\u606f <" + m0.signalId + " ... " + m1.signalId + ">");
                LcsLogger.TimeTrace2.lcsTrace("\u6765\u6d88\u606f\uff0cmerge, <" + m0.signalId + " ... " + m1.signalId + ">");

                // 上次消费位置到本批首条之间的间断, 补充假信令
                long prev = lastPackageId;
                long messageId;
                // Example: with lastPackageId 3 and a batch starting at 7, placeholders 4, 5 and 6
                // are added; ids already pending, real or placeholder, are left as they are.
                while ((messageId = prev + 1) < m0.signalId) {
                    ImSignal mid = new ImSignal();
                    mid.signalId = messageId;
                    mid.pinned = true;
                    if (!pendingMessages.containsKey(messageId)) {
                        pendingMessages.put(messageId, mid);
                    }

                    LcsLogger.logLcsDebug("\u3010merge diff\u6d88\u606f -> \u53d1\u73b0\u524d\u6bb5\u6709\u95f4\u65ad\u4fe1\u4ee4\uff0c\u8865\u5145\u53ef\u4f18\u5316\u7684\u5047\u4fe1\u4ee4 -> packageId: " + mid.signalId);
                    prev = messageId;
                }

                for (int i = 0; i < imSignalList.size(); i++) {
                    // 相邻消息不连续时, 在前一条后补充一条假信令
                    ImSignal current = imSignalList.get(i);
                    if (i-1 >= 0) {
                        ImSignal prevSignal = imSignalList.get(i - 1);
                        // Example: in a sorted batch 7, 8, 10 the step from 8 to 10 adds a
                        // placeholder at 9.
                        if (current.signalId - prevSignal.signalId != 1) {
                            ImSignal mid = new ImSignal();
                            mid.signalId = prevSignal.signalId + 1;
                            mid.pinned = true;
                            pendingMessages.put(mid.signalId, mid);
                            LcsLogger.logLcsDebug("\u3010merge diff\u6d88\u606f -> \u53d1\u73b0\u6709\u95f4\u65ad\u4fe1\u4ee4\uff0c\u8865\u5145\u53ef\u4f18\u5316\u7684\u5047\u4fe1\u4ee4 -> packageId: " + mid.signalId);
                        }
                    }

                    // A real signal replaces any placeholder already stored under the same id.
                    pendingMessages.put(current.signalId, current);
                }

                messageId = m1.signalId;

                if (m1.message.hasMore) {

                    LcsLogger.logLcsDebug("\u301060004\u8868\u793a\u8fd8\u6709\u66f4\u591a\u6d88\u606f\u9700\u8981\u62c9\u53d6 " + m1.signalId);

                    // The checks run in order: an id already consumed, then an id still pending,
                    // then a pull only while the connection is enabled.
                    if (messageId <= lastPackageId) {
                        LcsLogger.logLcsDebug("\u3010\u6700\u5927\u7684id\u5df2\u7ecf\u6d88\u8d39\u4e86\uff0c\u4e0d\u5728\u8fc7\u591a\u62c9\u53d6 ");
                    }
                    else if (pendingMessages.containsKey(messageId)) {
                        LcsLogger.logLcsDebug("\u3010\u6700\u5927\u7684id\u5df2\u7ecf\u5b58\u5728\uff0c\u4e14\u8fd8\u672a\u88ab\u6d88\u8d39\uff0c\u4e0d\u5728\u8fc7\u591a\u62c9\u53d6 ");
                    }
                    else if (LcsManager.getInstance().isLcsEnabled()) {
                        LcsLogger.logLcsDebug("\u3010\u957f\u94fe\u63a5\u94fe\u63a5\u4e2d\uff0c\u51c6\u5907\u62c9\u53d6 ");
                        pullLongLink(messageId, m1.message.streamId);
                    }

                }
            }
            // Queued for every non-empty list, so newly merged signals and placeholders start a
            // new consumption chain.
            triggerNext2();
        }
    }

    /**
     * 长链接已连接时主动拉取消息
     *
     * @param packageId   拉取起始id
     * @param preStreamId 指定的streamId, 为空时使用默认值
     */
    private void pullLongLink(long packageId, String preStreamId) {
        if (!PatchProxy.proxy(new Object[]{new Long(packageId), preStreamId}, this, changeQuickRedirect, false, 12113, new Class[]{Long.TYPE, String.class}, Void.TYPE).isSupported) {
            // When disabled, the pull is skipped with only a log and lastActivityTime stays
            // unchanged, so the poll task tries again on its next run.
            if (LcsManager.getInstance().isLcsEnabled()) {
                String resolvedStreamId = preStreamId;
                // Uses the given id, or else the reporter's current stream id; the field is filled
                // only while empty, so it keeps the first resolved value, and params falls back to
                // it when this call resolves nothing.
                if (TextUtils.isEmpty(preStreamId)) {
                    resolvedStreamId = ImStatsReporter.getStreamInfo().streamId;
                }
                if (TextUtils.isEmpty(streamId)) {
                    streamId = resolvedStreamId;
                }
                // 没有可用的streamId时沿用上次的
                String params = TextUtils.isEmpty(resolvedStreamId) ? streamId : resolvedStreamId;
                try {
                    if (LcsManager.getInstance().connectListener != null) {
                        // Listener exceptions are caught and printed so the pull still goes out.
                        LcsManager.getInstance().connectListener.onSendPullMessageAction(packageId, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LcsLogger.logLcsDebug("\u957f\u94fe\u63a5\u901a\u9053\u5df2\u8fde\u63a5\uff0c\u4e3b\u52a8\u62c9\u53d6, startPackId= " + packageId + " , streamId= " + params + " , pre= " + preStreamId + " , t= " + resolvedStreamId);
                if (TextUtils.isEmpty(params)) {
                    LcsLogger.logLcsWarn("\u4e3b\u52a8\u62c9\u53d6\uff0c streamId\u4e3a\u7a7a\uff0c" + ImStatsReporter.getStreamInfo().streamId);
                }
                // Stamping activity here holds back the next poll-triggered pull for a full
                // period.
                lastActivityTime = System.currentTimeMillis();
                // Hands the start id and the resolved stream id to PullMessageModel.cancelPull,
                // even when params is still empty after the warning above.
                PullMessageModel.cancelPull(packageId, params);
            } else {
                LcsLogger.logLcsDebug("\u957f\u94fe\u63a5\u901a\u9053\u672a\u8fde\u63a5\uff0c\u653e\u5f03\u4e3b\u52a8\u62c9\u53d6\u884c\u4e3a");
            }
        }

    }

    @Override
    public void setActive(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isRunning() {
        return enabled;
    }

    @Override
    public synchronized void start() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12108, new Class[0], Void.TYPE).isSupported) {
            LcsLogger.logLcsDebug("orderedMessageAndDiffAssistant -> isEnableOrderedMessageChannel= "
                    + enabled
                    + " , isInitializationRunning= "
                    + initializing
                    + " , lastPackageId= "
                    + lastPackageId);
            if (enabled) {
                if (!initializing) {
                    restartThread();
                    LcsLogger.logLcsDebug("\u65b0\u901a\u9053\u957f\u94fe\u63a5\u6d88\u606f\u5904\u7406\u5668\u542f\u52a8...");
                    initializing = true;
                    // Resetting lastActivityTime holds off the first poll pull for a full period,
                    // and lastDiffTime 0 lets the first diff run without delay.
                    lastActivityTime = System.currentTimeMillis();
                    lastDiffTime = 0;
                    startPolling();
                }
            } else {
                LcsLogger.logLcsDebug("\u65b0\u901a\u9053\u957f\u94fe\u63a5\u6d88\u606f\u4e0d\u542f\u52a8...");
            }
        }
    }

    @Override
    public String getThreadName() {
        return "lcs-message-exec|diff";
    }

    /**
     * 接收消息包, 拆分成信令后投递到消息线程
     *
     * @param m
     */
    @Override
    public synchronized void setListener(PullMessageModel m) {
        // Converts the packet into signals, reports each id together with the packet's needSave
        // flag, then queues the list as what=2; merging happens later in onMessage2, not during
        // this call.
        if ((!PatchProxy.proxy(new Object[]{m}, this, changeQuickRedirect, false, 12109, new Class[]{PullMessageModel.class}, Void.TYPE).isSupported)) {
            ArrayList<ImSignal> imSignalList = ImSignal.fromMessage(m);
            try {
                if (LcsManager.getInstance().connectListener != null && imSignalList != null) {
                    for (ImSignal signalInfo : imSignalList) {
                        LcsManager.getInstance().connectListener.onEveryMessageReceived(signalInfo.signalId, m.needSave);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Queued even when the listener throws, and even when fromMessage returned null, which
            // mergeMessages then ignores.
            postMessageList(imSignalList);
        }
    }

    /**
     * 把消息列表投递到消息线程统一处理
     *
     * @param imSignalList
     */
    private void postMessageList(ArrayList<ImSignal> imSignalList) {
        if (!PatchProxy.proxy(new Object[]{imSignalList}, this, changeQuickRedirect, false, 12117, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            Message message = obtainMessage2();
            message.what = 2;
            Bundle bundle = new Bundle();
            // The list travels in the message's Bundle under the key list, which onMessage2 reads
            // back.
            bundle.putSerializable("list", imSignalList);
            message.setData(bundle);
            enqueueMessage(message);
        }

    }


    /**
     * 设置起始信令id, 负数按0处理
     *
     * @param playStartSignalId
     */
    @Override
    public void seek(long playStartSignalId) {
        if (!PatchProxy.proxy(new Object[]{new Long(playStartSignalId)}, this, changeQuickRedirect, false, 12107, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            // Example: seek(-5) and seek(0) both set the cursor to 0, so the next consumed id is
            // 1; pending entries are left untouched.
            lastPackageId = playStartSignalId > 0 ? playStartSignalId : 0;
            LcsLogger.logLcsDebug("flushStartSignalId " + playStartSignalId + " , " + lastPackageId);
        }
    }

    // 使用连续的拼图方式
    // 保留最近连续的值
    @Override
    public synchronized long getPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12110, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Example: cursor 5 with pending keys 4, 6, 7 and 9 skips 4, moves to 6 and then 7, stops
        // at 9, and returns 7; placeholders count as present.
        long startSignalId = lastPackageId;
        if (!pendingMessages.keySet().isEmpty()) {
            // Walks a sorted copy of the keys rather than the live map's key view.
            for (long of : new TreeSet<>(pendingMessages.keySet())) {
                long ofGap = of - startSignalId;
                if (ofGap <= 0) {
                    continue;
                } else if (ofGap == 1) {
                    startSignalId = of;
                } else {
                    break;
                }
            }
        }
        LcsLogger.logLcsDebug("getScsNeedSyncSignalId() signalId= " + startSignalId);
        return startSignalId;
    }

    @Override
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12121, new Class[0], Void.TYPE).isSupported) {
            // Clearing enabled first makes isRunning() false, so onLongLinkConnected no longer
            // pulls.
            enabled = false;

            // Queued poll and diff tasks are removed before super.release() and before the state
            // they read is reset.
            if (handler != null) {
                // 移除轮询
                if (pollRunnable != null) {
                    handler.removeCallbacks(pollRunnable);
                }
            }

            if (handler != null) {
                if (diffRunnable != null) {
                    handler.removeCallbacks(diffRunnable);
                }
            }

            super.release();

            // The stream id, the cursor and the timers return to their initial values; a later
            // start() needs setActive(true) again, and seek() if the cursor should not start at 0.
            streamId = null;

            initializing = false;

            pendingMessages.clear();

            lastPackageId = 0;
            lastDiffTime = 0;
            lastActivityTime = 0;

            if (mainHandler != null) {
                // Drops every pending runnable on the main handler, including undelivered messages
                // and onMessageLost reports.
                mainHandler.removeCallbacksAndMessages(null);
            }

            LcsLogger.logLcsDebug("\u65b0\u901a\u9053\u957f\u94fe\u63a5\u6d88\u606f\u5904\u7406\u5668\u91ca\u653e...");
        }

    }

    @Override
    public void onMessage2(Message msg) {
        if (!PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12111, new Class[]{Message.class}, Void.TYPE).isSupported) {
            // what=1 runs one consumption step and what=2 merges a list; any other value is
            // ignored.
            int what = msg.what;
            // 类型1：处理下一条消息
            if (what == 1) {
                consumeNextMessage();
            }
            // 类型2：合并新收到的消息
            else if (what == 2) {
                ArrayList<ImSignal> list = (ArrayList<ImSignal>) msg.getData().getSerializable("list");
                // Incoming data counts as activity, so the poll task skips pulling while messages
                // keep arriving.
                lastActivityTime = System.currentTimeMillis();

                mergeMessages(list);
            }
        }
    }

    /**
     * 长链接链接上触发手动拉取
     */
    public void onLongLinkConnected() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12112, new Class[0], Void.TYPE).isSupported) {
            // Only while enabled; the pull starts at the end of the contiguous run, right after
            // what can already be consumed.
            if (isRunning()) {
                LcsLogger.logLcsDebug("\u957f\u94fe\u63a5\u94fe\u63a5\u6210\u529f\uff0c\u7acb\u5373\u4e3b\u52a8\u62c9\u53d6");
                pullLongLink(getPosition(), null);
            }
        }
    }


    /**
     * Private so that ChannelHolder.INSTANCE stays the only instance.
     */
    private OrderedMessageChannel() {
    }
}
