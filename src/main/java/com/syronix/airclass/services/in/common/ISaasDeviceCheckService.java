/*
 * Service contract with one Context-based boolean check of whether the device is not recommended
 * for online use.
 */
package com.syronix.airclass.services.in.common;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ISaasDeviceCheckService extends AbsServiceProvider {

    boolean isOnlineNotRecommendedSupportDevice(Context context);
}
