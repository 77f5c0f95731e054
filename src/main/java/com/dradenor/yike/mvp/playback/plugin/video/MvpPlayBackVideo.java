/*
 * Wraps a single player slot of VideoPlayerHelper for lesson playback and exposes it as a
 * process-wide singleton. initPlayer must run first. It records the course and lesson ids,
 * resolves the local media path, obtains a player id, attaches the video view, loads the saved
 * position, and registers callbacks that forward player events to VideoPlayerSubject. Until
 * initPlayer sets isInit, most methods return early or fall back to defaults such as speed 1,
 * position 0 or CLOSE. The position is read from the key-value store into lastPosition and then
 * into prepare, and it is written back by savePosition. releaseAll clears the player id, so the
 * next initPlayer asks for a new one.
 */
package com.dradenor.yike.mvp.playback.plugin.video;

import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.baidu.media.LiveKvUtils;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.video_render.RendererCommon;
import com.dradenor.yike.mvp.data.RoomDownInfoConverter;
import com.dradenor.yike.mvp.playback.plugin.video.observer.VideoPlayerSubject;
import com.dradenor.yike.mvp.plugin.videoplayer.CounterCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.ICaptureCallBack;
import com.dradenor.yike.mvp.plugin.videoplayer.IVideoPlayerCallback;
import com.dradenor.yike.mvp.plugin.videoplayer.PlayStatus;
import com.dradenor.yike.mvp.plugin.videoplayer.VideoPlayerHelper;
import com.dradenor.yike.mvp.plugin.videoplayer.fe.FeVideoPlayer;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.util.L;

public class MvpPlayBackVideo {
    /**
     * Passed to PatchProxy.proxy at the top of most methods; whenever the returned result reports
     * isSupported, the method returns that result, or does nothing, instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only its getter and setter read or write this flag here, apart from releaseAll, which resets
     * it to false.
     */
    private boolean isHxForeignBeforeClassPause;
    /**
     * Id of this wrapper's slot inside VideoPlayerHelper, passed to every player call; -1 means no
     * slot, and initPlayer asks for one whenever the id is negative or isInit is false.
     */
    private int mPlayerId;
    private VideoPlayerHelper player;

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, so JVM class
     * initialisation guarantees a single construction.
     */
    public static class SingletonHolder {
        static MvpPlayBackVideo subject = new MvpPlayBackVideo();

        private SingletonHolder() {
        }
    }

    public static MvpPlayBackVideo getInstance() {
        return SingletonHolder.subject;
    }

    /**
     * Private so getInstance is the only way in; the helper reference is captured once here and
     * every later call goes through that same reference.
     */
    private MvpPlayBackVideo() {
        this.mPlayerId = -1;
        this.isInit = false;
        this.signalFile = "";
        this.lastPosition = 0;
        this.currentPosition = 0;
        this.isResume = false;
        this.isPlayerPrepared = false;
        this.videoLength = 0;
        this.isHxForeignBeforeClassPause = false;
        this.player = VideoPlayerHelper.getInstance();
    }

    private static final String TAG = "playback_video";
    /**
     * Set by initPlayer and cleared by release and releaseAll; it guards most public methods, so
     * calls before initialisation or after release become no-ops or return defaults.
     */
    private boolean isInit;
    /**
     * Local media path built in initPlayer; when it is empty, prepare passes an empty path and
     * prepareAndPlay uses the start overload that takes no path.
     */
    private String signalFile;
    /**
     * Start position for prepare: loaded from the key-value store in initPlayer, zeroed on
     * completion, and forced to 0 in prepare when at or below 10.
     */
    private int lastPosition;
    /**
     * Refreshed on each counter tick; resumeAndrePrepare uses it to restart a closed player near
     * where playback stopped.
     */
    private int currentPosition;
    private long lessonId;
    private long courseId;
    /**
     * Changed only through setResume; while false, resume logs and does nothing.
     */
    private boolean isResume;
    /**
     * True only between the first frame or audio callback and the next prepared, completed,
     * stopped or error callback, or a new initPlayer.
     */
    private boolean isPlayerPrepared;
    /**
     * Duration cached at the first frame or audio callback and used by seekTo for clamping; while
     * it is 0 every seek becomes 1, because any pos of 0 or more is first set to -1 and then
     * raised to 1.
     */
    private int videoLength;

    /**
     * Builds the per-user storage key for the resume position, for example course 12, lesson 34
     * and file id f give "12_34_f_position", so each current file of a lesson keeps its own
     * position.
     */
    private String getKey(long courseId, long lessonId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{courseId, lessonId}, this, changeQuickRedirect, false,
                68604, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return courseId + "_" + lessonId + "_" + RoomDownInfoConverter.getCurrentFileId(courseId, lessonId) + "_position";
    }

    /**
     * Returns 1 before initialisation or without a player, and also replaces any non-positive
     * speed the player reports, so callers never receive 0 or a negative multiplier.
     */
    public float getPlaySpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68600,
                new Class[0], Float.TYPE);
        if (!result.isSupported) {
            float speed = 1;
            if (!isInit()) {
                return speed;
            }
            if (this.player != null) {
                speed = this.player.getPlaySpeed(this.mPlayerId);
                if (speed <= 0) {
                    speed = 1F;
                }
                L.e(TAG, "getPlaySpeed speed [ " + speed + " ]");
            }
            return speed;
        } else {
            return ((Float) result.result).floatValue();
        }
    }

    /**
     * Returns the player's duration for this slot, or 0 before initialisation; seekTo compares
     * positions against this value, so both use the helper's unit.
     */
    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68598,
                new Class[0], Integer.TYPE);
        if (!result.isSupported) {
            int duration = 0;
            if (!isInit()) {
                return duration;
            }
            if (this.player != null) {
                duration = this.player.getDuration(this.mPlayerId);
            }
            return duration;
        } else {
            return ((Integer) result.result).intValue();
        }
    }

    /**
     * Reads the live position from the player, or 0 before initialisation; savePosition and the
     * counter callback both take their value from here.
     */
    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68599,
                new Class[0], int.class);
        if (!result.isSupported) {
            int pos = 0;
            if (!isInit()) {
                return pos;
            }
            if (this.player != null) {
                pos = this.player.getCurrentPosition(mPlayerId);
            }
            return pos;
        } else {
            return ((Integer) result.result).intValue();
        }
    }

    /**
     * Derived from getStatus, so it is false before initialisation, when getStatus reports CLOSE.
     */
    public boolean isPause() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68602,
                new Class[0], boolean.class);
        if (!result.isSupported) {
            boolean isPause = false;
            PlayStatus status = getStatus();
            if (status == PlayStatus.PAUSE) {
                isPause = true;
            }
            return isPause;
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    /**
     * Any status other than PLAYING, including CLOSE before initialisation, yields false.
     */
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68603,
                new Class[0], boolean.class);
        if (!result.isSupported) {
            boolean isPlay = false;
            PlayStatus status = getStatus();
            if (status == PlayStatus.PLAYING) {
                isPlay = true;
            }
            return isPlay;
        } else {
            return ((Boolean) result.result).booleanValue();
        }
    }

    /**
     * The flag is boxed as a byte for PatchProxy; before initialisation the request is dropped,
     * not remembered for later.
     */
    public void muteAudio(boolean mute) {
        if (!PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                68601, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            L.e(TAG, "muteAudio mute [ " + mute + " ] ");
            if (this.player != null) {
                this.player.muteAudio(this.mPlayerId, mute);
            }
        }
    }

    /**
     * Overrides the start position for the next prepare; initPlayer replaces it with the stored
     * value, so a value set before initPlayer is lost.
     */
    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    /**
     * Does nothing when json is empty or the container is null. While isInit is true and the id is
     * valid, re-initialising keeps the existing slot id; otherwise the current id, possibly -1, is
     * handed to player.init, and its return value becomes the id. The callbacks registered here
     * replace earlier ones for the same id.
     */
    public void initPlayer(String json, long courseId, long lessonId, ViewGroup videoViewContainer, VideoPlayerHelper.PlayType type, long sessionId) {
        if (!PatchProxy.proxy(new Object[]{json, courseId, lessonId, videoViewContainer, type, sessionId}, this,
                changeQuickRedirect, false, 68581, new Class[]{String.class, Long.TYPE, Long.TYPE, ViewGroup.class,
                        VideoPlayerHelper.PlayType.class, Long.TYPE}, Void.TYPE).isSupported
                && !TextUtil.isEmpty(json) && videoViewContainer != null) {
            if (this.player != null) {
                this.lessonId = lessonId;
                this.courseId = courseId;
                // The path helper takes the lesson id before the course id, the reverse of the
                // order used by getKey.
                this.signalFile = DownPathConfig.getPlayBackMediaFilePath(this.lessonId, this.courseId, RoomDownInfoConverter.getCurrentFileId(courseId, lessonId));
                // Cleared before the new callbacks are registered, so the flag only turns true
                // again after a first-frame callback of this session.
                this.isPlayerPrepared = false;
                this.player.initId(courseId, lessonId, type, sessionId);
                if (!this.isInit || this.mPlayerId < 0) {
                    this.mPlayerId = this.player.init(this.mPlayerId, json);
                    L.e(TAG, "获取到的mPlayerId=" + this.mPlayerId);
                }
                this.isInit = true;
                this.player.setScaleType(this.mPlayerId, RendererCommon.ScalingType.SCALE_ASPECT_BALANCED);
                this.player.addVideoView(this.mPlayerId, videoViewContainer, VideoPlayerHelper.BizType.LECTURE);
                // Restores the saved position for this user, course, lesson and current file;
                // prepare uses it next, after its <= 10 adjustment.
                this.lastPosition = LiveKvUtils.getIntForUser(getKey(courseId, lessonId));
                L.e(TAG, "initPlayer, json [ " + json + " ] signalFile [ " + this.signalFile + " ]  courseId [ " + courseId + " ] lastPosition [ " + this.lastPosition + " ]");
                // Each player event is forwarded to the VideoPlayerSubject singleton; some events
                // first update this object's fields, which the anonymous class writes directly.
                this.player.setCallBack(this.mPlayerId, new IVideoPlayerCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onPrepared() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68609, new Class[0],
                                Void.TYPE).isSupported) {
                            // The flag stays false at this stage; it becomes true only in
                            // onFirstVideoOrAudio.
                            isPlayerPrepared = false;
                            VideoPlayerSubject.getInstance().notifyOnPrepared();
                        }
                    }

                    public void onFirstVideoOrAudio(int what) {
                        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(what)}, this, changeQuickRedirect, false,
                                68613, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            // Marks playback ready and caches the duration before observers are
                            // notified, so a seek issued from an observer already clamps against
                            // the new length.
                            isPlayerPrepared = true;
                            videoLength = getDuration();
                            VideoPlayerSubject.getInstance().notifyOnFirstVideoOrAudio(what, player);
                        }
                    }

                    public void onSeekCompleted() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68612, new Class[0],
                                Void.TYPE).isSupported) {
                            VideoPlayerSubject.getInstance().notifyOnSeekCompleted();
                        }
                    }

                    public void onBufferStart() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68614, new Class[0],
                                Void.TYPE).isSupported) {
                            VideoPlayerSubject.getInstance().notifyOnBufferStart();
                        }
                    }

                    public void onBufferEnd(int what) {
                        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(what)}, this, changeQuickRedirect, false,
                                68615, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            VideoPlayerSubject.getInstance().notifyOnBufferEnd(what);
                        }
                    }

                    public void onSignal(long courseId, long lessonId, int what) {
                        if (!PatchProxy.proxy(new Object[]{Long.valueOf(courseId), Long.valueOf(lessonId),
                                Integer.valueOf(what)}, this, changeQuickRedirect, false, 68617, new Class[]{
                                        Long.TYPE, Long.TYPE, Integer.TYPE},
                                Void.TYPE).isSupported) {
                            VideoPlayerSubject.getInstance().notifyOnSignal(courseId, lessonId, what);
                        }
                    }

                    public void onCompleted() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68610, new Class[0],
                                Void.TYPE).isSupported) {
                            VideoPlayerSubject.getInstance().notifyOnCompleted();
                            // Resetting both positions makes the next prepare or
                            // resumeAndrePrepare start from 0 instead of near the end.
                            MvpPlayBackVideo.this.lastPosition = 0;
                            MvpPlayBackVideo.this.currentPosition = 0;
                            isPlayerPrepared = false;
                        }
                    }

                    public void onStopped() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68611, new Class[0],
                                Void.TYPE).isSupported) {
                            isPlayerPrepared = false;
                            VideoPlayerSubject.getInstance().notifyOnStopped();
                        }
                    }

                    public void onError(int what) {
                        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(what)}, this, changeQuickRedirect, false,
                                68616, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            isPlayerPrepared = false;
                            VideoPlayerSubject.getInstance().notifyOnError(what);
                        }
                    }

                    public void onVideoSizeChange(int length, int height, int type) {
                        Object[] objArr = new Object[]{length, height, type};
                        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 68618,
                                new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                            VideoPlayerSubject.getInstance().onVideoSizeChange(length, height, type);
                        }
                    }
                });
                // Each tick refreshes currentPosition by querying the player; the tick's own
                // position argument is only forwarded to observers.
                this.player.setCounterCallBack(this.mPlayerId, new CounterCallBack() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void onTimeCount(int position) {
                        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect,
                                false, 68619, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                            MvpPlayBackVideo.this.currentPosition = MvpPlayBackVideo.this.getCurrentPosition();
                            VideoPlayerSubject.getInstance().notifyOnTimeCount(position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Stops a slot that is not CLOSE before preparing it again, then prepares from lastPosition
     * with signalFile, or with an empty path when none was resolved.
     */
    public void prepare() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68586, new Class[0],
                Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            if (this.player != null) {
                if (this.player.getStatus(this.mPlayerId) != PlayStatus.CLOSE) {
                    this.player.stop(this.mPlayerId);
                }
                // Positions too close to the start restart from the beginning
                if (this.lastPosition <= 10) {
                    // For example, a stored 8 becomes 0 while 11 is kept as it is.
                    this.lastPosition = 0;
                }
                L.e(TAG, "lastPosition " + this.lastPosition);
                if (this.signalFile != null && !TextUtils.isEmpty(this.signalFile)) {
                    this.player.prepare(this.mPlayerId, this.lastPosition, this.signalFile);
                } else {
                    this.player.prepare(this.mPlayerId, this.lastPosition, "");
                }
            }
        }
    }

    /**
     * Only notifies observers; nothing is sent to the player.
     */
    public void preSeek() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68597, new Class[0],
                Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            if (this.player != null) {
                L.e(TAG, "preSeek ");
                VideoPlayerSubject.getInstance().notifyOnPreSeek();
            }
        }
    }

    /**
     * Calls play with no position or path, so playback continues from whatever was prepared
     * earlier.
     */
    public void prepareAfterPlay() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68587, new Class[0],
                Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            if (this.player != null) {
                L.e(TAG, "prepareAfterPlay");
                this.player.play(this.mPlayerId);
            }
        }
    }

    /**
     * Unlike prepare, this neither stops the player first nor applies the <= 10 rule; it uses the
     * start overload with the path when signalFile is set.
     */
    public void prepareAndPlay(int position) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 68584,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            L.e(TAG, "prepareAndPlay");
            if (this.player != null) {
                if (this.signalFile != null && !TextUtils.isEmpty(this.signalFile)) {
                    this.player.start(this.mPlayerId, position, this.signalFile);
                } else {
                    this.player.start(this.mPlayerId, position);
                }
            }
        }
    }

    /**
     * Applies the same cut-off as prepare, so 7 starts at 0 and 500 starts at 500, and then
     * notifies observers that playback started, with the flag true.
     */
    public void rePrepareAndPlay(int position) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 68585,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            L.e(TAG, "rePrepareAndPlay pos[ " + position + " ]");
            prepareAndPlay(position <= 10 ? 0 : position);
            VideoPlayerSubject.getInstance().notifyOnStartPlay(true);
        }
    }

    /**
     * Clamps the position into 1 to videoLength minus 1, so with a length of 60000 a request of
     * 70000 becomes 59999 and 0 becomes 1. Observers hear of the seek before the status check. A
     * closed player is then restarted through rePrepareAndPlay at the clamped position instead of
     * seeking, and a clamped value of 10 or less starts from 0.
     */
    public void seekTo(int pos) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(pos)}, this, changeQuickRedirect, false, 68596,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            if (this.player != null) {
                if (pos >= this.videoLength) {
                    pos = this.videoLength - 1;
                }
                if (pos <= 0) {
                    pos = 1;
                }
                L.e(TAG, "seekTo [ " + pos + " ]");
                VideoPlayerSubject.getInstance().notifyOnStartSeek();
                if (this.player.getStatus(this.mPlayerId) == PlayStatus.CLOSE) {
                    L.e(TAG, "seekTo [ " + pos + " ] but player is close so rePrepareAndPlay");
                    rePrepareAndPlay(pos);
                    return;
                }
                this.player.seekTo(this.mPlayerId, pos);
            }
        }
    }

    /**
     * Null before initialisation or without a player, so callers must handle null.
     */
    public SurfaceView getRealSurfaceView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68582,
                new Class[0], SurfaceView.class);
        if (!result.isSupported) {
            SurfaceView surfaceView = null;
            if (!isInit()) {
                return surfaceView;
            }
            if (this.player != null) {
                surfaceView = this.player.getRealSurfaceView(this.mPlayerId);
            }
            return surfaceView;
        } else {
            return (SurfaceView) result.result;
        }
    }

    /**
     * Returns the helper even before initialisation, bypassing the isInit guard.
     */
    public VideoPlayerHelper getPlayer() {
        return this.player;
    }

    /**
     * Dropped before initialisation like the other setters here, so it takes effect only after
     * initPlayer.
     */
    public void setDefaultCover(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 68589,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            if (this.player != null) {
                this.player.setDefaultCover(this.mPlayerId, url);
            }
        }
    }

    /**
     * Same guard as setDefaultCover: ignored until initPlayer has run.
     */
    public void setPauseImg(String url) {
        if (!PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 68591,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            if (this.player != null) {
                this.player.setPauseImg(this.mPlayerId, url);
            }
        }
    }

    /**
     * Passes the value through unchanged; getPlaySpeed still reports 1 if the player later returns
     * a non-positive speed.
     */
    public void setPlaySpeed(float speed) {
        if (!PatchProxy.proxy(new Object[]{Float.valueOf(speed)}, this, changeQuickRedirect, false, 68590,
                new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            if (this.player != null) {
                this.player.setPlaySpeed(this.mPlayerId, speed);
            }
        }
    }

    /**
     * CLOSE is also the answer before initialisation, so callers cannot tell an uninitialised
     * wrapper from a closed player.
     */
    public PlayStatus getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68588,
                new Class[0], PlayStatus.class);
        if (!result.isSupported) {
            if (!isInit()) {
                return PlayStatus.CLOSE;
            }
            return this.player != null ? this.player.getStatus(this.mPlayerId) : PlayStatus.CLOSE;
        } else {
            return (PlayStatus) result.result;
        }
    }

    /**
     * Leaves isInit set, so the slot stays usable for prepare or rePrepareAndPlay; only release
     * and releaseAll clear it.
     */
    public void stop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68595, new Class[0],
                Void.TYPE).isSupported) {
            if (!isInit()) {
                return;
            }
            L.e(TAG, "stop");
            if (this.player != null) {
                this.player.stop(this.mPlayerId);
            }
        }
    }

    /**
     * Skipped when the status is CLOSE, so notifyOnPause fires only when a pause was actually sent
     * to the player.
     */
    public void pause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68592, new Class[0],
                Void.TYPE).isSupported && isInit() && this.player != null && getStatus() != PlayStatus.CLOSE) {
            L.e(TAG, "pause");
            this.player.pause(this.mPlayerId);
            VideoPlayerSubject.getInstance().notifyOnPause();
        }
    }

    /**
     * Needs isResume from setResume; otherwise it only logs, so the resume is lost rather than
     * queued.
     */
    public void resume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68593, new Class[0],
                Void.TYPE).isSupported && isInit()) {
            if (!this.isResume) {
                L.e(TAG, "resume, 但是在后台, return");
            } else if (this.player != null && getStatus() != PlayStatus.CLOSE) {
                L.e(TAG, "resume");
                this.player.resume(this.mPlayerId);
                VideoPlayerSubject.getInstance().notifyOnResume();
            }
        }
    }

    /**
     * Restarts a closed player at currentPosition, the value from the last counter tick, where
     * values at or below 10 become 0; otherwise it defers to resume and its isResume check.
     */
    public void resumeAndrePrepare() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68594, new Class[0],
                Void.TYPE).isSupported && isInit() && this.player != null) {
            if (this.player.getStatus(this.mPlayerId) == PlayStatus.CLOSE) {
                L.e(TAG, "resume but palyer is close  so rePrepareAndPlay");
                rePrepareAndPlay(this.currentPosition);
                return;
            }
            L.e(TAG, "resumeAndrePrepare resume");
            resume();
        }
    }

    /**
     * Has no isInit check: when not initialised, getCurrentPosition gives 0, and 0 is stored under
     * the key of the most recent course and lesson.
     */
    public void savePosition() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68605, new Class[0],
                Void.TYPE).isSupported) {
            int pos = getCurrentPosition();
            LiveKvUtils.putIntForUser(getKey(this.courseId, this.lessonId), pos);
            L.e(TAG, "start save pos [ " + pos + " ]");
        }
    }

    /**
     * Saves first, while isInit is still true, so the stored value is the live position; then it
     * releases the slot and detaches its view. mPlayerId is kept, so a later initPlayer passes it
     * back to player.init.
     */
    public void release(boolean isSave) {
        if (!PatchProxy.proxy(new Object[]{new Byte(isSave ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                68607, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            L.e(TAG, "playbackVideo start release");
            if (isSave) {
                savePosition();
            }
            if (this.player != null) {
                this.player.release(this.mPlayerId);
                this.player.removeVideoView(this.mPlayerId);
            }
            this.isInit = false;
        }
    }

    /**
     * Releases the helper and all FeVideoPlayer players, then resets the id to -1 and every flag,
     * so the next initPlayer asks for a new slot; lastPosition, currentPosition and videoLength
     * keep their values.
     */
    public void releaseAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68608, new Class[0],
                Void.TYPE).isSupported) {
            if (this.player != null) {
                this.player.release();
            }
            FeVideoPlayer.getInstance().releaseAll();
            this.mPlayerId = -1;
            L.e(TAG, "清空了 mPlayerId=" + this.mPlayerId);
            this.isInit = false;
            this.isResume = false;
            this.isPlayerPrepared = false;
            this.isHxForeignBeforeClassPause = false;
        }
    }

    /**
     * Lets the caller allow or block resume; releaseAll sets it back to false.
     */
    public void setResume(boolean resume) {
        this.isResume = resume;
    }

    public boolean isPlayerPrepared() {
        return this.isPlayerPrepared;
    }

    private boolean isInit() {
        return this.isInit;
    }

    /**
     * Forwarded only after initialisation; prepare and prepareAndPlay still pass signalFile
     * whenever it is non-empty.
     */
    public void setUrl(String videoUrl) {
        if (!PatchProxy.proxy(new Object[]{videoUrl}, this, changeQuickRedirect, false, 68583,
                new Class[]{String.class}, Void.TYPE).isSupported && isInit()) {
            if (this.player != null) {
                this.player.setUrl(this.mPlayerId, videoUrl);
            }
        }
    }

    public int getLastPosition() {
        return this.lastPosition;
    }

    /**
     * Has no isInit check, so after releaseAll it runs with mPlayerId -1; the outcome arrives
     * through callBack.
     */
    public void capture(String url, ICaptureCallBack callBack) {
        if (!PatchProxy.proxy(new Object[]{url, callBack}, this, changeQuickRedirect, false, 68606,
                new Class[]{String.class, ICaptureCallBack.class}, Void.TYPE).isSupported) {
            if (this.player != null) {
                this.player.capture(this.mPlayerId, url, callBack);
            }
        }
    }

    public boolean isHxForeignBeforeClassPause() {
        return this.isHxForeignBeforeClassPause;
    }

    public void setHxForeignBeforeClassPause(boolean hxForeignBeforeClassPause) {
        this.isHxForeignBeforeClassPause = hxForeignBeforeClassPause;
    }
}
