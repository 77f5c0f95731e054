/*
 * Consumes long-connection signals for the little-star on-stage feature and turns each registered
 * code into a call on a VideoSignalHandler. consumeMessage reads the raw JSON text from the
 * message model and drops it when the handler is missing or released or the text is empty. It then
 * switches on the signal number: stage open or close, stage-on result, stage-off, encouragement,
 * passthrough to the PPT, and the no-student case. Most branches parse the text with the shared
 * Gson into a model object before calling the handler. After the switch a consume-end trace is
 * recorded, but branches that return early skip it.
 */
package com.dradenor.yike.mvp.plugin.littlestar.parase;

import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.AppContext2;
import com.baidu.media.GsonHolder;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.net.model.v1.HxOnStageUidsInfo;
import com.baidu.homework.common.net.model.v1.HxStageONOFF;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.mix.service.littlestar.plugin.VideoSignalHandler;
import com.dradenor.yike.mvp.plugin.littlestar.MixLittleStarLog;

import org.json.JSONException;
import org.json.JSONObject;

public class MixVideoStuStageParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Signal numbers this consumer registers for; each has a case in consumeMessage, so a code
     * added here without a matching case is only logged and traced.
     */
    public static int[] codeArray = {36013, 83202, 83203, 83204, 83205, 83221};

    private VideoSignalHandler handler;
    /**
     * Switch that, in QA or debug builds, swallows stage-close signals; it is static, so all
     * instances share it and every construction resets it to false.
     */
    public static boolean DEBUG_ENABLE_CLOSE_SWITCH = false;


    public MixVideoStuStageParser(VideoSignalHandler handler) {
        this.handler = handler;
        DEBUG_ENABLE_CLOSE_SWITCH = false;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int i) {
        return false;
    }

    @Override
    public void consumeMessage(int sigNo, JSONObject json) {
        // When PatchProxy reports the call as supported, the proxied implementation has handled it
        // and this body is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(sigNo), json}, this, changeQuickRedirect, false, 72663,
                new Class[]{int.class, JSONObject.class}, void.class).isSupported) {
            return;
        }

        String data = getMessageModel().data;
        // The arrive trace is taken before the guard below, so it is recorded even for signals
        // that are then dropped.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());


        if (this.handler == null || this.handler.isRelease() || TextUtils.isEmpty(data)) {
            return;
        }

        MixLittleStarLog.L.e("lcs", "小讲师相关信令, sigId--->" + sigNo + " originFrom = " + lcsModel.defaultMode + " data--->" + data);
        switch (sigNo) {
            case 36013:
                try {
                    HxStageONOFF hxStageONOFF = GsonHolder.getGson().fromJson(data, HxStageONOFF.class);
                    // With default mode 2 the parsed stage model is flagged with setRec(true)
                    // before it reaches the handler.
                    if (lcsModel.defaultMode == 2) {
                        hxStageONOFF.setRec(true);
                    }
                    if (AppContext2.isQaOrDebug() &&
                            MixVideoStuStageParser.DEBUG_ENABLE_CLOSE_SWITCH) {
                        // State 0 is treated as close; returning here skips both the handler and
                        // the consume-end trace.
                        if(hxStageONOFF.getState() == 0) {
                            ToastUtils.showShortToast("小讲师关闭信令被拦截");
                            return;
                        }
                    }
                    this.handler.openOrCloseStage(hxStageONOFF, lcsModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 83202:
                // This parse is not inside a try, so a Gson parse exception leaves consumeMessage
                // without reaching the trace below.
                HxOnStageUidsInfo up = GsonHolder.getGson().fromJson(data, HxOnStageUidsInfo.class);
                if (up.getBizType() == 200) {
                    if ((up.getElectedUidList() != null) && (up.getElectedUidList().size() > 0)) {
                        MixLittleStarLog.L.e("lcs", "收到小讲师上台结果的长连接, stageStatus: " + this.handler.getStuStageState());
                        // Only the first elected uid is used: a list of [101, 202] calls
                        // stuStageOn with 101.
                        final long uid = up.getElectedUidList().get(0);
                        this.handler.stuStageOn(uid, up.getInteractId(), lcsModel);
                    }
                } else {
                    // other business types are forwarded to the PPT without the consume-end trace
                    try {
                        this.handler.sendToPPt(new JSONObject().put("sig_no", sigNo).put("data", new JSONObject(data)).toString(), lcsModel);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            case 83203:
                final HxOnStageUidsInfo fp = GsonHolder.getGson().fromJson(data, HxOnStageUidsInfo.class);
                // A null or empty elected list means no stage-off call, but the trace after the
                // switch still runs.
                if ((fp.getElectedUidList() != null) && (fp.getElectedUidList().size() > 0)) {
                    MixLittleStarLog.L.e("lcs", "收到小讲师下台的长连接, stageStatus: " + this.handler.getStuStageState());
                    final long uid = fp.getElectedUidList().get(0);
                    this.handler.stuStageOff(uid, lcsModel);
                }
                break;
            case 83204:
                HxStuCommonEncourage hxStuCommonEncourage = GsonHolder.getGson().fromJson(data, HxStuCommonEncourage.class);
                if (this.handler != null) {
                    this.handler.showEncourage(hxStuCommonEncourage, lcsModel);
                }
                break;
            case 83205:
                try {
                    this.handler.sendToPPt(new JSONObject().put("sig_no", sigNo).put("data", new JSONObject(data)).toString(), lcsModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 83221:
                try {
                    // Any exception from the handler is printed and swallowed, so the trace after
                    // the switch still runs.
                    this.handler.onNoBody(lcsModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        // Exceptions from the end trace are ignored, so a tracing failure cannot escape
        // consumeMessage.
        try {
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(lcsModel);
        } catch (Exception e) {

        }

    }

}
