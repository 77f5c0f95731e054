/*
 * Runs the client side of the collective-speaking interaction in a live room, choosing once at
 * construction between a stream-based path and an older path that this class mostly leaves alone.
 * On the stream-based path it builds an IStreamStrategy and watches two LivingRoomViewModel
 * LiveData fields. It also registers a CollectiveSpeakConsumer whose callbacks start and stop the
 * UI, sync microphone states and trigger recovery. The shared flag showing, set by the consumer,
 * decides whether avatar updates are applied. Other components drive recording and the microphone
 * through the ICollectiveSpeakComponentService methods, and onDestroy tears everything down.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking.service;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ComponentHost;
import com.baidu.media.ControllerProvider;
import com.baidu.media.ConfigKeys;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.NetRequestSender;
import com.baidu.media.SignalModel;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.TaggedLogger;
import com.baidu.media.VoiceRecognizer2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.baseroom.component.service.AbsComponentService;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.plugin.H5PluginController;
import com.syronix.plugin.common.CommonParams;
import com.dradenor.yike.mvp.MvpController;
import com.dradenor.yike.mvp.data.MvpData;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.h5.H5MessageManager;
import com.dradenor.yike.mvp.plugin.collectivespeaking.CollectiveSpeakConsumer;
import com.dradenor.yike.mvp.plugin.collectivespeaking.IStreamStrategy;
import com.dradenor.yike.mvp.plugin.collectivespeaking.StreamStrategy;
import com.dradenor.yike.mvp.plugin.collectivespeaking.model.CollectiveSpeakStatusBean;
import com.dradenor.yike.mvp.plugin.plugin.micing.model.InteractionRecover;
import com.dradenor.yike.mvp.students.others.hx.service.IGroupStudentsComponentService;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;

import java.util.ArrayList;
import java.util.List;

public class AbsCollectiveSpeakComponentServiceImpl extends AbsComponentService implements ICollectiveSpeakComponentService {
    /**
     * Every method here starts with a PatchProxy.proxy guard on this hook. When the redirect
     * reports isSupported, the method returns at once, or returns the redirect's result, and its
     * own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared TaggedLogger for this class and its callbacks, created with the tag "speak" and its
     * flag set to true.
     */
    public static final TaggedLogger L = new TaggedLogger("speak", true);
    protected static final String TAG = "service";

    private UserStatusManager mUserStatusManager;
    private MvpVideoPlayerPresenter mVideoPlayerPresenter;
    private LivingRoomViewModel mViewModel;
    /**
     * Only built on the stream-based path; it stays null on the older path and after onDestroy, so
     * most methods check it before use.
     */
    protected IStreamStrategy streamStrategy;

    /**
     * Last signal received by onRecoverCollectiveSpeakStatus. StreamCallback.onRestoreStudentState
     * reuses it, so it is null until such a signal arrives.
     */
    private SignalModel mMessageModel;

    /**
     * Set only by the consumer's onInteractShow/onInteractClose. It gates the fast-mode refresh,
     * other students' mic updates and the show-side avatar callbacks.
     */
    protected boolean showing = false; // 互动显示状态
    protected boolean isNewCollectiveSpeak = true; // 当前走新集体发言 还是 走旧的集体发言
    protected long mCourseId;
    protected long mLessonId;
    /**
     * Mirrors the last value delivered by the viewModel's playing LiveData; backToForeground reads
     * it to decide on re-pushing the stream.
     */
    private Boolean mFastMode = false;
    private Observer<Long> forceFinishInteract;
    private Observer<Boolean> fastModeO;
    private CollectiveSpeakConsumer speakConsumer;
    /**
     * Static, so every new instance overwrites the room-init data seen by all instances;
     * refreshOtherStudentMicStatus reads its member show type.
     */
    private static TeachingInitroom data;

    public AbsCollectiveSpeakComponentServiceImpl(ComponentHost componentHost,
                                                  MvpVideoPlayerPresenter mPlayerPresenter,
                                                  UserStatusManager userStatusManager,
                                                  MvpData mvpData, long courseId, long lessonId) {
        super(componentHost);
        this.mUserStatusManager = userStatusManager;
        this.mVideoPlayerPresenter = mPlayerPresenter;
        this.mCourseId = courseId;
        this.mLessonId = lessonId;
        // The switch value must be exactly 1 to take the stream-based path; any other value
        // selects the older one.
        isNewCollectiveSpeak = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.SPEAK_COLLECTION_SWITCH) == 1;
        data = InitRoomCache.getInstance().getValue(mCourseId, mLessonId);
        int roomType = (int) RoomData.getRoomType(mCourseId, mLessonId);
        L.e(TAG, "集体发言开关：" + isNewCollectiveSpeak);
        // 小英低端设备极速模式下走老的集体发言
        if (RoomData.isHxType(roomType) && (MvpDevPerCheckHelper.isDevLowPerFastMode(mPlayerPresenter.activity))) {
            L.e(TAG, "小英低端设备，走老的集体发言  ");
            isNewCollectiveSpeak = false;
        }
        // Only this branch creates the strategy, the observers and the consumer. With the older
        // path none of them exist, so onDestroy returns before trying to remove them.
        if (isNewCollectiveSpeak) {
            L.e(TAG, "新的集体发言 init  ");
            // The StreamCallback handed in here is how the strategy reports back to update avatars
            // and trigger state recovery.
            streamStrategy = new StreamStrategy(mPlayerPresenter, mUserStatusManager, mUserStatusManager.getTeacherInfo().streamId, roomType, new AbsCollectiveSpeakComponentServiceImpl.StreamCallback(this), courseId, lessonId);
            // 监听全局变量 进入互动
            LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
            mViewModel = LivingRoomViewModel.getInstance(activity);
            // 1. 监听强制结束互动 结束集体发言
            LiveData<Long> currentHold = mViewModel.elapsedTime;
            forceFinishInteract = new Observer<Long>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onChanged(@Nullable Long aLong) {
                    if (PatchProxy.proxy(new Object[]{aLong}, this, changeQuickRedirect, false, 70746, new Class[]{Long.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 停止集体发言录音
                    L.e(TAG, "触发强制结束互动题, 结束集体发言 ");
                    // Passing null means stopRecord skips removeAudioCallBack, which it only calls
                    // for stops carrying a signal.
                    stopRecord(null);
                    // 关闭互动流程
                    if (activity != null) {
                        // Plugin id 112 is the same id hidden in forceFinishNoneAnyFeedback.
                        H5PluginController h5PluginController = activity.getH5PluginController();
                        if (h5PluginController != null) {
                            h5PluginController.hide(112);
                        }
                    }
                }
            };
            // Observing with the activity as owner ties delivery to its lifecycle; onDestroy still
            // removes the observer explicitly.
            currentHold.observe(activity, forceFinishInteract);
            // 2. 监听极速模式变化
            LiveData<Boolean> lrc = mViewModel.playing;
            fastModeO = new Observer<Boolean>() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    if (PatchProxy.proxy(new Object[]{aBoolean}, this, changeQuickRedirect, false, 70748, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The strategy learns the new mode first so that the avatar refresh below can
                    // use its isFastModel answer.
                    mFastMode = aBoolean;
                    L.e(TAG, "极速模式变化 " + (mFastMode ? " 开启 " : " 关闭 "));
                    if (streamStrategy != null) {
                        streamStrategy.updateFastMode(mFastMode);
                    }
                    if (showing) {
                        // With needRefreshStudents true every other student's avatar is redrawn
                        // from its stored mic status, and the null bean is never read.
                        reLoadOtherStudentMicData(null, true);
                    }
                }
            };
            lrc.observe(activity, fastModeO);
            // 3.直接监听信令 初始化集体发言的信令监听通道
            speakConsumer = new CollectiveSpeakConsumer(new CollectiveSpeakConsumer.ICloseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onInteractShow() {
                    // Opening the interaction enables the UI updates that check showing.
                    showing = true;
                }

                @Override
                public void onInteractClose() {
                    showing = false;
                }

                @Override
                public void stopSpeak(SignalModel msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 70750, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    L.e(TAG, "收到结束信令, 结束集体发言 ");
                    // 停止集体发言录音
                    stopRecord(msg);
                    if (streamStrategy != null) {
                        streamStrategy.updateMicStatus(0);
                    }
                    CommonParams.setMicStatus(0);// 更改公参中的麦克风状态
                    // 将其余人的麦克风关闭
                    if (userStatusManager != null) {
                        // Null entries in the other-user list are skipped; the avatar may be
                        // absent, yet the stored mic status is still reset.
                        for (UserStatusManager.UserItem otherStudentUser : userStatusManager.getOtherUserInfo()) {
                            if (otherStudentUser != null) {
                                BaseAvatarView view = getAvatarView(otherStudentUser.uid);
                                otherStudentUser.setMicStatus(0);
                                if (view != null) {
                                    view.updateOtherStudentMicStatus(false);
                                }
                            }
                        }
                    }

                    // handler comes from the base service. If it is null, the delayed hide-all
                    // never happens.
                    if (handler != null) {
                        handler.postDelayed(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70753, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                H5PluginController h5PluginController = H5MessageManager.getInstance().getH5Controller();
                                if (h5PluginController != null) {
                                    h5PluginController.hideAll();
                                }
                            }
                        }, 5000);
                    }
                }

                @Override
                public void onOtherStudentMicChange(CollectiveSpeakStatusBean bean) {
                    if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 70751, new Class[]{CollectiveSpeakStatusBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Mic changes arriving while the interaction is not showing are dropped, not
                    // queued.
                    if (showing) {
                        updateOtherStudentMicStatus(bean);
                    }
                }

                @Override
                public void onRecoverCollectiveSpeakStatus(SignalModel msg) {
                    if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 70752, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // 重连恢复状态的信令
                    recoverCollectiveSpeakUiStatus(msg, true);
                    mMessageModel = msg;
                }
            });
            // The consumer starts receiving signals only after register; onDestroy calls
            // unregister.
            speakConsumer.register();
        }
    }

    @Override
    public void updateOtherStudentMicStatus(CollectiveSpeakStatusBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 70733, new Class[]{CollectiveSpeakStatusBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A bean for the current user (matched by getUid3) drives this device's own microphone;
        // any other uid only updates that student's avatar.
        if (LiveCommonHelper.getInstance().getUid3() == bean.getUid()) {
            processMicOperate(bean.getMicStatus());
        } else {
            reLoadOtherStudentMicData(bean, false);
        }
    }

    /**
     * 处理自己的麦克风
     * @param micStatus 0 开麦、 其他 闭麦
     */
    private void processMicOperate(int micStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(micStatus)}, this, changeQuickRedirect, false, 70735, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: micStatus 0 calls openMic, which records 0 in the strategy; 1 or any other
        // value calls closeMic, which records 1.
        if (micStatus == 0) {
            openMic();
        } else {
            closeMic();
        }
    }

    /**
     * Two modes. needRefreshStudents true redraws every other student from stored data. false
     * applies the bean to the single matching uid and then stops, so a null bean or unknown uid
     * changes nothing.
     */
    private void reLoadOtherStudentMicData(CollectiveSpeakStatusBean bean, boolean needRefreshStudents) {
        if (PatchProxy.proxy(new Object[]{bean, new Byte(needRefreshStudents ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70734, new Class[]{CollectiveSpeakStatusBean.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mUserStatusManager != null) {
            for (UserStatusManager.UserItem otherStudentUser : mUserStatusManager.getOtherUserInfo()) {
                if (needRefreshStudents) {
                    L.e(TAG, "reLoadOtherStudentMicData micStatus = " + otherStudentUser.getMicStatus() + " uid = " + otherStudentUser.uid);
                    refreshOtherStudentMicStatus(getAvatarView(otherStudentUser.uid), otherStudentUser.getMicStatus());
                } else if (bean != null && bean.getUid() == otherStudentUser.uid) {
                    // The stored item is updated as well as the avatar, so a later full refresh
                    // redraws the same value.
                    otherStudentUser.setMicStatus(bean.getMicStatus());
                    refreshOtherStudentMicStatus(getAvatarView(otherStudentUser.uid), bean.getMicStatus());
                    break;
                }
            }
        }
    }

    /**
     * Asks the server for the current interaction state and reapplies each participant's
     * microphone status. If needLoadH5 is true it then forwards msg to the H5 layer, whether or
     * not the request succeeds.
     */
    private void recoverCollectiveSpeakUiStatus(final SignalModel msg, final boolean needLoadH5) {
        if (PatchProxy.proxy(new Object[]{msg, new Byte(needLoadH5 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70724, new Class[]{SignalModel.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A finished activity aborts before any request is sent; a null presenter does not abort
        // here.
        if (mVideoPlayerPresenter != null && ActivityUtils2.isActivityFinished(mVideoPlayerPresenter.activity)) {
            return;
        }

        // The request is keyed by lesson and the room's live id, path info, policy and common
        // data, all looked up by course and lesson id.
        final InteractionRecover.Input input = InteractionRecover.Input.Companion.buildInput();
        input.setLessonId(mLessonId);
        input.setLiveRoomId(Long.toString(RoomData.getLiveRoomId(mCourseId, mLessonId)));
        input.setPathInfo(RoomData.getPathInfo(mCourseId, mLessonId));
        input.setPolicy(RoomData.getPolicyString(mCourseId, mLessonId));
        input.setCommonData(RoomData.getClassCommonData(mCourseId, mLessonId));
        NetRequestSender.request(mVideoPlayerPresenter.activity, input, new Net.SuccessListener<InteractionRecover>() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onResponse(InteractionRecover response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 70754, new Class[]{InteractionRecover.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The activity may finish while the request is in flight, so the same check is
                // repeated before touching UI.
                if (checkContext()) {
                    return;
                }

                if (response != null) {
                    // Status 2 means the interaction has ended and only logs. Status 1 with
                    // participator data applies states; any other status applies nothing, and the
                    // H5 step below still runs.
                    if (response.getInteractStatus() == 2) {
                        L.e(TAG, "recoverCollectiveSpeakUiStatus 集体发言已经结束! stageStatus [ " + response.getInteractStatus() + " ]");
                    } else if (response.getInteractStatus() == 1 && response.getExtData() != null && response.getExtData().getParticipator() != null) {
                        List<InteractionRecover.ParticipatorItem> participator = response.getExtData().getParticipator();
                        ArrayList<UserStatusManager.UserItem> userList = mUserStatusManager.getUserList();
                        // Every user is compared with every participator by uid, so a participator
                        // missing from the user list is ignored.
                        for (int i = 0; i < userList.size(); i++) {
                            for (int j = 0; j < participator.size(); j++) {
                                InteractionRecover.ParticipatorItem participatorItem = participator.get(j);
                                UserStatusManager.UserItem userItem = userList.get(i);
                                if (userItem != null && participatorItem != null && participatorItem.getParticipatorUid() == userItem.uid) {
                                    L.e(TAG, "recoverCollectiveSpeakUiStatus, uid: " + participatorItem.getParticipatorUid() + ", selfUid: " + LiveCommonHelper.getInstance().getUid3() + ", micStatus: " + participatorItem.getMicStatus());
                                    // For the current user only the common params and strategy mic
                                    // status change; no avatar is touched.
                                    if (participatorItem.getParticipatorUid() == LiveCommonHelper.getInstance().getUid3()) {
                                        CommonParams.setMicStatus(participatorItem.getMicStatus());// 更改公参中的麦克风状态
                                        if(streamStrategy != null) {
                                            streamStrategy.updateMicStatus(participatorItem.getMicStatus());
                                        }
                                    } else {
                                        L.e(TAG, "recoverCollectiveSpeakUiStatus更新otherUserInfo");
                                        // For another student both the stored item and the avatar
                                        // are updated; the avatar is skipped if the group service
                                        // does not return one.
                                        BaseAvatarView view = getAvatarView(participatorItem.getParticipatorUid());
                                        userItem.setMicStatus(participatorItem.getMicStatus());
                                        L.e(TAG, "recoverCollectiveSpeakUiStatus更新otherUserInfo, uid: " + participatorItem.getParticipatorUid() + ", micStatus: " + participatorItem.getMicStatus());
                                        if (view != null) {
                                            refreshOtherStudentMicStatus(view, participatorItem.getMicStatus());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs after the response handling whatever the status was, including a null
                // response.
                if (needLoadH5) {
                    H5MessageManager.getInstance().insertLcsModel(msg);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 70756, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                L.e(TAG, "recoverCollectiveSpeakUiStatus 集体发言互动接口请求失败！");
                // The H5 layer still gets the signal when the request fails, so the interaction
                // can load without restored mic states.
                if (needLoadH5) {
                    H5MessageManager.getInstance().insertLcsModel(msg);
                }
            }
        });
    }

    /**
     * Returns true only when the presenter exists and its activity is finished; callers treat true
     * as "stop here".
     */
    private boolean checkContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70725, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean flag = false;

        if (mVideoPlayerPresenter != null && ActivityUtils2.isActivityFinished(mVideoPlayerPresenter.activity)) {
            flag = true;
        }

        return flag;
    }

    /**
     * Looks the avatar up by numeric uid through the group-students service; returns null when
     * that service is not registered.
     */
    private BaseAvatarView getAvatarView(long uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, 70738, new Class[]{Long.TYPE}, BaseAvatarView.class);
        if (result.isSupported) {
            return (BaseAvatarView) result.result;
        }

        IGroupStudentsComponentService service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
        if (service == null)
            return null;
        return service.queryUserAvatarView(uid);
    }

    /**
     * Same lookup keyed by the string user id that the strategy callbacks supply.
     */
    private BaseAvatarView getAvatarView(String userId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 70739, new Class[]{String.class}, BaseAvatarView.class);
        if (result.isSupported) {
            return (BaseAvatarView) result.result;
        }

        IGroupStudentsComponentService service = ControllerProvider.getInstance().getManager(IGroupStudentsComponentService.class);
        if (service == null)
            return null;
        return service.queryUserAvatarView(userId);
    }

    private void refreshOtherStudentMicStatus(BaseAvatarView avatarView, int micStatus) {
        if (PatchProxy.proxy(new Object[]{avatarView, new Integer(micStatus)}, this, changeQuickRedirect, false, 70736, new Class[]{BaseAvatarView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A missing avatar is ignored, so callers can pass lookup results straight in.
        if (avatarView == null) return;

        // && binds before ||, so the real status is shown when the room data has memberShowType 1,
        // or when the strategy is in fast mode. Example: data null but fast mode on gives
        // updateOtherStudentMicStatus(status == 1); otherwise the avatar always gets false.
        if (data != null && data.studentTplConf.memberDomain.memberShowType == 1 || streamStrategy.isFastModel()) {
            avatarView.updateOtherStudentMicStatus(micStatus == 1);
        } else {
            avatarView.updateOtherStudentMicStatus(false);
        }
    }

    @Override
    public void startRecord() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70726, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Only marks the service active; the strategy is not started here.
        setServiceStatus(1);
    }

    @Override
    public void stopRecord(SignalModel msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 70730, new Class[]{SignalModel.class}, Void.TYPE).isSupported) {
            return;
        }

        // The service is marked inactive before the path check, so the older path still clears the
        // status.
        setServiceStatus(0);
        if (!isNewCollectiveSpeak) {
            L.e(TAG, "stopRecord 结束老的集体发言 return ");
            return;
        }
        L.e(TAG, "==================== 3、stopRecord 结束新的集体发言 ====================");
        if (streamStrategy != null) {
            streamStrategy.stopRecord(msg);
        }

        // The audio callback is removed only for stops that carry a signal; calls with null from
        // observers, onDestroy and forced finish keep it.
        if (mVideoPlayerPresenter != null && msg != null) {
            mVideoPlayerPresenter.removeAudioCallBack();
        }
        //状态复位
        if (mUserStatusManager != null) {
            // Clears the speaking indicator on every other student's avatar that can be found.
            for (UserStatusManager.UserItem otherStudentUser : mUserStatusManager.getOtherUserInfo()) {
                BaseAvatarView view = getAvatarView(otherStudentUser.uid);
                if (view != null) {
                    view.updateSpeakState(false);
                }
            }
        }
    }

    @Override
    public void submit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // On the older path submitting is a no-op here.
        if (!isNewCollectiveSpeak) {
            L.e(TAG, "submit 开始老的集体发言 return ");
            return;
        }
        L.e(TAG, "==================== 2、submit 提交新的集体发言 ====================");
        if (streamStrategy != null) {
            streamStrategy.submit();
        }
    }

    @Override
    public void openMic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The strategy's mic status is set to 0 before the microphone is opened; without a
        // strategy nothing happens.
        if (streamStrategy != null) {
            streamStrategy.updateMicStatus(0);
            streamStrategy.openMic();
        }
    }

    @Override
    public void closeMic() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors openMic with status 1 before closing.
        if (streamStrategy != null) {
            streamStrategy.updateMicStatus(1);
            streamStrategy.closeMic();
        }
    }

    @Override
    public boolean isCollectiveSpeaking() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70732, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reports false when no strategy exists, that is on the older path or after onDestroy.
        return streamStrategy != null ? streamStrategy.isCollectiveSpeaking() : false;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        if (PatchProxy.proxy(new Object[]{owner}, this, changeQuickRedirect, false, 70737, new Class[]{LifecycleOwner.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class is torn down first, on both paths.
        super.onDestroy(owner);
        if (!isNewCollectiveSpeak) {
            L.e(TAG, "onDestroy 结束老的集体发言 return ");
            return;
        }
        L.e(TAG, "==================== 4、onDestroy 结束新的集体发言  ====================");
        // Stops recording before the strategy is destroyed, since stopRecord still calls into it.
        stopRecord(null);
        if (streamStrategy != null) {
            streamStrategy.onDestroy();
            // Clearing the reference turns later strategy calls that check for null into no-ops.
            streamStrategy = null;
        }
        // The cast and view-model lookup happen again here; any exception is logged so the
        // remaining cleanup still runs.
        try {
            LiveBaseActivity activity = (LiveBaseActivity) getControllerProvider().getContext();
            LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance(activity);
            if (livingRoomViewModel != null) {
                livingRoomViewModel.playing.removeObserver(fastModeO);
                livingRoomViewModel.elapsedTime.removeObserver(forceFinishInteract);
            }
        } catch (Exception e) {
            L.e(TAG, Log.getStackTraceString(e));
        }
        if (speakConsumer != null) {
            speakConsumer.unregister();
        }
        speakConsumer = null;
        // With the manager cleared, the loops in reLoadOtherStudentMicData and stopRecord are
        // skipped.
        mUserStatusManager = null;
    }

    @Override
    public void forceFinishNoneAnyFeedback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing unless the service is active, for example after startRecord and before any
        // stop.
        if (isServiceActive()) {
            setServiceStatus(0);
            // stopRecord sets the status to 0 again and, given null, leaves the audio callback in
            // place; the presenter calls below stop audio separately.
            stopRecord(null);
            H5PluginController h5PluginController = H5MessageManager.getInstance().getH5Controller();
            if (h5PluginController != null) {
                h5PluginController.hide(112);
            }
            // Speech recognition is cancelled and the presenter's publishVoice audio listener and
            // listener 6 are removed, all without sending any result.
            VoiceRecognizer2.getInstance().cancel();
            if (mVideoPlayerPresenter != null) {
                mVideoPlayerPresenter.stopAudioListener(MvpController.publishVoice);
                mVideoPlayerPresenter.removeListernr(6);
            }
        }
    }

    /**
     * Inner class, so it reads the outer instance's fields directly. It also keeps
     * componentService, which the outer constructor sets to that same instance.
     */
    public class StreamCallback implements IStreamStrategy.IStreamCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private AbsCollectiveSpeakComponentServiceImpl componentService;

        private StreamCallback(AbsCollectiveSpeakComponentServiceImpl componentService) {
            this.componentService = componentService;
        }

        @Override
        public void onRestoreStudentState(boolean notify) {
            if (PatchProxy.proxy(new Object[]{new Byte(notify ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 70757, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Replays recovery with the last stored signal only while the interaction is showing;
            // notify decides whether that signal reaches H5.
            if (showing) {
                recoverCollectiveSpeakUiStatus(mMessageModel, notify);
            }
        }

        @Override
        public void backToForeground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 70758, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // The stream is pushed again only when the interaction is showing and fast mode was
            // last reported on.
            if (showing && mFastMode) {
                streamStrategy.rePushStream();
            }
        }

        @Override
        public void showLoadingUi(String userId) {
            if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 70759, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Speaking and border indicators are shown only while the interaction is showing; the
            // hide methods below run regardless, so indicators can always be cleared.
            if (componentService.showing) {
                BaseAvatarView view = componentService.getAvatarView(userId);
                if (view != null) {
                    view.updateSpeakState(true);
                }
            }
        }

        @Override
        public void hideLoadingUi(String userId) {
            if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 70760, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            BaseAvatarView view = componentService.getAvatarView(userId);
            if (view != null) {
                view.updateSpeakState(false);
            }
        }

        @Override
        public void showCollectiveSpeakBorderUi(String userId) {
            if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 70761, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (componentService.showing) {
                BaseAvatarView view = componentService.getAvatarView(userId);
                if (view != null) {
                    view.updateCollectiveSpeakBorderView(true);
                }
            }
        }

        @Override
        public void hideCollectiveSpeakBorderUi(String userId) {
            if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, 70762, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            BaseAvatarView view = componentService.getAvatarView(userId);
            if (view != null) {
                view.updateCollectiveSpeakBorderView(false);
            }
        }
    }
}
