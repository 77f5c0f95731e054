/*
 * Handles five IM signal codes for voice mic. For each message it parses the SignalModel's data
 * string with GsonUtil2 into an AudioMicBean or an AudioMicMemberBean and calls the matching
 * IAudioMicService method. Every message is traced when it arrives. It is traced again after
 * dispatch only when a service is set.
 */
package com.dradenor.yike.mvp.plugin.audiomic;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.GsonUtil2;
import com.baidu.media.SignalModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicBean;
import com.dradenor.yike.mvp.plugin.audiomic.model.AudioMicMemberBean;

import org.json.JSONObject;

/**
 * 语音连麦信令消费
 */
public class AudioMicSignalConsumer extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the callback target. If it is null, messages are traced on arrival and nothing else
     * happens.
     */
    private IAudioMicService service;


    // IM注册信令
    public static int codeArray[] = new int[]{
            36100,
            36101,
            36102,
            83226,
            36103
    };

    public AudioMicSignalConsumer(IAudioMicService audioMicService) {
        this.service = audioMicService;
    }

    @Override
    public void consumeMessage(int code, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), jsonObject}, this, changeQuickRedirect, false, 70182, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The payload is parsed from the current SignalModel's data field. The jsonObject argument
        // is only used in the log lines.
        SignalModel task = getMessageModel();
        String data = task.data;
        int level = task.defaultLevel;
        // This trace runs before the service check, so even messages that are dropped are recorded
        // as arrived.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerArriveLayer(task);
        if (service != null) {
            // Mapping: 36100 calls start and 36101 calls end, both with an AudioMicBean. 83226
            // calls choseed, 36102 calls micOn and 36103 calls micOff, each with an
            // AudioMicMemberBean. There is no default case, so any other code skips dispatch but
            // still gets the end trace.
            switch (code) {
                case 36100:
                    AudioMicPlugin.L.e("consumer", "语音连麦开始信令(" + level + ")：" + code + ", 内容：" + jsonObject.toString());
                    // Start and end only need interactId and bizType, so the base bean is enough.
                    // The member signals below need uid, avatar and uname as well.
                    service.start(GsonUtil2.getInstance().parseJsonWithBuilder(data, AudioMicBean.class));
                    break;
                case 36101:
                    AudioMicPlugin.L.e("consumer", "语音连麦关闭信令(" + level + ")：" + code + ", 内容：" + jsonObject.toString());
                    service.end(GsonUtil2.getInstance().parseJsonWithBuilder(data, AudioMicBean.class));
                    break;
                case 83226:
                    AudioMicPlugin.L.e("consumer", "语音连麦被选中信令(" + level + ")：" + code + ", 内容：" + jsonObject.toString());
                    service.choseed(GsonUtil2.getInstance().parseJsonWithBuilder(data, AudioMicMemberBean.class));
                    break;
                case 36102:
                    AudioMicPlugin.L.e("consumer", "语音连麦下发结果信令(" + level + ")：" + code + ", 内容：" + jsonObject.toString());
                    service.micOn(GsonUtil2.getInstance().parseJsonWithBuilder(data, AudioMicMemberBean.class));
                    break;
                case 36103:
                    AudioMicPlugin.L.e("consumer", "语音连麦下麦信令(" + level + ")：" + code + ", 内容：" + jsonObject.toString());
                    service.micOff(GsonUtil2.getInstance().parseJsonWithBuilder(data, AudioMicMemberBean.class));
                    break;
            }
            SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(task);
        }
    }

    @Override
    public int[] getRegisterCode() {
        // Returns the shared static array itself, not a copy, so the base class registers exactly
        // these five codes. Any change to codeArray changes what is registered.
        return codeArray;
    }
}
