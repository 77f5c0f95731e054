package com.syronix.airclass.services.in.senior;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/coursetable: invokeService opens the page the link asks for.
 */
public interface IMyCourseTableService extends AbsRouteServiceProvider {
}
