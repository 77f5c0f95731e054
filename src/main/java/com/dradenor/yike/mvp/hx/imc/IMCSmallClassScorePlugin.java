/*
 * Validates score payloads against the current lesson before passing them on. updateUserScore runs
 * identifyData against the ScoreInputer's room, lesson and group ids. Only a match is forwarded to
 * the requester, and a mismatch is logged as an error.
 */
package com.dradenor.yike.mvp.hx.imc;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.dradenor.yike.mvp.hx.imc.receivescore.IMCSmallClassScoreRequester;
import com.dradenor.yike.mvp.hx.score.ScoreInputer;

public class IMCSmallClassScorePlugin extends PluginPresenterV2 {

    private IMCSmallClassScoreRequester requester;
    /**
     * Public because the signal parser reads the inputer's activity through it.
     */
    public ScoreInputer inputer;
    TaggedLogger logger = new TaggedLogger("IMCSmallClassScorePlugin", true);

    public IMCSmallClassScorePlugin(ScoreInputer ip, IMCSmallClassScoreRequester or) {
        super(ip.mActivity);
        inputer = ip;
        requester = or;
    }

    /**
     * Room-scoped payloads need room and lesson ids to match, while group-scoped ones also need
     * the group id. Example: a payload with room 10, lesson 3, group 7 against an inputer with
     * room 10, lesson 3, group 8 passes only when isHbbScore is true.
     */
    private boolean identifyData(HxStuCommonEncourage updateScoreData, boolean isHbbScore) {
        if (updateScoreData != null) {
            long roomId = updateScoreData.getLiveRoomId();
            long lessonId = updateScoreData.getLessonId();
            long groupId = updateScoreData.getGroupId();
            // 校验直播间
            if (isHbbScore) {
                if (roomId == inputer.liveRoomId && lessonId == inputer.mLessonId) {
                    return true;
                }
            } else {
                if (groupId == inputer.groupId && roomId == inputer.liveRoomId && lessonId == inputer.mLessonId) {
                    return true;
                }
            }
        }
        // A null payload or any id mismatch ends here as false.
        return false;
    }

    public void updateUserScore(HxStuCommonEncourage updateScoreData, boolean isHbbScore) {
        if (identifyData(updateScoreData, isHbbScore)) {
            requester.notifyUserScoreUpdata(updateScoreData, isHbbScore);
        } else {
            logger.e("identifyData", "学分数据校验不对");
        }
    }

}
