package com.baidu.media;

import android.app.Application;

import com.baidu.homework.base.BaseAppManager;
import com.syronix.player.render.UnionPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide factory of the ZMS stream players ({@link ZybVideoController}): pages first give it
 * the player settings ({@link PlayerConfig2}: setConfig, init and applyConfig are the same call),
 * then create their players, which all use the streaming account of those settings. release()
 * releases the players it created; dispose() also forgets the settings. The m3u8 cache directories
 * (one for regular playback, one for AI teaching) are shared by all players.
 */
public class PlayerManager {
    /** m3u8 cache directory of regular lesson playback. */
    public static String m3u8CacheDir = cacheDir("zms_m3u8");
    /** m3u8 cache directory of AI teaching playback (kept apart so its preloads don't evict lessons). */
    public static String aiM3u8CacheDir = cacheDir("zms_ai_m3u8");

    private static final PlayerManager INSTANCE = new PlayerManager();
    private static final TaggedLogger logger = new TaggedLogger("player_manager", true);

    private PlayerConfig2 config = new PlayerConfig2.Builder().build();
    private final List<BaseVideoController> players = new ArrayList<>();

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    private static String cacheDir(String name) {
        Application application = BaseAppManager.getApplication();
        File dir = application == null ? new File(System.getProperty("java.io.tmpdir", "/tmp"), name)
                : new File(application.getCacheDir(), name);
        // When it can't be made here, the player makes it when it writes its first segment.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Settings for the players created from now on. */
    public synchronized void setConfig(PlayerConfig2 config) {
        if (config != null) {
            this.config = config;
            logger.i("config", String.valueOf(config));
        }
    }

    /** Same as {@link #setConfig}. */
    public void init(PlayerConfig2 config) {
        setConfig(config);
    }

    /** Same as {@link #setConfig}. */
    public void applyConfig(PlayerConfig2 config) {
        setConfig(config);
    }

    public synchronized PlayerConfig2 getConfig() {
        return config;
    }

    /** A player drawing into main (and second, for a split stream), caching as the settings say. */
    public BaseVideoController createPlayer(UnionPlayerView main, UnionPlayerView second) {
        PlayerConfig2 current = getConfig();
        return track(new ZybVideoController(main, second, current.appId, current.token, current.cacheEnabled));
    }

    /**
     * A player drawing into main (and second); keepPreview keeps an existing preview when the first
     * frame of a new stream arrives, cacheEnabled lets it cache the stream.
     */
    public BaseVideoController createPlayer(UnionPlayerView main, UnionPlayerView second, boolean keepPreview,
                                            boolean cacheEnabled) {
        PlayerConfig2 current = getConfig();
        return track(new ZybVideoController(main, second, current.appId, current.token, cacheEnabled, keepPreview));
    }

    private synchronized BaseVideoController track(BaseVideoController player) {
        players.add(player);
        return player;
    }

    /** Releases every player created here (a page that leaves the lesson). */
    public void release() {
        List<BaseVideoController> toRelease;
        synchronized (this) {
            toRelease = new ArrayList<>(players);
            players.clear();
        }
        for (BaseVideoController player : toRelease) {
            try {
                player.release();
            } catch (Exception e) {
                logger.e("release", e);
            }
        }
    }

    /** Releases the players and forgets the settings: the next page starts afresh. */
    public void dispose() {
        release();
        synchronized (this) {
            config = new PlayerConfig2.Builder().build();
        }
    }
}
