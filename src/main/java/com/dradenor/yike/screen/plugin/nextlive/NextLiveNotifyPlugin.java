/*
 * Shows next-lesson prompts when a student leaves a live class or the class ends, and starts the
 * switch to the next lesson. Every prompt depends on the switching data copied into
 * NextLiveNotifyInfo and appears only when its isLiveSwitch flag is 1. One lazily created dialog
 * is shared by all prompts. The LiveChange object is rebuilt each time updateLiveChangeDate brings
 * new data. After release clears info, isHitStrategy returns false, so every show method does
 * nothing.
 */
package com.dradenor.yike.screen.plugin.nextlive;

import androidx.annotation.NonNull;

import com.baidu.media.ResultCallback16;
import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.syronix.airclass.live.plugin.base.BasePluginPresenter;
import com.dradenor.yike.screen.plugin.nextlive.input.NextLiveNotifyInfo;
import com.dradenor.yike.screen.plugin.nextlive.input.NextLiveNotifyRequest;
import com.dradenor.yike.screen.plugin.nextlive.view.NextLiveNotifyDialog;

public class NextLiveNotifyPlugin extends BasePluginPresenter {
    private static final String SUB_TAG = "NextLiveNotifyPlugin";
    public static TaggedLogger log = new TaggedLogger("liveChange", true);
    private NextLiveNotifyInfo info;
    private NextLiveNotifyRequest request;
    private NextLiveNotifyDialog dialog;

    // 距下节课开始时间的阈值(20分钟)
    private static final long DIFF_TIME = 20 * 60 * 1000;

    /**
     * Built from info's next course id, lesson id and delay; replaced on each update and null
     * after release.
     */
    private LiveChange liveChange;

    public NextLiveNotifyPlugin(@NonNull NextLiveNotifyInfo info, @NonNull NextLiveNotifyRequest request) {
        super(info.mActivity);
        this.info = info;
        this.request = request;

        // The ids and delay are read here. updateLiveChangeDate() later replaces info's data
        // and rebuilds this object from it.
        liveChange = new LiveChange(info.liveRoomActivity, info.getNextCourseId(), info.getNextLessonId(),
                info.getRandomDelay(), true);
    }

    /**
     * Must run before each use of dialog, because release sets it back to null.
     */
    private void check() {
        if (dialog == null) {
            dialog = new NextLiveNotifyDialog(info.mActivity);
        }
    }

    // 退出课堂时显示
    public void exitClassShowDialog() {
        log.e(SUB_TAG, "exitClassShowDialog");
        // 如果当前课堂命中切换
        if (isHitStrategy()) {
            log.e(SUB_TAG, "命中策略, showActiveExitDialog");

            check();
            dialog.showActiveExitDialog(info, new ResultCallback16<Object>() {
                @Override
                public void callback(Object result) {
                    log.e(SUB_TAG, "exitLive");
                    // Leaving the room is done by the request implementation, and only when the
                    // dialog reports its result.
                    request.exitLive();
                }
            });
        }
    }

    // 课堂真正结束时候的打底弹窗
    public void outClassShowDialog() {
        log.e(SUB_TAG, "outClassShowDialog");

        // The null checks cover calls made after release has cleared info.
        if (info != null
                && info.liveSwitching != null
                && isHitStrategy()) {
            log.e(SUB_TAG, "outClassShowDialog start Calculation time");

            long now = DateUtils.getApproximateServerTimeMillis();
            // Example: next start 1,000,000 s gives 1,000,000,000 ms; with now at 998,500,000 the
            // difference is 1,500,000, above 1,200,000, so the normal dialog shows. With now at
            // 999,000,000 it is 1,000,000 and the switching dialog shows. A lesson already
            // started, or a start time of 0, gives a negative difference and also takes the
            // switching branch.
            long diffTime = info.nextMillsStartTime - now;

            log.e(SUB_TAG, "time [ " + now + " ]"
                    + " nextMillsStartTime [ " + info.nextMillsStartTime + " ]"
                    + " diffTime [ " + diffTime + " ]");

            // 下节课开始时间与当前时间相差大于20分钟, 正常出提示
            if (diffTime > DIFF_TIME) {
                log.e(SUB_TAG, "outClassShowDialog 大于20分钟, showNormalOutOfClassDialog");
                showNormalOutOfClassDialog();
            } else {
                // 打底弹窗
                log.e(SUB_TAG, "outClassShowDialog 小于20分钟, showNormalOutOfClassDialog");
                showOutOfClassDialog();
            }
        }
    }

    // 真正课程结束时的弹窗
    private void showOutOfClassDialog() {
        // Checks again so this method does nothing when switching is off, whoever calls it.
        if (!isHitStrategy()) {
            return;
        }
        log.e(SUB_TAG, "showOutOfClassDialog");

        check();
        dialog.showOutOfClassDialog(info, new ResultCallback16<Object>() {
            @Override
            public void callback(Object result) {
                log.e(SUB_TAG, "changeLive");
                // Switches using the ids from the latest switching data.
                liveChange.changeLive();
            }
        });
    }

    // 大于20分钟时候的弹窗
    private void showNormalOutOfClassDialog() {
        if (!isHitStrategy()) {
            return;
        }
        log.e(SUB_TAG, "showNormalOutOfClassDialog");

        check();
        // No callback is passed, so this path offers no switch action.
        dialog.showNormalOutOfClassDialog(info);
    }

    @Override
    public void release() {
        log.e(SUB_TAG, "release");

        // Each member is released before it is cleared, so nothing keeps a reference to the
        // activity once release has run.
        if (dialog != null) {
            dialog.release();
            dialog = null;
        }
        if (liveChange != null) {
            liveChange.release();
            liveChange = null;
        }
        info = null;
        request = null;
    }

    /**
     * A null argument is ignored and the earlier data stays. Otherwise the old LiveChange is
     * released before a new one is built from the updated ids and delay.
     */
    public void updateLiveChangeDate(TeachingInitroom.CourseInfo.LiveSwitching liveSwitching) {
        if (info != null && liveSwitching != null) {
            info.setLiveSwitching(liveSwitching);
            if (liveChange != null) {
                liveChange.release();
            }
            liveChange = new LiveChange(info.liveRoomActivity, info.getNextCourseId(), info.getNextLessonId(),
                    info.getRandomDelay(), true);
        }
    }

    public boolean isHitStrategy() {
        // Only exactly 1 counts as a hit; createData leaves the flag at 0 when the server data is
        // null.
        if (info != null && info.liveSwitching != null && info.liveSwitching.isLiveSwitch == 1) {
            return true;
        }
        return false;
    }
}
