/*
 * Service contract that enters a live step for an Activity, lesson and course.
 */
package com.syronix.airclass.services.in.screen;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ILiveStepService extends AbsServiceProvider {
    void enterLiveStep(Activity activity, long lessonId, long courseId);
}
