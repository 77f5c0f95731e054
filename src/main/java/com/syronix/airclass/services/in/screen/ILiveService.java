/*
 * Opens a live room for an Activity by lesson and course id, with extras in an untyped map.
 */
package com.syronix.airclass.services.in.screen;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

import java.util.Map;

public interface ILiveService extends AbsServiceProvider {
    void openLiveRoom(Activity activity, long lessonId, long courseId, Map<String, Object> ext);
}
