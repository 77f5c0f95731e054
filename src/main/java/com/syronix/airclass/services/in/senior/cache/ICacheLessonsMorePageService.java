package com.syronix.airclass.services.in.senior.cache;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service: invokeService opens the page the app link asks for.
 */
public interface ICacheLessonsMorePageService extends AbsRouteServiceProvider {
}
