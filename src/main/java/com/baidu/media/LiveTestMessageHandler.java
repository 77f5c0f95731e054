/*
 * Signal consumer registered for codes 31025, 31026 and 31044 that forwards each message to a
 * LiveTestEntryPlugin. For 31025 and 31044 it adds msg_id to the JSON and passes it to
 * showFromSocket, or logs a failure tag when the JSON is null, and then reports a stat event. For
 * 31026 it calls closeLiveTest. The message text and id come from getMessageModel(), not from the
 * JSON argument.
 */
package com.baidu.media;

import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.plugin.livetest.LiveTestEntryPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTestMessageHandler extends AbstractSignalConsumer {
    private static int[] registerCodes = new int[]{
            31025,
            31026,
            31044,
    };

    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveTestEntryPlugin plugin;

    public LiveTestMessageHandler(LiveTestEntryPlugin plugin) {
        super();
        this.plugin = plugin;
    }

    @Override
    public int[] getRegisterCode() {
        return registerCodes;
    }

    public static void reportTestEvent(LiveTestPresenter manager, long msgId) {
        // When PatchProxy reports the call as supported, the method returns at once and skips all
        // the work below.
        if (PatchProxy.proxy(new Object[]{manager, new Long(msgId)}, null, changeQuickRedirect, true, 20492, new Class[]{LiveTestPresenter.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null manager logs lesson id -1; for example, msgId 42 is logged as msgid "42".
        String lessonId = "" + (manager == null ? -1L : manager.mLessonId);
        String ctimeStr = System.currentTimeMillis() + "";
        String msgIdStr = msgId + "";

        LiveStatLogger.logEvent("zhibo", "liveclasstest",
                "lessonid", lessonId,
                "ctime", ctimeStr,
                "stime", DateUtils.getApproximateServerTimeMillis() + "",
                "msgid", msgIdStr
        );
    }

    @Override
    public boolean shouldDelay(int signo) {
        // Returns true for every code, whatever signo is.
        return true;
    }

    @Override
    public void consumeMessage(int signo, JSONObject msgData) {
        if (PatchProxy.proxy(new Object[]{new Integer(signo), msgData}, this, changeQuickRedirect, false, 20491, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        String content = getMessageModel().data;
        long msgId = getMessageModel().msgId;
        ChatLog.debug("test  堂堂测入口 : " + content);

        // Codes other than the three handled here produce only the debug log above.
        switch (signo) {
            case 31044:
            case 31025:
                //打开堂堂测
                ChatLog.debug("收到打开堂堂测信令... ");
                if (msgData != null) {
                    try {
                        // A failed put is only printed; the message is still shown below, just
                        // without msg_id.
                        msgData.put("msg_id", msgId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (msgData != null) {
                    this.plugin.msgId = msgId;
                    this.plugin.signo = signo;
                    this.plugin.showFromSocket(msgData);
                } else {
                    ExerciseLog.sendLiveTag(null, signo, msgId, "解析堂堂测数据失败 model=[" + content + "]");
                }

                // Runs in both outcomes, including when the JSON was null.
                reportTestEvent(this.plugin.getLiveTestInfo(), msgId);
                break;
            case 31026:
                //关闭堂堂测
                ChatLog.debug("收到关闭堂堂测信令...");
                this.plugin.msgId = msgId;
                this.plugin.signo = signo;
                this.plugin.closeLiveTest();
                // Both fields are reset to 0 after closing, so the plugin sees this message's
                // msgId and signo only while closeLiveTest runs.
                this.plugin.msgId = 0;
                this.plugin.signo = 0;
                break;
        }

    }
}
