/*
 * Route service that can also open a screen live room directly, given room and course ids, a
 * history flag and ext.
 */
package com.syronix.airclass.services.in.screen;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface I3ScreenLiveRoomService extends AbsRouteServiceProvider {

    void openScreenLiveRoom(Context context, long roomId, long courseId, boolean showHistory, String ext);
}
