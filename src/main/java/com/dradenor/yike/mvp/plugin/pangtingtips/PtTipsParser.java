/*
 * Receives signal messages under code 83220, parses each message's data string into a PtTipsBean
 * and hands it to the PtTipsPlugin given at construction. Trace calls bracket the handling,
 * marking when the current message model arrives and when its consumption ends.
 */
package com.dradenor.yike.mvp.plugin.pangtingtips;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.homework.livecommon.pangtingtips.PtTipsBean;
import com.baidu.homework.livecommon.pangtingtips.PtTipsPlugin;
import com.dradenor.gson.GsonUtils;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;

import org.json.JSONObject;

public class PtTipsParser extends AbstractSignalConsumer {
    /**
     * The only code this consumer registers for; the switch in consumeMessage handles the same
     * value.
     */
    private static int[] codeArray = new int[]{83220};
    private PtTipsPlugin plugin;
    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    public PtTipsParser(PtTipsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int gId, JSONObject msgJson) {
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
        String content = getMessageModel().data;
        switch (gId) {
            case 83220:
                PtTipsBean tips = GsonUtils.fromJsonSafe(content, PtTipsBean.class);
                // A null plugin leaves the parsed tips unused, while both trace calls still run.
                if (plugin != null) {
                    plugin.showTips(tips);
                }
                break;
        }
        // Runs for every gId, including codes the switch does not handle.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
    }
}
