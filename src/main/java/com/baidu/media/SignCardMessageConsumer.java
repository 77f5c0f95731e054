/*
 * Handles signal codes 31008, 31019 and 31022 for a yes/no card overlay. 31008 logs a receive
 * statistic for live lessons, then updates and shows the presenter. 31019 sets the yes and no
 * rates from the JSON content. 31022 logs a statistic, then updates, hides, sends a live stat with
 * offset 3 and resets the presenter. When the presenter is missing, each branch sends an error
 * stat through LiveLessonRouter instead.
 */
package com.baidu.media;

import com.baidu.homework.common.statistics.StatisticsBase;

import org.json.JSONObject;

/**
 * 是否卡
 *
 */

public class SignCardMessageConsumer extends AbstractSignalConsumer {

    /**
     * getRegisterCode returns these codes. consumeMessage has a branch for each one, and any other
     * code passes through with no action.
     */
    private int[] registerCodes = {31008, 31019, 31022};

    private Overlay presenter;
    private LiveLessonParams lessonInfo;

    public SignCardMessageConsumer(Overlay presenter, LiveLessonParams lessonInfo) {
        this.presenter = presenter;
        this.lessonInfo = lessonInfo;
    }

    @Override
    public void consumeMessage(int cmd, JSONObject content) {

        String clientMsgId = String.valueOf(getMessageModel().msgId);
        // The value passed as serverTime to the presenter and the stats is the message's msgId,
        // the same number used for clientMsgId.
        long serverTime = getMessageModel().msgId;
        // Falls back to 0 when either the presenter or its data is null.
        long lessonId = presenter != null && presenter.getData() != null ? presenter.getData().mLessonId : 0;
        //判断是否卡
        if (cmd == 31008) {
            //来源统计
            if (null != lessonInfo && null != lessonInfo.mType && lessonInfo.mType == LessonType.LIVE_LESSON) {
                StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE", new String[]{"signNo", "31008", "sign", "SIGN_NO_NOTIFY_YES_CARD", "lesson", lessonId+""});
            }
            if (null != presenter) {
                presenter.update(cmd, serverTime);
                presenter.show();
            } else {
                LiveLessonRouter.sendLiveStat(lessonInfo, cmd, serverTime, "展示是否卡出错 presenter==null");
            }
        } else if (cmd == 31019) {//更新是否卡结果
            // A null content takes the same error-stat branch as a null presenter. With org.json
            // optInt, a missing key gives 0.
            if (null != presenter && null != content) {
                presenter.setSize(content.optInt("yesRate"), content.optInt("noRate"));
            } else {
                LiveLessonRouter.sendLiveStat(lessonInfo, cmd, serverTime, "更新是否卡结果出错 presenter==null");
            }
        } else if (cmd == 31022) {//关闭是否卡
            //来源统计
            if (null != lessonInfo && null != lessonInfo.mType && lessonInfo.mType == LessonType.LIVE_LESSON) {
                StatisticsBase.onNlogStatEvent("LIVE_LCS_RECEIVE", new String[]{"signNo", "31022", "sign", "SIGN_NO_NOTIFY_YES_CARD_CLOSE", "lesson", lessonId+""});
            }
            if (null != presenter) {
                presenter.update(cmd, serverTime);
                presenter.hide();
                LiveLessonRouter.sendLiveStatWithOffset(lessonInfo, cmd, serverTime, 3, "WhetherLcsRecvParser-lcs");
                // After hiding, the presenter is reset with code 0 and time 0L, so the next 31008
                // starts from a cleared state.
                presenter.update(0, 0L);
            } else {
                LiveLessonRouter.sendLiveStat(lessonInfo, cmd, serverTime, "关闭是否卡出错 presenter==null");
            }
        }
    }

    @Override
    public int[] getRegisterCode() {
        return registerCodes;
    }

    @Override
    public boolean shouldDelay(int cmd) {
        // Returns false for every code.
        return false;
    }
}
