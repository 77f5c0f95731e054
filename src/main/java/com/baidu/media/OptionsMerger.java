/*
 * Merges two CameraX configs into one immutable bundle. It starts from a mutable copy of the base
 * config, or an empty one when base is null. It then inserts every option of the extended config
 * with that config's own priority, so insertOption's priority rules decide any option present in
 * both. If both inputs are null, it returns the empty bundle at once.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;

public final class OptionsMerger {

    public static boolean isSamePriority(@NonNull Config.OptionPriority priority1,
                                         @NonNull Config.OptionPriority priority2) {
        if (priority1 == Config.OptionPriority.ALWAYS_OVERRIDE
                && priority2 == Config.OptionPriority.ALWAYS_OVERRIDE) {
            return true;
        }
        // Only two matching ALWAYS_OVERRIDE or two matching REQUIRED priorities count as the same.
        // Any other pair, including two equal priorities of another value, returns false.
        return priority1 == Config.OptionPriority.REQUIRED && priority2
                == Config.OptionPriority.REQUIRED;
    }

    @NonNull
    public static Config mergeConfigs(@Nullable Config extendedConfig,
                                      @Nullable Config baseConfig) {
        if (extendedConfig == null && baseConfig == null) {
            return OptionsBundle.emptyBundle();
        }
        MutableOptionsBundle mutableConfig;
        if (baseConfig != null) {
            mutableConfig = MutableOptionsBundle.from(baseConfig);
        } else {
            mutableConfig = MutableOptionsBundle.create();
        }
        if (extendedConfig != null) {
            for (Config.Option<?> opt : extendedConfig.listOptions()) {
                Config.OptionPriority priority = extendedConfig.getOptionPriority(opt);
                // The cast lets retrieveOption's value be passed back in; the value is not checked
                // against its option type.
                @SuppressWarnings("unchecked")
                Config.Option<Object> objectOpt = (Config.Option<Object>) opt;
                mutableConfig.insertOption(objectOpt, priority, extendedConfig.retrieveOption(objectOpt));
            }
        }
        return OptionsBundle.from(mutableConfig);
    }
}
