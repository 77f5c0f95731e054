/*
 * Owns a CourseNewCardView built from the given context and passes the nested cardCourseInfo and
 * the playing flag to it on bind. The view is exposed for the caller to place. release only drops
 * the reference, after which bind does nothing and getCourseCardView returns null.
 */
package com.dradenor.yike.senior.homepagecourse.card2;

import android.content.Context;
import android.view.View;

import com.baidu.homework.common.net.model.v1.CardNewCourseInfo;
import com.dradenor.yike.senior.homepagecourse.card2.view.CourseNewCardView;

public class CourseCardDataPresenter {

    private CourseNewCardView courseCardView;

    public CourseCardDataPresenter(Context context) {
        courseCardView = new CourseNewCardView(context);
    }

    public void bind(CardNewCourseInfo newCourseInfo, boolean isPlayingVideo) {
        if (newCourseInfo == null) {
            return;
        }

        if (null != courseCardView) {
            // A missing nested course info skips binding and leaves the view's earlier content in
            // place.
            if (null != newCourseInfo.cardCourseInfo) {
                courseCardView.bind(newCourseInfo.cardCourseInfo, isPlayingVideo);
            }
        }
    }

    public View getCourseCardView() {
        return courseCardView;
    }

    public void release() {
        courseCardView = null;
    }

}
