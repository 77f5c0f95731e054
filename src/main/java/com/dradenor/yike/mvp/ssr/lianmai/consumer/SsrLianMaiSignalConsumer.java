/*
 * Handles the four one-to-one signals listed in code() for a single live room. consumeMessage
 * parses each payload into SsrLianMainModel. It drops messages meant for another room and messages
 * for an interaction the user has already rejected locally. Only then does it map the code to the
 * request, start, cancel or end callback on the service. getRegisterCode returns the same list as
 * code(), so the handled codes are defined in one place.
 */
package com.dradenor.yike.mvp.ssr.lianmai.consumer;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.lianmai.model.SsrLianMainModel;
import com.dradenor.yike.mvp.ssr.lianmai.service.ISsrLianMainComponentService;
import com.dradenor.yike.mvp.ssr.utils.SignalLocalRecordUtil;

import org.json.JSONObject;

public class SsrLianMaiSignalConsumer extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SsrLianMaiSignalConsumer";
    private ISsrLianMainComponentService service;
    /**
     * The room this consumer accepts; every message is compared against it before dispatch.
     */
    private long liveRoomId;

    public SsrLianMaiSignalConsumer(ISsrLianMainComponentService service,
                                     long liveRoomId) {
        this.service = service;
        this.liveRoomId = liveRoomId;
    }

    /**
     * Static, so the handled codes can be read without an instance. Each call builds a new array,
     * so callers can change their copy without affecting others.
     */
    public static int[] code() {
        return new int[]{
                36027, // 私聊一对一连麦-请求
                36028, // 一对一连麦-开始互动
                36029, // 私聊连麦-取消/拒绝连麦
                36030, // 私聊连麦-挂断
        };
    }

    @Override
    public void consumeMessage(int i, JSONObject jsonObject) {
        // When a hot patch supplies this method, the patched version runs and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(i), jsonObject}, this, changeQuickRedirect, false, 77666, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (service == null) {
            SsrLog.e(TAG, "service is null, return ");
            return;
        }
        // The payload is turned back into text and parsed into the model through the shared Gson
        // instance.
        SsrLianMainModel model = SsrLianMainModel.transferFrom(jsonObject.toString());
        // Logs at error level for every message. isForMe only feeds this log line and does not
        // filter the message.
        SsrLog.e(TAG, "连麦 " + model.toString() + " , " + model.isForMe() + " , " + LiveCommonHelper.getInstance().getUid3());

        long liveRoomId = model.liveRoomId;
        // A message for another room is dropped before any callback. For example, a model
        // liveRoomId of 200 on a consumer built with 100 is dropped.
        if (liveRoomId != this.liveRoomId) {
            SsrLog.e(TAG, "liveRoomId exception: " + model.liveRoomId + " , " + this.liveRoomId);
            return;
        }
        // Runs after the room check, so the rejection lookup always uses this consumer's room id
        // together with the message's interactId.
        if (SignalLocalRecordUtil.isRejectListen(liveRoomId, model.interactId)) {
            SsrLog.e(TAG, "之前已经点击过拒绝，不做处理: " + model.lessonId + " , " + this.liveRoomId);
            return;
        }

        // Any other code does nothing.
        switch (i) {
            case 36027: // 私聊一对一连麦-请求
                service.requestLianMain(model);
                break;
            case 36028: // 私聊一对一连麦-开始互动
                service.startLianMain(model);
                break;
            case 36029: // 私聊一对一连麦-取消/拒绝连麦
                service.cancelLianMain(model);
                break;
            case 36030: // 私聊一对一连麦-挂断
                service.endLianMain(model);
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        // Returns the patched array when a patch is present; otherwise returns the list from
        // code().
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 77667, new Class[0], int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        return code();
    }
}
