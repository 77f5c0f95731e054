/*
 * Plays audio through one shared MediaPlayer and reports start, error and natural completion to a
 * caller-supplied listener on SharedExecutor.callbackExecutor. play resets the player, installs
 * MediaPlayer callbacks bound to that listener, checks the path, sets the data source and prepares
 * asynchronously; the prepared callback then starts playback. _cancelFlag is read and written
 * under the instance lock. cancel sets it and play clears it, and while it is set the error, start
 * and stop handlers return without acting. Each listener call is timed in milliseconds and logged.
 */
package com.lanvatia.media;

import android.media.MediaPlayer;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.lanvatia.aiengine.inner.AILog;
import com.lanvatia.aiengine.inner.SharedExecutor;

import java.io.File;
import java.io.IOException;

public class AudioPlayer {

    public interface Listener {
        void onStarted(AudioPlayer player);

        void onError(AudioPlayer player, String errStr);

        void onStopped(AudioPlayer player);
    }

    private static AudioPlayer instance;
    static private final String LOG_TAG = "lanvatia_audio_player";
    private final MediaPlayer _player;
    /**
     * True after cancel until the next play; _dealError, _doStart and _doStop check it under the
     * instance lock.
     */
    private boolean _cancelFlag;

    private AudioPlayer() {
        _player = new MediaPlayer();
        _cancelFlag = false;
    }

    /**
     * Throws IOException only for a missing local file. A scheme-less path that is non-empty after
     * trimming and does not start with the separator (e.g. "music/a.mp3") is checked relative to
     * the working directory, and a file: URI is checked by its path part. Absolute scheme-less
     * paths and other schemes pass through unchecked.
     */
    private void _checkPath(@NonNull String path) throws IOException {
        Uri uri = Uri.parse(path);
        String scheme = uri.getScheme();
        boolean doCheck;
        if (null == scheme) {
            path = path.trim();
            doCheck =( !path.isEmpty() && !path.startsWith(File.separator) );
        } else if ("file".equals(scheme)){
            path = uri.getPath();
            doCheck =  true;
        } else {
            doCheck = false;
        }
        if(doCheck){
            File file = new File(path);
            boolean exists = file.exists();
            if(!exists){
                throw new IOException("path not exists: " + path);
            }
        }
    }

    /**
     * Drops the error once cancelled; otherwise the listener is called later on the callback
     * executor, so play returns before onError runs.
     */
    private void _dealError(final Listener listener, final String info) {
        synchronized (this) {
            if (_cancelFlag) {
                return;
            }
        }
        if (null != listener) {
            final AudioPlayer that = this;
            SharedExecutor.callbackExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    long sysTime = System.nanoTime() / 1000000L;
                    listener.onError(that, info);
                    sysTime =  System.nanoTime() / 1000000L - sysTime;
                    AILog.i(LOG_TAG, "fire AudioPlayer.onError() cost time: " + sysTime);
                }
            });
        }
    }

    /**
     * The flag check and start share the lock with cancel, so a cancel cannot reset the player
     * between them.
     */
    private void _doStart(final Listener listener) {
        synchronized (this) {
            if (_cancelFlag) {
                return;
            }
            _player.start();
        }
        if (null != listener) {
            final AudioPlayer that = this;
            SharedExecutor.callbackExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    long sysTime = System.nanoTime()/1000000L;
                    listener.onStarted(that);
                    sysTime = System.nanoTime()/1000000L - sysTime;
                    AILog.i(LOG_TAG, "fire AudioPlayer.onStarted() cost: " + sysTime);
                }
            });
        }
    }

    /**
     * Runs on natural completion; it stops the player and, unless cancelled, posts onStopped.
     */
    private void _doStop(final Listener listener) {
        synchronized (this) {
            if (_cancelFlag) {
                return;
            }
            _player.stop();
        }
        if (null != listener) {
            final AudioPlayer that = this;
            SharedExecutor.callbackExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    long sysTime = System.nanoTime()/1000000L;
                    listener.onStopped(that);
                    sysTime = System.nanoTime()/1000000L - sysTime;
                    AILog.i(LOG_TAG, "fire AudioPlayer.onStopped() cost: " + sysTime);
                }
            });
        }
    }

    /**
     * Lazily creates the single instance; the outer check skips locking once it exists.
     */
    public static AudioPlayer sharedInstance() {
        if (null == instance) {
            synchronized (AudioPlayer.class) {
                if (null == instance) {
                    instance = new AudioPlayer();
                }
            }
        }
        return instance;
    }

    public void cancel() {
        synchronized (this) {
            this._cancelFlag = true;
            // reset returns the player to idle, abandoning an in-flight prepare or playback.
            this._player.reset();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        // No other method releases the native player.
        this._player.release();
        super.finalize();
    }

    /**
     * Each call replaces the previous callbacks, so only the latest listener hears further events;
     * failures are reported through onError rather than thrown.
     */
    public void play(String path, final Listener listener) {
        synchronized (this) {
            _cancelFlag = false;
            // reset makes setDataSource legal again on a player that was already used.
            _player.reset();
            _player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    AudioPlayer.this._dealError(listener, "what: " + what + ", extra:" + extra);
                    // Returning true marks the error as handled, so MediaPlayer does not also fire
                    // the completion callback and onStopped.
                    return true;
                }
            });
            _player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    AudioPlayer.this._doStart(listener);
                }
            });
            _player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    AudioPlayer.this._doStop(listener);
                }
            });
            if (null == path) {
                _dealError(listener, "the argument 'path' is null");
                return;
            }
            try {
                _checkPath(path);
            } catch (IOException e) {
                _dealError(listener, e.getMessage());
                return;
            }
            try {
                _player.setDataSource(path);
            } catch (IOException e) {
                _dealError(listener, e.getMessage());
                return;
            }
            // Returns at once; preparation finishes on the player's side and the prepared callback
            // then calls _doStart.
            _player.prepareAsync();
        }
    }
}
