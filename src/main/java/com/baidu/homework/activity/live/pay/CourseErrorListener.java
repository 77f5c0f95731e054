/*
 * Handles a failed router url request for a paid course tap. Because the failure brings no url, it
 * navigates with what the tapped item already holds.
 */
package com.baidu.homework.activity.live.pay;

import android.text.TextUtils;
import android.view.View;

import com.baidu.media.PageJumpHelper;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.ILessonMainPageService;

public class CourseErrorListener extends Net.ErrorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CourseClickListener clickListener;
    final View view;

    CourseErrorListener(CourseClickListener courseClickListener, View view) {
        this.clickListener = courseClickListener;
        this.view = view;
    }

    @Override
    public void onErrorResponse(NetError netError) {
        if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 2664, new Class[]{NetError.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a jump url on the item, the lesson main page is opened for the course id with
        // the source "paySuccess". Otherwise the item's own jump url is opened.
        if (TextUtils.isEmpty(this.clickListener.courseItem.jmpUrlForCourseIndex)) {
            // The context comes from the tapped view rather than from the activity held by the
            // click listener.
            ServiceLocator2.getInstance().getService(ILessonMainPageService.class).toLessonMainPage(this.view.getContext(), (int) this.clickListener.courseItem.courseId, false, "paySuccess", null);
        } else {
            PageJumpHelper.pageJump(this.clickListener.activity, this.clickListener.courseItem.jmpUrlForCourseIndex);
        }
    }
}
