/*
 * Consumes the two gesture signals, 36016 and 36017, and passes each decoded payload to an
 * AiPlugin. The payload is taken from getMessageModel().data rather than the JSONObject argument
 * and decoded with Gson into AiHandDataLcs. 36016 opens the interaction, records show statistics
 * and, for optype 1, builds the result view and forwards the extra data to the H5 layer as signal
 * 36002. 36017 closes the interaction and forwards optype 5 the same way. An optional log
 * requester is used only to report status when the message cannot reach a plugin.
 */
package com.dradenor.yike.mvp.aidetect;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.GsonHolder;
import com.baidu.media.SignalModel;
import com.baidu.media.StatLogger;
import com.baidu.homework.common.net.model.v1.AiHandDataLcs;
import com.meituan.robust.ChangeQuickRedirect;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.util.InteractShowStat;

import org.json.JSONObject;

/**
 * 手势互动 LCS 信令解析器
 */
public class HandRecognizeParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Signal numbers returned by getRegisterCode; consumeMessage handles exactly these two cases.
     */
    public static int[] codeArray = new int[]{
            36016, 36017
    };

    AiPlugin mPlugin;

    /**
     * Optional; set through setLogRequester and read only by the fallback logging branch, which
     * logs nothing while it is null.
     */
    private AiRequester logRequester;

    public HandRecognizeParser(AiPlugin plugin) {
        mPlugin = plugin;
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public void consumeMessage(int i, JSONObject jsonObject) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());

        String msgData = getMessageModel().data;
        switch (i) {
            case 36016:
                if (msgData != null && mPlugin != null) {
                    AiHandDataLcs aiHandData = GsonHolder.getGson().fromJson(msgData, AiHandDataLcs.class);
                    // Work is skipped when the plugin has no live activity, so a message that
                    // arrives while the activity is finishing is dropped without logging.
                    if (mPlugin != null && mPlugin.inputer != null && mPlugin.inputer.mActivity != null && !mPlugin.inputer.mActivity.isFinishing()) {
                        if (aiHandData != null) {
                            InteractShowStat.statShow("" + aiHandData.interactid, "guesture", 1);
                        }
                        mPlugin.receiveOpenMsg(aiHandData);
                        if (aiHandData != null) {
                            InteractShowStat.statShowSuccess("" + aiHandData.interactid, "guesture");
                        }

                        // Re-serialises only extraData.data into a 36002 model with signalId 0;
                        // the result view is created before the model is inserted into
                        // H5MessageManager.
                        if (aiHandData != null && aiHandData.extraData != null && aiHandData.extraData.data != null && aiHandData.extraData.data.optype == 1) {
                            SignalModel lcsModel = new SignalModel();
                            lcsModel.sigNo = 36002;
                            lcsModel.signalId = 0;
                            lcsModel.data = GsonHolder.getGson().toJson(aiHandData.extraData.data);
                            mPlugin.createHandResultView();
                            H5MessageManager.getInstance().insertLcsModel(lcsModel);
                        }
                    }
                } else {
                    // 消息或插件缺失时只上报当前状态
                    AiHandDataLcs data = GsonHolder.getGson().fromJson(msgData, AiHandDataLcs.class);
                    if (data != null && logRequester != null) {
                        StatLogger.log(
                                MvpStat.YK_N294_150_1,
                                "interact_id", data.interactid + "",
                                "open_status", (logRequester.isFastMode() ? 0 : 1) + "",
                                "camera_status", (logRequester.getCameraPermission() ? 0 : 1) + "",
                                "is_no", (logRequester.isSupportDevice() ? 0 : 1) + "",
                                "is_valid", "0",
                                "AItactics_version", AISDKStrategeManager.getVersion() + "",
                                "extra", "");
                    }
                }
                break;
            case 36017:
                if (mPlugin == null || mPlugin.inputer.mActivity== null || mPlugin.inputer.mActivity.isFinishing()) {
                    // This early return also skips the consume-end trace at the end of the method.
                    return;
                }
                if (msgData != null && mPlugin != null) {
                    AiHandDataLcs aiHandData = GsonHolder.getGson().fromJson(msgData, AiHandDataLcs.class);
                    mPlugin.receiveCloseMsg(aiHandData);
                    // Unlike the open signal, optype 5 forwards the data without creating a result
                    // view.
                    if (aiHandData != null && aiHandData.extraData != null && aiHandData.extraData.data != null && aiHandData.extraData.data.optype == 5) {
                        SignalModel lcsModel = new SignalModel();
                        lcsModel.sigNo = 36002;
                        lcsModel.signalId = 0;
                        lcsModel.data = GsonHolder.getGson().toJson(aiHandData.extraData.data);
                        H5MessageManager.getInstance().insertLcsModel(lcsModel);
                    }
                }
                break;
        }
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
    }


    public void setLogRequester(AiRequester aiRequester) {
        logRequester = aiRequester;
    }

}
