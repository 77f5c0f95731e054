/*
 * Service contract mixing Activity queries, a type check and a room id, with box state: marking a
 * box finished and checking whether it opened.
 */
package com.syronix.airclass.services.in.common;

import android.app.Activity;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface ICommonSplitService extends AbsServiceProvider {
    boolean isIActivity(Activity activity);
    long getRoomId(Activity activity);
    void setBoxFinish(long stuId, long classId, int grade);
    boolean boxShowOpenSuccess(long courseId, long classId);
}
