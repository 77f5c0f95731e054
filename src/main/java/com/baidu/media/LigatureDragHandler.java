package com.baidu.media;

import com.syronix.airclass.live.plugin.ligutre.LigatureDragPlugin;

import org.json.JSONObject;

/**
 * Handles the line-matching (drag) question signals 31035 (open) and 31037 (close) for one plugin: an open hands the
 * payload to the plugin, a close ends the question as the teacher's close does (end mode 1; a replay ends it with 2).
 * shouldDelay returns true for every code, as for the other question signals.
 */
public class LigatureDragHandler extends AbstractSignalConsumer {
    // 31035: 连线拖拽, 31037: 连线拖拽关闭
    private static int[] registerCodes = {
            31035,
            31037};

    private LigatureDragPlugin plugin;

    public LigatureDragHandler(LigatureDragPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        if (plugin == null) {
            return;
        }
        long msgId = getMessageModel().msgId;
        Logger11.log("LigatureDragHandler code=[" + code + "] data: [ " + getMessageModel().data + " ]");
        plugin.signo = code;
        plugin.msgId = msgId;
        if (code == 31035) {
            plugin.dispatchData(data);
        } else if (code == 31037) {
            plugin.closeMatch(1);
        }
    }

    @Override
    public boolean shouldDelay(int code) {
        return true;
    }

    @Override
    public int[] getRegisterCode() {
        return registerCodes;
    }
}
