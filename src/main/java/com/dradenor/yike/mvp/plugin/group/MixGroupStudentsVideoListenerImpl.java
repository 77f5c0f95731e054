/*
 * Drives the audio and video of the other students in the learner's group, turning user-status
 * events, changes to the room's `playing` LiveData and stream-SDK callbacks into subscribe,
 * unsubscribe, mute and avatar-state changes. Subclasses supply the avatar lookup and the
 * fast-mode stream configuration, and may override `shouldPullUserStream`, which gates every
 * normal pull. The constructor registers an inner user-status listener and an observer on
 * `playing`, and `release` removes both and drops pending delayed pulls. Streams come in through
 * `pullUserStream` or `pullStreamForPrimarySpeak`, and each picks a blocking or an async
 * subscription from `mIsUseAsync`. Avatars move between states such as NO_VIDEO, MAIN, OUT, FAIL
 * and BANNED as these paths run.
 */
package com.dradenor.yike.mvp.plugin.group;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.baidu.media.ActivityUtils2;
import com.baidu.media.ControllerProvider;
import com.baidu.media.LivingRoomLogger;
import com.baidu.media.StreamResultListener;
import com.baidu.media.UnionPlayerUtil;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.StyleConfigDTO;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.common.videolistener.AbsPreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.common.videolistener.PreviewModeStudentVideoListenerImpl;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.mix.service.group.MixStudentAvatarView;
import com.dradenor.yike.mvp.plugin.collectivespeaking.service.ICollectiveSpeakComponentService;
import com.dradenor.yike.mvp.schoolspeak.IPrimarySchoolSpeakService;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.util.deviceperformance.MvpDevPerCheckHelper;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.view.BaseAvatarView;
import com.dradenor.yike.mvp.view.BaseVideoAvatarView;

import java.util.ArrayList;

public abstract class MixGroupStudentsVideoListenerImpl extends PreviewModeStudentVideoListenerImpl {
    protected static String TAG = "GroupStudentVideoListenerImpl";
    /**
     * Read once in the constructor from the player config for the app id. In both pull paths it
     * selects `subscribeStreamIdAsync` with a callback instead of the blocking
     * `subscribeStreamId`.
     */
    protected boolean mIsUseAsync = false;
    /**
     * Runs the delayed pulls posted by `onInitSuccess` on the main thread. `release` clears every
     * callback on it, so no queued pull fires after teardown.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * The inner listener registered with `userStatusManager`. `release` sets it to null after
     * removing it, so a second `release` skips the removal.
     */
    private UserStatusManager.UserStatusChangeListener groupStudentVideoListenerImpl;


    /**
     * 获取极速模式下同组学生音视频流的配置，由具体的子类提供
     */
    public abstract StyleConfigDTO.FastmodeStudentStreamDTO getFastModeStreamConf();


    /**
     * The context is cast to FragmentActivity both to reach the shared LivingRoomViewModel and to
     * act as the lifecycle owner of the observer, so callers must pass a FragmentActivity.
     */
    public MixGroupStudentsVideoListenerImpl(Context context, MvpVideoPlayerPresenter videoPlayerPresenter, UserStatusManager us) {
        super(context, videoPlayerPresenter, us);
        mIsUseAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
        groupStudentVideoListenerImpl = new MixGroupCommonLiveAreaStatusChangeListenerImpl();
        userStatusManager.addChangeListener(groupStudentVideoListenerImpl);
        LivingRoomViewModel mViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
        // LiveData delivers any value `playing` already holds once the activity is at least
        // started, so the fast-mode rules below are also applied right after construction.
        mViewModel.playing.observe((FragmentActivity) context, fastModeO);
    }

    /**
     * Runs on every change of the room's `playing` value, and this class treats true as fast mode.
     * In both branches, a student whose streamId equals the roomId of an active `pendingState` is
     * skipped, so a student currently on the mic keeps their stream as it is.
     */
    private Observer<Boolean> fastModeO = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean isFastMode) {
            LivingRoomViewModel viewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
            LiveData<LivingRoomViewModel.RoomState> pendingState = viewModel.pendingState;
            // `inSpeaking` needs the LiveData, its value and `active` to all be present. Otherwise
            // `roomId` stays empty and is never compared, because the `inSpeaking` check comes
            // first.
            boolean inSpeaking = pendingState != null && pendingState.getValue() != null && pendingState.getValue().active;
            String roomId = "";
            if (inSpeaking) {
                roomId = pendingState.getValue().roomId;
            }
            // Fast branch. It acts on users who are online and publishing, or whose avatar
            // currently shows MAIN video. Example: with config video=0 and audio=1, an online
            // publishing user and no collective speaking, the video is muted (kind 2), audio is
            // left alone, the avatar becomes NO_VIDEO and the stream is unsubscribed.
            if (isFastMode) {// 极速模式
                for (UserStatusManager.UserItem item : userStatusManager.getOtherUserInfo()) {
                    if (inSpeaking && TextUtils.equals(item.streamId, roomId)) {
                        UnionPlayerUtil.mvpStreamLogger.e("switchFastMode", "开启极速模式，此时用户在上麦，uid = " + item.uid + " streamId = " + roomId);
                        continue;
                    }
                    BaseVideoAvatarView item2 = queryStudentAvatarView(item.streamId);
                    // The config is fetched for each user and dereferenced without a check, so
                    // subclasses must return a non-null value here.
                    StyleConfigDTO.FastmodeStudentStreamDTO fastModeStreamConf = getFastModeStreamConf();
                    boolean isOnlyOnline = item.onlineStatus == 1 &&
                            item.streamStatus == 1;
                    if (isOnlyOnline || (item2 != null && item2.currentType == MixStudentAvatarView.OtherStuType.MAIN)) {// 在线推流中 or 正在展示视频
                        if (fastModeStreamConf.video == 0) {
                            // During collective speaking the video mute is skipped, but the audio
                            // mute below still applies when the config turns audio off.
                            ICollectiveSpeakComponentService collectiveService = ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class);
                            boolean collectiveSpeak = collectiveService != null ? collectiveService.isCollectiveSpeaking() : false;
                            if (collectiveSpeak) {
                                UnionPlayerUtil.mvpStreamLogger.e("", "集体发言时候不静音同组学生");
                            } else {
                                videoPlayerPresenter.muteId(true, item.streamId, 2);
                            }
                        }
                        if (fastModeStreamConf.audio == 0) {
                            videoPlayerPresenter.muteId(true, item.streamId, 1);
                        }
                        if (item2 != null && fastModeStreamConf.video == 0) {
                            item2.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                            // Unsubscribing is also skipped during collective speaking, so the
                            // stream stays pulled even though the avatar already shows NO_VIDEO.
                            if (!isInSpeaking()) {
                                LivingRoomLogger.debug("fastchange", "开启极速模式且非集体发言状态下，取消拉流" + item.streamId);
                                videoPlayerPresenter.unsubscribeStreamId(item.streamId);
                            }
                        }
                    }
                }
            } else {// 正常模式
                // Normal branch. It re-pulls each online, publishing user through
                // `pullUserStream`, which re-applies the mute flags from the now-false `playing`
                // value. For example, on the blocking path the video is unmuted and audio follows
                // `audioStatus` alone.
                for (UserStatusManager.UserItem item : userStatusManager.getOtherUserInfo()) {
                    if (inSpeaking && TextUtils.equals(item.streamId, roomId)) {
                        UnionPlayerUtil.mvpStreamLogger.e("switchFastMode", "关闭极速模式，此时用户在上麦，uid = " + item.uid + " streamId = " + roomId);
                        continue;
                    }
                    if (item.onlineStatus == 1 &&// 在线
                            item.streamStatus == 1) {// 推流中
                        pullUserStream(item.streamId);
                    }
                }
            }
        }
    };


    /**
     * After the superclass reset, the avatars are also brought back to a state with no live video.
     */
    @Override
    public void resetStreamStatus(boolean socketCheckRefresh) {
        super.resetStreamStatus(socketCheckRefresh);
        resetStudentViewStatus();
    }


    /**
     * For each other user, an avatar showing MAIN drops to NO_VIDEO and any other state just loses
     * its surface view. Unlike most methods here, the lookup result is cast directly, so it must
     * be a MixStudentAvatarView or null.
     */
    private void resetStudentViewStatus() {
        ArrayList<UserStatusManager.UserItem> userItems = userStatusManager.getOtherUserInfo();
        for (UserStatusManager.UserItem item : userItems) {
            String streamId = item.streamId;
            MixStudentAvatarView studentAvatarView = (MixStudentAvatarView) queryStudentAvatarView(streamId);
            if (studentAvatarView != null) {
                MixStudentAvatarView.OtherStuType type = (MixStudentAvatarView.OtherStuType) studentAvatarView.getStudenStatus();
                if (type == MixStudentAvatarView.OtherStuType.MAIN) {
                    studentAvatarView.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                } else if (type == MixStudentAvatarView.OtherStuType.BANNED || type == MixStudentAvatarView.OtherStuType.DONT_WANT_SEE) {
                    studentAvatarView.removeSurfaceView();
                } else {
                    studentAvatarView.removeSurfaceView();
                }
            }
        }
    }


    /**
     * For each other user who is online and publishing, a pull is posted to run 100 ms later.
     * `item` is final so each runnable pulls its own user.
     */
    @Override
    public void onInitSuccess() {
        super.onInitSuccess();
        ArrayList<UserStatusManager.UserItem> userItems = userStatusManager.getOtherUserInfo();
        for (int i = 0; i < userItems.size(); i++) {
            final UserStatusManager.UserItem item = userItems.get(i);
            if (!isSelf(item.streamId)) {
                if (item.onlineStatus == 1 &&// 在线
                        item.streamStatus == 1) {// 推流中
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The check runs when the runnable executes, not when it is posted, so
                            // a page that closed during the delay gets no pull.
                            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                                // 页面已关闭，不再拉流
                                return;
                            }
                            // Fast mode here comes from the device-performance helper for the
                            // lesson, not from the `playing` LiveData, and any user it applies to
                            // is not pulled at all.
                            boolean inFastModelInit = MvpDevPerCheckHelper.isFastMode(videoPlayerPresenter.getLessonId());
                            LivingRoomLogger.debug("onInitSuccess", "pullUserStream= " + item.streamId + "  isInFastModelInit= " + inFastModelInit);
                            if (inFastModelInit) {// 极速模式
                                return;
                            }
                            pullUserStream(item.streamId);
                        }
                    }, 100);
                }
            }
        }
    }

    /**
     * Only avatars of the mixed type are marked FAIL, and a failure on the learner's own stream
     * changes nothing here.
     */
    @Override
    public void onPlayFail(int errcode, String streamId) {
        super.onPlayFail(errcode, streamId);
        if (!isSelf(streamId)) {
            BaseAvatarView v = queryStudentAvatarView(streamId);
            if (v instanceof MixStudentAvatarView) {
                v.changeStatus(MixStudentAvatarView.OtherStuType.FAIL);
            }
        }
    }

    /**
     * During primary-school speaking, the avatar goes to NO_VIDEO when the user's `forbidStatus`
     * is 1 and to MAIN otherwise. Outside it, MAIN is set only when the avatar's `micingStatus` is
     * not 1 and the member area shows video; otherwise the state is left unchanged.
     */
    @Override
    public void onFirstFrame(String s){
        super.onFirstFrame(s);
        if (!isSelf(s)) {
            BaseVideoAvatarView view = queryStudentAvatarView(s);
            if (view instanceof MixStudentAvatarView) {
                if (isInSpeakPrimary()) {
                    UserStatusManager.UserItem userItem = userStatusManager.getUserItemByStreamid(s);
                    if(userItem.forbidStatus == 1){
                        view.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                    } else {
                        view.changeStatus(MixStudentAvatarView.OtherStuType.MAIN);
                    }
                } else {
                    if (view.micingStatus != 1 && avatarIsVideoStreaming()) {
                        LivingRoomLogger.debug("onFirstFrame", "MixGroupStudentsVideoListenerImpl avatarView.changeStatus = MixStudentAvatarView.OtherStuType.MAIN");
                        view.changeStatus(MixStudentAvatarView.OtherStuType.MAIN);
                    }
                }
            }
        }
    }

    /**
     * 成员区头像是否以视频流形式展示
     */
    private boolean avatarIsVideoStreaming() {
        // The default of 2 means a missing presenter or missing cached init-room data counts as
        // video display. Only a cached `memberShowType` other than 2 returns false.
        int memberShowType = 2;
        if (videoPlayerPresenter != null) {
            TeachingInitroom roomInitVO = InitRoomCache.getInstance().getValue_2(videoPlayerPresenter.getCourseId(), videoPlayerPresenter.getLessonId());
            if (roomInitVO != null) {
                memberShowType = roomInitVO.studentTplConf.memberDomain.memberShowType;
            }
        }
        return memberShowType == 2;
    }


    @Override
    public void onLogout(boolean isKickBySomeone) {
        // A logout resets the avatars in the same way as a stream-status reset does.
        super.onLogout(isKickBySomeone);
        resetStudentViewStatus();
    }

    /**
     * Any `state` value gives the same handling: the avatar goes to OUT, then the stream is
     * unsubscribed and subscribed again. The returned surface is not attached here, so the avatar
     * stays OUT until a later callback such as `onFirstFrame` changes it.
     */
    @Override
    public void onLcsStateChanged(String streamId, int state) {
        super.onLcsStateChanged(streamId, state);
        if (!isSelf(streamId)) {
            BaseAvatarView view = queryStudentAvatarView(streamId);
            if (view instanceof MixStudentAvatarView) {
                view.changeStatus(MixStudentAvatarView.OtherStuType.OUT);
                videoPlayerPresenter.unsubscribeStreamId(streamId);
                videoPlayerPresenter.subscribeStreamId(streamId, "");
            }
        }
    }

    /**
     * On return to the foreground, each other online, publishing user is pulled again. During
     * primary-school speaking on a recommended device, only users with `forbidStatus` 0 are
     * pulled, through the primary-speak path, and forbidden users get no pull at all.
     */
    @Override
    public void onRestoreStudentState() {
        super.onRestoreStudentState();
        LivingRoomLogger.debug("tag5", "从后台回到前台时组员区拉流");
        ArrayList<UserStatusManager.UserItem> userItems = userStatusManager.getOtherUserInfo();
        for (int i = 0; i < userItems.size(); i++) {
            UserStatusManager.UserItem item = userItems.get(i);
            if (!isSelf(item.streamId) && item.streamStatus == 1 && item.onlineStatus == 1) {
                if (isInSpeakPrimary() && isPrimarySpeakRecommendDevice()) {
                    if (item.forbidStatus == 0) {
                        pullStreamForPrimarySpeak(item.streamId);
                    }
                } else {
                    pullUserStream(item.streamId);
                }
            }
        }
    }

    /**
     * Passes UserStatusManager events on to the outer object. Its private constructor means only
     * the outer class creates it. Each refresh passes `flushUserStatus` a flag that is true only
     * when `playing` is true and the fast-mode config has video set to 0.
     */
    public class MixGroupCommonLiveAreaStatusChangeListenerImpl extends SuggestDefaultUserStatusChangeListenerImpl {

        private MixGroupCommonLiveAreaStatusChangeListenerImpl() {
            super();
        }

        @Override
        public void onUserJoin() {
            // The outer hook runs first; its default body does nothing unless a subclass overrides
            // it.
            MixGroupStudentsVideoListenerImpl.this.onUserJoin();

            ArrayList<UserStatusManager.UserItem> otherUserItems = userStatusManager.getOtherUserInfo();
            if (otherUserItems == null) {
                return;
            }

            LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
            final LiveData<Boolean> playing = livingRoomViewModel.playing;
            Boolean isFastMode = playing.getValue();
            // Example: with `playing` true and config video 0, the flag is true; with `playing`
            // false it is false whatever the config says.
            for (UserStatusManager.UserItem userItem : otherUserItems) {
                BaseVideoAvatarView studentAvatarView = queryStudentAvatarView(userItem.streamId);
                if (studentAvatarView instanceof MixStudentAvatarView) {
                    ((MixStudentAvatarView) studentAvatarView).flushUserStatus(userItem, isFastMode && getFastModeStreamConf().video == 0 ? true : false, userStatusManager.getLabelUrl(userItem.labelId));
                }
            }


        }

        @Override
        public void onUserLabelUpdata(UserStatusManager.UserItem userItem, ArrayList labelIds) {
            // After the superclass handling, this refreshes only the avatar of the updated user,
            // skipping a null user and the learner's own stream.
            super.onUserLabelUpdata(userItem, labelIds);
            if (userItem != null && !isSelf(userItem.streamId)) {
                BaseVideoAvatarView studentAvatarView = queryStudentAvatarView(userItem.streamId);
                if (studentAvatarView instanceof MixStudentAvatarView) {
                    LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
                    Boolean isFastMode = livingRoomViewModel.playing.getValue();
                    ((MixStudentAvatarView) studentAvatarView).flushUserStatus(userItem, isFastMode && getFastModeStreamConf().video == 0 ? true : false, userStatusManager.getLabelUrl(userItem.labelId));
                }
            }

        }


        @Override
        public void onUserListChanged() {
            // Forwards to the outer hook, which does nothing unless a subclass overrides it.
            MixGroupStudentsVideoListenerImpl.this.onUserListChanged();
        }

        @Override
        public void onMuteVideoByLcs(UserStatusManager.UserItem user) {
            super.onMuteVideoByLcs(user);
            if (user != null && !isSelf(user.streamId)) {
                BaseVideoAvatarView baseVideoAvatarView = queryStudentAvatarView(user.streamId);
                if (baseVideoAvatarView instanceof MixStudentAvatarView) {
                    if (user.videoStatus == 1) {
                        LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
                        LiveData<Boolean> playing = livingRoomViewModel.playing;
                        // In fast mode with video off, the avatar is left as it is, so video is
                        // not shown even though the user enabled it.
                        if (playing.getValue() && getFastModeStreamConf().video == 0) {//如果当前是极速模式的话，直接返回即可
                            return;
                        }

                        // An avatar that already holds a surface only needs to switch to MAIN;
                        // without one, the stream is pulled first, and MAIN comes later from
                        // `onFirstFrame`.
                        if (baseVideoAvatarView.surfaceView != null) {
                            LivingRoomLogger.debug("onMuteVideoByLcs", "MixStudentAvatarView.changeStatus = MixStudentAvatarView.OtherStuType.MAIN");
                            baseVideoAvatarView.changeStatus(MixStudentAvatarView.OtherStuType.MAIN);
                        } else {
                            pullUserStream(user.streamId);
                        }

                    } else {
                        baseVideoAvatarView.changeStatus(MixStudentAvatarView.OtherStuType.BANNED);
                    }
                }
            }

        }

        @Override
        public void onMuteAudioByLcs(UserStatusManager.UserItem user) {
            super.onMuteAudioByLcs(user);
            if (user != null && !isSelf(user.streamId)) {
                // Mutes this user's stream when their audioStatus is 0 or fast mode has audio
                // off, as pullUserStream does.
                LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
                Boolean isFastMode = livingRoomViewModel.playing.getValue();
                videoPlayerPresenter.muteId(user.audioStatus == 0 || (isFastMode && getFastModeStreamConf().audio == 0), user.streamId, 1);
            }
        }

        @Override
        public void onUserStatusUpdate(UserStatusManager.UserItem item) {
            // The learner's own stream is skipped before any lookup.
            if (isSelf(item.streamId)) {//自己头像不再刷新
                return;
            }

            LivingRoomLogger.debug("onUserStatusUpdate", "setData:count:item.uid" + item.uid);

            BaseVideoAvatarView baseVideoAvatarView = queryStudentAvatarView(item.streamId);
            if (baseVideoAvatarView instanceof MixStudentAvatarView) {
                MixStudentAvatarView mixStudentAvatarView = (MixStudentAvatarView) baseVideoAvatarView;
                LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);

                Boolean isFastMode = livingRoomViewModel.playing.getValue();
                mixStudentAvatarView.flushUserStatus(item, isFastMode && getFastModeStreamConf().video == 0 ? true : false, userStatusManager.getLabelUrl(item.labelId));
            }
        }

    }

    /**
     * When not in collective speaking and the stream is currently being pulled, the stream is
     * dropped. The avatar goes to NO_VIDEO in both cases.
     */
    @Override
    public void onRemoteUserJoined(String streamId) {
        super.onRemoteUserJoined(streamId);
        if (!isSelf(streamId)) {
            BaseAvatarView view = queryStudentAvatarView(streamId);
            if (view instanceof MixStudentAvatarView) {
                if (!isInSpeaking() && videoPlayerPresenter.isStreamStatusInPull(streamId)) {
                    videoPlayerPresenter.unsubscribeStreamId(streamId);
                    LivingRoomLogger.debug("mvp_stream_sdk", "同组学生开启极速模式后取消拉该流" + streamId);
                }
                view.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
            }
        }
    }

    @Override
    public void onRemoteUserPublish(String streamId) {
        // There is no self check here, because `pullUserStream` skips the learner's own stream
        // itself.
        super.onRemoteUserPublish(streamId);
        LivingRoomLogger.debug("mvp_stream_sdk", "同组学生关闭极速模式后重新拉流" + streamId);
        pullUserStream(streamId);
    }

    @Override
    public void onRemoteUserUnpublish(String streamId) {
        // The avatar only goes to NO_VIDEO; the subscription is not removed here.
        super.onRemoteUserUnpublish(streamId);
        if (!isSelf(streamId)) {
            BaseAvatarView view = queryStudentAvatarView(streamId);
            if (view instanceof MixStudentAvatarView) {
                view.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
            }
        }
    }

    @Override
    public void onRemoteUserOffLine(String streamId) {
        // Marks the avatar OUT without touching its subscription.
        super.onRemoteUserOffLine(streamId);
        if (!isSelf(streamId)) {
            BaseAvatarView view = queryStudentAvatarView(streamId);
            if (view instanceof MixStudentAvatarView) {
                view.changeStatus(MixStudentAvatarView.OtherStuType.OUT);
            }
        }
    }

    /**
     * The superclass runs first for every stream. Other users then take the async path or, on the
     * blocking path, must have a mixed-type avatar and pass `shouldPullUserStream`. The surface is
     * attached in state NO_VIDEO, and MAIN comes later from `onFirstFrame`.
     */
    @Override
    public void pullUserStream(String streamId) {
        super.pullUserStream(streamId);
        if (!isSelf(streamId)) {
            if (mIsUseAsync) {
                pullUserStreamGroupAsync(streamId);
            } else {
                BaseVideoAvatarView baseVideoAvatarView = queryStudentAvatarView(streamId);
                if (baseVideoAvatarView instanceof MixStudentAvatarView) {
                    MixStudentAvatarView avatarView = (MixStudentAvatarView) baseVideoAvatarView;
                    if (shouldPullUserStream(streamId)) {
                        SurfaceView surfaceView = videoPlayerPresenter.subscribeStreamId(streamId, "");
                        avatarView.addSurfaceView(surfaceView);
                        avatarView.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                        // The activity is resolved from the context through ActivityUtils2 here,
                        // not by casting the context directly.
                        boolean isFastMode = LivingRoomViewModel.getInstance((FragmentActivity) ActivityUtils2.getActivityFromContext(context)).playing.getValue();
                        // Example: with fast mode on, config video 0 and audio 1, and a user
                        // `audioStatus` of 1, video is muted and audio plays. With fast mode off
                        // and `audioStatus` 0, video plays and audio is muted.
                        videoPlayerPresenter.muteId(isFastMode && (getFastModeStreamConf().video == 0), streamId, 2);
                        videoPlayerPresenter.muteId(avatarView.userItem.audioStatus == 0 || (isFastMode && (getFastModeStreamConf().audio == 0)), streamId, 1);
                    }
                }
            }
        }
    }

    // 默认不拉流，由子类决定
    public boolean shouldPullUserStream(String streamId) {
        // Both normal pull paths check this before subscribing; the primary-speak pulls do not
        // consult it.
        return false;
    }


    /**
     * The avatar is looked up when the request is made and captured for the callback. Speaking
     * state and `playing` are read when the result arrives. Collective speaking leaves the mute
     * state untouched. Primary-school speaking on a recommended device sets volume 70, unmutes
     * audio and mutes video only when `videoStatus` is 0. Otherwise the same fast-mode rule as the
     * blocking path applies.
     */
    public void pullUserStreamGroupAsync(String streamId) {
        BaseVideoAvatarView baseVideoAvatarView = queryStudentAvatarView(streamId);
        if (baseVideoAvatarView instanceof MixStudentAvatarView) {
            final MixStudentAvatarView avatarView = (MixStudentAvatarView) baseVideoAvatarView;
            if (shouldPullUserStream(streamId)) {
                videoPlayerPresenter.subscribeStreamIdAsync(streamId, "", 0, false, new StreamResultListener() {
                    @Override
                    public void createStreamResult(SurfaceView surfaceView) {
                        avatarView.addSurfaceView(surfaceView);
                        avatarView.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                        ICollectiveSpeakComponentService collectiveService = ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class);
                        boolean collectiveSpeak = collectiveService != null ? collectiveService.isCollectiveSpeaking() : false;
                        if (collectiveSpeak) {
                            UnionPlayerUtil.mvpStreamLogger.e("", "集体发言异步请求不静音同组学生");
                            return;
                        }
                        if (isInSpeakPrimary() && isPrimarySpeakRecommendDevice()) {
                            videoPlayerPresenter.setPlayVolume(streamId, VIDEO_SPEECH_VOICE);
                            videoPlayerPresenter.muteId(false, streamId, 1);
                            videoPlayerPresenter.muteId(avatarView.userItem.videoStatus == 0, streamId, 2);
                            UnionPlayerUtil.mvpStreamLogger.e("", "小学视频发言中，异步拉流回来打开音视频");
                        } else {
                            LivingRoomViewModel livingRoomViewModel = LivingRoomViewModel.getInstance((FragmentActivity) ActivityUtils2.getActivityFromContext(context));
                            LiveData<Boolean> playing = livingRoomViewModel.playing;
                            Boolean isFastMode = playing.getValue();
                            videoPlayerPresenter.muteId(isFastMode && (getFastModeStreamConf().video == 0), streamId, 2);
                            videoPlayerPresenter.muteId(avatarView.userItem.audioStatus == 0 || (isFastMode && (getFastModeStreamConf().audio == 0)), streamId, 1);
                        }
                    }
                });


            }

        }
    }

    /**
     * The play volume set on group streams while primary-school video speaking is in progress.
     */
    private static final int VIDEO_SPEECH_VOICE = 70;

    /**
     * 小学视频发言时拉取同组学生的流
     *
     * @param streamId
     */
    public void pullStreamForPrimarySpeak(String streamId) {
        // Unlike `pullUserStream`, this neither calls the superclass nor consults
        // `shouldPullUserStream`. The blocking path always unmutes audio, mutes video only when
        // `videoStatus` is 0, and does not set a volume.
        if (isSelf(streamId)) {
            return;
        }

        if (mIsUseAsync) {
            pullStreamGroupAsyncPrimarySpeak(streamId);
        } else {
            BaseVideoAvatarView baseVideoAvatarView = queryStudentAvatarView(streamId);
            if (baseVideoAvatarView instanceof MixStudentAvatarView) {
                MixStudentAvatarView avatarView = (MixStudentAvatarView) baseVideoAvatarView;

                SurfaceView surfaceView = videoPlayerPresenter.subscribeStreamId(streamId, "");
                avatarView.addSurfaceView(surfaceView);
                avatarView.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                videoPlayerPresenter.muteId(false, streamId, 1);
                videoPlayerPresenter.muteId(avatarView.userItem.videoStatus == 0, streamId, 2);
            }
        }
    }

    /**
     * There is no self check here; `pullStreamForPrimarySpeak` does it. The callback checks the
     * speaking state again, so if speaking ended before the stream arrived, the surface is
     * attached but volume and mutes are left untouched.
     */
    public void pullStreamGroupAsyncPrimarySpeak(String streamId) {
        BaseVideoAvatarView baseVideoAvatarView = queryStudentAvatarView(streamId);
        if (baseVideoAvatarView instanceof MixStudentAvatarView) {
            final MixStudentAvatarView avatarView = (MixStudentAvatarView) baseVideoAvatarView;
            videoPlayerPresenter.subscribeStreamIdAsync(streamId, "", 0, false, new StreamResultListener() {
                @Override
                public void createStreamResult(SurfaceView surfaceView) {
                    avatarView.addSurfaceView(surfaceView);
                    avatarView.changeStatus(MixStudentAvatarView.OtherStuType.NO_VIDEO);
                    //校验是否为小学视频发言同组学生
                    if (isInSpeakPrimary() && isPrimarySpeakRecommendDevice()) {
                        videoPlayerPresenter.setPlayVolume(streamId, VIDEO_SPEECH_VOICE);
                        videoPlayerPresenter.muteId(false, streamId, 1);
                        videoPlayerPresenter.muteId(avatarView.userItem.videoStatus == 0, streamId, 2);
                    }
                }
            });
        }
    }


    /**
     * Callers treat null as no avatar; most guard with instanceof, which also rejects null.
     */
    public abstract BaseVideoAvatarView queryStudentAvatarView(String streamId);

    /**
     * An empty hook that the inner listener calls on a user-list change.
     */
    public void onUserListChanged() {

    }

    /**
     * An empty hook that the inner listener calls before refreshing the avatars on a user join.
     */
    public void onUserJoin() {

    }

    /**
     * Collective speaking counts as off when its service is not registered.
     */
    private boolean isInSpeaking() {
        ICollectiveSpeakComponentService collectiveService = ControllerProvider.getInstance().getManager(ICollectiveSpeakComponentService.class);
        return collectiveService != null ? collectiveService.isCollectiveSpeaking() : false;
    }

    /**
     * Returns false when the primary-school speak service is not registered.
     */
    public boolean isInSpeakPrimary() {
        IPrimarySchoolSpeakService speakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
        if (speakService != null && speakService.isInPrimarySchoolSpeak()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false when the speak service is not registered, just as `isInSpeakPrimary` does.
     */
    public boolean isPrimarySpeakRecommendDevice() {
        IPrimarySchoolSpeakService speakService = ControllerProvider.getInstance().getManager(IPrimarySchoolSpeakService.class);
        if (speakService != null && speakService.isRecommendDevice()) {
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // Teardown undoes the constructor's registrations and then drops any pulls still queued by
        // `onInitSuccess`, before the superclass releases its own state.
        if (userStatusManager != null && groupStudentVideoListenerImpl != null) {
            userStatusManager.removeChangeListener(groupStudentVideoListenerImpl);
            groupStudentVideoListenerImpl = null;
        }
        handler.removeCallbacksAndMessages(null);
        LivingRoomViewModel mViewModel = LivingRoomViewModel.getInstance((FragmentActivity) context);
        // The same activity cast as in the constructor finds the same view model, so the same
        // observer instance is removed.
        mViewModel.playing.removeObserver(fastModeO);
        super.release();
    }


    @Override
    public boolean conditionAddOwnerView() {
        // `isOriginalStatus` is a static flag, so its value is shared by every instance of the
        // base listener class.
        return ownerVideoAvatarView != null && AbsPreviewModeStudentVideoListenerImpl.isOriginalStatus;
    }
}
