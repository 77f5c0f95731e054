package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.TargetConfig;

/**
 * Utility class for obtaining values from {@link TargetConfig}.
 */
public final class TargetConfigUtil {

    /**
     * Returns the target class from the configuration.
     */
    @NonNull
    public static Class<?> getTargetClass(TargetConfig<?> targetConfig) {
        return (Class<?>) targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS);
    }

    /**
     * Returns the target name from the configuration.
     */
    @NonNull
    public static String getTargetName(TargetConfig<?> targetConfig) {
        return targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME);
    }

    /**
     * Returns the target class from the configuration.
     *
     * <p>If the option is not found the value is returned.
     */
    @Nullable
    public static Class<?> getTargetClassOrDefault(TargetConfig<?> targetConfig,
            @Nullable Class<?> value) {
        return (Class<?>) targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_CLASS, value);
    }

    /**
     * Returns the target name from the configuration.
     *
     * <p>If the option is not found the value is returned.
     */
    @Nullable
    public static String getTargetNameOrDefault(TargetConfig<?> targetConfig,
            @Nullable String value) {
        return targetConfig.retrieveOption(TargetConfig.OPTION_TARGET_NAME,
                value);
    }
}
