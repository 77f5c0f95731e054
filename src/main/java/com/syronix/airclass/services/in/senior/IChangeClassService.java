package com.syronix.airclass.services.in.senior;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/changeclass: invokeService opens the page the link asks for.
 */
public interface IChangeClassService extends AbsRouteServiceProvider {
}
