/*
 * Wraps a StreamPlayer for live playback and acts as its callback. startLive configures the player
 * once, registers this object as the callback and starts the stream. The player's callbacks log
 * state, send statistics and error reports, and then post listener notifications to the main
 * thread through mainHandler. play and pause switch playback, set the ScreenWakeLock helper's held
 * flag, and start or stop a Timer that posts progress while playing. release stops the timer,
 * stops and frees the player, and drops the listener; after that the null-checked methods return
 * early or return zero or false.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.streamplayer.LivePlayer;
import com.dradenor.streamplayer.LivePlayerCallback;
import com.dradenor.streamplayer.StreamPlayer;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器控制类
 *
 * 播放器的响应的动作
 */
public class LivePlayerController implements LivePlayerCallback {
    /**
     * This field is shared by every PatchProxy.proxy call in the class, and each method passes its
     * own numeric id. When the returned result reports isSupported, the method returns that
     * result, or simply returns, and skips its own body. The same check opens each method below
     * and is not described again.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives progress, status, error and bitmap notifications, always from runnables posted to
     * the main thread. Each runnable null-checks it at run time, because release or
     * setPlayerListener(null) may clear it after posting.
     */
    private ImageLoaderCallback playerListener;
    /**
     * Set to null by release; almost every method checks it first and treats null as "no player".
     */
    private StreamPlayer streamPlayer;
    private ScreenWakeLock statHelper;
    private Context context;
    /**
     * Filled lazily by getDuration while it is still zero or negative; nothing here resets it when
     * another url is opened.
     */
    private int cachedDuration = 0;
    /**
     * Bound to the main Looper, so posted runnables run on the UI thread whichever thread the
     * player or the timer calls from.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Defaults to a 4:3 shape until onLivePlay reports a size where both values are positive.
     */
    public int videoWidth = 4;
    public int videoHeight =3;
    /**
     * A new Timer is created on every play; pause and release cancel it and clear the field.
     */
    private Timer progressTimer; // 更新进度用的timer

    /**
     * Builds player options from the hardware-decode flag and the render size, with pause set to
     * 0.
     */
    public static LivePlayer.Options buildOptions(int width, int height, int reserved, int hwDecode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(reserved), new Integer(hwDecode)}, null, changeQuickRedirect, true, 16882, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, LivePlayer.Options.class);
        if (result.isSupported) {
            return (LivePlayer.Options) result.result;
        }
        LivePlayer.Options options = new LivePlayer.Options();
        // 硬解码
        options.hw = hwDecode;
        // 渲染大小
        options.right_width = width;
        options.right_height = height;

        options.pause = 0;

        // The log folder is looked up from DirectoryManager on every call rather than being fixed
        // in the options.
        String logDirectory = DirectoryManager.getDirectory(DirectoryManager.DIR.LOG).getAbsolutePath(); // 动态设置LOG文件夹的位置
        options.log_path = logDirectory;
        return options;
    }

    /**
     * Only stores its inputs; the callback is not registered with the player until startLive runs.
     */
    public LivePlayerController(Context context, StreamPlayer streamPlayer) {
        this.context = context;
        this.streamPlayer = streamPlayer;
        statHelper = new ScreenWakeLock();
        LogUtil3.log("初始化...");
    }

    /**
     * 打印当前播放器状态
     */
    private void logPlayerState () {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // getDuration may fill cachedDuration as a side effect of this logging.
        if (streamPlayer != null) {
            LogUtil3.log("Cur Duration:" + getDuration());
            LogUtil3.log("Cur Position:" + getCurrentPosition());
            LogUtil3.log("Cur isPlay:" + isPlaying());
            LogUtil3.log("Cur status:" + streamPlayer.getState());
        }
    }

    /**
     * Maps the codes passed to onLiveConnectFailed to the text sent with the error report. Codes
     * missing from the map use a fallback text there.
     */
    private static SparseArray<String> ERROR_MESSAGES = new SparseArray<>();
    static {
        ERROR_MESSAGES.append(10000, "初始化LivePlayer失败");
        ERROR_MESSAGES.append(10001, "连接流失败");
        ERROR_MESSAGES.append(10002, "url错误");
        ERROR_MESSAGES.append(10003, "Prepare Video Codec Error");
        ERROR_MESSAGES.append(10004, "Prepare AUDIO Codec Error");
        ERROR_MESSAGES.append(10005, "fail to open stream");
        ERROR_MESSAGES.append(10006, "status is set close while network connected");
        ERROR_MESSAGES.append(10007, "live read packet EOF");
        ERROR_MESSAGES.append(10008, "input not ready, come back later");
    }

    /**
     * 上报统计
     */
    private void reportStat(String scope, int resultCode) {
        if (PatchProxy.proxy(new Object[]{scope, new Integer(resultCode)}, this, changeQuickRedirect, false, 16907, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Builds a flat key/value list for the statistics event. For example, resultCode 3 with
        // extraParams {a=b} gives ["extraCode","3","a","b"]. The result code always comes first.
        ArrayList<String> params = new ArrayList<String>();
        params.add("extraCode");
        params.add(resultCode + "");

        if (extraParams != null && extraParams.size() > 0) {
            Iterator<Map.Entry<String, String>> entries = extraParams.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                params.add(entry.getKey());
                params.add(entry.getValue());
            }
        }

        // Copied into an array because onNlogStatEvent is passed a String[].
        String[] paramStr = new String[params.size()];
        for (int i = 0; i < params.size(); i++) {
            paramStr[i] = params.get(i);
        }

        StatisticsBase.onNlogStatEvent(scope, paramStr);
    }

    private void reportError(int streamId, int errorType, String errorStr) {
        if (PatchProxy.proxy(new Object[]{new Integer(streamId), new Integer(errorType), errorStr}, this, changeQuickRedirect, false, 16908, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Error reports are dropped entirely when there is no network connection.
        if (!NetUtils.isNetworkConnected()) {
            return;
        }
        // statSource and reportEnabled come from startLive; before it runs they are still null and
        // false.
        LogUtil3.reportPlayerError(statSource, reportEnabled, "newplayer", 0, errorStr, streamId, errorType);
    }

    private void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 16905, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        } else {
            // Always posts, even when already on the main thread, so the runnable runs later and
            // never inline.
            mainHandler.post(runnable);
        }
    }


    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing after release. Otherwise it also clears the held flag and stops progress
        // updates, so no onProgress arrives while paused.
        if (streamPlayer != null) {
            LogUtil3.log("暂停播放.");
            streamPlayer.pausePlayback();
            statHelper.setHeld(context, false);


            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
        }
    }

    public int getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16885, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns 0 once the player has been released.
        if (streamPlayer == null) {
            return 0;
        }
        // Caches the first positive duration. If the player reports 0, for example before the
        // stream is ready, the next call asks it again.
        if (cachedDuration <= 0) {
            cachedDuration = streamPlayer.getDuration();
        }
        LogUtil3.log("获取视频总时间：" + cachedDuration);
        return cachedDuration;
    }

    /**
     * 判断是否在播放
     */
    public boolean isPlaying() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16886, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Reads the field once into a local, so the null check and the calls use the same
        // reference.
        StreamPlayer player = streamPlayer;
        if (player == null) {
            return false;
        }
        LogUtil3.log("判断是否在播放：" + player.isLivePlaying());
        return player.isLivePlaying();
    }

    public void play() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Resumes playback and sets the held flag. Then it replaces any running timer, so repeated
        // play calls never leave two timers posting progress.
        if (streamPlayer == null) {
            return;
        }
        LogUtil3.log("开始播放.");
        streamPlayer.resumePlayback();
        statHelper.setHeld(context, true);

        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        // The first tick comes after 500 ms and the rest every 1000 ms. The isPlaying check runs
        // on the timer's thread, while the position and duration reads and the listener call run
        // on the main thread.
        progressTimer.schedule(new TimerTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16910, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (isPlaying()) {
                    runOnMainThread(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16911, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            int duration = getDuration();
                            int curPosition = getCurrentPosition();

                            // Skips ticks where the position is still 0 or the duration is
                            // unknown, so the listener never gets a 0 position or a 0 duration.
                            if (playerListener != null && duration > 0 && curPosition > 0) {
                                playerListener.onProgress(curPosition, duration);
                            }
                        }
                    });
                }
            }
        }, 500, 1000);
    }

    public void openUrl(String url, int streamId) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(streamId)}, this, changeQuickRedirect, false, 16894, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Starts another url on the same player without resetting firstPlay or started and without
        // registering the callback again, so it depends on startLive having run first.
        streamPlayer.startPlayback(url, streamId);
    }

    public void seekTo(int seconds) {
        if (PatchProxy.proxy(new Object[]{new Integer(seconds)}, this, changeQuickRedirect, false, 16888, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (streamPlayer == null) {
            return;
        }
        LogUtil3.log("跳转到指定位置：" + seconds);
        // The value is passed to the player unchanged; clampPosition can bound it to 0 through
        // getDuration first.
        streamPlayer.seekTo(seconds);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16896, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil3.log("开始清理播放器资源...");

        // The timer is stopped first so it cannot post more progress while the player is torn
        // down.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }


        statHelper.releaseWakeLock();

        // stopLive comes before release. The field is then cleared so later calls and callbacks
        // hit their null checks.
        if (streamPlayer != null) {
            streamPlayer.stopLive();
            streamPlayer.release();
            streamPlayer = null;
        }
        // Runnables that are already posted still run, but they see a null listener and skip their
        // notifications.
        playerListener = null;
    }

    @Override
    public void onFirstFrame() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only logs; first-frame arrival does not change any state here.
        LogUtil3.log("onFirstFrame");
    }

    @Override
    public void onBufferAnalysis(int value, String stuts) {
    }

    @Override
    public void onLiveBuffering() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16897, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Buffering is reported to the listener as STATUS_LOADING, with no statistics event.
        LogUtil3.log("onLiveBuffering");
        if (streamPlayer == null) {
            LogUtil3.log("mStreamPlayer为空");
            return;
        }
        logPlayerState();

        runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16912, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (playerListener != null) {
                    playerListener.onFinished(PlayerStatus.STATUS_LOADING);
                }
            }
        });
    }

    @Override
    public void onLiveCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil3.log("onLiveCompleted");
        if (streamPlayer == null) {
            LogUtil3.log("mStreamPlayer为空");
            return;
        }
        // Completion sends a statistics event with code 0, then the listener gets STATUS_COMPLETE.
        reportStat("ANDROID_VIDEO_PLAY_COMPLETE", 0);
        logPlayerState();

        runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16914, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (playerListener != null) {
                    playerListener.onFinished(PlayerStatus.STATUS_COMPLETE);
                }
            }
        });
    }

    @Override
    public void onLiveConnectFailed(int streamId, final int code) {
        if (PatchProxy.proxy(new Object[]{new Integer(streamId), new Integer(code)}, this, changeQuickRedirect, false, 16902, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil3.log("onLiveConnectFailed code = " + code);
        if (streamPlayer == null) {
            LogUtil3.log("mStreamPlayer为空");
            return;
        }
        // The raw code goes into the statistics event before any mapping to text.
        reportStat("LIVE_CONNECT_FAIL", code);
        logPlayerState();

        // For example, code 10002 is found in ERROR_MESSAGES and reported with its mapped text. A
        // code absent from the map leaves isReport true and is reported with the fallback text.
        // Either way exactly one error report is sent.
        boolean isReport = true;

        String reportString = ERROR_MESSAGES.get(code);
        if(reportString != null) {
            reportError(streamId, code, ERROR_MESSAGES.get(code));
            isReport = false;
        }

        if(isReport) {
            reportError(streamId, code, "没有网络");
        }

        // The listener gets the same no-network message whatever the code was.
        runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16916, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (playerListener != null) {
                    playerListener.onError("咦，没有网络了，检查网络后再来试试吧");
                }
            }
        });
    }

    @Override
    public void onLiveConnected(int streamId) {
        if (PatchProxy.proxy(new Object[]{new Integer(streamId)}, this, changeQuickRedirect, false, 16898, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only logs and dumps state; the start statistics and STATUS_START come later from
        // onLivePlay.
        LogUtil3.log("onLiveConnected: i = " + streamId);
        if (streamPlayer == null) {
            LogUtil3.log("mStreamPlayer为空");
            return;
        }
        logPlayerState();
    }

    @Override
    public void onLiveDisconnect(final int i) {

        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 16901, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil3.log("onLiveDisconnect code = " + i);
        if (streamPlayer == null) {
            LogUtil3.log("mStreamPlayer为空");
            return;
        }
        // The disconnect code goes both to the statistics event and to the error report.
        reportStat("LIVE_DISCONNECT", i);
        logPlayerState();

        // The callback gives no stream id, so -1 is passed in its place.
        reportError(-1, i, "视频断开连接");

        runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {

                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16915, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (playerListener != null) {
                    playerListener.onError("视频断开连接");
                }
            }
        });
    }

    /**
     * Set true by startLive and cleared by the first onLivePlay. This decides which statistics
     * event a play callback sends.
     */
    private boolean firstPlay;

    @Override
    public void onLivePlay(int streamId,final int width, final int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(streamId), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 16899, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil3.log("onLivePlay: code： " + streamId + "，width：" + width + "，height：" + height);
        if (streamPlayer == null) {
            LogUtil3.log("mStreamPlayer为空");
            return;
        }
        logPlayerState();

        // The first play after startLive counts as a start. Every later one, for example after
        // buffering ends, counts as the buffer being full again.
        if(firstPlay) {
            reportStat("LIVE_PLAYER_START", streamId);
            firstPlay = false;
        } else {
            reportStat("LIVE_PLAYER_BUFFER_FULL", streamId);
        }

        // For example, 1280x720 replaces the stored size, while a 0x0 report keeps the previous or
        // default 4x3.
        if (width > 0 && height > 0){
            this.videoWidth = width;
            this.videoHeight = height;
        }

        runOnMainThread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16913, new Class[0], Void.TYPE).isSupported) {
                    return;
                } else if (playerListener != null) {
                    playerListener.onFinished(PlayerStatus.STATUS_START);
                }
            }
        });
    }

    @Override
    public void onScreenshot(final int width, final int height, byte[] imgData) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), imgData}, this, changeQuickRedirect, false, 16904, new Class[]{Integer.TYPE, Integer.TYPE, byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil3.log("onScreenshot width = " + width + " height = " + height);
        if(streamPlayer == null) {
            LogUtil3.log("mStreamPlayer为空");
            return;
        }
        // Zero width or height produces no bitmap and no listener call.
        if (width != 0 && height != 0) {
            // RGB_565 uses 2 bytes per pixel, so imgData must hold at least width*height*2 bytes.
            // For example, 640x360 needs 460800 bytes, or copyPixelsFromBuffer throws. The bitmap
            // is built on the calling thread and only handed over on the main thread.
            final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            ByteBuffer pixels = ByteBuffer.wrap(imgData);// 构造Buffer对象，用一组byte初始化
            bitmap.copyPixelsFromBuffer(pixels);

            runOnMainThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16917, new Class[0], Void.TYPE).isSupported) {
                        return;
                    } else if (playerListener != null) {
                        playerListener.onBitmapLoaded(bitmap);
                    }
                }
            });
        }
    }

    public void captureScreenshot() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil3.log("开始截屏");
        if(streamPlayer != null) {
            // The image arrives later through onScreenshot, which passes it to the listener as a
            // Bitmap.
            streamPlayer.capture();
        }
    }

    /**
     * Makes startLive run only once. Nothing shown resets it, not even release.
     */
    private boolean started = false;
    /**
     * Stored by startLive and passed to LogUtil3.reportPlayerError for every error report.
     */
    private boolean reportEnabled;
    private String statSource;
    /**
     * @param statSource 统计来源
     */
    public void startLive(String url, int streamId, String statSource, boolean reportEnabled, String host) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(streamId), statSource, new Byte(reportEnabled ? (byte) 1 : (byte) 0), host}, this, changeQuickRedirect, false, 16895, new Class[]{String.class, Integer.TYPE, String.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second call is ignored completely, including its new url, host and statistics
        // settings.
        if (started) {
            return;
        }
        this.statSource = statSource;
        this.reportEnabled = reportEnabled;

        LogUtil3.log("开始初始化...");
        StreamPlayer.EnableLog();
        // 设置域名
        streamPlayer.SetHttpHost(host);

        // The callback is registered before playback starts, so the earliest player events already
        // reach this object.
        streamPlayer.SetLivePlayerCallback(this);

        // Reset before startPlayback so the first onLivePlay is counted as a start.
        firstPlay = true;
        streamPlayer.startPlayback(url, streamId);


        started = true;
   }


    public int getCurrentPosition() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16884, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unlike the duration, the position is read fresh from the player on every call and is 0
        // after release.
        if (streamPlayer == null) {
            return 0;
        }
        int currentPosition = streamPlayer.getCurrentPosition();
        LogUtil3.log("获取当前播放时间：" + currentPosition);
        return currentPosition;
    }


    public StreamPlayer getStreamPlayer() {
        // Returns null once release has run.
        return streamPlayer;
    }

    /**
     * 播放器的状态
     */
    public enum PlayerStatus {
        /**
         * Passed to the listener's onFinished: LOADING from onLiveBuffering, START from
         * onLivePlay, COMPLETE from onLiveCompleted.
         */
        STATUS_LOADING, STATUS_START, STATUS_COMPLETE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 设置播放速度
     * @param speed
     */
    public void setSpeed(float speed) {
        if (PatchProxy.proxy(new Object[]{new Float(speed)}, this, changeQuickRedirect, false, 16892, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil3.log("设置播放速度");
        // Ignored after release; the speed value is passed to the player unchanged.
        if(streamPlayer != null){
            streamPlayer.setSpeed(speed);
        }
    }

    /**
     * 修正pos的值
     */
    public int clampPosition ( int pos){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 16887, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Bounds pos to the range from 0 to the duration. For example, with duration 120, -5
        // becomes 0, 200 becomes 120 and 60 stays 60. After release the duration is 0, so every
        // pos becomes 0.
        return Math.min(Math.max(pos, 0), getDuration());
    }

    /**
     * 设置播放器监听
     */
    public void setPlayerListener(ImageLoaderCallback playerListener) {
        if (PatchProxy.proxy(new Object[]{playerListener}, this, changeQuickRedirect, false, 16883, new Class[]{ImageLoaderCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil3.log("设置监听器");
        // Can be called before or after startLive. Passing null turns off notifications, because
        // every posted runnable checks this field.
        this.playerListener = playerListener;
    }


    // 任意的key-value params
    private HashMap<String, String> extraParams = new HashMap<>();
}
