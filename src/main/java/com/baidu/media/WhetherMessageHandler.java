/*
 * Listens for signal code 31020 and turns each such JSON message into a StudentList passed to the
 * presenter's bindData; other codes and null messages are ignored.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class WhetherMessageHandler extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private SinglePraisePresenter listener;

    /**
     * getRegisterCode returns this same array instance on every call.
     */
    private int[] registerCodes = {31020};

    public WhetherMessageHandler(SinglePraisePresenter listener) {
        this.listener = listener;
    }

    @Override
    public void consumeMessage(final int code, final JSONObject message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 21225, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        if (code == 31020) {
            if (listener != null && message != null) {
                listener.bindData(StudentList.fromJson(message.toString()));
            }
        }
    }

    @Override
    public int[] getRegisterCode() {
        return registerCodes;
    }

    @Override
    public boolean shouldDelay(int code) {
        // Returns true for every code, whatever its value.
        return true;
    }
}
