/*
 * Plays one audio source at a time, either a packaged asset or a URL or path, through one shared
 * Android MediaPlayer, and forwards the player's events to a ZybPlayAudio.MediaPlayerFECallBack.
 * Callers get the object from getInstance and call startPlay. startPlay installs a fresh listener,
 * then either resumes the paused source or resets the player and prepares a new source
 * asynchronously; playback itself begins in MediaPlayerCallback.onPrepared. lastUrl and isPaused,
 * written by startPlay and pausePlay, decide between resuming and reloading. releasePlayer frees
 * the player and clears the singleton, so the next getInstance builds a new one.
 */
package com.dradenor.yike.mvp.actions.feActionUtils;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.baidu.media.AppContext2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.actions.audio.ZybPlayAudio;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * 基于Media.player系列
 */

public class FEMediaPlayer {
    /**
     * When set, PatchProxy.proxy may report isSupported, and each method below then returns at
     * once, using the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Source string of the last reset-and-prepare; the next request is compared with it to choose
     * between resuming and reloading.
     */
    private String lastUrl;
    private static FEMediaPlayer instance;
    /**
     * Static, so it is shared by whatever instance exists; releasePlayer sets it to null and only
     * the constructor creates it again.
     */
    private static MediaPlayer playerInsatnce;
    /**
     * True only after pausePlay has actually paused a playing player; every start, reload and
     * release clears it.
     */
    private boolean isPaused;
    /**
     * Byte range of the asset inside its packaged file, written by the public startPlay just
     * before the descriptor overload reads it.
     */
    private long assetOffset;
    private long assetLength;

    private FEMediaPlayer() {
        playerInsatnce = new MediaPlayer();
    }

    /**
     * Creates the instance on the first call and again after releasePlayer has cleared it;
     * otherwise returns the same object.
     */
    public static FEMediaPlayer getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 60543, new Class[0], FEMediaPlayer.class);
        if(proxy.isSupported) {
            return (FEMediaPlayer)proxy.result;
        } else {
            if(instance == null) {
                instance = new FEMediaPlayer();
            }

            return instance;
        }
    }

    /**
     * Listeners are replaced on each call, so only the latest callBack receives events. For
     * assets, url is a path under the app's assets, opened as a descriptor with an offset and
     * length: offset 4096 and length 20000 make the player read bytes 4096 to 24095 of the package
     * file. An IOException from opening the asset or setting the data source reaches the caller.
     */
    public void startPlay(boolean isAssets, String url, ZybPlayAudio.MediaPlayerFECallBack callBack) throws IOException {
        if(PatchProxy.proxy(new Object[]{Byte.valueOf(isAssets?(byte)1:(byte)0), url, callBack}, this, changeQuickRedirect, false, 60544, new Class[]{Boolean.TYPE, String.class, ZybPlayAudio.MediaPlayerFECallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if(playerInsatnce != null) {
            this.initListener(callBack);
        }

        if(isAssets) {
            AssetFileDescriptor afd = AppContext2.getApplication().getAssets().openFd(url);
            try {
                // The fields are set first because the descriptor overload reads them instead of
                // taking them as arguments.
                this.assetOffset = afd.getStartOffset();
                this.assetLength = afd.getLength();
                this.startPlay(afd.getFileDescriptor(), url);
            } finally {
                // Runs even when setDataSource throws; MediaPlayer allows the caller to close the
                // descriptor once setDataSource has returned.
                afd.close();
            }
        } else {
            this.startPlay(url);
        }

    }

    /**
     * One MediaPlayerCallback fills all four listener slots, so prepared, completion, error and
     * buffering events all reach the same callBack.
     */
    private void initListener(ZybPlayAudio.MediaPlayerFECallBack callBack) {
        if(PatchProxy.proxy(new Object[]{callBack}, this, changeQuickRedirect, false, 60545, new Class[]{ZybPlayAudio.MediaPlayerFECallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        MediaPlayerCallback playerCallback = new MediaPlayerCallback(callBack);
        playerInsatnce.setOnPreparedListener(playerCallback);
        playerInsatnce.setOnCompletionListener(playerCallback);
        playerInsatnce.setOnErrorListener(playerCallback);
        playerInsatnce.setOnBufferingUpdateListener(playerCallback);
    }

    /**
     * Resumes only when the same non-empty URL is requested while paused. In every other case,
     * including the same URL while it is playing or preparing, the player is reset and prepared
     * again, which restarts the source from the beginning.
     */
    private void startPlay(String url) throws IOException {
        if(PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 60546, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(playerInsatnce == null) {
            return;
        }

        if(!TextUtils.isEmpty(this.lastUrl) && this.lastUrl.equals(url) && this.isPaused) {
            this.isPaused = false;
            playerInsatnce.start();
        } else {
            this.isPaused = false;
            // reset returns the player to the idle state, which setDataSource requires whatever
            // state the player was in.
            playerInsatnce.reset();
            playerInsatnce.setDataSource(url);
            this.lastUrl = url;
            // Preparation is asynchronous; start is called later, from
            // MediaPlayerCallback.onPrepared.
            playerInsatnce.prepareAsync();
        }

    }

    /**
     * Unlike the URL overload, a repeat request for the same asset while not paused does nothing,
     * so an asset that is playing or preparing carries on instead of restarting.
     */
    private void startPlay(FileDescriptor fileDescriptor, String url) throws IOException {
        if(PatchProxy.proxy(new Object[]{fileDescriptor, url}, this, changeQuickRedirect, false, 60547, new Class[]{FileDescriptor.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if(playerInsatnce == null) {
            return;
        }

        if(!TextUtils.isEmpty(this.lastUrl) && this.lastUrl.equals(url)) {
            if(this.isPaused) {
                this.isPaused = false;
                playerInsatnce.start();
            }
        } else {
            this.isPaused = false;
            playerInsatnce.reset();
            playerInsatnce.setDataSource(fileDescriptor, this.assetOffset, this.assetLength);
            this.lastUrl = url;
            playerInsatnce.prepareAsync();
        }

    }

    /**
     * Pauses only a player that is currently playing. If called while preparing or stopped,
     * isPaused stays false, so the next startPlay of the same URL reloads it.
     */
    public void pausePlay() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60548, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(playerInsatnce == null) {
            return;
        }

        if(playerInsatnce != null && playerInsatnce.isPlaying()) {
            playerInsatnce.pause();
            this.isPaused = true;
        }

    }

    /**
     * Stops the player if it is playing, resets and releases it, then clears both statics. An
     * FEMediaPlayer object a caller still holds then ignores startPlay, pausePlay and
     * releasePlayer, because its player is null.
     */
    public void releasePlayer() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 60549, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(playerInsatnce == null) {
            return;
        }

        if(playerInsatnce != null) {
            if(playerInsatnce.isPlaying()) {
                playerInsatnce.stop();
            }

            this.isPaused = false;
            playerInsatnce.reset();
            playerInsatnce.release();
            playerInsatnce = null;
            instance = null;
        }

    }

    /**
     * Adapts the four MediaPlayer listener interfaces to the FE callback; despite its name, the
     * field holds a plain strong reference to that callback.
     */
    public static class MediaPlayerCallback implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ZybPlayAudio.MediaPlayerFECallBack feCallBackWeakReference;

        MediaPlayerCallback(ZybPlayAudio.MediaPlayerFECallBack feCallBack) {
            this.feCallBackWeakReference = feCallBack;
        }

        /**
         * Reports getDuration to the FE callback and then starts playback; when no FE callback was
         * given, the prepared player is never started.
         */
        public void onPrepared(MediaPlayer mediaPlayer) {
            if(PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 60553, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            int duration = mediaPlayer.getDuration();
            if(this.feCallBackWeakReference != null) {
                this.feCallBackWeakReference.onPrepared(duration);
                mediaPlayer.start();
            }

        }

        public void onCompletion(MediaPlayer mediaPlayer) {
            if(PatchProxy.proxy(new Object[]{mediaPlayer}, this, changeQuickRedirect, false, 60551, new Class[]{MediaPlayer.class}, Void.TYPE).isSupported) {
                return;
            }
            if(this.feCallBackWeakReference != null) {
                this.feCallBackWeakReference.onCompletion();
            }

        }

        /**
         * Returning false tells MediaPlayer the error was not handled, so MediaPlayer then calls
         * onCompletion, and the FE callback receives onError followed by onCompletion.
         */
        public boolean onError(MediaPlayer mediaPlayer, int what, int i) {
            Object[] params = new Object[]{mediaPlayer, Integer.valueOf(what), Integer.valueOf(i)};
            PatchProxyResult proxyResult = PatchProxy.proxy(params, this, changeQuickRedirect, false, 60552, new Class[]{MediaPlayer.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
            if(proxyResult.isSupported) {
                return ((Boolean)proxyResult.result).booleanValue();
            } else {

                if(this.feCallBackWeakReference != null) {
                    this.feCallBackWeakReference.onError(what, i);
                }

                return false;
            }
        }

        /**
         * percent is the buffered share of the stream, from 0 to 100, passed on unchanged.
         */
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            if(PatchProxy.proxy(new Object[]{mediaPlayer, Integer.valueOf(percent)}, this, changeQuickRedirect, false, 60550, new Class[]{MediaPlayer.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if(this.feCallBackWeakReference != null) {
                this.feCallBackWeakReference.onBufferingUpdate(percent);
            }

        }
    }
}
