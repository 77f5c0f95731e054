/*
 * Handles a successful router url response for a paid course tap by opening the jump url the
 * server returned. When the response is null or has no url, it opens the lesson main page for the
 * tapped course instead, with the source "from_web_class".
 */
package com.baidu.homework.activity.live.pay;

import android.text.TextUtils;
import android.view.View;

import com.baidu.media.PageJumpHelper;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.model.v1.Getapprouterurl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.senior.ILessonMainPageService;

public class RouterUrlSuccessListener extends Net.SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CourseClickListener clickListener;
    final View view;

    RouterUrlSuccessListener(CourseClickListener courseClickListener, View view) {
        this.clickListener = courseClickListener;
        this.view = view;
    }

    @Override
    public void onResponse(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2663, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Net delivers the response as Object; the cast forwards it to the typed overload below.
        onResponse((Getapprouterurl) obj);
    }

    public void onResponse(Getapprouterurl getapprouterurl) {
        if (PatchProxy.proxy(new Object[]{getapprouterurl}, this, changeQuickRedirect, false, 2662, new Class[]{Getapprouterurl.class}, Void.TYPE).isSupported) {
            return;
        }
        // The null check comes first, so an empty response body still leads to a page instead of
        // an exception.
        if (getapprouterurl == null || TextUtils.isEmpty(getapprouterurl.jmpUrlForCourseIndex)) {
            ServiceLocator2.getInstance().getService(ILessonMainPageService.class).toLessonMainPage(this.view.getContext(), (int) this.clickListener.courseItem.courseId, false, "from_web_class", null);
        } else {
            PageJumpHelper.pageJump(this.clickListener.activity, getapprouterurl.jmpUrlForCourseIndex);
        }
    }
}
