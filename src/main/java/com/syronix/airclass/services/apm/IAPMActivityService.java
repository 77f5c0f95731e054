/*
 * Service contract that receives an Activity when it is created and when it is destroyed.
 */
package com.syronix.airclass.services.apm;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IAPMActivityService extends AbsServiceProvider {

    void onCreate(Activity activity);

    void onDestory(Activity activity);
}
