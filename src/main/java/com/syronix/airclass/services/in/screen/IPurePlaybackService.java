/*
 * Route service that can also start pure playback directly, taking ids as strings plus courseware
 * version, type, extJson and an integer type.
 */
package com.syronix.airclass.services.in.screen;

import android.content.Context;

import com.syronix.airclass.services.abs.AbsRouteServiceProvider;

public interface IPurePlaybackService extends AbsRouteServiceProvider {
    void startPurePlayback(Context activity, String roomId, String courseId, String recordId, String planId, int coursewareVersion, int coursewareType, String extJson, int type);
}
