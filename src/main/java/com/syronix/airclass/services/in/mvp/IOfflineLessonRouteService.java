package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/offlinelessonlist: invokeService opens the page the link asks for.
 */
public interface IOfflineLessonRouteService extends AbsRouteServiceProvider {
}
