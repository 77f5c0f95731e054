/*
 * Receives long-connection packets through one shared callback instance and routes each packet by
 * its sigNo. A packet that MessageDispatcher2 claims stops there. Otherwise, 50001 raises
 * inFlightCount and sends a pull request from LcsManager's lastMsgVersionId, while 50006 and 50003
 * lower the count and drop packets whose product differs from appId. 50003 also requires preVerId
 * to equal lastMsgVersionId, then advances and saves that version before dispatching; 50004
 * dispatches with no checks. Dispatch hands the batch to the PacketHandler that LcsManager holds
 * for appId, and createReceiver sets appId on the singleton.
 */
package com.baidu.homework.imsdk;

import android.text.TextUtils;

import com.baidu.media.AppLogger;
import com.baidu.media.ConnectionHelper;
import com.baidu.media.ImStatsReporter;
import com.baidu.media.LcsLogger;
import com.baidu.media.MessageDispatcher2;
import com.baidu.media.PacketHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;

public class LcsNewReceiver implements ConnectionHelper.LcsCallback {

    /**
     * Starts at 1. It is raised once per 50001 packet and lowered once per 50006 or 50003 packet,
     * and after each decrease it is reset to 0 if negative. It is static, so all code sees the
     * same count.
     */
    public static AtomicInteger inFlightCount = new AtomicInteger(1);
    /**
     * Set to the current time in milliseconds when a 50001 packet triggers a pull; no other case
     * updates it.
     */
    public static AtomicLong lastReceiveTime = new AtomicLong();

    private ArrayList<String> pendingMessages = new ArrayList<String>(50);

    /**
     * Replaced on every createReceiver call. It selects the PacketHandler in dispatchMessages, and
     * 50006 and 50003 packets whose non-empty product differs from it are dropped.
     */
    private String appId = "im";

    private long lastSyncVersion = 0;
    // 集合，赋少量初值
    private ArrayList<String> tempMessages = new ArrayList<String>(1);

    // 将消息交给当前appId对应的数据解析器处理
    private void dispatchMessages(PullMessageModel model) throws Exception {
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 11561, new Class[]{PullMessageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        long start = System.currentTimeMillis();
        if (model == null) {
            AppLogger.logError("LcsNewReveicer.receivedMessageFromWebsocket jsonData = [null]");
            return;
        }
        JSONArray jsonArray = model.msgList;
        if (jsonArray == null) {
            AppLogger.logError("LcsNewReveicer.receivedMessageFromWebsocket jsonData.data = [null]");
            return;
        }

        // array holds the message count. The handler receives it and reads msgList entries 0 to
        // array-1. Exceptions from handle propagate to the try blocks in onMessage.
        int array = jsonArray.length();
        if (model.msgList != null && array > 0) {
            AppLogger.logError("LcsNewReveicer.receivedMessage 收到一组新的消息 ,array = [" + array + "],hasMore = [" + model.hasMore + "]");
            // The handler is looked up on every call, so a later createReceiver call with another
            // appId redirects the batches that follow.
            PacketHandler messageHandler = LcsManager.getInstance().getMessageHandler(appId);
            if (messageHandler != null) {
                messageHandler.handle(model, array);
            } else {
                AppLogger.logError("LcsNewReveicer.receivedMessageFromWebsocket 数据解析器不存在");
            }
        }
    }

    @Override
    public void onMessage(final PullMessageModel data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 11560, new Class[]{PullMessageModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // This runs before the null check, so MessageDispatcher2 also receives null packets. When
        // it returns true, nothing below runs and inFlightCount is left unchanged.
        if (MessageDispatcher2.getInstance().handlePushMessage(data)) {
            return;
        }
        final long start = System.currentTimeMillis();

        AppLogger.logError("LcsNewReveicer.onSucess start    data = [" + data + "]");

        if (data == null) {
            AppLogger.logError("LcsNewReveicer.onSucess model = [" + data + "] use=" + (System.currentTimeMillis() - start));
            return;
        }
        switch (data.sigNo) {
            case 50001: {
                AppLogger.logError("LcsNewReveicer.onSucess 有新的消息了");
                LcsLogger.TimeTrace2.scsTrace("长链接收到消息 " + data.sigNo + " , " + data.toString());
                // 未完结任务加一
                inFlightCount.getAndIncrement();
                // 开始拉取消息
                PullMessageModel.sendPullMessage(LcsManager.getInstance().lastMsgVersionId, LcsManager.getInstance().appId, "start");
                // Stamped after the pull request has been sent.
                lastReceiveTime.set(System.currentTimeMillis());
                break;
            }
            case 50006: {
                // 未完结任务减一
                inFlightCount.getAndDecrement();
                // The clamp stops the count from staying below zero when more replies than pull
                // requests arrive. Starting at 1, two replies take it from 1 to 0 to -1, and it is
                // then reset to 0.
                if (inFlightCount.get() < 0) {
                    inFlightCount.set(0);
                }

                // A null or empty product passes this check, so only an explicit mismatch is
                // dropped. The return also skips the timing log at the end.
                if (!TextUtils.isEmpty(data.product) && !appId.equals(data.product)) {
                    AppLogger.logError(String.format("LcsNewReveicer.receivedMessage  扔掉一组,mAppId = [%s]  tempAppId =[%s]  json= %s", appId, data.product, data.toString()));
                    ImStatsReporter.logEvent("IM_MESSAGE_PRODUCT_ERROR", "currAppId", appId, "msgAppId", data.product, "data", data.toString());
                    return;
                }

                JSONArray jsonArray = data.msgList;
                // Unlike 50003, this case neither compares nor advances the version.
                if (jsonArray != null && jsonArray.length() > 0) {
                    try {
                        dispatchMessages(data);
                    } catch (Exception e) {
                        AppLogger.logErrorStack("LcsNewReveicer.onSucess Exception:", e);
                        ImStatsReporter.logEvent("IM_MESSAGE_READ_ERROR", "currAppId", appId, "Exception", e.getMessage(), "data", data.toString());
                    }
                }
                break;
            }
            case 50003: {
                // 未完结任务减一
                inFlightCount.getAndDecrement();
                if (inFlightCount.get() < 0) {
                    inFlightCount.set(0);
                }

                if (!TextUtils.isEmpty(data.product) && !appId.equals(data.product)) {
                    AppLogger.logError(String.format("LcsNewReveicer.receivedMessage  扔掉一组,mAppId = [%s]  tempAppId =[%s]  json= %s", appId, data.product, data.toString()));
                    ImStatsReporter.logEvent("IM_MESSAGE_PRODUCT_ERROR", "currAppId", appId, "msgAppId", data.product, "data", data.toString());
                    return;
                }
                LcsLogger.TimeTrace2.scsTrace("长链接收到消息 " + data.sigNo + " , " + data.toString());

                JSONArray jsonArray = data.msgList;
                // An empty batch ends here, after the decrement but before the version check, so
                // lastMsgVersionId stays as it was.
                if (jsonArray == null || jsonArray.length() <= 0) {
                    // 返回消息为空，不做处理
                    break;
                }
                // Worked case: with lastMsgVersionId 100, a packet with preVerId 100 and curVerId
                // 105 is accepted and moves the version to 105. A later packet still carrying
                // preVerId 100 is then discarded.
                if (data.preVerId != LcsManager.getInstance().lastMsgVersionId) {
                    // 顺序不对，舍弃该包
                    AppLogger.logError(String.format("LcsNewReveicer.receivedMessage  扔掉%d条,因为不是顺序来的preversionId = [%s]  lastMsgVersionId =[%s]  json= %s", data.msgList == null ? 0 : data.msgList.length(), data.preVerId, LcsManager.getInstance().lastMsgVersionId, data.toString()));
                    return;
                }

                // 更新版本号
                LcsManager.getInstance().lastMsgVersionId = data.curVerId;
                // The version is advanced and saved before dispatching, so an exception from the
                // handler does not roll it back.
                LcsManager.getInstance().saveLastVersionIdToDb(data.curVerId);
                // 处理消息
                try {
                    dispatchMessages(data);
                } catch (Exception e) {
                    AppLogger.logErrorStack("LcsNewReveicer.onSucess Exception:", e);
                    ImStatsReporter.logEvent("IM_MESSAGE_READ_ERROR", "currAppId", appId, "Exception", e.getMessage(), "data", data.toString());
                }

                break;
            }
            // 50004 packets change no counter and pass no product or version check before
            // dispatch.
            case 50004:
                try {
                    dispatchMessages(data);
                } catch (Exception e) {
                    AppLogger.logErrorStack("LcsNewReveicer.onSucess Exception:", e);
                    ImStatsReporter.logEvent("IM_MESSAGE_READ_ERROR", "currAppId", appId, "Exception", e.getMessage(), "data", data.toString());
                }
                break;
            default:
                break;
        }

        AppLogger.logError("LcsNewReveicer.onSucess end  use=" + (System.currentTimeMillis() - start));
    }

    @Override
    public void onError(String error) {
    }

    /**
     * Private, so the only instance is the one that InstanceHolder creates.
     */
    private LcsNewReceiver() {

    }

    /**
     * 更新appId并返回单例接收器。
     */
    public static ConnectionHelper.LcsCallback createReceiver(String appId, String secondId) {
        // Each call rewrites appId on the one shared instance and returns that instance; secondId
        // is only logged.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appId, secondId}, null, changeQuickRedirect, true, 11563, new Class[]{String.class, String.class}, ConnectionHelper.LcsCallback.class);
        if (result.isSupported) {
            return (ConnectionHelper.LcsCallback) result.result;
        }
        InstanceHolder.INSTANCE.updateAppId(appId, secondId);
        return InstanceHolder.INSTANCE;
    }

    private void updateAppId(String appId, String method) {
        if (PatchProxy.proxy(new Object[]{appId, method}, this, changeQuickRedirect, false, 11564, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        AppLogger.logError("LcsNewReveicer.updateAppId appId = [" + appId + "], secondId = [" + method + "]");
        this.appId = appId;
    }


    /**
     * Holder class. Instance will be initialized in a thread safe and lazy way.
     */
    private static class InstanceHolder {

        private static final LcsNewReceiver INSTANCE = new LcsNewReceiver();
    }


    /**
     * Static patch hook that PatchProxy reads in each proxied method here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
