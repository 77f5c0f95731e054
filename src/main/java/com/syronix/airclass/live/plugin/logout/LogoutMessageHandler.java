/*
 * Listens for signalling code 31039, decodes the message data into a LogoutBean with Gson, and
 * calls the plugin's logout listener when the message names the current lesson and carries a newer
 * millisecond stamp than the params hold. A stat is sent both when the activity is missing and
 * when a logout is handled. Messages are never delayed.
 */
package com.syronix.airclass.live.plugin.logout;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.LiveLessonRouter;
import com.baidu.media.Logger11;
import com.baidu.homework.common.net.model.v1.LogoutBean;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LogoutMessageHandler extends AbstractSignalConsumer {
    // 登出消息的信令码
    private static int[] registerCode = {31039};
    private LogoutPlugin plugin;

    public LogoutMessageHandler(LogoutPlugin plugin) {
        super();
        this.plugin = plugin;
    }

    @Override
    public int[] getRegisterCode() {
        return registerCode;
    }

    @Override
    public void consumeMessage(int code, JSONObject json) {
        // The message model's production time is reused for both stat reports below.
        long currentTimeMillis = getMessageModel().timeProduce;
        switch (code) {
            case 31039:
                // With no activity, an error stat is sent and the payload is never parsed.
                if (null == this.plugin.inputer.mActivity){
                    LiveLessonRouter.sendLiveStat(plugin == null ? null : plugin.inputer, code, currentTimeMillis, "展示单点登录弹框出现错误（mActivity=null）");
                    return;
                }
                LogoutBean logoutBean = new Gson().fromJson(getMessageModel().data, LogoutBean.class);
                Logger11.log("LogoutPresenter.receiveMessage, presenter.inputer.millisecond=["+this.plugin.inputer.millisecond+"]");
                // Both must hold: same lesson, and local millisecond strictly smaller; e.g. local
                // 1000 and message 1500 logs out, while equal 1500 does not.
                if (this.plugin.inputer.mLessonId == logoutBean.getLessonId() && this.plugin.inputer.millisecond < logoutBean.getMilliSecond()) {
                    plugin.logoutListener.onLogout();
                    LiveLessonRouter.sendLiveTick(plugin == null ? null : plugin.inputer, code, currentTimeMillis);
                }
        }
    }

    @Override
    public boolean shouldDelay(int messageId) {
        // Returning false hands every message over at once, whatever its id.
        return false;
    }

}
