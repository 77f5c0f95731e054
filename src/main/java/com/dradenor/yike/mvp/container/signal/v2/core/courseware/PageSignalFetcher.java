/*
 * Serialises courseware signals through one message queue, so that incoming signals, network
 * recovery results and container block callbacks are each handled one at a time in handleMessage.
 * doNext looks at the pending signal list and picks the signal to act on, using the configured
 * sigNo map and MVP mode. It forwards that signal through the bridge and, when the signal needs
 * recovery, starts a page fetch in flipPageAction. The fetch result comes back as a merge_net
 * message. That step drops pending signals already covered by the fetched packIds, injects the
 * data, unblocks the signal and restarts the loop. Progress depends on triggerNext being posted
 * after each step, and on per-signal flags (reserved, had_inject, had_block) that hold the loop
 * until an unblock arrives.
 */
package com.dradenor.yike.mvp.container.signal.v2.core.courseware;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.media.SignalModel;
import com.baidu.media.GsonHolder;
import com.baidu.media.NetRequestSender;
import com.baidu.media.NetRequest2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitCache;
import com.baidu.homework.livecommon.baseroom.flow.cache.SignalCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.Signalrestore;
import com.baidu.homework.livecommon.baseroom.model.TeachingInit;
import com.dradenor.yike.mvp.container.ContainerManager;
import com.dradenor.yike.mvp.container.monitor.SignalMonitor;
import com.dradenor.yike.mvp.container.signal.v2.core.driver.ThreadDriver;
import com.dradenor.yike.mvp.container.signal.v2.log.DurationTrace;
import com.dradenor.yike.mvp.container.signal.v2.log.RecoverLog;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalItemBase;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalRecoverReq;
import com.dradenor.yike.mvp.container.signal.v2.models.SignalRecoverResp;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * Every public entry point only posts a message, so the list, page and task state are changed
 * inside handleMessage rather than by the caller.
 */
public class PageSignalFetcher extends ThreadDriver {
    private static final String TAG = "dispatcher-cw";
    /**
     * 所有课件信令的接入点
     */
    private List<SignalModel> lcsModels = new CopyOnWriteArrayList<>();
    /**
     * 需要扫描的页码
     */
    private List<String> pages = new ArrayList<>();
    /**
     * Held weakly, so callers check get() for null before calling into the bridge; release clears
     * it.
     */
    private WeakReference<CourseWareSignalMessageDispatcher.PageSignalFetcherAssistantBridge> bridgeWR;
    private ContainerManager containerManager;
    private CourseWareSignalModuleConfigure configure;
    /**
     * 当前正在获取数据的页面对象
     */
    private CurrentRequestPageWrapper currentTask;
    private boolean isContainerInBlock = false;
    /**
     * Set when a recovery response arrives while the container is blocked, and cleared once that
     * response is handled; while it is true, doNext does nothing.
     */
    private volatile boolean hasUnConsumedRecoverSignals = false;
    private long courseId;
    private long lessonId;

    /**
     * Codes carried in Message.what; block is the container's block/unblock callback.
     */
    public @interface Action {
        int exe_next = 1;
        int merge_model = 2;
        int merge_net = 3;
        int block = 404;
    }

    @Override
    public String configThreadName() {
        return "signal-exec|course";
    }

    /**
     * The empty initial pages list is replaced here by the configure's list of pages that need
     * recovery.
     */
    public PageSignalFetcher(CourseWareSignalMessageDispatcher.PageSignalFetcherAssistantBridge bridge, ContainerManager containerManager, CourseWareSignalModuleConfigure configure, long courseId, long lessonId) {
        this.bridgeWR = new WeakReference<>(bridge);
        this.containerManager = containerManager;
        this.configure = configure;
        this.courseId = courseId;
        this.lessonId = lessonId;
        pages = configure.getNeedRecoverPages();
    }

    /** 需要扫描并获取数据的页面请求包装器 */
    public static class CurrentRequestPageWrapper{
        /**
         * Only volleyRequest is assigned in this class (by flipPageAction); both request handles
         * are cancelled when a newer fetch starts or on release.
         */
        NetRequest2 volleyRequest;// volley 请求
        Call request;// okhttp 请求
        String page;// 页面
        SignalRecoverResp data;// 这次请求的数据

        /**
         * Private, so instances are created only by this class.
         */
        private CurrentRequestPageWrapper() {}
    }

    /**
     * 单步消息事件
     */
    @Override
    public void handleMessage(Message msg) {
        int action = msg.what;
        // With no handler left, the message is dropped.
        if (handler == null) {
            return;
        }

        // Only an unblock (false) restarts the loop; a true value just returns, because doNext
        // checks the container's block state itself.
        if (action == Action.block) {
            boolean block = (boolean) msg.obj;
            if (!block) {
                triggerNext();
            }
            return;
        }
        //循环消费事件
        if (action == Action.exe_next) {
            // Exceptions are logged and swallowed so the handler stays alive; the loop then waits
            // for the next message that calls triggerNext.
            try {
                doNext();
            } catch (Exception e) {
                RecoverLog.e(TAG, "Action.exe_next doNext Exception:" + Log.getStackTraceString(e));
                e.printStackTrace();
            }
        }
        //模型添加至链表 接入点
        else if (action == Action.merge_model) {
            // New signals go to the tail and the loop is poked so they are examined at once.
            SignalModel lcs = (SignalModel) msg.obj;
            lcsModels.add(lcs);
            RecoverLog.d(TAG, "【merge model packageId: " + lcs.signalId + " ，sign_no: " + lcs.sigNo + " lcsModels size:" + lcsModels.size());
            triggerNext();
        }
        // 网络拉取到的数据的接入点
        else if (action == Action.merge_net) {
            if (containerManager.isContainerInBlock()) {
                // 容器仍在阻塞，这次不处理，100ms 后重新投递
                hasUnConsumedRecoverSignals = true;
                RecoverLog.e(TAG, "恢复数据已就位，容器还在阻塞中，等待容器到位...");
                Message message = obtainMessage();
                // copyFrom keeps the what code and the data bundle, so the delayed copy is handled
                // exactly like the original once the container unblocks.
                message.copyFrom(msg);
                if (handler != null) {
                    handler.sendMessageDelayed(message, 100L);
                }
                return;
            }

            Bundle bundle = msg.getData();
            String req_page = bundle.getString("req_page");// 这个发请求的时候的页面
            SignalRecoverResp resp_model;//这次请求回来的数据
            SignalModel req_model = (SignalModel) bundle.getSerializable("req_model");//触发这个请求的model
            boolean resp_isSuccess = bundle.getBoolean("resp_isSuccess", false);
            // On failure nothing is injected and the page stays in pages, but control still falls
            // through to unblock the signal and restart the loop.
            if (!resp_isSuccess) {
                RecoverLog.d(TAG, "翻页恢复失败，网络异常");
            } else {
                resp_model = (SignalRecoverResp) bundle.getSerializable("resp_model");
                String resp_page = resp_model.curPage;// 这次请求回来时候的页面（实际页面）
                RecoverLog.d(TAG, "翻页成功, 收到恢复数据 -> maxPackId: " + resp_model.maxPackId + " , req_page: " + req_page + " , resp_page: " + resp_page + " , " + (req_page.equals(resp_page) ? "一致" : "不一致"));
                // A response is stale when a newer fetch has replaced currentTask with another
                // page; stale data is discarded and its page is not removed from pages. The check
                // uses the page the server reports, not req_page.
                if (currentTask != null && !currentTask.page.equals(resp_model.curPage)) {
                    RecoverLog.d(TAG, "请求回来的数据不是当前想要的页数据，丢弃");
                } else {
                    try { DurationTrace.traceSignal(req_model, "fetcher-handle-start"); } catch (Exception e) {}
                    // 过滤
                    List<SignalItemBase> respDatas = resp_model.pageData;
                    if (respDatas == null || respDatas.isEmpty()) {
                        DurationTrace.traceSignal(req_model, "fetcher-handle-end");
                        RecoverLog.d(TAG, "没有请求回来数据");
                    } else {
                        // Takes the last item as the highest packId, which relies on pageData
                        // being in ascending order. Example: fetched packIds 10..25 and pending
                        // signalIds 20, 26, 30 give maxPackId 25, so 20 is dropped as already
                        // covered while 26 and 30 stay queued.
                        long maxPackId = respDatas.get(respDatas.size() - 1).packId;
                        List<SignalModel> willRemoveList = new ArrayList<>();
                        for (SignalModel item : lcsModels) {
                            if (item.signalId <= maxPackId) {
                                willRemoveList.add(item);
                            }
                        }
                        if (!willRemoveList.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            for (SignalModel it : willRemoveList) {
                                sb.append(it.signalId);
                                sb.append(", ");
                            }
                            RecoverLog.d(TAG, "移除积攒的重复信令 size: " + willRemoveList.size() + " , > " + sb.toString());
                            // The triggering signal itself is removed here if its signalId is
                            // within the fetched range.
                            lcsModels.removeAll(willRemoveList);
                            willRemoveList.clear();
                        }
                        if (!resp_model.pageData.isEmpty()) {
                            RecoverLog.d(TAG, "|| 拉取的数据 item: " + resp_model.pageData.get(0).packId + " .... " + resp_model.pageData.get(resp_model.pageData.size() - 1).packId);
                        }
                        DurationTrace.traceSignal(req_model, "fetcher-handle-end");
                        if (bridgeWR.get() != null) {
                            bridgeWR.get().injectSignals(resp_model);
                        }
                    }
                    // Reached only on a successful, matching response, including one with empty
                    // data, so that page is not fetched again.
                    pages.remove(req_page);
                }
            }
            hasUnConsumedRecoverSignals = false;

            // Clearing reserved lets doNext move past the signal; if it is still at the head, its
            // had_inject flag makes doNext remove it.
            blockModel(req_model, false);
            triggerNext();
        }
    }

    /**
     * Does nothing while the list is empty, while a recovery response waits for the container, or
     * while the container reports a block; each of those waits for a later message to call
     * triggerNext.
     */
    private void doNext() {
        if (lcsModels.isEmpty()) {
            return;
        }

        if (hasUnConsumedRecoverSignals) {
            RecoverLog.e(TAG, "oops 恢复过来的信令还未被消费，等待中... ");
            return;
        }

        // 课件阻塞滞留下这里
        if (containerManager.isBlock()) {
            RecoverLog.e(TAG, "oops 容器[或正在消费恢复信令]处于阻塞状态，等待中... ");
            return;
        }
        RecoverLog.d(TAG, "读取消息 lcsModels size = " + lcsModels.size());

        // Keys are the sigNos that get special handling; the value picks the container action in
        // non-MVP mode.
        Map<Integer, Integer> signalMap = configure.configSigNoForLatestIgnore();
        // -404 marks "no signal from signalMap found".
        int index = -404;
        if (configure.isMvpMode()) {
            RecoverLog.d(TAG, " isMvpMode true,lcsModels开始倒序找翻页信令");
            // Scans from the tail so the newest matching signal wins. Example: sigNos [A, F1, B,
            // F2] with F1 and F2 in the map give index 3.
            for (int i = lcsModels.size() - 1; i >= 0; i--) {
                SignalModel item = lcsModels.get(i);
                if (signalMap.containsKey(item.sigNo)) {
                    index = i;
                    RecoverLog.d(TAG, "遍历lcsModels找到signalMap中的信令，sign_no: " + item.sigNo + ",packageId:" + item.signalId + " ,index:" + i);
                    break;
                }
            }
        } else {
            // 默认取第1个消息
            SignalModel item = lcsModels.get(0);
            int sigNo = item.sigNo;
            RecoverLog.d(TAG, " isMvpMode false，开始判断 index=0 的sign_no: " + sigNo + " packageId:" + item.signalId  + ",是否是生命周期信令");
            if (signalMap.containsKey(sigNo)) {
                RecoverLog.d(TAG, "lcsModels集合的 index=0 信令被signalMap包含: " + sigNo + " packageId:" + item.signalId);
                index = 0;
            }
        }

        // 找到了signalMap中的信令
        if (-404 != index) {
            // Only a match past the head (that is, MVP mode) drops anything. Example: with index
            // 3, items 0..2 are copied and reported to SignalMonitor as unconsumed, and the list
            // then starts at the former item 3.
            if (!configure.isIgnoreForLatest() && index != 0) {
                RecoverLog.d(TAG, "检测到翻页信令，丢弃部分信令 ");
                List<SignalModel> cached = null;
                try {
                    // The earlier items are copied before the list is replaced by the sub-range
                    // view.
                    cached = new ArrayList<>(lcsModels.subList(0, index));
                } catch (Exception e) {
                }
                lcsModels = lcsModels.subList(index, lcsModels.size());
                try {
                    if (cached != null && !cached.isEmpty()) {
                        SignalMonitor.get(containerManager.activity).appendUnConsumerSignals(cached);
                    }
                } catch (Exception e) {
                }
            }

            if (lcsModels.isEmpty()) {
                return;
            }
            SignalModel lcs = lcsModels.get(0);
            // A reserved signal has a page fetch in flight; the loop waits for its merge_net
            // message to clear the flag.
            if (isBlockModel(lcs)) {
                RecoverLog.d(TAG, "当前消息正在执行阻塞操作1，return. packageId = " + lcs.signalId + " , sigNo = " + lcs.sigNo + " , ");
                return;
            }
            // Second visit after injection: the signal was already sent to the bridge, so it is
            // only removed and the loop continues.
            if ((boolean)lcs.getExtra("had_inject", false)) {// 避免重复执行
                RecoverLog.d(TAG, "lcsModels移除 index=0 已消费的model, packageId = " + lcs.signalId + " , sigNo = " + lcs.sigNo);
                lcsModels.remove(lcs);
                triggerNext();
                return;
            }
            boolean needRecover = configure.isNeedRecover(lcs);
            //从缓存中获取module对应的页码
            String page = configure.parsePage(lcs);
            boolean hadInject = (boolean)lcs.getExtra("had_inject", false);
            RecoverLog.d(TAG, "是否需要恢复 ， " + (needRecover ? "是" : "否") + " ， packageId: " + lcs.signalId + " , sigNo: " + lcs.sigNo + " , pageId: " + page + ",hadInject: " + !hadInject);

            // Marks the signal as injected before forwarding, so the next pass takes the removal
            // branch above instead of injecting again.
            if (!hadInject && bridgeWR.get() != null) {
                lcs.putExtra("had_inject", true);
                blockOrUnBlock(true);
                DurationTrace.traceSignal(lcs, "fetcher-injectFlipPage");
                if (configure.isMvpMode()) {
                    RecoverLog.d(TAG, "isMvpMode true, 翻页信令 packageId: " + lcs.signalId + " , sigNo: " + lcs.sigNo + " , pageId: " + page);
                    bridgeWR.get().injectFlipPage(lcs, page, needRecover);
                } else {
                    SignalTraceCollectorAssistant.traceFeOrCocos2ContainerManagerLayer(lcsModels);
                    long interId = SignalUtil.getInteractId(lcs);
                    // Unboxing cannot hit a missing key here, because this head signal passed the
                    // containsKey check that set index to 0. Values 3, 1, 2 and 4 select create,
                    // update, reset and destroy; any other value forwards nothing.
                    int SignalToContainerActionType = signalMap.get(lcs.sigNo);
                    RecoverLog.d(TAG, "dididi fire inject [课件转发层转发`生命周期信令`] -->> packageId= " + lcs.signalId + " , sigNo= " + lcs.sigNo + " , interactId= " + interId + " ,SignalToContainerActionType = [ " + SignalToContainerActionType + " ]");
                    if (SignalToContainerActionType == 3) {
                        bridgeWR.get().injectCreate(lcs);
                    }
                    else if (SignalToContainerActionType == 1) {
                        bridgeWR.get().injectUpdate(lcs);
                    }
                    else if (SignalToContainerActionType == 2) {
                        bridgeWR.get().injectReset(lcs);
                    }
                    else if (SignalToContainerActionType == 4) {
                        bridgeWR.get().injectDestroy(lcs);
                    }
                }
            }
            // The page fetch starts after injection; it marks the signal reserved, so the signal
            // stays at the head until the response is merged.
            if (needRecover) {
                flipPageAction(lcs, page);
            }
        }
        //所有的消息都不是翻页信令
        else {
            // No signal from signalMap was chosen, so the head is treated as an ordinary signal.
            if (lcsModels.isEmpty()) {
            } else {
                SignalModel lcs = lcsModels.get(0);
                RecoverLog.d(TAG, "非翻页信令，非容器生命周期信令，packageId = " + lcs.signalId + " , sigNo = " + lcs.sigNo);
                if (isBlockModel(lcs)) {
                    RecoverLog.d(TAG, "当前消息正在执行阻塞操作2，return. packageId = " + lcs.signalId + " , sigNo = " + lcs.sigNo + " , ");
                    return;
                }
                // The first pass asks the bridge's filter, and a true answer marks had_block and
                // waits for an unblock. On the next pass the filter is skipped and the signal is
                // fired. For example, a filtered signal therefore reaches requestFireSignal on its
                // second visit.
                boolean hadBlock = (boolean)lcs.getExtra("had_block", false);// 默认首次是没有block的
                if (!hadBlock && bridgeWR.get() != null) {
                    boolean block = bridgeWR.get().injectSignalForFilter(lcs);// block之后就等callback回来的unblock事件再继续执行
                    RecoverLog.d(TAG, "had_block = false，block：" + block);
                    if (block) {
                        lcs.putExtra("had_block", block);
                        RecoverLog.d(TAG, "当前消息正在执行阻塞操作3，return. packageId = " + lcs.signalId + " , sigNo = " + lcs.sigNo + " , ");
                        blockOrUnBlock(true);
                        return;
                    }
                }
                // Removed before firing so a re-entrant trigger cannot fire it twice.
                lcsModels.remove(lcs);
                if (bridgeWR.get() != null) {
                    RecoverLog.d(TAG, "requestFireSignal packageId:" + lcs.signalId + ",sign_no:" + lcs.sigNo);
                    bridgeWR.get().requestFireSignal(lcs);
                }
                triggerNext();
            }
        }
    }
    private boolean isPageNeedRecover(String page) {
        // True when the page is in the list of pages that still need recovery.
        return pages.contains(page);
    }

    /**
     * Keeps at most one fetch per currentTask: any earlier request is cancelled and replaced, and
     * currentTask.page is what merge_net compares against to spot stale replies.
     */
    private void flipPageAction(SignalModel model, String page) {
        RecoverLog.d(TAG, "flipPageAction sign_no= " + model.sigNo + " pageId= " + page);
        DurationTrace.traceSignal(model, "fetcher-ser-start");
        blockModel(model, true);
        if (currentTask != null) {
            if (currentTask.request != null) {
                RecoverLog.d(TAG, "当前有任务执行，取消:  " + currentTask.page + " , 获取: " + page + " , ");
                currentTask.request.cancel();
                currentTask.request = null;
            }
            if (currentTask.volleyRequest != null) {
                RecoverLog.d(TAG, "当前有任务执行，取消:  " + currentTask.page + " , 获取: " + page + " , ");
                currentTask.volleyRequest.cancel();
                currentTask.volleyRequest = null;
            }
            currentTask = null;
        }
        currentTask = new CurrentRequestPageWrapper();// 创建新的任务
        currentTask.page = page;

        // Both listeners capture this call's page and model, and both send their result through
        // mergeResponse, so the result is handled by handleMessage rather than by the network
        // callback itself.
        class FlipPageSuccessListener extends Net.SuccessListener<SignalRecoverResp> {
            @Override
            public void onResponse(SignalRecoverResp resp) {
                DurationTrace.traceSignal(model, "fetcher-ser-end-success");
                mergeResponse(page, model, resp, true);
            }
        }

        class FlipPageErrorListener extends Net.ErrorListener {
            @Override
            public void onErrorResponse(NetError arg0) {
                RecoverLog.d(TAG, "翻页恢复失败，网络异常 ，" + (arg0 == null ? "null" : arg0.toString()));
                DurationTrace.traceSignal(model, "fetcher-ser-end-fail");
                mergeResponse(page, model, null, false);
            }
        }

        // For the fake first-entry flip signal, the cached restore data is fed straight into the
        // success path with no network request, so currentTask has no request to cancel.
        if (SignalUtil.isFakeFlipSignalIsFirstInClassRecover(model)) {
            // 首次进教室，直接用缓存的恢复数据
            RecoverLog.d(TAG, "翻页恢复，当前是首次进教室的恢复，从缓存恢复...");
            new FlipPageSuccessListener().onResponse(transfer(SignalCache.getInstance().getValue(courseId, lessonId)));
            return;
        }

        // Builds the recovery request from the cached TeachingInit room info and RoomData for this
        // course and lesson, plus the requested page.
        TeachingInit init = InitCache.getInstance().getValue_2(courseId, lessonId);
        SignalRecoverReq.Input input = SignalRecoverReq.Input.buildInput(lessonId, courseId, init.roomInfo.liveRoomId, init.roomInfo.roomMode, RoomData.getPolicyString(courseId, lessonId)
                , "" + init.roomInfo.liveStage, init.classCommonData, RoomData.getPathInfo(courseId, lessonId)
                , RoomData.getCurrentStreamRoomId(courseId, lessonId, init.roomInfo.liveRoomId)
                , page, 2);
        // Keeps the request handle so a later flip or release can cancel it.
        currentTask.volleyRequest = NetRequestSender.requestSignalRecover(containerManager.activity, input, new FlipPageSuccessListener(), new FlipPageErrorListener());
    }

    private SignalRecoverResp transfer(Signalrestore restore) {
        // Converts by serialising to JSON and parsing back, so fields are carried over by matching
        // JSON names between the two classes.
        return GsonHolder.getGson().fromJson(GsonHolder.getGson().toJson(restore), SignalRecoverResp.class);
    }

    /**
     * Every step ends by posting this, which keeps the loop message-driven instead of a blocking
     * loop.
     */
    private void triggerNext() {
        Message msg = obtainMessage();
        msg.what = Action.exe_next;
        sendMessage(msg);
    }

    /**
     * 设置消息信令为阻塞状态
     */
    private void blockModel(@NonNull SignalModel lcs, boolean block) {
        // The signal's reserved field is reused as the in-flight flag: 1 while a page fetch for it
        // is pending, 0 otherwise.
        lcs.reserved = block ? 1 : 0;
    }

    /**
     * 判断消息信令是否阻塞状态
     */
    private boolean isBlockModel(@NonNull SignalModel lcs) {
        return lcs.reserved == 1;
    }

    /**
     * 添加信令
     *
     * @param lcs
     */
    public void mergeLcsMode(SignalModel lcs) {
        Message msg = obtainMessage();
        msg.what = Action.merge_model;
        msg.obj = lcs;
        sendMessage(msg);
    }

    /**
     * 添加网络返回的信令
     *
     * @param resp
     */
    private void mergeResponse(String page, SignalModel model, SignalRecoverResp resp, boolean isSuccess) {
        Message msg = obtainMessage();
        msg.what = Action.merge_net;
        Bundle bundle = new Bundle();
        bundle.putString("req_page",page);
        bundle.putSerializable("req_model", model);
        bundle.putSerializable("resp_model", resp);
        bundle.putBoolean("resp_isSuccess", isSuccess);
        msg.setData(bundle);
        sendMessage(msg, 0L);
    }

    /**
     * Used for the container's block callbacks; only a false value moves the queue forward.
     */
    public void blockOrUnBlock(boolean block) {
        RecoverLog.d(TAG, "PageSignalFetcher.Action.block oops 容器回调阻塞状态 " + block);
        Message msg = obtainMessage();
        msg.what = Action.block;
        msg.obj = block;
        sendMessage(msg);
    }

    /**
     * Base release runs first, then any pending fetch is cancelled and the bridge reference,
     * pending signals and pages are cleared.
     */
    @Override
    public void release() {
        super.release();
        if (currentTask != null) {
            if (currentTask.request != null) {
                if (!currentTask.request.isCanceled()) {
                    currentTask.request.cancel();
                }
                currentTask.request = null;
            }
            if (currentTask.volleyRequest != null) {
                if (!currentTask.volleyRequest.isCanceled()) {
                    currentTask.volleyRequest.cancel();
                }
                currentTask.volleyRequest = null;
            }
            currentTask = null;
        }
        if (bridgeWR != null) {
            bridgeWR.clear();
        }
        lcsModels.clear();
        pages.clear();
    }

    /**
     * 首次进教室，自动发送一个模拟的翻页信令，加到信令集合中，以便指定哪个页面开始恢复信令
     */
    public void triggerSendFirstFlipPageSignal() {
        // Reads the cached restore for this course and lesson, normalises its current page with
        // verifyPage, and adds it to pages only if absent, so repeated calls add no duplicates.
        Signalrestore value = SignalCache.getInstance().getValue(courseId, lessonId);
        String page = value.curPage;
        page = containerManager.verifyPage(page);
        if (!pages.contains(page)) {
            pages.add(page);
        }
        RecoverLog.d("MMMMMM", "----  " + page);
        RecoverLog.d("MMMMMM", "----  " + pages.size());
        // The generated signal is the one that flipPageAction recognises as a first-entry recovery
        // and serves from SignalCache.
        SignalUtil.generateAndMarkFakeFlipPageSignalToFirstInClassRecover(page);
    }
}
