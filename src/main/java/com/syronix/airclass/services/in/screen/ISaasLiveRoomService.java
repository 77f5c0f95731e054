package com.syronix.airclass.services.in.screen;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/room/video: invokeService opens the page the link asks for.
 */
public interface ISaasLiveRoomService extends AbsRouteServiceProvider {
}
