/*
 * Receives signal messages for the PPT plugin and forwards them as a JSON string. It registers the
 * codes 34000 and 35999 with range matching reported on, logs each message unless LogcatFilter
 * filters its code, wraps the payload with its code, and hands it to the PPTPlugin given at
 * construction or by setPptPlugin. No message is delayed.
 */
package com.dradenor.yike.mvp.plugin.ppt.message;

import com.baidu.media.AbstractSignalConsumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.util.LogcatFilter;

import org.json.JSONException;
import org.json.JSONObject;

public class PPTPraise extends AbstractSignalConsumer {

    private PPTPlugin pptPlugin;
    /**
     * Returned as the registration codes while isUseSignalRangeMatchMode reports true.
     */
    private static final int[] LCS_CODE = {34000, 35999};
    public static ChangeQuickRedirect changeQuickRedirect;

    public PPTPraise(PPTPlugin pptPlugin) {
        this.pptPlugin = pptPlugin;
    }

    public void setPptPlugin(PPTPlugin pptPlugin) {
        this.pptPlugin = pptPlugin;
    }

    @Override
    public int[] getRegisterCode() {
        return LCS_CODE;
    }

    @Override
    public boolean isUseSignalRangeMatchMode() {
        return true;
    }

    @Override
    public void consumeMessage(int lcsCode, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(lcsCode), jsonObject}, this, changeQuickRedirect, false, 75213, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class's message model supplies data and msgId, which are used only in the log
        // line.
        String modelData = getMessageModel().data;
        long msgId = getMessageModel().msgId;
        if (!LogcatFilter.isFilterSign(lcsCode)) {
            L.e("ppt ", "parseMessage lcsCode [ " + lcsCode + " ] msgId [ " + msgId + " ] modelData [ " + modelData + " ]");
        }
        // The forwarded object has keys data (the incoming object) and sig_no (the code); e.g.
        // code 34001 gives sig_no 34001.
        JSONObject json = new JSONObject();
        try {
            json.put("data", jsonObject);
            json.put("sig_no", lcsCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pptPlugin must be non-null here, or forwarding throws.
        pptPlugin.receiverMsg(json.toString());
    }

    @Override
    public boolean shouldDelay(int i) {
        return false;
    }
}
