/*
 * Signal consumer that CommonInteractComponentServiceImpl constructs with itself and registers in
 * init; getRegisterCode subscribes it to the single code 36002, and onDestroy unregisters it.
 */
package com.dradenor.yike.mvp.commoninteract.service;

import com.baidu.media.AbstractSignalConsumer;
import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class NaCommonInteractSignalConsumer extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ICommonInteractComponentService service;

    public NaCommonInteractSignalConsumer(ICommonInteractComponentService service) {
        this.service = service;
    }

    @Override
    public int[] getRegisterCode() {
        return new int[]{36002};
    }

    @Override
    public void consumeMessage(int signalType, JSONObject signalModel) {

    }

}
