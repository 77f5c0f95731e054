/*
 * Turns live-lesson signals for opening and closing a red packet into calls on a RedBagPlugin. For
 * the open code it copies the message's signal number and id onto the plugin, shows the packet
 * with the theme from the message data, and logs an open event. For the close code it sets those
 * values only for the duration of closeRedBag and then resets both to 0. shouldDelay returns true
 * for every signal.
 */
package com.syronix.airclass.live.plugin.redbag;

import com.baidu.homework.common.utils.DateUtils;
import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.LiveActivityTask;
import com.baidu.media.LiveLogger;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.LiveStatLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RedBagMessageHandler extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * consumeMessage treats the first code as opening the packet and the second as closing it.
     */
    private static int[] REGISTER_CODES = {31031, 31032};
    private RedBagPlugin plugin;

    public RedBagMessageHandler(RedBagPlugin plugin) {
        this.plugin = plugin;
    }

    public static void reportOpen(LiveActivityTask config, long msgId) {
        if (PatchProxy.proxy(new Object[]{config, new Long(msgId)}, null, changeQuickRedirect, true, 21129, new Class[]{LiveActivityTask.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The lesson id is -1 when config is null. All values are turned into strings by
        // concatenation, and both the client clock and the approximate server clock are recorded
        // for the same event.
        LiveStatLogger.logEvent("zhibo", "liveredpacket", "lessonid", "" + (config == null ? -1L : config.mLessonId), "ctime", "" + System.currentTimeMillis(), "stime", "" + DateUtils.getApproximateServerTimeMillis(), "msgid", "" + msgId);
    }

    @Override
    public int[] getRegisterCode() {
        return REGISTER_CODES;
    }

    @Override
    public void consumeMessage(int signo, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{new Integer(signo), data}, this, changeQuickRedirect, false, 21128, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // mode is the raw data text of the current message. Here it appears only in the report
        // sent when the open signal arrives with no parsed data.
        String mode = getMessageModel().data;
        long msgId = getMessageModel().msgId;
        if (signo == 31031) {
            LiveLogger.log("收到打开红包......");
            if (data == null) {
                LiveLessonRouter.sendLiveStat(this.plugin != null ? this.plugin.config : null, signo, msgId, "解析红包数据出现异常 mode=[" + mode + "]");
                return;
            }
            String theme = data.optString("theme");
            // showRedBag reads signo and msgId to set the view's progress, so both must be stored
            // before it is called.
            this.plugin.signo = signo;
            this.plugin.msgId = msgId;
            this.plugin.showRedBag(theme);
            reportOpen(this.plugin != null ? this.plugin.config : null, msgId);
        } else if (signo == 31032) {
            LiveLogger.log("收到关闭红包......");
            this.plugin.signo = signo;
            this.plugin.msgId = msgId;
            this.plugin.closeRedBag(1);
            // After the reset, later uses of the plugin's signo and msgId, such as the
            // acknowledgement from a receive request, see 0 until the next open signal.
            this.plugin.signo = 0;
            this.plugin.msgId = 0;
        }
    }

    @Override
    public boolean shouldDelay(int signo) {
        return true;
    }
}
