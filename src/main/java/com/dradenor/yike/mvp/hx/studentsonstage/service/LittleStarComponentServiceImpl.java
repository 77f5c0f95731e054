/*
 * Puts a chosen student's video on stage in the live room and clears it again. The constructor
 * builds a VideoStuStagePlugin from an input object and an anonymous StuStageRequester, then
 * registers a parser as the plugin's receiver. When a student goes on stage, the requester
 * publishes an active room state, adds a video listener to the player presenter under a fixed key
 * and runs the audio strategy's before(). Going off stage undoes these steps and runs after(). The
 * plugin, the listener and the static isOriginalStatus flag are shared by the callbacks, close()
 * and onDestroy.
 */
package com.dradenor.yike.mvp.hx.studentsonstage.service;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.AppContext2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ComponentInfo;
import com.baidu.media.ConfigKeys;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.SwitchConfigs;
import com.baidu.homework.common.net.model.v1.HxStuCommonEncourage;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.hx.studentsonstage.StuStageRequester;
import com.dradenor.yike.mvp.hx.studentsonstage.VideoStuStageInputer;
import com.dradenor.yike.mvp.hx.studentsonstage.VideoStuStageParser;
import com.dradenor.yike.mvp.hx.studentsonstage.VideoStuStagePlugin;
import com.dradenor.yike.mvp.hx.studentsonstage.monitors.LittleStarStudentsVideoListenerImpl;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.AnswerResultPlugin;
import com.dradenor.yike.mvp.plugin.plugin.answerresult.InteractResultInfo;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.XQSinglePraisePresenter;
import com.dradenor.yike.mvp.plugin.plugin.singlepraise.service.IXQSinglePraiseComponentService;
import com.dradenor.yike.mvp.plugin.ppt.service.ICourseWareComponentService;
import com.dradenor.yike.mvp.plugin.ppt.util.FeAction;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.util.BizHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;
import com.dradenor.yike.mvp.view.HxLiveUserAvatarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小讲师组件服务
 */

@ComponentInfo(name = "小讲师")
public class LittleStarComponentServiceImpl extends AbsComponentService implements ILittleStarComponentService {

    /**
     * Fixed listener key: the negated hash of the listener class name, so that OnStuStageOn,
     * OnStuStageOff and onDestroy all add and remove the same entry.
     */
    private static final int studentKey = -LittleStarStudentsVideoListenerImpl.class.getName().hashCode();
    private static final String TAG = "LittleStartService";
    /**
     * Set in initStuStagePlugin, and only unregistered in onDestroy while plugin is still
     * non-null.
     */
    private VideoStuStageParser parser;
    /**
     * Non-null only from OnStuStageOn until OnStuStageOff or onDestroy releases it.
     */
    private LittleStarStudentsVideoListenerImpl littleStarStudentVideoListener;
    private MvpVideoPlayerPresenter videoPlayerPresenter;
    private VideoStuStagePlugin plugin;
    private ViewGroup container;
    private UserStatusManager userStatusManager;
    private long courseId;
    private long lessonId;
    private int liveType;

    /**
     * All fields are assigned before initStuStagePlugin runs because it reads the ids, container
     * and userStatusManager; calling it earlier would pass zero ids and null references.
     */
    public LittleStarComponentServiceImpl(ComponentHost host, MvpVideoPlayerPresenter presenter, ViewGroup container, UserStatusManager userStatusManager, long courseId, long lessonId, int liveType) {
        super(host);
        this.videoPlayerPresenter = presenter;
        this.userStatusManager = userStatusManager;
        this.container = container;
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.liveType = liveType;
        initStuStagePlugin();
    }

    /**
     * Returns the nickname of the first user whose uid matches, or an empty string when none does.
     */
    private String getNiceName(long uid) {

        for (UserStatusManager.UserItem userItem : userStatusManager.getUserList()) {
            if (uid == userItem.uid) {
                return userItem.nickName;
            }
        }

        return "";
    }

    /**
     * Returns the stream id of the first matching user, or null when the manager, its list or a
     * match is missing; OnStuStageOff uses it as the room id.
     */
    private String queryStreamId(long uid) {
        List<UserStatusManager.UserItem> list = userStatusManager == null ? null : userStatusManager.getUserList();
        if (list == null) {
            return null;
        }

        for (UserStatusManager.UserItem userItem : list) {
            if (uid == userItem.uid) {
                return userItem.streamId;
            }
        }
        return null;
    }

    @Override
    public void close() {

        // Does nothing once onDestroy has set plugin to null.
        if (plugin != null) {
            plugin.closeLittleStar();
        }
    }

    public void initStuStagePlugin() {

        // Room id is derived from the course and lesson ids.
        long liveRoomId = RoomData.getLiveRoomId(courseId, lessonId);

        // The provider context must be a LiveBaseActivity, or this cast throws.
        VideoStuStageInputer inputer = new VideoStuStageInputer((LiveBaseActivity) getControllerProvider().getContext(), container, lessonId, courseId, liveRoomId, userStatusManager);

        plugin = new VideoStuStagePlugin(inputer, new StuStageRequester() {

            XQSinglePraisePresenter presenter;

            @Override
            public void OnStuStageOff(long uid, HxLiveUserAvatarView.OtherStuType type) {

                // A uid of 0 returns early, leaving the listener, the room state and the audio
                // untouched.
                if (uid == 0) {
                    return;
                }

                // Restores the shared flag that queryOwnerAvatarView and getStuSurfaceView set to
                // false while a student is on stage.
                AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = true;
                // The listener is removed from the presenter before it is released, so the
                // presenter does not call into a released object.
                videoPlayerPresenter.removeListernr(studentKey);

                if (littleStarStudentVideoListener != null) {
                    littleStarStudentVideoListener.release();
                    littleStarStudentVideoListener = null;
                }

                // Publishes an inactive state through the activity-scoped view model; roomId is
                // null if the uid is unknown, and the context must be a FragmentActivity.
                LivingRoomViewModel.RoomState state = LivingRoomViewModel.RoomState.create();
                state.active = false;
                state.roomId = queryStreamId(uid);
                state.studentStatus = type;
                LivingRoomViewModel.getInstance((FragmentActivity) getControllerProvider().getContext()).roomState.setValue(state);
                // Only the local user's entry changes audio. An audioStatus of 1 unmutes and sets
                // publishVoice to true; 0 mutes and sets it to false. A null manager yields an
                // empty list, so the loop is skipped.
                for (UserStatusManager.UserItem userItem : (userStatusManager == null ? new ArrayList<UserStatusManager.UserItem>(1) : userStatusManager.getUserList())) {
                    if (uid == userItem.uid && uid == AppContext2.getInstance().getUid()) {
                        videoPlayerPresenter.muteLocalAudio(userItem.audioStatus == 0);
                        MvpController.publishVoice = userItem.audioStatus == 1;
                    }

                }
                LivingRoomLogger.error("Stream_Mute_Remote", "小讲师上台后：恢复音频 #### start");
                // Pairs with before() in OnStuStageOn. This line needs userStatusManager to be
                // non-null even though the loop above accepts null.
                userStatusManager.getAudioStrategy().after();
            }

            @Override
            public void OnStuStageOn(long uid, HxLiveUserAvatarView avatarView) {

                // Only when the local user goes on stage is the microphone unmuted and
                // publishVoice set to true.
                if (uid == AppContext2.getInstance().getUid()) {
                    videoPlayerPresenter.muteLocalAudio(false);
                    MvpController.publishVoice = true;
                }

                LiveBaseActivity liveBaseActivity = (LiveBaseActivity) getControllerProvider().getContext();
                LivingRoomViewModel.RoomState state = LivingRoomViewModel.RoomState.create();
                state.active = true;
                // The state takes its stream id and type from avatarView, so avatarView must be
                // non-null.
                state.roomId = avatarView.streamId;
                state.studentStatus = avatarView.currentType;
                LivingRoomViewModel.getInstance((FragmentActivity) getControllerProvider().getContext()).roomState.setValue(state);
                // The assignment inside the argument keeps a reference to the listener so
                // OnStuStageOff and onDestroy can remove and release it.
                videoPlayerPresenter.addListeners(studentKey, littleStarStudentVideoListener = new LittleStarStudentsVideoListenerImpl(liveBaseActivity, videoPlayerPresenter, userStatusManager) {
                    @Override
                    public boolean isOwnMicING() {
                        // Reads plugin at call time, so this returns false after onDestroy.
                        return plugin != null && plugin.isOwnMicING();
                    }

                    @Override
                    public long getStageUid() {
                        // Returns 0 once plugin is null.
                        return plugin != null ? plugin.getStageUid() : 0;
                    }

                    @Override
                    public BaseVideoAvatarView queryOwnerAvatarView() {
                        // Every owner lookup sets the shared flag back to false.
                        AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = false;
                        if (plugin == null) {
                            LivingRoomLogger.error("LittleStarStageOn", "queryOwnerAvatarView() -> plugin is null");
                        }
                        return plugin == null ? null : plugin.getStudentView();
                    }

                    @Override
                    public BaseVideoAvatarView queryStudentAvatarView(String streamId) {
                        // The view is null after onDestroy, and a message is logged in that case.
                        BaseVideoAvatarView avatarView = plugin == null ? null : plugin.getStudentView();

                        if (plugin == null) {
                            LivingRoomLogger.error("LittleStarStageOn", "queryStudentAvatarView() -> plugin is null");
                        }
                        // Returns the view only when its stream id equals the requested one;
                        // streamId must be non-null or equals throws.
                        if (avatarView != null && streamId.equals(avatarView.streamId)) {
                            return avatarView;
                        }
                        return null;
                    }
                });
                LivingRoomLogger.error("Stream_Mute_Remote", "小讲师上台前：恢复音频 #### start");
                // Pairs with after() in OnStuStageOff.
                userStatusManager.getAudioStrategy().before();
            }

            @Override
            public void showEncourageView1(HxStuCommonEncourage.UidListBean uidListBean) {

                // The unit label depends on the course type.
                String unit = BizHelper.isYayady(courseId, lessonId) ? "鸭鸭币" : "学分";
                // The credit text appears only when the score switch is on. For example, a score
                // of 5 on a non-Yayady course gives "+5学分"; with the switch off it is "".
                String creditClerk = SwitchConfigs.isSwitchEnabled(courseId, lessonId, ConfigKeys.SCORE_PERMISSION) ? "+" + uidListBean.score + unit : "";

                // Builds a result of type 3 with label position 1 and empty answer and energy
                // text, then starts it on the provider context cast to Activity.
                new AnswerResultPlugin(new InteractResultInfo.InteractResultBuilder(3)
                        .setCreditClerk(creditClerk)
                        .setTipsContent("大宝要持续加油哦")
                        .setEnergyClerk("")
                        .setLabelPosition(1)
                        .setRightAnswer("")
                        .setSelfAnswer("")
                        .setCourseId(courseId)
                        .setLessonId(lessonId)
                        .setLiveType(liveType)
                        .build())
                        .start((Activity) getControllerProvider().getContext());
            }

            @Override
            public void showEncourageView2(HxStuCommonEncourage.UidListBean uidListBean) {

                IXQSinglePraiseComponentService service = ControllerProvider.getInstance().getManager(IXQSinglePraiseComponentService.class);

                if (service != null) {
                    // Math.random() is in [0,1), so the truncated product is 0, 1 or 2. For
                    // example, 0.7 × 3 = 2.1 gives 2, the third message, and the type is passed
                    // along with it.
                    int type = (int) (Math.random() * 3);
                    service.show(type == 0 ? "老师为你点赞" : (type == 1 ? "老师摸摸你的头" : (type == 2 ? "老师给你比心" : "")), null, type);
                }
            }

            @Override
            public void dismissEncourageView() {
                // Releases the presenter only if it has been set.
                if (presenter != null) {
                    presenter.release();
                }
            }

            @Override
            public SurfaceView getStuSurfaceView(long uid) {

                // Returns null while the activity is finishing, so no views are looked up.
                if (ActivityUtils2.isContextFinished(getControllerProvider().getContext())) {
                    return null;
                }

                AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = false;
                List<UserStatusManager.UserItem> list = userStatusManager == null ? null : userStatusManager.getUserList();


                if (list != null) {
                    // The map is keyed by stream id. The first user whose uid matches decides the
                    // result, which is null when that stream has no surface.
                    HashMap<String, SurfaceView> allSurfaceView = videoPlayerPresenter.getAllSurfaceView();

                    if (allSurfaceView == null) {
                        return null;
                    }

                    for (UserStatusManager.UserItem userItem : list) {
                        if (uid == userItem.uid) {
                            return allSurfaceView.get(userItem.streamId);
                        }
                    }
                }

                return null;
            }

            @Override
            public UserStatusManager.UserItem getStudentInfoByUid(long uid) {

                // Needs a non-null manager. Both the found and not-found cases are logged before
                // returning.
                List<UserStatusManager.UserItem> userItemList = userStatusManager.getUserList();

                for (UserStatusManager.UserItem item : userItemList) {
                    if (item.uid == uid) {
                        LivingRoomLogger.error(TAG, "found UserItem -> uid: " + uid);
                        return item;
                    }
                }
                LivingRoomLogger.error(TAG, "not found UserItem -> uid: " + uid);
                return null;
            }

            @Override
            public HxLiveUserAvatarView.OtherStuType getStudentType(long uid) {
                // Falls back to NO_VIDEO when the group service or the user's avatar view is
                // missing.
                IGroupStudentsComponentService service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
                if (service == null) {
                    return HxLiveUserAvatarView.OtherStuType.NO_VIDEO;
                }

                HxLiveUserAvatarView userAvatarView = (HxLiveUserAvatarView) service.queryUserAvatarView(uid);

                if (userAvatarView == null) {
                    LivingRoomLogger.error(TAG, "not found HxLiveUserAvatarView");
                    return HxLiveUserAvatarView.OtherStuType.NO_VIDEO;
                }
                // The cast assumes currentType holds an OtherStuType.
                return (HxLiveUserAvatarView.OtherStuType) userAvatarView.currentType;
            }

            @Override
            public void openMic() {
                // Only unmutes; unlike OnStuStageOn it leaves publishVoice unchanged.
                if (videoPlayerPresenter != null)
                    videoPlayerPresenter.muteLocalAudio(false);
            }

            @Override
            public void sendToPPt(String content) {
                // Any exception, including a null service, is caught and printed, so a failed
                // injection does not escape the callback.
                try {
                    ICourseWareComponentService service = ControllerProvider.getInstance().getManager(ICourseWareComponentService.class);
                    service.injectData2CourseWare(FeAction.HXSendData.getJsName(), content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The parser is built around the plugin and then registered as its receiver.
        parser = new VideoStuStageParser(plugin);
        plugin.registerReceiver(parser);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        super.onDestroy(owner);
        // Resets the shared flag in case the component is destroyed while a student is on stage.
        AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus = true;
        // Unregisters the parser before plugin is set to null; afterwards the listener overrides
        // return their defaults.
        if (plugin != null && parser != null) {
            plugin.unRegisterReceiver(parser);
        }
        plugin = null;

        // Same order as OnStuStageOff: the listener is removed from the presenter before it is
        // released.
        if (littleStarStudentVideoListener != null) {
            if (videoPlayerPresenter != null) {
                videoPlayerPresenter.removeListernr(studentKey);
            }
            littleStarStudentVideoListener.release();
            littleStarStudentVideoListener = null;
        }
    }
}
