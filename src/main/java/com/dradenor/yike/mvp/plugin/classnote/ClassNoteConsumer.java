/*
 * Forwards the two class-note signals to the IClassNoteComponentService, which is fetched from
 * ControllerProvider on every message. One signal starts an interaction with the interactId from
 * the payload, and the other ends it. The message is traced on arrival before the switch and again
 * on completion after it. The payload is read from the message model's data string, not from the
 * JSONObject argument.
 */
package com.dradenor.yike.mvp.plugin.classnote;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ControllerProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import org.json.JSONObject;

public class ClassNoteConsumer extends AbstractSignalConsumer {
    private static final String TAG = "ClassNoteConsumer";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the only codes this consumer registers, and they match the two cases in the
     * switch; any other code gets just the two trace calls.
     */
    private static final int[] codeArray = new int[]{36126, 36127};


    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        // When an installed Robust patch reports this method as supported, the patched code runs
        // instead and this body is skipped; the same guard opens each method below.
        if (PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 70679, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        IClassNoteComponentService componentService = ControllerProvider.getInstance().getManager(IClassNoteComponentService.class);
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
        String jsonStr = getMessageModel().data;
        switch (code) {
            case 36126:
                ClassNoteComponentServiceImpl.L.e(TAG, "开始发题: " + jsonStr);
                try {
                    JSONObject dataJson = new JSONObject(jsonStr);
                    // optLong gives 0 when interactId is missing or can't be turned into a number;
                    // for example {"interactId":42} starts interaction 42 with this message's
                    // signalId. A parse failure or an exception thrown by start is only logged,
                    // and the end trace still runs.
                    long interactId = dataJson.optLong("interactId");
                    componentService.start(interactId,getMessageModel().signalId);
                } catch (Exception e) {
                    ClassNoteComponentServiceImpl.L.e(TAG, "json异常:" + jsonStr, e);
                }
                break;
            case 36127:
                ClassNoteComponentServiceImpl.L.e(TAG, "关闭互动题");
                componentService.end();
                break;
            default:
                break;
        }
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
    }
}
