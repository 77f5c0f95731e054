/*
 * Check that reports whether location can be used, based on the system LocationManager's enabled
 * providers and the package manager's GPS feature flag.
 */
package com.baidu.media;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

public class LocationAvailabilityChecker implements Check {
    private Context context;

    LocationAvailabilityChecker(Context context) {
        this.context = context;
    }

    @Override
    public boolean test() throws Throwable {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> locationProviders = locationManager.getProviders(true);
        boolean isGpsProvided = locationProviders.contains(LocationManager.GPS_PROVIDER);
        boolean isNetworkProvider = locationProviders.contains(LocationManager.PASSIVE_PROVIDER);
        // Any enabled GPS or passive provider settles the result as true.
        if (isGpsProvided || isNetworkProvider) return true;
        boolean hasGsensor = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
        // Otherwise it returns false only when the device declares GPS hardware and the GPS
        // provider reports enabled; without GPS hardware it returns true.
        return !(hasGsensor && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }
}
