/*
 * Requests a location for school selection from both an Activity and a Fragment, reporting back
 * through a callback.
 */
package com.syronix.airclass.services.in.location;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ILocationService extends AbsServiceProvider {

    void requestLocationForChooseSchool(Activity activity, Fragment fragment, LocationCallback locationCallback);

    /**
     * Results arrive as confirm, cancel, or an untyped Object location.
     */
    public interface LocationCallback {
        void confirm();

        void cancel();

        void onLocation(Object location);
    }
}
