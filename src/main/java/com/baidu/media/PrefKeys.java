package com.baidu.media;

/**
 * Keys of the eye-protection settings kept in the key-value store, each with the value read while
 * nothing is stored.
 */
public enum PrefKeys implements KeyValueStore.DefaultValueProvider {
    /** The user has switched eye-protection mode on. */
    IS_EYE_PROTECTION_MODE(false),
    /** Eye protection may switch itself on at night. */
    IS_EYE_PROTECTION_MODE_AUTO_OPEN_NIGHTTIME(true),
    /** The "switched on automatically" toast has not been shown yet. */
    KEY_EYE_PROTECTION_MODE_NIGHT_AUTO(true),
    /** The first-entry check of the eye-protection settings has not run yet. */
    KEY_EYE_PROTECT_MODE_FIRST_ENTER(true);

    private final Object defaultValue;

    PrefKeys(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }
}
