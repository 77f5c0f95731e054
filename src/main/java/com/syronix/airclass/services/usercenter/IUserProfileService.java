package com.syronix.airclass.services.usercenter;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

/**
 * Route service behind the app link path /live/native/myprofile: invokeService opens the page the link asks for.
 */
public interface IUserProfileService extends AbsRouteServiceProvider {
}
