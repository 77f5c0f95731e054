package com.baidu.media;

/**
 * Keys of the hybrid framework's own settings, stored through HybridPreferenceUtil in the
 * "hybrid_config" namespace.
 */
public enum ConfigKey implements HybridPreferenceUtil.PreferenceKey {
    /** 1 lets web views be debugged (WebView.setWebContentsDebuggingEnabled); 0 by default. */
    HYBRID_USE_DEBUGGING_ENABLED(0),
    /**
     * Whether the live room's web pages use the new cache; the room resets it to -1 (unset) when it closes, which is
     * also its default (the tree holds no other value for it).
     */
    HYBRID_LIVE_USE_NEW_CACHE(-1);

    private final Object defaultValue;

    ConfigKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String getNameSpace() {
        return "hybrid_config";
    }
}
