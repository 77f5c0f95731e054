package com.syronix.airclass.services.ai;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/ai/video: invokeService opens the page the link asks for.
 */
public interface IAiRoomRouterService extends AbsRouteServiceProvider {
}
