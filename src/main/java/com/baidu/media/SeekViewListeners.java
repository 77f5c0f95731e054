/*
 * Offers static add and remove methods for a seek view change listener; both bodies are empty, so
 * the calls have no effect.
 */
package com.baidu.media;

import com.dradenor.yike.mvp.playback.plugin.bar.widget.PlaybackSeekView;

public final class SeekViewListeners {

    public static void addOnChangeListener(PlaybackSeekView.OnChangeListener listener) {}

    public static void removeOnChangeListener(PlaybackSeekView.OnChangeListener listener) {}
}
