/*
 * Service contract exposing one no-argument hook for entering a class.
 */
package com.syronix.airclass.services.in;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ILiveTimeService extends AbsServiceProvider {
    void onEnterClass();
}
