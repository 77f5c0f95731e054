/*
 * Reads the use case event callback option from a UseCaseEventConfig.
 */
package com.baidu.media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.UseCase;
import androidx.camera.core.internal.UseCaseEventConfig;

public final class UseCaseEventCallbacks {

    /**
     * The one-argument retrieveOption requires the option to be set in the config.
     */
    @NonNull
    public static UseCase.EventCallback getEventCallback(UseCaseEventConfig useCaseEventConfig) {
        return useCaseEventConfig.retrieveOption(UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK);
    }

    /**
     * Returns the given fallback, which may be null, when the option is absent.
     */
    @Nullable
    public static UseCase.EventCallback getEventCallbackOrDefault(
            UseCaseEventConfig useCaseEventConfig, @Nullable UseCase.EventCallback eventCallback) {
        return useCaseEventConfig.retrieveOption(
                UseCaseEventConfig.OPTION_USE_CASE_EVENT_CALLBACK, eventCallback);
    }


}
