/*
 * Adapts one ZybPlayer entity to the BaseVideoController API, rendering it into a main container
 * and, for split two-stream content, a second container. setVideoConfig must run first: it obtains
 * a playerId from the shared ZybPlayer, attaches eventDispatcher, builds the render views and may
 * prepare; the other calls check checkPlayerReady and then pass the playerId to the player. Player
 * events come back through eventDispatcher to playerListener, which forwards them to the
 * registered PlayerEventListeners. shouldTimeUpdate and seekToTime together filter progress
 * updates around start, buffering and seeks. A snapshot request holds snapshotCallback until a
 * capture event or a 2000 ms timeout on the main-thread handler, whichever comes first.
 */
package com.baidu.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.player.render.UnionPlayerView;
import com.brivolix.video_render.RendererCommon;
import com.brivolix.video_render.ZybPlayerView;
import com.brivolix.zybplayer.PlayerOptions;
import com.brivolix.zybplayer.PlayerState;
import com.brivolix.zybplayer.ZybPlayer;
import com.dradenor.zms.constants.ZmsEngineStreamDefinition;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 播放器SDK控制层
 */
public class ZybVideoController2 extends BaseVideoController {

    /**
     * Passed to every PatchProxy.proxy guard in this class; each guarded method skips its own body
     * when the proxy result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Lifecycle of this controller: NONE before setVideoConfig, after a failed player allocation
     * and after cleanResource; INIT once a playerId is obtained; RUNNING once setVideoConfig has
     * built the views. checkPlayerReady rejects only NONE.
     */
    public enum PlayState {
        NONE,
        INIT,
        RUNNING,
        STOP;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * The constructor appends "-1", so every log line from an instance is tagged "ZybVideo-1".
     */
    private String TAG = "ZybVideo";

    ///MainPlayerView包装类，用于联播的主播放器
    private ZybPlayerView mainPlayerView;

    //UnionPlayerView包装类，用于联播的另一个播放器
    private ZybPlayerView secondaryPlayerView;

    /**
     * Shared instance from ZybPlayer.getInstance(); every call passes playerId to address this
     * controller's player entity.
     */
    private ZybPlayer player;

    //播放器实体对应的ID
    private int playerId = -1;

    /**
     * Parent for mainPlayerView; showPlayViewOnResume and hidePlayViewOnPause walk its children.
     */
    private UnionPlayerView mainContainer;

    /**
     * Receives secondaryPlayerView only when the config enables split playback.
     */
    private UnionPlayerView secondaryContainer;

    /**
     * Null until setVideoConfig and again after cleanResource; checkPlayerReady fails while it is
     * null.
     */
    private VideoConfig config;

    /**
     * At most one capture is pending at a time. It is cleared by CAPTURE_COMPLETE, by the timeout
     * message 100, or by cleanResource, so the caller gets exactly one result from whichever
     * happens first.
     */
    private PlayerCallback snapshotCallback;

    /**
     * Receives events from eventDispatcher, turns them into PlayerEventListener calls, and turns
     * shouldTimeUpdate on and off as playback starts, ends, buffers and seeks.
     */
    private PlayerEventDispatcher.PlayerEventCallback playerListener = new PlayerEventDispatcher.PlayerEventCallback() {

        public static ChangeQuickRedirect changeQuickRedirect;

        // Forwards a progress update only while shouldTimeUpdate is true and updateTime has
        // reached any pending seekToTime. Example: after seekTo(5) in seconds mode, seekToTime is
        // 5000; an update of 4800 is dropped, 5020 is forwarded with isSeekComplete true and
        // resets seekToTime to -1, and later updates pass with false.
        private void checkTimeUpdate(long updateTime) {

            if (PatchProxy.proxy(new Object[]{new Long(updateTime)}, this, changeQuickRedirect, false, 42865, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            boolean isSeekComplete = false;
            boolean isAllow = true;
            // Stays false before PLAY_START, after PLAY_END, while buffering, and from seekTo
            // until SEEK_END.
            if (shouldTimeUpdate) {
                if (seekToTime >= 0) {
                    if (updateTime >= seekToTime) {
                        isSeekComplete = true;
                        seekToTime = -1;
                    } else {
                        isAllow = false;
                        UnionPlayerUtil.logger.e(TAG, "time = " + updateTime + "checkTimeUpdate fail because time less than seekToTime.");
                    }
                }
            } else {
                isAllow = false;
                UnionPlayerUtil.logger.e(TAG, "time = " + updateTime + "checkTimeUpdate fail because isShouldTimeUpdate is false.");
            }
            if (isAllow) {
                UnionPlayerUtil.logger.d(TAG, "update time = " + updateTime + ", seekComplete = " + isSeekComplete);
                for (PlayerEventListener l: listeners) {
                    l.onTimeUpdate(updateTime, isSeekComplete);
                }
            }
        }

        @Override
        public void onEvent(PlayerEventDispatcher.EventType2 event, PlayerEventDispatcher.EventInfo eventInfo) {
            if (PatchProxy.proxy(new Object[]{event, eventInfo}, this, changeQuickRedirect, false, 42864, new Class[]{PlayerEventDispatcher.EventType2.class, PlayerEventDispatcher.EventInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // TIME_UPDATE fires at the callback interval, so it logs at debug level; other events
            // log at error level.
            if (PlayerEventDispatcher.EventType2.TIME_UPDATE != event) {
                UnionPlayerUtil.logger.e(TAG, "onEvent event = " + event + ", eventInfo = " + eventInfo + ", listen = " + (listeners == null? 0 : listeners.size()));
            } else {
                UnionPlayerUtil.logger.d(TAG, "onEvent event = " + event + ", eventInfo = " + eventInfo + ", listen = " + (listeners == null? 0 : listeners.size()));
            }
            // This early return covers every event type but CAPTURE_COMPLETE, including
            // PLAY_START. With no listeners, shouldTimeUpdate and the callback interval stay
            // unchanged, while a pending snapshot still gets its capture result.
            if ((listeners == null || listeners.size() == 0) && event != PlayerEventDispatcher.EventType2.CAPTURE_COMPLETE) {
                //当外部没有监听器的时候，不把事件通知到上层
                return;
            }
            // Each case reads the listeners list as it is at that moment; CopyOnWriteArrayList
            // iteration is unaffected by listeners added during dispatch.
            switch (event) {
                case PREPARE_COMPLETE:
                    for (PlayerEventListener listener: listeners) {
                        listener.onPrepared();
                    }
                    break;
                // Time updates are enabled only once playback actually starts, and the callback
                // interval is set at this point. A configured interval of 0 or less falls back to
                // 500, so for example timeUpdateInterval 0 gives a 500 interval.
                case PLAY_START:
                    shouldTimeUpdate = true;
                    for (PlayerEventListener listener: listeners) {
                        listener.onFirstVideoOrAudio();
                    }
                    if (config.timeUpdateInterval > 0) {
                        player.setCurrentTimeCallBackInterval(playerId, (int)config.timeUpdateInterval);
                    } else {
                        player.setCurrentTimeCallBackInterval(playerId, 500);
                    }
                    break;
                case PLAY_END:
                    shouldTimeUpdate = false;
                    for (PlayerEventListener listener: listeners) {
                        listener.onCompleted();
                    }
                    break;
                case PLAY_ERROR:
                    for (PlayerEventListener listener: listeners) {
                        listener.onError(eventInfo.errorCode, eventInfo.errorInfo);
                    }
                    break;
                case PLAY_SIGNAL:
                    for (PlayerEventListener listener: listeners) {
                        listener.onSignal(eventInfo.signalId, eventInfo.signalTs, eventInfo.signalFlag);
                    }
                    break;
                // Re-enables updates, but checkTimeUpdate still holds them back until the position
                // reaches seekToTime.
                case SEEK_END:
                    shouldTimeUpdate = true;
                    for (PlayerEventListener listener: listeners) {
                        listener.onSeekCompleted();
                    }
                    break;
                // Progress is suppressed during buffering and resumes on BUFFER_END.
                case BUFFER_START:
                    shouldTimeUpdate = false;
                    for (PlayerEventListener listener: listeners) {
                        listener.onBufferStart();
                    }
                    break;
                case BUFFER_END:
                    shouldTimeUpdate = true;
                    for (PlayerEventListener listener: listeners) {
                        listener.onBufferEnd();
                    }
                    break;
                case TIME_UPDATE:
                    checkTimeUpdate(eventInfo.updateTime);
                    break;
                // On success errorInfo carries the saved image path, and success is reported only
                // if that file exists and is non-empty. The pending callback is then cleared and
                // message 100 is removed, so the timeout cannot report a second failure.
                case CAPTURE_COMPLETE:
                    if (snapshotCallback == null) {
                        break;
                    }
                    if (eventInfo.errorCode == 0) {
                        String imagePath = eventInfo.errorInfo;
                        File file = new File(imagePath);
                        if (file.exists() && file.length() > 0) {
                            snapshotCallback.onSuccess("", imagePath);
                        } else {
                            snapshotCallback.onFailed(PlayerCallback.ErrorType.ERROR_PLAYER, "截图失败，图片不存在");
                        }
                    } else {
                        snapshotCallback.onFailed(PlayerCallback.ErrorType.ERROR_PLAYER, "截图失败，内部错误");
                    }
                    snapshotCallback = null;
                    handler.removeMessages(100);
                    break;
            }
        }
    };

    /**
     * Field initializers run in textual order, so playerListener is already assigned when passed
     * here; declaring this field above it would pass null.
     */
    private PlayerEventDispatcher eventDispatcher = new PlayerEventDispatcher(playerListener);

    /**
     * 当前SDK的播放状态
     */
    private PlayState state = PlayState.NONE;

    //存放PlayerEventListener监听器，使用数组来存储监听器
    private CopyOnWriteArrayList<PlayerEventListener> listeners = new CopyOnWriteArrayList<>();

    //标记onTimeUpdate是否要回调
    private boolean shouldTimeUpdate = false;

    //用于检查回调的起始时间
    private long seekToTime = -1;

    //消息处理对象
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 42866, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(msg);
            // Sent by takeSnapshot 2000 ms after the capture request, and fails the pending
            // callback if no CAPTURE_COMPLETE has cleared it first.
            if (msg.what == 100) {
                if (snapshotCallback != null) {
                    snapshotCallback.onFailed(PlayerCallback.ErrorType.ERROR_TIME_OUT, "截图失败，超时");
                    snapshotCallback = null;
                }
                handler.removeMessages(100);
            }
        }
    };

    /**
     * Only keeps the containers and the shared player; no player entity or view exists until
     * setVideoConfig.
     */
    public ZybVideoController2(UnionPlayerView mainContainer, UnionPlayerView secondContainer) {
        this.mainContainer = mainContainer;
        this.secondaryContainer = secondContainer;
        TAG += "-1";
        player = ZybPlayer.getInstance();
        UnionPlayerUtil.logger.e(TAG, "ZybVideoController create");
    }

    /**
     * A non-null splitInfo sets the region of the frame that this view renders. Either way the
     * view fills its parent and is centered.
     */
    private void addRenderView(UnionPlayerView parentView, ZybPlayerView renderView, SplitContent.SplitInfo splitInfo) {
        if (PatchProxy.proxy(new Object[]{parentView, renderView, splitInfo}, this, changeQuickRedirect, false, 42839, new Class[]{UnionPlayerView.class, ZybPlayerView.class, SplitContent.SplitInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (splitInfo != null) {
            renderView.setRenderX(splitInfo.xPos);
            renderView.setRenderY(splitInfo.yPos);
            renderView.setRenderWith(splitInfo.width);
            renderView.setRenderHeight(splitInfo.height);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        parentView.addView(renderView, lp);
    }

    /**
     * Used only when setVideoConfig has already prepared the entity (isNeedPrepare).
     */
    private void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42860, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        player.play(playerId);
    }

    /**
     * Builds options for non-live playback from config, which must be non-null. The start position
     * is divided by 1000 in millisecond mode, for example startPos 90000 becomes 90. It also sets
     * seekToTime to 1, so every prepare drops a first update of 0 and reports the first update of
     * 1 or more with isSeekComplete true.
     */
    private PlayerOptions buildPlayerOptions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42862, new Class[0], PlayerOptions.class);
        if (result.isSupported) {
            return (PlayerOptions) result.result;
        }
        PlayerOptions options = new PlayerOptions();
        options.setClock(true);
        options.setLive(false);
        options.setMediaCodecUsable(config.useHardWare);
        options.setTag(config.networkType.getTag());
        // durationMs is passed as a string to setLiveRoomId, for example 60000 becomes "60000".
        options.setLiveRoomId(config.durationMs + "");
        if (config.useMillSecond) {
            options.setStartPos(config.startPos / 1000);
        } else {
            options.setStartPos(config.startPos);
        }
        // 时间回调不小于该值时才会通知监听器
        seekToTime = 1;
        UnionPlayerUtil.logger.e(TAG, "PlayerOptions, startPos =  " + options.getStartPos() + ", hard = " + options.getMediaCodecUsable());
        return options;
    }

    /**
     * Crop mode maps to aspect fill; any other mode, or a null config, maps to aspect fit.
     */
    private void applyScalingType(ZybPlayerView videoView) {
        if (PatchProxy.proxy(new Object[]{videoView}, this, changeQuickRedirect, false, 42838, new Class[]{ZybPlayerView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (config != null && config.scaleType == VideoScaleMode.SCALE_TO_CROPPING) {
            videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        } else {
            videoView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        }
    }

    /**
     * Returns the controller to NONE. The dispatcher is reset and the player listener detached
     * before stop and release, so teardown does not report back through playerListener.
     */
    private void cleanResource() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "cleanResource");
        if (eventDispatcher != null) {
            eventDispatcher.reset();
        }
        if (player != null && playerId != -1) {
            player.setPlayerListener(playerId, null);
            player.stop(playerId);
            player.release(playerId);
        }
        state = PlayState.NONE;
        config = null;


        snapshotCallback = null;
        shouldTimeUpdate = false;
        seekToTime = -1;
        // Removes any pending snapshot timeout along with all other queued messages.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The render views are detached from their containers before they are released.
        if (mainContainer != null) {
            mainContainer.removeAllViews();
        }
        if (secondaryContainer != null) {
            secondaryContainer.removeAllViews();
        }
        if (secondaryPlayerView != null) {
            secondaryPlayerView.release();
            secondaryPlayerView = null;
        }
        if (mainPlayerView != null) {
            mainPlayerView.release();
            mainPlayerView = null;
        }
    }

    /**
     * False when the player is gone (after release), the state is NONE (no config yet, failed
     * allocation or cleaned up), or config is null.
     */
    private boolean checkPlayerReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42858, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (player == null || state == PlayState.NONE || config == null) {
            UnionPlayerUtil.logger.e(TAG, "inner check error, not init");
            return false;
        }
        return true;
    }

    /**
     * Opens and plays in one call; used by startPlay when setVideoConfig did not prepare.
     */
    private void prepareAndPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42861, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passes null as the third argument and config.signalFile as the fourth; the options come
        // from buildPlayerOptions, which also resets seekToTime.
        player.PrepareAndPlay(playerId, config.url, null, config.signalFile, buildPlayerOptions());
    }

    /**
     * Prepares without playing; PREPARE_COMPLETE reaches listeners through playerListener, and
     * play() starts playback later.
     */
    private void preparePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same arguments as prepareAndPlay, so both paths apply the same start position and
        // seekToTime reset.
        player.prepare(playerId, config.url, null, config.signalFile, buildPlayerOptions());
    }

    /**
     * Starts or restarts a session: tears down a RUNNING session, allocates a player entity,
     * attaches events, builds the render views and optionally prepares. Calling it twice in a row
     * cleans up the first session because the first call ends in RUNNING.
     */
    @Override
    public void setVideoConfig(VideoConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 42837, new Class[]{VideoConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "setVideoConfig，config = " + config);
        if (state != PlayState.INIT && state != PlayState.NONE) {
            //已有播放器在运行时，先释放资源再重新创建
            cleanResource();
        }
        this.config = config;
        // A negative id becomes -1 and the state NONE. The config is kept, but the next check
        // returns early, so no views are created and later calls fail checkPlayerReady.
        playerId = player.distributePlayer();
        if (playerId < 0) {
            playerId = -1;
            UnionPlayerUtil.logAndToast("初始化播放器实例失败");
        }
        state = playerId == -1 ? PlayState.NONE : PlayState.INIT;
        UnionPlayerUtil.logger.e(TAG, "创建播放器实例，playerId = " + playerId);
        if (!checkPlayerReady()) {
            return;
        }
        // The listener is attached before any prepare, so PREPARE_COMPLETE and later events reach
        // eventDispatcher.
        player.setPlayerListener(playerId, eventDispatcher);
        eventDispatcher.setPlayerId(playerId);
        mainPlayerView = new ZybPlayerView(mainContainer.getContext());
        mainPlayerView.setZOrderMediaOverlay(true);
        // The main view gets the second split item and, in split mode, the secondary view gets the
        // first. Without split content the item may be null, and addRenderView then leaves the
        // render region unset.
        addRenderView(mainContainer, mainPlayerView, this.config.getSecondSplitItem());
        if (this.config.isSplitEnabled()) {
            //双路流场景
            secondaryPlayerView = new ZybPlayerView(mainPlayerView.getContext());
            addRenderView(secondaryContainer, secondaryPlayerView, this.config.getFirstSplitItem());
            // Both views are handed to the player, which fills them from the same entity.
            player.setOuterCorpRender(playerId, true, true, mainPlayerView, secondaryPlayerView);
            applyScalingType(mainPlayerView);
            applyScalingType(secondaryPlayerView);
        } else {
            //单路流场景
            player.setOuterRender(playerId, true, mainPlayerView);
            applyScalingType(mainPlayerView);
        }
        if (this.config.isNeedPrepare) {
            UnionPlayerUtil.logger.e(TAG, "setVideoConfig，isNeedPrepare is true, do prepare");
            preparePlayer();
        }
        // Set even when no prepare was issued; startPlay then uses prepareAndPlay.
        state = PlayState.RUNNING;
    }

    /**
     * Listeners get onPreOperate(PLAY) before the player command is issued.
     */
    @Override
    public void startPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "startPlay");
        if (!checkPlayerReady()) {
            return;
        }
        for (PlayerEventListener l: listeners) {
            l.onPreOperate(PlayerOperation.PLAY);
        }
        if (config.isNeedPrepare) {
            // setVideoConfig中已经调用过prepare()，直接调用play()播放
            UnionPlayerUtil.logger.e(TAG, "isNeedPrepare is true, do play");
            play();
        } else {
            // 前面没有调用prepare()，由prepareAndPlay()连接并播放
            UnionPlayerUtil.logger.e(TAG, "isNeedPrepare is false, do prepareAndPlay");
            prepareAndPlay();
        }
    }

    /**
     * Listeners get onPreOperate(RESUME) first; the entity must already exist.
     */
    @Override
    public void resume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "resume");
        if (!checkPlayerReady()) {
            return;
        }

        for (PlayerEventListener l: listeners) {
            l.onPreOperate(PlayerOperation.RESUME);
        }
        player.resume(playerId);
    }

    /**
     * Listeners get onPreOperate(PAUSE) first; time updates are not gated here.
     */
    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "pause");
        if (!checkPlayerReady()) {
            return;
        }
        for (PlayerEventListener l: listeners) {
            l.onPreOperate(PlayerOperation.PAUSE);
        }
        player.pause(playerId);
    }

    /**
     * Stops the entity without releasing it or changing state, so the controller stays RUNNING and
     * checkPlayerReady still passes.
     */
    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42847, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "stop play");
        if (!checkPlayerReady()) {
            return;
        }
        player.stop(playerId);
    }

    /**
     * No-op in this controller.
     */
    @Override
    public void setAutoPlay(boolean auto) {

    }

    /**
     * No-op in this controller.
     */
    @Override
    public void setLooping(boolean looping) {

    }

    /**
     * No-op in this controller.
     */
    @Override
    public void setStreamDefinition(ZmsEngineStreamDefinition stream) {

    }

    /**
     * No-op in this controller.
     */
    @Override
    public void setStreamUrls(String[] streamUrls, int streamIndex) {

    }

    /**
     * Returns 0f when the player is not ready; otherwise the rate reported by the player entity.
     */
    @Override
    public float getPlaySpeed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42849, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        UnionPlayerUtil.logger.e(TAG, "getPlaySpeed");
        if (!checkPlayerReady()) {
            return 0f;
        }
        return player.getPlaySpeed(playerId);
    }

    /**
     * True only when the entity reports ZybPlayerStatePlaying; the local state shadows the
     * PlayState field.
     */
    @Override
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42850, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!checkPlayerReady()) {
            return false;
        }
        PlayerState.ZybPlayerState state = player.getStatus(playerId);
        boolean isPlaying = state == PlayerState.ZybPlayerState.ZybPlayerStatePlaying;
        UnionPlayerUtil.logger.e(TAG, "get isPlaying = " + isPlaying);
        return isPlaying;
    }

    /**
     * Always 0 here.
     */
    @Override
    public long getBufferedPosition() {
        return 0;
    }

    /**
     * Forwarded to the player entity once checkPlayerReady passes.
     */
    @Override
    public void muteAudio(boolean mute) {
        if (PatchProxy.proxy(new Object[]{new Byte(mute ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 42852, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "muteAudio = " + mute);
        if (!checkPlayerReady()) {
            return;
        }
        player.muteAudio(playerId, mute);
    }

    /**
     * urlString is the save path passed to takeCapture. A null callback is ignored, and a second
     * request while one is pending fails at once with ERROR_TOO_FREQUENT. If takeCapture throws,
     * the exception is only logged, and the 2000 ms timeout still fails the callback with
     * ERROR_TIME_OUT.
     */
    @Override
    public void takeSnapshot(String urlString, PlayerCallback callback) {
        if (PatchProxy.proxy(new Object[]{urlString, callback}, this, changeQuickRedirect, false, 42851, new Class[]{String.class, PlayerCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callback == null) {
            UnionPlayerUtil.logger.e(TAG, "snapshot callback is null");
            return;
        }
        if (snapshotCallback != null) {
            callback.onFailed(PlayerCallback.ErrorType.ERROR_TOO_FREQUENT, "截图失败，调用太频繁");
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "snapshot savePath = " + urlString);
        snapshotCallback = callback;

        try {
            player.takeCapture(playerId, urlString);
        } catch (Exception e) {
            UnionPlayerUtil.logger.e(TAG, "snapshot exception", e);
        }
        // Must be scheduled after snapshotCallback is set, because the handler only reports a
        // timeout when a callback is pending.
        Message msg = Message.obtain();
        msg.what = 100;
        handler.sendMessageDelayed(msg, 2000);

    }

    @Override
    public void setPlaySpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 42848, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "setPlaySpeed speed = " + speed);
        if (!checkPlayerReady()) {
            return;
        }
        player.setPlaySpeed(playerId, speed);
    }

    /**
     * In millisecond mode the player value is multiplied by 1000, for example 120 becomes 120000;
     * otherwise it is returned as is. Returns 0 when not ready.
     */
    @Override
    public long getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42853, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (!checkPlayerReady()) {
            return 0;
        }
        long duration = player.getDuration(playerId);
        if (config.useMillSecond) {
            duration = duration * 1000;
        }
        UnionPlayerUtil.logger.e(TAG, "getDuration = " + duration);
        return duration;
    }

    /**
     * Outside millisecond mode the player value is divided by 1000, for example 65000 becomes 65;
     * in millisecond mode it is returned as is. Returns 0 when not ready.
     */
    @Override
    public long getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42854, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        if (!checkPlayerReady()) {
            return 0;
        }
        long currentPos = player.getCurrentPositionEx(playerId);
        if (!config.useMillSecond) {
            currentPos = currentPos / 1000;
        }
        UnionPlayerUtil.logger.e(TAG, "getCurrentPosition = " + currentPos);
        return currentPos;
    }

    /**
     * Outside millisecond mode position is multiplied by 1000 before seeking, for example 5
     * becomes 5000. Updates are then disabled until SEEK_END, and after that they are held back
     * until they reach the converted target.
     */
    @Override
    public void seekTo(long position) {
        if (PatchProxy.proxy(new Object[]{new Long(position)}, this, changeQuickRedirect, false, 42844, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "seekTo position = " + position);
        if (!checkPlayerReady()) {
            return;
        }
        for (PlayerEventListener l: listeners) {
            l.onPreOperate(PlayerOperation.SEEK);
        }
        if (!config.useMillSecond) {
            position = position * 1000;
        }
        UnionPlayerUtil.logger.e(TAG, "seekTo convert position = " + position);
        player.seekToEx(playerId, position);
        shouldTimeUpdate = false;
        seekToTime = position;
    }

    /**
     * Reading the class name throws on null before add, so null is never stored.
     */
    @Override
    public void addVideoListener(PlayerEventListener playerEventListener) {
        if (PatchProxy.proxy(new Object[]{playerEventListener}, this, changeQuickRedirect, false, 42840, new Class[]{PlayerEventListener.class}, Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "addVideoListener = " + playerEventListener.getClass().getName());
        listeners.add(playerEventListener);
    }

    /**
     * Walks the main container's children from last to first. Only the first SurfaceView met (the
     * last added) is made visible; any earlier SurfaceViews keep their visibility. Every
     * non-SurfaceView child is made visible.
     */
    @Override
    public void showPlayViewOnResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int videoViewCnt = 0;
        if (mainContainer != null) {
            int count = mainContainer.getChildCount();
            UnionPlayerUtil.logger.e(TAG, "visiblePlayViewByResume,childCount=" + count);
            for (int ix = count - 1; ix >= 0; ix--) {
                View view = mainContainer.getChildAt(ix);
                if (view instanceof SurfaceView) {
                    UnionPlayerUtil.logger.e(TAG, "visiblePlayViewByResume,child" + ix + ",hashCode:" + view.hashCode());
                    if (videoViewCnt == 0) {
                        view.setVisibility(View.VISIBLE);
                        videoViewCnt++;
                    }
                } else {
                    if (view != null) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Makes every child of the main container invisible, SurfaceViews included; the secondary
     * container is not touched.
     */
    @Override
    public void hidePlayViewOnPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mainPlayerView != null) {
            UnionPlayerUtil.logger.e(TAG, "invisiblePlayViewByPause,mainPlayerView" + mainPlayerView.hashCode());
        }
        if (mainContainer != null) {
            int count = mainContainer.getChildCount();
            UnionPlayerUtil.logger.e(TAG, "invisiblePlayViewByPause,childCount" + count);
            for (int ix = 0; ix < count; ix++) {
                View view = mainContainer.getChildAt(ix);
                if (view != null && view instanceof SurfaceView) {
                    UnionPlayerUtil.logger.e(TAG, "invisiblePlayViewByPause,child" + ix + ",hashCode:" + view.hashCode());
                }
                view.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * After cleanup, the references to the player, dispatcher, handler and containers are dropped.
     * With player null, checkPlayerReady returns false, so the methods that check it do nothing.
     */
    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42857, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        UnionPlayerUtil.logger.e(TAG, "player release");
        cleanResource();

        listeners.clear();
        player = null;
        eventDispatcher = null;
        handler = null;
        mainContainer = null;
        secondaryContainer = null;
    }
}
