package com.syronix.airclass.services.in.common;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/student/course: invokeService opens the page the link asks for.
 */
public interface IJump2LiveClassSinglePageService extends AbsRouteServiceProvider {
}
