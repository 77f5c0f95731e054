/*
 * Wraps a native media player library, loaded when the class loads, and gives package callers
 * per-player operations keyed by integer ids through one lazily created instance. Most control
 * calls (prepare, play, pause, resume, seek, stop, release, mute, speed) are queued on one shared
 * single-thread executor, so their native calls run one at a time in the order they were
 * submitted. Queries such as status, position, duration and speed call native code directly on the
 * caller's thread. Native code reports events through the single PlayerEvent object passed in at
 * setup, which looks up the listener for the player id and forwards the event. Ids handed out by
 * distributePlayer are tracked until release, and removing the last one queues a deferred SDK
 * cleanup that a later init can cancel.
 */
package com.brivolix.zybplayer;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.baidu.media.EglBaseProvider;
import org.webrtc.EglBase;
import com.brivolix.video_render.RendererCommon;
import com.brivolix.video_render.ZybPlayerView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ZybPlayerManager{
    static {
        // Every native method below binds to this library, so if loading fails, class
        // initialization fails with an UnsatisfiedLinkError before any method can run.
        System.loadLibrary("ZybPlayer");
    }

    private static String TAG = "ZybPlayerManager";

    /**
     * Used as a set of live player ids: distributePlayer stores each id with a null value, and
     * release checks whether the map is empty to decide on SDK cleanup.
     */
    private HashMap playerArr;
    /**
     * Keyed by player id and read by PlayerEvent. If an id has no entry, its events are dropped
     * after any local handling such as the queued stop.
     */
    private HashMap<Integer,ZybPlayerEventListener> listenerArr;
    private ZybPlayerEventListener playerEventListener;

    private static String appName = "zyb";
    /**
     * Computed once at class load; setSDKconfig can replace it, and it is only read when init runs
     * native setup.
     */
    private static String logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zybplayerLog";
    private static String uid;
    private static String lessionId;

    /**
     * One EGL context shared by every view that setOuterRender initializes.
     */
    private static final EglBase eglBase = EglBaseProvider.getEglBase();

    /**
     * A single thread means queued native calls never overlap, and each runs after every call
     * submitted before it.
     */
    private static ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private boolean isInit;
    /**
     * Guarded by this instance's monitor; true from the moment CleanupSDK queues its task until
     * that task runs or init clears the flag.
     */
    private boolean cleanupPending;

    /**
     * Passed to native setup and to every OuterRenderCallback; as an inner class it forwards into
     * this instance's listener map.
     */
    private PlayerEvent event = new PlayerEvent();
    private static ZybPlayerManager instance = null;

    private ZybPlayerManager() {
        playerArr = new HashMap();
        listenerArr = new HashMap<>();
        isInit = false;
    }

    private synchronized void SetupPlayerSdk(Context context,
                                             String appName, String logPath,
                                             String uid, String lesseionId) {
        nativeSetupPlayerSdk(context, appName, logPath, uid, lesseionId, event);
    }

    /**
     * Static synchronized, so concurrent first calls still create exactly one instance; the
     * constructor is private, so this is the only place one is made.
     */
    protected synchronized static ZybPlayerManager getInstance() {
        if (instance == null) {
            instance = new ZybPlayerManager();
        }
        return instance;
    }

    /**
     * Only stores static values, which take effect at the next native setup, when init finds the
     * SDK uninitialized or a cleanup pending.
     */
    public static void setSDKconfig(String appName, String logPath,
                                             String uid, String lessionId) {
        ZybPlayerManager.appName = appName;
        ZybPlayerManager.logPath = logPath;
        ZybPlayerManager.uid = uid;
        ZybPlayerManager.lessionId = lessionId;
    }

    /**
     * The native SDK is set up once; further calls do nothing while isInit stays true, unless a
     * cleanup has started, in which case setup runs again and the queued cleanup is skipped.
     */
    void init(Context ctx) {
        synchronized (this) {
            if (!isInit || cleanupPending) {
                SetupPlayerSdk(ctx, appName, logPath, uid, lessionId);
            }
            isInit = true;
            // Clearing the flag here makes an already queued cleanup task return without calling
            // nativeCleanupSDK. For example, release of the last player followed at once by init
            // leaves the SDK set up.
            cleanupPending = false;
        }
    }

    /**
     * nativeNeedCleanupSdk runs immediately on the caller's thread, while the real cleanup is
     * queued behind any pending tasks, such as the nativeRelease just submitted by release.
     */
    private void CleanupSDK() {
        nativeNeedCleanupSdk();
        if (executor == null) {
            return;
        }
        synchronized (this) {
            cleanupPending = true;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Takes the same monitor as init, so the flag check and the cleanup cannot
                // interleave with a setup.
                synchronized (ZybPlayerManager.this) {
                    if (!cleanupPending) {
                        return;
                    }
                    nativeCleanupSDK();
                    isInit = false;
                    cleanupPending = false;
                }
            }
        });
    }

    /**
     * Replaces any earlier listener for the id; storing null makes PlayerEvent skip forwarding for
     * that player.
     */
    void setPlayerListener(int playerId, ZybPlayerEventListener playerEventListener) {
        listenerArr.put(playerId, playerEventListener);
    }

    void play(int playerId) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativePlay(playerId);
            }
        });

    }

    void muteAudio(int playerId, boolean isMute) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeMute(playerId, isMute);
            }
        });
    }

    /**
     * Only the first view is used and any others are ignored; with no view it returns without
     * touching native rendering. The view gets the shared EGL context, aspect-fit scaling and no
     * hardware scaler before native code receives a callback wrapping it and the event object.
     */
    void setOuterRender(int playerId, boolean isOpenPreview, ZybPlayerView... zybPlayerView) {
        if (zybPlayerView.length < 1) {
            return;
        }
        zybPlayerView[0].init(eglBase.getEglBaseContext(), null);
        zybPlayerView[0].setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        zybPlayerView[0].setEnableHardwareScaler(false);
        OuterRenderCallback callback = new OuterRenderCallback(zybPlayerView[0],event);
        nativeSetOuterRender(playerId, callback);
    }

    /**
     * Not queued, so it can reach native code ahead of control calls still waiting on the
     * executor.
     */
    void setAudioEnergy(int playerId, float energy) {
        nativeSetAudioEnergy(playerId, energy);
    }

    void prepare(final int playerID, final String url,
                 final Surface surface,final String signalFile, final PlayerOptions options) {
        if (executor == null) {
            return;
        }
        // Called on the caller's thread before queueing and its result is discarded; a null
        // options object throws here rather than inside the executor task.
        options.getMediaCodecUsable();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativePrepare(playerID, url, surface, signalFile, options);
            }
        });
    }

    /**
     * Same flow as prepare, but the single native call also starts playback once prepared.
     */
    void PrepareAndPlay(final int playerId, final String url,
                        final Surface surface,final String signalFile, final PlayerOptions options) {
        if (executor == null) {
            return;
        }
        options.getMediaCodecUsable();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativePrepareAndPlay(playerId, url, surface, signalFile, options);
            }
        });
    }


    void setPlaySpeed(final int playerId, final float playSpeed) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeSetPlaySpeed(playerId, playSpeed);
            }
        });
    }


    /**
     * Read directly from native code, so it may not yet reflect a setPlaySpeed call that is still
     * queued.
     */
    float getPlaySpeed(int playerId) {
        return nativeGetPlaySpeed(playerId);
    }


    void pause(final int playerId) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativePause(playerId);
            }
        });

    }


    void resume(final int playerId) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeResume(playerId);
            }
        });

    }


    void stop(final int playerId) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeStop(playerId);
            }
        });
    }

    /**
     * Runs the native capture on the caller's thread and returns true without waiting; the outcome
     * arrives later through onCaptureSuccess.
     */
    boolean takeCapture(final int playerId, String capturePath) {
        nativeTakeCapture(playerId, capturePath);
        return true;
    }

    /**
     * Only the native release is queued; removing the id and the emptiness check happen at once on
     * the caller's thread. For example, with ids 3 and 5 live, release(3) leaves {5}, and
     * release(5) empties the map, so cleanup is queued after nativeRelease(5).
     */
    void release(final int playerId) {
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                nativeRelease(playerId);
                }
            });
            // The int is boxed to Integer, matching the key type stored by distributePlayer.
            playerArr.remove(playerId);
            if (playerArr.isEmpty()) {
                CleanupSDK();
            }
        }

    }

    int getStatus(int playerId) {
        return nativeGetStatus(playerId);
    }

    void seekTo(final int playerId, final int msec) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeSeekTo(playerId, msec);
            }
        });
    }

    /**
     * Takes a long millisecond position, while seekTo's int tops out at 2147483647 ms, about 24.8
     * days.
     */
    void seekToEx(final int playerId, final long msec) {
        if (executor == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                nativeSeekToEx(playerId, msec);
            }
        });
    }

    int getCurrentPosition(int playerId) {
        return nativeGetCurrentPosition(playerId);
    }

    int getDuration(int playerId) {
        return nativeGetDuration(playerId);
    }


    /**
     * The id comes from native code; if it is returned again, the put simply overwrites the entry
     * and the id is still tracked once.
     */
    int distributePlayer() {
        int playerId = nativeDistribute();
        playerArr.put(playerId, null);
        return playerId;
    }

    void getPlayerStatistics(int playerId,  PlayerStatistics statistics) {
        nativeGetPlayerStatistics(playerId, statistics);
    }

    public interface AudioEvent {
        void onAudioFrame(int playerId, ByteBuffer audioFame, int length,long timeStamp);
    }

    /**
     * Receives native callbacks and relays them to the listener registered for each player id. For
     * interruption, error and completion it first queues a stop for that player, then notifies the
     * listener.
     */
    public class PlayerEvent implements Event {

        private PlayerEvent() {

        }

        @Override
        public void onInterupted(int playerId, int r) {
            // stop only queues nativeStop, so the listener is usually called before the native
            // stop has run.
            stop(playerId);
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onInterupted(playerId, r);
            }

        }

        @Override
        public void onPrepared(int playerId) {
            Log.d("ZybPlayer","@@@@ prepared @@@@");
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onPrepared(playerId);
            }
        }

        @Override
        public void onError(int playerId, int msg, String e) {
            Log.d("ZybPlayer","@@@@ onError @@@@");
            stop(playerId);
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onError(playerId, msg, e);
            }
        }

        @Override
        public void onStopped(int playerId) {
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onStopped(playerId);
            }
        }

        @Override
        public void onSignal(int playerId, long signalPst, long signalDura, int signalType) {
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onSignal(playerId, signalPst, signalDura, signalType);
            }
        }

        @Override
        public void onCompleted(int playerId) {
            stop(playerId);
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onCompleted(playerId);
            }

        }

        @Override
        public void onCaptureSuccess(int playerId, int captureId, String captureUrl) {
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onCaptureComplete(playerId, captureId, captureUrl);
            }
        }

        @Override
        public void onFirstVideoOrAudio(int playerId, int w) {
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onFirstVideoOrAudio(playerId, w);
            }
        }

        @Override
        public void onVideoRender(int playerId, int renderTimeSec) {

            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onVideoRender(playerId, renderTimeSec);
            }
        }

        @Override
        public void onBufferStart(int playerId) {
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onBufferStart(playerId);
            }
        }

        @Override
        public void onBufferEnd(int playerId, int mode) {
            Log.d("ZybPlayer","@@@@ onBufferEnd @@@@");
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onBufferEnd(playerId, mode);
            }
        }

        @Override
        public void onSeekCompleted(int playerId) {
            Log.d("ZybPlayer","@@@@ SeekCompleted @@@@");
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onSeekCompleted(playerId);
            }
        }

        @Override
        public void onVideoSizeChange(int playerId, int w, int h) {
            Log.d("ZybPlayer","@@@@ onVideoSizeChange @@@@");
            if (listenerArr.get(playerId) != null) {
                listenerArr.get(playerId).onVideoSizeChange(playerId, w, h);
            }
        }

        /**
         * Only logged; this event is not forwarded to listeners.
         */
        @Override
        public void onParameterGet(int playerId, int what, int arg1, int arg2) {
            Log.d("ZybPlayer","@@@@ onParameterGet @@@@");
        }

        /**
         * SEI data is received but neither logged nor forwarded.
         */
        @Override
        public void onSeiData(int playerid, ByteBuffer data, int length){
        }
    }

    /**
     * Native code keeps the given PlayerEvent as the target for every player's callbacks.
     */
    private native int nativeSetupPlayerSdk(Context context,
                                            String appName,String logPath,
                                            String uid, String lessionId,
                                            PlayerEvent playerEvent);
    private native void nativeSetAudioEnergy(int playerId, float e);
    private native void nativeSetOuterRender(int playerId, OuterRenderCallback h);
    private native int nativePrepare(int playerId, String url, Surface view, String signalFile, PlayerOptions playerOpts);
    private native int nativePrepareAndPlay(int playerId, String url, Surface view, String signalFile, PlayerOptions playerOpts);
    private native void nativePlay(final int playerId);
    private native void nativeSetPlaySpeed(final int playerId, final float playSpeed);
    private native float nativeGetPlaySpeed(int playerId);
    private native void nativePause(final int playerId);
    private native void nativeResume(final int playerId);
    private native void nativeStop(final int playerId);
    private native void nativeTakeCapture(int playerId, String captureSavePath);
    private native void nativeRelease(final int playerId);
    private native int nativeGetStatus(int playerId);
    private native void nativeSeekTo(final int playerId, final int msec);
    private native void nativeSeekToEx(final int playerId, final long msec);
    private native int nativeGetCurrentPosition(int playerId);
    private native int nativeGetDuration(int playerId);
    private native void nativeMute(final int playerId, boolean aec);
    private native int nativeDistribute();
    /**
     * Called synchronously when cleanup starts, while nativeCleanupSDK runs later from the
     * executor, and only if no init came in between.
     */
    private native void nativeNeedCleanupSdk();
    private native void nativeCleanupSDK();
    private native String getSDKVersion();
    private native void nativeGetPlayerStatistics(int playerId, PlayerStatistics statistics);
    private native void nativeSetTimeout(int timeout, int mediaTimeOut);

}
