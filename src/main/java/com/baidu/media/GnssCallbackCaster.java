/*
 * Casts without checking: null returns null, and any other non-callback object throws
 * ClassCastException.
 */
package com.baidu.media;

import android.location.GnssMeasurementsEvent;

/**
 * Casts an object to GnssMeasurementsEvent.Callback.
 */

public final class GnssCallbackCaster {

    public static GnssMeasurementsEvent.Callback asGnssCallback(Object callback) {
        return (GnssMeasurementsEvent.Callback) callback;
    }
}
