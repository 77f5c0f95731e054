/*
 * Declares the grade service contract on top of AbsServiceProvider. It covers reading and setting
 * the current grade id and name, and looking up grade names from a context, grade id and untyped
 * course info. It also covers a grade picker and opening a grade selection page for a result.
 */
package com.syronix.spi.service.user;

import android.app.Activity;
import android.content.Context;

import com.syronix.airclass.services.abs.AbsServiceProvider;

public interface GradeService extends AbsServiceProvider {

    String getGradeName();

    Object getGradeCourseInfo(Context context, boolean showToastIfError);

    String getGradeNameWithNewJunior(Context context, int gradeId, Object courseInfo);

    String getGradeNameByGradeIdAfterSplit(Context context, int gradeId, Object courseInfo);

    int getGradeId();

    void setGradeId(int gradeId);

    void setGradeName(String name);

    void chooseGrade(OnGradeChooseListener onGradeChooseListener);

    /**
     * Passed to chooseGrade, which reports the picked grade's id, stage and display name through
     * onChoosen.
     */
    interface OnGradeChooseListener {
        void onChoosen(int gradeId, int stage, String name);
    }

    void gotoGradeSelectedPage(Activity context, String url, int requestCode);
}
