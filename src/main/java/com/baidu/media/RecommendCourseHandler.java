/*
 * Reacts to signal code 31013 by asking the recommend-course plugin to update its attributes and
 * then refresh its card. It registers for that single code and never asks for delayed delivery.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.recommendcourse.RecommendCoursePlugin;

import org.json.JSONObject;

public class RecommendCourseHandler extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only code this consumer registers for, returned by getRegisterCode.
     */
    private int[] messageCodes = new int[]{31013};
    private RecommendCoursePlugin plugin;

    public RecommendCourseHandler(RecommendCoursePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int code, JSONObject msgJson) {
        // The code check repeats the registration filter, so any other code that reaches this
        // method is ignored.
        if (!PatchProxy.proxy(new Object[]{new Integer(code), msgJson}, this, changeQuickRedirect, false, 21095, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported && code == 31013) {
            Logger11.log("收到打开课程推荐......");
            // Attributes are updated first so the card refresh uses the new values.
            plugin.updateAttr();
            plugin.refreshCard();
        }
    }

    @Override
    public int[] getRegisterCode() {
        return messageCodes;
    }

    @Override
    public boolean shouldDelay(int code) {
        return false;
    }
}
