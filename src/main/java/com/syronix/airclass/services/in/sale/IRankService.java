package com.syronix.airclass.services.in.sale;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/rank: invokeService opens the page the link asks for.
 */
public interface IRankService extends AbsRouteServiceProvider {
}
