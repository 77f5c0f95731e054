package com.baidu.media;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.google.gson.Gson;
import com.syronix.airclass.live.plugin.h5questionpickup.QuestionPickUpPlugin;

import org.json.JSONObject;

/**
 * Handles the nobook experiment signal 51004 for the pick-up plugin: its data is a {@link Lessonstatus.NobookInfo}
 * (the form the room's recovery reads for the same signal), whose page address, interaction type and description go
 * to the plugin's status, as the recovery sends them.
 */
public class QuestionPickUpParser extends AbstractSignalConsumer {
    // 51004: nobook实验
    private static int[] registerCodes = {
            51004};

    private QuestionPickUpPlugin plugin;

    public QuestionPickUpParser(QuestionPickUpPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
        if (plugin == null || data == null) {
            return;
        }
        Logger11.log("QuestionPickUpParser 收到nobook信令： " + getMessageModel().data);
        Lessonstatus.NobookInfo info = new Gson().fromJson(data.toString(), Lessonstatus.NobookInfo.class);
        if (info == null) {
            return;
        }
        plugin.signo = code;
        plugin.msgId = getMessageModel().msgId;
        plugin.sendStatus(info.nobookUrl, info.interactType, info.nobookDesc);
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
