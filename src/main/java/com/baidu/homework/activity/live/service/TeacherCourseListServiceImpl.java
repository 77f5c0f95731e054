/*
 * Router service that opens TeacherCourseListActivity. invokeService reads the teacher and source
 * parameters from the URI and starts the screen. Any exception is printed and swallowed, so the
 * caller sees no error.
 */
package com.baidu.homework.activity.live.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.activity.live.teacher.TeacherCourseListActivity;
import com.baidu.media.UriParamUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.sale.ITeacherCourseListService;

/**
 * The literal is the same string as BaseWorkRouterAddress.TEACHER_CLASS_LIST, written out.
 * Changing one without the other makes the two paths differ.
 */
@Route(path = "/saleBaseWork/service/sale/teacherClassList")
public class TeacherCourseListServiceImpl implements ITeacherCourseListService {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void init(Context context) {

    }

    @Override
    public void invokeService(Activity activity, Uri uri) {
        if (PatchProxy.proxy(new Object[]{activity, uri}, this, changeQuickRedirect, false, 2895, new Class[]{Activity.class, Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // teacherName, from and lastfrom default to null and courseType defaults to 0 when the
            // URI lacks them.
            activity.startActivity(TeacherCourseListActivity.createIntent(activity, UriParamUtils.getLongParam(uri, "teacherId"), UriParamUtils.getStringParam(uri, "teacherName", null), UriParamUtils.getIntParam(uri, "courseType", 0), UriParamUtils.getStringParam(uri, "from", null), UriParamUtils.getStringParam(uri, "lastfrom", null)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
