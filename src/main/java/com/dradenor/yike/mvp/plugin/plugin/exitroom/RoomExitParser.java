/*
 * Listens for the room-exit signal and hands its text to RoomExitPlugin. getRegisterCode tells the
 * message bus which codes to deliver, and shouldDelay answers false for every code. consumeMessage
 * parses the payload with Gson and passes its content and notice type to the plugin's
 * dealWithExit.
 */
package com.dradenor.yike.mvp.plugin.plugin.exitroom;

import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.GsonHolder;
import com.baidu.homework.common.net.model.v1.RoomExitLcsBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RoomExitParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 退出房间
    public static int[] codeArray = {38001};

    private RoomExitPlugin presenter;

    public RoomExitParser(RoomExitPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void consumeMessage(int msgCode, JSONObject data) {
        // When the Robust redirect reports the call as handled, the rest of this body is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(msgCode), data}, this, changeQuickRedirect, false, 73778, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // The JSON text to parse comes from getMessageModel().data.
        String json = getMessageModel().data;
        switch (msgCode) {
            case 38001:// 退出房间
                // A missing activity or an empty payload drops the message, so no dialog is
                // attempted once the screen is gone.
                if (presenter.inputer.mActivity == null || TextUtils.isEmpty(json)) {
                    return;
                }
                RoomExitLcsBean livingBean = GsonHolder.getGson().fromJson(json, RoomExitLcsBean.class);
                // A null bean or empty content also shows nothing. noticeType is forwarded
                // unchanged.
                if (livingBean != null && !TextUtils.isEmpty(livingBean.content)) {
                    presenter.dealWithExit(livingBean.content, livingBean.noticeType);
                }
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int msgCode) {
        //根据消息类型来确定是否需要存储到缓冲队列
        return false;
    }
}
