/*
 * Routes incoming classroom signals to the main component service. getRegisterCode lists the four
 * codes this consumer handles, and consumeMessage sends each code with its JSON payload to one
 * service callback. The two push-stream codes share one handler and differ only in a boolean flag.
 * The answer-rank code is reduced to its lesson and live room ids before it is forwarded.
 */
package com.dradenor.yike.mvp.ssr.consumer;

import com.baidu.media.AbstractSignalConsumer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.ssr.config.SsrLog;
import com.dradenor.yike.mvp.ssr.service.ISsrMainComponentService;

import org.json.JSONObject;

public class SsrSignalConsumer extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SsrSignalConsumer";
    private ISsrMainComponentService service;
    private long lessonId;

    public SsrSignalConsumer(ISsrMainComponentService service,
                             long lessonId) {
        this.service = service;
        this.lessonId = lessonId;
    }

    @Override
    public void consumeMessage(int i, JSONObject jsonObject) {
        // When a hot patch supplies this method, the patched version runs and the body below is
        // skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(i), jsonObject}, this, changeQuickRedirect, false, 77665, new Class[]{Integer.TYPE, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // A consumer built with a null service drops every signal and logs once per message.
        if (service == null) {
            SsrLog.e(TAG, "service is null, return ");
            return;
        }

        // Codes not listed fall through and do nothing. For example, 37009 calls
        // onSwitchPushStreamModeEvent with true and 71004 calls it with false on the same payload.
        switch (i) {
            case 37009:
                service.onSwitchPushStreamModeEvent(jsonObject, true);
                break;
            case 71004:
                service.onSwitchPushStreamModeEvent(jsonObject, false);
                break;
            case 71003:
                service.onRankListChangedEvent(jsonObject);
                break;
            case 71002:
                // Missing keys default to 0, so a payload without lessonId forwards 0 rather than
                // failing.
                long theLessonId = jsonObject.optLong("lessonId", 0);
                long theLiveRoomId = jsonObject.optLong("liveRoomId", 0);
                service.onAnswerRankOrderChangedEvent(theLessonId, theLiveRoomId);
                break;
        }
    }

    @Override
    public int[] getRegisterCode() {
        // Keep this list in step with the switch in consumeMessage, because a code registered here
        // but absent there is received and ignored.
        return new int[]{
                37009, // 切换推流模式
                71004, // 切换推流模式
                71003, // 排名列表变化
                71002, // 答题排名顺序变化
        };
    }
}
