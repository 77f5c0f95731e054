/*
 * Re-dispatches each signal that arrives with code 36002 under a per-plugin sub-signal number
 * derived from its pid. consumeMessage copies the current message model, parses the pid from the
 * copy, writes the sub-number into it and hands the copy to the shared SignalMessageDispatcher.
 * getRegisterCode reports the single code this consumer subscribes to.
 */
package com.dradenor.yike.mvp.h5.consumer;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.lcs.dispatcher.SignalMessageDispatcher;
import com.dradenor.yike.mvp.container.signal.v2.utils.SignalUtil;

import org.json.JSONObject;

/**
 * 收到36002信号后，按pid换成子信号号再重新分发。
 */
public class Fe36002SignalConsumerDispatcher extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int[] codeArray = {36002};

    // 子信号号 = 360020000 + pid
    public static int generateSubConsumerSignalNoBy(int pid) {
        // For pid 7 this gives 360020007; pids above 1787463647 go past the int range and wrap to
        // negative.
        return pid + 360020000;
    }

    @Override
    public void consumeMessage(int code, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), json}, this, changeQuickRedirect, false, 65603, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (code) {
            case 36002:
                SignalModel model = getMessageModel();
                if (model != null) {
                    // The new sigNo is written to the copy, not to the model returned by
                    // getMessageModel.
                    SignalModel modelCopy = model.copy();
                    int pid = SignalUtil.parsePid(modelCopy);
                    modelCopy.sigNo = generateSubConsumerSignalNoBy(pid);
                    SignalMessageDispatcher.getInstance().signalCallback(modelCopy);
                }
                return;
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }
}
