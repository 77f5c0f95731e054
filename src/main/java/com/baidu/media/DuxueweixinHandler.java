package com.baidu.media;

import com.syronix.airclass.live.plugin.duxueweixin.DuxueweixinPlugin;

import org.json.JSONObject;

/**
 * The live room's consumer of the study-supervisor WeChat card's signals (DuxueweixinPlugin). The tree names no signal
 * code for that card, so the set of codes is empty (GUIDE.md: a set the tree never lists) and no signal reaches the
 * plugin through here.
 */
public class DuxueweixinHandler extends AbstractSignalConsumer {
    private static final int[] REGISTER_CODES = {};
    private final DuxueweixinPlugin plugin;

    public DuxueweixinHandler(DuxueweixinPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int code, JSONObject data) {
    }

    @Override
    public int[] getRegisterCode() {
        return REGISTER_CODES;
    }
}
