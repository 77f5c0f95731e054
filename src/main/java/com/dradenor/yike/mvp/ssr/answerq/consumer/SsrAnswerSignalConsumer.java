/*
 * Receives the four answer-session signals for one live room, parses each payload into an
 * SsrAnswerModel and forwards it to the answer service by message id. A message is dropped when no
 * service was given, when its payload names another room, or when the user already rejected that
 * interaction.
 */
package com.dradenor.yike.mvp.ssr.answerq.consumer;

import com.baidu.media.AbstractSignalConsumer;
import com.dradenor.yike.mvp.ssr.answerq.model.SsrAnswerModel;
import com.dradenor.yike.mvp.ssr.answerq.service.ISsrAnswerComponentService;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.utils.SignalLocalRecordUtil;

import org.json.JSONObject;

public class SsrAnswerSignalConsumer extends AbstractSignalConsumer {
    private static final String TAG = "SsrAnswerSignalConsumer";

    private ISsrAnswerComponentService service;
    private long liveRoomId;

    public SsrAnswerSignalConsumer(ISsrAnswerComponentService service, long liveRoomId) {
        this.service = service;
        this.liveRoomId = liveRoomId;
    }

    @Override
    public void consumeMessage(int msgId, JSONObject json) {
        // Without a service nothing can handle the signal, so the payload is not even parsed.
        if (service == null) {
            SsrLog.e(TAG, "service is null, return ");
            return;
        }

        // The JSONObject is turned back into text so Gson can map it onto the model fields.
        SsrAnswerModel model = SsrAnswerModel.transferFrom(json.toString());
        if (model.liveRoomId != liveRoomId) {
            SsrLog.e(TAG, "liveRoomId exception: " + model.liveRoomId + " , " + liveRoomId);
            return;
        }
        // A stored rejection for this room and interaction drops every later signal of that
        // interaction, including cancel and end.
        if (SignalLocalRecordUtil.isRejectListen(model.liveRoomId, model.interactId)) {
            SsrLog.e(TAG, "之前已经点击过拒绝，不做处理: " + model.lessonId + " , " + liveRoomId);
            return;
        }
        // Any id other than the four cases below is ignored without a log.
        switch (msgId) {
            case 36031:  // 请求连接
                service.requestAnswerQuestion(model);
                break;
            case 36032:  // 开始连接
                service.startAnswerQuestion(model);
                break;
            case 36033:  // 取消连接
                service.cancelAnswerQuestion(model);
                break;
            case 36034:   // 结束连接
                service.endAnswerQuestion(model);
                break;
        }
    }


    @Override
    public int[] getRegisterCode() {
        return code();
    }

    /**
     * Static so the list is readable without an instance; it must hold the same ids that the
     * switch in consumeMessage handles.
     */
    public static int[] code() {
        return new int[]{
                36031,
                36032,
                36033,
                36034,
        };
    }
}
