/*
 * Wraps one shared ZybPlayer SDK instance behind IVideoPlayer and manages several player ids at
 * once, each with its own PlayerProperty in a concurrent map holding views, URL, callbacks and a
 * main-looper Handler. A caller sets course, lesson and play type with initId, calls init to set
 * up the SDK once and get an id, sets the URL and calls addVideoView, which builds the surface and
 * marks the helper usable, and only then calls start, prepare or play. SDK listener events are
 * looked up by id and re-posted to the main thread, where they update the views and are forwarded
 * to the registered IVideoPlayerCallback. A self-rescheduling counter message reports the playback
 * position while media is flowing. release(int) tears down one id, and release() tears down every
 * id and the SDK itself.
 */
package com.dradenor.yike.mvp.plugin.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.VideoFormat;
import com.baidu.media.RoomInitInfo;
import com.baidu.media.AppContext2;
import com.baidu.homework.base.BaseAppManager;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetUtils;
import com.brivolix.video_render.RendererCommon;
import com.brivolix.zybplayer.PlayerConfig;
import com.brivolix.zybplayer.PlayerOptions;
import com.brivolix.zybplayer.ZybPlayer;
import com.brivolix.zybplayer.ZybPlayerEventListener;
import com.dradenor.yike.mvp.resourcedown.core.download.DownPathConfig;
import com.dradenor.yike.mvp.util.LogcatLimit;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class VideoPlayerHelper implements IVideoPlayer {

    /**
     * Log tag for events coming back from the SDK listener; FUNC_TAG below is used for calls made
     * into the helper.
     */
    public static final String CALL_BACK_TAG = "videoplayer_callback";
    public static final String FUNC_TAG = "videoplayer_func";
    /**
     * 针对消息暂时使用1， 2， 3....
     */
    private static final int MSG_COUNTER = 1;

    /**
     * Lazily created singleton, built by getInstance with double-checked locking on the class.
     */
    private static VideoPlayerHelper instance = null;

    /**
     * Shared logger; every method of the helper logs through it, most often at error level,
     * including routine calls.
     */
    public static TaggedLogger L = new TaggedLogger("VideoPlayerHelper", true);

    /**
     * SDK singleton, obtained in init when hasInit is false and set back to null by release();
     * most calls check it and only log when it is null.
     */
    private ZybPlayer player;

    /**
     * Set to true by addVideoView and to false only by release(); start, prepare, play, resume,
     * pause, seeks, speed, duration and position all refuse to reach the SDK while it is false.
     */
    private boolean initSuccess;

    /**
     * Whether SDK setup in init has already run; it stops a second SetupPlayerSdk call until
     * release() clears it.
     */
    private boolean hasInit;

    //key: playerId, 通过player拿到
    private ConcurrentHashMap<Integer, PlayerProperty> mPlayerConfigs = new ConcurrentHashMap<>();

    /**
     * Values from initId; courseId and lessonId feed getPlayerConfig and the SDK setup, so initId
     * must run before the first init call.
     */
    private long courseId, lessonId;
    /**
     * Sent with every play request as a string through getPlayOption.
     */
    private long liveRoomId;

    /**
     * Chooses the bizTag in addVideoView and whether getPlayerConfig looks up a room appId; it
     * stays null until initId is called.
     */
    private PlayType playType;

    /**
     * Application context, used to inflate the player layout and to set up the SDK.
     */
    private Context mContext;

    /**
     * Playback mode set through initId; combined with BizType in addVideoView to pick the
     * VideoFormat tag sent to the player.
     */
    public enum PlayType {
        PLAYBACK,
        PLAYBACK_HALF,
        PLAYBACK_ENGLISH,
        LIVE;
    }

    /**
     * Kind of content a view shows, passed to addVideoView; ORAL has no case of its own there and
     * falls to the UNKNOWN tag.
     */
    public enum BizType {
        LECTURE,
        VIDEO,
        FE,
        ORAL;
    }

    /**
     * Private so that getInstance is the only way in; the context is taken from the application
     * rather than from any caller.
     */
    private VideoPlayerHelper() {
        mContext = AppContext2.getAppContext();
        LogcatLimit.init("VideoPlayerHelper");
    }


    /**
     * One tick of the position counter, run on the main looper when the Handler receives
     * MSG_COUNTER with arg1 as the player id. It reports the current position to the counter
     * callback, if any, and then schedules the next tick, so the chain keeps running until
     * cancelCountMsg removes the pending message or getInterval returns a non-positive value. An
     * id with no entry in the map ends the chain.
     */
    private void count(int playerId) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        if (property.mCounterCallBack != null) {
            property.mCounterCallBack.onTimeCount(getCurrentPosition(playerId));
        }
        sendCountMsg(playerId);
    }

    /**
     * Returns the process-wide helper, creating it on first use; the synchronized block keeps
     * concurrent first calls from building two instances.
     */
    public static VideoPlayerHelper getInstance() {
        if (instance == null) {
            synchronized (VideoPlayerHelper.class) {
                if (instance == null) {
                    instance = new VideoPlayerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the ids and play type later read by init (through getPlayerConfig and SDK setup), by
     * addVideoView and by getPlayOption; call it before init and before addVideoView.
     */
    public void initId(long courseId, long lessonId, PlayType playType, long liveRoomId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.playType = playType;
        this.liveRoomId = liveRoomId;
    }

    /**
     * Builds the player view for an id that init has registered and attaches it to the parent,
     * returning the inflated root, or null when the id is unknown. The surface starts invisible
     * behind a visible placeholder until onFirstVideoOrAudio swaps them. It also derives the
     * bizTag from the BizType and the current playType and sets initSuccess, which the playback
     * calls require.
     */
    @Override
    public View addVideoView(final int playerId, ViewGroup parent, BizType type) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return null;
        }
        L.e(FUNC_TAG, "addVideoView, parent: " + parent + ", plyerId: " + playerId);
        // Kept so that removeVideoView can later detach the root from this parent.
        property.parent = parent;
        // Each call inflates a fresh layout, so calling this twice for an id replaces the stored
        // views with new ones.
        property.root = View.inflate(mContext, R.layout.zyb_inclass_player_layout, null);
        // A surface view left from an earlier addVideoView for the same id is released before the
        // reference is overwritten.
        if (property.mPlayerView != null) {
            property.mPlayerView.release();
        } else {
            L.e(FUNC_TAG, "mPlayerView为空");
        }
        property.mPlayerView = property.root.findViewById(R.id.video_surface);
        property.mIvPlaceHolder = property.root.findViewById(R.id.iv_video_placeholder);
        property.mIvPause = property.root.findViewById(R.id.img_pause);
        property.mRlController = property.root.findViewById(R.id.rl_controller);
        // Placeholder shown and surface hidden until the first video or audio arrives; the pause
        // image stays hidden until a pause asks for it.
        property.mIvPlaceHolder.setVisibility(View.VISIBLE);
        property.mPlayerView.setVisibility(View.INVISIBLE);
        property.mIvPause.setVisibility(View.GONE);

        // Binds the new surface to the SDK player id so decoded frames are drawn into it.
        if (player != null) {
            player.setOuterRender(playerId, true, property.mPlayerView);
        } else {
            L.e(FUNC_TAG, "player为空");
        }
        // Uses the scaling type stored by setScaleType, so that call only takes effect for a view
        // built after it.
        property.mPlayerView.setScalingType(property.mScalingType);
        // Orders this surface above other surfaces behind it in the same window, so it can sit
        // over another video surface.
        property.mPlayerView.setZOrderMediaOverlay(true);
        property.parent.addView(property.root);
        // Transparent until the first frame, when onFirstVideoOrAudio turns the root opaque black.
        property.root.setBackgroundColor(Color.TRANSPARENT);

            // Maps BizType and playType to the tag sent with every play request. For example
            // LECTURE with PLAYBACK_HALF gives PLAYBACK_HALF_TEACHER, FE with LIVE gives LIVE, and
            // VIDEO gives LIVE whatever the play type.
            switch (type) {
                case LECTURE:
                    switch (playType) {
                        case LIVE:
                            property.bizTag = VideoFormat.UNKNOWN;
                            break;
                        case PLAYBACK:
                            property.bizTag = VideoFormat.PLAYBACK_TEACHER;
                            break;
                        case PLAYBACK_HALF:
                            property.bizTag = VideoFormat.PLAYBACK_HALF_TEACHER;
                            break;
                        case PLAYBACK_ENGLISH:
                            property.bizTag = VideoFormat.PLAYBACK_ENGLISH_TEACHER;
                            break;
                    }
                    break;
                case VIDEO:
                    property.bizTag = VideoFormat.LIVE;
                    break;
                case FE:
                    switch (playType) {
                        case LIVE:
                            property.bizTag = VideoFormat.LIVE;
                            break;
                        case PLAYBACK:
                            property.bizTag = VideoFormat.PLAYBACK_VIDEO;
                            break;
                        case PLAYBACK_HALF:
                            property.bizTag = VideoFormat.UNKNOWN;
                            break;
                        case PLAYBACK_ENGLISH:
                            property.bizTag = VideoFormat.PLAYBACK_ENGLISH_VIDEO;
                            break;

                    }
                    break;
                default:
                    property.bizTag = VideoFormat.UNKNOWN;
                    break;
            }
        // This is the only place initSuccess becomes true, so no start, seek or speed call reaches
        // the SDK until some view has been added.
        initSuccess = true;
        return property.root;
    }

    /**
     * Opens the stored URL and starts playing from startPos with an empty signal file. It returns
     * without effect when the id is unknown or negative, the SDK is missing, or addVideoView has
     * not run yet.
     */
    @Override
    public void start(int playerId, int startPos) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        L.e(FUNC_TAG, "start, startPos: " + startPos + ", plyerId: " + playerId);
        // Checked after the map lookup, so an unknown id is logged as a missing config before this
        // check runs.
        if (player == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        // The options carry the clock flag, the start position, the bizTag and liveRoomId, built
        // by getPlayOption.
        player.PrepareAndPlay(playerId, property.url, null, "", getPlayOption(property, startPos));
        // Hiding only acts when a pause image URL was set; see setPauseImgVisibility.
        if (property.mIvPause != null) {
            setPauseImgVisibility(playerId, View.GONE);
        }
    }


    /**
     * Same as the two-argument start, but passes a signal file path to the SDK instead of an empty
     * string; its entries come back through onSignal.
     */
    @Override
    public void start(int playerId, int startPos, String signalFile) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        L.e(FUNC_TAG,
                "start, startPos: " + startPos + " signalFile: " + signalFile + ", playerId: " + playerId);
        if (player == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        player.PrepareAndPlay(playerId, property.url, null, signalFile, getPlayOption(property, startPos));
        if (property.mIvPause != null) {
            setPauseImgVisibility(playerId, View.GONE);
        }
    }

    /**
     * Opens the URL without playing it, so play must follow to start playback.
     */
    @Override
    public void prepare(int playerId, int startPos, String signalFile) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        L.e(FUNC_TAG,
                "start, startPos: " + startPos + " signalFile: " + signalFile + ", playerId: " + playerId);
        if (player == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        player.prepare(playerId, property.url, null, signalFile, getPlayOption(property, startPos));
        // Shows the pause image while prepared and not yet playing, provided setPauseImg supplied
        // one; play hides it again.
        if (property.mIvPause != null) {
            setPauseImgVisibility(playerId, View.VISIBLE);
        }
    }

    /**
     * Starts a stream already opened by prepare and hides the pause image; it checks the same
     * conditions as start.
     */
    public void play(int playerId) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        if (player == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        player.play(playerId);
        if (property.mIvPause != null) {
            setPauseImgVisibility(playerId, View.GONE);
        }
    }

    /**
     * Resumes playback and restarts the position counter.
     */
    @Override
    public void resume(int playerId) {
        L.e(FUNC_TAG, "resume, playerId: " + playerId);
        if (player == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        player.resume(playerId);
        // The pending tick is removed before a new one is sent, so resuming a player whose counter
        // is still scheduled does not start a second chain of ticks.
        cancelCountMsg(playerId);
        sendCountMsg(playerId);
        setPauseImgVisibility(playerId, View.GONE);
    }

    /**
     * Pauses the SDK player and stops the position counter.
     */
    @Override
    public void pause(int playerId) {
        L.e(FUNC_TAG, "pause, playerId: " + playerId);
        if (player != null && initSuccess && playerId >= 0) {
            player.pause(playerId);
            cancelCountMsg(playerId);
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
        // Runs even when the SDK call was skipped, so the pause image can show although playback
        // did not pause.
        setPauseImgVisibility(playerId, View.VISIBLE);
    }

    /**
     * Stops the SDK player and its counter; unlike the other calls it does not reject a negative
     * id before calling the SDK.
     */
    @Override
    public void stop(int playerId) {
        L.e(FUNC_TAG, "stop, playerId: " + playerId);
        if (player != null && initSuccess) {
            player.stop(playerId);
            cancelCountMsg(playerId);
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
    }

    @Override
    public void seekTo(int playerId, int position) {
        L.e(FUNC_TAG, "seekTo, position: " + position);
        // The counter is stopped before seeking so no tick reports a position from before the
        // seek; onSeekCompleted starts it again.
        cancelCountMsg(playerId);
        if (player != null && initSuccess && playerId >= 0) {
            player.seekTo(playerId, position);
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
    }

    /**
     * Long-position variant of seekTo, with the same counter handling.
     */
    @Override
    public void seekToEx(int playerId, long position) {
        L.e(FUNC_TAG, "seekToEx, position: " + position);
        cancelCountMsg(playerId);
        if (player != null && initSuccess && playerId >= 0) {
            player.seekToEx(playerId, position);
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
    }

    /**
     * Passes isExact through to the SDK; the counter handling is the same as in seekTo.
     */
    @Override
    public void seekToEx(int playerId, long position, boolean isExact) {
        L.e(FUNC_TAG, "seekToEx, position: " + position + ", isExact: " + isExact);
        cancelCountMsg(playerId);
        if (player != null && initSuccess && playerId >= 0) {
            player.seekToEx(playerId, position, isExact);
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
    }

    /**
     * Changes the playback speed. A running counter keeps its current delay until its next tick,
     * when getInterval picks up the new speed.
     */
    @Override
    public void setPlaySpeed(int playerId, float playSpeed) {
        L.e(FUNC_TAG, "setPlaySpeed, playSpeed: " + playSpeed);
        if (player != null && initSuccess && playerId >= 0) {
            player.setPlaySpeed(playerId, playSpeed);
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
    }

    /**
     * Reads the speed from the SDK, and also supplies the divisor used by getInterval.
     */
    @Override
    public float getPlaySpeed(int playerId) {
        if (player != null && initSuccess && playerId >= 0) {
            float speed = player.getPlaySpeed(playerId);
            L.e(FUNC_TAG, "getPlaySpeed speed: " + speed);
            return speed;
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            // Falls back to normal speed when the SDK cannot be asked, so getInterval then uses
            // the plain mInterval.
            return 1.0f;
        }
    }

    /**
     * Stores the URL for later start or prepare calls; it has no effect on a stream already
     * playing.
     */
    @Override
    public void setUrl(int playerId, String url) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        L.e(FUNC_TAG, "setUrl, url: " + url + ", plyerId: " + playerId);
        property.url = url;
    }

    /**
     * Mutes or unmutes audio for one id, subject to the same guards as the playback calls.
     */
    @Override
    public void muteAudio(int playerId, boolean bMute) {
        L.e(FUNC_TAG, "release");
        if (player != null && initSuccess && playerId >= 0) {
            player.muteAudio(playerId, bMute);
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
    }

    /**
     * Translates the SDK state into PlayStatus, returning CLOSE when the SDK is missing, the id is
     * negative, or the state is not one of the five mapped ones.
     */
    @Override
    public PlayStatus getStatus(int playerId) {
        PlayStatus playerStatus = PlayStatus.CLOSE;
        // Unlike most calls this does not require initSuccess, so status can be read before
        // addVideoView.
        if (player != null && playerId >= 0) {
            switch (player.getStatus(playerId)) {
                case ZybPlayerStatePause:
                    playerStatus = PlayStatus.PAUSE;
                    break;
                case ZybPlayerStatePlaying:
                    playerStatus = PlayStatus.PLAYING;
                    break;
                case ZybPlayerStatePrepare:
                    playerStatus = PlayStatus.PREPARING;
                    break;
                case ZybPlayerStateOpenning:
                    playerStatus = PlayStatus.OPENNIG;
                    break;
                case ZybPlayerStateBuffering:
                    playerStatus = PlayStatus.BUFFERING;
                    break;
                default:
                    playerStatus = PlayStatus.CLOSE;
                    break;
            }
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
        return playerStatus;
    }

    /**
     * Returns the SDK duration, or 0 when the SDK is missing, the id is negative or addVideoView
     * has not run.
     */
    @Override
    public int getDuration(int playerId) {
        int dDuration = 0;
        if (player != null && initSuccess && playerId >= 0) {
            dDuration = player.getDuration(playerId);
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
        L.e(FUNC_TAG, "getDuration");
        return dDuration;
    }

    /**
     * Returns the SDK position, or 0 under the same conditions as getDuration; the counter ticks
     * report this value.
     */
    @Override
    public int getCurrentPosition(int playerId) {
        int dPos = 0;
        if (player != null && initSuccess && playerId >= 0) {
            dPos = player.getCurrentPosition(playerId);
        } else {
            L.e(FUNC_TAG,
                    "调用播放器失败，player: " + player + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        }
        // Called on every counter tick, so this log goes through LogcatLimit's time-limited
        // logging instead of being written every time.
        LogcatLimit.timeLimitLog(FUNC_TAG, "getCurrentPosition  position [ " + dPos + " ], playerId: " + playerId, 6);
        return dPos;
    }

    /**
     * Asks the SDK to save a frame of this player to strFile; the result reaches the callback
     * later, on the main thread, through onCaptureComplete.
     */
    @Override
    public void capture(int playerId, String strFile, ICaptureCallBack callback) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        // An unknown or negative id returns without calling the callback at all.
        if (property == null || playerId < 0) {
            L.e(FUNC_TAG, "config: " + property + ", playerId: " + playerId);
            return;
        }
        L.e(FUNC_TAG, "capture, file: " + strFile + ", callback: " + callback + ", playerId: " + playerId);

        if (player != null) {
            try {
                // Stored before the SDK call so it is in place when onCaptureComplete looks it up;
                // a later capture on the same id replaces it.
                property.mCaptureCallBack = callback;
                this.player.takeCapture(playerId, strFile);
            } catch (Exception e) {
                L.e(FUNC_TAG, "takeCapture exception ", e);
                // A synchronous failure is reported at once with error -1 and an empty path. When
                // the SDK is null nothing is reported.
                if (callback != null) {
                    callback.onCaptureComplete(-1, "");
                }
            }
        }
    }

    /**
     * Sets or clears the receiver of forwarded SDK events for one id; the posted runnables read it
     * when they run, not when the event arrives.
     */
    @Override
    public void setCallBack(int playerId, IVideoPlayerCallback callBack) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property != null) {
            property.callBack = callBack;
        } else {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
        }
    }

    /**
     * Sets the receiver of periodic position ticks; a null value lets the counter keep running
     * without reporting.
     */
    @Override
    public void setCounterCallBack(int playerId, CounterCallBack callBack) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        property.mCounterCallBack = callBack;
    }

    /**
     * Tears down one id: callbacks cleared, SDK player stopped, pending ticks and posted events
     * dropped, and the surface released. The map entry stays, so a later init with the same id
     * reuses it instead of asking the SDK for a new one.
     */
    @Override
    public void release(int playerId) {
        L.e(FUNC_TAG, "videoHelper start release, playerId: " + playerId);
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        // isReady is set to true only in onFirstVideoOrAudio, and cleared here.
        property.isReady = false;
        setCallBack(playerId, null);
        setCounterCallBack(playerId, null);
        if (player != null) {
            player.stop(playerId);
        }
        // Removing every message and callback drops both pending counter ticks and SDK events
        // already posted but not yet run.
        if (property.mHandler != null) {
            property.mHandler.removeCallbacksAndMessages(null);
        }
        // Nulled so getRealSurfaceView returns null and the next addVideoView does not release
        // this view a second time.
        if (property.mPlayerView != null) {
            property.mPlayerView.release();
            property.mPlayerView = null;
        }

    }

    /**
     * Tears down every id and then the SDK, returning the helper to its state before the first
     * init.
     */
    @Override
    public void release() {
        L.e(FUNC_TAG, "videoHelper start release");
        // Cleared first so that playback calls made during or after teardown are refused.
        initSuccess = false;
        // Iterating a ConcurrentHashMap view does not throw if the map changes meanwhile;
        // setCallBack and setCounterCallBack only update the entry's fields.
        for (Map.Entry<Integer, PlayerProperty> entry : mPlayerConfigs.entrySet()) {
            PlayerProperty property = entry.getValue();
            int playerId = entry.getKey();
            property.isReady = false;
            setCallBack(playerId, null);
            setCounterCallBack(playerId, null);
            if (property.mHandler != null) {
                property.mHandler.removeCallbacksAndMessages(null);
            }

            if(property.mPlayerView != null) {
                property.mPlayerView.release();
            }

            if (player != null ) {
                L.e(FUNC_TAG, "release, playerId: " + playerId);
                // Each SDK player id is released before the SDK is cleaned up below.
                player.release(playerId);
            }

        }
        // The map is emptied only when an SDK existed; without one the entries stay but hasInit
        // and player are still reset below.
        if (player != null) {
            player.CleanupSDK();
            mPlayerConfigs.clear();
        } else {
            L.e(FUNC_TAG, "player为空");
        }
        // With hasInit false and player null, the next init runs the full SDK setup again and
        // hasInit() reports false.
        hasInit = false;
        player = null;
    }

    /**
     * Hides and detaches the root view from the parent given to addVideoView; the surface stays
     * bound and is released only by a release call.
     */
    @Override
    public void removeVideoView(int playerId) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        if (property.parent != null) {
            if (property.root != null) {
                property.root.setVisibility(View.GONE);
            }
            // Root is hidden before removal so it does not show if the detach is delayed.
            property.parent.removeView(property.root);
        } else {
            L.e(FUNC_TAG, "parent为空");
        }
    }

    /**
     * Sets up the SDK on first use and registers a player id, returning it, or -1 when the SDK
     * cannot allocate one. An id not already in the map is replaced by a fresh SDK-allocated id,
     * so callers must use the returned value.
     */
    @Override
    public int init(int playerId, String json) {
        // Guards against repeat setup when init runs again without release() in between.
        if (!hasInit) {//防止又不执行release直接init
            L.e(FUNC_TAG, "播放器未初始化过，初始化播放器");
            player = ZybPlayer.getInstance();
            // SDK working directory: the download base path in QA or debug builds, otherwise the
            // parent of the log directory when one exists.
            String zppPath = DownPathConfig.getBasePath();
            if (!BaseAppManager.isQaOrDebug()) {
                File zppDir = DirectoryManager.getDirectory(DirectoryManager.DIR.LOG);
                if (zppDir != null) {
                    zppPath = zppDir.getParent();
                }
            }
            // Reads the user id and lessonId here and courseId and playType inside
            // getPlayerConfig, so initId must have run before this first call.
            player.SetupPlayerSdk(mContext, "airclass", zppPath, AppContext2.getInstance().getUserInfo().uid + "", lessonId + "", getPlayerConfig());
            // One listener serves all ids; each event carries the id used to find its
            // PlayerProperty.
            player.setPlayerListener(listener);
        }
        // A registered id is kept; any other value, including -1 or a stale id after release(),
        // leads to a new allocation from the SDK.
        if (!mPlayerConfigs.containsKey(playerId)) {
            playerId = player.distributePlayer();
            // A negative id means the SDK could not allocate a player; a toast is shown only in QA
            // or debug builds.
            if (playerId < 0) {
                if(BaseAppManager.isQaOrDebug()) {
                    ToastUtils.showShortToast("初始化播放器实例失败");
                }
                L.e(FUNC_TAG, "初始化播放器实例失败, playerId: " + -1);
                return -1;
            }
            L.e(FUNC_TAG, "此业务未实例化，重新分配id：" + playerId);
        } else {
            L.e(FUNC_TAG, "此业务已实例化，id：" + playerId);
        }
        // A fresh property replaces any existing entry for this id, so URL, views, callbacks,
        // scaling type and images set earlier must be set again after init.
        PlayerProperty property = new PlayerProperty();
        // Bound to the main looper, so counter ticks and all forwarded SDK events run on the main
        // thread, where views may be changed.
        property.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_COUNTER:
                        count(msg.arg1);
                        break;
                    default:
                        break;
                }
            }
        };
        // Taken from the optional JSON argument; a missing key gives 0 through optLong, and
        // malformed JSON is logged and leaves 0. For example {"useHardware":1} stores 1.
        long useHardware = 0;
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                useHardware = object.optLong("useHardware");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        property.useHardware = useHardware;
        mPlayerConfigs.put(playerId, property);
        // Set even when this call only registered a second id on an already initialised SDK.
        hasInit = true;
        L.e(FUNC_TAG, "init, json: " + json + ", playerId: " + playerId);
        return playerId;
    }

    /**
     * Stores the cover and loads it into the placeholder. The placeholder exists only after
     * addVideoView, and a later addVideoView does not load the stored cover, so call this after
     * adding the view.
     */
    @Override
    public void setDefaultCover(int playerId, String imgUrl) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        property.coverUrl = imgUrl;
        if (property.mIvPlaceHolder != null) {
            // Strings starting with http go through the view's bind method; any other string, such
            // as a file or content URI, is parsed and set as an image URI.
            if (imgUrl.startsWith("http")) {
                property.mIvPlaceHolder.bind(property.coverUrl);
            } else {
                property.mIvPlaceHolder.setImageURI(Uri.parse(imgUrl));
            }
        }
    }

    /**
     * Stores the pause image URL and loads it into the pause view when it exists. A non-empty URL
     * is what allows setPauseImgVisibility to show or hide that view.
     */
    @Override
    public void setPauseImg(int playerId, String imgUrl) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        property.pauseUrl = imgUrl;
        if (property.mIvPause != null) {
            property.mIvPause.bind(imgUrl);
        }
    }

    /**
     * True only while an SDK instance exists and setup has run, that is between the first init and
     * release().
     */
    @Override
    public boolean hasInit() {
        return player != null ? hasInit : false;
    }

    /**
     * Returns the surface built by addVideoView, or null for an unknown or negative id or after
     * release(int).
     */
    public SurfaceView getRealSurfaceView(int playerId) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property != null && playerId >= 0) {
            return property.mPlayerView;
        }
        L.e(FUNC_TAG, "config: " + property + ", playerId: " + playerId);
        return null;
    }

    /**
     * Stored for the next addVideoView, which applies it to the new surface; an existing surface
     * keeps its scaling.
     */
    public void setScaleType(int playerId, RendererCommon.ScalingType scaleType) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        property.mScalingType = scaleType;
    }

    /**
     * Schedules the next counter tick for an id after getInterval milliseconds. Each id has its
     * own Handler, so ticks for different ids do not interfere.
     */
    private void sendCountMsg(int playerId) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        // The id travels in arg1 because count and every handleMessage share the same MSG_COUNTER
        // code.
        Message message = Message.obtain();
        message.what = MSG_COUNTER;
        message.arg1 = playerId;
        if (property.mHandler != null) {
            // A non-positive interval, which getInterval returns when the speed is zero or
            // negative, ends the counter without scheduling.
            if (getInterval(playerId) <= 0) {
                L.e(CALL_BACK_TAG, "播放器状态不对,取消计时");
                return;
            }
            // getInterval is evaluated a second time here and asks the SDK for the speed again.
            property.mHandler.sendMessageDelayed(message, getInterval(playerId));
        } else {
            L.e(CALL_BACK_TAG, "handler为空");
        }

    }

    /**
     * Drops any pending tick for this id; removeMessages clears only MSG_COUNTER from this id's
     * Handler and leaves posted event runnables in place.
     */
    private void cancelCountMsg(int playerId) {
        PlayerProperty property  = mPlayerConfigs.get(playerId) ;
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        if (property.mHandler != null) {
            property.mHandler.removeMessages(MSG_COUNTER);
        } else {
            L.e(CALL_BACK_TAG, "handler为空");
        }

    }

    /**
     * Delay between counter ticks, mInterval divided by the current speed so ticks keep pace with
     * playback time. For example, if mInterval were 1000 then at speed 2.0 ticks come every 500
     * ms, and at 0.5 every 2000 ms.
     */
    private long getInterval(int playerId) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(CALL_BACK_TAG, "config为空, playerId: " + playerId);
            return 1000;
        }
        float playBackSpeed = getPlaySpeed(playerId);
        // Zero or negative speed returns -1, which sendCountMsg treats as a reason to stop the
        // counter.
        if (playBackSpeed <= 0) {
            return -1;
        }
        // The cast truncates toward zero: with mInterval 1000 and speed 3.0 the result is 333.
        return (long) (property.mInterval / playBackSpeed);
    }

    /**
     * Treats every status other than PLAYING as paused, including BUFFERING, PREPARING and the
     * CLOSE reported when the SDK is missing.
     */
    private boolean isPause(int playerId) {
        PlayStatus status = getStatus(playerId);
        if (status == PlayStatus.PLAYING) {
            return false;
        }
        return true;
    }

    /**
     * Builds the options sent with every start and prepare call. The bizTag must already be set by
     * addVideoView, and the start position is whatever the caller passed.
     */
    private PlayerOptions getPlayOption(PlayerProperty propety, int startPos) {
        PlayerOptions playerOption = new PlayerOptions();
        playerOption.setClock(true);
        playerOption.setLive(false);
        playerOption.setMediaCodecUsable(false);
        playerOption.setStartPos(startPos);
        // bizTag is assigned in addVideoView; the initSuccess check in every caller keeps this
        // from running before some view has been added.
        playerOption.setTag(propety.bizTag.getTag());
        playerOption.setLiveRoomId(liveRoomId + "");
        return playerOption;
    }

    /**
     * Builds the configuration passed once to SetupPlayerSdk, with app and device details and, for
     * live play, the room's app id.
     */
    private PlayerConfig getPlayerConfig() {
        PlayerConfig playerConfig = new PlayerConfig();
        // Only live play looks up the room info; the appId is set only when that info and its
        // appConfig are present.
        if (playType == PlayType.LIVE) {
            RoomInitInfo info = RoomInitInfo.create(courseId, lessonId);
            if (info.initRoom != null && info.initRoom.appConfig != null) {
                playerConfig.setAppId(info.initRoom.appConfig.appId);
            }
        }
        playerConfig.setApp_name(BaseAppManager.getAppId());
        playerConfig.setApp_version(BaseAppManager.getVersionName());
        playerConfig.setDevice(android.os.Build.MODEL);
        boolean isWifi = NetUtils.isWifiConnected();
        // Any connection other than Wi-Fi, including none at all, is reported as "4g".
        playerConfig.setNet_type(isWifi ? "wifi" : "4g");
        playerConfig.setOs_version(Build.VERSION.SDK_INT + "");
        return playerConfig;
    }

    /**
     * Changes the pause image's visibility, but only once setPauseImg has given a non-empty URL
     * and the view exists, so without a pause image the calls to it have no effect.
     */
    private void setPauseImgVisibility(int playerId, int visibility) {
        PlayerProperty property = mPlayerConfigs.get(playerId);
        if (property == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        if (!TextUtils.isEmpty(property.pauseUrl) && property.mIvPause != null) {
            property.mIvPause.setVisibility(visibility);
        }
    }

    /**
     * Single SDK listener shared by all ids. Each event first checks that the id is registered,
     * dropping the event otherwise, then posts the work to that id's main-looper Handler, where
     * callbacks and view changes run.
     */
    private ZybPlayerEventListener listener = new ZybPlayerEventListener() {
        @Override
        public void onPrepared(final int playerID) { //视频流打开pre完成
            L.e(CALL_BACK_TAG, "onPrepared, playerId: " + playerID);
            PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空");
                return;
            }
            if (property.mHandler != null) {
                // The runnable looks the property up again when it runs, so an entry removed by
                // release() in the meantime is skipped instead of used.
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        PlayerProperty property =  mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onPrepared();
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }
        }

        // Playback reached the end: the counter stops and onCompleted is forwarded.
        @Override
        public void onCompleted(final int playerID) {
            L.e(CALL_BACK_TAG, "onCompleted, playerId: " + playerID);

            PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空");
                return;
            }
            if (property.mHandler != null) {
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        // Cancelling runs before the lookup, and cancelCountMsg does its own
                        // lookup, so a removed id is only logged.
                        cancelCountMsg(playerID);
                        PlayerProperty property =  mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onCompleted();
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }

        }

        // An interruption stops the counter and reaches the callback as onError with code 99, the
        // same path that real errors take in onError.
        @Override
        public void onInterupted(final int playerID, int errcode) {
            PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空, playerId: " + playerID);
                return;
            }
            L.e(CALL_BACK_TAG, "onInterupted, position: " + errcode + " plyerId: " + playerID);
            if (property.mHandler != null) {
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        PlayerProperty property = mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        cancelCountMsg(playerID);
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onError(99);
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }

        }

        // Forwards the SDK's stop notification and stops the counter.
        @Override
        public void onStopped(final int playerID) {
            L.e(CALL_BACK_TAG, "onStopped, playerId: " + playerID);
            PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空");
                return;
            }
            if (property.mHandler != null) {
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        cancelCountMsg(playerID);
                        PlayerProperty property = mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onStopped();
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }

        }

        // Seeks stop the counter when issued, and this event starts it again once the SDK has
        // finished seeking.
        @Override
        public void onSeekCompleted(final int playerID) {
            L.e(CALL_BACK_TAG, "onSeekCompleted, playerId: " + playerID);
            PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空");
                return;
            }
            if (property.mHandler != null) {
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        sendCountMsg(playerID);
                        PlayerProperty property = mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onSeekCompleted();
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }

        }

        // Delivers a capture result to the callback stored by capture. The callback is read when
        // the event arrives, so a newer capture made before the runnable runs does not redirect
        // this result.
        @Override
        public void onCaptureComplete(int playerId, final int nErrno, final String strFile) {
            PlayerProperty property = mPlayerConfigs.get(playerId);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空, playerId: " + playerId);
                return;
            }
            L.e(CALL_BACK_TAG, "onCaptureComplete, errNo: " + nErrno + ", savePath: " + strFile + ", playerId: " + playerId);
            if (property.mHandler != null) {
                final ICaptureCallBack callback = property.mCaptureCallBack;
                if (callback != null) {
                    property.mHandler.post(new Runnable() {
                        @Override public void run() {
                            callback.onCaptureComplete(nErrno, strFile);
                        }
                    });
                } else {
                    L.e(CALL_BACK_TAG, "callBack为空");
                }
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }

        }

        // Buffering pauses position updates: the counter stops here and starts again in
        // onBufferEnd.
        @Override
        public void onBufferStart(final int playerID) {
            PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空, playerId: " + playerID);
                return;
            }
            L.e(CALL_BACK_TAG, "onBufferStart, playerId: " + playerID);
            if (property.mHandler != null) {
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        PlayerProperty property = mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "handler为空");
                            return;
                        }
                        cancelCountMsg(playerID);
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onBufferStart();
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }

        }

        // Buffering finished: the counter restarts and the buffering cost from the SDK is passed
        // on.
        @Override
        public void onBufferEnd(final int playerID, final int nCost) {
            PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空, playerId: " + playerID);
                return;
            }
            L.e(CALL_BACK_TAG, "onBufferEnd, playerId: " + playerID);
            if (property.mHandler != null) {
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        PlayerProperty property = mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        sendCountMsg(playerID);
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onBufferEnd(nCost);
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }
        }

        // Stops the counter and forwards the SDK error code unchanged; the message text is only
        // logged.
        @Override
        public void onError(final int playerID, final int nError, final String strError) {
            PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空, playerId: " + playerID);
                return;
            }
            L.e(CALL_BACK_TAG, "onError, errorcode: " + nError + ", errMsg: " + strError + ", plyerId: " + playerID);
            if (property.mHandler != null) {
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        PlayerProperty property = mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        cancelCountMsg(playerID);
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onError(nError);
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }
        }

        // Forwards the new video size together with the id, letting a callback shared between ids
        // tell them apart.
        @Override
        public void onVideoSizeChange(int playerID, final int nWidth, final int nHeight) {
            final PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空, playerId: " + playerID);
                return;
            }
            L.e(CALL_BACK_TAG, "onVideoSizeChange, width: " + nWidth + ", height: " + nHeight + ", playerId: "  + playerID);
            if (property.mHandler != null) {
                final int playId = playerID;
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        PlayerProperty property = mPlayerConfigs.get(playId);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onVideoSizeChange(playId, nWidth, nHeight);
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }

        }

        @Override
        public void onVideoRender(int playerId, int width) {

        }

        // First media arrived: marks the id ready, starts the position counter, and swaps the
        // placeholder for the surface before telling the callback.
        @Override
        public void onFirstVideoOrAudio(final int playerID, final int cost) {
            L.e(CALL_BACK_TAG, "onFirstVideoOrAudio, cost: " + cost + ", playerId: " + playerID);
            PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空");
                return;
            }
            if (property.mHandler != null) {
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        PlayerProperty property = mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        // isReady is set only here and cleared by both release methods.
                        property.isReady = true;
                        sendCountMsg(playerID);
                        L.e(CALL_BACK_TAG, "sendCountMsG, playerId: " + playerID);
                        if (property.mPlayerView != null) {
                            if (property.root != null) {
                                // Opaque black behind the video, replacing the transparent
                                // background set in addVideoView.
                                property.root.setBackgroundColor(0xFF000000);
                            } else {
                                L.e(CALL_BACK_TAG, "root为空");
                            }
                            property.mPlayerView.setVisibility(View.VISIBLE);
                            L.e(CALL_BACK_TAG, "mPlayerView  is  not null ");
                        } else {
                            L.e(CALL_BACK_TAG, "mPlayerView为空");
                        }
                        if (property.mIvPlaceHolder != null) {
                            property.mIvPlaceHolder.setVisibility(View.GONE);
                            L.e(CALL_BACK_TAG, "mIvPlaceHolder is not null");
                        } else {
                            L.e(CALL_BACK_TAG, "mIvPlaceHolder为空");
                        }
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            L.e(CALL_BACK_TAG, "call back for first audio or video received");
                            callBack.onFirstVideoOrAudio(cost);
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }

        }

        @Override
        public void onSeiData(int i, ByteBuffer byteBuffer, int i1) {

        }

        // Forwards timed signals from the signal file given to start or prepare: the signal id,
        // its timestamp and the SDK's buffer count.
        @Override
        public void onSignal(final int playerID, final long signalID, final long ts, final int buffCount) {
            final PlayerProperty property = mPlayerConfigs.get(playerID);
            if (property == null) {
                L.e(CALL_BACK_TAG, "config为空, playerId: " + playerID);
                return;
            }
            L.e(CALL_BACK_TAG, "onSignal, signalID: " + signalID + ", ts: " + ts + ", playerId: " + playerID);
            if (property.mHandler != null) {
                property.mHandler.post(new Runnable() {
                    @Override public void run() {
                        PlayerProperty property = mPlayerConfigs.get(playerID);
                        if (property == null) {
                            L.e(CALL_BACK_TAG, "config为空");
                            return;
                        }
                        IVideoPlayerCallback callBack = property.callBack;
                        if (property.callBack != null) {
                            callBack.onSignal(signalID, ts, buffCount);
                        } else {
                            L.e(CALL_BACK_TAG, "callBack为空");
                        }
                    }
                });
            } else {
                L.e(CALL_BACK_TAG, "handler为空");
            }
        }
    };
}
