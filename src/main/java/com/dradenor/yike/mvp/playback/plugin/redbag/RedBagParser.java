/*
 * Passes playback red-packet signals to RedBagPlugin for open, close and result list.
 * consumeMessage records a trace event when a message arrives and another after it is handled, and
 * reads its payload from the message model. For the open code, it stores the signal id as the
 * plugin's packageId before deciding whether to show the view. shouldDelay answers true for every
 * code.
 */
package com.dradenor.yike.mvp.playback.plugin.redbag;

import com.baidu.media.AbstractSignalConsumer;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.plugin.redbag.model.SpeedRedBagModel;

import org.json.JSONObject;

public class RedBagParser extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The three codes handled in consumeMessage: open, close and result list.
     */
    private static int[] codeArray = new int[]{36003,
            36004, 36005};

    private RedBagPlugin presenter;

    public RedBagParser(RedBagPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void consumeMessage(int i, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), jsonObject}, this, changeQuickRedirect, false, 68540,
                new Class[]{int.class, JSONObject.class}, void.class).isSupported) {
            return;
        }
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
        // Only the open case parses this text; the result case reads the receivelist array from
        // the JSONObject argument instead.
        String msg = getMessageModel().data;
        switch (i) {
            case 36003:
                SpeedRedBagModel speedRedBagModel = new Gson().fromJson(msg, SpeedRedBagModel.class);
                L.e("", "收到打开红包......");
                // packageId is set before the type check, so it changes even when no view is
                // shown.
                presenter.packageId = getMessageModel().signalId;
                // Only type 1 is shown; any other type is logged as a foreign-teacher speed packet
                // and skipped.
                if (speedRedBagModel.type == 1) {
                    presenter.showRedBagView(speedRedBagModel);
                } else {
                    L.e("", "外教手速红包不展示");
                }

                break;
            case 36004:
                L.e("", "收到关闭红包......");
                presenter.closeRedBagView();
                break;
            case 36005:
                L.e("","收到红包榜单......");
                presenter.showSpeedRedBagResult(jsonObject.optJSONArray("receivelist"));
                break;
        }
        // The end trace runs after every code, including codes that match no case.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int code) {
        return true;
    }

}
