/*
 * Single-method service taking an Activity, room type, lesson, student and course ids, plus green
 * and red counts.
 */
package com.syronix.airclass.services.in.mvp;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface IMixPraiseRankService extends AbsServiceProvider {
    void invokeService(Activity activity, int roomType, String lessonId, long stuId, long courseId, int green, int red);
}
