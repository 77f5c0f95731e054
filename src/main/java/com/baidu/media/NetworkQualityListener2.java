/*
 * Records the latest effective connection type from the network quality callback and relays it to
 * every observer ReportHub returns.
 */
package com.baidu.media;

import android.util.Log;

import com.dradenor.org.chromium.net.NetworkQualityEffectConnTypeListener;

import java.util.concurrent.Executor;

public class NetworkQualityListener2 extends NetworkQualityEffectConnTypeListener {

    /**
     * Holds 0 until the first callback arrives, then the last reported value.
     */
    private int effectiveConnectionType = 0;

    public NetworkQualityListener2(Executor executor) {
        super(executor);
    }

    public int getEffectiveConnectionType() {
        return effectiveConnectionType;
    }

    @Override
    public void onEffectiveConnectionTypeChanged(int effectiveConnectionType) {
        this.effectiveConnectionType = effectiveConnectionType;
        Log.i("zybnetwork", "onEffectiveConnectionTypeChanged: " + effectiveConnectionType);
        // Observers are notified after the field is updated, so a getter call from one of them
        // sees the new value.
        for (IndexChangeListener observer : ReportHub.getObservers()) {
            observer.onIndexChanged(effectiveConnectionType);
        }
    }
}
