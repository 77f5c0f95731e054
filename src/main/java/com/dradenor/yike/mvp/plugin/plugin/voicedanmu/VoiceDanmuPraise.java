/*
 * Handles three registered signal codes for voice bullet comments by calling into the plugin and a
 * VoiceDanmuStrategy that the constructor creates and shares with the plugin. On the opening code
 * it stores the interaction id from the payload, shows the plugin, attaches the strategy's
 * view-model observer and may fetch a batch of past messages. On the closing code it hides the
 * plugin and stops the strategy. Message codes are queued into the strategy only while
 * isReceiverMessage, set by the opening code, is true. closeDanmu repeats the closing work outside
 * the signal path, and trace calls report arrival and completion when the trace service exists.
 */
package com.dradenor.yike.mvp.plugin.plugin.voicedanmu;

import android.os.SystemClock;
import android.util.Log;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.AppContext2;
import com.baidu.media.NamedValue;
import com.baidu.media.NetRequestSender;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.StatEventGroup;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.service.IMvpSignalTrace;
import com.google.gson.JsonArray;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.input.DanmuMessage;
import com.dradenor.yike.mvp.plugin.plugin.voicedanmu.service.IVoiceDanmuListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VoiceDanmuPraise extends AbstractSignalConsumer {

    /**
     * Gate for incoming message signals. The opening case sets it true, and the closing case and
     * closeDanmu set it false, so messages that arrive before an opening or after a close are
     * dropped.
     */
    private boolean isReceiverMessage = false;

    /**
     * Returned by getRegisterCode; each code has its own case in consumeMessage.
     */
    private int[] mLcsCodeArr = new int[]{36014, 36015, 31045};

    private VoiceDanmuStrategy strategy;

    private long courseId;
    private long lessonId;

    private VoiceDanmuPlugin plugin;

    private IVoiceDanmuListener voiceDanmuListener;

    private ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();

    //弹幕示例数据
    private String st2 = " {\"lessonId\":247716,\"status\":0,\"id\":538653283,\"uname\":\"13000000000\",\"uid\":1000000001,\"utype\":1,\"touid\":0,\"content\":\"好好学习天天向上。\",\"createTime\":1561560294526,\"avatar\":false}";


    /**
     * Wires the strategy both ways: the plugin becomes the strategy's listener for decoded
     * messages, and the plugin also holds the strategy through setStrategy.
     */
    public VoiceDanmuPraise(VoiceDanmuPlugin plugin, long courseId, long lessonId, IVoiceDanmuListener voiceDanmuListener) {
        this.plugin = plugin;
        strategy = new VoiceDanmuStrategy();
        strategy.setMsgListener(plugin);
        this.plugin.setStrategy(strategy);
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.voiceDanmuListener = voiceDanmuListener;
    }

    @Override
    public int[] getRegisterCode() {
        return mLcsCodeArr;
    }
    @Override
    public void consumeMessage(int signalCode, JSONObject messageData) {
        // The payload comes from the current message model, not from messageData. It supplies the
        // interaction id and is queued unchanged as message text.
        String json = getMessageModel().data;
        try {
            // Any exception while tracing is swallowed, so tracing can never stop the signal from
            // being handled.
            IMvpSignalTrace iMvpSignalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
            if (iMvpSignalTrace != null) {
                iMvpSignalTrace.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
            }

        } catch (Exception e) {}
        // Every code, including the closing one, is ignored while the plugin's request is null,
        // though the arrival trace has already been sent.
        if (plugin.request == null) {
            return;
        }
        switch (signalCode) {
            //语音弹幕开启
            case 36014:
                dealPerformance(MvpStat.E8A_043);
                try {
                    L.e("Lcs","VoiceSdk \u8bed\u97f3\u5f39\u5e55\u5f00\u542f");
                    JSONObject jsonObject = new JSONObject(json);
                    // optInt gives 0 when the key is absent. If parsing throws, the error is only
                    // logged and the previously stored interaction id stays in use.
                    int interactId = jsonObject.optInt("interactid");
                    plugin.getDanmuInfo().setInteractId(interactId);
                } catch (Exception e) {
                    L.e("Lcs","VoiceSdk \u8bed\u97f3\u5f39\u5e55\u5f00\u542f error [ " + Log.getStackTraceString(e) + " ]");
                    e.printStackTrace();
                }
                isReceiverMessage = true;
                plugin.show();
                if (strategy != null) {
                    strategy.startInitViewModel();
                }
                // History is requested with the id stored on the plugin, which is the freshly
                // parsed one unless parsing failed.
                getRecordTypeDate(plugin.getDanmuInfo().getInteractId());
                if (voiceDanmuListener != null) {
                    voiceDanmuListener.startDanmu();
                }
                // Marks the end of the opening work, pairing with the E8A_043 event logged at the
                // start of this case.
                dealPerformance(MvpStat.E8A_044);
                try {
                    IMvpSignalTrace iMvpSignalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                    if (iMvpSignalTrace != null) {
                        iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
                    }
                } catch (Exception e) {}
                break;
            //语音弹幕关闭
            case 36015:
                L.e("Lcs", "VoiceSdk 语音弹幕关闭..");
                isReceiverMessage = false;
                plugin.hide(false, getMessageModel());
                if (strategy != null) {
                    strategy.stopTask();
                }
                if (voiceDanmuListener != null) {
                    voiceDanmuListener.endDanmu();
                }
                // The completion trace for the closing code is sent only when both the strategy
                // and the listener exist.
                if(null != strategy && null != voiceDanmuListener){
                    try {
                        IMvpSignalTrace iMvpSignalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                        if (iMvpSignalTrace != null) {
                            iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
                        }
                    } catch (Exception e) {}
                }
                break;
            case 31045:
                // A message that arrives while closed returns without a completion trace.
                if (!isReceiverMessage) {
                    L.e("Lcs", "VoiceSdk 收到弹幕消息, 但是老师关闭了, 不再展示..");
                    return;
                }
                plugin.check();

                if (strategy != null) {
                    // startTask returns at once if the loop is already running, so calling it on
                    // every message starts polling only once; addData then queues the raw payload.
                    strategy.startTask();
                    strategy.addData(json);

                    try {
                        IMvpSignalTrace iMvpSignalTrace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
                        if (iMvpSignalTrace != null) {
                            iMvpSignalTrace.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
                        }
                    } catch (Exception e) {}
                }
                break;
        }
    }

    private boolean isRun = false;
    /**
     * 测试用：延时后长时间占用 isRun 标记
     */
    private void test() {
        if (isRun) {
            return;
        }
        isRun = true;

        executorService.schedule(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 100000; i++) {
                    SystemClock.sleep(10);
                }
                isRun = false;
            }
        }, 4, TimeUnit.SECONDS);
    }

    /**
     * 获取历史弹幕数据
     * @param interactId 互动id
     */
    private void getRecordTypeDate(int interactId) {

        // Defaults to false. Any exception while walking the cached room config therefore disables
        // the history fetch.
        boolean isShow = false;
        try {
            isShow = StyleConfigDTO.isSwitchOn(InitRoomCache.getInstance().getValue_2(courseId, lessonId)
                    .studentTplConf.styleConfigDTO.interactVoice.historySwitch);
        } catch (Exception e) {}

        if (!isShow) {
            return;
        }

        // The requested field list names only top100bullet, which is the field read in onResponse.
        JsonArray jsonArray = new JsonArray();
        jsonArray.add("top100bullet");

        long liveRoomId = RoomData.getLiveRoomId(courseId, lessonId);

        DanmuMessage.Input presentInput = DanmuMessage.Input.buildInput(liveRoomId, interactId, lessonId, jsonArray, RoomData.getClassCommonData(courseId, lessonId));
        NetRequestSender.request(AppContext2.getApplication(), presentInput, new Net.SuccessListener<DanmuMessage>() {
            @Override
            public void onResponse(DanmuMessage response) {
                if (strategy != null) {
                    // Each non-null item is queued as its toString text, which getData later
                    // parses as JSON. Because the strategy's queue keeps at most 50 entries, only
                    // the last 50 items of a 100-item batch remain.
                    if (response.top100bullet.size() > 0) {
                        for (int i=0; i<response.top100bullet.size(); i++) {
                            DanmuMessage.ListItem listItem = response.top100bullet.get(i);
                            if (listItem != null) {
                                //需要将这个对象转成消息发给前台
                                strategy.addData(listItem.toString());
                            }
                        }
                        // Starts polling in case history arrives while the loop is stopped.
                        // Request errors are ignored by the empty error listener.
                        strategy.startTask();
                    }
                }
            }
        }, new Net.ErrorListener() {
            @Override
            public void onErrorResponse(NetError error) {
            }
        });
    }
    /**
     * 埋点
     *
     * @param event 埋点事件
     */
    private void dealPerformance(NamedValue event) {
        // Every event carries the course and lesson ids as strings, plus fixed pid and isMix tags.
        StatEventGroup.log(event, "courseID", "" + courseId,
                "lessonID", "" + lessonId,
                "pid", "DANMU", "isMix", "1");
    }
    /**
     * 关闭弹幕
     */
    public void closeDanmu() {
        // Unlike the closing signal, this hides with true and no message model, and it neither
        // notifies the listener nor sends traces. Message signals are then dropped until the next
        // opening.
        L.e("Lcs", "录播拖动进度条 语音弹幕关闭..");
        isReceiverMessage = false;
        if (plugin != null) {
            plugin.hide(true, null);
        }
        if (strategy != null) {
            strategy.stopTask();
        }
    }
}
