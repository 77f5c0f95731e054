package com.baidu.media;

/**
 * Shared sound-effect player of the live room (coin, red bag, count-down sounds...). It is the
 * front the rooms call; the SoundPool, its entries and the load bookkeeping live in the
 * StatisticsManager singleton, so every caller plays through one pool.
 */
public final class SoundManager {
    private static final SoundManager INSTANCE = new SoundManager();

    private SoundManager() {
    }

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    /** Plays a raw resource once; returns the sound id (0 when it failed). */
    public int playResource(int rawId) {
        return StatisticsManager.getInstance().playResource(rawId);
    }

    /** Plays an asset file (path inside assets/); returns the sound id. */
    public int playAsset(String name, boolean loop) {
        return StatisticsManager.getInstance().playAsset(name, loop);
    }

    public void stopStream(int streamId) {
        StatisticsManager.getInstance().stopStream(streamId);
    }

    public void stopPath(String path) {
        StatisticsManager.getInstance().stopPath(path);
    }

    /** Sets (or clears, with null) the listener told when a sound has loaded. */
    public SoundManager setListener(StatisticsManager.LoadListener listener) {
        StatisticsManager.getInstance().setLoadListener(listener);
        return this;
    }

    /** Releases the pool; the next play rebuilds it. */
    public void release() {
        StatisticsManager.getInstance().release();
    }
}
