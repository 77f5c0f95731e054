/*
 * Wires the small-class score flow for one lesson. At construction it builds a ScoreInputer from
 * the room, lesson and group ids and wraps it in an IMCSmallClassScorePlugin with a callback. It
 * then registers a signal parser on that plugin. A signal passes from the parser through plugin
 * validation to the callback. The callback writes each student's scores into UserStatusManager,
 * then refreshes that student's avatar view or sends the payload to the video interaction service.
 * onDestroy unregisters the parser and releases the plugin.
 */
package com.dradenor.yike.mvp.hx.imc;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.RoomInitInfo;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.imc.receivescore.IMCSmallClassScoreRequester;
import com.dradenor.yike.mvp.hx.score.ScoreInputer;
import com.dradenor.yike.mvp.hx.score.service.IScoreComponentService;
import com.dradenor.yike.mvp.plugin.lianmai.service.IVideoInteract2ComponentService;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.List;

public class IMCSmallClassScoreComponentServiceImpl extends AbsComponentService implements IScoreComponentService {

    private IMCSmallClassScorePlugin plugin;
    private IMCSamllClassScoreSignParser parser;
    private UserStatusManager userStatusManager;
    private long courseId;
    private long lessonId;

    public IMCSmallClassScoreComponentServiceImpl(ComponentHost controllerProvider,
                                                  UserStatusManager userStatusManager,
                                                  long classId, long lessonId) {
        super(controllerProvider);
        this.userStatusManager = userStatusManager;
        courseId = classId;
        this.lessonId = lessonId;
        init();
    }

    private void init() {
        // The host context must be a LiveBaseActivity, or this cast throws during construction.
        LiveBaseActivity activity = (LiveBaseActivity) controllerProvider.getContext();
        long roomId = RoomData.getLiveRoomId(courseId,lessonId);
        RoomInitInfo info = RoomInitInfo.create(courseId,lessonId);
        // The group id taken here is what the plugin later compares against group-scoped payloads.
        long groupId = info.studentInfo.groupInfos.groupId;
        ScoreInputer inputer = new ScoreInputer(activity, lessonId, courseId, roomId, groupId);
        plugin = new IMCSmallClassScorePlugin(inputer, new IMCSmallClassScoreRequester() {
            @Override
            public void notifyUserScoreUpdata(HxStuCommonEncourage encourage, boolean isHBBSore) {
                if (encourage == null) {
                    return;
                }
                List<HxStuCommonEncourage.UidListBean> stuScores = encourage.getUidList();
                // A null or empty student list skips everything. convertData runs only when there
                // are entries, before any per-student field is read.
                if (stuScores != null && stuScores.size() > 0) {
                    encourage.convertData();

                    for (HxStuCommonEncourage.UidListBean re : stuScores) {
                        int hbbScore = re.totalScore;
                        int totalScore = 0;
                        // Group-scoped signal: the per-student score is the displayed total. The
                        // total-score store is updated only when the entry has a score and it is
                        // nonzero.
                        if (!isHBBSore) {
                            if (re.hasScore && hbbScore != 0) {
                                userStatusManager.updateUserScore(re.uid, hbbScore);
                            }
                            totalScore = re.score;
                        } else {
                            // Room-scoped signal: every student gets the payload-wide score. It is
                            // written back into re.score so the three-argument update below stores
                            // it. Example: encourage.score 5 and re.totalScore 20 give updates
                            // (uid, 20) then (uid, 5, 20), and the view shows 5 and 20.
                            totalScore = encourage.score;
                            // update total score
                            re.score = totalScore;
                            userStatusManager.updateUserScore(re.uid, hbbScore);
                        }
                        userStatusManager.updateUserScore(re.uid, re.score, re.totalScore);
                        long uid = re.uid;
                        LivingRoomViewModel.RoomState curState = LivingRoomViewModel.getInstance(activity).pendingState.getValue();
                        HxLiveUserAvatarView view = queryStudentAvatarView(uid);
                        // Students with no avatar view still have their stored scores updated
                        // above; only the UI refresh is skipped.
                        if (view == null) {
                            continue;
                        }
                        // active 为 false 直接更新UI
                        if (curState == null || !curState.active) {
                            view.updateIMCSmallClzScore(totalScore, hbbScore);
                            continue;
                        }
                        // When the active room's id equals this view's stream id, the whole
                        // payload goes to the video interaction service instead of the avatar.
                        // This happens once per matching student.
                        if (curState.roomId.equals(view.streamId)) {
                            IVideoInteract2ComponentService videoInteract2ComponentService = ControllerProvider.getInstance().getManager(IVideoInteract2ComponentService.class);
                            if (videoInteract2ComponentService != null) {
                                videoInteract2ComponentService.updateImcScore(encourage);
                            }
                        } else {
                            view.updateIMCSmallClzScore(totalScore, hbbScore);
                        }
                    }
                }
            }
        });
        parser = new IMCSamllClassScoreSignParser(plugin);
        plugin.registerReceiver(parser);
    }

    /**
     * The cast relies on the group students component producing HxLiveUserAvatarView avatars, as
     * the group configuration does.
     */
    private HxLiveUserAvatarView queryStudentAvatarView(long uid) {
        return (HxLiveUserAvatarView) ControllerProvider.getInstance()
                .getManager(IGroupStudentsComponentService.class)
                .queryUserAvatarView(uid);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Unregistering needs both objects; after this the plugin reference is cleared, so later
        // destroy calls skip unregistering.
        if (plugin != null && parser != null) {
            plugin.unRegisterReceiver(parser);
        }
        plugin = null;
    }
}
