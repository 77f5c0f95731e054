package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.SessionProcessor;
import androidx.camera.core.impl.UseCaseConfigFactory;

/**
 * Static accessors that read typed options from a CameraConfig, which is passed as the first
 * argument.
 */
public final class CameraConfigKt {
    /**
     * Returns whether zero-shutter-lag is disabled; {@code false} when the option is not set.
     */
    @NonNull
    public static Boolean isZslDisabled(CameraConfig $this$isZslDisabled) {
        return $this$isZslDisabled.retrieveOption(CameraConfig.OPTION_ZSL_DISABLED, false);
    }

    /**
     * Returns the {@link SessionProcessor} stored in the camera config.
     */
    @NonNull
    public static SessionProcessor getSessionProcessor(CameraConfig $this$sessionProcessor) {
        // No fallback is supplied here. When the option may be absent, use
        // getSessionProcessorOrDefault instead.
        return $this$sessionProcessor.retrieveOption(CameraConfig.OPTION_SESSION_PROCESSOR);
    }

    /**
     * Returns the required use-case combination rule, or 0 when the option is not set.
     */
    public static int getUseCaseCombinationRule(CameraConfig $this$useCaseCombinationRule) {
        // The default of 0 keeps intValue from unboxing a missing value.
        return $this$useCaseCombinationRule.retrieveOption(CameraConfig.OPTION_USE_CASE_COMBINATION_REQUIRED_RULE, 0).intValue();
    }

    /**
     * Returns the stored {@link SessionProcessor}, or {@code valueIfMissing} when the option is not set.
     */
    @Nullable
    public static SessionProcessor getSessionProcessorOrDefault(CameraConfig $this$getSessionProcessorOrDefault, @Nullable SessionProcessor valueIfMissing) {
        return $this$getSessionProcessorOrDefault.retrieveOption(CameraConfig.OPTION_SESSION_PROCESSOR, valueIfMissing);
    }

    /**
     * Returns the stored {@link UseCaseConfigFactory}, or {@link UseCaseConfigFactory#EMPTY_INSTANCE}
     * when the option is not set.
     */
    @NonNull
    public static UseCaseConfigFactory getUseCaseConfigFactory(CameraConfig $this$useCaseConfigFactory) {
        return $this$useCaseConfigFactory.retrieveOption(CameraConfig.OPTION_USECASE_CONFIG_FACTORY, UseCaseConfigFactory.EMPTY_INSTANCE);
    }
}
