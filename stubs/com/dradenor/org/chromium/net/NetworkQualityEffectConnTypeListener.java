// Stand-in for NetworkQualityEffectConnTypeListener of the app's relocated Cronet fork
// (com.dradenor.org.chromium.net), which no registry serves: a listener the network engine calls, on the
// executor given at construction, whenever its effective connection type estimate changes.
package com.dradenor.org.chromium.net;

import java.util.concurrent.Executor;

public abstract class NetworkQualityEffectConnTypeListener {
    private final Executor executor;

    public NetworkQualityEffectConnTypeListener(Executor executor) {
        if (executor == null) {
            throw new IllegalStateException("Executor must not be null");
        }
        this.executor = executor;
    }

    /** The executor the engine runs onEffectiveConnectionTypeChanged on. */
    public Executor getExecutor() {
        return executor;
    }

    /** Called with the engine's new effective connection type. */
    public abstract void onEffectiveConnectionTypeChanged(int effectiveConnectionType);
}
