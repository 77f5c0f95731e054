/*
 * Consumes live-class signals for the voice repeat plugin. A start signal passes its JSON data to
 * the plugin, a close signal hides it, and any other code is ignored. It registers for both codes
 * through getRegisterCode and returns true from shouldDelay for every code.
 */
package com.baidu.media;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.voicerepeat.VoiceRepeatPlugin;

import org.json.JSONObject;

public class VoiceRepeatHandler extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VoiceRepeatPlugin plugin;

    public VoiceRepeatHandler(VoiceRepeatPlugin plugin) {
        this.plugin = plugin;
    }

    // 31034: 跟读信令, 31036: 关闭跟读信令
    private static int[] registerCodes = {
            31034,
            31036};

    @Override
    public void consumeMessage(int code, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), data}, this, changeQuickRedirect, false, 21427, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text and msgId come from the base class's current message model, not from the data
        // argument. The text is used only in logs and the error report.
        String model = getMessageModel().data;
        long msgId = getMessageModel().msgId;

        Logger11.log("test 跟读  data: [ "+ model +" ] ");

        if (code == 31034) {
            Logger11.log("VoiceRepeatParser 收到跟读信令： "+ model);

            // If the plugin or data is missing, the case is reported with the host params when
            // they can be obtained, and the repeat is not started.
            if (plugin == null || data == null) {
                LiveLessonParams tid = null;
                if (plugin != null && plugin.createController() != null) {
                    tid = plugin.createController().getHost();
                }
                LiveLessonRouter.sendLiveStat(tid, code, msgId, "解析红包数据出现异常 model=[" + model + "]");
                return;
            }

            // signo and msgId are set on the plugin before startRepeat runs.
            plugin.signo = code;
            plugin.msgId = msgId;
            plugin.startRepeat(data);
        } else if (code == 31036) {
            Logger11.log("VoiceRepeatParser 收到关闭跟读信令：");

            if (plugin != null) {
                plugin.signo = code;
                plugin.msgId = msgId;
                plugin.hide();

                // After hide, both are cleared to 0 so no stale code or id is left on the plugin.
                plugin.signo = 0;
                plugin.msgId = 0l;
            }
        }
    }

    @Override
    public boolean shouldDelay(int code) {
       return true;
    }

    @Override
    public int[] getRegisterCode() {
        // Returns the static array itself, so a caller that edits it changes the codes for every
        // instance.
        return registerCodes;
    }
}
