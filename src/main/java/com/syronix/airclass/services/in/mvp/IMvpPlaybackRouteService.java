package com.syronix.airclass.services.in.mvp;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/mvp/playback: invokeService opens the page the link asks for.
 */
public interface IMvpPlaybackRouteService extends AbsRouteServiceProvider {
}
