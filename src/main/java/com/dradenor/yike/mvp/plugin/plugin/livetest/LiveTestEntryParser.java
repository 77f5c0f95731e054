/*
 * Consumes live signals for the in-class test entry and routes them to the entry plugin. Every one
 * of the five registered codes has a case. Codes 36006 and 36104 add the message id to the
 * payload, read interactId from the message data, call show when a payload exists and log a
 * statistics event. The other three codes call hideFormLcs, commitFromLcs and closeAll. The course
 * and lesson ids passed to show come from setId and stay 0 until setId is called.
 */
package com.dradenor.yike.mvp.plugin.plugin.livetest;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.LiveStatLogger;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.service.IMvpSignalTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.yike.mvp.plugin.plugin.livetest.input.LiveTestInfo;
import com.dradenor.yike.mvp.plugin.plugin.livetest.live.ClassPracticePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveTestEntryParser extends AbstractSignalConsumer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private LiveTestEntryPlugin liveTestEntryPlugin;

    private long lessonId;
    private long courseId;

    /**
     * This array is shared by all instances and returned as-is by getRegisterCode.
     */
    private static int[] codeArray = {
            36006,
            36007,
            36104,
            36105,
            36106,
    };

    public LiveTestEntryParser(LiveTestEntryPlugin liveTestEntryPlugin) {
        this.liveTestEntryPlugin = liveTestEntryPlugin;
    }

    @Override
    public boolean shouldDelay(int i) {
        return true;
    }

    public void setId(long courseId,long lessonId){
        this.courseId = courseId;
        this.lessonId = lessonId;
    }

    @Override
    public int[] getRegisterCode() {

        return codeArray;
    }

    @Override
    public void consumeMessage(int cmd, JSONObject dat) {
        if (PatchProxy.proxy(new Object[]{cmd, dat}, this, changeQuickRedirect, false, 74161, new Class[]{int.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }

        final String data = getMessageModel().data;
        final long msgId = getMessageModel().msgId;
        long interactId = 0;

        // Any exception from the service lookup or the trace call is swallowed, so tracing never
        // stops the dispatch below.
        try {
            IMvpSignalTrace trace = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
            if (trace != null) {
                trace.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
            }
        } catch (Exception ignored) {
        }

        ClassPracticePresenter.L.e("recvMsg","test  堂堂测入口 : " + data);
        switch (cmd) {
            case 36006:
            case 36104:
                ClassPracticePresenter.L.e("recvMsg", "收到打开堂堂测信令... ");
                try {
                    // msg_id is added to the payload before show, so the plugin finds the signal
                    // id inside dat.
                    if (null != dat) {
                        dat.put("msg_id", msgId);
                    }
                    // optLong yields 0 when interactId is absent; if data is not valid JSON, the
                    // exception is printed, interactId stays 0 and show still runs.
                    interactId = new JSONObject(data).optLong("interactId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // A null payload skips show, but the statistics event below is still logged.
                if (null != dat) {
                    liveTestEntryPlugin.show(dat, interactId, courseId, lessonId, getMessageModel());
                }

                // getLiveTestInfo returns null once the plugin is destroyed; the logger then
                // reports lesson id -1.
                onLogReportStatistics(liveTestEntryPlugin.getLiveTestInfo(),msgId);
                break;

            case 36007:
                ClassPracticePresenter.L.e("recvMsg", "收到关闭堂堂测信令...");
                liveTestEntryPlugin.hideFormLcs(getMessageModel());
                break;

            case 36105:
                ClassPracticePresenter.L.e("recvMsg", "收到提交信令");
                liveTestEntryPlugin.commitFromLcs(getMessageModel());
                break;

            case 36106:
                ClassPracticePresenter.L.e("recvMsg", "收到关闭弹窗信令");
                liveTestEntryPlugin.closeAll(getMessageModel());
                break;

            default:
                break;
        }
    }

    private void onLogReportStatistics(LiveTestInfo inputer, long msgId) {
        if (PatchProxy.proxy(new Object[]{inputer, msgId}, this, changeQuickRedirect, false, 74162, new Class[]{LiveTestInfo.class, long.class}, Void.TYPE).isSupported) {
            return;
        }

        // Logs one event whose values are all strings: the lesson id or -1, the device clock, the
        // approximate server clock and the message id.
        LiveStatLogger.logEvent("zhibo","liveclasstest","lessonid",(inputer == null? -1L:inputer.mLessonId) + "","ctime", System.currentTimeMillis() + "","stime", DateUtils.getApproximateServerTimeMillis() + "","msgid",msgId +"");

    }

}
