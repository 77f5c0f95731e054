package com.baidu.media;

/**
 * Holder of the provider callback contract; {@link DefaultCallback} is its default form.
 */
public final class ProviderManager {

    private ProviderManager() {
    }

    /** Callback of a provider; it declares no methods. */
    public interface Callback {
    }
}
