/*
 * Plays one audio source at a time through a single shared Android MediaPlayer, from a url or
 * path, an app asset or a raw resource, and reports events to a PlayCallBackSubject. Each public
 * startPlay stores the subject, attaches a fresh MediaPlayerCallback, then resets the player, sets
 * the source and prepares asynchronously. onPrepared starts playback and a main-thread Handler
 * loop reports position and percentage once a second while playing. Completion or error notifies
 * the subject, stops the loop and releases the player, setting it to null; getInstance creates a
 * new MediaPlayer the next time it is called. Most methods first ask PatchProxy and return early
 * when it reports the call as supported.
 */
package com.dradenor.yike.mvp.util.record.play;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.record.RecordPlayHelper;

import java.io.FileDescriptor;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * # ===================================
 * # 描        述  播放器
 * # ===================================
 */
public class FEMediaPlayer {
    /**
     * Robust patch hook passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of the current or last playback: the string given to startPlay, or the raw id as
     * text, e.g. 42 becomes "42"; null after releasePlayer.
     */
    private String lastUrl;

    /**
     * Set by the public startPlay overloads before initListener, which hands it to the new
     * MediaPlayerCallback; the progress loop also reads it.
     */
    private PlayCallBackSubject feCallBack;

    public static final String TAG = "oral_media";

    /**
     * What-code of the self-rescheduling progress tick handled by mHandler.
     */
    private static final int MSG_PROGRESS = 100;

    /**
     * Bound to the main looper, so progress ticks and the notifyOnPlaying calls from the loop run
     * on the main thread whatever thread started playback.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 78424, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            super.handleMessage(message);
            switch (message.what) {
                case MSG_PROGRESS:
                    // A null or non-playing player ends the loop: every pending message is dropped
                    // and no new tick is queued, so after pausePlay reporting stops at the next
                    // tick and only another onPrepared starts it again.
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        mHandler.removeCallbacksAndMessages(null);
                        break;
                    } else {
                        long currentPosition = mediaPlayer.getCurrentPosition();
                        // Played percentage, computed in float then truncated, e.g. 2500 ms of
                        // 10000 ms gives 0.25 * 100 = 25.
                        final int progress = (int) (1.0f * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * 1.0f * 100);
                        if (feCallBack != null) {
                            feCallBack.notifyOnPlaying((int) currentPosition, progress);
                        }
                        RecordPlayHelper.L.e(TAG, " 播放中,时间 [ " + currentPosition + " ] 进度 progress [ " + progress + " ]");
                        // Queuing the next tick one second later is what keeps the loop alive.
                        mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                        break;
                    }
            }
        }
    };

    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Returns the shared instance, first creating a new MediaPlayer when releasePlayer has cleared
     * it, so callers should obtain the player through this method before each startPlay.
     */
    public static FEMediaPlayer getInstance() {
         PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 78415, new Class[0], FEMediaPlayer.class);
         if (proxy.isSupported) {
             return (FEMediaPlayer) proxy.result;
         }
        FEMediaPlayer feMediaPlayer = SingletonHolder.feMediaPlayer;
        if (feMediaPlayer == null) {
            feMediaPlayer = new FEMediaPlayer();
        }

        if (feMediaPlayer.mediaPlayer == null) {
            feMediaPlayer.mediaPlayer = new MediaPlayer();
        }
        return feMediaPlayer;
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first reads this field.
     */
    public static class SingletonHolder {
        static FEMediaPlayer feMediaPlayer = new FEMediaPlayer();

        private SingletonHolder() {
        }
    }

    /**
     * A new callback per start captures the current feCallBack; it replaces the previous callback
     * object, and with it that object's isError flag, on all four listeners.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78418, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MediaPlayerCallback callback = new MediaPlayerCallback(feCallBack, mHandler);
        mediaPlayer.setOnPreparedListener(callback);
        mediaPlayer.setOnCompletionListener(callback);
        mediaPlayer.setOnErrorListener(callback);
        mediaPlayer.setOnBufferingUpdateListener(callback);
    }

    public String getPlayUrl() {
        return lastUrl;
    }

    public void pausePlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.L.e(TAG, " pausePlay");

        // Pausing keeps the player and its source; the progress loop notices on its next tick and
        // stops itself.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void releasePlayer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecordPlayHelper.L.e(TAG, " releasePlayer");

        if (mediaPlayer == null) {
            return;
        }

        // stop() is only called while playing; reset() then release() works from any state.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // Prepared and completion listeners are unset before the player is reset and released;
        // error and buffering listeners stay as set.
        mediaPlayer.setOnCompletionListener(null);
        mediaPlayer.setOnPreparedListener(null);
        mediaPlayer.reset();
        mediaPlayer.release();
        lastUrl = null;
        // From here every startPlay skips initListener and logs that the player is null until
        // getInstance makes a new MediaPlayer; the handler is not cleared here, the next tick
        // stops itself.
        mediaPlayer = null;
    }

    public void startPlay(boolean isAssets, String url, PlayCallBackSubject feCallback) throws Exception {
        if (PatchProxy.proxy(new Object[]{new Byte(isAssets ? (byte) 1 : (byte) 0), url, feCallback}, this, changeQuickRedirect, false, 78416, new Class[]{Boolean.TYPE, String.class, PlayCallBackSubject.class}, Void.TYPE).isSupported) {
            return;
        }
        // Store the subject before initListener, which reads it into the new callback.
        feCallBack = feCallback;
        if (mediaPlayer != null) {
            initListener();
        }
        if (isAssets) {
            // openFd returns an AssetFileDescriptor, so the offset-and-length overload plays just
            // this asset's byte range.
            startPlay(LiveCommonHelper.getApplication().getAssets().openFd(url), url);
        } else {
            startPlay(url);
        }
    }

    public void startPlay(int rawId, PlayCallBackSubject feCallback) throws Exception {
        if (PatchProxy.proxy(new Object[]{new Integer(rawId), feCallback}, this, changeQuickRedirect, false, 78417, new Class[]{Integer.TYPE, PlayCallBackSubject.class}, Void.TYPE).isSupported) {
            return;
        }
        feCallBack = feCallback;
        if (mediaPlayer != null) {
            initListener();
        }
        // openRawResourceFd also yields an AssetFileDescriptor, handled by the same overload as
        // assets.
        startPlay(LiveCommonHelper.getApplication().getResources().openRawResourceFd(rawId), rawId + "");
    }

    private FEMediaPlayer() {

    }

    private void startPlay(String url) throws IOException {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 78419, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mediaPlayer != null) {
            // reset() returns the player to its idle state, which setDataSource requires even
            // after an earlier playback.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            lastUrl = url;
            // Preparation finishes asynchronously; playback only begins when onPrepared calls
            // start().
            mediaPlayer.prepareAsync();
            RecordPlayHelper.L.e(TAG, "================ 开始播放啦,【 url 】 ================");
        } else {
            RecordPlayHelper.L.e(TAG, " mediaPlayer is null");
        }
    }

    /**
     * Hands the whole descriptor to the player, unlike the AssetFileDescriptor overload below,
     * which passes an offset and length.
     */
    private void startPlay(FileDescriptor fd, String url) throws IOException {
        if (PatchProxy.proxy(new Object[]{fd, url}, this, changeQuickRedirect, false, 78420, new Class[]{FileDescriptor.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(fd);
            lastUrl = url;
            mediaPlayer.prepareAsync();
            RecordPlayHelper.L.e(TAG, "================ 开始播放啦,【 assets 】================");
        } else {
            RecordPlayHelper.L.e(TAG, " mediaPlayer is null");
        }
    }

    private void startPlay(AssetFileDescriptor afd, String url) throws IOException {
        if (PatchProxy.proxy(new Object[]{afd, url}, this, changeQuickRedirect, false, 78421, new Class[]{AssetFileDescriptor.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            // Offset and length restrict playback to this entry inside the file that afd points
            // into.
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            lastUrl = url;
            mediaPlayer.prepareAsync();
            // Closed only after the descriptor has been handed to setDataSource and preparation
            // has begun.
            afd.close();
            RecordPlayHelper.L.e(TAG, "================ 开始播放啦, 【 raw 】================");
        } else {
            RecordPlayHelper.L.e(TAG, " mediaPlayer is null");
        }
    }

    /**
     * Receives the four MediaPlayer events for one startPlay, holding the subject and the handler
     * only through weak references, so a collected subject means events go unreported.
     */
    public static class MediaPlayerCallback implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private WeakReference<PlayCallBackSubject> feCallBackWeakReference;

        protected WeakReference<Handler> mHandler;

        /**
         * Set by the first error and cleared by onPrepared or onCompletion, so one error is
         * reported once.
         */
        private boolean isError = false;

        MediaPlayerCallback(PlayCallBackSubject feCallBack, Handler handler) {
            feCallBackWeakReference = new WeakReference<>(feCallBack);
            mHandler = new WeakReference<>(handler);
        }

        /**
         * Here progress is MediaPlayer's buffered percentage. Observers get the playback
         * percentage through notifyOnPlaying, as from the progress loop.
         */
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int progress) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(progress)}, this, changeQuickRedirect, false, 78425, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            PlayCallBackSubject feCallBack = feCallBackWeakReference.get();

            long currentPosition;
            currentPosition = mediaPlayer.getCurrentPosition();
            final int playProgress = (int) (1.0f * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration() * 1.0f * 100);
            if (feCallBack != null) {
                feCallBack.notifyOnPlaying(currentPosition, playProgress);
            }
            RecordPlayHelper.L.e(TAG, " 播放中,时间 [ " + currentPosition + " ] 进度 progress [ " + playProgress + " ] 缓冲 [ " + progress + " ]");

        }

        public void onCompletion(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 78426, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            isError = false;
            PlayCallBackSubject feCallBack = feCallBackWeakReference.get();
            if (feCallBack != null) {
                // A final tick at full duration and 100 percent goes out before the completed
                // event, since the loop may last have reported less.
                feCallBack.notifyOnPlaying(mediaPlayer.getDuration(), 100);
            }
            if (feCallBack != null) {
                // notifyOnPlayCompleted also clears the subject's observers, so listeners must be
                // registered again for the next play.
                feCallBack.notifyOnPlayCompleted();
            }
            Handler handler = mHandler.get();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            // Releases the shared player; the next getInstance call builds a new one.
            FEMediaPlayer.getInstance().releasePlayer();
            RecordPlayHelper.L.e(TAG, "================ 播放完成啦 ================");
        }

        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{mediaPlayer, new Integer(what), new Integer(extra)}, this, changeQuickRedirect, false, 78427, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            } else  if(isError) {
                return false;
            }
            isError = true;
            PlayCallBackSubject feCallBack = feCallBackWeakReference.get();
            if (feCallBack != null) {
                feCallBack.notifyOnPlayError(what, "播放失败");
            }
            Handler handler = mHandler.get();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            RecordPlayHelper.L.e(TAG, " 播放失败, what [ " + what + " ] extra [ " + extra + " ] release");
            FEMediaPlayer.getInstance().releasePlayer();
            // false tells MediaPlayer the error was not handled here.
            return false;
        }

        public void onPrepared(MediaPlayer mediaPlayer) {
            if (PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 78428, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            int duration = mediaPlayer.getDuration();
            isError = false;
            RecordPlayHelper.L.e(TAG, " 播放器准备完成, 时长 [ " + duration + " ] ");
            Handler handler = mHandler.get();
            if (handler != null) {
                // sendEmptyMessage only queues the first tick; handleMessage checks isPlaying when
                // it runs, so start() below must have taken effect by then or the loop ends at
                // once.
                handler.sendEmptyMessage(MSG_PROGRESS);
            }
            PlayCallBackSubject feCallBack = feCallBackWeakReference.get();
            if (feCallBack != null) {
                // The duration passed on is getDuration's value in milliseconds.
                feCallBack.notifyOnPrepared(duration);
            }
            mediaPlayer.start();
        }
    }

}
