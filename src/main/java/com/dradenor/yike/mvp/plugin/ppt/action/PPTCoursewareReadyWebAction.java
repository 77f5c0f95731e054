/*
 * Reacts to the CoursewareReady front-end action, which reports the courseware load result as a
 * status code. It stamps LAST_READY_TIME and then branches on the host type. Status 1 marks the
 * FeStatusManger load as successful and any other status except 7 marks it failed. Status 7
 * triggers a lecture switch for an IActivity host or showLectureBpDialog for an IPlaybackActivity
 * host. Each host block ends by logging the YK_E37_127_1 event with whether_playback 0 or 1.
 */
package com.dradenor.yike.mvp.plugin.ppt.action;

import android.app.Activity;

import com.baidu.media.ControllerProvider;
import com.baidu.media.StatLogger;
import com.baidu.media.HybridLogger;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.yike.mvp.inter.act.IActivity;
import com.dradenor.yike.mvp.playback.control.IPlaybackActivity;
import com.dradenor.yike.mvp.playback.plugin.bar.BaseControlBar;
import com.dradenor.yike.mvp.plugin.common.util.MvpStat;
import com.dradenor.yike.mvp.plugin.ppt.DARK_STAT_TYPE;
import com.dradenor.yike.mvp.plugin.ppt.PPTPlugin;
import com.dradenor.yike.mvp.plugin.ppt.util.FeStatusManger;
import com.dradenor.yike.mvp.plugin.switchlecture.ISwitchLectureComponentService;

import org.json.JSONObject;

@FeAction(name = "CoursewareReady")
public class PPTCoursewareReadyWebAction extends LectureAction {
    /**
     * Wall-clock time of the latest CoursewareReady call, shared statically across instances. It
     * is set before the host checks, so it updates even for hosts of neither type.
     */
    public static long LAST_READY_TIME;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLectureAction(Activity activity, JSONObject params, HybridWebView.ReturnCallback callback, PPTPlugin plugin) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback, plugin}, this, changeQuickRedirect, false, 74927, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class, PPTPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        HybridLogger.logError("ppt PPTCoursewareReadyWebAction params [ " + params + " ] ");
        // Defaults to -1 when status is absent, which falls to the failure branch: {"status":1}
        // succeeds, {} fails.
        int optInt = params.optInt("status", -1);
        LAST_READY_TIME = System.currentTimeMillis();
        if (activity instanceof IActivity) {
            // Recorded before the status branches, so the dark stat is kept even when status 7
            // returns early below.
            plugin.recordDarkStat(DARK_STAT_TYPE.COURSE_WARE_READY, optInt, -1);
            FeStatusManger feStatusManger = plugin.getFeStatusManger();
            String realLoadUrl = plugin.getRealLoadUrl();
            if (optInt == 1) {
                HybridLogger.logError("ppt PPTCoursewareReadyWebAction \u8bfe\u4ef6\u52a0\u8f7d\u6210\u529f ");
                feStatusManger.loadSuccess();
            } else if (optInt == 7) {
                // Courseware loaded from the network ends handling here; only local courseware switches lecture
                try {
                    if (realLoadUrl.startsWith("http:")) {
                        return;
                    }
                    if (realLoadUrl.startsWith("https://")) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ISwitchLectureComponentService iSwitchLectureComponentService = ControllerProvider.getInstance().getManager(ISwitchLectureComponentService.class);
                if (iSwitchLectureComponentService != null) {
                    iSwitchLectureComponentService.switchLecture(true, 2);
                }
            } else {
                HybridLogger.logError("ppt PPTCoursewareReadyWebAction \u8bfe\u4ef6\u52a0\u8f7d\u5931\u8d25 ");
                feStatusManger.loadFail();
            }
            // task_result is "0" only for status 1, and open_status is "1" only for a file: URL,
            // so a local success logs task_result 0 and open_status 1.
            StatLogger.logEvent(MvpStat.YK_E37_127_1, "whether_playback", String.valueOf(0), "task_result", optInt == 1 ? "0" : "1", "open_status", realLoadUrl.startsWith("file:") ? "1" : "0");
        }
        // Not an else branch, so an activity implementing both IActivity and IPlaybackActivity
        // runs both blocks and logs the event twice.
        if (activity instanceof IPlaybackActivity) {
            IPlaybackActivity iPlaybackActivity = (IPlaybackActivity) activity;
            BaseControlBar controlBar = iPlaybackActivity.getControlBar();
            String realLoadUrl = plugin.getRealLoadUrl();
            // Applied before the status check, so it holds even when status 7 returns early; only
            // a value of 1 hides the speed display.
            if (params.optInt("hidePlaybackSpeed", 0) == 1) {
                controlBar.hideSpeedShow(true);
            } else {
                controlBar.hideSpeedShow(false);
            }
            FeStatusManger feStatusManger = plugin.getFeStatusManger();
            if (optInt == 1) {
                HybridLogger.logError("ppt PPTCoursewareReadyWebAction \u8bfe\u4ef6\u52a0\u8f7d\u6210\u529f ");
                feStatusManger.loadSuccess();
            } else if (optInt == 7) {
                // Courseware loaded from the network ends handling here; only local courseware shows the dialog
                try {
                    if (realLoadUrl.startsWith("http:")) {
                        return;
                    }
                    if (realLoadUrl.startsWith("https://")) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iPlaybackActivity.getPresenter().showLectureBpDialog(true);
            } else {
                HybridLogger.logError("ppt PPTCoursewareReadyWebAction \u8bfe\u4ef6\u52a0\u8f7d\u5931\u8d25 ");
                feStatusManger.loadFail();
            }
            // Same event as the IActivity block, but with whether_playback set to 1.
            StatLogger.logEvent(MvpStat.YK_E37_127_1, "whether_playback", String.valueOf(1), "task_result", optInt == 1 ? "0" : "1", "open_status", realLoadUrl.startsWith("file:") ? "1" : "0");
        }
    }
}
