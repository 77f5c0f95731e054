/*
 * Drives a student's audio and video streams during a collective-speaking session. startRecord
 * registers a video listener under KEY and starts publishing if its own stream is not already
 * pushing. It then sets its own audio mute from the mic status and subscribes to or unmutes other
 * users at the lowered speaking volume. While the session flag is set, the listener callbacks
 * react to publish and play success, to remote users joining or leaving, and to throttled sound
 * levels that show or hide per-user speaking UI. stopRecord mutes everything, restores normal
 * volume and undoes subscriptions, and onDestroy removes the listener and drops references.
 */
package com.dradenor.yike.mvp.plugin.collectivespeaking;

import android.text.TextUtils;
import android.view.SurfaceView;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.baidu.media.UserItem2;
import com.baidu.homework.base.Callback;
import com.baidu.media.SignalModel;
import com.baidu.media.SoundLevelBean;
import com.baidu.media.StreamResultListener;
import com.baidu.media.TaggedLogger;
import com.dradenor.yike.mvp.container.util.SignalTraceCollectorAssistant;
import com.dradenor.yike.mvp.data.UserStatusManager;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.MvpVideoPlayerPresenter;
import com.dradenor.yike.mvp.video.VideoListenerImpl;

import java.util.Iterator;

/**
 * 集体发言  拉流 推流 处理
 */
public class StreamStrategy implements IStreamStrategy {
    /**
     * 其他人音量，发言时
     */
    private static final int OTHER_SPEAK_VOICE = 40;
    /**
     * 其他人音量，平时
     */
    private static final int OTHER_COMMON_VOICE = 100;
    /**
     * A remote stream's soundLevel must be strictly above this to show its speaking UI, so 0.5
     * hides it and 0.6 shows it.
     */
    private static final float SHOW_UI_SOUND_LEVEL = 0.5f;
    /**
     * Listener key derived from the class name, so startRecord, stopRecord and onDestroy register
     * and remove the same entry.
     */
    private static final int KEY = -StreamStrategy.class.getName().hashCode();
    private static final String TAG = "speak_steam";
    public static final TaggedLogger L = new TaggedLogger("speak", true);

    private MvpVideoPlayerPresenter mVideoPlugin;
    private UserStatusManager mUserStatusManager;
    private IStreamCallback streamCallback;
    /**
     * Fallback input to isHXLive when the cached room config gives no decisive member show type.
     */
    private int liveType;
    /**
     * Snapshot taken in startRecord of whether the own stream was already publishing; publishing
     * is started only when it was not.
     */
    boolean isMyStreamInPushing = false;
    /**
     * Set by startRecord and cleared by stopRecord and onDestroy; it gates most listener callbacks
     * and turns repeated startRecord or stopRecord calls into no-ops. Volatile so that writes are
     * seen by whichever thread runs the listener callbacks.
     */
    private volatile boolean isCollectiveSpeaking = false;
    /**
     * 是否已经提交了发言
     */
    private volatile boolean isSubmitSpeaking = false;
    /**
     * 是否是极速模式
     */
    private volatile boolean isFastMode = false;
    /**
     * 麦克风状态  0 - 开麦  其他 - 闭麦
     */
    private int mMicStatus = 0;
    /**
     * Skipped by the sound-level UI, so the teacher's stream never gets a speaking border or
     * loading UI.
     */
    private String teacherStreamId;
    /**
     * Together with courseId, this keys the room-config lookup in isHXLive.
     */
    private long lessonId;
    private long courseId;
    /**
     * 视频插件回调
     */
    private VideoListenerImpl mMvpVideoListener;

    public StreamStrategy(MvpVideoPlayerPresenter mVideoPlayerPresenter, UserStatusManager statusManager, String teacherStreamId, int liveType,
                          IStreamCallback streamCallback, long courseId, long lessonId) {
        this.mVideoPlugin = mVideoPlayerPresenter;
        this.mUserStatusManager = statusManager;
        this.liveType = liveType;
        this.streamCallback = streamCallback;
        this.teacherStreamId = teacherStreamId;
        this.courseId = courseId;
        this.lessonId = lessonId;
        // 回调里用的是构造时传入的对象，不受 onDestroy 置空字段的影响
        mMvpVideoListener = new VideoListenerImpl() {

            // Sound-level callbacks are processed at most once per this many milliseconds.
            private static final long SOUND_TIME_DELAY = 1500;
            // Starts at zero so the first sound-level callback is always processed.
            private long lastTime = 0;

            @Override
            public void onPlaySuccess(String streamId) {
                L.e(TAG, "拉流成功 streamId " + streamId);
                // Only during a session do newly played streams get the lowered speaking volume
                // and their audio, type 1, unmuted.
                if (isCollectiveSpeaking) {
                    mVideoPlayerPresenter.setPlayVolume(streamId, OTHER_SPEAK_VOICE);
                    mVideoPlayerPresenter.muteId(false, streamId, 1);
                }
            }

            /**
             * 集体发言推流停止静音
             */
            @Override
            public void onPublishSuccess(String streamId) {
                super.onPublishSuccess(streamId);
                L.e(TAG, "集体发言推流取消静音 " + streamId);
                // Own audio is unmuted only when publishing succeeds during a session with the mic
                // open; in fast mode, video, type 2, is then muted, matching updateFastMode.
                if (isCollectiveSpeaking) {
                    // 自己当前是开麦状态时才开启音频
                    if (mMicStatus == 0) {
                        UserItem2 selfInfo = statusManager.getOwnUserInfo();
                        mVideoPlayerPresenter.muteId(false, selfInfo.streamId, 1);
                        if (isFastMode) {
                            L.e(TAG, "急速模式开启，关闭视频 ");
                            mVideoPlayerPresenter.muteId(true, selfInfo.streamId, 2);
                        }
                    }
                }
            }

            @Override
            public void onRemoteUserPublish(String streamId) {
                L.e(TAG, "远端用户加入，在推流 streamId " + streamId);
                super.onRemoteUserPublish(streamId);
                if (isCollectiveSpeaking) {
                    // In a non-fused room the stream must be subscribed first and is kept
                    // video-muted with audio on; in a fused room only the audio is unmuted.
                    if (!isHXLive()) {
                        L.e(TAG, "远端用户加入，在推流，小数课程，开始订阅 streamId " + streamId);
                        mVideoPlayerPresenter.subscribeStreamId(streamId, "");
                        mVideoPlayerPresenter.muteId(true, streamId, 2);
                        mVideoPlayerPresenter.muteId(false, streamId, 1);
                    } else {
                        mVideoPlayerPresenter.muteId(false, streamId, 1);
                    }
                    // Passes false here, whereas this listener's onRestoreStudentState passes
                    // true.
                    if (streamCallback != null) {
                        streamCallback.onRestoreStudentState(false);
                    }
                }
            }

            @Override
            public void onRemoteUserOffLine(String streamId) {
                L.e(TAG, "远端用户，下线 streamId " + streamId);
                super.onRemoteUserUnpublish(streamId);
                // Undoes the subscription that onRemoteUserPublish makes in non-fused rooms, then
                // hides the user's loading UI.
                if (isCollectiveSpeaking) {
                    if (!isHXLive()) {
                        L.e(TAG, "远端用户，下线，小数课程，取消订阅 streamId " + streamId);
                        mVideoPlayerPresenter.unsubscribeStreamId(streamId);
                    }
                    if (streamCallback != null) {
                        streamCallback.hideLoadingUi(streamId);
                    }
                }
            }

            @Override
            public void onRestoreStudentState() {
                // This callback is not gated by the session flag, so it runs whenever the listener
                // is registered.
                L.e(TAG, "回到前台");
                if (streamCallback != null) {
                    streamCallback.onRestoreStudentState(true);
                    streamCallback.backToForeground();
                }
            }


            @Override
            public void onOthersSoundLevel(SoundLevelBean[] levelBeans) {
                super.onOthersSoundLevel(levelBeans);
                if (streamCallback == null) {
                    return;
                }
                //音量检测
                if (System.currentTimeMillis() - lastTime >= SOUND_TIME_DELAY) {
                    lastTime = System.currentTimeMillis();
                    userStateCheck(levelBeans);
                    userSoundLoadUi(levelBeans);
                }

            }

        };
    }

    /**
     * 响应 极速模式的 变化
     */
    @Override
    public void updateFastMode(boolean isFastModel) {
        // The flag is stored before the session check, so a change made outside a session is still
        // applied later by onPublishSuccess.
        this.isFastMode = isFastModel;

        if (!isCollectiveSpeaking) {
            L.e(TAG, "没在集体发言中, 极速模式变化, 不处理");
            return;
        }

        UserItem2 selfInfo = mUserStatusManager.getOwnUserInfo();
        if (selfInfo == null) {
            return;
        }

        // Per the log messages, type 2 is the video track: fast mode mutes own video and leaving
        // fast mode restores it.
        if (isFastModel) {
            L.e(TAG, "开启极速模式，关闭视频 ");
            mVideoPlugin.muteId(true, selfInfo.streamId, 2);
        } else {
            L.e(TAG, "关闭极速模式，开启视频 ");
            mVideoPlugin.muteId(false, selfInfo.streamId, 2);
        }

        // 正在集体发言、 开麦， 没有提交过，就要推流、开启音频
        if (!isSubmitSpeaking) {
            // After submit, the own stream stays muted; before submit, an open mic, status 0,
            // republishes and unmutes own audio on every mode change.
            if (mMicStatus == 0) {
                L.e(TAG, "集体发言中：极速模式变化, 没有提交，则开始推流, 开启音频： ");
                mVideoPlugin.startPublish(true);
                mVideoPlugin.muteId(false, selfInfo.streamId, 1);
            }
        }

    }


    @Override
    public void updateMicStatus(int micStatus) {
        // Only records the status, which processPushStreamByMicStatus, onPublishSuccess and
        // updateFastMode read later.
        this.mMicStatus = micStatus;
        L.e(TAG, "集体发言updateMicStatus mMicStatus = " + mMicStatus);
    }


    /**
     * 开麦
     */
    @Override
    public void openMic() {
        UserItem2 selfInfo = mUserStatusManager.getOwnUserInfo();
        // Only unmutes own audio, type 1; other users' streams and volumes are left as they are.
        mVideoPlugin.muteId(false, selfInfo.streamId, 1);
        L.e(TAG, "开麦 ，开始处理别人流 ");
    }

    /**
     * 关麦
     */
    @Override
    public void closeMic() {
        UserItem2 selfInfo = mUserStatusManager.getOwnUserInfo();
        mVideoPlugin.muteId(true, selfInfo.streamId, 1);
        L.e(TAG, "闭麦 ，关闭自己声音 " + selfInfo.streamId);
        // Other users stay at the lowered speaking volume, as in submit.
        otherUerForeachLister(new Callback<UserStatusManager.UserItem>() {
            @Override
            public void callback(UserStatusManager.UserItem item) {
                mVideoPlugin.setPlayVolume(item.streamId, OTHER_SPEAK_VOICE);
            }
        });
    }

    /**
     * 按麦克风状态处理自己的声音，再处理其他人的流
     */
    public void processPushStreamByMicStatus() {
        UserItem2 selfInfo = mUserStatusManager.getOwnUserInfo();
        // Status 0 means the mic is open; any other value means it is closed.
        if (mMicStatus == 0) {
            mVideoPlugin.muteId(false, selfInfo.streamId, 1);
            L.e(TAG, "开麦，mute false ");
        } else {
            mVideoPlugin.muteId(true, selfInfo.streamId, 1);
            L.e(TAG, "闭麦，mute true ");
        }
        // Runs after own audio is set, so every other user gets the speaking volume.
        processOtherUsersStream();
    }

    @Override
    public void rePushStream() {
        // Only logs; no stream is republished here.
        L.e(TAG, "回到前台,再次push ");
    }

    @Override
    public void startRecord() {
        if (isCollectiveSpeaking) {
            L.e(TAG, "已在集体发言中, 不处理 ");
            return;
        }
        // The flags are set before the listener is registered, so callbacks that arrive right
        // after registration already see an active, unsubmitted session.
        isCollectiveSpeaking = true;
        isSubmitSpeaking = false;

        // Registered before publishing so that onPublishSuccess for this publish is received.
        mVideoPlugin.addListeners(KEY, mMvpVideoListener);
        isMyStreamInPushing = mVideoPlugin.isStreamStatusInPush();
        if (!isMyStreamInPushing) {
            mVideoPlugin.startPublish(true);
        }
        L.e(TAG, "开始集体发言 ，开始处理别人流 ");
        processPushStreamByMicStatus();
    }

    /**
     * 是否正在集体发言
     */
    @Override
    public boolean isCollectiveSpeaking() {
        return isCollectiveSpeaking;
    }

    /**
     * 当前是否是极速模式
     */
    @Override
    public boolean isFastModel() {
        return isFastMode;
    }


    /**
     * 拉其他用户的流
     */
    private void processOtherUsersStream() {
        otherUerForeachLister(item -> {
            // The choice between sync and async subscription is made per app id, once for each
            // user.
            if (PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId())) {
                processOtherUsersStreamAsync(item);
            } else {
                // Only users whose online and stream status both equal 1 are subscribed or
                // unmuted; the volume is set for every other user regardless.
                if (item.onlineStatus == 1 && item.streamStatus == 1) {
                    if (!isHXLive()) {
                        L.e(TAG, "开麦 ，小数课程， 订阅流 " + item.streamId);
                        mVideoPlugin.subscribeStreamId(item.streamId, "");
                        mVideoPlugin.muteId(true, item.streamId, 2);
                        mVideoPlugin.muteId(false, item.streamId, 1);
                    } else {
                        L.e(TAG, "开麦 ，小英课程， 开启声音 " + item.streamId);
                        mVideoPlugin.muteId(false, item.streamId, 1);
                    }
                }
                mVideoPlugin.setPlayVolume(item.streamId, OTHER_SPEAK_VOICE);
            }
        });

    }

    private void processOtherUsersStreamAsync(UserStatusManager.UserItem userItem) {
        if (userItem.onlineStatus == 1 && userItem.streamStatus == 1) {
            if (!isHXLive()) {
                L.e(TAG, "开麦 ，小数课程， 订阅流 " + userItem.streamId);
                // Mute and volume are applied in the stream-created callback, and the early return
                // skips the volume call below because the stream does not exist yet.
                mVideoPlugin.subscribeStreamIdAsync(userItem.streamId, "", 0, false, new StreamResultListener() {
                    @Override
                    public void createStreamResult(SurfaceView sv) {
                        mVideoPlugin.muteId(true, userItem.streamId, 2);
                        mVideoPlugin.muteId(false, userItem.streamId, 1);
                        mVideoPlugin.setPlayVolume(userItem.streamId, OTHER_SPEAK_VOICE);
                    }
                });
                return;
            } else {
                L.e(TAG, "开麦 ，小英课程， 开启声音 " + userItem.streamId);
                mVideoPlugin.muteId(false, userItem.streamId, 1);
            }
        }
        mVideoPlugin.setPlayVolume(userItem.streamId, OTHER_SPEAK_VOICE);
    }

    /**
     * 是否是融合直播间
     */
    private boolean isHXLive() {
        // A cached memberShowType of 1 means not fused and 2 means fused; any other value, or
        // missing config, falls back to the live type.
        TeachingInitroom roomInfo = InitRoomCache.getInstance().getValue_2(courseId, lessonId);
        if (roomInfo != null && roomInfo.studentTplConf != null && roomInfo.studentTplConf.memberDomain != null) {
            int memberShowType = roomInfo.studentTplConf.memberDomain.memberShowType;
            L.e(TAG, "融合直播间，isHXLive memberShowType = " + memberShowType);
            if (memberShowType == 1) {
                return false;
            }
            if (memberShowType == 2) {
                return true;
            }
        }
        return RoomData.isHxType(liveType);
    }

    /**
     * 提交发言
     */
    @Override
    public void submit() {
        // Set first so that a later fast-mode change does not republish or unmute own audio.
        isSubmitSpeaking = true;
        UserItem2 selfInfo = mUserStatusManager.getOwnUserInfo();
        mVideoPlugin.muteId(true, selfInfo.streamId, 1);
        L.e(TAG, "提交集体发言 ，关闭自己声音 " + selfInfo.streamId);
        // 别人的声音保持发言时的音量
        otherUerForeachLister(new Callback<UserStatusManager.UserItem>() {
            @Override
            public void callback(UserStatusManager.UserItem item) {
                mVideoPlugin.setPlayVolume(item.streamId, OTHER_SPEAK_VOICE);
            }
        });

    }

    @Override
    public void stopRecord(SignalModel signalModel) {
        if (!isCollectiveSpeaking) {
            L.e(TAG, "集体发言已经结束，不处理 ");
            return;
        }
        // Tracing runs only after the already-ended check, so duplicate stop signals are not
        // traced.
        SignalTraceCollectorAssistant.trace2RealBizConsumeContainerConsumeEndLayer(signalModel);
        isCollectiveSpeaking = false;
        isSubmitSpeaking = false;
        // The listener is removed only when a signal model is given; with null it stays
        // registered, but its gated callbacks do nothing once the flag is false.
        if (signalModel != null) {
            mVideoPlugin.removeListernr(KEY);
        }
        UserItem2 selfInfo = mUserStatusManager.getOwnUserInfo();
        mVideoPlugin.muteId(true, selfInfo.streamId, 1);
        // Fast-mode publishing is stopped only when fast mode is on.
        if (isFastMode) {
            mVideoPlugin.stopFastModePublish();
        }
        // The first pass restores normal volume for every other user; for online users it also
        // mutes audio and, in non-fused rooms, unsubscribes.
        otherUerForeachLister(new Callback<UserStatusManager.UserItem>() {
            @Override
            public void callback(UserStatusManager.UserItem item) {
                mVideoPlugin.setPlayVolume(item.streamId, OTHER_COMMON_VOICE);
                if (item.onlineStatus == 1) {
                    if (!isHXLive()) {
                        L.e(TAG, "关闭集体发言 ，小数课程， 取消订阅流 " + item.streamId);
                        mVideoPlugin.muteId(true, item.streamId, 1);
                        mVideoPlugin.unsubscribeStreamId(item.streamId);
                    } else {
                        L.e(TAG, "关闭集体发言 ，小英课程， 静音 " + item.streamId);
                        mVideoPlugin.muteId(true, item.streamId, 1);
                    }

                }
            }
        });
        // The second pass hides the speaking border for all other users, offline ones included.
        otherUerForeachLister(new Callback<UserStatusManager.UserItem>() {
            @Override
            public void callback(UserStatusManager.UserItem item) {
                if (streamCallback != null) {
                    streamCallback.hideCollectiveSpeakBorderUi(item.streamId);
                }
            }
        });
    }


    /**
     * 检查远端用户状态
     */
    private void userStateCheck(SoundLevelBean[] levelBeans) {
        // A user whose stream id has no non-null matching entry in levelBeans gets loading and
        // border UI hidden, so an empty array hides them for every other user.
        Iterator<UserStatusManager.UserItem> iterator = mUserStatusManager.getOtherUserInfo().iterator();
        while (iterator.hasNext()) {
            UserItem2 item = iterator.next();
            boolean isContains = false;
            for (SoundLevelBean bean : levelBeans) {
                if (bean != null && TextUtils.equals(item.streamId, bean.streamId)) {
                    isContains = true;
                }
            }

            if (!isContains) {
                L.e(TAG, "远端用户，不存在 streamId " + item.streamId + " 隐藏 loading");
                streamCallback.hideLoadingUi(item.streamId);
                streamCallback.hideCollectiveSpeakBorderUi(item.streamId);
            }
        }
    }


    /**
     * 检查远端用户音量，控制大头针ui
     */
    private void userSoundLoadUi(SoundLevelBean[] levelBeans) {
        for (SoundLevelBean level : levelBeans) {
            if (level == null) {
                L.e(TAG, "level is null continue ");
                continue;
            }
            // Each non-null entry other than the teacher's shows or hides UI by comparing its
            // soundLevel with SHOW_UI_SOUND_LEVEL.
            if (!TextUtils.equals(level.streamId, teacherStreamId)) {
                if (level.soundLevel > SHOW_UI_SOUND_LEVEL) {
                    streamCallback.showLoadingUi(level.streamId);
                    streamCallback.showCollectiveSpeakBorderUi(level.streamId);
                } else {
                    streamCallback.hideLoadingUi(level.streamId);
                    streamCallback.hideCollectiveSpeakBorderUi(level.streamId);
                }
                L.e(TAG, "远端用户，音量 streamId " + level.streamId + " soundLevel " + level.soundLevel);
            }
        }
    }

    @Override
    public void onDestroy() {
        L.e(TAG, "释放资源");
        // Clearing the flag turns the listener's gated callbacks into no-ops. The listener itself
        // is removed here as well.
        isCollectiveSpeaking = false;
        // The listener is removed while the presenter reference still exists, before the fields
        // are nulled.
        if (mVideoPlugin != null) {
            mVideoPlugin.removeListernr(KEY);
        }
        mVideoPlugin = null;
        mUserStatusManager = null;
        streamCallback = null;
        mMvpVideoListener = null;
    }

    /**
     * 遍历其他用户
     */
    private void otherUerForeachLister(Callback<UserStatusManager.UserItem> lister) {
        // With an empty user list nothing runs, and a null callback is skipped for each item.
        for (UserStatusManager.UserItem item : mUserStatusManager.getOtherUserInfo()) {
            if (lister != null) {
                lister.callback(item);
            }
        }
    }

}
