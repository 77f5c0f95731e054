/*
 * Handles signal 31050 for the live room activity by converting the signal data to a SwitchBean
 * and passing it to changeClassRoom with the activity's current course and lesson ids. Nothing
 * happens when the activity is null or when the room mode for those ids is 1, which the logs call
 * auditing (旁听).
 */
package com.dradenor.yike.screen.change;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.FlowLogger;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.SwitchBean;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.screen.LiveRoomActivity;

import org.json.JSONObject;

public class TeacherChangeParser extends AbstractSignalConsumer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveRoomActivity activity;

    //注册的消息号
    private static int[] codeArray = {31050};

    @Override
    public int[] getRegisterCode() {
        // Returns the shared static array, whose only code is 31050.
        return codeArray;
    }

    @Override
    public boolean shouldDelay(int sigNo) {
        return false;
    }

    @Override
    public void consumeMessage(int sigNo, JSONObject data) {
        // A registered patch may take over the call. A missing activity also ends it, because
        // every later step reads the activity's data.
        if (PatchProxy.proxy(new Object[]{new Integer(sigNo), data}, this, changeQuickRedirect, false, 79349, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }

        L.e("changeClass", "收到切课信令31050：" + data.toString());
        // Room mode 1 for the current course and lesson counts as auditing, and that stops
        // processing below.
        boolean isSide = RoomData.getCurrentRoomMode(activity.getData().courseId, activity.getData().lessonId) == 1;
        FlowLogger.debug("收到切课信令31050,是否旁听：" + isSide
                + ",信令数据：" + data.toString());
        if (isSide) {
            //旁听学生不处理
            FlowLogger.error("旁听学生收到切课信令，不处理 return");
            return;
        }
        SwitchBean switchBean = SwitchBean.convertSignal(data);
        activity.changeClassRoom(activity.getData().courseId, activity.getData().lessonId, switchBean);
    }

    public TeacherChangeParser(LiveRoomActivity activity) {
        this.activity = activity;
    }
}
