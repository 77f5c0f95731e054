package com.baidu.media;

/**
 * Debug switches of the reporting and logging helpers: whether this is a debug run (more logging) and the debug
 * verbosity level. Both are off in a release run until a debug tool turns them on.
 */
public final class DebugConfig {
    /** Debug verbosity; 0 is off. */
    public static int debugLevel = 0;
    /** Whether extra debug logging is on. */
    public static boolean isDebug = false;

    private static final DebugConfig INSTANCE = new DebugConfig();

    private DebugConfig() {
    }

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    /** Whether debug output is on for {@code tag} (null for any tag): with debug logging or a debug level set. */
    public boolean isEnabled(String tag) {
        return isDebug || debugLevel > 0;
    }
}
