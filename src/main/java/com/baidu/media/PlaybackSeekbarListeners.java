/*
 * Offers static add and remove calls for PlayBackSeekbar progress listeners. Both bodies are
 * empty, so a listener passed in is neither stored nor called.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlayBackSeekbar;

public final class PlaybackSeekbarListeners {
    public static void addProgressListener(PlayBackSeekbar.IMzProgressListener listener) {
    }

    public static void removeProgressListener(PlayBackSeekbar.IMzProgressListener listener) {
    }
}
