package com.dradenor.yike.mvp.plugin.aibanxue;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one audio url at a time for the AI companion pages. The url is prepared asynchronously
 * (prepareAsync), so playUrl returns at once; while the clip plays the listener receives the
 * position and total duration on the main thread, and once more with position == duration at the
 * end. A new playUrl stops the previous clip; release frees the player for good.
 */
public class AsyncPlayControllerProxy {

    /** Milliseconds between two progress reports. */
    private static final long PROGRESS_INTERVAL = 100L;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AiBxAudioPlayListener listener;
    private boolean released;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            MediaPlayer p = player;
            if (p == null) {
                return;
            }
            try {
                if (p.isPlaying()) {
                    notifyProgress(p.getCurrentPosition(), p.getDuration());
                }
            } catch (IllegalStateException ignored) {
                return;
            }
            mainHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public AsyncPlayControllerProxy(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    /**
     * Stops any clip in progress and starts the given url; listener may be null.
     *
     * @throws IllegalStateException when called after release, or when the player rejects the url
     */
    public void playUrl(String url, AiBxAudioPlayListener listener) {
        if (released) {
            throw new IllegalStateException("AsyncPlayControllerProxy already released");
        }
        stop();
        this.listener = listener;
        final MediaPlayer p = new MediaPlayer();
        player = p;
        p.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build());
        p.setOnPreparedListener(mp -> {
            if (player != mp) {
                return;
            }
            mp.start();
            mainHandler.removeCallbacks(progressTask);
            mainHandler.post(progressTask);
        });
        p.setOnCompletionListener(mp -> {
            if (player != mp) {
                return;
            }
            mainHandler.removeCallbacks(progressTask);
            int duration = mp.getDuration();
            notifyProgress(duration, duration);
            stop();
        });
        p.setOnErrorListener((mp, what, extra) -> {
            if (player == mp) {
                stop();
            }
            return true;
        });
        try {
            if (context != null && url.startsWith("content:")) {
                p.setDataSource(context, android.net.Uri.parse(url));
            } else {
                p.setDataSource(url);
            }
        } catch (java.io.IOException e) {
            stop();
            throw new IllegalStateException("cannot open " + url, e);
        }
        p.prepareAsync();
    }

    /** Stops and frees the current clip, if any; the controller can play again afterwards. */
    public void stop() {
        mainHandler.removeCallbacks(progressTask);
        MediaPlayer p = player;
        player = null;
        listener = null;
        if (p != null) {
            try {
                p.stop();
            } catch (IllegalStateException ignored) {
                // Not started yet: nothing to stop.
            }
            p.release();
        }
    }

    /** Stops playback and refuses any later playUrl. */
    public void release() {
        stop();
        released = true;
    }

    private void notifyProgress(int position, int duration) {
        AiBxAudioPlayListener l = listener;
        if (l != null) {
            l.onProgressChange(duration, position);
        }
    }
}
