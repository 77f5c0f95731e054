/*
 * Wraps one shared ExoPlayer behind IVideoPlayer and keeps each caller's views, URL, callbacks and
 * timer handler in mPlayerConfigs, keyed by an integer player id. A caller gets the singleton,
 * calls initId and then init to obtain an id, then addVideoView to inflate and attach the player
 * view, and then setUrl followed by play or start. Most playback and query calls do nothing until
 * addVideoView has set initSuccess. PlaybackListener turns player events into mPlayState and into
 * callbacks on the config of mPlayerId. On the first rendered frame it starts a main-looper
 * message loop that reports the position in whole seconds to the counter callback, at an interval
 * scaled by the play speed. release(playerId) clears one id's callbacks and timer and resets the
 * shared player, while release() releases the player and drops the configs.
 */
package com.dradenor.yike.mvp.plugin.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.baidu.media.TaggedLogger;
import com.baidu.media.VideoFormat;
import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.RecyclingImageView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.ui.PlayerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.brivolix.video_render.RendererCommon;
import com.dradenor.yike.mvp.util.LogcatLimit;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves every id, and all ids share a single SimpleExoPlayer, so play, seek, speed
 * and volume calls for any id act on the same playback.
 */
public class VideoViewPlayerHelper implements IVideoPlayer {
    /**
     * When non-null, most methods first hand their arguments to PatchProxy.proxy, and if the
     * result is supported they return that result instead of running their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static TaggedLogger L = new TaggedLogger("VideoViewPlayerHelper", true);

    public static final String CALL_BACK_TAG = "videoViewplayer_callback";

    public static final String FUNC_TAG = "videoViewplayer_func";

    /**
     * volatile so that the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile VideoViewPlayerHelper instance;

    /**
     * Set by init once the player is built and cleared by release(). While it is true, later init
     * calls reuse mPlayer instead of building another one.
     */
    private boolean hasInit;

    /**
     * The highest id handed out by init. release() does not reset it, so ids keep rising across
     * player rebuilds. PlaybackListener sends every event to the config stored under this id.
     */
    private int mPlayerId = 0;
    private Context mContext;

    /**
     * Volume saved by muteAudio before it sets the volume to 0, so that unmuting can restore it.
     */
    private float preVolume;

    private SimpleExoPlayer mPlayer;
    private PlaybackListener playbackListener;
    private EventLogger analyticsListener;

    /**
     * Set only by addVideoView and cleared by release(). play, start, seek, pause, resume and the
     * position and speed queries all bail out while it is false.
     */
    private boolean initSuccess;

    private long courseId;
    private long lessonId;
    private long liveRoomId;
    /**
     * Read by addVideoView to choose bizTag for the FE and LECTURE business types.
     */
    private VideoPlayerHelper.PlayType playType;

    /**
     * Time of the last first-frame callback that was handled. onRenderedFirstFrame uses it to drop
     * repeats that arrive within one second.
     */
    private long mLastExcTime = 0;

    private static final int MSG_COUNTER = 1;

    /**
     * One PlayerProperty per id. Lookups with an unknown id return null, and callers log the miss
     * and return.
     */
    private HashMap<Integer, PlayerProperty> mPlayerConfigs = new HashMap<>();

    /**
     * Private state codes held in mPlayState. getStatus maps them to PlayStatus values.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    private static final int STATE_PLAY = 5;
    private static final int STATE_PAUSE = 6;
    private static final int STATE_PREPARE = 7;

    /**
     * A single state value shared by every id. It is written by the listener and by play and
     * start, and read by getStatus.
     */
    private int mPlayState = STATE_IDLE;

    /**
     * Start offset in seconds, held until the first frame renders. onRenderedFirstFrame seeks to
     * it and resets it to 0, and 0 means no seek.
     */
    private int mStartPos = 0;

    /**
     * Holds the application context, which init later uses to build the player and addVideoView
     * uses to inflate the layout.
     */
    private VideoViewPlayerHelper() {
        mContext = AppContext2.getApplication();
        LogcatLimit.init("VideoPlayerHelper");
    }

    public static VideoViewPlayerHelper getInstance() {
        // Patch hook: if a redirect is installed and supports this call, its result replaces the
        // normal lookup.
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76091, new Class[0], VideoViewPlayerHelper.class);
            if (proxy.isSupported) {
                return (VideoViewPlayerHelper) proxy.result;
            }
        }
        // Double-checked locking: the unsynchronized test skips the lock once the instance exists,
        // and the second test inside the lock stops two threads from both constructing it.
        if (instance == null) {
            synchronized (VideoViewPlayerHelper.class) {
                if (instance == null) {
                    instance = new VideoViewPlayerHelper();
                }
            }
        }
        return instance;
    }
    
    //是否未在播放
    private boolean isPause(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76090, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
        }
        // Every status other than PLAYING counts as paused here, including BUFFERING, PREPARING
        // and CLOSE.
        return getStatus(playerId) != PlayStatus.PLAYING;
    }

    /**
     * Receives the shared player's events. Because it always looks up mPlayerConfigs by mPlayerId,
     * the callbacks reach the most recently allocated id, whichever id started playback.
     */
    public class PlaybackListener implements Player.Listener {
        public static ChangeQuickRedirect changeQuickRedirect;

        PlaybackListener() {
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isPlaying ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 76133, new Class[]{Boolean.TYPE}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }
            L.e(CALL_BACK_TAG, "onIsPlayingChanged  " + isPlaying);
            // On a switch to playing, the position timer restarts only after onRenderedFirstFrame
            // has marked the config ready, so no ticks fire before the first frame.
            if(isPlaying){
                mPlayState = STATE_PLAY;
                PlayerProperty playerProperty = mPlayerConfigs.get(mPlayerId);
                if (playerProperty != null && playerProperty.isReady) {
                    // The pending tick is cancelled before a new one is sent, so two
                    // self-rescheduling loops never run side by side on the same handler.
                    cancelCountMsg(mPlayerId);
                    sendCountMsg(mPlayerId);
                }
            }else {
                // Any switch to not playing (pause, buffering stall, end or error) stops the timer
                // and is reported as onStopped.
                mPlayState = STATE_PAUSE;
                L.e(CALL_BACK_TAG, "onStopped" + ", playerId: " + mPlayerId);
                PlayerProperty playerProperty = mPlayerConfigs.get(mPlayerId);
                if (playerProperty == null) {
                    L.e(CALL_BACK_TAG, "config为空");
                    return;
                }
                cancelCountMsg(mPlayerId);
                IVideoPlayerCallback callBack = playerProperty.callBack;
                if (callBack != null) {
                    callBack.onStopped();
                } else {
                    L.e(CALL_BACK_TAG, "callBack为空");
                }
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playbackState)}, this, changeQuickRedirect, false, 76131, new Class[]{Integer.TYPE}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }
            // 1 空闲, 2 缓冲, 3 就绪, 4 结束
            switch (playbackState) {
                // Ended playback stops the timer and fires onCompleted. Like the other branches,
                // it leaves the state as ENDED even if the config is missing.
                case 4:
                    mPlayState = STATE_ENDED;

                    L.e(CALL_BACK_TAG, "onCompleted" + ", playerId: " + mPlayerId);
                    PlayerProperty playerProperty = mPlayerConfigs.get(mPlayerId);
                    if (playerProperty == null) {
                        L.e(CALL_BACK_TAG, "config为空");
                        return;
                    }
                    cancelCountMsg(mPlayerId);
                    IVideoPlayerCallback callBack = playerProperty.callBack;
                    if (callBack != null) {
                        callBack.onCompleted();
                    } else {
                        L.e(CALL_BACK_TAG, "callBack为空");
                    }
                    break;
                case 2:
                    mPlayState = STATE_BUFFERING;
                    break;
                case 1:
                    mPlayState = STATE_IDLE;
                    break;
                case 3:
                    // The ready state is split by playWhenReady into PLAY or PAUSE, so getStatus
                    // never sees a separate ready value.
                    L.e(CALL_BACK_TAG, "state=STATE_READY mPlayer.getPlayWhenReady() " + mPlayer.getPlayWhenReady());
                    if (mPlayer.getPlayWhenReady()){
                        mPlayState = STATE_PLAY;
                    }else {
                        mPlayState= STATE_PAUSE;
                    }
                    break;
            }
            L.e(CALL_BACK_TAG, "video play state  " + playbackState);
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 76132, new Class[]{ExoPlaybackException.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }
            // An error is recorded as ENDED, which getStatus reports as CLOSE.
            mPlayState = STATE_ENDED;
            final PlayerProperty playerProperty = mPlayerConfigs.get(mPlayerId);
            if (playerProperty == null) {
                L.e(CALL_BACK_TAG, "config为空" + ", playerId: " + mPlayerId);
                return;
            }
            cancelCountMsg(mPlayerId);
            IVideoPlayerCallback callBack = playerProperty.callBack;
            if (callBack != null) {
                // The same fixed code is passed whatever kind of exception the player raised.
                callBack.onError(99);
            } else {
                L.e(CALL_BACK_TAG, "callBack为空");
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76134, new Class[0], Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
            }

            // Debounce: with a first callback at t, a second at t+400 ms is dropped, while one at
            // t+1200 ms is processed and becomes the new reference time.
            if (System.currentTimeMillis() - mLastExcTime < 1000) {
                L.e(FUNC_TAG, "短时间内回调两次，return调  ");
                return;
            }
            mLastExcTime = System.currentTimeMillis();

            PlayerProperty playerProperty = mPlayerConfigs.get(mPlayerId);
            L.e(CALL_BACK_TAG, "onPrepared" + ", playerId: " + mPlayerId);
            if (playerProperty == null) {
                L.e(CALL_BACK_TAG, "config为空");
                return;
            }
            // Marking the config ready is what allows onIsPlayingChanged(true) to restart the
            // timer later.
            playerProperty.isReady = true;
            //开始计时
            cancelCountMsg(mPlayerId);
            // Starts the tick loop: sendCountMsg posts a message, handleMessage calls count, and
            // count posts the next message.
            sendCountMsg(mPlayerId);
            L.e(CALL_BACK_TAG, "sendCountMsG" + ", playerId: " + mPlayerId);
            if (playerProperty.mExoPlayerView != null) {
                if (playerProperty.root != null) {
                    // The root turns black only once video is showing. addVideoView left it
                    // transparent so that the placeholder shows through.
                    playerProperty.root.setBackgroundColor(Color.BLACK);
                }
                L.e(FUNC_TAG, "first 回调 mStartPos  " + mStartPos);
                // A pending start offset from start(playerId, startPos) is applied here in
                // milliseconds, so 90 seconds becomes seekTo(90000), and is then cleared so that
                // later first frames do not seek again.
                if (mStartPos > 0 && mPlayer != null ) {
                    mPlayer.seekTo(mStartPos * 1000l);
                    mStartPos = 0;
                    L.e(FUNC_TAG, "force to some position  ");
                }
                playerProperty.mExoPlayerView.setVisibility(View.VISIBLE);
                L.e(CALL_BACK_TAG, "mPlayerView  is  not null ");
            }

            if (playerProperty.mIvPlaceHolder != null) {
                playerProperty.mIvPlaceHolder.setVisibility(View.GONE);
                L.e(CALL_BACK_TAG, "mIvPlaceHolder is not null");
            }

            IVideoPlayerCallback callBack = playerProperty.callBack;
            if (callBack != null) {
                callBack.onPrepared();
                L.e(CALL_BACK_TAG, "call back for first audio or video received");
                // The argument is a fixed value, passed right after onPrepared.
                callBack.onFirstVideoOrAudio(3);
            }
        }
    }

    @Override
    public boolean hasInit() {
        if (mPlayer != null) {
            return hasInit;
        }
        return false;
    }

    /**
     * Stores lesson identifiers and the play type. It must run before addVideoView for the FE and
     * LECTURE types, because that switch reads playType.
     */
    public void initId(long courseId, long lessonId, VideoPlayerHelper.PlayType playType, long liveRoomId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.playType = playType;
        this.liveRoomId = liveRoomId;
    }

    @Override
    public int init(int playerId, String json) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), json}, this, changeQuickRedirect, false, 76095, new Class[]{Integer.TYPE, String.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        // The player and its listeners are built only on the first init after construction or
        // after release(). Later calls share the same player.
        if (!hasInit) {
            L.e(FUNC_TAG, "播放器未初始化过，初始化播放器");
            mPlayer = new SimpleExoPlayer.Builder(mContext).build();
            // With playWhenReady on, each prepare in play or start begins playback as soon as the
            // media is ready, with no separate play call.
            mPlayer.setPlayWhenReady(true);

            playbackListener = new PlaybackListener();
            // One registration covers the player, video and audio events.
            mPlayer.addListener(playbackListener);


            // Attaches ExoPlayer's EventLogger as an analytics listener so that player events are
            // written to the log.
            analyticsListener = new EventLogger(
                    new DefaultTrackSelector());
            mPlayer.addAnalyticsListener(analyticsListener);
        }
        // Id allocation: an id not yet in the map is replaced by mPlayerId + 1. For example,
        // init(0, json) on an empty map returns 1, and a later init(1, json) keeps 1.
        if (!mPlayerConfigs.containsKey(playerId)) {
            mPlayerId = mPlayerId + 1;
            playerId = mPlayerId;
            L.e(FUNC_TAG, "此业务未实例化，重新分配id：" + playerId);
        } else {
            L.e(FUNC_TAG, "此业务已实例化，id：" + playerId);
        }
        // A fresh PlayerProperty is stored even for an existing id. Views, URL and callbacks set
        // earlier for that id are lost, and its old handler is no longer reachable.
        PlayerProperty property = new PlayerProperty();
        // Each id gets its own handler on the main looper, so counter ticks and counter callbacks
        // run on the main thread, and cancelling one id's ticks does not touch another id.
        property.mHandler = new Handler(Looper.getMainLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 76129, new Class[]{Message.class}, Void.TYPE);
                    if (proxy.isSupported) {
                        return;
                    }
                }
                super.handleMessage(msg);
                // The literal 1 here matches MSG_COUNTER, which sendCountMsg uses for its
                // messages.
                if (msg.what == 1) {
                    VideoViewPlayerHelper.this.count(msg.arg1);
                }
            }
        };
        mPlayerConfigs.put(playerId, property);
        // hasInit is set only after the config is stored, so a later init reuses the player built
        // here.
        hasInit = true;
        L.e(FUNC_TAG, "init, json: " + json + ", playerId: " + playerId);
        return playerId;
    }

    @Override
    public View addVideoView(int playerId, ViewGroup parent, VideoPlayerHelper.BizType type) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), parent, type}, this, changeQuickRedirect, false, 76093, new Class[]{Integer.TYPE, ViewGroup.class, VideoPlayerHelper.BizType.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
        }
        // init must have stored this id first, otherwise no view is created and null is returned.
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return null;
        }
        L.e(FUNC_TAG, "addVideoView, parent: " + parent + ", plyerId: " + playerId);
        playerProperty.parent = parent;
        // The layout is inflated without a parent and added to the caller's parent explicitly
        // further down.
        playerProperty.root = View.inflate(mContext, R.layout.merge_video_view, null);

        playerProperty.mExoPlayerView = (PlayerView) playerProperty.root.findViewById(R.id.pv_index_key_other);
        // Every id's PlayerView is bound to the same shared player.
        playerProperty.mExoPlayerView.setPlayer(mPlayer);
        playerProperty.mIvPlaceHolder = (RecyclingImageView) playerProperty.root.findViewById(R.id.iv_other_index_key_other);
        playerProperty.mIvPause = (RecyclingImageView) playerProperty.root.findViewById(R.id.iv_other_index_other);

        playerProperty.mRlController = (RelativeLayout) playerProperty.root.findViewById(R.id.controller_container);

        // Until the first frame renders, the cover placeholder shows and the pause image stays
        // hidden. onRenderedFirstFrame later hides the placeholder.
        playerProperty.mIvPlaceHolder.setVisibility(View.VISIBLE);
        playerProperty.mIvPause.setVisibility(View.GONE);

        playerProperty.parent.addView(playerProperty.root);

        // Transparent at first, so the parent shows behind the placeholder. onRenderedFirstFrame
        // turns it black.
        playerProperty.root.setBackgroundColor(Color.TRANSPARENT);

        // 视频业务标识
        switch (type) {
            // bizTag comes from the business type and, for FE and LECTURE, from playType. For
            // example, LECTURE with PLAYBACK_HALF gives PLAYBACK_HALF_TEACHER, and FE with
            // PLAYBACK_HALF falls to UNKNOWN. A null type or playType reaching a switch throws
            // NullPointerException.
            case FE:
                switch (playType) {
                    case LIVE:
                        playerProperty.bizTag = VideoFormat.LIVE;         //直播
                        break;
                    case PLAYBACK:
                        playerProperty.bizTag = VideoFormat.PLAYBACK_VIDEO;
                        break;
                    case PLAYBACK_ENGLISH:
                        playerProperty.bizTag = VideoFormat.PLAYBACK_ENGLISH_VIDEO;
                        break;
                    default:
                        playerProperty.bizTag = VideoFormat.UNKNOWN;
                }
                break;
            case VIDEO:
                playerProperty.bizTag = VideoFormat.LIVE;         //直播

                break;
            case LECTURE:
                switch (playType) {
                    case PLAYBACK:
                        playerProperty.bizTag = VideoFormat.PLAYBACK_TEACHER;
                        break;
                    case PLAYBACK_ENGLISH:
                        playerProperty.bizTag = VideoFormat.PLAYBACK_ENGLISH_TEACHER;
                        break;
                    case PLAYBACK_HALF:
                        playerProperty.bizTag = VideoFormat.PLAYBACK_HALF_TEACHER;
                        break;
                    default:
                        playerProperty.bizTag = VideoFormat.UNKNOWN;
                }
                break;
            default:
                playerProperty.bizTag = VideoFormat.UNKNOWN;
                break;
        }
        // Setting initSuccess here is what enables the playback methods for every id, not just
        // this one.
        initSuccess = true;
        return playerProperty.root;
    }

    @Override
    public void removeVideoView(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76122, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        // The view is hidden and detached, but the config stays in the map, so addVideoView can
        // attach a new view for the same id.
        if (playerProperty.parent != null) {
            if (playerProperty.root != null) {
                playerProperty.root.setVisibility(View.GONE);
            }
            playerProperty.parent.removeView(playerProperty.root);
            return;
        }
        L.e(FUNC_TAG, "parent为空");
    }

    public View getRealSurfaceView(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76125, new Class[]{Integer.TYPE}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        // Returns the PlayerView itself. It is null before addVideoView and after
        // release(playerId), which nulls the field.
        if (playerProperty != null && playerId >= 0) {
            return playerProperty.mExoPlayerView;
        }
        L.e(FUNC_TAG, "config: " + playerProperty + ", playerId: " + playerId);
        return null;
    }

    @Override
    public int getCurrentPosition(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76113, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        int duration = 0;
        // On failure the position stays 0, so callers cannot tell an unready player from the start
        // of the media.
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        } else {
            // Milliseconds are truncated to whole seconds, for example 12,345 ms becomes 12.
            duration = (int) (mPlayer.getCurrentPosition() / 1000l);
        }
        L.e(FUNC_TAG, "getCurrentPosition  position [ " + (duration) + " ]");
        return duration;
    }

    @Override
    public int getDuration(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76112, new Class[]{Integer.TYPE}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
        }
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return 0;
        }
        long duration = mPlayer.getDuration();
        // Before the duration is known the player reports the TIME_UNSET sentinel. Mapping it to 0
        // keeps the division below from yielding a meaningless negative number of seconds.
        if (duration == C.TIME_UNSET) {
            return 0;
        }
        // Milliseconds to whole seconds, truncated, for example 61,999 ms gives 61.
        return (int) (duration / 1000);
    }

    @Override
    public void setPlaySpeed(int playerId, float playSpeed) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), new Float(playSpeed)}, this, changeQuickRedirect, false, 76114, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "setPlaySpeed, playSpeed: " + playSpeed);
        // No playerId check: the speed applies to the shared player, and so to every id.
        if (mPlayer == null || !initSuccess) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        } else {
            // A pending tick keeps its old delay. The next sendCountMsg reads the new speed
            // through getInterval.
            mPlayer.setPlaybackParameters(new PlaybackParameters(playSpeed));
        }
    }

    @Override
    public float getPlaySpeed(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76115, new Class[]{Integer.TYPE}, Float.TYPE);
            if (proxy.isSupported) {
                return ((Float) proxy.result).floatValue();
            }
        }
        // Falls back to normal speed whenever the player cannot be queried, so getInterval still
        // gets a positive divisor.
        if (mPlayer == null || !initSuccess || playerId < 0 || mPlayer.getPlaybackParameters() == null) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return 1.0f;
        }
        return mPlayer.getPlaybackParameters().speed;
    }

    @Override
    public PlayStatus getStatus(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76116, new Class[]{Integer.TYPE}, PlayStatus.class);
            if (proxy.isSupported) {
                return (PlayStatus) proxy.result;
            }
        }
        // Starts at CLOSE. IDLE, ENDED and any code not listed also end up as CLOSE.
        PlayStatus state = PlayStatus.CLOSE;
        PlayStatus state2 = PlayStatus.CLOSE;
        if (mPlayer == null || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            state2 = state;
        } else {
            // Reads the shared mPlayState, so every valid id gets the same answer.
            int state3 = mPlayState;
            if (state3 == STATE_IDLE) {
                state2 = state;
            } else if (state3 == STATE_BUFFERING) {
                state2 = PlayStatus.BUFFERING;
            } else if (state3 == STATE_PLAY) {
                state2 = PlayStatus.PLAYING;
            } else if (state3 == STATE_PAUSE) {
                state2 = PlayStatus.PAUSE;
            } else if (state3 == STATE_ENDED) {
                state2 = state;
            } else if (state3 == STATE_PREPARE) {
                state2 = PlayStatus.PREPARING;
            }
        }
        L.e(FUNC_TAG, "currentState " + state2);
        return state2;
    }

    @Override
    public void setCallBack(int playerId, IVideoPlayerCallback callBack) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), callBack}, this, changeQuickRedirect, false, 76089, new Class[]{Integer.TYPE, IVideoPlayerCallback.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
        } else {
            // Passing null detaches the callback, and listener events then only log that it is
            // missing.
            playerProperty.callBack = callBack;
        }
    }

    @Override
    public void setCounterCallBack(int playerId, CounterCallBack callBack) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), callBack}, this, changeQuickRedirect, false, 76094, new Class[]{Integer.TYPE, CounterCallBack.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
        } else {
            // A null callback stops the position reports, while count still reschedules itself.
            playerProperty.mCounterCallBack = callBack;
        }
    }

    public void setScaleType(int playerId, RendererCommon.ScalingType scalingType) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), scalingType}, this, changeQuickRedirect, false, 76092, new Class[]{Integer.TYPE, RendererCommon.ScalingType.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
        } else {
            playerProperty.mScalingType = scalingType;
        }
    }

    @Override
    public void setUrl(int playerId, String url) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), url}, this, changeQuickRedirect, false, 76100, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        L.e(FUNC_TAG, "setUrl, url: " + url + ", plyerId: " + playerId);
        // Only stored here. play, start and capture read it later, so it must be set before they
        // run.
        playerProperty.url = url;
    }

    @Override
    public void setPauseImg(int playerId, String pauseUrl) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), pauseUrl}, this, changeQuickRedirect, false, 76120, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        // The URL is kept even without a view. setPauseImgVisibility shows the image only when
        // this URL is non-empty.
        playerProperty.pauseUrl = pauseUrl;
        if (playerProperty.mIvPause != null) {
            playerProperty.mIvPause.bind(pauseUrl);
        }
    }

    @Override
    public void setDefaultCover(int playerId, String coverUrl) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), coverUrl}, this, changeQuickRedirect, false, 76119, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        // Applied only if addVideoView has already created the placeholder. addVideoView does not
        // re-apply a stored URL, so call this afterwards.
        playerProperty.coverUrl = coverUrl;
        if (playerProperty.mIvPlaceHolder != null) {
            // The prefix test also matches https. Any other string is parsed as a Uri, for example
            // a file or content path. A null coverUrl throws here once the placeholder exists.
            if (coverUrl.startsWith("http")) {
                playerProperty.mIvPlaceHolder.bind(playerProperty.coverUrl);
            } else {
                playerProperty.mIvPlaceHolder.setImageURI(Uri.parse(coverUrl));
            }
        }
    }

    @Override
    public void release(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76118, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "videoHelper start release, playerId: " + playerId);
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        // Clearing isReady means a later onIsPlayingChanged(true) will not restart the timer until
        // a new first frame renders.
        playerProperty.isReady = false;
        // The callbacks are detached before stopping, so events caused by the stop reach no
        // callback for this id.
        setCallBack(playerId, null);
        setCounterCallBack(playerId, null);
        if (mPlayer != null) {
            // stop(true) resets the shared player and clears its media item, so playback ends for
            // every id, not just this one.
            mPlayer.stop(true);
        }

        if (playerProperty.mHandler != null) {
            // Removes any pending counter tick, and anything else posted to this id's handler,
            // such as a capture callback.
            playerProperty.mHandler.removeCallbacksAndMessages(null);
        }
        if (playerProperty.mExoPlayerView != null) {
            // Nulling the view makes later capture calls for this id return at once. The config
            // itself stays in the map.
            playerProperty.mExoPlayerView.removeAllViews();
            playerProperty.mExoPlayerView = null;
        }
    }

    @Override
    public void release() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76117, new Class[0], Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "videoHelper start release");
        // Cleared first, so the playback methods stop acting even while the teardown below runs.
        initSuccess = false;
        for (Map.Entry<Integer, PlayerProperty> entry : mPlayerConfigs.entrySet()) {
            PlayerProperty propertise = entry.getValue();
            Integer key = entry.getKey();
            propertise.isReady = false;
            // Callbacks and timers are cleared for each id, as in release(playerId), but the views
            // are only emptied, not nulled.
            setCallBack(key, null);
            setCounterCallBack(key, null);
            if (propertise.mHandler != null) {
                propertise.mHandler.removeCallbacksAndMessages(null);
            }
            if (propertise.mExoPlayerView != null) {
                propertise.mExoPlayerView.removeAllViews();
            }
            if (mPlayer != null) {
                L.e(FUNC_TAG, "release, playerId: " + key);
                // This sits inside the loop, so the player's release is called once for each
                // config entry.
                mPlayer.release();
            }
        }
        // The configs are dropped only when a player exists. With no player they stay in the map
        // and are reused by id.
        if (mPlayer != null) {
            mPlayerConfigs.clear();
        } else {
            L.e(FUNC_TAG, "player为空");
        }
        // hasInit false and mPlayer null make the next init build a new player. mPlayerId keeps
        // counting up from its last value.
        hasInit = false;
        mPlayer = null;
    }

    @Override
    public void muteAudio(int playerId, boolean isMute) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), new Byte(isMute ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 76121, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "release");
        // Muting needs the same readiness as playback, so calls made before addVideoView are
        // ignored.
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        // The h5op7sn value is saved for unmute. Only a non-zero value is saved, and unmuting with
        // nothing saved leaves the volume as it is.
        if (isMute) {
            if (mPlayer.getVolume() > 0) {
                preVolume = mPlayer.getVolume();
            }
            mPlayer.setVolume(0.0f);
        } else if (preVolume > 0) {
            mPlayer.setVolume(preVolume);
        }
    }

    public void play(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76101, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        // Loads the stored URL with no start offset. A null url from an id whose setUrl never ran
        // is passed as-is.
        MediaItem mediaItem = MediaItem.fromUri(playerProperty.url);
        mPlayer.setMediaItem(mediaItem);
        // PREPARE is set before prepare, so getStatus reports PREPARING until the listener writes
        // a new state.
        mPlayState = STATE_PREPARE;
        mPlayer.prepare();
        if (playerProperty.mIvPause != null) {
            setPauseImgVisibility(playerId, View.GONE);
        }
    }

    @Override
    public void start(int playerId, int startPos) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), new Integer(startPos)}, this, changeQuickRedirect, false, 76102, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        L.e(FUNC_TAG, "start, startPos: " + startPos + ", plyerId: " + playerId);
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        // Saved in seconds and applied by onRenderedFirstFrame, not passed to setMediaItem as the
        // other overload does.
        mStartPos = startPos;

        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(playerProperty.url).build();
        mPlayer.setMediaItem(mediaItem);
        mPlayState = STATE_PREPARE;
        mPlayer.prepare();
        if (playerProperty.mIvPause != null) {
            setPauseImgVisibility(playerId, View.GONE);
        }
    }

    @Override
    public void start(int playerId, int startPos, String signalFile) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), new Integer(startPos), signalFile}, this, changeQuickRedirect, false, 76103, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }
        L.e(FUNC_TAG, "start, startPos: " + startPos + " signalFile: " + signalFile + ", playerId: " + playerId);
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        // This overload passes the offset to setMediaItem as the start position, startPos × 1000,
        // so 30 becomes 30000, and leaves mStartPos untouched. signalFile is only logged.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(playerProperty.url).build();
        mPlayer.setMediaItem(mediaItem, startPos * 1000L);
        mPlayState = STATE_PREPARE;
        mPlayer.prepare();
        if (playerProperty.mIvPause != null) {
            setPauseImgVisibility(playerId, View.GONE);
        }
    }

    @Override
    public void prepare(int playerId, int startPos, String signalFile) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), new Integer(startPos), signalFile}, this, changeQuickRedirect, false, 76104, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
        } else {
            L.e(FUNC_TAG, "start, startPos: " + startPos + " signalFile: " + signalFile + ", playerId: " + playerId);
        }
    }

    @Override
    public void resume(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76107, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "resume, playerId: " + playerId);
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        // The timer restarts at once, without the isReady check that onIsPlayingChanged applies.
        mPlayer.play();
        cancelCountMsg(playerId);
        sendCountMsg(playerId);
        setPauseImgVisibility(playerId, View.GONE);
    }

    @Override
    public void pause(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76105, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "pause, playerId: " + playerId);
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        } else {
            // The tick is cancelled here as well as in onIsPlayingChanged(false), so ticks stop
            // even if that event does not arrive.
            mPlayer.pause();
            cancelCountMsg(playerId);
        }
        // Runs even when the guard above fails, so the pause image can appear although the player
        // did not pause. It shows only if setPauseImg gave it a URL.
        setPauseImgVisibility(playerId, View.VISIBLE);
    }

    @Override
    public void stop(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76108, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "stop, playerId: " + playerId);
        // Unlike pause and resume, there is no playerId < 0 check. stop() without reset keeps the
        // media item, and playing again goes through the prepare in play or start.
        if (mPlayer == null || !initSuccess) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
        } else {
            mPlayer.stop();
            cancelCountMsg(playerId);
        }
    }

    @Override
    public void seekToEx(int playerId, long position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), new Long(position)}, this, changeQuickRedirect, false, 76110, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "seekToEx, position: " + position);
        // The tick is cancelled before the guard, so a rejected seek still stops the position
        // reports. No seek method restarts them. Only resume, onRenderedFirstFrame or
        // onIsPlayingChanged(true) do.
        cancelCountMsg(playerId);
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        // The shared player's seekTo takes milliseconds, so position is used as a millisecond
        // offset.
        mPlayer.seekTo(position);
    }

    @Override
    public void seekTo(int playerId, int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), new Integer(position)}, this, changeQuickRedirect, false, 76109, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "seekTo, position: " + position);
        cancelCountMsg(playerId);
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        // The int position goes straight to seekTo as milliseconds, unlike getCurrentPosition,
        // which returns seconds.
        mPlayer.seekTo(position);
    }

    @Override
    public void seekToEx(int playerId, long position, boolean isBufferAccurate) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), new Long(position), new Byte(isBufferAccurate ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 76111, new Class[]{Integer.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        L.e(FUNC_TAG, "seekToEx, position: " + position + ", isExact: " + isBufferAccurate);
        cancelCountMsg(playerId);
        if (mPlayer == null || !initSuccess || playerId < 0) {
            L.e(FUNC_TAG, "调用播放器失败，player: " + mPlayer + ", initSuccess: " + initSuccess + ", playerId: " + playerId);
            return;
        }
        L.e(FUNC_TAG, "mPlayer.getCurrentPosition  " + mPlayer.getCurrentPosition());
        // isBufferAccurate is only logged. The seek is the same plain seekTo as in the other
        // overloads.
        mPlayer.seekTo(position);
    }

    @Override
    public void capture(int playerId, String localFile, ICaptureCallBack callback) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), localFile, callback}, this, changeQuickRedirect, false, 76124, new Class[]{Integer.TYPE, String.class, ICaptureCallBack.class}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        // Returns without calling the callback when no view is attached, so a caller waiting on
        // the capture gets no answer.
        if (playerProperty == null || playerProperty.mExoPlayerView == null) {
            return;
        }
        L.e(FUNC_TAG, "capture, file: " + localFile + ", callback: " + callback + ", playerId: " + playerId);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        // The frame is decoded by opening the stored URL a second time with
        // MediaMetadataRetriever, not read from the player's rendered surface.
        mediaMetadataRetriever.setDataSource(playerProperty.url);
        // getFrameAtTime takes microseconds, so a player position of 5,000 ms becomes 5,000,001
        // µs. OPTION_CLOSEST picks the frame nearest that time rather than the nearest sync frame.
        Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(mPlayer.getCurrentPosition() * 1000l + 1,
                MediaMetadataRetriever.OPTION_CLOSEST);//获取当前播放位置的帧
        try {
            mediaMetadataRetriever.release();
        } catch (Exception e) {
            Log.e(FUNC_TAG, "出现异常", e);
        }

        // When no frame could be decoded, no file is written, yet the callback below still reports
        // code 0.
        if (bitmap != null) {
            L.e(FUNC_TAG, "bitmap!=nul ");
            bitmap2Path(bitmap, localFile);
        }
        if (playerProperty.mHandler == null) {
            L.e(CALL_BACK_TAG, "handler为空");
            return;
        }
        if (callback != null) {
            // The callback is posted to this id's main-looper handler, so it runs on the main
            // thread. A release in the meantime removes it, and it never runs.
            playerProperty.mHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (changeQuickRedirect != null) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76130, new Class[0], Void.TYPE);
                        if (proxy.isSupported) {
                            return;
                        }
                    }
                    // The file at localFile is deleted right after the callback returns, so the
                    // callback must read or copy it synchronously.
                    callback.onCaptureComplete(0, localFile);
                    boolean delete = new File(localFile).delete();
                    VideoViewPlayerHelper.L.e(FUNC_TAG, "删除本地源文件 " + delete);
                }
            });
            return;
        }
        L.e(CALL_BACK_TAG, "callBack为空");
    }

    public String bitmap2Path(Bitmap bitmap, String path) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bitmap, path}, this, changeQuickRedirect, false, 76123, new Class[]{Bitmap.class, String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
        }
        // try-with-resources closes the stream even if compress throws. The exception is only
        // logged.
        try (FileOutputStream fileOutputStream = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e2) {
            Log.e(FUNC_TAG, "出现异常", e2);
        }
        // The path is returned whether or not writing succeeded, so callers cannot detect a failed
        // write from it.
        return path;
    }

    private void setPauseImgVisibility(int playerId, int visibility) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId), new Integer(visibility)}, this, changeQuickRedirect, false, 76106, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
        } else if (!TextUtils.isEmpty(playerProperty.pauseUrl) && playerProperty.mIvPause != null) {
            playerProperty.mIvPause.setVisibility(visibility);
        }
    }

    private void sendCountMsg(int playerId) {

        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76097, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }

        // arg1 carries the id so that handleMessage can call count for the right config.
        Message msg = Message.obtain();
        msg.what = MSG_COUNTER;
        msg.arg1 = playerId;
        if (playerProperty.mHandler != null) {
            // The delay is recomputed on each tick, so a speed change takes effect from the next
            // tick on.
            long interval = getInterval(playerId);
            if (interval > 0) {
                // A non-positive interval, which only occurs when the speed is 0 or less, ends the
                // loop silently instead of posting a zero-delay flood.
                playerProperty.mHandler.sendMessageDelayed(msg, interval);
            } else {
                L.e(CALL_BACK_TAG, "播放器状态不对,取消计时");
            }
        } else {
            L.e(CALL_BACK_TAG, "handler为空");
        }
    }

    private void cancelCountMsg(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76099, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }

        if (playerProperty.mHandler != null) {
            // Removes every pending counter message on this id's handler, which stops the
            // self-rescheduling loop until something sends again.
            playerProperty.mHandler.removeMessages(MSG_COUNTER);
        } else {
            L.e(CALL_BACK_TAG, "handler为空");
        }
    }

    private long getInterval(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76098, new Class[]{Integer.TYPE}, Long.TYPE);
            if (proxy.isSupported) {
                return ((Long) proxy.result).longValue();
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(CALL_BACK_TAG, "config为空, playerId: " + playerId);
            // A missing config still gives a default of one second, though sendCountMsg has
            // already returned for that case.
            return 1000L;
        }
        float playSpeed = getPlaySpeed(playerId);
        // Returning -1 signals sendCountMsg to stop scheduling ticks.
        if (playSpeed <= 0) {
            return -1;
        }

        // The base interval is divided by the speed so that each tick covers the same span of
        // media time. For example, an mInterval of 1000 at speed 2.0 gives 500 ms, and at 0.5
        // gives 2000 ms.
        return (long) (playerProperty.mInterval / playSpeed);
    }

    private void count(int playerId) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(playerId)}, this, changeQuickRedirect, false, 76096, new Class[]{Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) {
                return;
            }
        }
        PlayerProperty playerProperty = mPlayerConfigs.get(playerId);
        if (playerProperty == null) {
            L.e(FUNC_TAG, "config为空, playerId: " + playerId);
            return;
        }

        CounterCallBack callBack = playerProperty.mCounterCallBack;
        if (callBack != null) {
            // Reports the position in whole seconds, as computed by getCurrentPosition, which
            // returns 0 when playback methods are disabled.
            callBack.onTimeCount(getCurrentPosition(playerId));
        }
        // Rescheduling after each report keeps the loop going until cancelCountMsg or a handler
        // clear in release removes the pending message.
        sendCountMsg(playerId);
    }
}
