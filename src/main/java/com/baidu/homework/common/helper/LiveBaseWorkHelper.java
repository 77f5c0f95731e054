/*
 * A single shared helper that opens a lesson's playback and reports the click as a stats event.
 */
package com.baidu.homework.common.helper;

import android.app.Activity;

import com.baidu.media.LessonKey;
import com.baidu.media.PlaybackRouter;
import com.baidu.media.ChatLog2;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveBaseWorkHelper {

    public static final int REQUEST_DO_HOMEWORK = 1300;
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static LiveBaseWorkHelper instance = new LiveBaseWorkHelper();
    public static ChangeQuickRedirect changeQuickRedirect;

    private LiveBaseWorkHelper() {
    }

    public static LiveBaseWorkHelper getInstance() {
        return instance;
    }

    /**
     * 打开回放并上报点击事件
     */
    public void loadPlayBackData(Activity srcActivity, int lessionId, long classId, String stuId, String from) {
        // When PatchProxy reports the call as supported, the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{srcActivity, new Integer(lessionId), new Long(classId), stuId, from}, this, changeQuickRedirect, false, 6005, new Class[]{Activity.class, Integer.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ChatLog2.log("livebase 看回放.....start...");
        // The router always receives "homePage" as the source; the from argument reaches only the
        // stats event.
        PlaybackRouter.openPlayback(srcActivity, new LessonKey(lessionId, classId), stuId, "homePage");
        StatisticsBase.onNlogStatEvent("LIVE_INDEX_VIDEO_BUTTON_CLICKED","from", from);
    }

}
