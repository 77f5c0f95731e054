/*
 * Fetches today's course for a LessonBannerCardView. On a non-null response it posts a course tab
 * item built from useScoreBtnItem to the EventBus, then refreshes the view collapsed with
 * nowLessonInfo. Errors are ignored, so the view keeps what it showed.
 */
package com.dradenor.yike.senior.course.lessonbanner;

import android.app.Activity;
import android.content.Context;

import com.baidu.media.EventBus;
import com.baidu.media.NetRequestSender;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.TodayCourse;
import com.baidu.homework.selecttab.SelectTabCourseModel;

public class LessonBannerPresenter {
    private Context mContex;
    private LessonBannerCardView mView;

    public LessonBannerPresenter(Context context, LessonBannerCardView view) {
        this.mContex = context;
        this.mView = view;
    }

    /**
     * Uses the construction context when it is an Activity, and otherwise the helper's top
     * activity.
     */
    public Activity getActivity() {
        if (mContex instanceof Activity) {
            return (Activity) mContex;
        }
        return LiveCommonHelper.getTopActivity2();
    }

    public void requestData() {
        NetRequestSender.sendRequest(mContex, TodayCourse.Input.buildInput(),
                new Net.SuccessListener<TodayCourse>() {
                    @Override
                    public void onResponse(TodayCourse response) {
                        if (response != null) {
                            // The tab is marked shown only when show equals 1; its label is fixed.
                            SelectTabCourseModel.CourseTabItem selectTab = new SelectTabCourseModel.CourseTabItem("学分", response.useScoreBtnItem.show == 1, response.useScoreBtnItem.url,
                                    response.useScoreBtnItem.icon, response.useScoreBtnItem.text);
                            EventBus.post(selectTab);
                            if (mView != null) {
                                // Set before setData, which reads the flag. This call is ignored
                                // while the view's home-page flag is raised.
                                mView.setFoldUpShow(true);
                                mView.setData(response.nowLessonInfo);
                            }
                        }
                    }
                }, new Net.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                    }
                });
    }
}
