package com.baidu.media;

import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * Plays the camera page's guide video (a local file) on the guide dialog's surface: init before
 * the dialog shows, then setSurface, setDataSource and start once the surface exists; release when
 * the dialog closes. Each dialog uses its own player.
 */
public class GuideVideoPlayer {

    private MediaPlayer player;

    public void init() {
        release();
        player = new MediaPlayer();
    }

    public void setSurface(Surface surface) {
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void setDataSource(String path) throws IOException {
        if (player != null) {
            player.setDataSource(path);
        }
    }

    /** Prepares the set file and starts playing it. */
    public void start() throws IOException {
        if (player != null) {
            player.prepare();
            player.start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
