/*
 * Listens for the single signal code 31055 and turns each message into a room-switch request on
 * the service. consumeMessage ignores the message when the room mode for this course and lesson is
 * 1. Otherwise it reads toLiveRoomId and appRouter from the JSON and forwards them only when both
 * are usable.
 */
package com.dradenor.yike.mvp.mix.change.banxue;

import android.text.TextUtils;

import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.FlowLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class BanxueChangeRoomSignalMessageConsumer extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getRegisterCode returns this shared static array itself, so changing its contents changes
     * the codes for every instance.
     */
    private static int[] codeArray = new int[]{31055};
    private IBanxueChangeRoomComponentService service;
    private long courseId;
    private long lessonId;

    public BanxueChangeRoomSignalMessageConsumer(IBanxueChangeRoomComponentService service, long courseId, long lessonId) {
        this.service = service;
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public void consumeMessage(int id, JSONObject jsonMessage) {
        if (PatchProxy.proxy(new Object[]{new Integer(id), jsonMessage}, this, changeQuickRedirect, false, 66916, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.service == null) {
            return;
        }

        // The room mode is looked up on each message rather than cached, using the course and
        // lesson ids given at construction.
        boolean isSide = RoomData.getCurrentRoomMode(this.courseId, this.lessonId) == 1;

        FlowLogger.debug("收到切课信令31055,是否旁听：" + isSide + ",信令数据：" + jsonMessage.toString());

        if (isSide) {
            FlowLogger.error("旁听学生收到切课信令，不处理 return");
            return;
        }
        SwitchBean mSwitchBean = new SwitchBean();
        // optLong yields 0 for a missing or non-numeric key, and optString yields an empty string
        // for a missing key. So {"toLiveRoomId":0,"appRouter":"x"}, or a message without
        // appRouter, is dropped by the check below. Only a positive id with a non-empty router is
        // forwarded.
        mSwitchBean.toLiveRoomId = jsonMessage.optLong("toLiveRoomId");
        String appRouter = jsonMessage.optString("appRouter");
        if (TextUtils.isEmpty(appRouter) || mSwitchBean.toLiveRoomId <= 0) {
            return;
        }
        this.service.changeBanxueClassRoom(mSwitchBean, appRouter);
    }

    @Override
    public int[] getRegisterCode() {
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int type) {
        return false;
    }
}
