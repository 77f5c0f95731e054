/*
 * Static helpers that each take a LocationListenerCompat. Every method but one is an empty no-op.
 * notifyLocations forwards each Location in a list, in list order, to the listener's
 * onLocationChanged.
 */
package com.baidu.media;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

public final class LocationListenerHelper {
    public static void onProviderDisabled(LocationListenerCompat locationListenerCompat, @NonNull String provider) {
    }

    public static void onStatusChanged(LocationListenerCompat locationListenerCompat, @NonNull String provider, int status, @Nullable Bundle extras) {
    }

    public static void onProviderEnabled(LocationListenerCompat locationListenerCompat, @NonNull String provider) {
    }

    /**
     * Every element must be a Location, or the cast throws ClassCastException. An empty list makes
     * no calls.
     */
    public static void notifyLocations(LocationListenerCompat locationListenerCompat, @NonNull List list) {
        int listSize = list.size();
        for (int i = 0; i < listSize; i++) {
            locationListenerCompat.onLocationChanged((Location) list.get(i));
        }
    }

    public static void onGpsStatusChanged(LocationListenerCompat locationListenerCompat, int event) {
    }
}
