/*
 * Opens the lesson main page of one course in a single-fragment container page. A link goes
 * through invokeService, which reads courseId from the uri and passes it to toLessonMainPage.
 * Other callers can call toLessonMainPage directly. The course id reaches LessonMainFragment as a
 * long argument under its INPUT_COURSE_ID key.
 */
package com.dradenor.yike.senior.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.live.base.SingleFragmentContainerActivity;
import com.baidu.media.UriParamUtils;
import com.dradenor.yike.lesson.mainpage.LessonMainFragment;
import com.syronix.airclass.services.in.senior.ILessonMainPageService;

import java.util.Map;

/**
 * Route service that opens the lesson main page (课节主页) of one course: its callers and its link
 * (courseId) give the course id.
 */
@Route(path = SeniorRouterAddress.LESSON_MAIN)
public class LessonMainPageServiceImpl implements ILessonMainPageService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        // If reading courseId or launching the page throws, the exception is printed and
        // invokeService returns without rethrowing, so the caller of the link keeps running.
        try {
            toLessonMainPage(activity, UriParamUtils.getLong(uri, "courseId"), false, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toLessonMainPage(Context context, long courseId, boolean hasMoon, String enterTime, Map<String, Object> intent) {
        Bundle args = new Bundle();
        args.putLong(LessonMainFragment.INPUT_COURSE_ID, courseId);
        SingleFragmentContainerActivity.launch(context, LessonMainFragment.class, args);
    }
}
