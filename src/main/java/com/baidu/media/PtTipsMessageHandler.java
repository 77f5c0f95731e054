/*
 * Handles one signal code, 83220, by turning the current message model's JSON data into a
 * PtTipsBean and handing it to the PtTipsPlugin given at construction. getRegisterCode returns
 * that code list, and consumeMessage acts only on that type and does nothing for any other.
 */
package com.baidu.media;

import com.baidu.homework.livecommon.pangtingtips.PtTipsBean;
import com.baidu.homework.livecommon.pangtingtips.PtTipsPlugin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.gson.GsonUtils;

import org.json.JSONObject;

/**
 * 旁听提示消息处理
 */
public class PtTipsMessageHandler extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static int[] registerCodes = new int[]{
            83220,
    };

    /**
     * May be null; consumeMessage then still parses the payload but shows nothing.
     */
    private PtTipsPlugin plugin;

    public PtTipsMessageHandler(PtTipsPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void consumeMessage(int type, JSONObject s) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), s}, this, changeQuickRedirect,
                false, 20908, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload comes from the current message model's data field, not from the s argument.
        String content = getMessageModel().data;
        switch (type) {
            case 83220:
                final PtTipsBean ptTipsBean = GsonUtils.fromJsonSafe(content, PtTipsBean.class);
                if (plugin != null) {
                    plugin.showTips(ptTipsBean);
                }
                break;
            default:
        }
    }

    @Override
    public int[] getRegisterCode() {
        // Returns the shared static array itself, so every instance reports the same codes.
        return registerCodes;
    }
}
