/*
 * Extends BaseCameraBinding with an enabled flag, a retry limit and a timeout in milliseconds. All
 * three are set once in the constructor and only read through getters.
 */
package com.baidu.media;

public final class BaseCameraBindingResult extends BaseCameraBinding {
    private final boolean enabled;
    private final int maxRetries;
    private final int timeoutMs;

    public BaseCameraBindingResult(
            CameraProvider cameraProvider,
            BindingUseCase[] bindingUseCases,
            boolean enabled,
            int maxRetries,
            int timeoutMs) {
        // The provider and use cases are handled by the parent class.
        super(cameraProvider, bindingUseCases);
        this.enabled = enabled;
        this.maxRetries = maxRetries;
        this.timeoutMs = timeoutMs;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getMaxRetries() {
        return maxRetries;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }
}
