/*
 * Subscribes to five signal codes and passes each parsed payload to a chat delegate.
 * consumeMessage ignores originBean and parses the data string of the current message model
 * instead. It dispatches by code and records trace points on arrival and at the end.
 */
package com.dradenor.yike.mvp.plugin.plugin.interactchat;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.SignalModel;
import com.baidu.media.Logger11;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.plugin.interactchat.delegate.ChatSignalHandleDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractChatParser extends AbstractSignalConsumer {

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int i) {
        // Signals are never delayed.
        return false;
    }

    private ChatSignalHandleDelegate handleDelegate;

    public InteractChatParser(ChatSignalHandleDelegate handleDelegate) {
        this.handleDelegate = handleDelegate;
    }

    /**
     * Each code needs a case in consumeMessage. A code registered without one is parsed and then
     * dropped.
     */
    private static final int[] codeArray = new int[]{33002, 33003, 33001, 36117, 36122};

    @Override
    public void consumeMessage(int signalCode, JSONObject originBean) {

        // The model is fetched once for both trace calls, and its data is read again below.
        SignalModel messageModel = getMessageModel();
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(messageModel);
        String result = getMessageModel().data;
        JSONObject json;
        // Bad JSON is printed and the delegate is not called.
        try {
            json = new JSONObject(result);
            switch (signalCode) {
                case 33001://聊天msgid=33001
                    handleDelegate.onReceiveChatMessage(json);
                    break;
                case 33002://老师禁言msgid=33002
                    Logger11.log("被禁言... " + json);
                    if (handleDelegate != null) {
                        handleDelegate.onShutUpOn(json);
                    }
                    break;
                case 33003://老师解禁msgid=33003
                    Logger11.log("解禁..." + json);
                    if (handleDelegate != null) {
                        handleDelegate.onShutUpOff(json);
                    }
                    break;
                case 36117://评论置顶
                    handleDelegate.onReceiveCommentTopMessage(json);
                    break;
                case 36122://仅老师消息
                    handleDelegate.onReceiveOnlyTeacherMessage(json);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The end trace is recorded even after a parse failure.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(messageModel);
    }
}
