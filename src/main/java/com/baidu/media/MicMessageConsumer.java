/*
 * Signal consumer that subscribes to a fixed set of thirteen message codes and hands each message
 * to the mic plugin as the model from getMessageModel, without reading the code or JSON argument
 * itself.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.mic.MicPlugin;

import org.json.JSONObject;

public class MicMessageConsumer extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MicPlugin micPlugin;
    private static int[] registerCodes = {15008, 15009, 15017, 15015, 15011, 15012, 15019, 15003, 15007, 15020, 15018, 15016, 31033};

    public MicMessageConsumer(MicPlugin micPlugin) {
        this.micPlugin = micPlugin;
    }

    @Override
    public void consumeMessage(int i, JSONObject jSONObject) {
        // With no plugin, messages are dropped silently.
        if (PatchProxy.proxy(new Object[]{new Integer(i), jSONObject}, this, changeQuickRedirect, false, 20675, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported || this.micPlugin == null) {
            return;
        }
        this.micPlugin.onSignalReceived(getMessageModel());
    }

    @Override
    public int[] getRegisterCode() {
        return registerCodes;
    }

    @Override
    public boolean shouldDelay(int i) {
        // No registered code is held back; every message is handled at once.
        return false;
    }
}
