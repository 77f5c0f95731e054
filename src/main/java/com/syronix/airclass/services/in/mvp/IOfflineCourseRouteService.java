package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service that opens the offline (cached) course list; invoked from links and from the home
 * entries through invokeService.
 */
public interface IOfflineCourseRouteService extends AbsRouteServiceProvider {
}
