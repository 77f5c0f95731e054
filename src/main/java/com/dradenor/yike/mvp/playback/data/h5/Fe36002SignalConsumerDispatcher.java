/*
 * Takes signal 36002, reads the pid from the webBudelData object inside the current signal's JSON
 * data, renumbers a copy of the signal as 36002 * 10000 + pid and hands that copy to
 * PlayBackMessageDispatcher, so each pid arrives under its own sub-consumer number.
 */
package com.dradenor.yike.mvp.playback.data.h5;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.playback.data.message.PlayBackMessageDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class Fe36002SignalConsumerDispatcher extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getRegisterCode returns this array, so 36002 is the only code this consumer registers for.
     */
    private static final int[] codeArray = {36002};

    @Override
    public void consumeMessage(int code, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 68146, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (code == 36002) {
            SignalModel originModel = getMessageModel();
            if (originModel != null) {
                // The new sigNo is written to the copy, not to the model returned by
                // getMessageModel.
                SignalModel signalModel = originModel.copy();
                JSONObject js;
                try {
                    js = new JSONObject(signalModel.data);

                    // When webBudelData is missing or the data is not valid JSON, nothing is
                    // dispatched.
                    JSONObject webBubble = js.optJSONObject("webBudelData");
                    if (webBubble != null) {
                        int pid = webBubble.optInt("pid");
                        signalModel.sigNo = generateSubConsumerSignalNoBy(pid);
                    } else {
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                PlayBackMessageDispatcher.getInstance().dispatchMessage(signalModel);
            }
        }
    }

    /**
     * 当前信令编号
     *
     */
    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    /**
     * For pid 17 this gives 360020017; optInt yields 0 when pid is absent, which gives 360020000.
     */
    private int generateSubConsumerSignalNoBy(int pid) {
        return 36002 * 10000 + pid;
    }
}
