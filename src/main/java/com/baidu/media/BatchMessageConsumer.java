/*
 * Filters a batch of signal messages, then passes the survivors to the subclass in one call. Each
 * message an interceptor claims, or one that this consumer already consumed, is logged and
 * dropped. Every other message is marked as consumed by this consumer and passed on. The
 * single-message entry point is sealed and does nothing.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BatchMessageConsumer extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final
    @Deprecated
    void consumeMessage(int signNo, JSONObject data) {
    }

    public void onReceive(List<SignalModel> tasks) {
        // The patch proxy runs first. Nothing happens if it reports a supported patch, or if the
        // list is null or empty.
        if (!PatchProxy.proxy(new Object[]{tasks}, this, changeQuickRedirect, false, 20414, new Class[]{List.class}, Void.TYPE).isSupported && tasks != null && !tasks.isEmpty()) {
            List arrayList = new ArrayList();
            for (SignalModel chatMessageTask : tasks) {
                if (onIntercept(chatMessageTask, chatMessageTask.sigNo)) {
                    ErrorCodeFilter.report(chatMessageTask, "Consumer-onReceive", "批量收到信令消息【已被拦截处理，delete】: sign_no = " + chatMessageTask.sigNo);
                    arrayList.add(chatMessageTask);
                } else if (chatMessageTask.isConsumedBy(this)) {
                    ErrorCodeFilter.report(chatMessageTask, "Consumer-onReceive", "批量收到信令消息【该信令已被消费过，故不再消费，delete】: sign_no = " + chatMessageTask.sigNo);
                    arrayList.add(chatMessageTask);
                } else {
                    chatMessageTask.markConsumed(this);
                }
            }
            // Survivors are a copy of the input minus the rejected entries, so the caller's list
            // stays as it was.
            List arrayList2 = new ArrayList(tasks);
            arrayList2.removeAll(arrayList);
            arrayList.clear();
            ErrorCodeFilter.report((SignalModel) null, "Consumer-onReceive", "批量收到信令消息【开始消费");
            consumeMessage(arrayList2);
        }
    }

    @Override
    public void register() {
    }

    @Override
    public void unregister() {
    }

    public abstract void consumeMessage(List<SignalModel> list);
}
