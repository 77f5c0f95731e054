/*
 * Turns two collective speaking signals into calls on the ICloseCallback given at construction. An
 * interaction signal carries an optype that shows or closes the interaction, and a second signal
 * reports other students' mic changes. The payload is read from the message model's data string
 * rather than the JSONObject argument. If handling an interaction signal throws, control falls
 * through and the same payload is parsed as a mic notice.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.SignalModel;
import com.baidu.media.GsonHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.collectivespeaking.model.CollectiveSpeakStatusBean;

import org.json.JSONObject;

public class CollectiveSpeakConsumer extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 360020112 is handled as the optype interaction signal, and 36113 as the other-students mic
     * notice.
     */
    private static final int[] codeArray = new int[]{360020112, 36113};
    private ICloseCallback callback;

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public void consumeMessage(int type, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), data}, this, changeQuickRedirect, false, 70685, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = getMessageModel().data;
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
        switch (type) {
            case 360020112:
                SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
                try {
                    // optInt returns 0 when optype is absent, and 0 matches neither branch. For
                    // example {"optype":3} closes the interaction and then stops speaking with the
                    // current message model.
                    int optype = new JSONObject(content).optInt("optype");
                    // With no callback, the signal is dropped after parsing, and this return also
                    // skips the mic-notice case.
                    if (callback == null) return;
                    if (optype == 1) {
                        callback.onInteractShow();
                    } else if (optype == 3) {
                        callback.onInteractClose();
                        callback.stopSpeak(getMessageModel());
                    }

                    // lcsModel is an inherited field. When defaultMode is 2, the speaking status
                    // is restored after the optype handling, whatever the optype was.
                    if (lcsModel.defaultMode == 2) {
                        callback.onRecoverCollectiveSpeakStatus(getMessageModel());
                    }
                    // Returning here stops a successfully handled interaction signal from reaching
                    // the mic-notice case below.
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 解析失败时继续按麦克风状态处理
            case 36113: // 其他学生集体发言开关麦通知

                try {
                    // Gson returns null for empty or null content, and the check below drops that.
                    // Malformed JSON throws and is ignored without a log.
                    CollectiveSpeakStatusBean statusBean = GsonHolder.getGson().fromJson(content, CollectiveSpeakStatusBean.class);
                    if (callback == null || statusBean == null) return;
                    callback.onOtherStudentMicChange(statusBean);
                } catch (Exception e) {
                }
                break;
        }
    }

    public interface ICloseCallback {
        void onInteractClose();

        void onInteractShow();

        void stopSpeak(SignalModel chatMessageTask);

        void onRecoverCollectiveSpeakStatus(SignalModel chatMessageTask);

        void onOtherStudentMicChange(CollectiveSpeakStatusBean statusBean);
    }

    /**
     * The callback may be null; every case then returns without calling it.
     */
    public CollectiveSpeakConsumer(ICloseCallback callback) {
        this.callback = callback;
    }
}
