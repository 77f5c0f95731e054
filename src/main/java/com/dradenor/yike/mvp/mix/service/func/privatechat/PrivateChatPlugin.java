/*
 * Turns decoded private chat text into a toast. showPrivateChatMsg builds a MessageInfo with a
 * scene type, zero delay and a show time of 5. It then shows that on the shared
 * intelligent-concern toast view and records a show log. When no toast view was given, incoming
 * messages are ignored.
 */
package com.dradenor.yike.mvp.mix.service.func.privatechat;

import android.app.Activity;

import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.baidu.homework.livecommon.baseroom.model.AssistantInfo;
import com.syronix.ai.AISDKStrategeManager;
import com.dradenor.yike.mvp.mix.service.func.chat.MixChatLog;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.IntelligentConcernToastView;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.model.MessageInfo;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentConcernManager;
import com.dradenor.yike.mvp.plugin.plugin.intelligentconcern.util.IntelligentNlogUtils;

public class PrivateChatPlugin extends PluginPresenterV2 implements PrivateChatHandler {

    /**
     * May be null; showPrivateChatMsg then does nothing.
     */
    private final IntelligentConcernToastView mToastView;


    public PrivateChatPlugin(final Activity activity,final IntelligentConcernToastView toastView, final AssistantInfo assistantInfo) {
        super(activity);
        mToastView = toastView;

    }
    private void intellgentShowNlog(MessageInfo msg) {
        // AIVersion is a static field that the log utility reads, so it is refreshed right before
        // each log call.
        IntelligentNlogUtils.AIVersion = AISDKStrategeManager.getVersion();
        IntelligentNlogUtils.intellgentShowNlog(msg);

    }
    public MessageInfo getPrivateChatMsg(String content,boolean isRetro) {

        MessageInfo msg = new MessageInfo();
        // A retro message gets scene type 1. Any other gets the assistantChat ordinal plus one, so
        // the two kinds differ only if that ordinal is not zero.
        msg.sceneType = isRetro ? 1: IntelligentConcernManager.AnswerType.assistantChat.ordinal() + 1;
        msg.message = content;
        // Shown at once, with showTime fixed at 5 for every private message.
        msg.delayTime = 0;
        msg.showTime = 5;
        MixChatLog.L.d("privateChat","收到私聊，得到提示的Message对象",msg);

        return msg;

    }
    @Override
    public void showPrivateChatMsg(String msg,boolean isReqtro) {
        if (mToastView != null) {
            MessageInfo msgInfo = getPrivateChatMsg(msg,isReqtro);
            if (msgInfo != null) {
                mToastView.show(msgInfo);
                intellgentShowNlog(msgInfo);
            }
        }
    }
}
