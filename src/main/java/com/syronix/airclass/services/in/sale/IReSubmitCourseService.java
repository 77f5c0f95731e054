package com.syronix.airclass.services.in.sale;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/resubmitcourse: invokeService opens the page the link asks for.
 */
public interface IReSubmitCourseService extends AbsRouteServiceProvider {
}
