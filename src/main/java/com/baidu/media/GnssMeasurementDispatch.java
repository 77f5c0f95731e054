/*
 * Forwards a GNSS measurements event straight to the given callback's onGnssMeasurementsReceived.
 */
package com.baidu.media;

import android.location.GnssMeasurementsEvent;

public final class GnssMeasurementDispatch {
    public static void dispatchEvent(GnssMeasurementsEvent.Callback callback, GnssMeasurementsEvent event) {
        callback.onGnssMeasurementsReceived(event);
    }
}
