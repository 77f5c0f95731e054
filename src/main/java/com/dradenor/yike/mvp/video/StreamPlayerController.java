/*
 * Owns one streaming engine and wires the classroom UI to it: it creates and configures the engine
 * in initVideoPlayer, subscribes, publishes and mutes streams, and hands every engine and
 * user-status event to the VideoListenerImpl subscribers registered by integer id. Three shared
 * state fields gate nearly all engine calls: hasInit, ownCameraStatus and mPublishState. hasInit
 * becomes STREAM_INIT_SUCCESS only in the engine's onInitSuccess callback, so subscribe, publish
 * and mute calls made before then do nothing or return null. SurfaceViews returned by
 * subscriptions are kept per stream id, which lets overlap handling, debug output and cleanup find
 * them. Activity lifecycle hooks drive the rest: onStop pauses, onStart restores, reload rebuilds
 * after a delay, and onDestroy releases everything.
 */
package com.dradenor.yike.mvp.video;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.baidu.homework.base.BaseAppManager;
import com.baidu.media.AppContext2;
import com.baidu.media.AudioEngineListener;
import com.baidu.media.HostConfig;
import com.baidu.media.KeyValueStore;
import com.baidu.media.LiveLogReporter;
import com.baidu.media.LiveStatEvents2;
import com.baidu.media.MediaCallback2;
import com.baidu.media.MediaFluencyMonitor;
import com.baidu.media.MediaMonitorData;
import com.baidu.media.NamedValue;
import com.baidu.media.PlayerCallback;
import com.baidu.media.SubscribeCallback;
import com.baidu.media.PlayerListener2;
import com.baidu.media.RemoteAudioCallback;
import com.baidu.media.RenderMetrics;
import com.baidu.media.ResultCallback7;
import com.baidu.media.RtcQuality;
import com.baidu.media.RtcStreamManager;
import com.baidu.media.LivePublisher;
import com.baidu.media.ScreenShotCallback;
import com.baidu.media.SdkConfig;
import com.baidu.media.SoundLevelBean;
import com.baidu.media.SplitContent;
import com.baidu.media.StatLogger;
import com.baidu.media.StreamCallback;
import com.baidu.media.StreamResultListener;
import com.baidu.media.StreamSource;
import com.baidu.media.SubscriptionState;
import com.baidu.media.SwitchConfig2;
import com.baidu.media.SwitchConfigs;
import com.baidu.media.SwitchKey;
import com.baidu.media.TaggedLogger;
import com.baidu.media.UnionPlayerUtil;
import com.baidu.media.UserItem2;
import com.baidu.media.BaseUserStatusManager;
import com.baidu.media.ZmsPlayerEngine;
import com.baidu.media.ConfigKeys;
import com.baidu.homework.common.net.model.v1.AppSwitchItem;
import com.baidu.homework.livecommon.base.ActivityEvent;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBasePresenter;
import com.baidu.homework.livecommon.baseroom.component.viewmodel.LivingRoomViewModel;
import com.baidu.homework.livecommon.baseroom.flow.cache.InitRoomCache;
import com.baidu.homework.livecommon.baseroom.model.RoomData;
import com.baidu.homework.livecommon.baseroom.model.TeachingInitroom;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;
import com.dradenor.yike.mvp.video.message.RoomStatusConstant;
import com.dradenor.yike.mvp.video.model.CourseData;
import com.dradenor.yike.mvp.video.model.MvpStreamModel;
import com.dradenor.yike.mvp.video.monitor.AudioRecordListenerAdapter;
import com.dradenor.yike.mvp.video.monitor.VideoListenerAdapter;
import com.dradenor.zms.callback.ICurrentTimeStampCallback;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Presenter tied to the activity lifecycle through LiveBasePresenter and to home-key and screen
 * events through ActivityEvent; one instance per room screen holds the engine in the protected
 * player field.
 */
public class StreamPlayerController extends LiveBasePresenter implements ActivityEvent {
    /**
     * Three tri-state groups that share one scheme: -1 means not yet known, 1 means success and 0
     * means failure. hasInit holds the init group, ownCameraStatus the camera group and
     * mPublishState the publish group.
     */
    public static final int STREAM_INIT_UNSPECIFIED = -1;
    public static final int STREAM_INIT_SUCCESS = 1;
    public static final int STREAM_INIT_ERROR = 0;
    public static final int STREAM_CAMERA_UNSPECIFIED = -1;
    public static final int STREAM_CAMERA_PREVIEW_SUCCESS = 1;
    public static final int STREAM_CAMERA_PREVIEW_ERROR = 0;
    public static final int STREAM_STATE_PUBLISH_UNSPECIFED = -1;
    public static final int STREAM_STATE_PUBLISH_SUCCESS = 1;
    public static final int STREAM_STATE_PUBLISH_UNSUCCESS = 0;

    /**
     * Stat keys for pull started, pull succeeded and pull failed; each event carries the engine
     * version, the async point and the milliseconds since startPlayerTime.
     */
    public static NamedValue E8A_034 = new NamedValue("拉流成功率开始拉流", "E8A_034", StatLogger.defaultScope);
    public static NamedValue E8A_035 = new NamedValue("拉流成功率拉流成功", "E8A_035", StatLogger.defaultScope);
    public static NamedValue E8A_036 = new NamedValue("拉流成功率拉流失败", "E8A_036", StatLogger.defaultScope);

    /**
     * Every guarded public call goes through run, and the protected release goes through call; the
     * guard receives isStreamReleaseProtectEnabled as a supplier, so the switch is read by the
     * guard rather than fixed at construction.
     */
    private final PlayerLifecycleGuard playerLifecycleGuard = new PlayerLifecycleGuard(
            this::isStreamReleaseProtectEnabled
    );
    /**
     * Tagged logger used for this presenter's own diagnostics; overlap and lifecycle messages go
     * to UnionPlayerUtil.mvpStreamLogger instead.
     */
    private TaggedLogger log = new TaggedLogger("mvp_video_player_presenter", true);
    protected ZmsPlayerEngine player;
    protected BaseUserStatusManager<?> userStatusManager;
    protected CourseData courseData;
    /**
     * Stream id to the SurfaceView the engine returned for it, filled by the subscribe methods and
     * startPreview. It is cleared on release, reload and logout, and read by the overlap
     * workarounds and the debug tools.
     */
    HashMap<String, SurfaceView> surfaces = new HashMap<>();
    /**
     * Holds the first view for teacher subscriptions that return two views;
     * surfaceOverlapWorkAround uses its first entry as the reference rectangle.
     */
    HashMap<String, SurfaceView> lectureSurfaces = new HashMap<>();
    /** The CDN urls each rtmp stream was subscribed with (subscribeRtmpStreamId), for the debug tool. */
    private final HashMap<String, String[]> rtmpUrls = new HashMap<>();
    // 各业务方注册的视频回调，按id区分
    private ConcurrentHashMap<Integer, VideoListenerImpl> subscribers = new ConcurrentHashMap<>();
    /**
     * Engine-facing listener, installed in initVideoPlayer through videoListenerAdapter. Most
     * callbacks only relay to every subscriber, while init, camera and publish callbacks first
     * update the shared state fields so that subscribers reading them see the new value.
     */
    private PlayerListener2 mVideoListener = new VideoListenerDefaultImpl() {

        @Override
        public void onFirstFrame(String streamId) {
            // Subscribers hear about the first frame before any stat reporting or surface
            // reordering happens.
            for (VideoListenerImpl item : subscribers.values()) {
                item.onFirstFrame(streamId);
            }

            // Only the teacher stream, matched against courseData's teacher stream id, produces a
            // successful pull-result event.
            if (!TextUtils.isEmpty(streamId) && isTeacherStream(streamId)) {
                LiveStatEvents2.reportEvent(LiveStatEvents2.pullResultEvent, courseData.courseId, courseData.lessonId,
                    "isSuccess", "1", "isNew", "1");
            }

            // This check compares against mSdkConfig.teacherId, not courseData's teacher stream
            // id. For example, with isHalf false and lectureSurfaces empty, the surfaces are left
            // as they are.
            if (streamId.equals(mSdkConfig.teacherId)) {
                boolean isHalf = RoomData.isHalfType(RoomData.getEnterType(courseData.courseId, courseData.lessonId));
                boolean onlyStream = lectureSurfaces.isEmpty();
                UnionPlayerUtil.mvpStreamLogger.e("surfaceOverlap", "是老师流，isHalf = " + isHalf + ", hasLecture = " + !onlyStream);
                if (isHalf || !onlyStream) {
                    // 半屏态或有课件surface时，老师流可能与其它surface重叠，重新调整层级
                    surfaceOverlapWorkAround();
                }
            }
        }

        @Override
        public void onInitError(int code, String msg) {
            // The second argument 0 reports that init failed; the trailing 2, 2 are the same
            // values every non-success upload in this class passes.
            mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 0, 0, mSpeedModelStatus, 2, 2);
            // Set before the subscribers are told, so a listener that calls back into the
            // controller already sees STREAM_INIT_ERROR; addListeners replays this outcome to
            // listeners added later.
            hasInit = STREAM_INIT_ERROR;
            for (VideoListenerImpl item : subscribers.values()) {
                item.onInitError(code, msg);
            }
            LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_stream,
                    LiveLogReporter.LiveLogKey.NODE_live_stream__init,
                    LiveLogReporter.LogParams.create().value(0)
                            .code(code)
                            .reason("初始化失败 >> " + msg)
                            .getParams());

        }

        @Override
        public void onInitSuccess() {
            mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0, mSpeedModelStatus, 2, 2);
            // The only place hasInit becomes STREAM_INIT_SUCCESS, which unlocks every method that
            // is gated on init.
            hasInit = STREAM_INIT_SUCCESS;
            for (VideoListenerImpl item : subscribers.values()) {
                item.onInitSuccess();
            }
            LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_stream,
                    LiveLogReporter.LiveLogKey.NODE_live_stream__init,
                    LiveLogReporter.LogParams.create().value(1)
                            .reason("初始化成功").getParams());

        }

        @Override
        public void onPlaySuccess(String streamId) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onPlaySuccess(streamId);
                // Logged once per subscriber, so the log line repeats as many times as there are
                // listeners.
                log.e("onPlaySuccess", "playsuccess, streamId" + streamId);
            }
            // Success is counted only on the class day (see isInClassTime); timeDiff runs from
            // construction, not from the subscribe call.
            if (isInClassTime()) {
                StatLogger.logEvent(E8A_035, "version", getVersion(), "isAsync",
                        PlayerConfigUtil.getAsyncPoint(), "timeDiff", "" + (System.currentTimeMillis() - startPlayerTime));
            }
            LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_stream,
                    LiveLogReporter.LiveLogKey.NODE_live_stream__pull, LiveLogReporter.LogParams.create().value(1)
                            .reason("拉流成功").getParams());
        }

        @Override
        public void onPlayFail(int code, String streamId, int result) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onPlayFail(code, streamId);
            }

            // Mirrors onFirstFrame: only the teacher stream's failure goes into the pull-result
            // event, with isSuccess "0".
            if (isTeacherStream(streamId)) {
                LiveStatEvents2.reportEvent(LiveStatEvents2.pullResultEvent, courseData.courseId, courseData.lessonId,
                    "isSuccess", "0", "isNew", "1");
            }
            if (isInClassTime()) {
                StatLogger.logEvent(E8A_036, "version", getVersion(), "isAsync",
                        PlayerConfigUtil.getAsyncPoint(), "timeDiff", "" + (System.currentTimeMillis() -
                                startPlayerTime));
            }

            LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_stream,
                    LiveLogReporter.LiveLogKey.NODE_live_stream__pull, LiveLogReporter.LogParams.create().value(0)
                            .code(code).reason("拉流失败").getParams());

        }

        @Override
        public void onRoomConnectStateChange(int state) {
            // States 0 and 1 are passed through unchanged; state 2 is not forwarded and instead
            // rebuilds the engine through reload; any other value is ignored.
            if (state == 0) {
                for (VideoListenerImpl item : subscribers.values()) {
                    item.onRoomConnectStateChange(state);
                }
            } else if (state == 1) {
                for (VideoListenerImpl item : subscribers.values()) {
                    item.onRoomConnectStateChange(state);
                }
            } else if (state == 2) {
                reload();
            }
        }

        @Override
        public void onRefreshSdk() {
            // An engine request for a refresh takes the same full rebuild path as room state 2.
            reload();
        }

        @Override
        public void onRemoteStudentUnpublish(String streamId) {
            // The engine unsubscribe is skipped before init succeeds, but subscribers are still
            // told that the stream stopped.
            if (player != null && hasInit == STREAM_INIT_SUCCESS) {
                unsubscribeStreamId(streamId);
            }
            for (VideoListenerImpl item : subscribers.values()) {
                item.onRemoteUserUnpublish(streamId);
            }

        }

        @Override
        public void onMediaInfo(String streamId, long playTime, String msg) {
            // The default implementation gets the media info first, then each subscriber.
            super.onMediaInfo(streamId, playTime, msg);
            for (VideoListenerImpl item : subscribers.values()) {
                item.onMediaInfo(streamId, playTime, msg);
            }
        }

        @Override
        public void onRemoteStudentPublish(String streamId) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onRemoteUserPublish(streamId);
            }
        }

        @Override
        public void onRemoteStudentOffLine(String streamId) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onRemoteUserOffLine(streamId);
            }
        }

        @Override
        public void onRemoteStudentJoined(String streamId) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onRemoteUserJoined(streamId);
            }
        }

        @Override
        public void onInputStreamStartSwitchDefinition() {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onInputStreamStartSwitchDefinition();
            }
        }

        @Override
        public void onInputStreamEndSwitchDefinition() {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onInputStreamEndSwitchDefinition();
            }
        }

        @Override
        public void onInputStreamNeedSwitchDefinition() {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onInputStreamNeedSwitchDefinition();
            }
        }

        @Override
        public void onInputStreamSwitchDefinitionFail(ZmsEngineStreamDefinition errorCode) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onInputStreamSwitchDefinitionFail(errorCode);
            }
        }

        @Override
        public void onInputStreamPackReceivePerBytes(int kbps, boolean isNetBad) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onInputStreamPackReceivePerBytes(kbps, isNetBad);
            }
        }

        @Override
        public void onCameraDisconnect() {
            // A camera failure blocks takePreviewScreenShot, which requires
            // STREAM_CAMERA_PREVIEW_SUCCESS, until a captured frame or a local screenshot sets it
            // back.
            ownCameraStatus = STREAM_CAMERA_PREVIEW_ERROR;
            for (VideoListenerImpl item : subscribers.values()) {
                item.onCameraDisconnect();
            }
        }

        @Override
        public void onCameraOpenError() {
            ownCameraStatus = STREAM_CAMERA_PREVIEW_ERROR;
            for (VideoListenerImpl item : subscribers.values()) {
                item.onCameraOpenError();
            }

        }

        @Override
        public void onFirstFrameCaptured() {
            ownCameraStatus = STREAM_CAMERA_PREVIEW_SUCCESS;
            for (VideoListenerImpl item : subscribers.values()) {
                item.onFirstFrameCaptured();

            }
        }

        @Override
        public void onLocalScreenShot(String path, int width, int height) {
            // A local screenshot also counts as proof that the preview works.
            ownCameraStatus = STREAM_CAMERA_PREVIEW_SUCCESS;
            for (VideoListenerImpl item : subscribers.values()) {
                item.onLocalScreenShot(path, width, height);
            }
        }

        @Override
        public void onVideoSizeChanged(String streamId, int width, int height) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onVideoSizeChanged(streamId, width, height);
            }
        }

        @Override
        public void onUserMuted(String peerId, boolean mute) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onUserMuted(peerId, mute);
            }
        }

        @Override
        public void onPublishFailed(String streamId, int errorCode) {
            // Publish state becomes 0 (unsuccessful), while the upload still reports the first
            // flag as 1 because the engine itself is initialised.
            mPublishState = STREAM_STATE_PUBLISH_UNSUCCESS;
            mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0, mSpeedModelStatus, 2, 2);
            for (VideoListenerImpl item : subscribers.values()) {
                item.onPublishFailed(streamId, errorCode);
            }
            LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_stream,
                    LiveLogReporter.LiveLogKey.NODE_live_stream__init,
                    LiveLogReporter.LogParams.create().value(0)
                            .code(errorCode)
                            .reason("推流失败 >> " + streamId)
                            .getParams());

        }

        @Override
        public void onPublishSuccess(String streamId) {
            mPublishState = STREAM_STATE_PUBLISH_SUCCESS;
            // On success both flags are 1 and the audio fields come from the fast-mode status and
            // the default-audio switch taken in the constructor.
            mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 1, mSpeedModelStatus, 1, mDefaultAudio);
            for (VideoListenerImpl item : subscribers.values()) {
                item.onPublishSuccess(streamId);
            }
            LiveLogReporter.report(LiveLogReporter.LiveLogKey.EVENT_live_stream,
                    LiveLogReporter.LiveLogKey.NODE_live_stream__push,
                    LiveLogReporter.LogParams.create().value(1).reason("推流成功").getParams());
        }

        @Override
        public void onRtcInputStreamConnected() {
            log.e("tag5", "pull stream success");
            // Counts an RTC audio connection as a pull success, tagged with successSource; unlike
            // onPlaySuccess it is not limited to the class day.
            StatLogger.logEvent(E8A_035, "version", getVersion(), "isAsync",
                    PlayerConfigUtil.getAsyncPoint(), "timeDiff", "" + (System.currentTimeMillis() -
                            startPlayerTime), "successSource", "rtc_audio_connected");
        }

        @Override
        public void onReleaseSuccess() {
            // All three state fields are not reset here: the publish state is left as it was. The
            // loop is wrapped so that an exception thrown by one subscriber does not reach the
            // engine's callback thread, but the remaining subscribers are then skipped.
            hasInit = STREAM_INIT_UNSPECIFIED;
            ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
            try {
                for (VideoListenerImpl item : subscribers.values()) {
                    item.onReleaseSuccess();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onMicConnectSuccess() {
            // Mic connect results map to the subscribers' onMicHand callbacks, after the default
            // implementation has run.
            super.onMicConnectSuccess();
            for (VideoListenerImpl item : subscribers.values()) {
                item.onMicHandSuccess();
            }
        }

        @Override
        public void onMicPushSuccess() {
            UnionPlayerUtil.mvpStreamLogger.e("onMicPushSuccess", "语音流推成功");
            super.onMicPushSuccess();
            for (VideoListenerImpl item : subscribers.values()) {
                item.onMicPushSuccess();
            }
        }

        @Override
        public void onMicPushFail(int code, String msg) {
            super.onMicPushFail(code, msg);
            for (VideoListenerImpl item : subscribers.values()) {
                item.onMicPushFail(code, msg);
            }
        }

        @Override
        public void onMicConnectFail(int code, String msg) {
            super.onMicConnectFail(code, msg);
            for (VideoListenerImpl item : subscribers.values()) {
                item.onMicHandFailed(code, msg);
            }
        }

        @Override
        public void onSubscribe() {
            // Same guarded relay as onReleaseSuccess: one failing subscriber stops the loop
            // without the exception propagating.
            super.onSubscribe();
            try {
                for (VideoListenerImpl item : subscribers.values()) {
                    item.onSubscribe();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAccMobileRxTip(long duration) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onAccMobileRxTip(duration);
            }
        }

        @Override
        public void onReload() {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onReload();
            }
        }

        @Override
        public void netIsBadToast() {
            for (VideoListenerImpl item : subscribers.values()) {
                item.netIsBadToast();
                log.e("netIsBadToast", "netIsBadToast");
            }
        }

        // Logs, for each tracked surface, whether its Surface is valid and whether the view is
        // attached to a window; a holder or surface that is null is logged as not valid.
        private void stat() {
            for (SurfaceView item : surfaces.values()) {
                boolean valid = item.getHolder() != null && item.getHolder().getSurface() != null ? item.getHolder().getSurface().isValid() : false;
                UnionPlayerUtil.mvpStreamLogger.e("monitor status", "PlaySuccess, surface = " + item.getTag() + ", valid = " + valid);
                UnionPlayerUtil.mvpStreamLogger.e("monitor status", "PlaySuccess, surface = " + item.getTag() + ", isAttach = " + item.isAttachedToWindow());
            }
        }

        // The reference rectangle is the first lecture surface in HashMap iteration order, or the
        // teacher's own surface when there is no lecture surface. Any other attached stream
        // surface lying wholly inside it is re-added above the media layer. Example: lecture rect
        // (0,0,1000,600) and stream rect (800,0,1000,150) are contained, so that stream is
        // re-added; a stream rect at (900,500,1100,700) crosses the edge and is skipped.
        private void surfaceOverlapWorkAround() {
            SurfaceView lecture = lectureSurfaces.values().iterator().hasNext() ? lectureSurfaces.values().iterator().next() : null;
            if (lecture == null) {
                lecture = surfaces.get(mSdkConfig.teacherId);
            }
            if (lecture != null) {
                SurfaceView finalLecture = lecture;
                // Posting to the view runs the measurement on the UI thread after pending layout,
                // so getGlobalVisibleRect returns the positions actually on screen.
                lecture.post(new Runnable() {
                    @Override
                    public void run() {
                        Rect lectureRect = new Rect();
                        finalLecture.getGlobalVisibleRect(lectureRect);
                        UnionPlayerUtil.mvpStreamLogger.e("surfaceOverlap", "课件区rect = " + lectureRect);
                        for (SurfaceView streamView : surfaces.values()) {
                            // The reference view can itself be in surfaces (the teacher fallback),
                            // so it is excluded; detached views have no meaningful rectangle.
                            if (streamView.isAttachedToWindow() && streamView != finalLecture) {
                                Rect streamRect = new Rect();
                                streamView.getGlobalVisibleRect(streamRect);
                                UnionPlayerUtil.mvpStreamLogger.e("surfaceOverlap", "流rect = " + streamRect);
                                if (lectureRect.contains(streamRect)) {
                                    // 流surface落在课件区内，重新添加并置于媒体层之上
                                    UnionPlayerUtil.mvpStreamLogger.e("surfaceOverlap", "包含，需要刷新");
                                    ViewParent parent = streamView.getParent();
                                    if (parent instanceof ViewGroup) {
                                        ViewGroup container = (ViewGroup) parent;
                                        // Android applies setZOrderMediaOverlay only before the
                                        // surface's window is attached, so the view is detached,
                                        // flagged, then re-attached to the same parent; it ends up
                                        // as the parent's last child.
                                        container.removeView(streamView);
                                        streamView.setZOrderMediaOverlay(true);
                                        container.addView(streamView);
                                    }
                                } else {
                                    UnionPlayerUtil.mvpStreamLogger.e("surfaceOverlap", "不包含，跳过");
                                }
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * 是否处于堂堂测页面
     */
    private boolean isTestForground = false;

    /**
     * Engine audio listener, also registered through an adapter in initVideoPlayer; the local
     * level is cached for readers outside the listener chain before the subscribers get it.
     */
    private AudioEngineListener mAudioRecordListener = new AudioEngineListener() {
        @Override
        public void onSelfSoundLevel(String streamId, float level) {
            StreamAudioVolumeCache.update(level);
            for (VideoListenerImpl item : subscribers.values()) {
                item.onSelfSoundLevel(streamId, level);
            }
        }

        @Override
        public void onOthersSoundLevel(SoundLevelBean[] list) {
            for (VideoListenerImpl item : subscribers.values()) {
                item.onOthersSoundLevel(list);
            }
        }

        @Override
        public void onStartSucess() {
            log.e("AudioRecordListener", "onStartSucess");

        }

        @Override
        public void onStartError(String message) {
            log.e("AudioRecordListener", "onStartError");
            // A failed audio start clears the cached level so that a stale value is not read as
            // live input.
            StreamAudioVolumeCache.reset();
        }

        @Override
        public void onAudioRecordCallback(byte[] data, int sampleRate, int channels, int bitPerSample, int framePerBuffer,
                                          String msg) {
        }
    };
    /**
     * True from a successful startAudioListener until stopAudioListenerInternal; while it is set,
     * startPublishInternal also unmutes the local audio.
     */
    private boolean isStartRecording = false;


    /**
     * Gate for almost every engine call; reset to -1 by reload, logout, release and
     * onReleaseSuccess, and back to 1 only through the engine's onInitSuccess.
     */
    private int hasInit = STREAM_INIT_UNSPECIFIED;
    public int ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
    /**
     * Read from player config in initVideoPlayer; it chooses getDuration over getBufferedPosition
     * in getCurrentTimeStamp.
     */
    private boolean mUseUtcTime;
    /**
     * Set by onStop and cleared by onStart; while it is true, user-status and lesson-status events
     * are dropped after the after-class flag update.
     */
    private boolean mIsStop = false;

    // 老师控制的麦克风状态
    private int mTeacherControlAudioStatus = -1;

    /**
     * Set by publish callbacks and stop calls; onStart and uploadStatusByMeeting read it to decide
     * whether to upload.
     */
    private int mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
    private boolean isSpeechEvalu = false;

    /**
     * Created at the end of the constructor, after initVideoPlayer, so engine callbacks arriving
     * before that point would find it null; several callers check it for null.
     */
    private MvpStreamModel mUploadModel;
    private SdkConfig mSdkConfig;
    /**
     * 1 when the default-audio switch is on, otherwise 2; passed as the last upload argument after
     * a publish success.
     */
    private int mDefaultAudio;
    /**
     * 1 or 2, taken from the playing LiveData in the constructor and later changed by
     * updateSpeedModelStatus and uploadStatusByMeeting.
     */
    private int mSpeedModelStatus;

    /**
     * Main-looper handler used for the delayed reload and for getCurrentTimeStampAsyncMain;
     * onDestroy clears everything pending on it.
     */
    protected Handler mHandler;
    /**
     * Set once in the constructor; every timeDiff in the stat events is measured from here, reload
     * included.
     */
    long startPlayerTime = 0;

    /**
     * Optional caller-supplied mode resolver; when it is null, getSubscribeStreamModeSetting
     * builds the default one.
     */
    protected MediaCallback2 subscribeStreamModeSetting;

    /**
     * Mirrors LivingRoomViewModel.playing into the engine's audio switch; the value can be null
     * because LiveData may not be set yet. It reads the player field at call time, so it follows
     * engine replacement.
     */
    private final Observer<Boolean> fastModeObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean showFastMode) {
            ZmsPlayerEngine zmsPlayerEngine = player;
            if (zmsPlayerEngine != null) {
                zmsPlayerEngine.setAudioEnabled(showFastMode);
            }
        }
    };

    /**
     * Engine listeners are registered through these adapters, and external listeners join them
     * through addVideoListener and addAudioRecordListener; onDestroy releases both.
     */
    private final VideoListenerAdapter videoListenerAdapter = new VideoListenerAdapter();
    private final AudioRecordListenerAdapter audioRecordListenerAdapter = new AudioRecordListenerAdapter();

    /**
     * 存放每个流对应的音频静音状态
     */
    private Map<String, Boolean> streamAudioMuteStatus = new HashMap<>();

    /**
     * The order matters: state and config are set first, then the user-status listener, then
     * initVideoPlayer, and last the upload model.
     */
    public StreamPlayerController(LiveBaseActivity activity, long courseId, long lessonId,
                                  SdkConfig sdkConfig, BaseUserStatusManager<?> userStatusManager,
                                  MediaCallback2 subscribeStreamModeSetting
    ) {
        super(activity);
        // The value becomes 1 only when playing is exactly TRUE; false or not yet set both give 2.
        mSpeedModelStatus = Boolean.TRUE.equals(LivingRoomViewModel.getInstance(activity).playing.getValue()) ? 1 : 2;
        mDefaultAudio = SwitchConfigs.getSwitchStatus(courseId, lessonId, ConfigKeys.DEFAULT_AUDIO) == 1 ? 1 : 2;
        mSdkConfig = sdkConfig;
        startPlayerTime = System.currentTimeMillis();
        this.userStatusManager = userStatusManager;
        mHandler = new Handler(Looper.getMainLooper());

        this.subscribeStreamModeSetting = subscribeStreamModeSetting;

        courseData = new CourseData(courseId, lessonId);
        // The owner stream id is looked up from the current uid before initVideoPlayer copies it
        // into mSdkConfig.userId and userName.
        courseData.setOwnerStreamId(userStatusManager.queryStreamIdByUid(AppContext2.getInstance().getUid()));

        userStatusManager.addChangeListener(new BaseUserStatusManager.UserStatusListener<UserItem2>() {
            @Override
            public void onLessonStatusUpdate() {
                if (mUploadModel != null) {
                    // Live status 2 marks the upload model as after-class, and this happens even
                    // while the page is stopped, before the mIsStop check.
                    if (userStatusManager.liveStatus == 2) {
                        mUploadModel.setAfterClass(true);
                    } else {
                        mUploadModel.setAfterClass(false);
                    }
                }
                if (mIsStop) {
                    return;
                }
                UnionPlayerUtil.mvpStreamLogger.e("onLessonStatusUpdate()", "mIsStop false");
                if (subscribers != null) {
                    // When the converted status is 1, subscribers are told the teacher stream is
                    // published, but only after init. Otherwise the unpublish reaches subscribers
                    // at once and the engine unsubscribe waits for init.
                    if (RoomStatusConstant.convertRoomStatusToOnlineStatus(userStatusManager.liveStatus) == 1) {
                        //在房间中，放开老师流
                        if (hasInit == STREAM_INIT_SUCCESS) {
                            for (VideoListenerImpl item : subscribers.values()) {
                                item.onRemoteUserPublish(courseData.getTeacherStreamId());
                            }
                        }

                    } else {
                        //离开房间，关闭老师流
                        for (VideoListenerImpl item : subscribers.values()) {
                            item.onRemoteUserUnpublish(courseData.getTeacherStreamId());
                        }
                        if (hasInit == STREAM_INIT_SUCCESS) {
                            unsubscribeStreamId(courseData.getTeacherStreamId());
                        }
                    }
                }
            }

            @Override
            public void onTeacherCamerStatChange(boolean isCamerClose) {
                if (subscribers != null) {
                    for (VideoListenerImpl item : subscribers.values()) {
                        item.onTeacherCamerStatChange(isCamerClose);
                    }
                }
            }

            @Override
            public void onUserJoin() {

            }

            /**
             * 学生状态更新，只处理上线/下线与推流状态，具体显示交给view管理
             * @param data
             */
            @Override
            public void onUserStatusUpdate(UserItem2 data) {
                if (mIsStop) {
                    return;
                }
                UnionPlayerUtil.mvpStreamLogger.e("onUserStatusUpdate()", "mIsStop false, " + data.streamId);
                if (videoListenerAdapter != null) {
                    // Online status 0 means offline and also unsubscribes. Online with stream
                    // status 0 means joined without a stream. Any other stream status is treated
                    // as publishing and is only forwarded after init. These go through
                    // videoListenerAdapter rather than straight to the subscribers.
                    if (data.onlineStatus == 0) {
                        videoListenerAdapter.onRemoteStudentOffLine(data.streamId);
                        if (hasInit == STREAM_INIT_SUCCESS) {
                            unsubscribeStreamId(data.streamId);
                        }

                    } else {
                        if (data.streamStatus == 0) {
                            videoListenerAdapter.onRemoteStudentJoined(data.streamId);
                        } else {
                            if (hasInit == STREAM_INIT_SUCCESS) {
                                videoListenerAdapter.onRemoteStudentPublish(data.streamId);
                            }
                        }
                    }
                }
            }
        });
        // Creates the engine and starts its setup; mUploadModel does not exist yet at this point.
        initVideoPlayer();
        mUploadModel = new MvpStreamModel(courseData.getLiveType(), courseData.lessonId, courseData.getGroupId(), courseData.courseId,
                courseData.getLiveRoomId());
    }

    /**
     * 准确获取动态时间戳
     *
     * @return
     */
    public long getCurrentTimeStamp() {
        // Without an engine this falls back to the device clock, so callers get wall-clock
        // milliseconds instead of stream time.
        if (null == player) {
            return System.currentTimeMillis();
        }

        if (mUseUtcTime) {
            return player.getDuration();
        } else {
            return player.getBufferedPosition();
        }
    }

    /**
     * 异步获取动态时间戳
     */
    public void getCurrentTimeStampAsync(ICurrentTimeStampCallback timeCallback) {
        // With no engine the callback runs immediately on the caller's thread; otherwise the
        // engine calls it, on whatever thread it chooses.
        if (null == player) {
            timeCallback.onResult(System.currentTimeMillis());
        } else {
            player.setTimeStampCallback(timeCallback);
        }
    }

    /**
     * Same as the async variant but the engine's result is posted to the main thread; the
     * no-engine fallback still answers synchronously on the caller's thread.
     */
    public void getCurrentTimeStampAsyncMain(ICurrentTimeStampCallback timeCallback) {
        if (null == player) {
            timeCallback.onResult(System.currentTimeMillis());
        } else {
            player.setTimeStampCallback(new ICurrentTimeStampCallback() {
                @Override
                public void onResult(final long currentTimeStamp) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (timeCallback != null) {
                                timeCallback.onResult(currentTimeStamp);
                            }
                        }
                    });
                }
            });
        }
    }

    public long getNtpOffset() {
        if (null == player) {
            // A fixed large value stands for no engine, so callers can tell it apart from a real
            // offset from the engine.
            UnionPlayerUtil.mvpStreamLogger.e("getNtpOffset", "player为空，异常返回默认值： " + 922337203685477L);
            return 922337203685477L;
        }

        return player.get();
    }

    /**
     * Returns the live map itself, so a caller's changes alter what the controller tracks and
     * later cleans up.
     */
    public HashMap<String, SurfaceView> getAllSurfaceView() {
        return surfaces;
    }

    /** Debug tool: logs the engine state and the subscription state of every stream shown. */
    public void printPlayState() {
        if (player == null) {
            log.e("printPlayState", "no player, hasInit: " + hasInit);
            return;
        }
        log.e("printPlayState", "state: " + player.getState() + ", loading: " + player.isLoading() + ", hasInit: " + hasInit);
        // Only streams that have a stored surface are listed; a subscription whose view was null
        // does not appear.
        for (String streamId : surfaces.keySet()) {
            log.e("printPlayState", "streamId: " + streamId + ", " + player.getStreamInfo(streamId));
        }
    }

    /** Debug tool: every stream shown, one a line, with the CDN urls of the rtmp ones. */
    public String getAllStreamUrl() {
        // Streams with no entry in rtmpUrls print as "rtc". Example: teacher id "t1" subscribed
        // over RTC and "s2" over RTMP with urls {"u1","u2"} give "t1: rtc" and "s2: [u1, u2]",
        // each on its own line.
        StringBuilder sb = new StringBuilder();
        for (String streamId : surfaces.keySet()) {
            String[] urls = rtmpUrls.get(streamId);
            sb.append(streamId).append(": ").append(urls == null ? "rtc" : java.util.Arrays.toString(urls)).append('\n');
        }
        return sb.toString();
    }

    @Deprecated
    public void muteLocalAudio(final boolean mute) {
        // The one-argument form maps to the engine's setMute; the two-argument form maps to
        // setMuted with exceptTeacher. Both run through the guard and are ignored before init.
        playerLifecycleGuard.run(() -> muteLocalAudioInternal(mute));
    }

    public void muteLocalAudio(final boolean mute, final boolean exceptTeacher) {
        playerLifecycleGuard.run(() -> muteLocalAudioInternal(mute, exceptTeacher));
    }

    /**
     * 开始录音评测
     *
     * @param mute
     * @param streamId
     */
    public void startAudioListener(final boolean mute, final String streamId) {
        // Defaults: timeout -1, no subject and an empty result.
        startAudioListener(mute, streamId, -1, null, "");
    }

    public void startAudioListener(final boolean mute, final String streamId, final int timeout, final String subject, final String result) {
        // The cached level is cleared even when the state check below refuses to start.
        StreamAudioVolumeCache.reset();

        if (player == null || hasInit != STREAM_INIT_SUCCESS) {
            log.e("startAudioListener", "状态不对，不开始录音！hasInit: " + hasInit);
            return;
        }

        // Set before the engine call so that a publish started during the evaluation also unmutes
        // local audio.
        isStartRecording = true;

        //设置老师声音
        setTeacherPlayVolume(
                courseData.getVoiceTeacherVolume()
        );

        player.reportEvent(streamId, timeout, subject, result);
        log.e("startAudioListener", "开始录音评测！");
    }

    public void stopAudioListener(final boolean mute) {
        // The cache is cleared outside the guard, so it resets even when the guarded stop does
        // nothing.
        StreamAudioVolumeCache.reset();
        playerLifecycleGuard.run(() -> stopAudioListenerInternal(mute));
    }

    public void setTeacherPlayVolume(final int volume) {
        playerLifecycleGuard.run(() -> setTeacherPlayVolumeInternal(volume));
    }

    /**
     * Not guarded by playerLifecycleGuard, unlike the teacher volume setter; ignored before init.
     */
    public void setPlayVolume(final String streamId, final int volume) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setRemoteVolume(streamId, volume);
            log.e("setPlayVolume", "设置学生声音：" + volume);
        }
    }

    public void removeAudioCallBack() {
        if (null != player) {
            player.muteAudio();
        }
    }

    public void updateHasPostId(final int flag) {
        log.e("updateHasPostId", "id: " + flag);
        if (player != null) {
            player.setVolume(flag);
        }
    }

    /**
     * The engine call is setPreviewMirror. Afterwards only streams already in
     * streamAudioMuteStatus are updated, and the teacher's entry (mSdkConfig.teacherId) only when
     * noTeacher is true. Example: {T:false, S:false} with isMute true and noTeacher false becomes
     * {T:false, S:true}.
     */
    public void muteAllAudio(boolean isMute, boolean noTeacher) {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            zmsPlayerEngine.setPreviewMirror(isMute, noTeacher);
            for (String streamId : streamAudioMuteStatus.keySet()) {
                if (mSdkConfig != null && mSdkConfig.teacherId.equals(streamId)) {
                    // 老师流只有noTeacher为true时才按isMute更新
                    if (noTeacher) {
                        streamAudioMuteStatus.put(streamId, isMute);
                    }
                } else {
                    streamAudioMuteStatus.put(streamId, isMute);
                }
            }
        }

    }

    public void muteAllVideo(boolean isMute, boolean noTeacher) {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            zmsPlayerEngine.setMuteAudioVideo(isMute, noTeacher);
        }

    }

    /**
     * Same engine stop as stopAudioPublish, but this one also uploads a not-publishing status.
     */
    public void stopFastModePublish() {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            zmsPlayerEngine.stopPublish();
            mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
            mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0, mSpeedModelStatus, 2, 2);
        }
    }

    public void stopForceModePublish() {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            // This variant calls enableAudio rather than stopPublish before resetting the publish
            // state.
            zmsPlayerEngine.enableAudio();
            mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
            mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0, mSpeedModelStatus, 2, 2);
        }
    }

    public void stopAudioPublish() {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            zmsPlayerEngine.stopPublish();
            mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
        }
    }

    public void startAudioOnlyPublish() {
        playerLifecycleGuard.run(this::startAudioOnlyPublishInternal);
    }

    private void startAudioOnlyPublishInternal() {
        // The engine call behind the audio-only start is pausePlayback; it is skipped before init.
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            zmsPlayerEngine.pausePlayback();
        }
    }

    public void stopAudioOnlyPublish() {
        playerLifecycleGuard.run(this::stopAudioOnlyPublishInternal);
    }

    private void stopAudioOnlyPublishInternal() {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            // The status upload comes first, then startRecording; the publish state is reset only
            // when the engine is not loading, so an in-progress publish keeps its state.
            mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0, mSpeedModelStatus, 2, 2);
            zmsPlayerEngine.startRecording();
            if (!zmsPlayerEngine.isLoading()) {
                mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
            }
        }
    }

    /**
     * A second listener with the same id replaces the first. Late listeners, except id 4, are told
     * the init outcome that already happened; an error is replayed with code 0 and an empty
     * message, and nothing is replayed while init is still unknown.
     */
    public void addListeners(int id, VideoListenerImpl listener) {
        subscribers.put(id, listener);
        if (id != 4) {
            if (hasInit == STREAM_INIT_SUCCESS) {
                listener.onInitSuccess();
            } else if (hasInit == STREAM_INIT_ERROR) {
                listener.onInitError(0, "");
            }
        }
    }

    public void removeListernr(int id) {
        subscribers.remove(id);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Acts only after an onStop, so the first onStart of the page does nothing here.
        if (mIsStop) {
            UnionPlayerUtil.mvpStreamLogger.e("onStart()", "恢复流");
            mIsStop = false;
            try {
                // Re-uploads a not-publishing status only when the engine is ready and no publish
                // succeeded; wrapped so an upload failure cannot stop the restore below.
                if (mUploadModel != null && hasInit == STREAM_INIT_SUCCESS && mPublishState != STREAM_STATE_PUBLISH_SUCCESS) {
                    mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 0, mSpeedModelStatus, 2, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (subscribers != null && hasInit == STREAM_INIT_SUCCESS) {
                for (VideoListenerImpl item : subscribers.values()) {
                    item.onRestoreStudentState();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        UnionPlayerUtil.mvpStreamLogger.e("onStop()", "停止流");
        // Set first so that user-status events arriving during the shutdown are already ignored.
        mIsStop = true;
        stopPreview();
        stopPublish();
        // On the in-class test page the pulls keep running; everything else stops. The audio
        // evaluation is stopped with mute false, which takes the mic-closed branch.
        if (!isTestForground) {
            stopAllPlay();
        } else {
            UnionPlayerUtil.mvpStreamLogger.e("onStop", "正在堂堂测页面，不暂停拉流");
        }
        stopAudioListener(false);
    }

    /**
     * 更新极速模式状态
     *
     * @param canUpload true为1，否则为2
     */
    public void updateSpeedModelStatus(boolean canUpload) {
        mSpeedModelStatus = canUpload ? 1 : 2;

    }

    /**
     * Only while a publish has succeeded; it also stores the camera flag as the new speed-mode
     * status for later uploads.
     */
    public void uploadStatusByMeeting(boolean canCamera, int audio) {
        if (mUploadModel != null && mPublishState == STREAM_STATE_PUBLISH_SUCCESS) {
            mSpeedModelStatus = canCamera ? 1 : 2;
            mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 1, 1,
                    mSpeedModelStatus, audio, mDefaultAudio);
        }
    }

    /**
     * 实时展示信号质量
     *
     * @return
     */
    public SubscriptionState getStreamStatus(String streamId) {
        // Returns null before init, so callers must expect null.
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            return player.getStreamInfo(streamId);
        }
        return null;
    }

    /**
     * 获取订阅后的画布
     *
     * @return
     */
    public SurfaceView findSurfaceViewBy(String streamId) {
        if (surfaces == null) {
            return null;
        }
        return surfaces.get(streamId);
    }


    /**
     * 页面销毁时需要重置参数
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        StreamAudioVolumeCache.reset();
        // Drops pending main-thread work, including the reload's delayed re-init, so the engine is
        // not rebuilt after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Releases before the adapters and observer are detached, so callbacks fired during
        // release still find them.
        releaseSDK();
        subscribers.clear();
        if (videoListenerAdapter != null) {
            videoListenerAdapter.release();
        }
        if (audioRecordListenerAdapter != null) {
            audioRecordListenerAdapter.release();
        }
        LiveData<Boolean> liveData = LivingRoomViewModel.getInstance(activity).playing;
        if (liveData != null) {
            liveData.removeObserver(fastModeObserver);
        }
    }

    /**
     * 获得拉流质量信号信息
     *
     * @param streamId
     * @return
     */
    public RenderMetrics getStaticsReport(String streamId) {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null) {
            // The report comes from the engine's createSource; the result is null when there is no
            // engine.
            return zmsPlayerEngine.createSource(streamId);
        }
        return null;
    }

    /**
     * 页面销毁时需要重置参数
     */
    public void releaseSDK() {
        // Without protection the maps and subscribers are cleared and the engine released, but the
        // player field keeps the released engine.
        if (!isStreamReleaseProtectEnabled()) {
            surfaces.clear();
            rtmpUrls.clear();
            lectureSurfaces.clear();
            subscribers.clear();
            streamAudioMuteStatus.clear();
            if (null != player) {
                player.release();
            }
            hasInit = STREAM_INIT_UNSPECIFIED;
            ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
            mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
            return;
        }
        // 保护模式下先在guard内摘下player，再释放
        ZmsPlayerEngine old = playerLifecycleGuard.call(() -> {
            surfaces.clear();
            rtmpUrls.clear();
            lectureSurfaces.clear();
            subscribers.clear();
            streamAudioMuteStatus.clear();
            ZmsPlayerEngine detached = player;
            player = null;
            hasInit = STREAM_INIT_UNSPECIFIED;
            ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
            mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
            return detached;
        });
        if (old != null) {
            old.release();
        }
    }

    /**
     * A default item with match 1 is passed in, and the result counts as enabled for any match
     * other than 0.
     */
    private boolean isStreamReleaseProtectEnabled(){
        AppSwitchItem defaultSwitch = new AppSwitchItem();
        defaultSwitch.match = 1;
        return SwitchConfig2.resolveSwitch(SwitchKey.streamReleaseProtectAndroid,defaultSwitch).match!=0;
    }

    private void stopAllPlay() {
        UnionPlayerUtil.mvpStreamLogger.e("stopAllPlay", "");
        if (null != player) {
            // Uses the engine's reset; subscriptions and surfaces stay tracked.
            player.reset();
        }
    }

    public boolean getLocalAudioMuted() {
        // Reports true (muted) when there is no engine or it is not initialised; otherwise it
        // reads player.isPlaying.
        return (player != null && hasInit == STREAM_INIT_SUCCESS) ? player.isPlaying() : true;
    }

    public void onTestHomeKey() {
        // The test flag is cleared first so that onStop does not take its keep-pulling branch.
        isInTesting(false);
        onStop();
    }

    // 事件相关 //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    final void teacherStartEvent(String streamId) {
        // Only the teacher stream produces a start event; the stat call is given the course and
        // lesson ids.
        if (isTeacherStream(streamId)) {
            LiveStatEvents2.reportEvent(LiveStatEvents2.teacherStartEvent, getCourseId(), getLessonId());
        }
    }

    final void startEvent(String streamId) {
        teacherStartEvent(streamId);
    }

    private boolean isTeacherStream(String streamId) {
        // TextUtils.equals handles null, so a null stream id matches only when the teacher stream
        // id is also null.
        return TextUtils.equals(streamId, courseData.getTeacherStreamId());
    }

    public long getLessonId() {
        // Returns 0 when course data is missing.
        if (courseData == null) {
            return 0;
        }
        return courseData.lessonId;
    }

    public long getCourseId() {
        if (courseData == null) {
            return 0;
        }
        return courseData.courseId;
    }

    public boolean isPreviewSuccess() {
        // Reads the engine's isReleased flag; false when there is no engine.
        return player != null && player.isReleased();
    }

    public boolean getMicStatusByMeeting() {
        // A teacher override set by updateCameraAndAudio wins over the default-audio switch. For
        // example, audio 0 is stored as 2, which gives false.
        if (mTeacherControlAudioStatus != -1) {
            return mTeacherControlAudioStatus == 1;

        } else {
            return mDefaultAudio == 1;
        }
    }

    public boolean getStreamAudioMuteStatus(String streamId) {
        // Unknown streams and missing entries both read as false.
        return streamAudioMuteStatus != null && streamAudioMuteStatus.containsKey(streamId) && streamAudioMuteStatus.get(streamId);
    }

    public boolean isStreamStatusInPush() {
        return player != null && player.isLoading();

    }

    public int getCurrentMicPushStatus() {
        return player != null ? player.getState() : 0;
    }

    public boolean isStreamStatusInPull(String streamId) {
        return player != null && player.isSourceValid(streamId);
    }

    // 事件相关 //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void addVideoListener(PlayerListener2 virdeoListener) {
        // An adapter is never registered inside the adapter chain.
        if (virdeoListener instanceof VideoListenerAdapter) {
            return;
        }
        videoListenerAdapter.register(virdeoListener);
    }

    public void removeVideoListener(PlayerListener2 videoListener) {
        videoListenerAdapter.unregister(videoListener);
    }

    public void addAudioRecordListener(AudioEngineListener audioEngineListener) {
        if (audioEngineListener instanceof AudioRecordListenerAdapter) {
            return;
        }
        audioRecordListenerAdapter.register(audioEngineListener);
    }

    public void removeAudioRecordListener(AudioEngineListener audioEngineListener) {
        audioRecordListenerAdapter.unregister(audioEngineListener);
    }

    /**
     * 将落在播放器区域内的流surface重新添加，并置于媒体层之上
     */
    public void playerSurfaceOverlapWorkAround(ViewGroup container) {
        if (container == null) {
            return;
        }
        Rect playerRect = new Rect();
        container.getGlobalVisibleRect(playerRect);
        UnionPlayerUtil.mvpStreamLogger.e("surfaceOverlap", "播放器区域rect = " + playerRect);
        for (SurfaceView streamView : surfaces.values()) {
            if (streamView.isAttachedToWindow()) {
                Rect streamRect = new Rect();
                streamView.getGlobalVisibleRect(streamRect);
                UnionPlayerUtil.mvpStreamLogger.e("surfaceOverlap", "播放器流rect = " + streamRect);
                if (playerRect.contains(streamRect)) {
                    UnionPlayerUtil.mvpStreamLogger.e("surfaceOverlap", "播放器包含，需要刷新");
                    ViewParent parent = streamView.getParent();
                    if (parent instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) parent;
                        viewGroup.removeView(streamView);
                        // As in the internal workaround, the overlay flag is set while detached so
                        // that it takes effect when the view is re-added.
                        streamView.setZOrderMediaOverlay(true);
                        viewGroup.addView(streamView);
                    }
                } else {
                    UnionPlayerUtil.mvpStreamLogger.e("surfaceOverlap", "播放器不包含，跳过");
                }
            }
        }
    }

    /**
     * Passes the stream id to the engine's setUserId; not gated on init.
     */
    public void startVideoRecord(String streamId) {
        if (player != null) {
            player.setUserId(streamId);
        }
    }

    public void stopVideoRecord() {
        if (player != null) {
            player.resume();
        }
    }

    /**
     * These mic helpers map one to one to the engine's switchCamera, prepare and flush, each only
     * after init.
     */
    public void startPublishMic() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.switchCamera();
        }
    }

    public void stopPublishMic() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.prepare();
        }
    }

    public void startConnectMic() {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.flush();
        }
    }

    /**
     * @param streamId
     */
    public void muteStream(String streamId) {
        // Passes the stream id to the engine's setDataSource; no mute state is recorded here.
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setDataSource(streamId);
        }
    }

    /**
     * 根据后台参数进行静音与播放
     *
     * @param muted  true表示禁用
     * @param peerId
     */
    public void muteId(final boolean muted, final String peerId, int type) {
        if (BaseAppManager.isQaOrDebug()) {
            // In QA or debug builds, muting the teacher also logs a stack trace so the caller can
            // be found.
            if (mSdkConfig != null && peerId.equals(mSdkConfig.teacherId)) {
                log.e("muteId", "静音操作 printStack[老师]: " + peerId);
                UnionPlayerUtil.printStackTrace();
            }
        }


        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setStreamState(muted, peerId, type);
            // Only type 1 is recorded as an audio mute state. Example: muteId(true, "s1", 1)
            // stores s1=true and getStreamAudioMuteStatus("s1") then returns true; other types
            // reach the engine but are not tracked.
            if (type == 1) {
                boolean lastState = getStreamAudioMuteStatus(peerId);
                streamAudioMuteStatus.put(peerId, muted);
                log.e("muteId", "静音操作 streamId: " + peerId + " , from: " + lastState + " ，to: " + muted);
            }
        }
    }

    //多媒体模式 ///////////////////////////////////////////////////////////////////////////////////
    public void switchAudioRid(String rid, String streamId) {
        log.e("VideoMultiLinkMic", "switchAudioRid: rid=" + rid + "streamId=" + streamId);
        // Not gated on init, only on the engine existing.
        if (player != null) {
            player.setRemoteTag(rid, streamId);
        }
    }


    public void startPublish(final boolean isForce) {
        // Defaults to meeting mode, with isAudio taken from the engine's isStopped at call time
        // (false when there is no engine).
        startPublish(StreamSource.RTC_MEETING, isForce, player != null && player.isStopped());
    }


    public void startPublish(final StreamSource source, final boolean isForce, final boolean isAudio) {
        playerLifecycleGuard.run(() -> startPublishInternal(source, isForce, isAudio));
    }

    private void startPublishInternal(StreamSource source, boolean isForce, boolean isAudio) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setStreamSource(source, isForce, isAudio);
            // During an audio evaluation the local audio is unmuted right after the source is set,
            // using the same isForce flag.
            if (isStartRecording) {
                player.setMuted(false, isForce);
            }
        }
    }

    public void stopPublish() {
        playerLifecycleGuard.run(this::stopPublishInternal);
    }

    private void stopPublishInternal() {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            zmsPlayerEngine.stopPublish();
            mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
            // On the test page the engine stops publishing, but no status upload is sent.
            if (!isTestForground) {
                mUploadModel.uploadStatus(courseData.getOwnerStreamId(), 0, 0, mSpeedModelStatus, 2, 2);
            }

        }
    }

    // 各种开关 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public void muteLocalVideo(final boolean mute) {
        // The engine call for the local video switch is setLooping.
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setLooping(mute);
        }
    }

    public void setBigReadBook(boolean mute) {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null) {
            // Not gated on init; the flag goes straight to setVideoEnabled.
            zmsPlayerEngine.setVideoEnabled(mute);
        }
    }


    public void switchLiveDefinition(ZmsEngineStreamDefinition type) {
        if (player != null) {
            // Passes the definition to the engine's load, without an init check.
            player.load(type);
        }
    }


    // @实现 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //状态管理 /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 退出教室需要停止推流
     */
    public void onExit() {
        stopPreview();
        stopPublish();
    }

    public void stopPreview() {
        // The camera state is cleared before the guarded engine stop, even when that stop is
        // skipped.
        ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
        playerLifecycleGuard.run(this::stopPreviewInternal);
    }

    private void stopPreviewInternal() {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            zmsPlayerEngine.stopPreview();
        }
    }

    @Override
    public void onScreenEvent(boolean isFrontCamera) {
    }

    @Override
    public void onLongHomeKeyEvent() {
    }

    @Override
    public void onHomeKeyEnent() {
        // Same as stopPreview but unguarded; the camera state is cleared even before init.
        ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            UnionPlayerUtil.mvpStreamLogger.e("onHomeKeyEvent", "点击home键");
            zmsPlayerEngine.stopPreview();
        }
    }

    @Override
    public void onNetChange() {
    }

    public void onLogout(boolean fromLongConnection) {
        // Resets state and surfaces and releases the engine, but the subscribers are kept so they
        // can be told about the logout; the player field still holds the released engine.
        UnionPlayerUtil.mvpStreamLogger.e("onLogout", "单点登录被踢, 是否来自长连接：" + fromLongConnection);
        hasInit = STREAM_INIT_UNSPECIFIED;
        ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
        mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;
        surfaces.clear();
        rtmpUrls.clear();
        lectureSurfaces.clear();
        if (player != null) {
            player.release();
        }
        for (VideoListenerImpl item : subscribers.values()) {
            item.onLogout(fromLongConnection);
        }
    }

    public SurfaceView startPreview() {
        ZmsPlayerEngine zmsPlayerEngine = player;
        if (zmsPlayerEngine != null && hasInit == STREAM_INIT_SUCCESS) {
            // The preview is stored under its view tag, cast to String, so it shows in surfaces
            // beside remote streams.
            SurfaceView preview = zmsPlayerEngine.startPreview();
            if (preview != null) {
                surfaces.put((String) preview.getTag(), preview);
            }
            return preview;
        }
        return null;
    }


    /**
     * The default resolver: the teacher stream and the user currently on the mic get RTC_LIVE;
     * everything else, including any exception during lookup, gets RTC_MEETING. Example: when no
     * one is on the mic, uid stays "" and only the teacher stream is live.
     */
    private MediaCallback2 getSubscribeStreamModeSetting() {
        if (subscribeStreamModeSetting != null) {
            return subscribeStreamModeSetting;
        }
        return new MediaCallback2() {
            @NonNull
            @Override
            public StreamSource transferMode(@NonNull String streamId) {
                try {
                    String teacherStreamId = courseData.getTeacherStreamId();
                    String uid = "";
                    if (userStatusManager!= null){
                        if (null!=userStatusManager.getMicingUser()){
                            uid= userStatusManager.getMicingUser().streamId;
                        }
                    }

                    if (TextUtils.equals(teacherStreamId, streamId)) {
                        return StreamSource.RTC_LIVE;
                    }
                    if (TextUtils.equals(uid, streamId)) {
                        return StreamSource.RTC_LIVE;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return StreamSource.RTC_MEETING;
            }
        };
    }


    public void initVideoPlayer() {
        // Player config is loaded once per process, then the UTC-time choice is read again on
        // every init.
        if (null == PlayerConfigUtil.isUpdatePlayerConfig) {
            PlayerConfigUtil.setValue();
        }
        mUseUtcTime = PlayerConfigUtil.getIsStreamUtcTime(BaseAppManager.getAppId());
        UnionPlayerUtil.mvpStreamLogger.e("", "mIsUseUtcTime= " + mUseUtcTime);
        // A new engine is created only when none exists; after a reload the released engine is
        // kept and only reconfigured below.
        if (null == player) {
            boolean isUseRtcAsync = PlayerConfigUtil.getIsPlayerAsync(BaseAppManager.getAppId());
            UnionPlayerUtil.mvpStreamLogger.e("", "创建流媒体接口类isUseRtcAsync= " + isUseRtcAsync);
            boolean isBigClassMode = SwitchConfigs.getSwitchStatus(courseData.courseId, courseData.lessonId, ConfigKeys.MEETING_MODE) == 1;
            // The async config chooses LivePublisher, otherwise RtcStreamManager; both take the
            // meeting-mode switch.
            player = isUseRtcAsync ? new LivePublisher(activity, isBigClassMode) : new RtcStreamManager(activity, isBigClassMode);
            // The engine gets whatever the adapter's register returns for the internal listener,
            // so external listeners added to the adapter are included.
            player.setPlayerListener(
                    videoListenerAdapter.register(mVideoListener)
            );
            player.addAudioRecordListener(
                    audioRecordListenerAdapter.register(mAudioRecordListener)
            );
        }

        // 开启流畅度监控时，把媒体监控数据交给监控器
        if (MediaFluencyMonitor.Companion.getInstance().isEnabled()) {
            ResultCallback7 statusListener = new ResultCallback7() {
                @Override
                public void callBack(@Nullable MediaMonitorData mediaMonitorData) {
                    if (mediaMonitorData != null) {
                        MediaFluencyMonitor.Companion.getInstance().addMediaData(mediaMonitorData);
                    }
                }
            };
            // The monitor is hooked up only while it is enabled; the null data check keeps empty
            // samples out.
            player.setStatusListener(statusListener);
        }

        AppSwitchItem switchWater = SwitchConfig2.getSwitch(SwitchKey.HiddenWaterMark);
        boolean enableLog = switchWater.match == 1;
        AppSwitchItem switchVideoFilter = SwitchConfig2.getSwitch(SwitchKey.MultiLinkVideoDefinitionSwitch);
        boolean videoEnableFilter = switchVideoFilter.match == 1;
        // mSdkConfig is changed in place and shared with the caller that passed it in; these
        // fields are filled on each init before reportStats.
        mSdkConfig.enableLog = enableLog;
        mSdkConfig.reconnectIntervalMs = AppContext2.getInstance().getUid();
        mSdkConfig.userId = courseData.getOwnerStreamId();
        mSdkConfig.userName = courseData.getOwnerStreamId();
        mSdkConfig.enableHardwareDecode = videoEnableFilter;
        UnionPlayerUtil.mvpStreamLogger.e("buildConfig:", mSdkConfig.toString());
        // The schedule and signal hosts come from the key store first, then from host config, and
        // an empty string when neither is set.
        player.reportStats(mSdkConfig, getScheduleUrl(), getSignalUrl(), getSubscribeStreamModeSetting());

        LiveData<Boolean> liveData = LivingRoomViewModel.getInstance(activity).playing;
        if (liveData != null) {
            liveData.observe(activity, fastModeObserver);
            // Pushes the current value immediately, because observe alone only delivers it once
            // the owner is active.
            player.setAudioEnabled(liveData.getValue());
        }
    }

    final boolean isInClassTime() {
        //判断今天是否是上课日期
        if (mSdkConfig.pingIntervalMs > 0) {
            Date classStartDate = new Date(mSdkConfig.pingIntervalMs * 1000L); //上课日期
            Date now = new Date();//现在的日期
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            return dateFormat.format(classStartDate).equals(dateFormat.format(now));
        }
        return true;
    }

    public void reload() {
        // Logged with a stack trace so the trigger can be seen.
        log.e("reload", new RuntimeException("reload stack"));
        // State is reset at once, so every gated call returns nothing until the rebuilt engine
        // reports onInitSuccess.
        hasInit = STREAM_INIT_UNSPECIFIED;
        ownCameraStatus = STREAM_CAMERA_UNSPECIFIED;
        mPublishState = STREAM_STATE_PUBLISH_UNSPECIFED;

        for (VideoListenerImpl impl : subscribers.values()) {
            impl.resetView();
        }
        if (videoListenerAdapter != null) {
            videoListenerAdapter.onReload();
        }
        surfaces.clear();
        rtmpUrls.clear();
        lectureSurfaces.clear();
        // The release and re-init wait one second on the main thread; onDestroy's
        // removeCallbacksAndMessages cancels this if the page closes first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != player) {
                    player.release();
                }
                initVideoPlayer();
            }
        }, 1000);


    }

    public void unsubscribeStreamId(final String streamId) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            // The engine call for unsubscribing is setCachePath; surfaces keep the stream's entry,
            // unlike unsubscribeAndCleanStreamId.
            player.setCachePath(streamId);
        }
    }

    public void unsubscribeAndCleanStreamId(String streamId) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setCachePath(streamId);
            // Each map's view is handed to setSurfaceView before its entry is removed; a stream
            // with no lecture view passes null.
            player.setSurfaceView(surfaces.get(streamId));
            surfaces.remove(streamId);
            rtmpUrls.remove(streamId);
            player.setSurfaceView(lectureSurfaces.get(streamId));
            lectureSurfaces.remove(streamId);
        }
    }

    public SurfaceView subscribeStreamId(String streamId, String label) {
        // Clarity.NONE maps to a null definition, leaving the quality choice to the engine.
        return subscribeStreamId(streamId, label, Clarity.NONE, false);
    }

    /**
     * @param streamId:视频流id,
     * @param label:视频流标
     * @param clarity:画质
     * @param sync:异步拉流
     */
    public SurfaceView subscribeStreamId(String streamId, String label, @Clarity int clarity, boolean sync) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            RtcQuality streamDefinition = null;
            // NONE or any value outside the listed cases leaves streamDefinition null.
            switch (clarity) {
                case Clarity.SD:
                    streamDefinition = RtcQuality.RTC_SD;
                    break;
                case Clarity.HD:
                    streamDefinition = RtcQuality.RTC_HD;
                    break;
                case Clarity.FHD:
                    streamDefinition = RtcQuality.RTC_FHD;
                    break;
                case Clarity.AUTO:
                    streamDefinition = RtcQuality.RTC_AUTO;
                    break;
            }

            SurfaceView view = player.createRemoteView(streamId, label, streamDefinition, sync);
            // The pull-start stat is logged after the view is requested, whether or not a view
            // came back.
            if (isInClassTime()) {
                StatLogger.logEvent(E8A_034, "version", getVersion(), "isAsync",
                        PlayerConfigUtil.getAsyncPoint(), "timeDiff", "" + (System.currentTimeMillis() - startPlayerTime));
            }

            if (view != null) {
                surfaces.put(streamId, view);
            }
            // The start event is reported even when the engine returned no view.
            teacherStartEvent(streamId);
            return view;
        }
        return null;
    }

    /**
     * Quality levels accepted by the subscribe methods; NONE maps to a null engine definition.
     */
    @IntDef({Clarity.NONE, Clarity.SD, Clarity.HD, Clarity.FHD, Clarity.AUTO})
    public @interface Clarity {
        int NONE = 0;
        int SD = 1;
        int HD = 2;
        int FHD = 3;
        int AUTO = 4;
    }

    /**
     * @param streamId：视频流id,
     * @param label:视频流标
     * @param clarity:画质
     * @param sync:异步拉流
     */
    public void subscribeStreamIdAsync(String streamId, String label, @Clarity int clarity, boolean sync, StreamResultListener streamResult) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            // The async paths do not store views in surfaces, so the overlap and debug tools never
            // see these streams.
            RtcQuality streamDefinition = getResolutionType(clarity);
            // The async engine hands over the subscribed stream's view, which is what the caller
            // gets; engines that only report success or failure have no view to give.
            if (player instanceof LivePublisher) {
                ((LivePublisher) player).startPlayback(streamId, label, streamDefinition, sync, (StreamResultListener) view -> {
                    // A null view ends here: the caller's listener is not called and no start
                    // event is sent.
                    if (view == null) {
                        log.e("subscribeStreamIdAsync", "onError, no view, streamId: " + streamId);
                        return;
                    }
                    log.e("subscribeStreamIdAsync", "playback success, streamId: " + streamId);
                    startEvent(streamId);
                    if (streamResult != null) {
                        streamResult.createStreamResult(view);
                    }
                });
                return;
            }
            // On these engines streamResult is never called; success only sends the start event.
            player.startPlayback(streamId, label, streamDefinition, sync, new SubscribeCallback() {
                @Override
                public void onSuccess() {
                    log.e("subscribeStreamIdAsync", "playback success, streamId: " + streamId);
                    startEvent(streamId);
                }

                @Override
                public void onError(int playerError, @Nullable String message) {
                    log.e("subscribeStreamIdAsync", "onError, code: " + playerError + ", streamId: " + streamId);
                }
            });
        }
    }

    /**
     * The same mapping as the switch in the synchronous subscribe; unknown values give null.
     */
    private RtcQuality getResolutionType(@StreamPlayerController.Clarity int clarity) {
        RtcQuality streamDefinition = null;
        switch (clarity) {
            case StreamPlayerController.Clarity.SD:
                streamDefinition = RtcQuality.RTC_SD;
                break;
            case StreamPlayerController.Clarity.HD:
                streamDefinition = RtcQuality.RTC_HD;
                break;
            case StreamPlayerController.Clarity.FHD:
                streamDefinition = RtcQuality.RTC_FHD;
                break;
            case StreamPlayerController.Clarity.AUTO:
                streamDefinition = RtcQuality.RTC_AUTO;
                break;
        }
        return streamDefinition;
    }

    /**
     * @param streamId
     * @param urls
     * @return
     */
    public SurfaceView subscribeRtmpStreamId(String streamId, final String[] urls) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            SurfaceView view = player.setupRender(streamId, urls);
            // The urls are recorded even when no view comes back, so getAllStreamUrl lists only
            // streams that also have a surface.
            rtmpUrls.put(streamId, urls);
            if (isInClassTime()) {
                StatLogger.logEvent(E8A_034, "version", getVersion(), "isAsync",
                        PlayerConfigUtil.getAsyncPoint(), "timeDiff", "" + (System.currentTimeMillis() - startPlayerTime));
            }

            if (view != null) {
                surfaces.put(streamId, view);
            }
            teacherStartEvent(streamId);

            return view;
        }
        return null;
    }

    public void updateUserMicStatus(final String streamId, final boolean mute, RemoteAudioCallback audioCallback) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setRemoteMute(streamId, mute, audioCallback);
        }
    }

    public void takePreviewScreenShot(int outputWidth, int outputHeight, final ScreenShotCallback screenShotCallback) {
        ZmsPlayerEngine zmsPlayerEngine = player;
        // Gated on camera preview success instead of init, so it works only after
        // onFirstFrameCaptured or a local screenshot.
        if (zmsPlayerEngine != null && ownCameraStatus == STREAM_CAMERA_PREVIEW_SUCCESS) {
            zmsPlayerEngine.setVideoSize(outputWidth, outputHeight, screenShotCallback);
        }
    }

    public void takeRemoteScreenShot(String streamId, PlayerCallback callback, String path) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.takeRemoteScreenShot(streamId, callback, path);
        }
    }

    public void updateCameraAndAudio(int status, int audio) {
        // Any audio value other than 1 is stored as 2; the camera status is normalised the same
        // way before reaching the upload model.
        this.mTeacherControlAudioStatus = audio == 1 ? 1 : 2;
        if (mUploadModel != null) {
            mUploadModel.setTeacherControlCameraStatusAndMicStatus(status == 1 ? 1 : 2, audio == 1 ? 1 : 2);
        }

    }

    public void uploadStatus(int audioStatus, int customStatus) {
        if (mUploadModel != null && courseData != null) {
            mUploadModel.uploadStatus(courseData.getOwnerStreamId(), audioStatus, customStatus, mSpeedModelStatus, 2, 2);
        }

    }

    public void isInTesting(boolean isTestForeGround) {
        this.isTestForground = isTestForeGround;
        // The flag is always stored; the teacher re-subscription only happens when entering the
        // test page after init.
        if (isTestForground && courseData != null && hasInit == STREAM_INIT_SUCCESS) {
            // 按initroom中老师流配置决定是否重新订阅老师流
            try {
                TeachingInitroom initRoomFirTea = InitRoomCache.getInstance().getValue_2(courseData.courseId, courseData.lessonId);
                // Teacher stream type 1 skips the re-subscription; any other type re-subscribes
                // with sync true, Clarity.NONE and an empty label.
                if (initRoomFirTea != null && initRoomFirTea.studentTplConf.styleConfigDTO.teacherStreamconf.type != 1) {
                    log.e("isInTesting", "老师拉流，需要重新订阅");
                    subscribeStreamId(courseData.getTeacherStreamId(), "", Clarity.NONE, true);
                } else {
                    log.e("isInTesting", "老师不拉流，不需要重新订阅");
                }

            } catch (Exception e) {
                log.e("isInTesting", "initroom数据有问题");
            }
            uploadStatus(1, 0);
        }

    }

    public String getVersion() {
        String version = "1";
        // Both known engine types report "2"; "1" is left only for some other engine or no engine.
        if (player instanceof LivePublisher || player instanceof RtcStreamManager) {
            version = "2";
        }
        return version;
    }

    public ZmsPlayerEngine getVideoImpl() {
        // Gives callers direct access to the engine, outside the state gates and the guard.
        return player;
    }

    private String getSignalUrl() {

        // 1.优先获取由接口下发的调度url
        String signalDomain = KeyValueStore.getString("sdk_signal_pull_address");
        // A host from the key store wins, then the config host; each is prefixed with https, and
        // an empty string means neither is set.
        if (!TextUtils.isEmpty(signalDomain)) {
            return "https://" + signalDomain;
        }

        // 2.再次获取由config做好分桶的调度url
        String url = HostConfig.getSmtHost();
        if (!TextUtils.isEmpty(url)) {
            return "https://" + url;
        }

        // 3.获取失败返回空串
        return "";
    }

    private String getScheduleUrl() {
        // 1.优先获取由接口下发的调度url
        String scheduleDomain = KeyValueStore.getString("sdk_signal_schedule_address");
        // Same order as getSignalUrl, but with the schedule key and the config domain.
        if (!TextUtils.isEmpty(scheduleDomain)) {
            return "https://" + scheduleDomain;
        }

        // 2.再次获取由config做好分桶的调度url
        String scheduleHost = HostConfig.getSmtDomain();
        if (!TextUtils.isEmpty(scheduleHost)) {
            return "https://" + scheduleHost;
        }

        // 3.获取失败返回空串
        return "";
    }

    /**
     * @param streamId
     * @param microphone
     * @param difStreamTea
     * @note 显示老师流, 此视频流不同于其他的视频流
     */
    public SurfaceView[] subscribeTeacherStream(String streamId, String microphone, SplitContent difStreamTea) {
        // Synchronous teacher subscription with a null definition.
        return subscribeTeacherStream(streamId, microphone, difStreamTea, Clarity.NONE);
    }

    public void subscribeTeacherStreamAsync(String studentId, String microphone, SplitContent difStreamTea, @Clarity int definition, StreamCallback streamCallback) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            RtcQuality rtcQuality = getResolutionType(definition);
            if (isInClassTime()) {
                // This path hard-codes version "2" instead of calling getVersion.
                StatLogger.logEvent(E8A_034, "version", "2", "isAsync",
                        PlayerConfigUtil.getAsyncPoint(), "timeDiff", "" + (System.currentTimeMillis() - startPlayerTime));

            }
            // The result arrives through the engine callback; views are not stored in surfaces or
            // lectureSurfaces here.
            player.openStream(studentId, difStreamTea, microphone, rtcQuality, new StreamCallback() {
                @Override
                public void createStreamResult(SurfaceView[] surfaceViews) {
                    //俩种流，都要进行上报的
                    teacherStartEvent(studentId);
                    if (streamCallback != null) {
                        streamCallback.createStreamResult(surfaceViews);
                    }
                }
            });
        }
    }

    /**
     * 同步方式订阅视频流
     *
     * @param streamId
     * @param microphone
     * @param difStreamTea
     * @param definition
     * @return
     */
    public SurfaceView[] subscribeTeacherStream(String streamId, String microphone, SplitContent difStreamTea, @Clarity int definition) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            RtcQuality rtcQuality = getResolutionType(definition);

            if (isInClassTime()) {
                StatLogger.logEvent(E8A_034, "version", getVersion(), "isAsync",
                        PlayerConfigUtil.getAsyncPoint(), "timeDiff", "" + (System.currentTimeMillis() - startPlayerTime));
            }
            SurfaceView[] views = player.getRemoteSurfaceViews(streamId, difStreamTea, microphone, rtcQuality);
            if (views != null) {
                // One view is the stream alone. Two views mean the first is the lecture view and
                // the second the stream. Any other count is returned but not tracked.
                if (views.length == 1) {
                    surfaces.put(streamId, views[0]);
                }
                if (views.length == 2) {
                    lectureSurfaces.put(streamId, views[0]);
                    surfaces.put(streamId, views[1]);
                }
            }
            //俩种流，都要进行上报的
            teacherStartEvent(streamId);
            return views;
        }
        return null;
    }

    // 辅助方法 ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private void muteLocalAudioInternal(boolean mute) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setMute(mute);
        }
    }

    private void muteLocalAudioInternal(boolean mute, boolean exceptTeacher) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setMuted(mute, exceptTeacher);
        }
    }

    private void setTeacherPlayVolumeInternal(int volume) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            player.setPlaybackRate(volume);
            log.e("setTeacherPlayVolume", "设置老师声音：" + volume);
        }
    }

    private void stopAudioListenerInternal(boolean mute) {
        if (player != null && hasInit == STREAM_INIT_SUCCESS) {
            // Cleared first, so a publish started later no longer unmutes local audio.
            isStartRecording = false;

            // 关闭录音评测
            if (mute) {
                //放开 麦，关闭静音
                player.setMuted(false, true);
            } else {
                //关闭 麦，放开静音
                player.setMuted(true, false);

            }

            //恢复老师音量
            setTeacherPlayVolumeInternal(100);

            // The engine stops the listener only after the mute and volume have been restored.
            player.stopAudioListener();

            log.e("stopAudioListener", "publish: " + mute);
        }
    }
}
